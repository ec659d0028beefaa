/*
 * Runs a two-step ENEO bill payment. The pay button reads the contract number, name and phone and
 * sends a bill-check request. checkListener parses the JSON reply into a PaiementFacResponse and
 * shows a details dialog with a PIN field. Tapping OK there gets a GPS fix and calls startPayment,
 * and paymentListener then records a Historiques entry and shows the result. Both requests build
 * their arguments from the same six-part call layout returned by JniCall, plus a device hash and a
 * signature over the user id and contract number. The customer fields carry the typed values from
 * the button tap to both callbacks, and a non-null paymentTask blocks a second payment while one
 * is running.
 */
package com.solrato.digipos3.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.solrato.digipos3.R;
import com.solrato.digipos3.callbacks.DataCallback;
import com.solrato.digipos3.callbacks.SimpleCallback;
import com.solrato.digipos3.dialogs.DialogUtils;
import com.solrato.digipos3.gps.GpsTracker;
import com.solrato.digipos3.jni.JniCall;
import com.solrato.digipos3.model.DeviceID;
import com.solrato.digipos3.model.GpsData;
import com.solrato.digipos3.model.Historiques;
import com.solrato.digipos3.model.PaiementFacResponse;
import com.solrato.digipos3.utils.ApiResponse;
import com.solrato.digipos3.utils.AppUtils;
import com.solrato.digipos3.utils.FileLogger;
import com.solrato.digipos3.utils.HttpRequestTask;
import com.solrato.digipos3.utils.NetworkChecker;
import com.solrato.digipos3.utils.ServerRequestTask;
import com.solrato.digipos3.utils.WvHttpClient;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;

/**
 * ENEO bill payment screen.
 * Fetches bill details with the {@code eneoeuget} request and
 * pays the bill with the {@code eneoeupay} request.
 */
public class PaiementFacturesENEO extends BaseActivity {

	/**
	 * Log tag, also passed to checkResponse, the file log and error reports so entries from this
	 * screen can be told apart.
	 */
	private final String tag = PaiementFacturesENEO.class.getSimpleName();

	private EditText contractNumberField;
	private EditText nameField;
	private EditText phoneField;
	private Button payButton;
	private ProgressBar progressBar;
	private Context context;
	/**
	 * Set on each pay-button tap and read later by both callbacks, so they hold the values from
	 * the most recent tap, not the values typed when a dialog opened.
	 */
	private String customerName = "";
	private String customerPhone = "";
	private String contractNumber = "";
	/**
	 * Recreated in every onResume and stopped in onStop; the bill dialog's OK handler reads GPS
	 * data from whichever instance is current.
	 */
	private GpsTracker locationTracker;
	/**
	 * Non-null while a payment request is in flight. paymentListener clears it on every path, and
	 * startPayment clears it when the request is not sent. The dialog's OK handler checks it to
	 * ignore repeated taps.
	 */
	private ServerRequestTask paymentTask = null;

	private SharedPreferences preferences;

	static {
		// Runs once when the class loads, before onCreate, so the JniCall lookups used by both
		// requests are ready.
		JniCall.Load();
	}

