/*
 * Runs a cash-withdrawal screen: the user enters a destination number, an e-money number, an ID
 * card number, a code and an amount, typing the numbers or picking them from contacts. The
 * validate button normalises and checks the fields, reads a GPS fix and looks for a matching saved
 * withdrawal, then leads through dialogs to sendRetrait. sendRetrait builds a signed request from
 * a native call template and runs a ServerRequestTask, whose reply reaches requestCallback, which
 * saves a history entry and shows the outcome. pendingTask is the shared state that blocks a
 * second submit while a request is out.
 */
package com.solrato.digipos3.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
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
import com.solrato.digipos3.dialogs.DialogUtils;
import com.solrato.digipos3.gps.GpsTracker;
import com.solrato.digipos3.jni.JniCall;
import com.solrato.digipos3.model.DeviceID;
import com.solrato.digipos3.model.GpsData;
import com.solrato.digipos3.model.Historiques;
import com.solrato.digipos3.utils.ApiResponse;
import com.solrato.digipos3.utils.AppUtils;
import com.solrato.digipos3.utils.NetworkChecker;
import com.solrato.digipos3.utils.ServerRequestTask;
import com.solrato.digipos3.utils.WvHttpClient;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Registered as the TextWatcher of both number fields; only afterTextChanged does any work.
 */
public class EUMoney_RETRAIT extends BaseActivity implements TextWatcher {
	private static final String TAG = EUMoney_RETRAIT.class.getSimpleName();

	private EditText destNumberField;
	private EditText emoneyNumberField;
	private EditText codeField;
	private EditText cniField;
	private EditText amountField;

	private GpsTracker locationTracker;

	private Context context;

	private ImageView contactButton1;
	private ImageView contactButton2;

	private TextView contact1Name;
	private TextView contact2Name;
	private ProgressBar progressBar;
	/**
	 * Non-null from the moment sendRetrait creates a task until requestCallback finishes or
	 * sendRetrait clears it on failure; the validate button does nothing while it is set.
	 */
	private ServerRequestTask pendingTask = null;
	/**
	 * Written in sendRetrait just before the task runs and read by requestCallback to fill the
	 * history entry.
	 */
	private String sentAmount, sentSenderNumber, sentDestNumber;
	private Button validateButton;

