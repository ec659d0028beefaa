/*
 * Runs a cash-in deposit screen that takes three server round trips, with the serverTask field
 * guarding against overlapping submits. The submit button checks the beneficiary number, the
 * amount, the stored sender phone and the stored balance. It then looks for a matching earlier
 * deposit in the local history and calls requestInit. A status "0" reply opens the code-entry
 * dialog, which also fires requestCode; an 8-character code leads to the PIN dialog and then to
 * submitDepot. submitDepot builds a name/value array from semicolon-separated config returned by
 * JniCall and runs a ServerRequestTask, whose depotCallback stores a Historiques record and shows
 * the outcome.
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
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.solrato.digipos3.R;
import com.solrato.digipos3.callbacks.DataCallback;
import com.solrato.digipos3.callbacks.StringListCallback;
import com.solrato.digipos3.dialogs.DialogUtils;
import com.solrato.digipos3.gps.GpsTracker;
import com.solrato.digipos3.jni.JniCall;
import com.solrato.digipos3.model.DeviceID;
import com.solrato.digipos3.model.GpsData;
import com.solrato.digipos3.model.Historiques;
import com.solrato.digipos3.utils.ApiResponse;
import com.solrato.digipos3.utils.AppUtils;
import com.solrato.digipos3.utils.FileLogger;
import com.solrato.digipos3.utils.HttpRequestTask;
import com.solrato.digipos3.utils.NetworkChecker;
import com.solrato.digipos3.utils.ServerRequestTask;
import com.solrato.digipos3.utils.WvHttpClient;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

/**
 * Also serves as the TextWatcher registered on the numero field in onCreate, so the three watcher
 * callbacks below react only to edits of the beneficiary number.
 */
public class Yup_depot extends BaseActivity implements TextWatcher{

	/**
	 * Tag shared by Log output, FileLogger entries and every WvHttpClient.validateResponse call in
	 * this activity.
	 */
	private  final String logTag=Yup_depot.class.getSimpleName();
	private EditText numero;
	private EditText montant;
	private Button valider;
	private ImageView contact;
	private TextView nomContact;
	private ProgressBar pd;

	private SharedPreferences sharedpreferences;
	private Context context;
	/**
	 * Non-null while a deposit request is in flight, and the submit button returns at once while
	 * it is set. submitDepot sets it back to null on each of its failure branches, and
	 * depotCallback clears it when a response arrives.
	 */
	private ServerRequestTask serverTask=null;
	/**
	 * Captured when the deposit is sent, so depotCallback records the number and amount that went
	 * out rather than whatever the fields hold when the reply arrives.
	 */
	private String sentNumber, sentAmount;
	/**
	 * Recreated in each onResume and stopped in onStop; GpsTracker.fetchGpsData reads it when
	 * coordinates are needed.
	 */
	private GpsTracker tracker;


