/*
 * Screen for buying one or more cards of a product for a phone number, then recording and showing
 * the result. onResume reads the product and operation type from the launching intent and computes
 * the total. The buy button checks the email, takes a GPS fix and looks for an identical earlier
 * purchase in history. It then calls purchaseCards either directly or after the retry dialog is
 * confirmed. purchaseCards builds a signed request from a native descriptor, and responseListener
 * parses the reply, stores a Historiques record and offers printing on success. productInfo,
 * totalAmount, quantity and sentNumber carry state between these steps.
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
import android.provider.ContactsContract;
import android.text.Editable;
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

import com.google.gson.Gson;
import com.solrato.digipos3.R;
import com.solrato.digipos3.callbacks.DataCallback;
import com.solrato.digipos3.dialogs.DialogUtils;
import com.solrato.digipos3.gps.GpsTracker;
import com.solrato.digipos3.jni.JniCall;
import com.solrato.digipos3.model.AchatCarteResponse;
import com.solrato.digipos3.model.Carte;
import com.solrato.digipos3.model.GpsData;
import com.solrato.digipos3.model.Historiques;
import com.solrato.digipos3.utils.ApiResponse;
import com.solrato.digipos3.utils.AppUtils;
import com.solrato.digipos3.utils.NetworkChecker;
import com.solrato.digipos3.utils.ServerRequestTask;
import com.solrato.digipos3.utils.WvHttpClient;

import java.util.List;

public class BuyCardsActivity extends BaseActivity implements TextWatcher {

	private Button buyButton = null;
	private EditText phoneField = null, emailField = null, commentField = null;
	private TextView nameView = null, topTextView = null;
	private ImageView contactButton = null;
	/**
	 * productInfo holds the "amount currency" text from the "product" extra, for example "250 U",
	 * and is split on a space wherever the amount is needed; totalAmount holds the computed total
	 * in the same format.
	 */
	private String productInfo = "", totalAmount = "";
	/**
	 * The digits-only number sent with the last request; the response callback records it in
	 * history instead of re-reading the field, which may have changed since.
	 */
	private String sentNumber;

	private String typeOp = "";

	private TextView totalAmountView = null;

	static {
		// Runs once when the class loads, so it has happened before any other JniCall method is
		// used here.
		JniCall.Load();
	}

	private List<Carte> cartes = null;
	private final String tag= LoginActivity.class.getSimpleName();
	private ProgressBar progressBar = null;
	private LinearLayout callingCardLayout = null;

	private Context context = null;

	private SharedPreferences prefs = null;
	/**
	 * Static, so the quantity is shared by every instance of this activity; nothing shown here
	 * changes it from "1".
	 */
	private static String quantity = "1";

	private GpsTracker gpsTracker = null;


	/**
	 * Asks the user to confirm a purchase that matches one already in history, and on OK repeats
	 * the same preparation as the buy button.
	 */
	private void showRetryDialog(final GpsData gpsData){
		AlertDialog.Builder alert = new AlertDialog.Builder(BuyCardsActivity.this);
		alert.setTitle("ALERT");
		TextView tv1 = new TextView(this);
		tv1.setSingleLine(false);
		tv1.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0F));
		tv1.setText(getString(R.string.dlg_msg_confirm_retry));
		alert.setView(tv1);

		alert.setPositiveButton(getString(R.string.dlg_btn_ok), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {

				String numero = phoneField.getText().toString().trim();
				String email = emailField.getText().toString().trim();
				String designation = commentField.getText().toString().trim();

				String idoperateur = getIntent().getStringExtra("idoperator");
				String montant = productInfo.split(" ")[0];

				// Same token format as the buy button: with operator id "5" and productInfo "250
				// U" this gives "5;250.0;1", because Double.parseDouble turns "250" into 250.0.
				String token = idoperateur + ";" + Double.parseDouble(montant) + ";" + quantity;

				String userId = getSharedPreferences("wvrechargecamprefs", MODE_PRIVATE).getString("userId", "");

				purchaseCards(userId, numero, email, token, designation, gpsData);
			}
		});

		alert.setNegativeButton(getString(R.string.dlg_btn_cancel), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {


			}
		});

		alert.show();
	}

	/**
	 * Handles the server reply for every request branch, stores one history entry per reply, and
	 * shows a success or failure dialog.
	 */
	DataCallback responseListener = new DataCallback() {
		@Override
		public void onResult(ApiResponse response, String solde1, String solde2, List<Object> others) {

			// A null result from checkResponse ends handling here, so no history entry is written
			// and no dialog appears.
			if (WvHttpClient.checkResponse(getApplicationContext(), tag, response) == null){
				return;
			}
			
			String resp = response.getResponse();
			String balAfter = solde2;
			
			AlertDialog.Builder alertDialog = null;

			try {

				Log.e(tag, "REPONSE calling cards : " + resp);

				Gson gson = new Gson();

				AchatCarteResponse recharge = gson.fromJson(resp, AchatCarteResponse.class);

				Log.i("JOJO", "status : " + recharge.getStatus());
				Log.i("JOJO", "getStatusString : " + recharge.getStatusString());
				Log.i("JOJO", "getMontant : " + recharge.getMontant());
				Log.i("JOJO", "getQte : " + recharge.getQte());

				final Historiques histo = new Historiques();

				String _phone = sentNumber;

				histo.setNumero(_phone);
				String name = AppUtils.getContactName(getApplicationContext(), histo.getNumero());
				histo.setNom(name);
				histo.setOperateur(getIntent().getStringExtra("nomOp"));
				histo.setMontant(totalAmount);
				histo.setQuantite(quantity);


				histo.setTypeoperation("Achat carte");

				// Only the status "SUCCESS", in any letter case, counts as success; any other
				// status is stored as "ko" with both balances as reported.
				if (recharge.getStatus().equalsIgnoreCase("SUCCESS")) {


					cartes = recharge.getCartes();

					// Card codes stored as "numero;pin" entries separated by ':'
					String codes = "";
					for (Carte carte : cartes) {
						codes += carte.getNumero() + ";" + carte.getPin() + ":";
					}

					// Drops the trailing ':' from the joined codes; for two cards (A,1) and (B,2)
					// the loop gives "A;1:B;2:" and this leaves "A;1:B;2".
					String temp = codes.substring(0, codes.length() - 1);

					histo.setStatus("ok");
					histo.setCode(temp);
					histo.setSoldeav("0");
					histo.setSoldeap(balAfter);
					Historiques.insert(histo, getApplicationContext());
					
					alertDialog = new AlertDialog.Builder(BuyCardsActivity.this);
					alertDialog.setTitle("Information");
					alertDialog.setMessage("achat effectu\u00e9 avec succ\u00e8s");
					alertDialog.setIcon(android.R.drawable.ic_dialog_info);
					alertDialog.setPositiveButton(getString(R.string.dlg_btn_ok), new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							
							// Printing is offered only from the success dialog and uses the same
							// history record that was just inserted.
							DialogUtils.showPrintDialog(context, histo);
						}
					});
				} else {

					histo.setStatus("ko");
					histo.setSoldeav(solde1);
					histo.setSoldeap(solde2);
					histo.setQuantite("1");
					Historiques.insert(histo, getApplicationContext());

					alertDialog = new AlertDialog.Builder(BuyCardsActivity.this);
					alertDialog.setTitle("Information");
					alertDialog.setMessage("FAILED : " + recharge.getStatusString());
					alertDialog.setIcon(android.R.drawable.ic_dialog_alert);
					alertDialog.setPositiveButton(getString(R.string.dlg_btn_ok), new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {

						}
					});
				}

				alertDialog.show();
			
			} catch (Exception e) {
				// Parsing or dialog errors are reported with the raw response text and then
				// swallowed, so the user sees no dialog in that case.
				App.reportError(context, tag, response.toString(), e);
				e.printStackTrace();

			}

		}
	};

	/**
	 * This method place a request to server to purchase cds.
	 * @param userid unique id to user
	 * @param numero phone number
	 * @param email
	 * @param token information for operator id, price, quantity
	 * @param designation comment
	 */
	private void purchaseCards(String userid, String numero, String email, String token, String designation, GpsData gpsData){

		// The descriptor must split on ';' into exactly 22 entries. Entries 0, 7 and 15 select the
		// endpoint for the three request kinds. The rest are placed before the values in each
		// request array.
		final String result = JniCall.getCall("buycallingcards");

		String field[] = result.split(";");
		if (field != null && field.length == 22) {

			// Signing input for the calling-card and default branches: user id, then token, then
			// email, concatenated without separators.
			String signatureInput = userid + token + email;

			AsyncTask task = new ServerRequestTask(this, progressBar, responseListener, 0, null);
			// Stored before the request starts so the callback can record the number in
			// digits-only form.
			sentNumber = AppUtils.stripNonDigits(numero);
			String type_op = null;
			Toast toast = null;

			try {

				Log.i("JOJO", "token : " + token);

				type_op = getIntent().getStringExtra("type_op");
				if (type_op != null && type_op.equals("Calling Card")) {
					
					// requestEndpoint is a static field on AppUtils, so each branch sets it just
					// before building its request.
					AppUtils.requestEndpoint = field[0];

					String urlcallingcards = JniCall.getServerIp(7);

					if (new NetworkChecker(getApplicationContext()).hasActiveConnection()) {

						String skey = AppUtils.encodePassword2(signatureInput, JniCall.getSecretKey());

						task.execute(new String[]{
								urlcallingcards,
								field[1],
								userid,
								field[2],
								numero,
								field[3],
								email,
								field[4],
								token,
								field[5],
								designation,
								field[6],
								skey});
					} else
						toast = Toast.makeText(getApplicationContext(), getString(R.string.msg_nointernet), Toast.LENGTH_LONG);
				}
				else if (type_op != null && type_op.equals("yoomee")) {

					AppUtils.requestEndpoint = field[7];

					String url = JniCall.getServerIp(7);

					if (new NetworkChecker(getApplicationContext()).hasActiveConnection()) {

						// The token is split back into operator id (tmp[0]), amount (tmp[1]) and
						// quantity (tmp[2]). The signed string is id + user id + quantity + email
						// + number + amount. For "5;250.0;1" with user "u", email "e" and number
						// "n", that is "5u1en250.0".
						String[] tmp = token.split(";");
						String data = tmp[0] + userid + tmp[2] + email + numero + tmp[1];
						String skey = AppUtils.encodePassword2(data, JniCall.getSecretKey());

						// Only this branch sends the GPS position, as the values after the "xgeo"
						// and "ygeo" entries.
						task.execute(new String[]{
								url,
								field[8],
								userid,
								field[9],
								numero,
								field[10],
								email,
								field[11],
								tmp[0],
								field[12],
								tmp[2],
								field[13],
								tmp[1],
								field[14],
								skey, "xgeo", "" + gpsData.getLatitude(), "ygeo", ""+gpsData.getLongitude()});
					}else {
						toast = Toast.makeText(getApplicationContext(), getString(R.string.msg_nointernet), Toast.LENGTH_LONG);
					}

				}else{
					
					// Any type_op other than "Calling Card" or "yoomee", including a missing one,
					// takes this branch. Its array sends email before the phone number.
					AppUtils.requestEndpoint = field[15];

					String url = JniCall.getServerIp(7);

					Log.i("JOJO", "CARTE AIRTIME");

					if (new NetworkChecker(getApplicationContext()).hasActiveConnection()){

						String skey = AppUtils.encodePassword2(signatureInput, JniCall.getSecretKey());

						task.execute(new String[]{
								url,
								field[16],
								userid,
								field[17],
								email,
								field[18],
								numero,
								field[19],
								token,
								field[20],
								designation,
								field[21],
								skey});
					}else
						toast = Toast.makeText(getApplicationContext(), getString(R.string.msg_nointernet), Toast.LENGTH_LONG);

				}

				// At most one branch sets the toast, and only when there is no active connection,
				// so a started request shows nothing here.
				if (toast != null)
					toast.show();

			} catch (Exception e) {
				// Exceptions while building the request are only printed; no message reaches the
				// user.
				e.printStackTrace();
			}

		}else{
			// Shown when the descriptor does not have 22 entries; no request is sent in that case.
			Toast.makeText(BuyCardsActivity.this, "communication error", Toast.LENGTH_LONG).show();
		}

	}


	@Override
	public void afterTextChanged(Editable arg0) {
		// Contact lookup starts only once the typed number has at least 8 characters, and it runs
		// again on every later edit.
		int len = phoneField.getText().toString().length();

		if (len >= 8) {

			try {
				String name = AppUtils.getContactName(getApplicationContext(), phoneField.getText().toString());
				nameView.setText(name);
			} catch (Exception e) {
				Toast toast = Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG);
				toast.show();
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

		// A null data intent, as returned when the picker is cancelled, skips all handling;
		// resultCode is not checked.
		Cursor cursor = null;
		String phoneNo = null;
		if (data != null) {
			Uri uri = data.getData();
			Log.v("JOJO", "Got a result: "
					+ uri.toString());
			// The picked URI ends with the phone row's _ID, which is used to query that single row
			// for its number.
			String id = uri.getLastPathSegment();
			cursor = getContentResolver().query(
					ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
					ContactsContract.CommonDataKinds.Phone._ID + "=?",
					new String[] { id }, null);
			int phoneIdx = cursor
					.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);

			// The number is used only when the query matches exactly one row.
			if (cursor.getCount() == 1) {
				if (cursor.moveToFirst()) {
					phoneNo = cursor.getString(phoneIdx);

					Log.v("JOJO", "Got phone number: " + phoneNo);
					switch (reqCode) {
						// Request code 0 is the one used by contactButton when it starts the
						// picker.
						case 0:
							// (numero) contactButton

							phoneField.setText(AppUtils.stripNonDigits(phoneNo));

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
		setContentView(R.layout.achat_carte_activity);
		buyButton = (Button) findViewById(R.id.btn_buycard);
		phoneField = (EditText) findViewById(R.id.et_numero_sms);
		emailField = (EditText) findViewById(R.id.et_email);
		commentField = (EditText) findViewById(R.id.et_comment);
		nameView = (TextView) findViewById(R.id.txtv_nom);
		topTextView = (TextView) findViewById(R.id.toptext);
		progressBar = (ProgressBar) findViewById(R.id.progressBar1);
		progressBar.setVisibility(View.GONE);
		contactButton = (ImageView) findViewById(R.id.btn_contact1);
		totalAmountView = (TextView) findViewById(R.id.txtv_montanttotal);
		callingCardLayout = (LinearLayout) findViewById(R.id.ll1);
		context = BuyCardsActivity.this;
		// productInfo is still empty at this point, so totalAmount stays empty until onResume
		// computes it.
		totalAmount = productInfo;

		prefs = getSharedPreferences("wvrechargecamprefs", MODE_PRIVATE);

		// Pre-fills the email from preferences; the buy button refuses to continue while it is
		// empty.
		String recoveredEmail = prefs.getString("email", "");
		emailField.setText(recoveredEmail);

		phoneField.addTextChangedListener(this);

		contactButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_PICK,
						ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
				startActivityForResult(intent, 0);

			}
		});

		buyButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {


				String numero = phoneField.getText().toString().trim();
				String email = emailField.getText().toString().trim();
				String designation = commentField.getText().toString().trim();

				String idoperateur = getIntent().getStringExtra("idoperator");

				SharedPreferences prefs = getSharedPreferences("wvrechargecamprefs", MODE_PRIVATE);

				String numberPrefix = prefs.getString("prefixNational", "");
				// The national prefix from preferences is applied first. The digits-only form is
				// written back into the field, and the history check and the retry dialog read
				// that form. purchaseCards still receives the prefixed value.
				numero = AppUtils.prefixPhone(numberPrefix, numero);

				// Set new number
				phoneField.setText(AppUtils.stripNonDigits(numero));

				if (email == null || email.length() == 0){

					emailField.requestFocus();

					String msg = getString(R.string.msg_erroremail_invalid);
					Toast toast = Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG);
					toast.show();

					return;
				}

				// A null GPS result ends the purchase silently here; any prompt is left to
				// GpsTracker.fetchGpsData.
				GpsData gpsData = GpsTracker.fetchGpsData(context, gpsTracker);

				if (gpsData == null){
					return;
				}

				String token = idoperateur + ";" + Double.parseDouble(productInfo.split(" ")[0]) + ";" + quantity;

				String currentNumero = phoneField.getText().toString().trim();
				String montant = totalAmount;
				String nomoperateur = getIntent().getStringExtra("nomOp");

				// Looks for an earlier "Achat carte" entry with the same number, total and
				// operator name. Any match sends the user through the retry dialog instead of
				// buying at once.
				Historiques previousPurchase = Historiques.getTransfert(getApplicationContext(), currentNumero, montant, nomoperateur, "Achat carte");

				if (previousPurchase == null) {
					
					String userId = prefs.getString("userId", "");
					purchaseCards(userId, numero, email, token, designation, gpsData);
					
				}else{
					showRetryDialog(gpsData);
				}
			}
		});
	}

	@Override
	protected void onResume() {

		/**
		 * Initialize gpsTracker.
		 */
		gpsTracker = new GpsTracker(context);

		super.onResume();
		buyButton.setEnabled(true);
		Intent intent = getIntent();
		String product = intent.getStringExtra("product");

		Log.e("product", "product:" + product);

		typeOp = intent.getStringExtra("type_op");

		if (typeOp == null)
			typeOp = "";
		// The calling-card section is hidden for every other operation type, including a missing
		// one, which has just been turned into "".
		if (typeOp != null && !typeOp.equals("Calling Card")) {

			callingCardLayout.setVisibility(View.GONE);
		}

		if (product != null) {
			productInfo = product;
			topTextView
					.setText(getString(R.string.tv_BuyCards_toptext, quantity, productInfo, typeOp));
			// This first setText uses the totalAmount held before the recalculation; the text is
			// replaced two lines later.
			totalAmountView.setText(getString(R.string.tv_BuyCards_totalamount) + totalAmount);

			Double amount = Double.parseDouble(productInfo.split(" ")[0]);
			String currency = productInfo.split(" ")[1];

			// Total = quantity × unit amount with the currency appended, for example 1 × 250.0
			// gives "250.0 U". productInfo must contain a space followed by a currency, or the
			// split indexing fails.
			totalAmount = Double.parseDouble(quantity) * amount + " " + currency;
			totalAmountView.setText(getString(R.string.tv_BuyCards_totalamount) + totalAmount);
		}

	}

	@Override
	protected void onStop() {

		try{
			if (gpsTracker != null){
				// Failures while stopping the tracker are printed and ignored so that super.onStop
				// still runs.
				gpsTracker.stopTracking();
			}
		}catch (Exception ex){
			ex.printStackTrace();
		}

		super.onStop();
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

}
