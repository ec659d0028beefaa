/*
 * An Android screen for sending a deposit to a phone number. The user types a recipient or picks
 * one from contacts, enters an amount, passes the local checks, confirms with a PIN, and then a
 * signed request goes out through a ServerRequestTask. The response returns in responseCallback,
 * which records a history entry and shows a success or failure dialog. requestTask is the shared
 * in-flight guard: the validate handler and sendDeposit set and test it, and the callback clears
 * it. sentNumber and sentAmount carry the PIN dialog's values over to the callback, and onResume
 * must run before validation so that locationTracker exists.
 */
package com.solrato.digipos3.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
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
import com.solrato.digipos3.utils.AppUtils;
import com.solrato.digipos3.utils.NetworkChecker;
import com.solrato.digipos3.utils.ServerRequestTask;
import com.solrato.digipos3.utils.WvHttpClient;
import com.solrato.digipos3.utils.FileLogger;
import com.solrato.digipos3.utils.ApiResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EUMOBILE_DEPOT extends BaseActivity implements TextWatcher {
	static {
		JniCall.Load();
	}

	/**
	 * Used as the log tag and also passed to checkResponse and to the error reporter.
	 */
	private final String tag = EUMOBILE_DEPOT.class.getSimpleName();
	private EditText numberInput;
	private EditText amountInput;
	private TextView contactNameView;
	private Button validateButton;
	private ProgressBar progressBar;
	private ImageView contactButton;
	private SharedPreferences preferences;
	private GpsTracker locationTracker;
	/**
	 * Non-null while a deposit request is pending; the validate click returns early while it is
	 * set, so only one request runs at a time.
	 */
	private ServerRequestTask requestTask = null;
	/**
	 * Written by the PIN dialog's OK handler and read by responseCallback, so the history entry
	 * shows what was actually sent even if the inputs change while the request is running.
	 */
	private String sentNumber, sentAmount;
	private Context context;

	@Override
	public void afterTextChanged(Editable s) {
		TextView nameView;
		int length = 0;
		String number;
		// Only numberInput registers this watcher, so the first branch is the one normally taken;
		// in the other branch length stays 0 and no lookup starts.
		if (s.hashCode() == numberInput.getText().hashCode()) {

			length = numberInput.getText().toString().length();
			number = numberInput.getText().toString();
			nameView = contactNameView;
		} else {
			number = "";
			nameView = contactNameView;
		}
		if (length > 0) {
			// The lookup starts once the number has at least 8 characters, and every later edit
			// starts another task; typing a 9-character number triggers lookups at 8 and at 9, and
			// each result overwrites contactNameView.
			if (length >= 8) {
				try {
					new NameLookupTask(getApplicationContext(), number,
							nameView).execute();
				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), e.getMessage(),
							Toast.LENGTH_LONG).show();
				}
			}

		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	/**
	 * Shown when an identical transfer is already in the history; OK goes on to the same PIN
	 * dialog as a first attempt, and Cancel just closes, so nothing is sent.
	 */
	private void confirmRetry(final GpsData data) {

		android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(
				this);
		builder.setTitle("ALERT");
		final TextView tv = new TextView(this);
		tv.setSingleLine(false);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
		tv.setLayoutParams(params);
		tv.setText(this.getString(R.string.dlg_msg_confirm_retry));
		builder.setView(tv);

		builder.setPositiveButton(this.getString(R.string.dlg_btn_ok),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						showPinDialog(data);
					}
				});
		builder.setNegativeButton(this.getString(R.string.dlg_btn_cancel),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				});
		builder.show();
	}

	/**
	 * Resolves the contact name off the UI thread and writes it into the given TextView on the UI
	 * thread; the number comes through the constructor, so execute's varargs are ignored.
	 */
	class NameLookupTask extends AsyncTask<String, Void, String> {
		Context context;
		String number;
		TextView nameView;

		public NameLookupTask(Context context, String number, TextView nameView) {
			this.context = context;
			this.number = number;
			this.nameView = nameView;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(final String... params) {
			return AppUtils.getContactName(context, number);
		}

		@Override
		protected void onPostExecute(final String result) {
			nameView.setText(result);
		}
	}

	@Override
	public void onActivityResult(int reqCode, int resultCode, Intent data) {

		super.onActivityResult(reqCode, resultCode, data);
		// A cancelled picker delivers a null Intent, and returning here avoids calling getData on
		// it.
		if (data == null) {
			return;
		}
		Uri contactData = data.getData();
		Log.v("KIKO", "Got a result: " + contactData.toString());
		String num = "";
		// The picker is launched on Phone.CONTENT_URI, so the last path segment is that phone
		// row's _ID, which selects exactly that row.
		String id = contactData.getLastPathSegment();
		Cursor cursor = getContentResolver().query(Phone.CONTENT_URI, null,
				Phone._ID + "=?", new String[] { id }, null);
		int phoneIdx = cursor.getColumnIndex(Phone.DATA);
		// The field is filled only when exactly one row matches and the request code is 0, the
		// code the contact button uses; the number is reduced to digits first.
		if (cursor.getCount() == 1) {
			if (cursor.moveToFirst()) {
				num = cursor.getString(phoneIdx);
				Log.v("KIKO", "Got phone number: " + num);
				if (reqCode == 0) {
					numberInput.setText(AppUtils.stripNonDigits(num));
				}
			} else {
				Log.w("KIKO", "No results");
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.eumobile_depot);

		numberInput = (EditText) findViewById(R.id.numero_sms);
		amountInput = (EditText) findViewById(R.id.montant_envoi);

		contactNameView = (TextView) findViewById(R.id.txv_nomContact);
		validateButton = (Button) findViewById(R.id.btn_valider);
		progressBar = (ProgressBar) findViewById(R.id.progressBar1);
		contactButton = (ImageView) findViewById(R.id.btn_contact1);
		context = EUMOBILE_DEPOT.this;
		// The same preferences file is read by the validate handler, showPinDialog and
		// responseCallback; with an empty currency the hint ends in "()".
		preferences = getSharedPreferences("wvrechargecamprefs", MODE_PRIVATE);
		String currency = preferences.getString("currency", "");
		amountInput.setHint(getString(R.string.edt_amount) + "(" + currency
				+ ")");
		numberInput.addTextChangedListener(this);

		contactButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(final View v) {
				Intent i = new Intent(Intent.ACTION_PICK,
						Phone.CONTENT_URI);
				startActivityForResult(i, 0);
			}
		});

		validateButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(final View v) {

				// A request is already running
				if (requestTask != null) {
					return;
				}
				String number = numberInput.getText().toString();
				String amount = amountInput.getText().toString();
				SharedPreferences prefs = getSharedPreferences(
						"wvrechargecamprefs", MODE_PRIVATE);
				// Validation order: national prefix applied, empty number, required "237" start,
				// empty amount, balance, then GPS; each failure stops with its own message.
				number = AppUtils.prefixPhone(
						prefs.getString("prefixNational", ""), number);
				// The input is rewritten with digits only. Later reads of numberInput, such as the
				// PIN dialog and the recipient sent (which the history records), see this cleaned value.
				numberInput.setText(AppUtils.stripNonDigits(number));
				if (number.equals("")) {
					numberInput.setError(getString(R.string.msg_errornumber));
					return;
				}
				// The test runs on the prefixed value held in number, not on the digits-only text
				// written back into the field.
				if (!number.startsWith("237")) {
					Toast.makeText(getApplicationContext(),
							getString(R.string.msg_errorallnumberprefix),
							Toast.LENGTH_LONG).show();
					return;
				}
				if (amount.equals("")) {
					amountInput.setError(getString(R.string.msg_erroramount));
					return;
				}
				String currency = prefs.getString("currency", "");
				double amount_value = Double.parseDouble(amount);
				// The balance is rounded up before the comparison, and a missing "soldeWvcard"
				// counts as 0.0; a stored "999.2" becomes 1000, so an amount of 1000 passes.
				double balance = Math.ceil(Double
						.parseDouble(prefs
								.getString("soldeWvcard", "0.0")));
				if (balance >= amount_value) {
					GpsData gpsData = GpsTracker.fetchGpsData(context,
							locationTracker);
					// When no GPS data is available, this handler shows nothing further and sends
					// nothing.
					if (gpsData != null) {
						// numero and montant are built in the same form responseCallback stores
						// (digits only, amount plus space plus currency), so getTransfert can
						// match an earlier entry with the same operator and operation.
						String numero = AppUtils.toDigits(numberInput.getText()
								.toString());
						String montant = amountInput.getText().toString() + " "
								+ currency;
						String operation = "Depot EU Money";
						// Ask for confirmation when the same transfer was already recorded
						if (Historiques.getTransfert(
								getApplicationContext(), numero, montant,
								"EXPRESS UNION MONEY", operation) == null) {
							showPinDialog(gpsData);
						} else {
							confirmRetry(gpsData);
						}
					}
				} else {
					Toast.makeText(getApplicationContext(),
							getString(R.string.msg_errorsolde),
							Toast.LENGTH_LONG).show();
				}
			}
		});

	}

	private void sendDeposit(String login, String montant,
			String numberToSend, String password, GpsData gpsData) {
		// The amount must be a multiple of 50: 1050 passes and 1025 is rejected; the rejection
		// returns before requestTask is set, so validate stays usable.
		if (Integer.parseInt(montant) % 50 != 0) {
			Toast.makeText(getApplicationContext(),
					getString(R.string.msg_erroramountx50),
					Toast.LENGTH_LONG).show();
			return;
		}

		// requestTask is set before the network checks. If the connection check fails, the 8-part
		// check fails, or an exception is caught, it is cleared again so the validate button
		// accepts further taps.
		requestTask = new ServerRequestTask(
				EUMOBILE_DEPOT.this, progressBar, responseCallback, 240000,
				new ArrayList<String>(Arrays
						.asList(new String[] { montant })));
		try {
			NetworkChecker networkChecker = new NetworkChecker(
					getApplicationContext());
			if (networkChecker.hasActiveConnection()) {
				// The native result must split on ";" into exactly 8 parts; tab[0] goes to
				// AppUtils.requestEndpoint, and tab[1] to tab[7] are placed before the values in
				// execute, so the order of the arguments matters.
				String data = JniCall.getCall("eum_depot");
				String tab[] = data.split(";");
				String key;
				if (tab != null && tab.length == 8) {
					SharedPreferences preferences = getSharedPreferences(
							"wvrechargecamprefs", MODE_PRIVATE);
					DeviceID deviceId = AppUtils.buildDeviceId(EUMOBILE_DEPOT.this);
					// An MD5 hex digest of the stored "login" preference followed by IMEI, phone
					// name and SIM serial with no separators; the login request value instead
					// comes from "userId" through showPinDialog.
					String deviceDigest = AppUtils.md5Hex(preferences.getString(
							"login", "")
							+ deviceId.getImei()
							+ deviceId.getNomtelef()
							+ deviceId.getSimSerialNumber());
					// Request signature over login, recipient and amount
					key = login + numberToSend + montant;
					// A static on AppUtils, assigned just before execute so that it holds this
					// request's value when the task starts.
					AppUtils.requestEndpoint = tab[0];
					requestTask.execute(
							JniCall.getServerIp(7),
							tab[1],
							"cashin",
							tab[2],
							login,
							tab[3],
							numberToSend,
							tab[4],
							montant,
							tab[5],
							deviceDigest,
							tab[6],
							password,
							"xgeo",
							""+gpsData.getLatitude(),
							"ygeo",
							""+gpsData.getLongitude(),
							tab[7],
							AppUtils.encodePassword2(key,
									JniCall.getSecretKey()));
					
				} else {
					Toast.makeText(EUMOBILE_DEPOT.this,
							"communication error", Toast.LENGTH_LONG).show();
					requestTask = null;
				}
			} else {
				Toast.makeText(getApplicationContext(),
						getString(R.string.msg_nointernet), Toast.LENGTH_LONG)
						.show();
				requestTask = null;
			}
		} catch (Exception e) {
			requestTask = null;
			e.printStackTrace();
			Toast.makeText(getApplicationContext(),
					getString(R.string.msg_erroroccured), Toast.LENGTH_LONG)
					.show();
		}
	}

	/**
	 * Clears requestTask at the end of every call, whatever the outcome, including when
	 * checkResponse returns null, so the validate button works again.
	 */
	DataCallback responseCallback = new DataCallback() {

		@Override
		public void onResult(ApiResponse response,
				String soldeAvant, String soldeApres, List<Object> dbList) {
			String description = "";
			if (WvHttpClient.checkResponse(context, tag, response) != null) {
				try {
					String res = response.getResponse();
					Log.e(tag, "REPONSE depot argent : "+res);
					final String currency=preferences.getString("currency", "");
					String montant = sentAmount;
					final Historiques history = new Historiques();
					history.setMontant(montant+" "+currency);
					// The contact name is looked up with sentNumber as typed, and the number is
					// then replaced with its digits-only form for storage.
					history.setNumero(sentNumber);
					history.setNom(AppUtils
							.getContactName(getApplicationContext(),
									history.getNumero()));
					history.setNumero(AppUtils.toDigits(sentNumber));
					history.setOperateur("EXPRESS UNION MONEY");
					history.setQuantite("1");
					history.setTypeoperation("Depot EU Money");
					String[] tab = res.split(";");
					// The second ";" field is the status; "X;success" counts as success in any
					// letter case, and a response with no ";" gives an empty description and is
					// handled as a failure.
					description = (tab.length > 1) ? tab[1] : "";
					if (description.equalsIgnoreCase("success")) {
						// A sentAmount that is not numeric throws here, so control goes to the
						// catch and no history entry or dialog is produced.
						Double.parseDouble(montant);
						history.setStatus("ok");
						history.setSoldeav(soldeAvant);
						history.setSoldeap(soldeApres);
						Historiques.insert(history, getApplicationContext());
						AlertDialog.Builder builder = new AlertDialog.Builder(EUMOBILE_DEPOT.this);
						builder.setTitle("Information");
						builder.setMessage(((tab.length > 1) ? (tab[1] + "\n") : "")
								+ getString(R.string.dlg_msg_success));
						builder.setIcon(android.R.drawable.ic_dialog_info);
						builder.setPositiveButton(getString(R.string.dlg_btn_ok),
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										// Printing is offered only after the user acknowledges the
										// success dialog, using the entry already inserted.
										DialogUtils.showPrintDialog(context, history);
									}
								});
						builder.show();
					} else {
						String translatedDescription = getString(R.string.msg_retry);
						// The server's text, when present, comes before the localised retry
						// message, for example "tab[1]\nretry".
						translatedDescription = (tab.length > 1) ? (tab[1] + "\n" + translatedDescription)
								: translatedDescription;
						history.setStatus("ko");
						history.setQuantite("1");
						history.setSoldeav(soldeAvant);
						history.setSoldeap(soldeApres);
						Historiques.insert(history, getApplicationContext());
						DialogUtils.showFailure(context, translatedDescription);
					}
				} catch (Exception e) {
					e.printStackTrace();
					// The raw response goes to the error report; any history insert not yet
					// reached is skipped.
					App.reportError(context, tag, response.toString(), e);
				}
			}
			requestTask = null;
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		// A new tracker is created on every resume and stopped in onStop, so validation always
		// uses the current one.
		locationTracker = new GpsTracker(context);
	}

	@Override
	protected void onStop() {
		try {
			if (this.locationTracker != null) {
				locationTracker.stopTracking();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onStop();
	}

	/**
	 * Shows the recipient and amount as they are when the dialog opens, but the OK handler reads
	 * the inputs again at click time.
	 */
	private void showPinDialog(final GpsData gpsData) {
		android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(
				this);
		builder.setTitle("Details " + getString(R.string.tv_depoteumobile_title));
		try {
			LinearLayout linearLayout = new LinearLayout(this);
			linearLayout.setOrientation(LinearLayout.VERTICAL);
			linearLayout.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
			final EditText editText = new EditText(this);
			editText.setInputType(InputType.TYPE_CLASS_NUMBER
					| InputType.TYPE_NUMBER_VARIATION_PASSWORD);
			editText.setHint(getString(R.string.dlg_edt_enterpin));
			String currency = preferences.getString("currency", "");
			String description = (getString(R.string.dlg_tv_depoteumobile))+"\n"
					+ (getString(R.string.dlg_tv_number))
					+ numberInput.getText().toString() + "\n"
					+ (getString(R.string.dlg_tv_amount))
					+ amountInput.getText().toString() + "   "
					+ currency + "\n";
			final TextView tv = new TextView(this);
			tv.setSingleLine(false);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
			tv.setLayoutParams(params);
			tv.setText(description);
			linearLayout.addView(tv);
			linearLayout.addView(editText);
			builder.setView(linearLayout);
			builder.setPositiveButton(this.getString(R.string.dlg_btn_ok),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							final String password = editText.getText()
									.toString();
							final String numberToSend = numberInput.getText()
									.toString();
							// The round trip through int drops leading zeros: "0500" is sent as
							// "500", while sentAmount keeps "0500" for the history.
							final int montant = Integer.parseInt(amountInput
									.getText().toString());
							// The request's login value is the "userId" preference, not the
							// "login" key used in the device digest.
							final String login = EUMOBILE_DEPOT.this
									.getSharedPreferences(
											"wvrechargecamprefs", MODE_PRIVATE)
									.getString("userId", "");
							// Kept for the history; the amount as typed, since montant is its int-parsed form.
							sentNumber = numberToSend;
							sentAmount = amountInput.getText().toString();
							sendDeposit(login, montant + "",
									numberToSend, password, gpsData);
							// The keyboard is hidden after sendDeposit returns, whether it started
							// a request or showed an error.
							AppUtils.hideKeyboard(context);
						}
					});
			builder.setNegativeButton(this.getString(R.string.dlg_btn_cancel),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {

						}
					});
			final AlertDialog dialog = builder.create();
			// The keyboard is set to stay visible when the dialog is created and again whenever
			// the PIN field gains focus.
			dialog.getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
			editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if (hasFocus) {
						dialog.getWindow()
								.setSoftInputMode(
										WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
					}
				}
			});
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(this, getString(R.string.msg_erroroccured),
					Toast.LENGTH_LONG).show();
			FileLogger.appendLogWithError(tag, "", e);
		}
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}
}
