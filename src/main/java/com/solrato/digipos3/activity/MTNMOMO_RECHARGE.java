/*
 * Runs a mobile-money recharge screen. The agent types or picks a customer number and an amount,
 * and each request goes through an OTP step, an account-name lookup and a final server request,
 * with the outcome saved to local history. A validate tap checks the inputs and takes a GPS fix.
 * If history already holds an equal recharge, the user must confirm before OtpRequestTask asks the
 * server for an OTP. A successful OTP request opens showOtpDialog, whose OK button calls
 * sendRecharge, and sendRecharge's ServerRequestTask reports back through requestCallback. Request
 * layouts come from JniCall as semicolon-separated fields, and the currentTask field blocks new
 * validate taps while a recharge request is outstanding.
 */
package com.solrato.digipos3.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.solrato.digipos3.R;
import com.solrato.digipos3.callbacks.DataCallback;
import com.solrato.digipos3.callbacks.ResultCallback;
import com.solrato.digipos3.gps.GpsTracker;
import com.solrato.digipos3.jni.JniCall;
import com.solrato.digipos3.model.DeviceID;
import com.solrato.digipos3.model.GpsData;
import com.solrato.digipos3.model.Historiques;
import com.solrato.digipos3.tasks.InfoRequestTask;
import com.solrato.digipos3.dialogs.DialogUtils;
import com.solrato.digipos3.utils.ApiResponse;
import com.solrato.digipos3.utils.AppUtils;
import com.solrato.digipos3.utils.FileLogger;
import com.solrato.digipos3.utils.NetworkChecker;
import com.solrato.digipos3.utils.ServerRequestTask;
import com.solrato.digipos3.utils.WvHttpClient;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Acts as its own TextWatcher for the number field only, so afterTextChanged starts a contact-name
 * lookup whenever that field's text changes.
 */
public class MTNMOMO_RECHARGE extends BaseActivity implements TextWatcher {

	private Button validateButton;
	private ProgressBar progressBar;
	private EditText numberField;
	private EditText amountField;
	private GpsTracker locationHelper;
	private TextView contactNameView;
	private SharedPreferences preferences;
	private Context context;
	private ImageView contactButton;
	private final String logTag = MTNMOMO_RECHARGE.class.getSimpleName();
	static {
		// Runs JniCall.Load() once at class initialisation, so it precedes every other JniCall use
		// in this class.
		JniCall.Load();
	}

	/**
	 * Non-null only from sendRecharge until requestCallback finishes or the request fails to
	 * start. The validate listener returns early while it is set, so one recharge runs at a time;
	 * the OTP and lookup steps do not set it.
	 */
	private ServerRequestTask currentTask = null;
	/**
	 * Number and amount captured when the recharge request is built; requestCallback records these
	 * rather than the fields' current text.
	 */
	private String sentNumber, sentAmount;
	private ArrayList<String> array_amount = new ArrayList<String>();
	private Historiques item = new Historiques();

	/**
	 * Written by the account lookup callback in showOtpDialog; the OTP dialog's OK button refuses
	 * to recharge while it is true. It keeps the last lookup's value until a new result arrives.
	 */
	private boolean noMomoAccount = false;