	/**
	 * Sends the payment request to the {@code eneoeupay} endpoint.
	 *
	 * @param userId     authenticated user id
	 * @param billNumber ENEO contract/bill number
	 * @param pin        user PIN
	 * @param facResponse parsed bill details from the check response
	 * @param name       payer name
	 * @param phone      payer phone
	 * @param gpsData    current device location
	 */
	private void startPayment(String userId, String billNumber, String pin, PaiementFacResponse facResponse, String name, String phone, GpsData gpsData) {
		Toast toast;
		String[] params;
		int timeout;

		// The layout must split into exactly six parts. Part 0 becomes the request endpoint, and
		// parts 1 to 5 are interleaved with values in the argument array below. Any other count
		// only shows 'communication error' and sends nothing.
		params = JniCall.getCall("checkfactureeneo").split(";");
		if (params != null && params.length == 6) {
			DeviceID deviceId = AppUtils.buildDeviceId(PaiementFacturesENEO.this);
			String login = preferences.getString("login", "");
			// Device hash is the MD5 hex of login, IMEI, phone name and SIM serial joined with no
			// separators, the same formula startBillCheck uses.
			String deviceHash = AppUtils.md5Hex(login+deviceId.getImei()+deviceId.getNomtelef()+deviceId.getSimSerialNumber());

			String signatureInput = userId + billNumber;
			// The payment task waits up to 360000 ms (six minutes), against 60000 ms for the bill
			// check.
			timeout = 360000;
			// The bill number and parsed bill details travel with the task as extra objects, and
			// paymentListener reads them back as objects.get(0) and objects.get(1), so this order
			// must match.
			paymentTask = new ServerRequestTask(this, progressBar, paymentListener, timeout, new ArrayList<>(Arrays.asList(billNumber, facResponse)));
			try {
				NetworkChecker nc = new NetworkChecker(getApplicationContext());
				// With no connection the task is created but never executed, so paymentTask is
				// cleared to let a later OK tap in the bill dialog try again.
				if (nc.hasActiveConnection()) {
					// Set right before execute so the task sends to this call's endpoint.
					AppUtils.requestEndpoint = params[0];
					// After the server address, layout parts alternate with values, followed by
					// key/value pairs for pin, name, phone and coordinates. The array ends with
					// part 5 and the signature of user id plus bill number under the JNI secret
					// key.
					paymentTask.execute(new String[]{JniCall.getServerIp(7), params[1], userId, params[2], "eneoeupay", params[3], contractNumber, params[4], deviceHash, "pin", pin, "subscribername", name, "subscriberphone", phone, "xgeo", gpsData.getLatitude() + "", "ygeo", gpsData.getLongitude() + "", params[5], AppUtils.encodePassword2(signatureInput, JniCall.getSecretKey())});
				} else {
					paymentTask = null;
					Toast.makeText(getApplicationContext(), this.getString(R.string.msg_nointernet), Toast.LENGTH_LONG).show();
					return;
				}
			} catch (Exception e) {
				// Clearing the task after an exception lets the user retry from the same bill
				// dialog.
				paymentTask = null;
				toast = Toast.makeText(getApplicationContext(), getString(R.string.msg_erroroccured), Toast.LENGTH_LONG);
				toast.show();
			}
			// Both the sent and the not-sent cases end here, so the 'communication error' toast
			// only follows a layout with the wrong number of parts.
			return;
		}
		toast = Toast.makeText(this, "communication error", Toast.LENGTH_LONG);
		toast.show();
	}

	/**
	 * Sends a bill-check request to the given action endpoint.
	 *
	 * @param userId      authenticated user id
	 * @param action      API action name (e.g. {@code "eneoeuget"})
	 * @param contractNo  ENEO contract number
	 * @param name        payer name
	 * @param phone       payer phone
	 */
	private void startBillCheck(String userId, String action, String contractNo, String name, String phone) {
		Toast toast;
		String[] params;
		String callLayout;

		// Uses the same layout as startPayment; this request differs by the action name passed in
		// and carries no pin or coordinates.
		callLayout = JniCall.getCall("checkfactureeneo");
		params = callLayout.split(";");
		if (params != null && params.length == 6) {
			// Unlike the payment task, this one is not kept in a field, so repeated taps on the
			// pay button can each start their own check.
			AsyncTask<String, Void, ApiResponse> task = new HttpRequestTask(this, progressBar, checkListener, 60000);
			try {
				NetworkChecker nc = new NetworkChecker(getApplicationContext());
				if (nc.hasActiveConnection()) {
					DeviceID deviceId = AppUtils.buildDeviceId(PaiementFacturesENEO.this);
					String login = preferences.getString("login", "");
					String deviceHash = AppUtils.md5Hex(login+deviceId.getImei()+deviceId.getNomtelef()+deviceId.getSimSerialNumber());

					// Signature input is the user id followed directly by the contract number,
					// e.g. user "42" and contract "123" give "42123".
					String signatureInput = userId + contractNo;
					AppUtils.requestEndpoint = params[0];
					Log.e("KIKO", "param getbill eneo:" + userId + "|" + action);
					task.execute(new String[]{JniCall.getServerIp(7), params[1], userId, params[2], action, params[3], contractNo, params[4], deviceHash, "subscribername", name, "subscriberphone", phone, params[5], AppUtils.encodePassword2(signatureInput, JniCall.getSecretKey())});
				} else {
					Toast.makeText(getApplicationContext(), this.getString(R.string.msg_nointernet), Toast.LENGTH_LONG).show();
					return;
				}
			} catch (Exception e) {
				e.printStackTrace();
				toast = Toast.makeText(getApplicationContext(), getString(R.string.msg_erroroccured), Toast.LENGTH_LONG);
				toast.show();
			}
			return;
		}
		toast = Toast.makeText(this, "communication error", Toast.LENGTH_LONG);
		toast.show();
	}