	static {
		// Runs once when the class is initialized, before any instance calls JniCall.getCall,
		// getServerIp or getSecretKey.
		JniCall.Load();
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		TextView myTextView = null;
		String phoneNumber = "";
		int nbCaractere = 0;

		// Only numero registers this watcher, so this match picks it as the source; when it does
		// not match, nbCaractere stays 0 and nothing runs.
		if (s.hashCode() == numero.getText().hashCode()) {
			nbCaractere = numero.getText().toString().length();
			phoneNumber = numero.getText().toString();
			myTextView = nomContact;

		}

		// Lookups start at 8 characters and run again on each later keystroke, each in a new
		// ContactNameTask. Below 8 characters nomContact is not cleared, so a previously found
		// name stays shown.
		if(nbCaractere>0){
			if (nbCaractere >= 8) {
				try {
					ContactNameTask cntcTask = new ContactNameTask(
							getApplicationContext(), phoneNumber, myTextView);
					cntcTask.execute();
				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), e.getMessage(),
							Toast.LENGTH_LONG).show();
				}
			}
		}

	}


	/**
	 * Receives the contact picker result started by the contact button and copies the chosen phone
	 * number into numero as digits only.
	 */
	@Override
	public void onActivityResult(int reqCode, int resultCode, Intent data) {
		super.onActivityResult(reqCode, resultCode, data);
		// When no Intent comes back, for example after the picker is dismissed, the field is left
		// unchanged.
		if (data != null) {
			Uri uri = data.getData();
			Log.v("JOJO", "Got a result: " + uri.toString());

			// get the phone entry id from the Uri
			String id = uri.getLastPathSegment();

			// query the selected phone entry
			Cursor cursor = getContentResolver().query(Phone.CONTENT_URI,
					null, Phone._ID + "=?", new String[] { id }, null);

			// Phone.DATA is the column that holds the phone number in the contacts provider's
			// phone table.
			int phoneIdx = cursor.getColumnIndex(Phone.DATA);

			// The query filters on one row id, so only an exact single match is used; zero rows
			// leave the field untouched.
			if (cursor.getCount() == 1) {
				// let's just get the first phone
				if (cursor.moveToFirst()) {
					String phoneNumber = cursor.getString(phoneIdx);
					Log.v("JOJO", "Got phone number: " + phoneNumber);
					// Request code 0 is the one passed to startActivityForResult by the contact
					// button; any other code is ignored.
					switch (reqCode) {
						case 0:
							numero.setText(AppUtils.stripNonDigits(phoneNumber));
							break;

					}
				} else {
					Log.w("JOJO", "No results");
				}
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yup_depot);


		numero = (EditText) findViewById(R.id.numero_sms);
		montant = (EditText) findViewById(R.id.montant_envoi);

		nomContact = (TextView) findViewById(R.id.txv_nomContact);
		valider = (Button) findViewById(R.id.btn_valider);
		pd = (ProgressBar) findViewById(R.id.progressBar1);
		contact = (ImageView) findViewById(R.id.btn_contact1);
		context = this;
		numero.addTextChangedListener(this);
		sharedpreferences = this.getSharedPreferences(
				"wvrechargecamprefs", Context.MODE_PRIVATE);

		// A caller may pass "contactNumber" in the Intent. It is reduced to digits and prefixed
		// with "237" before being shown, and any failure here is only printed.
		try {
			String contactNumber = getIntent().getStringExtra("contactNumber");
			if(contactNumber!=null && !contactNumber.equals("")){
				String contactNumber2=AppUtils.stripNonDigits(contactNumber);
				String phone=AppUtils.prefixPhone("237", contactNumber2);
				numero.setText(phone);
			}
		}catch(Exception e){e.printStackTrace();}

		contact.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_PICK,
						Phone.CONTENT_URI);
				Yup_depot.this.startActivityForResult(intent, 0);
			}
		});


		// Checks run in a fixed order, and the first failure returns with an error on the field, a
		// toast or, for the stored email and phone, silently. Only a request that passes every
		// check and has GPS data reaches requestInit or confirmRetry.
		valider.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// A deposit is already pending, so a second tap does nothing until serverTask is
				// cleared.
				if(serverTask!=null) return;
				String n = numero.getText().toString();
				String amnt = montant.getText().toString();
				String email = sharedpreferences.getString("email", "");
				String phone = sharedpreferences.getString("phone", "");
				phone = AppUtils.stripNonDigits(phone);
				SharedPreferences prefs = Yup_depot.this.getSharedPreferences("wvrechargecamprefs", Context.MODE_PRIVATE);
				// The stored national prefix is applied to both the beneficiary and the sender
				// numbers before the "237" checks. The field is then rewritten with the digits of
				// the prefixed beneficiary number.
				String prefixNational = prefs.getString("prefixNational","");
				n = AppUtils.prefixPhone(prefixNational, n);
				phone = AppUtils.prefixPhone(prefixNational, phone);
				numero.setText(AppUtils.stripNonDigits(n));
				if (n.equals("")) {
					numero.setError(getString(R.string.msg_errornumber));
					return;
				}
				if (!n.startsWith("237")) {
					Toast.makeText(getApplicationContext(), getString(R.string.msg_errorallnumberprefix), Toast.LENGTH_LONG).show();
					return;
				}
				if (amnt.equals("")) {
					montant.setError(getString(R.string.msg_erroramount));
					return;
				}
				if (email.equals("")) {
					return;
				}
				if (phone.equals("")) {
					return;
				}
				if (!phone.startsWith("237")) {
					Toast.makeText(getApplicationContext(), getString(R.string.msg_errorallnumberprefix), Toast.LENGTH_LONG).show();
					return;
				}
				// A sender number of "237" plus nine digits has 12 characters; any other length is
				// refused.
				if (phone.length() != 12) {
					Toast.makeText(getApplicationContext(), getString(R.string.msg_errornumbercount), Toast.LENGTH_LONG).show();
					return;
				}
				String currencyId =sharedpreferences.getString("currencyId", "");
				String currency = sharedpreferences.getString("currency", "");
				// The amount is parsed as a double for the balance comparison and must also parse
				// as an int. For example, "12.5" fails the int parse and marks the amount field
				// with an error.
				double montantd=Double.parseDouble(amnt);
				try {
					Integer.parseInt(amnt);
				} catch (NumberFormatException e) {
					montant.setError(getString(R.string.msg_erroramount));
					return;
				}

				if(currencyId.equals("2")) {
					// The amount must be a multiple of 50: 175 leaves 25 and is rejected, while
					// 150 passes. The rule applies only when currencyId is "2".
					int montanModul = ((int) montantd % 50);
					if (montanModul != 0) {
						Toast.makeText(getApplicationContext(), getString(R.string.msg_erroramountx50), Toast.LENGTH_LONG).show();
						return;
					}
				}

				// The stored balance is rounded up before comparing. A balance of "149.2" becomes
				// 150, so an amount of 150 passes, while 151 shows the insufficient-balance toast.
				double montant_solde=Double.parseDouble(sharedpreferences.getString("soldeWvcard", "0.0"));
				montant_solde=Math.ceil(montant_solde);
				if(montant_solde >= montantd) {
					GpsData gpsData = GpsTracker.fetchGpsData(context, tracker);
					// Without GPS data the tap ends here with no message.
					if (gpsData != null) {
						String numero =AppUtils.toDigits( Yup_depot.this.numero.getText().toString());
						String paramSms = montant.getText().toString() + " "+ currency;
						// Looks up an earlier history entry with the same digits-only number, the
						// same "amount currency" text and the same operator and type strings that
						// depotCallback stores. A match routes through confirmRetry instead of
						// going straight to requestInit.
						Historiques dup_transfert = Historiques.getTransfert(getApplicationContext(),numero,paramSms, "YUP CM", "Depot YUP");
						if (dup_transfert == null) {
							int montant = Integer.parseInt(amnt);
							// Integer.parseInt normalizes the text, so an entry of "0050" is sent
							// as "50".
							requestInit("cashin", "" + montant, Yup_depot.this.numero.getText().toString());
						} else {
							int montant = Integer.parseInt(amnt);
							confirmRetry(gpsData, phone, email, "" + montant);
						}

					}
				}else{
					Toast.makeText(getApplicationContext(), getString(R.string.msg_errorsolde), Toast.LENGTH_LONG).show();
				}

			}
		});
	}

	/**
	 * Asks the user to confirm a deposit that matches an earlier history entry. OK makes the same
	 * requestInit call as the direct path, and Cancel just closes the dialog.
	 */
	private void confirmRetry(final GpsData gpsData, final String phone2,final String mail, final String montant) {
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setTitle("ALERT");

		TextView view = new TextView(this);
		view.setSingleLine(false);
		view.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1.0f));
		view.setText(getString(R.string.dlg_msg_confirm_retry));

		alert.setView(view);
		alert.setPositiveButton(getString(R.string.dlg_btn_ok),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
						requestInit("cashin", montant, numero.getText().toString());
					}
				});
		alert.setNegativeButton(getString(R.string.dlg_btn_cancel),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
					}
				});
		alert.show();
	}


	/**
	 * Sends three values to the endpoint described by the "codeop" config from JniCall. The reply
	 * is handled by checkCallback.
	 */
	private void requestCode(String param1,String param2,String param3){
		String data_techniques=JniCall.getCall("codeop");
		String[] allparams=data_techniques.split(";");

		// The config must split on ";" into exactly 4 fields: a path appended to server base 4,
		// then three parameter names. Any other count only shows a toast.
		if(allparams!=null && allparams.length==4){
			try{
				String url= JniCall.getServerIp(4)+allparams[0];
				String code1=allparams[1];
				String code2=allparams[2];
				String code3=allparams[3];
				// After the url, the arguments alternate parameter name and value, so param1 to
				// param3 follow code1 to code3 in that order.
				new HttpRequestTask(Yup_depot.this,pd, 0,WvHttpClient.Method.JSON, checkCallback).execute(url,code1,param1,code2,param2,code3,param3);
			}catch(Exception e){
				e.printStackTrace();
				Toast.makeText(Yup_depot.this, "erreur service", Toast.LENGTH_LONG).show();
			}
		}else{
			Toast.makeText(Yup_depot.this, "communication error", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Handles the requestCode reply. It returns early when validateResponse rejects the response
	 * and otherwise logs the raw body; a body that is not JSON shows an error toast.
	 */
	StringListCallback checkCallback=new StringListCallback() {
		@SuppressLint("DefaultLocale")
		@Override
		public void onResult(ApiResponse response, List<String> result) {
			ApiResponse response2 = WvHttpClient.validateResponse(context, logTag, response);
			if (response2==null) return;

			String r = response.getResponse();
			Log.e(logTag, "REPONSE check account : " + r);

			try {
				JSONObject j = new JSONObject(r);
				if (j.has("status")) {
					String status = j.getString("status");
				}
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(getApplicationContext(), "une erreur s'est produite", Toast.LENGTH_LONG).show();
			}
		}
	};


	/**
	 * Same shape as requestCode, but it uses the "initop" config and initCallback. It is the first
	 * server call of a deposit.
	 */
	private void requestInit(String param1,String param2,String param3){
		String data_techniques=JniCall.getCall("initop");
		String[] allparams=data_techniques.split(";");

		if(allparams!=null && allparams.length==4){
			try{
				String url= JniCall.getServerIp(4)+allparams[0];
				String code1=allparams[1];
				String code2=allparams[2];
				String code3=allparams[3];
				new HttpRequestTask(Yup_depot.this,pd, 0,WvHttpClient.Method.JSON, initCallback).execute(url,code1,param1,code2,param2,code3,param3);
			}catch(Exception e){
				e.printStackTrace();
				Toast.makeText(Yup_depot.this, "erreur service", Toast.LENGTH_LONG).show();
			}
		}else{
			Toast.makeText(Yup_depot.this, "communication error", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Handles the requestInit reply. It reads the raw body of the original response once
	 * validateResponse accepts it.
	 */
	StringListCallback initCallback=new StringListCallback() {
		@SuppressLint("DefaultLocale")
		@Override
		public void onResult(ApiResponse response, List<String> result) {
			ApiResponse response2 = WvHttpClient.validateResponse(context, logTag, response);
			if (response2==null) return;

			String r = response.getResponse();
			Log.e(logTag, "REPONSE check account : " + r);

			try {
				JSONObject j = new JSONObject(r);
				if (j.has("status")) {
					String status = j.getString("status");
					// Status "0" requires a "name" field; if it is missing, getString throws and
					// the catch below shows the error toast. Statuses other than "0" and "1" do
					// nothing.
					if (status.equalsIgnoreCase("0")) {
						String name = j.getString("name");
						GpsData gpsData = GpsTracker.fetchGpsData(context, Yup_depot.this.tracker);
						String mail = sharedpreferences.getString("email", "");
						String phone = sharedpreferences.getString("phone", "");
						phone = AppUtils.stripNonDigits(phone);
						// The sender phone is reduced to digits here but not prefixed, unlike the
						// copy checked on the submit button.
						showCodeEntryDialog(gpsData,phone,mail,name);

					} else if (status.equalsIgnoreCase("1")) {
						AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
						alertDialogBuilder.setTitle("Information");
						alertDialogBuilder.setMessage(getString(R.string.dlg_msg_lost));
						alertDialogBuilder.setIcon(android.R.drawable.ic_dialog_info);
						alertDialogBuilder.setPositiveButton(getString(R.string.dlg_btn_ok), new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
							}
						});
						alertDialogBuilder.show();

					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(getApplicationContext(), "une erreur s'est produite", Toast.LENGTH_LONG).show();
			}
		}
	};


	/**
	 * Last step before submission: it shows the deposit details with the confirmed code and
	 * collects the PIN, then hands everything to submitDepot.
	 */
	private void showPinDialog(final GpsData gpsData, final String phone2,final String mail, final  String code) {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		alertDialogBuilder.setTitle("Details " + this.getString(R.string.tv_depotyup_title));

		try {
			LinearLayout rootLayout = new LinearLayout(this);
			rootLayout.setOrientation(LinearLayout.VERTICAL);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			layoutParams.setMargins(5, 2, 2, 0);
			rootLayout.setLayoutParams(layoutParams);
			final EditText pinField = new EditText(this);
			// The number and password flags together give a digits-only keypad with masked input.
			pinField.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
			pinField.setHint(getString(R.string.dlg_edt_enterpin));
			final String currency = sharedpreferences.getString("currency", "");
			LinearLayout rootLayout1 = new LinearLayout(this);
			rootLayout1.setOrientation(LinearLayout.HORIZONTAL);
			LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			layoutParams1.setMargins(2, 0, 0, 0);
			layoutParams1.gravity = Gravity.CENTER_VERTICAL;
			rootLayout1.setLayoutParams(layoutParams1);
			ProgressBar pb = new ProgressBar(this);
			pb.setIndeterminate(true);
			pb.setVisibility(View.GONE);
			LinearLayout.LayoutParams pb_layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			pb_layoutParams.setMargins(2, 0, 40, 0);
			pb_layoutParams.height = 30;
			pb_layoutParams.width = 30;
			pb.setLayoutParams(pb_layoutParams);
			TextView nameC = new TextView(this);
			nameC.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1.0f));
			nameC.setTypeface(null, Typeface.BOLD);
			nameC.setHint(getString(R.string.dlg_tv_clientname));
			rootLayout1.addView(nameC);
			rootLayout1.addView(pb);
			TextView details = new TextView(this);
			details.setSingleLine(false);
			LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1.0f);
			layoutParams3.setMargins(3, 0, 3, 0);
			details.setLayoutParams(layoutParams3);
			// The summary reads nomContact, numero and montant live, so it shows their values when
			// the dialog opens.
			StringBuilder sb = new StringBuilder();
			sb.append(this.getString(R.string.dlg_tv_depotyup) + "\n");
			sb.append(getString(R.string.dlg_tv_name) + (nomContact.getText().toString()) + "\n");
			sb.append(getString(R.string.dlg_tv_number) + (numero.getText().toString()) + "\n");
			sb.append(getString(R.string.dlg_tv_amount) + (montant.getText().toString()) + "   " + currency + "\n");
			sb.append(getString(R.string.dlg_tv_code) + (code) + "\n");
			details.setText(sb.toString());
			rootLayout.addView(details);
			rootLayout.addView(pinField);
			alertDialogBuilder.setView(rootLayout);
			alertDialogBuilder.setPositiveButton(getString(R.string.dlg_btn_ok), new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int whichButton) {
					// The amount is re-read from the field here and stored in sentAmount before
					// submitDepot runs, because depotCallback later records that value.
					String pin = pinField.getText().toString();
					String numero = Yup_depot.this.numero.getText().toString();
					int montant = Integer.parseInt(Yup_depot.this.montant.getText().toString());
					sentAmount = Yup_depot.this.montant.getText().toString();
					SharedPreferences prefs = Yup_depot.this.getSharedPreferences("wvrechargecamprefs", Context.MODE_PRIVATE);
					// userId comes from the same preferences file as the other stored account
					// values; an absent key is sent as an empty string.
					String userId = prefs.getString("userId", "");
					submitDepot(userId, "" + montant, numero, mail, phone2, pin, gpsData, code);
				}
			});
			alertDialogBuilder.setNegativeButton(getString(R.string.dlg_btn_cancel), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {

				}
			});
			alertDialogBuilder.show();
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(this, getString(R.string.msg_erroroccured), Toast.LENGTH_LONG).show();
			FileLogger.appendLogWithError(logTag, "", e);
		}
	}
	/**
	 * Second step: it fires requestCode for the same amount and number, then shows the name
	 * returned by requestInit and asks for the code.
	 */
	private void showCodeEntryDialog(final GpsData gpsData, final String phone2,final String mail, final String name) {
		// The request runs before the dialog is built, so its reply can arrive while the dialog is
		// open.
		requestCode("cashin", montant.getText().toString(),numero.getText().toString());
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		alertDialogBuilder.setTitle("Details " + this.getString(R.string.tv_depotyup_title));

		try {
			LinearLayout rootLayout = new LinearLayout(this);
			rootLayout.setOrientation(LinearLayout.VERTICAL);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			layoutParams.setMargins(5, 2, 2, 0);
			rootLayout.setLayoutParams(layoutParams);
			final EditText edtCode = new EditText(this);
			// Numeric input only, so the length check below counts digits.
			edtCode.setInputType(InputType.TYPE_CLASS_NUMBER);
			edtCode.setHint(getString(R.string.dlg_edt_entercode));
			final String currency = sharedpreferences.getString("currency", "");
			LinearLayout rootLayout1 = new LinearLayout(this);
			rootLayout1.setOrientation(LinearLayout.HORIZONTAL);
			LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			layoutParams1.setMargins(2, 0, 0, 0);
			layoutParams1.gravity = Gravity.CENTER_VERTICAL;
			rootLayout1.setLayoutParams(layoutParams1);
			ProgressBar pb = new ProgressBar(this);
			pb.setIndeterminate(true);
			pb.setVisibility(View.GONE);
			LinearLayout.LayoutParams pb_layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			pb_layoutParams.setMargins(2, 0, 40, 0);
			pb_layoutParams.height = 30;
			pb_layoutParams.width = 30;
			pb.setLayoutParams(pb_layoutParams);
			TextView nameC = new TextView(this);
			nameC.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1.0f));
			nameC.setTypeface(null, Typeface.BOLD);
			nameC.setHint(getString(R.string.dlg_tv_clientname));
			nameC.setText(getString(R.string.dlg_tv_clientname) + name);
			rootLayout1.addView(nameC);
			rootLayout1.addView(pb);
			TextView details = new TextView(this);
			details.setSingleLine(false);
			LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1.0f);
			layoutParams3.setMargins(3, 0, 3, 0);
			details.setLayoutParams(layoutParams3);
			StringBuilder sb = new StringBuilder();
			sb.append(this.getString(R.string.dlg_tv_depotyup) + "\n");
			sb.append(getString(R.string.dlg_tv_name) + (nomContact.getText().toString()) + "\n");
			sb.append(getString(R.string.dlg_tv_number) + (numero.getText().toString()) + "\n");
			sb.append(getString(R.string.dlg_tv_amount) + (montant.getText().toString()) + "   " + currency + "\n");
			details.setText(sb.toString());
			rootLayout.addView(details);
			rootLayout.addView(rootLayout1);
			rootLayout.addView(edtCode);
			alertDialogBuilder.setView(rootLayout);
			alertDialogBuilder.setPositiveButton(getString(R.string.dlg_btn_ok), new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int whichButton) {
					String code = edtCode.getText().toString();
					// Only a code of exactly 8 characters opens the PIN dialog; any other length
					// shows a toast and the user has to restart from the submit button.
					if(code != null && code.length()==8){
						showPinDialog(gpsData,phone2,mail,code);
					}else{
						Toast.makeText(getApplicationContext(), getString(R.string.dlg_edt_errorcode), Toast.LENGTH_LONG).show();
					}
				}
			});
			alertDialogBuilder.setNegativeButton(getString(R.string.dlg_btn_cancel), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {

				}
			});
			alertDialogBuilder.show();
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(this, getString(R.string.msg_erroroccured), Toast.LENGTH_LONG).show();
			FileLogger.appendLogWithError(logTag, "", e);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A fresh tracker is created on each resume, replacing the one stopped in onStop.
		tracker = new GpsTracker(context);
	}

	@Override
	protected void onStop() {
		// Stopping the tracker is best effort; an exception is printed and onStop still runs.
		try {
			if (tracker != null)
				tracker.stopTracking();
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onStop();
	}


	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
								  int after) {

	}

	/**
	 * Looks up a contact name for a phone number on a background thread and writes the result into
	 * the given TextView on the main thread.
	 */
	class ContactNameTask extends AsyncTask<String, Void, String> {

		Context ctx;
		String num;
		TextView field;

		public ContactNameTask(Context context, String number, TextView text) {
			this.ctx = context;
			num = number;
			this.field = text;
		}

		@Override
		protected String doInBackground(String... params) {
			// The execute() arguments are ignored; the number passed to the constructor is used
			// instead.
			return AppUtils.getContactName(ctx, num);
		}

		@Override
		protected void onPostExecute(String result) {
			field.setText(result);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
	}

	/**
	 * Final step: it checks the amount again, builds the signed request array and starts
	 * serverTask. The request fields come from the arguments, the stored preferences and the
	 * "yup_depot" config from JniCall.
	 */
	private void submitDepot(String userId, String amount, String numeroBenef, String mail, String phone, String pin, GpsData gpsData, String code) {

		int montant3 = Integer.parseInt(amount);

		String currencyId = sharedpreferences.getString("currencyId", "");

		// Same multiple-of-50 gate as the submit button, applied to the amount actually being
		// sent. Because it returns before serverTask is assigned, the button stays usable.
		if (currencyId.equals("2")) {
			int montanModul = (montant3 % 50);
			if (montanModul != 0) {
				Toast.makeText(getApplicationContext(), getString(R.string.msg_erroramountx50), Toast.LENGTH_LONG).show();
				return;
			}
		}


		// The task is built before the network and config checks. If those checks fail, serverTask
		// is cleared again so the submit button stays usable.
		serverTask = new ServerRequestTask(Yup_depot.this, pd, depotCallback, 300000, new ArrayList<>(
				Arrays.asList(amount)));
		// Stored before the checks below, so a failed attempt leaves the number of the last
		// attempted deposit here.
		sentNumber = numeroBenef;
		try {
			NetworkChecker checkNet = new NetworkChecker(getApplicationContext());
			if (checkNet.hasActiveConnection()) {
				String data_techniques = JniCall.getCall("yup_depot");
				String[] allparams = data_techniques.split(";");
				// The "yup_depot" config must split into exactly 12 fields. Field 0 goes to
				// AppUtils.requestEndpoint and fields 1 to 11 are the parameter names placed before each
				// value in tab. Any other count sends nothing.
				if (allparams != null && allparams.length == 12) {
					SharedPreferences sharedpreferences = this.getSharedPreferences("wvrechargecamprefs", Context.MODE_PRIVATE);
					String login = sharedpreferences.getString("login", "");
					DeviceID dd = AppUtils.buildDeviceId(this);
					// A device fingerprint: the MD5 of the login followed by the IMEI, the phone
					// name and the SIM serial from buildDeviceId, in that order.
					String PerifMd5 = AppUtils.md5Hex(sharedpreferences.getString("login", "") + dd.getImei() + dd.getNomtelef() + dd.getSimSerialNumber());
					// A static field on AppUtils, so the endpoint set here stays in place for any
					// later code that reads it.
					AppUtils.requestEndpoint = allparams[0];

					// Slot 0 is the server base from getServerIp(7); the remaining 28 slots are
					// name/value pairs, with each name in an odd slot and its value in the
					// following even slot.
					String[] tab = new String[29];

					tab[0] = JniCall.getServerIp(7);// server_url;
					tab[1] = allparams[1];
					tab[2] = amount;// montant
					tab[3] = allparams[2];
					tab[4] = numeroBenef;
					tab[5] = allparams[3];
					tab[6] = mail;
					tab[7] = allparams[4];
					tab[8] = phone;// num tel sender
					tab[9] = allparams[5];
					tab[10] = login;
					tab[11] = allparams[6];
					tab[12] = userId;
					tab[13] = allparams[7];
					tab[14] = currencyId;
					tab[15] = allparams[8];
					tab[16] = "depot";
					tab[17] = allparams[9];
					tab[18] = PerifMd5;
					tab[19] = allparams[10];
					tab[20] = pin;
					// These three parameter names are literals, while every other name comes from
					// the config.
					tab[21] = "code";
					tab[22] = code;
					tab[23] = "xgeo";
					// A null gpsData throws here; the catch below then clears serverTask and shows
					// the connection error toast.
					tab[24] = gpsData.getLatitude() + "";
					tab[25] = "ygeo";
					tab[26] = gpsData.getLongitude() + "";
					tab[27] = allparams[11];
					// The last value comes from encodePassword2 over amount, mail, phone,
					// beneficiary, login, userId, currencyId and code, joined in that order with
					// the JniCall secret key. Changing any of these values or their order changes
					// it.
					tab[28] = AppUtils.encodePassword2(amount + mail + phone + numeroBenef + login + userId + currencyId + code, JniCall.getSecretKey());

					// The request runs asynchronously; serverTask stays set until depotCallback
					// clears it.
					serverTask.execute(tab);
				} else {
					// A config that does not split into 12 fields shows the no-internet message.
					serverTask = null;
					Toast.makeText(getApplicationContext(), getString(R.string.msg_nointernet), Toast.LENGTH_LONG).show();
				}
			} else {
				// No active connection: the task is dropped so the button can be used again.
				serverTask = null;
				Toast.makeText(Yup_depot.this, "communication error", Toast.LENGTH_LONG).show();
			}

		} catch (Exception e) {
			// Any exception while building the request also releases serverTask, and the toast
			// shows the exception message.
			serverTask = null;
			Toast.makeText(getApplicationContext(), "connection error :" + e.getMessage(), Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Handles the deposit reply: it records a Historiques entry whose status follows the first
	 * field of the response and shows either a success dialog or a failure message.
	 */
	DataCallback depotCallback=new DataCallback() {
		@Override
		public void onResult(ApiResponse response, String soldeAv, String soldeAp, List<Object> result) {

			ApiResponse response2 = WvHttpClient.validateResponse(getApplicationContext(), logTag, response);

			if (response2 != null) {
				String r = response.getResponse();
				Log.e(logTag, "REPONSE depot : " + r);

				try {
					String currencyId = sharedpreferences.getString("currencyId", "");
					String currency = sharedpreferences.getString("currency", "");
					// sentAmount was set by the PIN dialog, so the record shows the amount that
					// was sent.
					String montant0 = sentAmount;
					Historiques historiques = new Historiques();
					historiques.setMontant(montant0 + " " + currency);
					historiques.setNumero(sentNumber);
					historiques.setNom(nomContact.getText().toString());
					String numero = AppUtils.toDigits(sentNumber);
					// This digits-only form replaces the raw number set two lines above.
					historiques.setNumero(numero);
					historiques.setOperateur("YUP CM");
					historiques.setQuantite("1");
					historiques.setTypeoperation("Depot YUP");

					// The body is split on ";": field 0 is the status, field 1 the error text and
					// field 2 the request id. For example, "ok;x;42" gives status "ok" and request
					// id "42".
					String[] response0 = r.split(";");
					String status = response0[0];
					if (response0.length > 2) {
						try {
							historiques.setReqid(response0[2]);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					// The status check ignores case, so "OK" also counts as success; the entry is
					// stored before the dialog opens.
					if (status.equalsIgnoreCase("ok")) {
						historiques.setStatus("ok");
						historiques.setSoldeav(soldeAv);
						historiques.setSoldeap(soldeAp);
						Historiques.insert(historiques, getApplicationContext());
						AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
						alertDialogBuilder.setTitle("Information");
						alertDialogBuilder.setMessage(getString(R.string.dlg_msg_success));
						alertDialogBuilder.setIcon(android.R.drawable.ic_dialog_info);
						alertDialogBuilder.setPositiveButton(getString(R.string.dlg_btn_ok), new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {

								// Confirming the success dialog opens the print dialog for the
								// entry just stored.
								DialogUtils.showPrintDialog(context, historiques);

							}
						});
						alertDialogBuilder.show();
					} else {
						// Any field 1 is placed above the retry text. For example, "ko;E12" shows
						// "E12" on the first line and the retry message below it.
						String msgError = getString(R.string.msg_retry);
						if (response0.length > 1) {
							String msgno = response0[1]+"\n";
							msgError = msgno + msgError;
						}
						historiques.setStatus("ko");
						historiques.setQuantite("1");
						historiques.setSoldeav(soldeAv);
						historiques.setSoldeap(soldeAp);
						Historiques.insert(historiques, getApplicationContext());

						DialogUtils.showFailure(Yup_depot.this, msgError);
					}


				} catch (Exception e) {
					e.printStackTrace();
					// A failure while parsing or storing the result goes to App.reportError
					// together with the raw response.
					App.reportError(context, logTag, response.toString(), e);
				}


			}

			// Runs on every reply, including one rejected by validateResponse, so the submit
			// button becomes usable again.
			serverTask = null;
		}
	};
}