	/**
	 * Receives the recharge result, and a null from checkResponse skips all recording. The body is
	 * split on ';': field 0 equal to OK in any case marks success, field 2 (if present) becomes
	 * the request id, and field 1 is the failure message. For example, 'OK;x;881' stores reqid 881
	 * with status ok and shows the success dialog.
	 */
	DataCallback requestCallback = new DataCallback() {
		@Override
		public void onResult(ApiResponse apiResponse, String balanceBefore, String balanceAfter, List<Object> paramList) {
			if (null != WvHttpClient.checkResponse(context,logTag,apiResponse)) {
				String resultStr = apiResponse.getResponse();
				Log.e(logTag, "REPONSE recharge : " + resultStr);
				// The number and amount are the ones sent with the request, so edits made to the
				// fields while the request runs are not recorded.
				String number = sentNumber;
				String operateur = "MTN MOBILE MONEY";
				String amountWithoutCurrency = sentAmount;
				String amount = amountWithoutCurrency + " Fcfa";
				// The name is taken from the contact label as it stands when the response arrives.
				String name = contactNameView.getText().toString();
				Historiques operation = new Historiques();
				operation.setMontant(amount);
				operation.setNumero(number);
				operation.setNom(name);
				operation.setOperateur(operateur);
				operation.setQuantite("1");

                operation.setTypeoperation("Recharge MoMo");
				try {
					String[] reponseSplit = resultStr.split(";");
					if(reponseSplit.length>2) {
						try{
							operation.setReqid(reponseSplit[2]);
						}catch(Exception e){
							e.printStackTrace();
						}

					}
					// Both branches insert the operation, with the balances passed to this
					// callback, before any dialog or toast, so history holds the row even if
					// showing the result fails.
					if (reponseSplit[0].equalsIgnoreCase("OK")) {
						operation.setStatus("ok");
						operation.setSoldeav(balanceBefore);
						operation.setSoldeap(balanceAfter);
						Historiques.insert(operation, getApplicationContext());
						AlertDialog.Builder alertDialog = new AlertDialog.Builder(MTNMOMO_RECHARGE.this);
						alertDialog.setTitle("Information");
						alertDialog.setMessage(getString(R.string.msg_momorecharge_succes));
						alertDialog.setIcon(android.R.drawable.ic_dialog_info);
						alertDialog.setPositiveButton(getString(R.string.dlg_btn_ok), new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								// The print dialog is offered only after the user acknowledges the
								// success message.
								DialogUtils.showPrintDialog(context, operation);
							}
						});
						alertDialog.show();
					} else {
						operation.setStatus("ko");
						operation.setQuantite("1");
						operation.setSoldeav(balanceBefore);
						operation.setSoldeap(balanceAfter);
						Historiques.insert(operation, getApplicationContext());
						// With a one-field body such as 'KO', this index throws. The outer catch
						// then reports the error through App.reportError, after the ko row has
						// already been inserted.
						String message = reponseSplit[1];
						Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
					App.reportError(context, logTag, apiResponse.toString(), e);
				}

			}

			// Cleared on every result, including null responses and caught exceptions, which lets
			// the validate button work again.
			currentTask = null;
		}
	};

	/**
	 * Binds the views, keeps the activity as context and wires three inputs: number text changes,
	 * the contact picker and the validate button.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mtnmomo_recharge);
		validateButton = (Button) findViewById(R.id.btn_valider);
		numberField = (EditText) findViewById(R.id.edt_numero);
		amountField = (EditText) findViewById(R.id.edt_montant);
		progressBar = (ProgressBar) findViewById(R.id.progressBar1);
		// This preferences field is reused by showOtpDialog to read userId for the account lookup.
		preferences = getSharedPreferences("wvrechargecamprefs", Context.MODE_PRIVATE);
		context = this;
		contactButton = (ImageView) findViewById(R.id.btn_contact1);
		contactNameView=(TextView) findViewById(R.id.txv_nomContact1);
		// Because the activity is registered only here, afterTextChanged sees only this field's
		// edits.
		numberField.addTextChangedListener(this);

		contactButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Picks from phone rows; onActivityResult checks for request code 0 before filling
				// the number.
				Intent contactIntent = new Intent(Intent.ACTION_PICK,ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
				startActivityForResult(contactIntent, 0);
			}
		});

		validateButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Ignores taps while a recharge request is outstanding; see currentTask.
				if (currentTask != null) {
					return;
				}
				// get number from user input
				String phoneNumber = numberField.getText().toString();
				// get entered amount
				String amount = amountField.getText().toString();
				// get user prefs
				SharedPreferences preferences = getSharedPreferences("wvrechargecamprefs", Context.MODE_PRIVATE);
				// prefix phone number
				String prefix = preferences.getString("prefixNational", "");
				// prefixPhone applies the stored national prefix, and the field is then rewritten
				// with digits only, which also fires afterTextChanged and a name lookup. The
				// checks below run on the prefixed string, not on the rewritten field.
				phoneNumber = AppUtils.prefixPhone(prefix, phoneNumber);
				numberField.setText(AppUtils.stripNonDigits(phoneNumber));
				String toastMessage = null;

				// Checks run in order and only the first failure is shown: empty number, wrong
				// leading digits, a length other than 12, then an empty amount. For example,
				// '2376' passes the prefix check but fails the 12-character check.
				if (phoneNumber == null || phoneNumber.equals("")) {
					toastMessage = getString(R.string.msg_errornumber);
				} else if (!phoneNumber.startsWith("237")) {
					toastMessage = getString(R.string.msg_errornumberprefix);
				} else if (phoneNumber.length() != 12) {
					toastMessage = getString(R.string.msg_errornumbercount);
				} else if (TextUtils.isEmpty(amount)) {
					toastMessage = getString(R.string.msg_erroramount);
				}
				if (toastMessage != null) {
					Toast.makeText(getApplicationContext(), toastMessage, Toast.LENGTH_LONG).show();
					return;
				}
				// get gps location
				GpsData location = GpsTracker.fetchGpsData(context,
						locationHelper);
				// This method shows nothing when no location is returned; the tap simply ends.
				if (location == null) {
					return;
				}

				// check for existing transaction
				String amnt = amount + " Fcfa";
				String operateur = "MTN MOBILE MONEY";
				// Looks for a history entry with the same number, amount text (with the currency
				// suffix, as requestCallback stores it) and operation labels. A match routes
				// through showRetryDialog, so the user confirms before a new OTP is requested.
				Historiques item = Historiques.getTransfert(getApplicationContext(), phoneNumber, amnt, operateur,"Recharge MoMo");
				if (item != null) {
					showRetryDialog(location);
				} else {
					// OtpRequestTask's background step ignores its arguments, so an empty array is
					// passed.
					new OtpRequestTask(context, progressBar, phoneNumber,amount, location).execute(new String[0]);
				}
			}
		});
	}

	/**
	 * Asks the server for the account name behind phoneNumber through InfoRequestTask, which
	 * reports to callback; progressBar here is the dialog's small spinner, not the screen's. The
	 * layout must have exactly six fields, or a toast ends the call. Every other failure is
	 * printed and swallowed, so the OTP dialog stays usable without a name.
	 */
	private void startAccountLookup(ProgressBar progressBar, String userId, String phoneNumber, String amount, ResultCallback callback)
	{
		try {
			String callLayout = JniCall.getCall("inforeq_momo");
			String[] callFields = callLayout.split(";");

			if (callFields == null || callFields.length != 6) {
				Toast.makeText(MTNMOMO_RECHARGE.this, "communication error", Toast.LENGTH_LONG).show();
				return;
			}

			SharedPreferences prefs = getSharedPreferences("wvrechargecamprefs", Context.MODE_PRIVATE);
			String login = prefs.getString("login", "");
			String cmde = "subscribername";

			DeviceID deviceID = AppUtils.buildDeviceId(this);
			String imei = deviceID.getImei();
			String phoneName = deviceID.getNomtelef();
			String simNumber = deviceID.getSimSerialNumber();
			// identity is AppUtils.md5Hex of login, IMEI, phone name and SIM serial concatenated
			// in that order; sendRecharge and OtpRequestTask build it the same way.
			String req = login + imei + phoneName + simNumber;
			String identity = AppUtils.md5Hex(req);


			// The shared AppUtils.requestEndpoint is overwritten with this layout's first field
			// before the URL is fetched; every request in this class does the same.
			AppUtils.requestEndpoint = callFields[0];
			String op = callFields[1];
			String numberKey = callFields[2];
			String key = callFields[3];
			String keyVal = callFields[4];
			String dim = callFields[5];

			// digest is encodePassword2 over userId followed by the number, with the native secret
			// key.
			String digest = AppUtils.encodePassword2(userId + phoneNumber, JniCall.getSecretKey());

			String url = JniCall.getServerIp(7);

			// Values are passed by position: layout fields sit just before the values they
			// precede, for example numberKey before phoneNumber and dim before digest.
			new InfoRequestTask(getApplicationContext(),progressBar,phoneNumber,amount,callback).execute(url, op, userId, numberKey, phoneNumber, key, cmde, keyVal, identity, dim, digest);
						
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Confirmation shown when history already holds a matching recharge. OK re-reads both fields
	 * at that moment and starts a new OTP request with the location taken before the dialog;
	 * Cancel does nothing.
	 */
	private void showRetryDialog(final GpsData location) {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(MTNMOMO_RECHARGE.this);
		alertDialog.setTitle("ALERT");
		TextView message = new TextView(MTNMOMO_RECHARGE.this);
		message.setSingleLine(false);
		message.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
		message.setText(getString(R.string.dlg_msg_confirm_retry));
		alertDialog.setView(message);
		alertDialog.setPositiveButton(getString(R.string.dlg_btn_ok),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						String phoneNumber = numberField.getText().toString();
						String amount = amountField.getText().toString();
						new OtpRequestTask(context, progressBar, phoneNumber,
								amount, location).execute(new String[0]);

					}
				});
		alertDialog.setNegativeButton(getString(R.string.dlg_btn_cancel),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				});
		alertDialog.show();
	}

	/**
	 * Builds and starts the final recharge request once an OTP is entered. The layout must split
	 * into exactly 11 fields: field 0 becomes the endpoint, and fields 1 to 10 are placed among
	 * preference values and fixed labels in the argument list. currentTask is created before the
	 * connection check, so the validate guard holds from this point.
	 */
	private void sendRecharge(String phoneNumber, String amount, GpsData location, String otpRequestId) {
		String[] callFields = JniCall.getCall("momo_recharge").split(";");
		if (callFields == null || callFields.length != 11) {
			Toast.makeText(MTNMOMO_RECHARGE.this, "communication error", Toast.LENGTH_LONG).show();
				return;
		}

		// The timeout argument is 60000 * 6 = 360000, and the amount is passed again as the task's
		// extra list.
		this.currentTask = new ServerRequestTask(MTNMOMO_RECHARGE.this,
				progressBar, requestCallback, 60000 * 6,
				new ArrayList<String>(Arrays.asList(amount)));
		// Saved for requestCallback, which builds the history row from these values rather than
		// from the fields.
		sentNumber = phoneNumber;
		sentAmount = amount;

		try {
			NetworkChecker nc = new NetworkChecker(getApplicationContext());
			if (nc.hasActiveConnection()) {
				Toast.makeText(getApplicationContext(), getString(R.string.msg_momo_operation), Toast.LENGTH_LONG).show();
				SharedPreferences preferences = getSharedPreferences("wvrechargecamprefs",Context.MODE_PRIVATE);
				String login = preferences.getString("login", "");
				String langue = callFields[1];
				String paymentMeth = callFields[2];
				String abonCodeCamp = callFields[3];
				String email = preferences.getString("email", "");
				String accounNumberP = callFields[4];
				// The agent phone from preferences is reduced to digits before it is both sent and
				// included in the signed string.
				String agentPhone = AppUtils.stripNonDigits(preferences.getString("phone", ""));
				String accounNumberP1 = callFields[5];
				String acountRCode = callFields[6];
				String clientId = preferences.getString("userId", "");
				String furtherP = callFields[7];
				// Fixed at '2'; it is included in the signed string below as well as sent.
				String furtherP1 = "2";
				String timestamp = callFields[8];
				DeviceID deviceID = AppUtils.buildDeviceId(this);
				String imei = deviceID.getImei();
				String phoneName = deviceID.getNomtelef();
				String simNum = deviceID.getSimSerialNumber();
				String identity = AppUtils.md5Hex(login+imei+phoneName+simNum);

				String informationPrompt = callFields[9];

				String user = "cashcollect";
				String keyString = "otp";
				String latitudeKey = "xgeo";
				String latitude = "" + location.getLatitude();
				String longitudeKey = "ygeo";
				String longitude = "" + location.getLongitude();
				String action2 = callFields[10];
				// The signed string joins amount, email, agent phone, customer number, login,
				// client id, furtherP1 and the OTP in that order. For example, amount 500 and OTP
				// 12345 give a string that starts with '500' and ends with '212345'.
				String variableString = amount + email + agentPhone + phoneNumber + login + clientId + furtherP1 + otpRequestId;
				String uidRecharge = AppUtils.encodePassword2(variableString,
						JniCall.getSecretKey());

				AppUtils.requestEndpoint = callFields[0];
				String url = JniCall.getServerIp(7);
				// Arguments are positional: layout fields and labels such as xgeo and otp sit just
				// before the values they accompany.
				currentTask.execute(url, langue, amount, paymentMeth,
						phoneNumber, abonCodeCamp, email, accounNumberP,
						agentPhone, accounNumberP1, login, acountRCode,
						clientId, furtherP, furtherP1, timestamp,
						identity, informationPrompt, user, keyString, otpRequestId,
						latitudeKey, latitude, longitudeKey, longitude,
						action2, uidRecharge);
			} else {
				// With no connection, currentTask is never executed, so it is cleared here to let
				// later taps on validate proceed.
				currentTask = null;
				Toast.makeText(getApplicationContext(),
						getString(R.string.msg_nointernet), Toast.LENGTH_LONG)
						.show();
			}
		} catch (Exception e) {
			// Any exception while building or starting the request cancels the task, if one
			// exists, and clears currentTask so that validate works again.
			e.printStackTrace();
			Toast.makeText(MTNMOMO_RECHARGE.this,
					"connection error :" + e.getMessage(), Toast.LENGTH_LONG)
					.show();
			if (currentTask != null) {
				currentTask.cancel(true);
			}
			currentTask = null;
		}
	}

	/**
	 * Shows the recharge confirmation: the number, the amount, an account-name row filled by
	 * startAccountLookup, and a five-digit OTP field. When otpRequestId is 00000, the field is
	 * pre-filled with it and hidden, so OK can proceed without typing. Any exception while
	 * building the dialog is logged and replaced by a toast.
	 */
	private void showOtpDialog(final String phoneNumber,final String amount, final GpsData location, final String otpRequestId) {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
		alertDialog.setTitle(getString(R.string.dlg_msg_momorecharge_title));
		try {
			LinearLayout mainContainer = new LinearLayout(this);
			mainContainer.setOrientation(LinearLayout.VERTICAL);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(5, 2, 2, 0);
			mainContainer.setLayoutParams(params);

			LinearLayout nameLayout=new LinearLayout(this);
			nameLayout.setOrientation(LinearLayout.HORIZONTAL);
			LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
			params1.setMargins(2, 0, 0,0);
			params1.gravity = Gravity.CENTER_VERTICAL;
			nameLayout.setLayoutParams(params1);
			ProgressBar nameWaiter=new ProgressBar(this);

			nameWaiter.setIndeterminate(true);
			nameWaiter.setVisibility(View.GONE);

			LinearLayout.LayoutParams imgParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			imgParam.setMargins(2,0,40,0);
			// Gives the lookup spinner a fixed size of 30 pixels, since layout param sizes are in
			// pixels.
			imgParam.height = 30;
			imgParam.width = 30;

			nameWaiter.setLayoutParams(imgParam);
			final TextView nameLabel = new TextView(this);
			nameLabel.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
			nameLabel.setTypeface(null, Typeface.BOLD);
			nameLabel.setHint(getString(R.string.dlg_tv_clientname));


			nameLayout.addView(nameLabel);
			nameLayout.addView(nameWaiter);

			final EditText otpField = new EditText(this);
			otpField.setInputType(InputType.TYPE_CLASS_NUMBER);
			otpField.setHint(getString(R.string.dlg_edt_enterotp, phoneNumber));
			// The hint starts small at 7sp; the watcher switches to 14sp once something is typed
			// and back to 7sp when the field is emptied.
			otpField.setTextSize(TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_SP,
					7, context.getResources().getDisplayMetrics()));
			otpField.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence text, int start,
										  int before, int count) {
					try {
						if (text.length()==0) {
							otpField.setTextSize(TypedValue.applyDimension(
									TypedValue.COMPLEX_UNIT_SP,
									7, context.getResources().getDisplayMetrics()));
						} else if (text.length() > 0) {
							otpField.setTextSize(TypedValue.applyDimension(
									TypedValue.COMPLEX_UNIT_SP,
									14, context.getResources().getDisplayMetrics()));
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
											  int count, int after) {

				}

				@Override
				public void afterTextChanged(Editable s) {
				}
			});
			// Caps input at five characters, matching the exact-length check on OK.
			otpField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
			if(otpRequestId.equals("00000")){
				otpField.setText(otpRequestId);

				otpField.setVisibility(View.GONE);
			}

			TextView message = new TextView(this);
			message.setSingleLine(false);
			message.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
			StringBuilder dialogMessage = new StringBuilder();
			dialogMessage.append("\n");
			dialogMessage.append(getString(R.string.dlg_tv_number));
			dialogMessage.append(phoneNumber);
			dialogMessage.append("\n");
			try{
				dialogMessage.append(getString(R.string.dlg_tv_amount));
				dialogMessage.append(amount);
				dialogMessage.append(" Fcfa");
				dialogMessage.append("\n");

			}catch(Exception e){

				dialogMessage.append(getString(R.string.dlg_tv_amount));
				dialogMessage.append(amount);
				dialogMessage.append(" Fcfa");
				dialogMessage.append("\n");
				e.printStackTrace();
			}
			try {
				ResultCallback resultCallback = new ResultCallback() {
					@Override
					public void onResult(String accountName,String contactName, boolean noMomoAccount) {
						// Stored on the activity rather than kept locally, because the OK listener
						// reads it later.
						MTNMOMO_RECHARGE.this.noMomoAccount = noMomoAccount;
						if(nameLabel!=null && !TextUtils.isEmpty(accountName)){
							nameLabel.setText(accountName);
						}
						if(MTNMOMO_RECHARGE.this.contactNameView!=null && !TextUtils.isEmpty(contactName)){
							MTNMOMO_RECHARGE.this.contactNameView.setText(contactName);
						}
					}
				};
				// The lookup starts while the dialog is still being built, so its result can
				// arrive before or after the dialog is shown; nameLabel keeps its hint until then.
				startAccountLookup(nameWaiter, preferences.getString("userId", ""), phoneNumber, amount, resultCallback);
			}catch (Exception e){
				e.printStackTrace();
			}

			message.setText(dialogMessage.toString());

			mainContainer.addView(message);
			mainContainer.addView(nameLayout);

			mainContainer.addView(otpField);
			alertDialog.setView(mainContainer);
			alertDialog.setPositiveButton(getString(R.string.dlg_btn_ok),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							String toastMessage = null;
							// OK proceeds only when the last lookup did not report a missing
							// account and the OTP is exactly five characters. For example, '1234'
							// shows the OTP error toast and the dialog closes.
							if(!noMomoAccount) {
								String otpString = otpField.getText().toString();
								if (otpString != null && otpString.length() == 5) {
									// Number and amount are read from the fields again rather than
									// taken from this method's parameters, so the recharge uses
									// their current text.
									String phoneNumber = numberField.getText().toString();
									String amount = amountField.getText().toString();
									sendRecharge(phoneNumber, amount, location, otpString);
									return;
								} else if (otpString != null && otpString.length() != 5) {
									toastMessage = getString(R.string.dlg_edt_errorotp);
								} else {
									toastMessage = getString(R.string.dlg_edt_enterotp, phoneNumber);
								}
							}else {
								toastMessage = "number with no mobile money account";
							}
							if (toastMessage != null)
								Toast.makeText(getApplicationContext(), toastMessage, Toast.LENGTH_LONG).show();
						}
					});
			alertDialog.setNegativeButton(getString(R.string.dlg_btn_cancel),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
						}
					});
			alertDialog.show();
		} catch (Exception e) {
			Toast.makeText(this,"details display error",Toast.LENGTH_LONG).show();
			FileLogger.appendLogWithError(logTag,"",e);
		}
	}

	/**
	 * Requests an OTP for the number and amount in the background, then opens showOtpDialog on
	 * success or shows a retry toast. Its result is the server's body only when that body is
	 * exactly OK or 00000, and an empty string for any other outcome.
	 */
	class OtpRequestTask extends AsyncTask<String, Void, String> {
		private ProgressBar progressBar;
		private String number, amount;
		private GpsData location;
		private Context context;

		public OtpRequestTask(Context context, ProgressBar progressBar,
							  String number, String amount, GpsData location) {
			super();
			this.progressBar = progressBar;
			this.context = context;
			this.location = location;
			this.number = number;
			this.amount = amount;
		}

		@Override
		protected String doInBackground(String... param) {
			String call = JniCall.getCall("sendotp");
			String[] responseArray = call.split(";");

			// The sendotp layout must split into exactly seven fields; otherwise no request is
			// made.
			if(responseArray == null || responseArray.length != 7){
				return "";
			}
			String otpRequestId = "";
			try {
				// Reads preferences through the activity's context field, not the task's own.
				SharedPreferences preferences = MTNMOMO_RECHARGE.this.context.getSharedPreferences("wvrechargecamprefs", Context.MODE_PRIVATE);
				String clientId= preferences.getString("userId","");
				AppUtils.requestEndpoint = responseArray[0];
				String url = JniCall.getServerIp(7);
				String rechargeRuleCode = preferences.getString("RULE_MOMO_RECHARGE_CODE", "");
                DeviceID deviceID = AppUtils.buildDeviceId(MTNMOMO_RECHARGE.this);
                String imei = deviceID.getImei();
                String phoneName = deviceID.getNomtelef();
                String simNum = deviceID.getSimSerialNumber();
                String login=preferences.getString("login", "");
                String identity = AppUtils.md5Hex(login+imei+phoneName+simNum);

                // uidAuth is encodePassword2 over client id, rule code, number and amount
                // concatenated in that order.
                String msg = clientId+rechargeRuleCode+number+amount;
				String uidAuth = AppUtils.encodePassword2(msg,
						JniCall.getSecretKey());

				int timeoutconnection = 0;
				// The body is positional: layout fields 1 to 6 sit between client id, rule code,
				// number, amount, uidAuth and identity.
				ApiResponse apiResponse = WvHttpClient.sendRequest(url, new String[]{url, responseArray[1], clientId,
						responseArray[2], rechargeRuleCode, responseArray[3], number,
						responseArray[4], amount, responseArray[5], uidAuth,responseArray[6],identity}, timeoutconnection,
						WvHttpClient.Method.POST, null);
				Log.e("sendOTP","Response sendOTP:"+apiResponse);
				// A null response, a non-200 status or any other body leaves otpRequestId empty.
				if(apiResponse != null && apiResponse.getIs200ok()) {
					String response = apiResponse.getResponse();
					if (response != null && (response.equals("OK") || response.equals("00000")))
						otpRequestId = response;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			return otpRequestId;
		}

		@Override
		protected void onPostExecute(String result) {
			// The spinner is hidden first, whatever the outcome.
			AppUtils.hideLoading(progressBar); //hideLoading the progress bar
			try {

				//check if response matches the expected response
				if (result.equals("OK")||result.equals("00000")) {
					// result is passed on as otpRequestId, and its value decides whether the OTP
					// field is shown.
					showOtpDialog(number, amount, location, result);
				} else {
					Toast.makeText(MTNMOMO_RECHARGE.this.getApplicationContext(),
							MTNMOMO_RECHARGE.this.getString(R.string.msg_retry),
							Toast.LENGTH_LONG).show();
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected void onPreExecute() {
			AppUtils.showLoading(context, progressBar); // show progress bar
		}
	}

	/**
	 * Looks up the device contact name for a number off the main thread and writes it into
	 * nameView; afterTextChanged starts one for each qualifying edit of the number field.
	 */
	class NameLookupTask extends  AsyncTask<String,Void,String> {
		String number;
		TextView nameView;
		Context context;
		public NameLookupTask(Context context,String number,TextView nameView){
			this.context = context;
			this.number = number;
			this.nameView = nameView;
		}

		@Override
		protected String doInBackground(String... params) {
			String contactName =  AppUtils.getContactName(context,number);
			return contactName;
		}

		@Override
		protected void onPostExecute(String contactName) {
			// Runs on the main thread; the label is overwritten with whatever getContactName
			// returned.
			nameView.setText(contactName);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A new tracker is created on every resume and stopped in onStop, so validate uses the
		// tracker from the current visible period.
		locationHelper = new GpsTracker(context);
	}

	@Override
	protected void onStop() {
		try {
			if (locationHelper != null) {
				locationHelper.stopTracking();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onStop();
	}

	/**
	 * Handles the contact picker. The returned URI's last segment is used as the phone row id, and
	 * the number is copied, with non-digits removed, only when exactly one row matches and the
	 * request code is 0.
	 */
	public void onActivityResult(int reqCode, int resultCode, Intent data) {
		super.onActivityResult(reqCode, resultCode, data);
		if ((data != null) && (data.getData() != null)) {
			Uri contactData = data.getData();
			Log.v("TOTO", "Got a result: " + contactData.toString());

			String id = contactData.getLastPathSegment();
			Cursor c = getContentResolver().query(Phone.CONTENT_URI, null, Phone._ID + "=?", new String[]{id}, null);
			int phoneIdx = c.getColumnIndex(Phone.NUMBER);
			if (c.getCount() == 1) {
				if (c.moveToFirst()) {
					String number = c.getString(phoneIdx);
					Log.v("TOTO", "Got phone number: " + number);
					if (reqCode == 0) {
						numberField.setText(AppUtils.stripNonDigits(number));
					}
				} else {
					Log.w("TOTO", "No results");
				}
			}
		}
	}

	@Override
	public void afterTextChanged(Editable text) {
		// Both hashes come from the same Editable, because only numberField registers this
		// watcher, so phoneNumber ends up as that field's text.
		int code = text.hashCode();
		String phoneNumber = "";
		if (code == numberField.getText().hashCode()) {
			phoneNumber = this.numberField.getText().toString();
		}
		int phoneLength = phoneNumber.length();
		// A name lookup starts at eight or more characters. For example, '6999' triggers none,
		// while each edit from length 8 upward starts a new NameLookupTask.
		if(phoneLength>0 && phoneLength>=8) {
			//lookup contact
			try {
				new NameLookupTask(getApplicationContext(), phoneNumber, contactNameView).execute(new String[0]);
			} catch (Exception e) {
				Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
			}
		}
	}

	@Override
	public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

	}

	@Override
	public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

	}
}
