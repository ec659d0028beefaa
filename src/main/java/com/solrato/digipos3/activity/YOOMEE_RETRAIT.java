/*
 * Runs a mobile-money withdrawal screen: the user enters a phone number and an amount, the account
 * holder is looked up over HTTP, and a details dialog asks for a PIN before a signed withdrawal
 * request is sent. Control passes from the Valider click through field checks and a duplicate
 * check against stored history, then to checkAccount (or a retry confirmation that leads back to
 * it). The lookup result feeds showDetailsDialog, which calls submitWithdrawal, and
 * withdrawCallback records the outcome. pendingTask, sentNumber and sentAmount are shared between
 * the request and its callback, and a GpsTracker lives from onResume to onStop.
 */
package com.solrato.digipos3.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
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
import com.solrato.digipos3.jni.JniCall;
import com.solrato.digipos3.model.DeviceID;
import com.solrato.digipos3.model.GpsData;
import com.solrato.digipos3.model.Historiques;
import com.solrato.digipos3.utils.WvHttpClient;
import com.solrato.digipos3.utils.FileLogger;
import com.solrato.digipos3.utils.AppUtils;
import com.solrato.digipos3.utils.ApiResponse;
import com.solrato.digipos3.utils.ServerRequestTask;
import com.solrato.digipos3.utils.HttpRequestTask;
import com.solrato.digipos3.utils.NetworkChecker;
import com.solrato.digipos3.callbacks.DataCallback;
import com.solrato.digipos3.callbacks.StringListCallback;
import com.solrato.digipos3.gps.GpsTracker;
import com.solrato.digipos3.dialogs.DialogUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public class YOOMEE_RETRAIT extends AppCompatActivity implements TextWatcher {
	
	static {
		JniCall.Load();
	}
	/**
	 * Assigned in onCreate and used by the callbacks and dialogs, so they must not run before
	 * onCreate has finished.
	 */
	private Context context;
	private SharedPreferences prefs;
	private final String logTag = YOOMEE_RETRAIT.class.getSimpleName();
	private Button btnValider;
	private EditText edtNumero, edtMontant;
	private TextView txvNomContact;
	private ImageView btnContact;
	/**
	 * Non-null from the moment a withdrawal is prepared until its callback ends; while it is set,
	 * the Valider click does nothing, which blocks a second submission.
	 */
	private ServerRequestTask pendingTask=null;
	/**
	 * Saved by submitWithdrawal so that withdrawCallback records the number and amount that were
	 * actually sent, not whatever is in the fields by then.
	 */
	private String sentNumber, sentAmount;
	private ProgressBar pBar;
	private boolean noMomoAccount = false;
	public YOOMEE_RETRAIT() {
	}
	/**
	 * Stays null until the first onResume, so GPS reads made before that receive null.
	 */
	private GpsTracker gpsTracker;
	@Override
	protected void onResume() {
		super.onResume();
		// A new tracker is built on every resume, and the one from the previous resume has been
		// stopped in onStop.
		gpsTracker = new GpsTracker(context);
	}

	@Override
	protected void onStop() {
		try {
			// Stopping is guarded because the tracker may never have been created, and a failure
			// here must not keep super.onStop from running.
			if (gpsTracker != null)
				gpsTracker.stopTracking();
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onStop();
	}
	
	/**
	 * Shown when a matching transfer is already in history; confirming starts the account lookup
	 * again from the number field.
	 */
	private void showRetryConfirm(final GpsData gpsData){
		AlertDialog.Builder alertbox = new AlertDialog.Builder(YOOMEE_RETRAIT.this);
		alertbox.setTitle("ALERT");
		TextView text = new TextView(YOOMEE_RETRAIT.this);
		text.setSingleLine(false);
		text.setLayoutParams(new LinearLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
				1.0f));
		text.setText(getString(R.string.dlg_msg_confirm_retry));

		alertbox.setView(text);
		alertbox.setPositiveButton(getString(R.string.dlg_btn_ok),
				new DialogInterface.OnClickListener() {

					// Reads the number from the field at click time, so the value used is the one
					// Valider already normalised.
					public void onClick(DialogInterface arg0, int arg1) {
						String phone = edtNumero.getText().toString();
						YOOMEE_RETRAIT.this.checkAccount(phone);
					}
				});
		alertbox.setNegativeButton(getString(R.string.dlg_btn_cancel),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface arg0, int arg1) {
					}
				});
		alertbox.show();
	}
	
	/**
	 * Fetches a call description from JniCall and splits it on ';' into exactly two fields; any
	 * other count stops with a toast before a request is made.
	 */
	private void checkAccount(String numero){
		String accountCheck = JniCall.getCall("inforeq_yoomeemob");
		String[] callFields = accountCheck.split(";");
		if (callFields == null || !(callFields.length == 2)) {
			Toast.makeText(this, "communication error", Toast.LENGTH_LONG).show();
			return;
		}
		try{
		// The first field is appended to the server address to form the URL, and the second field
		// is sent together with the number; accountCheckCallback receives the reply.
		new HttpRequestTask(this, pBar, 0, WvHttpClient.Method.JSON, accountCheckCallback).execute(JniCall.getServerIp(4)+callFields[0],callFields[1],numero);
		} catch (Exception e1) {
			Toast.makeText(this, "erreur service", Toast.LENGTH_LONG).show();
			e1.printStackTrace();
		}
	}
	
	/**
	 * Builds and starts the withdrawal request and needs all of the following: the PIN from the
	 * dialog, GPS data, the account id from the lookup, and a call description that splits into
	 * exactly 12 fields.
	 */
	private void submitWithdrawal(final String numero, final String montant,final GpsData gpsData, final String pin, final String clientAccountId){
		final String retraitCall = JniCall.getCall("yoomeemob_retrait");
		final String[] cashOuts = retraitCall.split(";");
		if (cashOuts == null || !(cashOuts.length == 12)) {
			Toast.makeText(this, "communication error", Toast.LENGTH_LONG).show();
			return;
		}
		// The task is assigned before the connectivity check. If there is no connection or an
		// exception occurs, pendingTask is cleared again so the Valider button keeps working.
		pendingTask = new ServerRequestTask(this,	pBar, withdrawCallback, 360000, new ArrayList<String>(Arrays.asList(montant)));				
		sentNumber = numero;
		sentAmount = montant;
		try{
			final NetworkChecker netChecker = new NetworkChecker(
					getApplicationContext());
			if (!netChecker.hasActiveConnection()) {
				Toast.makeText(getApplicationContext(),
						getString(R.string.msg_nointernet), Toast.LENGTH_LONG)
						.show();
				pendingTask = null;
				return;
			}
			final SharedPreferences prefs = getSharedPreferences(
					"wvrechargecamprefs", MODE_PRIVATE);
			final String login = prefs.getString("login", "");
			final DeviceID devId = AppUtils.buildDeviceId(this);
			// The device id is the MD5 hex of login, IMEI, phone name and SIM serial concatenated
			// in that order; a change to the order or to any part gives a different id.
			final String deviceId = AppUtils.md5Hex(login + devId.getImei() + devId.getNomtelef() + devId.getSimSerialNumber());
			final String email = prefs.getString("email", "");
			final String phone = AppUtils.stripNonDigits(prefs.getString("phone", ""));
			final String userId = prefs.getString("userId", "");
			// Field 0 of the call description is stored in a shared static field of AppUtils
			// rather than passed to the task, so it has to be set before execute.
			AppUtils.requestEndpoint = cashOuts[0];
			// The int 2 becomes "2" in the concatenation, which matches the "2" sent below; the
			// order montant, email, phone, numero, login, userId, 2, clientAccountId has to match
			// the values sent.
			String signature1 = montant+ email+ phone+ numero+ login+ userId+ 2+ clientAccountId;
		String signature = AppUtils.encodePassword2(signature1, JniCall.getSecretKey());
		// After the server address, the arguments come in pairs, each name followed by its value;
		// fields 1 to 11 of the call description supply most of the names.
		pendingTask.execute(JniCall.getServerIp(7),  cashOuts[1], montant,cashOuts[2],
				numero, cashOuts[3], email, cashOuts[4], phone, cashOuts[5], login,
				cashOuts[6], userId, cashOuts[7], "2",
				cashOuts[8], deviceId, cashOuts[9], "cashoutyoomeemob",
				cashOuts[11], pin, "code", clientAccountId, "xgeo", ""+ gpsData.getLatitude(),
				"ygeo", ""+ gpsData.getLongitude(),cashOuts[10], signature);
		} catch (Exception e1) {
			pendingTask = null;
			Toast.makeText(this, "connection error :"+e1.getMessage(), Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * Handles the account lookup reply: it opens the details dialog only when the JSON holds both
	 * a name and an id.
	 */
	StringListCallback accountCheckCallback = new StringListCallback() {

		@SuppressLint("DefaultLocale")
		@Override
		public void onResult(ApiResponse response,
				List<String> params) {
			// checkResponse returns null for a reply that cannot be used, and handling stops here;
			// pendingTask is not involved because the lookup never sets it.
			if (WvHttpClient.checkResponse(context, logTag, response) == null) return;
			String res = response.getResponse();
			Log.e(logTag, "REPONSE check account : " + res);
			try {
				JSONObject json = new JSONObject(res);

				// A reply that lacks either key is ignored without any message to the user.
				if (json.has("name") && json.has("id")) {
					final String name = json.getString("name");
					final String id = json.getString("id");
					// The server can send the text "null" for an unknown account; in that case an
					// information dialog is shown and no PIN is asked for.
					if(name.equalsIgnoreCase("null") || id.equalsIgnoreCase("null")){
						AlertDialog.Builder alertbox = new AlertDialog.Builder(YOOMEE_RETRAIT.this.context);
						alertbox.setTitle("Information");
						alertbox.setMessage(getString(R.string.dlg_msg_lost));
						alertbox.setIcon(android.R.drawable.ic_dialog_info);
						alertbox.setPositiveButton(getString(R.string.dlg_btn_ok),
								new DialogInterface.OnClickListener() {

									public void onClick(DialogInterface arg0, int arg1) {

									}
								});
						alertbox.show();
						return;
					}
			
					// GPS is read again here rather than reused from the Valider click; with no
					// fix, the flow stops.
					GpsData gpsData = GpsTracker
							.fetchGpsData(YOOMEE_RETRAIT.this.context, gpsTracker);
					if (gpsData == null) {
						return;
					}
					final String phone = YOOMEE_RETRAIT.this.edtNumero
							.getText().toString();
					final String montant = YOOMEE_RETRAIT.this.edtMontant
							.getText().toString();
					// The PIN is passed as empty because it is typed into the dialog itself; name
					// and id come from the lookup.
					YOOMEE_RETRAIT.this.showDetailsDialog(phone, montant,
							gpsData, "", name, id);
				}
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(YOOMEE_RETRAIT.this.getApplicationContext(), "une erreur s'est produite",
						Toast.LENGTH_LONG).show();
			}
		}
	};
	/**
	 * Handles the withdrawal reply, writes a history entry for success and for failure alike, and
	 * always releases pendingTask before it returns.
	 */
	DataCallback withdrawCallback = new DataCallback() {

		@Override
		public void onResult(ApiResponse response,String solde_av, String solde_ap,List<Object> list) {
			// pendingTask is cleared on an unusable reply, so the user can submit again.
			if (WvHttpClient.checkResponse(context, logTag, response) == null) {
				pendingTask=null;
				return;
			}
			String res = response.getResponse();
			Log.e(logTag, "REPONSE retrait : " + res);

			final String phone = sentNumber;
			final String montant = sentAmount;
			final Historiques historique = new Historiques();
			historique.setMontant(montant + " Fcfa");
			historique.setNumero(phone);
			// The name comes from the phone-book lookup shown under the number field, not from the
			// account name returned by the server.
			historique
					.setNom(YOOMEE_RETRAIT.this.txvNomContact.getText().toString());
			historique.setOperateur("YOOMEE MOBILE");
			historique.setQuantite("1");
			historique.setTypeoperation("Retrait YOOMEE");
			try {
				// The reply is ';'-separated: field 0 is compared with OK, field 1 holds the error
				// text, and field 2 (when present) is the request id.
				final String replyParts[] = res.split(";");
				if (replyParts.length > 2)
					try {
						historique.setReqid(replyParts[2]);
					} catch (Exception e) {
						e.printStackTrace();
					}
				// Example: "OK;x;123" counts as success and stores 123 as the request id, while
				// "KO;message" stores status ko and shows "message".
				if (replyParts[0].equalsIgnoreCase("OK")) {
					historique.setStatus("ok");
					historique.setSoldeav(solde_av);
					historique.setSoldeap(solde_ap);
					// The operator and type strings set above must stay equal to the ones the
					// Valider click passes to Historiques.getTransfert, or the duplicate check
					// will not find this entry.
					Historiques.insert(historique,
							YOOMEE_RETRAIT.this.getApplicationContext());
					AlertDialog.Builder alertbox = new AlertDialog.Builder(YOOMEE_RETRAIT.this);
					alertbox.setTitle("Information");
					alertbox.setMessage(getString(R.string.dlg_msg_retraityoomee_success));
					alertbox.setIcon(android.R.drawable.ic_dialog_info);
					alertbox.setPositiveButton(getString(R.string.dlg_btn_ok),
							new DialogInterface.OnClickListener() {

								public void onClick(DialogInterface arg0, int arg1) {
									// The print dialog receives the same history object that was
									// just inserted.
									DialogUtils.showPrintDialog(context, historique);
								}
							});
					alertbox.show();
				} else {
					final String retryStr = getString(R.string.msg_retry);
					// A reply without a second field, such as "KO", falls back to the generic
					// retry message.
					final String errorMsg = replyParts.length > 1 ? replyParts[1]
							: retryStr;
					historique.setStatus("ko");
					historique.setQuantite("1");
					historique.setSoldeav(solde_av);
					historique.setSoldeap(solde_ap);
					Historiques.insert(historique,
							YOOMEE_RETRAIT.this.getApplicationContext());
					DialogUtils.showFailure(YOOMEE_RETRAIT.this, errorMsg);
				}
			} catch (Exception e) {
				e.printStackTrace();
				App.reportError(context, logTag, response.toString(), e);
			}
			// Also reached after an exception in parsing, because the catch above does not return.
			pendingTask=null;
		}
	};
	/**
	 * Builds the confirmation dialog in code: first a summary of number and amount, then a row
	 * with the client name and a hidden progress bar, then a numeric PIN field.
	 */
	private void showDetailsDialog(final String phone, final String montant, final GpsData gpsData, final String pin, final String clientName, final String clientAccountId){
		final AlertDialog.Builder b = new AlertDialog.Builder(this);
		b.setTitle("Details " + getString(R.string.tv_retraityoomee_title));
		LinearLayout dialogLayout = null;
		LinearLayout.LayoutParams params = null;
		LinearLayout nameRow = null;
		LinearLayout.LayoutParams params2 = null;
		final ProgressBar progressBar;
		LinearLayout.LayoutParams params_progress;
		try {
			dialogLayout = new LinearLayout(this);
			dialogLayout.setOrientation(LinearLayout.VERTICAL);
			params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(5, 2, 2, 0);
			dialogLayout.setLayoutParams(params);

			nameRow = new LinearLayout(this);
			nameRow.setOrientation(LinearLayout.HORIZONTAL);
			params2 = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			params2.setMargins(2, 0, 0, 0);
			params2.gravity = Gravity.CENTER_VERTICAL;
			nameRow.setLayoutParams(params2);

			// Created hidden, at a fixed 30 by 30 size, next to the name label.
			progressBar = new ProgressBar(this);
			progressBar.setIndeterminate(true);
			progressBar.setVisibility(View.GONE);
			params_progress = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			params_progress.setMargins(2, 0, 40, 0);
			params_progress.height = 30;
			params_progress.width = 30;
			progressBar.setLayoutParams(params_progress);

			final TextView text = new TextView(this);
			text.setLayoutParams(new LinearLayout.LayoutParams(
					android.view.ViewGroup.LayoutParams.MATCH_PARENT,
					android.view.ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
			text.setTypeface(null, Typeface.BOLD);
			text.setHint(getString(R.string.dlg_tv_clientname));
			nameRow.addView(text);
			nameRow.addView(progressBar);

			final EditText pinField = new EditText(this);
			// A numeric password input, so the PIN is masked while it is typed.
			pinField.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
			pinField.setHint(getString(R.string.dlg_edt_enterpin));
			pinField.addTextChangedListener(new android.text.TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {
				}

				@Override
				public void beforeTextChanged(CharSequence arg0, int arg1,
						int arg2, int arg3) {
				}

				@Override
				public void afterTextChanged(Editable arg0) {
				}
			});
			final TextView text2 = new TextView(this);
			text2.setSingleLine(false);
			text2.setLayoutParams(new LinearLayout.LayoutParams(
					android.view.ViewGroup.LayoutParams.MATCH_PARENT,
					android.view.ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
			// The summary starts with a blank line and adds " Fcfa" after the amount; the catch
			// branch appends the same text.
			StringBuilder sb = new StringBuilder();
			sb.append("\n");
			sb.append(getString(R.string.dlg_tv_number) + phone);
			sb.append("\n");
			try {
				sb.append(getString(R.string.dlg_tv_amount)
						+ montant);
				sb.append(" Fcfa");
				sb.append("\n");
			} catch (Exception e) {
				sb.append(getString(R.string.dlg_tv_amount)
						+ montant);
				sb.append(" Fcfa");
				sb.append("\n");
				e.printStackTrace();
			}

			try {
				text.setText(getString(R.string.dlg_tv_clientname)+ clientName);
			} catch (Exception e) {
				e.printStackTrace();
			}
			text2.setText(sb.toString());
			dialogLayout.addView(text2);
			dialogLayout.addView(nameRow);
			dialogLayout.addView(pinField);
			b.setView(dialogLayout);
			b.setPositiveButton(getString(R.string.dlg_btn_ok),
					new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface arg0, int arg1) {
							// OK sends only when noMomoAccount is false and the PIN is not empty;
							// in every other case a toast is shown.
							if (!noMomoAccount) {
								String pinT = pinField.getText().toString();
								if (pinT != null && !pinT.isEmpty()) {
									// Number and amount are read again from the fields, not taken
									// from the dialog parameters.
									final String phone = YOOMEE_RETRAIT.this.edtNumero
											.getText().toString();
									final String montant = YOOMEE_RETRAIT.this.edtMontant
											.getText().toString();
									// clientAccountId is the account id from the lookup. It is sent
									// with the request and is also part of the signature.
									YOOMEE_RETRAIT.this.submitWithdrawal(phone, montant, gpsData, pinT, clientAccountId);
								} else {
									Toast.makeText(
											YOOMEE_RETRAIT.this.getApplicationContext(),
											"Saisir le PIN", Toast.LENGTH_LONG)
											.show();
								}
							} else {
								Toast.makeText(
										YOOMEE_RETRAIT.this.getApplicationContext(),
										"number with no mobile money account",
										Toast.LENGTH_LONG).show();
							}

						}

					});
			b.setNegativeButton(getString(R.string.dlg_btn_cancel),
					new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface arg0, int arg1) {
						}
					});
			b.show();
		} catch (Exception e7) {
			e7.printStackTrace();
			Toast.makeText(this, getString(R.string.msg_erroroccured),
					Toast.LENGTH_LONG).show();
			FileLogger.appendLogWithError(logTag, "", e7);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {

		String text = "";
		TextView textV = txvNomContact;
		// Compares hash codes to tell which Editable changed; for any other source, text stays
		// empty and nothing happens.
		if (s.hashCode() == edtNumero.getText().hashCode()) {
			text = edtNumero.getText().toString();
			textV = txvNomContact;
		}
		int length = text.length();
		// Example: "1234567" (7 characters) does no lookup, while "12345678" looks up the name; a
		// lookup failure shows its message in a toast.
		if ((length > 0) && (length >= 8)) {
			try {
				String name = AppUtils.getContactName(getApplicationContext(), text);
				textV.setText(name);
				return;
			} catch (Exception e) {
				Toast.makeText(getApplicationContext(), e.getMessage(),
						Toast.LENGTH_LONG).show();
				return;
			}
		}
		
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onActivityResult(int reqCode, int resultCode, Intent data) {
		super.onActivityResult(reqCode, resultCode, data);
		if (data != null) {
			final Uri uri = data.getData();
			Log.v("JOJO", "Got a result: " + uri.toString());
			// The last path segment of the returned URI is used as the Phone _ID to query the
			// number.
			final String id = uri.getLastPathSegment();
			Cursor cursor = getContentResolver()
					.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
							null,
							ContactsContract.CommonDataKinds.Phone._ID + "=?",
							new String[] { id },
							null);
			final int numberIdx = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);

			// The result is used only when exactly one row matches.
			if (cursor.getCount() == 1) {
				if (cursor.moveToFirst()) {
					final String number = cursor.getString(numberIdx);
					Log.v("JOJO", "Got phone number: " + number);
					if (reqCode == 0) { // change the field!
						// Setting the text fires afterTextChanged, which then looks up the contact
						// name for the new number.
						edtNumero.setText(AppUtils.stripNonDigits(number));
					}
				} else {
					Log.w("JOJO", "No results");
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yoomee_retrait);
		btnValider = (Button) findViewById(R.id.btn_valider);
		edtNumero = (EditText) findViewById(R.id.edt_numero);
		edtMontant = (EditText) findViewById(R.id.edt_montant);
		pBar = (ProgressBar) this.findViewById(R.id.progressBar1);
		prefs = getSharedPreferences("wvrechargecamprefs", MODE_PRIVATE);
		context = this;
		btnContact = (ImageView) this.findViewById(R.id.btn_contact1);
		txvNomContact = (TextView) this.findViewById(R.id.txv_nomContact1);
		// The activity is the TextWatcher for the number field only, and afterTextChanged relies
		// on that.
		edtNumero.addTextChangedListener(this);
		btnContact.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(Intent.ACTION_PICK,
						ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
				// Request code 0 is the value onActivityResult checks before it writes the number.
				startActivityForResult(intent, 0);
			}
		});

		btnValider.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Ignores taps while a withdrawal is in flight.
				if (pendingTask != null)
					return;
				String phone = edtNumero.getText().toString();
				String montant = edtMontant.getText().toString();
				final SharedPreferences prefs = getSharedPreferences(
						"wvrechargecamprefs", MODE_PRIVATE);
				final String prefixNational = prefs.getString("prefixNational",
						"");
				// The national prefix saved in preferences is applied first; the digits-only form
				// is then written back to the field, which also refreshes the contact name.
				phone = AppUtils.prefixPhone(prefixNational, phone);
				edtNumero.setText(AppUtils.stripNonDigits(phone));
				if (phone == null || phone.equals("")) {
					Toast.makeText(getApplicationContext(),
							getString(R.string.msg_errornumber),
							Toast.LENGTH_LONG).show();
					return;
				}
				// The checks run in order: number not empty, number starts with 237, number is
				// exactly 12 characters long (237 plus 9 digits), then amount not empty; the first
				// that fails shows its message.
				boolean validCountry = phone.startsWith("237");

				if (!validCountry) {
					Toast.makeText(getApplicationContext(),
							getString(R.string.msg_errorallnumberprefix),
							Toast.LENGTH_LONG).show();
					return;
				}
				boolean validForCountry = phone.length() == 12;
				if (!validForCountry) {
					Toast.makeText(getApplicationContext(),
							getString(R.string.msg_errornumbercount),
							Toast.LENGTH_LONG).show();
					return;
				}

				if (montant == null || montant.equals("")) {
					Toast.makeText(getApplicationContext(),
							getString(R.string.msg_erroramount),
							Toast.LENGTH_LONG).show();
					return;
				}
				// A GPS fix is required before going further; without one, the click ends.
				GpsData gpsData = GpsTracker
						.fetchGpsData(YOOMEE_RETRAIT.this.context, gpsTracker);
				if (gpsData == null) {
					return;
				}
				// " Fcfa" is appended to match how withdrawCallback stores amounts, so that
				// getTransfert can find an earlier matching entry.
				String monnt = montant + " Fcfa";
				Historiques history = Historiques.getTransfert(
						getApplicationContext(), phone, monnt,
						"YOOMEE MOBILE", "Retrait YOOMEE");
				// With no matching entry, the lookup starts at once; otherwise the user must first
				// confirm the retry.
				if (history == null) {
					YOOMEE_RETRAIT.this.checkAccount(phone);
				} else {
					YOOMEE_RETRAIT.this.showRetryConfirm(gpsData);

				}
			}
		});
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

}