	/**
	 * Binds the form and preferences. The pay button only starts the bill check; payment happens
	 * later from the dialog that checkListener builds.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.paiement_factures_eneo);
		payButton = (Button) findViewById(R.id.btn_valider_montant_facture);
		progressBar = (ProgressBar) findViewById(R.id.progressBar1);
		contractNumberField = (EditText) findViewById(R.id.edt_numero_contrat);
		nameField = (EditText) findViewById(R.id.edt_custname);
		phoneField = (EditText) findViewById(R.id.edt_custphone);
		context = this;
		preferences = getSharedPreferences("wvrechargecamprefs", Context.MODE_PRIVATE);

		payButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String contractNo = contractNumberField.getText().toString();
				customerName = nameField.getText().toString();
				customerPhone = phoneField.getText().toString();
				// An empty contract number only flags the field; name and phone are not checked
				// and may be sent empty.
				if (contractNo.equals("")) {
					contractNumberField.setError(getString(R.string.edt_paiementfacturesENEO_numcontat));
				} else {
					contractNumber = contractNo;
					// A missing userId preference yields an empty string, which is still sent in
					// the request.
					String userId = preferences.getString("userId", "");
					startBillCheck(userId, "eneoeuget", contractNumber, customerName, customerPhone);
				}
			}
		});
	}

	/**
	 * Stops GPS tracking when the screen leaves view; an exception while stopping is printed and
	 * ignored so super.onStop still runs.
	 */
	@Override
	protected void onStop() {
		try {
			if(locationTracker!=null){
				locationTracker.stopTracking();
			}
		} catch (Exception ignore) {
			ignore.printStackTrace();
		}
		super.onStop();
	}