	DataCallback requestCallback = new DataCallback() {

		@Override
		public void onResult(ApiResponse result, String solde_av, String solde_ap,List<Object> infosList) {

			// A null from checkResponse skips all parsing and saving; control goes straight to
			// clearing pendingTask.
			if (WvHttpClient.checkResponse(context, TAG, result) != null) {
				try {

					// The values are the ones sent with the request, so edits made while the
					// request was running do not end up in the history entry.
					final String MontantRetrait = sentAmount;
					
					final Historiques historique = new Historiques();
					historique.setMontant(MontantRetrait + " FCFA");
					historique.setNumero(sentSenderNumber);
					historique.setNom(sentDestNumber);
					historique.setOperateur("EXPRESS UNION");
					historique.setQuantite("1");
					historique.setTypeoperation("Retrait argent EU");

					String responseBody = result.getResponse();

					Log.e(TAG, "REPONSE retrait : " + responseBody);

					// The second ';'-separated part decides the outcome, e.g. "x;success" or
					// "x;SUCCESS" counts as success, while "x" alone gives an empty info and is
					// treated as failure.
					String[] infos = responseBody.split(";");
					String info = (infos.length > 1) ? infos[1] : "";
					if (info.equalsIgnoreCase("success")) {
						historique.setStatus("ok");
						historique.setSoldeav(solde_av);
						historique.setSoldeap(solde_ap);
						Historiques.insert(historique, getApplicationContext());

						final AlertDialog.Builder alertDialog = new AlertDialog.Builder(
								EUMoney_RETRAIT.this);
						// Setting Dialog Title
						alertDialog.setTitle("Information");

						String message = "";
						// On success infos[1] is the word matched above, so the message starts
						// with it followed by the success text.
						if (infos.length > 1)
							message += infos[1] + "\n";

						message += getString(R.string.dlg_msg_EUMoney_Retrait_success);

						// Setting Dialog Message
						alertDialog.setMessage(message);

						// Setting Icon to Dialog
						alertDialog.setIcon(android.R.drawable.ic_dialog_info);

						// Setting OK Button
						alertDialog.setPositiveButton(
								getString(R.string.dlg_btn_ok),
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {

										// The print dialog receives the entry that was already
										// saved just above.
										DialogUtils.showPrintDialog(context, historique);

									}
								});

						// Showing Alert Message
						alertDialog.show();
					} else {
						String message = getString(R.string.msg_retry);

						// For a reply such as "x;refused" the user sees "refused" on its own line
						// followed by the retry text; with no second part only the retry text is
						// shown.
						if (infos.length > 1)
							message = infos[1] + "\n" + message;

						// Failed withdrawals are saved too, with status "ko" and the same balances
						// passed to the callback.
						historique.setStatus("ko");
						historique.setQuantite("1");
						historique.setSoldeav(solde_av);
						historique.setSoldeap(solde_ap);
						Historiques.insert(historique, getApplicationContext());

						DialogUtils.showFailure(context, message);
					}

				} catch (Exception e) {
					e.printStackTrace();

					// Any exception while parsing or saving is printed and passed to
					// App.reportError together with the raw result.
					App.reportError(context, TAG, result.toString(), e);
				}
			}

			// Runs on every path, including a rejected response or a caught exception, so the
			// validate button accepts a new request afterwards.
			pendingTask = null;
		}
	};

	// Loads the native library that supplies call templates and keys
	static {
		JniCall.Load();
	}

	@Override
	public void afterTextChanged(Editable arg0) {
		// Tells the two fields apart by comparing the hashCode of the changed Editable with each
		// field's current Editable.
		if (arg0.hashCode() == destNumberField.getText().hashCode()) {
			int length = destNumberField.getText().toString().length();
			// Names are looked up only once the text reaches 8 characters; shorter text leaves
			// whatever name was shown before.
			if (length > 0 && length >= 8) {
				try {
					contact1Name
							.setText(AppUtils.getContactName(
									getApplicationContext(),
									destNumberField.getText().toString()));
				} catch (Exception e) {
					// A failing contact lookup is shown as a toast with the exception message
					// instead of stopping the screen.
					Toast.makeText(getApplicationContext(), e.getMessage(),
							Toast.LENGTH_LONG).show();
				}
			}

		} else if (arg0.hashCode() == emoneyNumberField.getText().hashCode()) {
			int length = emoneyNumberField.getText().toString().length();
			if (length > 0 && length >= 8) {
				try {
					contact2Name
							.setText(AppUtils.getContactName(
									getApplicationContext(),
									emoneyNumberField.getText().toString()));
				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), e.getMessage(),
							Toast.LENGTH_LONG).show();
				}
			}

		}
	}

	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
			int arg3) {

	}

	@Override
	public void onActivityResult(int reqCode, int resultCode, Intent data) {
		super.onActivityResult(reqCode, resultCode, data);

		// Nothing happens when the result carries no Intent data.
		if (data != null) {
			Uri uri = data.getData();

			Log.v("TOTO", "Got a result: " + uri.toString());

			// get the contact id from the Uri
			String id = uri.getLastPathSegment();

			// query the phone entry with this id
			Cursor cursor = getContentResolver()
					.query(Phone.CONTENT_URI, null,
							Phone._ID + "=?", new String[] { id }, null);

			int phoneIdx = cursor.getColumnIndex(Phone.DATA);

			// The number is used only when exactly one phone row matches the id.
			if (cursor.getCount() == 1) {
				if (cursor.moveToFirst()) {

					String number = cursor.getString(phoneIdx);

					Log.v("TOTO", "Got phone number: " + number);

					// Request codes 0 and 1 come from the two contact buttons; any other code
					// leaves both fields as they are.
					switch (reqCode) {
					case (0):
						destNumberField.setText(AppUtils.stripNonDigits(number));
						break;
					case (1):
						emoneyNumberField.setText(AppUtils.stripNonDigits(number));
						break;
					}

				} else {
					Log.w("TOTO", "No results");
				}
			}

		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.eumoney_retrait);
		validateButton = (Button) findViewById(R.id.btn_valider);
		destNumberField = (EditText) findViewById(R.id.edt_numero_dest);
		amountField = (EditText) findViewById(R.id.edt_montant);
		emoneyNumberField = (EditText) findViewById(R.id.edt_numero_em);
		codeField = (EditText) findViewById(R.id.edt_code);
		cniField = (EditText) findViewById(R.id.edt_cni);
		progressBar = (ProgressBar) findViewById(R.id.progressBar1);

		getSharedPreferences("wvrechargecamprefs", Context.MODE_PRIVATE);

		context = this;

		contactButton1 = (ImageView) findViewById(R.id.btn_contact1);
		contactButton2 = (ImageView) findViewById(R.id.btn_contact2);

		contact1Name = (TextView) findViewById(R.id.txv_nomContact1);
		contact2Name = (TextView) findViewById(R.id.txv_nomContact2);

		emoneyNumberField.addTextChangedListener(this);
		destNumberField.addTextChangedListener(this);

		contactButton1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_PICK, Phone.CONTENT_URI);
				startActivityForResult(intent, 0);

			}
		});

		contactButton2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_PICK, Phone.CONTENT_URI);
				startActivityForResult(intent, 1);

			}
		});

		validateButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Ignores taps while a request is running.
				if (pendingTask != null)
					return;

				String destNumber = destNumberField.getText().toString();
				String emoneyNumber = emoneyNumberField.getText().toString();
				String amount = amountField.getText().toString();
				// The national prefix comes from the shared preferences, with "" when none is
				// stored.
				String prefix = getSharedPreferences("wvrechargecamprefs",
						Context.MODE_PRIVATE).getString("prefixNational", "");

				destNumber = AppUtils.prefixPhone(prefix, destNumber);
				emoneyNumber = AppUtils.prefixPhone(prefix, emoneyNumber);

				// Writes the numbers back to the fields as digits only; the checks below still run
				// on the strings returned by prefixPhone.
				destNumberField.setText(AppUtils.stripNonDigits(destNumber));
				emoneyNumberField.setText(AppUtils.stripNonDigits(emoneyNumber));

				String cni = cniField.getText().toString();
				String code = codeField.getText().toString();

				if (TextUtils.isEmpty(destNumber)) {
					Toast.makeText(
							getApplicationContext(),
							getString(R.string.edt_EUMoney_Retrait_error_numdest),
							Toast.LENGTH_LONG).show();
				} else if (!destNumber.startsWith("237")) {
					Toast.makeText(getApplicationContext(),
							getString(R.string.msg_errorallnumberprefix),
							Toast.LENGTH_LONG).show();
				} else if (destNumber.length() != 12) {
					Toast.makeText(getApplicationContext(),
							getString(R.string.msg_errornumbercount),
							Toast.LENGTH_LONG).show();
				} else if (TextUtils.isEmpty(emoneyNumber)) {
					Toast.makeText(
							getApplicationContext(),
							getString(R.string.edt_EUMoney_Retrait_error_numexp),
							Toast.LENGTH_LONG).show();
				} else if (!emoneyNumber.startsWith("237")) {
					Toast.makeText(getApplicationContext(),
							getString(R.string.msg_errorallnumberprefix),
							Toast.LENGTH_LONG).show();
				} else if (emoneyNumber.length() != 12) {
					Toast.makeText(getApplicationContext(),
							getString(R.string.msg_errornumbercount),
							Toast.LENGTH_LONG).show();
				} else if (TextUtils.isEmpty(cni)) {
					Toast.makeText(getApplicationContext(),
							getString(R.string.edt_EUMoney_Retrait_error_cni),
							Toast.LENGTH_LONG).show();
				} else if (TextUtils.isEmpty(code)) {
					Toast.makeText(getApplicationContext(),
							getString(R.string.edt_EUMoney_Retrait_error_code),
							Toast.LENGTH_LONG).show();
				} else {
					// When no GPS data is returned, the click ends here with no further step in
					// this method.
					GpsData gpsData = GpsTracker.fetchGpsData(context,
							locationTracker);

					if (gpsData != null) {
						// Built the same way as the amount stored in history, the amount text plus
						// " FCFA", so a saved entry can match.
						String montant = amountField.getText().toString() + " FCFA";

						String typeoperation = "Retrait argent EU";

						// A saved withdrawal with the same e-money number, amount (with " FCFA"
						// added), operator and type counts as a possible repeat, so the user must
						// confirm before seeing the details.
						Historiques doublon = Historiques.getTransfert(
								getApplicationContext(), emoneyNumber, montant,
								"EXPRESS UNION", typeoperation);

						if (doublon != null) {

							showConfirmDialog(destNumber, emoneyNumber, cni,
									code, amount, gpsData);

						} else {
							showDetailsDialog(destNumber, emoneyNumber, cni,
									code, amount, gpsData);
						}
					}
				}
			}
		});

	}

	/**
	 * Shown when a matching withdrawal is already saved; OK moves on to the details dialog, and
	 * cancel drops the request.
	 */
	private void showConfirmDialog(final String destNumber,
			final String senderNumber, final String cni, final String code,
			final String amount, final GpsData gpsData) {
		final AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
		// Setting Dialog Title
		alertDialog.setTitle("ALERT");

		TextView textview = new TextView(this);

		textview.setSingleLine(false);
		textview.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, 1.0F));

		String message = getString(R.string.dlg_msg_confirm_retry);

		textview.setText(message);
		alertDialog.setView(textview);

		// Setting Positive "Yes" Button
		alertDialog.setPositiveButton(getString(R.string.dlg_btn_ok),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						showDetailsDialog(destNumber, senderNumber, cni, code,
								amount, gpsData);
					}
				});

		// Setting Negative "NO" Button
		alertDialog.setNegativeButton(getString(R.string.dlg_btn_cancel),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				});

		// Showing Alert Message
		alertDialog.show();

	}

	/**
	 * Needs a native template that splits on ';' into exactly 10 parts; with any other count
	 * pendingTask is left untouched and only the "communication error" toast is shown.
	 */
	private void sendRetrait(String destNumber, String senderNumber,
			String cni, String code, String amount, GpsData gpsData) {

		String errorString = "communication error";

		String callstring = JniCall.getCall("eumoney_retrait");

		String[] calldatas = callstring.split(";");

		if (calldatas != null && calldatas.length == 10) {
			// The task gets the progress bar, requestCallback, the value 6 * 60000 (360000) and a
			// one-item list holding the amount.
			pendingTask = new ServerRequestTask(this, progressBar,
					requestCallback, 6 * 60000, new ArrayList<String>(Arrays
							.asList(amount)));

			try{
			NetworkChecker nc = new NetworkChecker(getApplicationContext());
			if(nc.hasActiveConnection()) {
				SharedPreferences settings = getSharedPreferences(
						"wvrechargecamprefs", Context.MODE_PRIVATE);
				String userId = settings.getString("userId", "");

				DeviceID deviceId = AppUtils.buildDeviceId(this);
				// The device fingerprint joins IMEI, phone name and SIM serial in that order; with
				// the login in front it is hashed into deviceDigest.
				String deviceFingerprint = deviceId.getImei() + deviceId.getNomtelef() + deviceId.getSimSerialNumber();

				String login = settings.getString("login", "");
				String deviceDigest = AppUtils.md5Hex(login + deviceFingerprint);

				// Stored in a static AppUtils field before execute, so it has to be set before the
				// task starts.
				AppUtils.requestEndpoint = calldatas[0];
				// The signed value joins userId, destination number, sender number and amount in
				// this order and is encoded with the native secret key as the last argument.
				String message = userId + destNumber + senderNumber + amount;
				sentAmount = amount;
				sentSenderNumber = senderNumber;
				sentDestNumber = destNumber;

				// After the server address, each template part from index 1 to 9 sits before one
				// value, just as the literal names "xgeo" and "ygeo" sit before the coordinates.
				pendingTask.execute(JniCall.getServerIp(7),
						calldatas[1],
						"euretrait",
						calldatas[2], userId, calldatas[3], destNumber,
						calldatas[4], senderNumber, calldatas[5], amount,
						calldatas[6], cni, calldatas[7], code, calldatas[8],
						deviceDigest, "xgeo", gpsData.getLatitude() + "", "ygeo",
						gpsData.getLongitude() + "", calldatas[9],
						AppUtils.encodePassword2(message, JniCall.getSecretKey())
				);
				// Returning here skips the error toast at the end of the method.
				return;

			}else{
				// the task was never started, so it must not block further requests
				pendingTask = null;
				Toast.makeText(
						getApplicationContext(),
						getString(R.string.msg_nointernet),
						Toast.LENGTH_LONG).show();
				return;
			}

			}catch(Exception e){
				e.printStackTrace();
				// The task is dropped so a later tap can try again, and the toast below shows the
				// generic error text instead of "communication error".
				pendingTask = null;
				errorString = getString(R.string.msg_erroroccured);
			}
		}

		Toast.makeText(this, errorString, Toast.LENGTH_LONG)
				.show();
	}

	/**
	 * Lists the entered values for a final check; only its OK button leads to sendRetrait.
	 */
	private void showDetailsDialog(final String destNumber,
			final String senderNumber, final String cni, final String code,
			final String amount, final GpsData gpsData) {

		final AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
		alertDialog.setTitle("Details "
				+ getString(R.string.tv_EUMoney_Retrait_title));

		try {
			TextView textView = new TextView(this);
			textView.setSingleLine(false);
			textView.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT, 1.0F));

			StringBuilder str = new StringBuilder();
			str.append(getString(R.string.dlg_tv_destnumber));
			str.append(destNumber);
			str.append("\n");
			str.append(getString(R.string.dlg_tv_sendernumber));
			str.append(senderNumber);
			str.append("\n");
			str.append(getString(R.string.dlg_tv_cni));
			str.append(cni);
			str.append("\n");
			str.append(getString(R.string.dlg_tv_code));
			str.append(code);
			str.append("\n");

			try {
				str.append(getString(R.string.dlg_tv_amount));
				str.append(amount);
				str.append(" Fcfa");
				str.append("\n");
			} catch (Exception e) {
				str.append(getString(R.string.dlg_tv_amount));
				str.append(amount);
				str.append(" FCFA");
				str.append("\n");
				e.printStackTrace();
			}

			textView.setText(str.toString());
			alertDialog.setView(textView);

			// Setting OK Button
			alertDialog.setPositiveButton(getString(R.string.dlg_btn_ok),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {

							// The request uses what the fields hold when OK is tapped, not the
							// values listed in the dialog; the number fields then hold the
							// digit-only numbers written back by the validate handler.
							String destNumber = destNumberField.getText()
									.toString();
							String senderNumber = emoneyNumberField.getText()
									.toString();
							String cni = cniField.getText().toString();
							String code = codeField.getText().toString();
							String amount = amountField.getText().toString();
							// The GPS data is the fix captured when validate was tapped, not a new
							// reading.
							sendRetrait(destNumber, senderNumber, cni, code,
									amount, gpsData);
						}
					});

			// Setting cancel Button
			alertDialog.setNegativeButton(getString(R.string.dlg_btn_cancel),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {

						}
					});

			// Showing Alert Message
			alertDialog.show();

		} catch (Exception e) {
			// Any failure while building or showing the dialog is only printed, so no request is
			// sent.
			e.printStackTrace();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A new tracker is created on each resume and is the one the validate handler passes to
		// fetchGpsData.
		locationTracker = new GpsTracker(context);
	}

	@Override
	protected void onStop() {
		try {
			// Stops the tracker made in onResume; an exception while stopping is printed so
			// super.onStop still runs.
			if (locationTracker != null)
				locationTracker.stopTracking();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		super.onStop();
	}

	@Override
	public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

	}

}
