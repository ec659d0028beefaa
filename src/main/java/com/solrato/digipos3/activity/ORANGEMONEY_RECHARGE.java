/*
 * Runs a mobile money recharge: the user enters or picks a phone number and an amount, the number
 * is given a national prefix and checked, a GPS fix is taken, and local history is searched for an
 * identical earlier recharge before SendOtpTask asks the server for an OTP. An accepted OTP reply
 * opens showOtpDialog, which starts a subscriber-name lookup through requestOtpInfo and collects a
 * 5-digit code; its OK button calls submitRecharge, which signs the fields and runs a
 * ServerRequestTask. rechargeListener receives that task's result, stores a Historiques record and
 * shows success or failure. The rechargeTask field blocks a second submit from the time
 * submitRecharge creates a task until the listener runs or the send is abandoned.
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
import android.widget.LinearLayout.LayoutParams;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.solrato.digipos3.R;
import com.solrato.digipos3.callbacks.DataCallback;
import com.solrato.digipos3.callbacks.ResultCallback;
import com.solrato.digipos3.dialogs.DialogUtils;
import com.solrato.digipos3.gps.GpsTracker;
import com.solrato.digipos3.jni.JniCall;
import com.solrato.digipos3.model.DeviceID;
import com.solrato.digipos3.model.GpsData;
import com.solrato.digipos3.model.Historiques;
import com.solrato.digipos3.tasks.InfoRequestTask;
import com.solrato.digipos3.utils.ApiResponse;
import com.solrato.digipos3.utils.AppUtils;
import com.solrato.digipos3.utils.FileLogger;
import com.solrato.digipos3.utils.NetworkChecker;
import com.solrato.digipos3.utils.ServerRequestTask;
import com.solrato.digipos3.utils.WvHttpClient;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ORANGEMONEY_RECHARGE extends BaseActivity implements TextWatcher {
	static {
		JniCall.Load();
	}

	private final String tag = ORANGEMONEY_RECHARGE.class.getSimpleName();
	private EditText numberField;
	private EditText amountField;
	private Button submitButton;
	private ImageView contactButton;
	private TextView contactNameView;
	private ProgressBar progressBar;
	protected ArrayList<Object> contacts1 = new ArrayList<>();
	private Context context;
	private SharedPreferences prefs;
	/**
	 * rechargeListener replaces this with a new record on each server result, and the print button
	 * of the success dialog reads it when clicked.
	 */
	protected Historiques hist = new Historiques();
	/**
	 * Non-null from the moment submitRecharge creates a task until rechargeListener runs, or until
	 * the no-connection or exception path resets it. While it is set, the submit click does
	 * nothing.
	 */
	private ServerRequestTask rechargeTask = null;
	/**
	 * Set by submitRecharge so that rechargeListener records the number and amount that were
	 * actually sent, whatever the fields hold by then.
	 */
	private String sentNumber, sentAmount;
	/**
	 * A new tracker is created in each onResume and stopped in onStop. The submit click passes the
	 * current one to GpsTracker.fetchGpsData.
	 */
	private GpsTracker locationHelper;
	/**
	 * Set by the subscriber lookup callback in showOtpDialog. While true, the OTP dialog's OK
	 * button only shows a toast.
	 */
	private boolean noMobileAccount = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.orangemoney_recharge);
		submitButton = (Button) findViewById(R.id.btn_valider);
		numberField = (EditText) findViewById(R.id.edt_numero);
		amountField = (EditText) findViewById(R.id.edt_montant);
		progressBar = (ProgressBar) findViewById(R.id.progressBar1);
		// Kept for showOtpDialog's userId read. The other methods reopen the same preferences file
		// themselves.
		prefs = getSharedPreferences("wvrechargecamprefs", Context.MODE_PRIVATE);
		context = this;

		contactButton = (ImageView) findViewById(R.id.btn_contact1);
		contactNameView = (TextView) findViewById(R.id.txv_nomContact1);
		// The activity is its own watcher, so every edit of the number field reaches
		// afterTextChanged and its contact-name lookup.
		numberField.addTextChangedListener(this);

		contactButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Start an activity for the user to pick a phone number from //
				// contacts
				Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
				// Request code 0 is the only code for which onActivityResult writes the picked
				// number into numberField.
				startActivityForResult(intent, 0);
			}
		});

		submitButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// A recharge is already in flight, so this click is ignored.
				if (rechargeTask != null) {
					return;
				}

				String userphone = numberField.getText().toString();
			    String montant = amountField.getText().toString();
				SharedPreferences pref = getSharedPreferences("wvrechargecamprefs", Context.MODE_PRIVATE);
                String nationalePrefix=pref.getString("prefixNational", "");
                // The field gets the digits-only form of the prefixed number, and the retry dialog
                // and the OTP dialog later read the number back from this field. Validation uses
                // the prefixed string as it is.
                String prefixedPhone=AppUtils.prefixPhone(nationalePrefix, userphone);
                numberField.setText(AppUtils.stripNonDigits(prefixedPhone));
				userphone=prefixedPhone;
				// After prefixing, the number must start with "237" and be exactly 12 characters,
				// for example "237" followed by 9 digits. An 11-character number gets
				// msg_errornumbercount.
				int phonesize = 12;
				if ( userphone == null ||  prefixedPhone.equals("")) {
					Toast.makeText(getApplicationContext(),
							ORANGEMONEY_RECHARGE.this.getString(R.string.msg_errornumber), Toast.LENGTH_LONG).show();
					return;
				} else if (!userphone.startsWith("237")) {
					Toast.makeText(getApplicationContext(),
							ORANGEMONEY_RECHARGE.this.getString(R.string.msg_errornumberprefix), Toast.LENGTH_LONG).show();
					return;
				} else {
					if (userphone.length() != phonesize) {
						Toast.makeText(getApplicationContext(),
								ORANGEMONEY_RECHARGE.this.getString(R.string.msg_errornumbercount), Toast.LENGTH_LONG).show();
						return;
					}
				}

				// amount check
				if (TextUtils.isEmpty(montant)) {
					Toast.makeText(getApplicationContext(),
							ORANGEMONEY_RECHARGE.this.getString(R.string.msg_erroramount), Toast.LENGTH_LONG).show();
					return;
				}

				// A null fix ends the click with nothing sent.
				GpsData location = GpsTracker.fetchGpsData(context, locationHelper);
				if (location == null) {
					return;
				}
			   // The duplicate search matches the number, the amount with " Fcfa" appended ("5000"
			   // becomes "5000 Fcfa") and the same operator and operation labels that
			   // rechargeListener stores.
			   String montantRecharge = montant + " Fcfa";
			   // checking doublon
			   Historiques previousRecharge = Historiques.getTransfert(getApplicationContext(),userphone, montantRecharge, "ORANGE MONEY", "Recharge Orange Money");
				if (previousRecharge == null) {
					new SendOtpTask(context, progressBar, userphone, montant, location).execute();
				} else {
					// A matching earlier recharge asks the user to confirm before any OTP is
					// requested.
					showRetryConfirm(location);
				}
			}
		});
	}

	/**
	 * Confirm dialog for a repeated recharge. OK requests an OTP exactly as a fresh submit would,
	 * and Cancel does nothing.
	 */
	private void showRetryConfirm(final GpsData location) {
		AlertDialog.Builder adb = new AlertDialog.Builder(this);
		adb.setTitle("ALERT");
		TextView text = new TextView(this);
		text.setSingleLine(false);
		text.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
		text.setText(getString(R.string.dlg_msg_confirm_retry));
		adb.setView(text);
		adb.setPositiveButton(getString(R.string.dlg_btn_ok), new android.content.DialogInterface.OnClickListener() {
			public void onClick(final DialogInterface dialog, int which) {
				// Reads the fields again, so the number is the digits-only prefixed form written
				// by the submit click.
				final String phone = numberField.getText().toString();
				String montant = amountField.getText().toString();
				new SendOtpTask(context, progressBar, phone, montant, location).execute();
			}
		});
		adb.setNegativeButton(getString(R.string.dlg_btn_cancel), new android.content.DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		adb.show();
	}

	/**
	 * Requests an OTP for the number and amount. onPreExecute shows the progress bar,
	 * doInBackground posts the signed request, and onPostExecute hides the bar and then opens the
	 * OTP dialog or shows a retry toast. The background result is "OK", "00000" or, on any other
	 * outcome, an empty string.
	 */
	class SendOtpTask extends AsyncTask<String, Void, String> {
		private Context context;
		private ProgressBar progressBar;
		private String phone;
		private String amount;
		private GpsData location;

		public SendOtpTask(Context c, ProgressBar pgb, String p, String a, GpsData loc) {
			progressBar = pgb;
			context = c;
			location = loc;
			phone = p;
			amount = a;
		}

		@Override
		protected String doInBackground(String... arg0) {
			String response = "";
			// The native string must split into exactly 7 pieces. Piece 0 becomes the request
			// endpoint, and pieces 1 to 6 are parameter names, each followed by its value in the
			// data array.
			String[] infotab = JniCall.getCall("sendotp").split(";");
			if (infotab == null || infotab.length != 7) {
				return response;
			}
			try {

				SharedPreferences pref = context.getSharedPreferences("wvrechargecamprefs", Context.MODE_PRIVATE);

				String userId = pref.getString("userId", "");
				String rulecode = pref.getString("RULE_ORANGEMONEY_RECHARGE_CODE", "");

				// AppUtils.requestEndpoint is a shared static field. Each of the three request
				// builders in this class overwrites it just before sending its own request.
				AppUtils.requestEndpoint = infotab[0];

				String url = JniCall.getServerIp(7);

				DeviceID deviceId = AppUtils.buildDeviceId(ORANGEMONEY_RECHARGE.this);
				// The app token is the MD5 hex of login + IMEI + deviceId.getNomtelef() + SIM
				// serial. submitRecharge and requestOtpInfo build it with the same recipe.
				String appToken = AppUtils.md5Hex(pref.getString("login", "") + deviceId.getImei() + deviceId.getNomtelef()
						+ deviceId.getSimSerialNumber());
				// The signature covers userId, rulecode, phone and amount in this exact order.
				// Changing the order or the fields changes the signature.
				String rawtxt = userId + rulecode + phone + amount;
				String signature = AppUtils.encodePassword2(rawtxt, JniCall.getSecretKey());

				// The URL comes first, followed by six key/value pairs: infotab[1] to userId,
				// infotab[2] to rulecode, and so on up to infotab[6] to appToken.
				String[] data = new String[] { url, infotab[1],
						userId, infotab[2],
						rulecode, infotab[3],
						phone, infotab[4],
						amount, infotab[5],
						signature, infotab[6],
						appToken };
				ApiResponse res = WvHttpClient.sendRequest(url, data, 0, WvHttpClient.Method.POST, null);
				Log.e("sendOTP", "Response sendOTP:" + res);
				// A reply is kept only when the status is 200 and the body is exactly "OK" or
				// "00000". Anything else, including an exception, leaves the empty string.
				if (res != null && res.getIs200ok()) {
					if (res.getResponse() != null) {
						if (res.getResponse().equals("OK") || res.getResponse().equals("00000")) {
							response = res.getResponse();
						}
					}

				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return response;

		}

		@Override
		protected void onPostExecute(final String code) {
			AppUtils.hideLoading(progressBar);

			try {

				// The code is never null here because doInBackground returns either an accepted
				// value or "". An empty code takes the retry branch.
				if (!code.equals("OK") && !code.equals("00000")) {
					Toast.makeText(getApplicationContext(), ORANGEMONEY_RECHARGE.this.getString(R.string.msg_retry),
							Toast.LENGTH_LONG).show();
				} else {
					// The code goes to the dialog, where "00000" fills and hides the OTP field.
					showOtpDialog(phone, amount, location, code);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected void onPreExecute() {
			AppUtils.showLoading(context, progressBar);
		}

	}

	/**
	 * Sends the recharge after the OTP is entered. The native string must split into exactly 11
	 * pieces: piece 0 is the endpoint, and pieces 1 to 10 are the parameter names.
	 */
	private void submitRecharge(String phone, String amount, GpsData location, String otp) {
		String[] sentdatatab = JniCall.getCall("om_recharge").split(";");
		if (sentdatatab == null || sentdatatab.length != 11) {
			Toast.makeText(this, "communication error", Toast.LENGTH_LONG).show();
			return;
		}
		// The task is stored before the connectivity check, so the submit guard holds at once. The
		// amount is also passed in a one-element list, and 7 * 60 * 1000 = 420000 goes in as the
		// fourth argument.
		rechargeTask = new ServerRequestTask(this, progressBar, rechargeListener, 7 * 60 * 1000,
				new ArrayList<>(Arrays.asList(new String[] { amount })));
		sentNumber = phone;
		sentAmount = amount;

		try {
			NetworkChecker check = new NetworkChecker(getApplicationContext());
			if (check.hasActiveConnection()) {

				Toast.makeText(getApplicationContext(), ORANGEMONEY_RECHARGE.this.getString(R.string.msg_om_operation), Toast.LENGTH_LONG).show();
				SharedPreferences pref = getSharedPreferences("wvrechargecamprefs", Context.MODE_PRIVATE);
				String agentlogin = pref.getString("login", "");
				DeviceID deviceId = AppUtils.buildDeviceId(this);
				String appToken = AppUtils.md5Hex(agentlogin + deviceId.getImei() + deviceId.getNomtelef()
						+ deviceId.getSimSerialNumber());
				String email = pref.getString("email", "");
				String agentPhone = AppUtils.stripNonDigits(pref.getString("phone", ""));
				String userId = pref.getString("userId", "");
				AppUtils.requestEndpoint = sentdatatab[0];
				// A fixed value that is both signed and sent under sentdatatab[7].
				String modepaie = "2";
				// This is the signed field order: amount, email, agentPhone, phone,
				// agentlogin, userId, modepaie, otp.
				String rawtxt = amount + email + agentPhone + phone + agentlogin + userId + modepaie + otp;
				String signature = AppUtils.encodePassword2(rawtxt, JniCall.getSecretKey());
				String url = JniCall.getServerIp(7);

				// The URL comes first, followed by key/value pairs. sentdatatab[1] to [8] name
				// amount, phone, email, agentPhone, agentlogin, userId, modepaie and appToken.
				// sentdatatab[9] carries the literal "cashcollect". The literal keys "otp", "xgeo"
				// and "ygeo" carry the code and the coordinates as strings, and sentdatatab[10]
				// carries the signature. The coordinates are not part of the signed text.
				rechargeTask.execute(new String[] {url, sentdatatab[1],
						amount, sentdatatab[2], phone, sentdatatab[3], email, sentdatatab[4], agentPhone, sentdatatab[5], agentlogin,
						sentdatatab[6], userId, sentdatatab[7], modepaie, sentdatatab[8], appToken, sentdatatab[9], "cashcollect", "otp", otp,
						"xgeo", "" + location.getLatitude(), "ygeo", "" + location.getLongitude(), sentdatatab[10], signature });

			} else {
				Toast.makeText(getApplicationContext(), ORANGEMONEY_RECHARGE.this.getString(R.string.msg_nointernet), Toast.LENGTH_LONG)
						.show();
				// Nothing was sent, so the guard is released and the user can submit again.
				rechargeTask = null;
			}

		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(this, "connection error :" + e.getMessage(), Toast.LENGTH_LONG).show();

			// Cancelling stops the task, and rechargeTask is cleared.
			if (rechargeTask != null) {
				rechargeTask.cancel(true);
				rechargeTask = null;
				return;
			}
		}
	}

	/**
	 * Builds the confirmation dialog from three parts: the number and amount text, a name row with
	 * a small loader, and the OTP field. It starts the subscriber lookup straight away, and its OK
	 * button submits only a 5-character code.
	 */
	private void showOtpDialog(final String phone, final String amount, final GpsData location, String expectedCode) {
		final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
		dialogBuilder.setTitle(getString(R.string.dlg_msg_omrecharge_title));
		try {

			LinearLayout layout = new LinearLayout(this);
			layout.setOrientation(LinearLayout.VERTICAL);
			LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			lp.setMargins(5, 2, 2, 0);
			layout.setLayoutParams(lp);

			LinearLayout nameRow = new LinearLayout(this);
			nameRow.setOrientation(LinearLayout.HORIZONTAL);
			LayoutParams paramDialog = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			paramDialog.setMargins(2, 0, 0, 0);
			paramDialog.gravity = Gravity.CENTER_VERTICAL;
			nameRow.setLayoutParams(paramDialog);

			final ProgressBar loader = new ProgressBar(this);
			loader.setIndeterminate(true);
			loader.setVisibility(View.GONE);
			LinearLayout.LayoutParams loaderParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			loaderParams.setMargins(2, 0, 40, 0);
			// Raw LayoutParams sizes are in pixels, so the loader is 30 by 30 px.
			loaderParams.height = 30;
			loaderParams.width = 30;
			loader.setLayoutParams(loaderParams);

			final TextView nomclient = new TextView(this);
			nomclient.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1.0f));
			nomclient.setTypeface(null, Typeface.BOLD); // for the bold
			nomclient.setHint(getString(R.string.dlg_tv_clientname));

			nameRow.addView(nomclient);
			nameRow.addView(loader);

			final EditText otpField = new EditText(this);
			otpField.setInputType(InputType.TYPE_CLASS_NUMBER);
			otpField.setHint(getString(R.string.dlg_edt_enterotp, phone));
			otpField.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 7, context.getResources().getDisplayMetrics()));

			// Switches the OTP text size between the 7 and 14 values depending on whether the
			// field is empty, so the hint is drawn smaller than the typed digits.
			otpField.addTextChangedListener(new TextWatcher() {
				@Override
				public void afterTextChanged(Editable s) {
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {

					try {
						if (s.length() == 0) {
							otpField.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 7, context.getResources()
									.getDisplayMetrics()));
						} else if (s.length() > 0) {
							otpField.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, context.getResources()
									.getDisplayMetrics()));
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			});

			// The 5-character limit matches the length check in the OK handler.
			otpField.setFilters(new InputFilter[] { new InputFilter.LengthFilter(5) });
			// server code 00000: prefill the OTP field and hide it
			if (expectedCode.equals("00000")) {
				otpField.setText(expectedCode);
				otpField.setVisibility(View.GONE);
			}
			final TextView clientdata = new TextView(this);
			clientdata.setSingleLine(false);
			clientdata.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1.0f));
			StringBuilder dialogcontent = new StringBuilder();
			dialogcontent.append("\n");
			dialogcontent.append(getString(R.string.dlg_tv_number));
			dialogcontent.append(phone);
			dialogcontent.append("\n");
			try {
				dialogcontent.append(getString(R.string.dlg_tv_amount));
				dialogcontent.append(amount);
				dialogcontent.append(" Fcfa");
				dialogcontent.append("\n");
			} catch (Exception e) {
				dialogcontent.append(getString(R.string.dlg_tv_amount));
				dialogcontent.append(amount);
				dialogcontent.append(" Fcfa");
				dialogcontent.append("\n");
				e.printStackTrace();
			}
			try {

				ResultCallback callback = new ResultCallback() {

					@Override
					public void onResult(String clientName, String contactName, boolean noAccount) {
						// Overwrites the activity-wide field, which is read when OK is pressed.
						noMobileAccount = noAccount;
						if (nomclient != null && !TextUtils.isEmpty(clientName)) {
							nomclient.setText(clientName);
						}
						if (contactNameView != null && !TextUtils.isEmpty(contactName)) {
							contactNameView.setText(contactName);
						}
					}
				};
				String userId = ORANGEMONEY_RECHARGE.this.prefs.getString("userId", "");
				// look up the subscriber name for this number
				requestOtpInfo(loader, userId, phone, amount, callback);
			} catch (Exception e) {
				e.printStackTrace();
			}

			clientdata.setText(dialogcontent.toString());
			layout.addView(clientdata);
			layout.addView(nameRow);
			layout.addView(otpField);
			dialogBuilder.setView(layout);
			dialogBuilder.setPositiveButton(getString(R.string.dlg_btn_ok), new android.content.DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int arg1) {

					// Submits with the current field values, not the phone and amount passed to
					// this dialog. A 4-digit code gets dlg_edt_errorotp.
					if (!noMobileAccount) {
						String otp = otpField.getText().toString();
						if (otp != null && otp.length() == 5) {
							String userphone = numberField.getText().toString();
							String montant = amountField.getText().toString();
							submitRecharge(userphone, montant, location, otp);
						} else if (otp != null && otp.length() != 5) {
							Toast.makeText(getApplicationContext(), ORANGEMONEY_RECHARGE.this.getString(R.string.dlg_edt_errorotp),
									Toast.LENGTH_LONG).show();

						} else {
							Toast.makeText(getApplicationContext(), ORANGEMONEY_RECHARGE.this.getString(R.string.dlg_edt_enterotp, phone),
									Toast.LENGTH_LONG).show();

						}

					} else
						Toast.makeText(getApplicationContext(), "number with no mobile money account", Toast.LENGTH_LONG).show();
				}
			});
			dialogBuilder.setNegativeButton(getString(R.string.dlg_btn_cancel), new android.content.DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {

				}
			});

			dialogBuilder.show();
		} catch (Exception e) {
			// Any failure while building the dialog is logged to file and ends in a toast, with no
			// dialog shown.
			Toast.makeText(this, "details display error", Toast.LENGTH_LONG).show();
			FileLogger.appendLogWithError(tag, "", e);
		}

	}

	/**
	 * Starts an InfoRequestTask that asks the server for the subscriber name of the number. The
	 * task reports back through the given ResultCallback.
	 */
	private void requestOtpInfo(ProgressBar progressBar, String userId, String phone, String amount, final ResultCallback resultCallback) {
		try {
			// The native call must give 6 items. Item 0 is stored as the balance, and the rest are
			// parameter names.
			final String[] reqdatatab = JniCall.getCall("inforeq_om").split(";");
			if (reqdatatab == null || reqdatatab.length != 6) {
				Toast.makeText(this, "communication error", Toast.LENGTH_LONG).show();
				return;
			}
			SharedPreferences pref = getSharedPreferences("wvrechargecamprefs", Context.MODE_PRIVATE);
			DeviceID deviceId = AppUtils.buildDeviceId(this);
			String appToken = AppUtils.md5Hex(pref.getString("login", "") + deviceId.getImei() + deviceId.getNomtelef()
					+ deviceId.getSimSerialNumber());

			// Overwrites the shared endpoint field, as the other request builders do. Items 1 to 5
			// name the parameters that follow.
			AppUtils.requestEndpoint = reqdatatab[0];
			String userIdKey = reqdatatab[1];
			String numberKey = reqdatatab[2];
			String infoTypeKey = reqdatatab[3];
			String devHashKey = reqdatatab[4];
			String signatureKey = reqdatatab[5];
			// Only userId + phone is signed. The info type and the app token are sent but are not
			// covered by the signature.
			String rawtxt = userId + phone;
			String signature = AppUtils.encodePassword2(rawtxt, JniCall.getSecretKey());

			String urlServer = JniCall.getServerIp(7);

			// The task receives the dialog's loader, not the activity's progress bar.
			InfoRequestTask backTask = new InfoRequestTask(getApplicationContext(), progressBar, phone, amount, resultCallback);
			// "subscribername" is a literal value paired with infoTypeKey. The signature comes
			// last.
			backTask.execute(new String[] {
					urlServer, userIdKey,
					userId, numberKey,
					phone, infoTypeKey,
					"subscribername", devHashKey,
					appToken, signatureKey,
					signature
			});

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Replaced on every resume, so the submit click uses a tracker created since the activity
		// last came to the foreground.
		locationHelper = new GpsTracker(context);
	}

	@Override
	protected void onStop() {
		try {
			// Stops tracking when the activity leaves the screen. onResume then builds a new
			// tracker.
			if (locationHelper != null)
				locationHelper.stopTracking();
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onStop();
	}

	// look up the contact name once the number field holds at least 8 characters
	@Override
	public void afterTextChanged(Editable s) {
		int len = 0;
		TextView nameView = contactNameView;
		String number = "";
		// Only an Editable whose hash equals that of the number field's text sets len and number.
		// Otherwise len stays 0 and no lookup happens.
		if (s.hashCode() == numberField.getText().hashCode()) {
			len = numberField.getText().toString().length();
			number = numberField.getText().toString();
			nameView = contactNameView;
		}
		// A lookup runs from 8 characters on, so "12345678" triggers it and "1234567" does not.
		if (len > 0 && len >= 8) {
			try {
				nameView.setText(AppUtils.getContactName(getApplicationContext(), number));
			} catch (Exception e) {
				Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
			}
		}
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onActivityResult(int reqCode, int resultCode, Intent data) {
		super.onActivityResult(reqCode, resultCode, data);
		if (data != null && data.getData() != null) {
			Uri contactData = data.getData();
			Log.v("ContactPick", "Got a result: " + contactData.toString());
			String id = contactData.getLastPathSegment();
			Cursor cursor = getContentResolver().query(Phone.CONTENT_URI, null, Phone._ID + "=?", new String[] { id }, null);
			int phoneNumberColumnIndex = cursor.getColumnIndex(Phone.NUMBER);
			// Exactly one matching row is needed. Writing the digits into numberField then
			// triggers afterTextChanged and its name lookup.
			if ((cursor.getCount() == 1)) {
				if (cursor.moveToFirst()) {
					final String phoneNumber = cursor.getString(phoneNumberColumnIndex);
					Log.v("ContactPick", "Got phone number: " + phoneNumber);
					if (reqCode == 0)
						numberField.setText(AppUtils.stripNonDigits(phoneNumber));
				} else {
					Log.w("ContactPick", "No results");
				}
			}

		}
	}

	/**
	 * Handles the recharge reply. checkResponse returning null skips all processing, and otherwise
	 * the reply is parsed and a history record is written for both success and failure. In every
	 * case rechargeTask is cleared at the end.
	 */
	DataCallback rechargeListener = new DataCallback() {
		@Override
		public void onResult(ApiResponse res, String avbalance, String apbalance, List<Object> cache) {
			String data = null;
			data = WvHttpClient.checkResponse(context, tag, res);
			if (data != null) {
				String reponseServer = res.getResponse();
				Log.e(tag, "REPONSE recharge : " + reponseServer);
				String montant_recharge;
				int quantite = 1;
				// The history record uses the number and amount that were sent and the displayed
				// contact name.
				String userphone = sentNumber;
				String montant = sentAmount;
				montant_recharge = montant + " Fcfa";
				hist = new Historiques();
				hist.setMontant(montant_recharge);
				hist.setNumero(userphone);
				hist.setNom(contactNameView.getText().toString());
				hist.setOperateur("ORANGE MONEY");
				hist.setQuantite("" + quantite);
				hist.setTypeoperation("Recharge Orange Money");

				String tmp = "";
				try {
					// The reply is split on ';'. Piece 0 equal to "OK" (any case) means success,
					// piece 1 is the failure message, and piece 2 is the request id. For example,
					// "OK;x;R1" gives status "ok" with reqid "R1", and "ERR;text" gives status
					// "ko" with the toast "text".
					String[] responsetral = reponseServer.split(";");
					try {
						if(responsetral.length > 2)
						hist.setReqid(responsetral[2]);
					} catch (Exception e2) {
						e2.printStackTrace();
					}

					// Success stores the record with the before and after balances from the task.
					// The dialog's OK button then opens the print dialog for this record.
					if (responsetral[0].equalsIgnoreCase("OK")) {
						hist.setStatus("ok");
						hist.setSoldeav(avbalance);
						hist.setSoldeap(apbalance);
						Historiques.insert(hist, getApplicationContext());
						final String msg = "Votre Recharge a été effectué avec succès";
						AlertDialog.Builder build = new AlertDialog.Builder(ORANGEMONEY_RECHARGE.this);
						build.setTitle("Information");
						build.setMessage(msg);
						build.setIcon(android.R.drawable.ic_dialog_info);
						build.setPositiveButton(getString(R.string.dlg_btn_ok), new android.content.DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								DialogUtils.showPrintDialog(context, hist);
							}
						});
						build.show();
					} else {
						// Without a message piece, msg_retry is used. So after this point tmp is
						// empty only when piece 1 itself is empty.
						if(responsetral.length > 1){
							tmp = responsetral[1];
						}
						else{
							tmp = getString(R.string.msg_retry);
						}
						hist.setStatus("ko");
						hist.setQuantite("" + quantite);
						hist.setSoldeav(avbalance);
						hist.setSoldeap(apbalance);
						Historiques.insert(hist, getApplicationContext());
					// Both failure branches store the "ko" record first and then return to the
					// home screen after the toast.
					if (!TextUtils.isEmpty(tmp)) {
						Toast.makeText(getApplicationContext(), tmp, Toast.LENGTH_LONG).show();
						DialogUtils.openHome(context);
					} else {
						Toast.makeText(getApplicationContext(), "La recharge a échouée veuillez reessayer plus tard", Toast.LENGTH_LONG).show();
						DialogUtils.openHome(context);
					    }
					}
				} catch (Exception e) {
					e.printStackTrace();
					// A parsing failure is reported together with the whole response.
					App.reportError(context, tag, res.toString(), e);
				}
			}
			// The guard is released after every result, so the next submit can start a new
			// recharge.
			rechargeTask = null;

		}
	};
}