	/**
	 * A new tracker is made on each resume, which pairs with the stop in onStop.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		locationTracker = new GpsTracker(context);
	}

	/**
	 * Handles the payment reply. balance1 and balance2 are stored as the balances before and
	 * after, and objects holds what startPayment gave the task.
	 */
	DataCallback paymentListener = new DataCallback() {
		public void onResult(ApiResponse apiResponse, String balance1, String balance2, List<Object> objects) {
			PaiementFacResponse pfr;
			String status = WvHttpClient.checkResponse(context, tag, apiResponse);
			// A null result from checkResponse means the reply is unusable: nothing is recorded
			// and only paymentTask is cleared.
			if (status == null) {
				paymentTask = null;
				return;
			}
			String msg = apiResponse.getResponse();
			Log.e(tag, "REPONSE pay bill eneo : " + msg);
			String billNumber = "";
			try {
				// If the lookup or cast fails, pfr stays null, so filling the history entry below
				// throws and goes to the outer catch, which reports the error without a dialog.
				billNumber = (String) objects.get(0);
				pfr = (PaiementFacResponse) objects.get(1);
			} catch (Exception e) {
				e.printStackTrace();
				pfr = null;
			}
			String currency = AppUtils.currencySuffix(preferences.getString("currencyId", ""));
			try {
				// The history entry is built the same way on success and failure; only the status
				// differs, and it is inserted in both cases.
				final Historiques his = new Historiques();
				his.setNom(getString(R.string.dlg_tv_fees) + pfr.getFees() + " " + currency);
				his.setNumero(pfr.getBillno());
				his.setOperateur("ENEO");
				his.setQuantite("1");
				his.setTypeoperation("Paiement Services");
				his.setMontant(pfr.getAmount() + " " + currency);
				// The reply is split on semicolons: the first token is the status, and later
				// tokens hold the messages shown. For example, "success;Ref 77" shows "Ref 77"
				// above the standard success text.
				StringTokenizer str = new StringTokenizer(msg, ";");
				status = str.nextToken();
				AlertDialog.Builder alertDialogBuilder;
				if (status.equalsIgnoreCase("success")) {
					his.setStatus("ok");
					his.setSoldeav(balance1);
					his.setSoldeap(balance2);
					Historiques.insert(his, getApplicationContext());
					alertDialogBuilder = new AlertDialog.Builder(PaiementFacturesENEO.this);
					alertDialogBuilder.setTitle("Information");
					String cst = str.hasMoreTokens() ? (str.nextToken() + "\n") : "";
					cst += getString(R.string.dlg_msg_paiement_success, "ENEO");
					alertDialogBuilder.setMessage(getString(R.string.dlg_tv_nofacture) + billNumber + "\n" + cst + "\n");
					alertDialogBuilder.setIcon(android.R.drawable.ic_dialog_info);
					alertDialogBuilder.setPositiveButton(getString(R.string.dlg_btn_ok), new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							// After success, OK offers to print a receipt from the saved history
							// entry.
							DialogUtils.showPrintDialog(context, his);
						}
					});
				} else {
					his.setStatus("ko");
					his.setSoldeav(balance1);
					his.setSoldeap(balance2);
					Historiques.insert(his, getApplicationContext());
					alertDialogBuilder = new AlertDialog.Builder(PaiementFacturesENEO.this);
					alertDialogBuilder.setTitle("Information");
					// A "failed" status shows up to two more tokens on separate lines, and any
					// other status shows a generic failure text; both branches append the raw
					// reply to the file log.
					if (status.equalsIgnoreCase("failed")) {
						String cst = (str.hasMoreTokens() ? str.nextToken() : "") + (str.hasMoreTokens() ? ("\n" + str.nextToken()) : "");
						alertDialogBuilder.setMessage("FAILED : " + cst);
						FileLogger.appendLog(tag, msg);
					} else {
						alertDialogBuilder.setMessage(getString(R.string.msg_paiement_failed));
						FileLogger.appendLog(tag, msg);
					}
					alertDialogBuilder.setIcon(android.R.drawable.ic_dialog_alert);
					alertDialogBuilder.setPositiveButton(getString(R.string.dlg_btn_ok), new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							// After a failure, OK returns to the home screen instead of offering a
							// receipt.
							DialogUtils.openHome(context);
						}
					});
				}
				AlertDialog alertDialog = alertDialogBuilder.create();
				alertDialog.show();
			} catch (Exception ex) {
				ex.printStackTrace();
				App.reportError(context, tag, apiResponse.toString(), ex);
			}
			// Cleared once the dialog is shown or the error is reported, so a new payment can
			// start.
			paymentTask = null;
		}
	};

	/**
	 * Handles the bill-check reply, a JSON body mapped by Gson to PaiementFacResponse. A body that
	 * does not parse throws into the outer catch, which reports the error.
	 */
	SimpleCallback checkListener = new SimpleCallback() {
		public void onResult(ApiResponse apiResponse) {
			String temp = WvHttpClient.checkResponse(context, tag, apiResponse);
			if (temp == null)
				return;
			String msg = apiResponse.getResponse();
			Log.e(tag, "REPONSE eneo check : " + msg);
			PaiementFacResponse facResponse;
			try {
				facResponse = new Gson().fromJson(msg, PaiementFacResponse.class);
				// A non-empty message field means the lookup returned no payable bill; only an
				// info dialog with the contract number and that message is shown.
				if (facResponse.getMessage() != null && !TextUtils.isEmpty(facResponse.getMessage())) {
					DialogUtils.showInfo(context, false, getString(R.string.dlg_tv_nofacture) + contractNumber + "\n" + facResponse.getMessage() + "\n");
					return;
				}
				String billno = facResponse.getBillno();
				String amount = facResponse.getAmount();
				String billdate = facResponse.getBill_duedate();
				String paymentstatus = facResponse.getPayment_status();
				String fees = facResponse.getFees();
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(PaiementFacturesENEO.this.context);
				alertDialogBuilder.setTitle("Details " + getString(R.string.tv_paiementfactures_ENEO_title));
				final LinearLayout layout = new LinearLayout(PaiementFacturesENEO.this);
				layout.setOrientation(LinearLayout.VERTICAL);
				layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
				final EditText edittext = new EditText(PaiementFacturesENEO.this);
				edittext.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
				edittext.setHint(getString(R.string.dlg_edt_enterpin));
				SharedPreferences prefs = context.getSharedPreferences("wvrechargecamprefs", Context.MODE_PRIVATE);
				// curr is read from the "currency" preference and printed after the status, fees
				// and total lines.
				String curr = prefs.getString("currency", "");
				TextView textView = new TextView(PaiementFacturesENEO.this.context);
				textView.setSingleLine(false);
				textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
				StringBuilder strBuilder = new StringBuilder();
				strBuilder.append(getString(R.string.dlg_tv_billno));
				strBuilder.append(billno);
				strBuilder.append("\n");
				strBuilder.append(getString(R.string.dlg_tv_amount));
				strBuilder.append(amount);
				strBuilder.append(" Fcfa");
				strBuilder.append("\n");
				strBuilder.append(getString(R.string.dlg_tv_bill_duedate));
				strBuilder.append(billdate);
				strBuilder.append("\n");
				strBuilder.append(getString(R.string.dlg_tv_payment_status));
				strBuilder.append(paymentstatus);
				strBuilder.append("   ");
				strBuilder.append(curr);
				strBuilder.append("\n");
				strBuilder.append(getString(R.string.dlg_tv_fees));
				strBuilder.append(fees);
				strBuilder.append("   ");
				strBuilder.append(curr);
				strBuilder.append("\n");
				strBuilder.append(getString(R.string.dlg_tv_name));
				strBuilder.append(customerName);
				strBuilder.append("\n");
				strBuilder.append(getString(R.string.dlg_tv_number));
				strBuilder.append(customerPhone);
				strBuilder.append("\n");
				try {
					BigDecimal debit;
					try {
						// Total debit is amount plus fees, both parsed in US number format, so
						// commas are grouping separators: "10,500" and "250" give 10750. Any parse
						// failure, including a null field, shows 0 as the total instead of
						// stopping the dialog.
						debit = new BigDecimal(NumberFormat.getNumberInstance(Locale.US).parse(amount).toString());
						BigDecimal feesValue = new BigDecimal(NumberFormat.getNumberInstance(Locale.US).parse(fees).toString());
						debit = debit.add(feesValue);
					} catch (Exception e) {
						debit = BigDecimal.ZERO;
						e.printStackTrace();
					}
					strBuilder.append(getString(R.string.dlg_tv_amountdebit));
					strBuilder.append(debit.toPlainString());
					strBuilder.append("   ");
					strBuilder.append(curr);
					strBuilder.append("\n");
				} catch (Exception e) {
					e.printStackTrace();
				}
				textView.setText(strBuilder.toString());
				layout.addView(textView);
				layout.addView(edittext);
				alertDialogBuilder.setView(layout);
				final AlertDialog dialog;
				// OK does nothing while a payment is in flight or when no GPS fix is available;
				// the dialog still closes in either case.
				alertDialogBuilder.setPositiveButton(getString(R.string.dlg_btn_ok), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						if (paymentTask != null)
							return;
						String pin = edittext.getText().toString();
						GpsData loc = GpsTracker.fetchGpsData(PaiementFacturesENEO.this.context, locationTracker);
						if (loc == null)
							return;
						String userId = prefs.getString("userId", "");
						// contractNumber is read at tap time, so it is the value from the most
						// recent pay-button tap.
						startPayment(userId, contractNumber, pin, facResponse, customerName, customerPhone, loc);
						AppUtils.hideKeyboard(context);
					}
				});
				alertDialogBuilder.setNegativeButton(getString(R.string.dlg_btn_cancel), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
					}
				});
				dialog = alertDialogBuilder.create();
				// Asks for the keyboard when the dialog opens, and again whenever the PIN field
				// regains focus, so the PIN can be typed at once.
				dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
				edittext.setOnFocusChangeListener(new View.OnFocusChangeListener() {
					@Override
					public void onFocusChange(View v, boolean hasFocus) {
						if (hasFocus) {
							dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
						}
					}
				});
				dialog.show();
			} catch (Exception ex) {
				// If reporting the error itself throws, it is printed and reported once more with
				// the second exception.
				try {
					ex.printStackTrace();
					App.reportError(context, tag, apiResponse.toString(), ex);
				} catch (Exception e) {
					e.printStackTrace();
					App.reportError(context, tag, apiResponse.toString(), e);
				}
			}
		}
	};
}
