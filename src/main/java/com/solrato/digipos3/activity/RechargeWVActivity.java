/*
 * Lets an agent recharge an account, identified by login, with one of a list of coupon amounts. At
 * creation, loadCoupons fetches the coupon list and the currency, and couponsCallback loads them
 * into the spinner and the label. The validate button checks the inputs, the stored balance, a GPS
 * fix and the history for a duplicate. It then opens the PIN dialog or the retry confirmation, and
 * both lead to purchase. purchase sends a signed request through ServerRequestTask, and
 * purchaseCallback stores the outcome in Historiques and shows it. purchaseTask doubles as a busy
 * flag: it is set when a request starts and cleared when purchase does not send one or when the
 * callback ends.
 */
package com.solrato.digipos3.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.solrato.digipos3.R;
import com.solrato.digipos3.callbacks.DataCallback;
import com.solrato.digipos3.callbacks.SimpleCallback;
import com.solrato.digipos3.dialogs.DialogUtils;
import com.solrato.digipos3.gps.GpsTracker;
import com.solrato.digipos3.jni.JniCall;
import com.solrato.digipos3.model.GpsData;
import com.solrato.digipos3.model.Historiques;
import com.solrato.digipos3.utils.ApiResponse;
import com.solrato.digipos3.utils.AppUtils;
import com.solrato.digipos3.utils.HttpRequestTask;
import com.solrato.digipos3.utils.NetworkChecker;
import com.solrato.digipos3.utils.ServerRequestTask;
import com.solrato.digipos3.utils.WvHttpClient;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

public class RechargeWVActivity extends BaseActivity{

	static {JniCall.Load();}

	private EditText loginField;
	private Spinner amountSpinner;
	private Button validateButton;
	private ProgressBar progressBar;
	private TextView currencyView;

	private final String logTag = RechargeWVActivity.class.getSimpleName();
	private Context context;
	/**
	 * Non-null while a purchase request is in flight; the validate button returns at once while it
	 * is set, so a second tap cannot start another purchase.
	 */
	private ServerRequestTask purchaseTask = null;
	/**
	 * The login and the full spinner text at send time, kept for purchaseCallback, which writes
	 * them into the history row.
	 */
	private String sentLogin, sentAmount;
	private SharedPreferences prefs;
	/**
	 * Created in onResume and stopped in onStop, so it is null until the first onResume.
	 */
	private GpsTracker gpsTracker;

	/**
	 * Shown when the history already holds a matching recharge; OK rebuilds the transaction from
	 * the current spinner and login and calls purchase directly, with no PIN dialog.
	 */
	private void showConfirmDialog(final GpsData gpsData) {

		AlertDialog.Builder builder = new AlertDialog.Builder(RechargeWVActivity.this);
		builder.setTitle("ALERT");
		TextView msg = new TextView(this);
		msg.setSingleLine(false);
		msg.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		msg.setText(getString(R.string.dlg_msg_confirm_retry));
		builder.setView(msg);
		builder.setPositiveButton(getString(R.string.dlg_btn_ok), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

				String select = String.valueOf(amountSpinner.getSelectedItem());
				StringTokenizer st = new StringTokenizer(select, ".");
				// Only the text before the first '.' is kept, so an item "10.00" sends "10".
				String amount = st.nextToken();

				String login = loginField.getText().toString();
				// Same format as the validate button builds, e.g. amount "10" gives "1;10;1-";
				// purchase also signs this string.
				String transaction = "1;" + amount + ";1-";
				
				SharedPreferences prefs = getSharedPreferences("wvrechargecamprefs", Context.MODE_PRIVATE);
				String userId = prefs.getString("userId", "");
				
				purchase(userId, login, transaction, gpsData);
			}
		});

		builder.setNegativeButton(getString(R.string.dlg_btn_cancel), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		builder.show();
	}

	/**
	 * Requests the coupon list for userId; onCreate passes the literal "1" as password. The answer
	 * is handled in couponsCallback, which fills the spinner and the currency label.
	 */
	private void loadCoupons(String userId, String password) {
		// Chargement service après vérification de connexiion internet
		String errMsg = "communication error";
		// The call descriptor must split on ';' into exactly 4 parts: part 0 goes to
		// AppUtils.requestEndpoint and parts 1 to 3 are the parameter names for userId, password and
		// signature. Any other count only shows "communication error".
		final String call = JniCall.getCall("rechargewv_coupon");

		String[] list = call.split(";");
		if(list != null && list.length == 4){
			
			//-----------[Start Encrypting parameters]-----------------
			String accPass = password + userId;

			try {
				NetworkChecker nw = new NetworkChecker(getApplicationContext());
				if( nw.hasActiveConnection()){
					// requestEndpoint is a static shared by every request and is set just before
					// this one starts.
					AppUtils.requestEndpoint = list[0];
					// After the server URL the arguments alternate name and value; the last value
					// is the signature, encodePassword2 of password followed by userId (e.g. "1"
					// and "42" give "142") with the secret key.
					new HttpRequestTask(this, progressBar, couponsCallback, 0). 
					execute(JniCall.getServerIp(7), //URL SERVER 
							list[1],
							userId, 				//USER ID
							list[2],
							password, 				//PASSWORD
							list[3],
							AppUtils.encodePassword2(accPass, JniCall.getSecretKey()));
				}
				else{
					Toast.makeText(this, getString(R.string.msg_nointernet), Toast.LENGTH_LONG).show();
				}
			} catch (Exception e) {
				// Any exception from the network check or from starting the task replaces the
				// message with the generic error.
				errMsg = getString(R.string.msg_erroroccured);
				Toast.makeText(this, errMsg, Toast.LENGTH_LONG).show();
			}
		}else{
			// Reached when the descriptor does not split into exactly 4 parts.
			Toast.makeText(this, errMsg, Toast.LENGTH_LONG).show();
		}
	}


	/**
	 * Expects a 5-part descriptor: part 0 goes to balance and parts 1 to 4 name the userId, login,
	 * transaction and signature fields. purchaseTask is set before the connection check and is
	 * cleared again when the request is not sent.
	 */
	private void purchase(String userId, String login, String transaction, GpsData gpsData) {
		// Chargement service après vérification de connexiion internet
		String errMsg = "communication error";
		final String call = JniCall.getCall("rechargewv_purchase");

		String[] list = call.split(";");

		if(list != null && list.length == 5){
			//-----------[Start Encrypting parameters]-----------------
			String accPass = transaction + userId;

			AppUtils.requestEndpoint = list[0];

			// The task is assigned before the network check, so the busy flag is already set while
			// the request starts.
			purchaseTask = new ServerRequestTask(RechargeWVActivity.this, progressBar, purchaseCallback, 0,null);
			sentLogin = login;
			// Keeps the whole spinner text, e.g. "10.00", not the cut amount sent in the
			// transaction.
			sentAmount = String.valueOf(amountSpinner.getSelectedItem());
			try {
				NetworkChecker nw = new NetworkChecker(getApplicationContext());
				if( nw.hasActiveConnection()){

					// Five name/value pairs follow the URL; the signature signs transaction
					// followed by userId (e.g. "1;10;1-" + "42"), and the last two pairs use the
					// fixed names xgeo and ygeo for latitude and longitude.
					purchaseTask.execute(JniCall.getServerIp(7), //URL SERVER 
							list[1],
							userId, 						//USER ID
							list[2],
							login,
							list[3],
							transaction,
							list[4],
							AppUtils.encodePassword2(accPass, JniCall.getSecretKey()),
							"xgeo",
							String.valueOf(gpsData.getLatitude()),
							"ygeo",
							String.valueOf(gpsData.getLongitude()));

				}
				else{
					// Cleared because no request went out, so the button accepts the next tap.
					purchaseTask = null;
					Toast.makeText(getApplicationContext(), getString(R.string.msg_nointernet), Toast.LENGTH_LONG).show();
				}
			} catch (Exception e) {
				purchaseTask = null;
				errMsg = getString(R.string.msg_erroroccured);
				Toast.makeText(RechargeWVActivity.this, errMsg, Toast.LENGTH_LONG).show();
				return;
			}
		}else{
			Toast.makeText(RechargeWVActivity.this, errMsg, Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Handles the purchase answer, a ';'-separated string whose first token is the status. "ok" in
	 * any case records a success; any other status records "ko" and shows the second token. When
	 * checkResponse returns null, the callback only unlocks the button.
	 */
	DataCallback purchaseCallback = new DataCallback() {
		@Override
		public void onResult(ApiResponse response, String balanceBefore, String balanceAfter, List<Object> other) {
			if (WvHttpClient.checkResponse(context, logTag, response) == null) {
				purchaseTask = null;
				return;
			}
			String res = response.getResponse();
			Log.e(logTag, "REPONSE rechargewv : "+res);
			// Tratement pour reponse autre chaine de caractere
			try{

				StringTokenizer st = new StringTokenizer(res, ";");
				String status = st.nextToken();

				if(status.equalsIgnoreCase("ok")){ // Recharge réuissi

					// The history row uses sentLogin and the full spinner text, plus the balances
					// before and after that the task passes in.
					final Historiques histo = new Historiques();
					histo.setNom(sentLogin);
					histo.setMontant(sentAmount);
					histo.setNumero("");
					histo.setTypeoperation("Recharge Compte");
					histo.setOperateur("SOLRATO");
					histo.setQuantite("1");

					histo.setStatus("ok");
					histo.setSoldeav(balanceBefore);
					histo.setSoldeap(balanceAfter);
					Historiques.insert(histo, getApplicationContext());

					AlertDialog.Builder builder = new AlertDialog.Builder(RechargeWVActivity.this);
					builder.setTitle("Information");
					builder.setMessage(getString(R.string.tv_rechargewv_success));
					builder.setIcon(android.R.drawable.ic_dialog_info);
					builder.setPositiveButton(getString(R.string.dlg_btn_ok), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// The print dialog gets the same history row that was just inserted.
							DialogUtils.showPrintDialog(context, histo);
						}
					});
					builder.show();
				}
				else{ // Recharge échoué
					final Historiques histo = new Historiques();
					histo.setNom(sentLogin);
					histo.setMontant(sentAmount);
					histo.setNumero("");
					histo.setTypeoperation("Recharge Compte");
					histo.setOperateur("SOLRATO");
					histo.setQuantite("1");

					histo.setStatus("ko");
					histo.setSoldeav(balanceBefore);
					histo.setSoldeap(balanceAfter);
					Historiques.insert(histo, getApplicationContext());
					
					AlertDialog.Builder builder = new AlertDialog.Builder(RechargeWVActivity.this);
					builder.setTitle("Information");
					// With only a status in the answer, nextToken throws here, after the "ko" row
					// was inserted; the catch reports it and no dialog appears.
					builder.setMessage("FAILED : "+st.nextToken());
					builder.setIcon(android.R.drawable.ic_dialog_alert);
					builder.setPositiveButton(getString(R.string.dlg_btn_ok), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							
						}
					});
					builder.show();
				}
			}catch(Exception e){
				e.printStackTrace();
				// Reports the raw response together with the exception.
				App.reportError(context, logTag, response.toString(), e);
			}
			// Reached after both branches and after the catch, so the button is unlocked however
			// the answer was handled.
			purchaseTask = null;
		}
	};


	/**
	 * Parses "status;currency;a,b,c". FAILED shows the second token and closes the screen. "ok"
	 * sets the currency label and splits the third token on ',' into spinner items, so
	 * "ok;EURO;5.00,10.00" gives items 5.00 and 10.00. Any other status changes nothing.
	 */
	SimpleCallback couponsCallback = new SimpleCallback() {
		@Override
		public void onResult(ApiResponse response) {
			if (WvHttpClient.checkResponse(context, logTag, response) == null) {
				return;
			}
			String res = response.getResponse();
			Log.e(logTag, "REPONSE coupons : "+res);
			try {
				
				StringTokenizer st = new StringTokenizer(res, ";");
				String status = st.nextToken();
				if(status.equalsIgnoreCase("FAILED")){
					Toast.makeText(RechargeWVActivity.this, st.nextToken(), Toast.LENGTH_SHORT).show();
					finish();
				}
				else if(status.equalsIgnoreCase("ok")){
					String currency = st.nextToken();
					currencyView.setText(currency);
					StringTokenizer stToken = new StringTokenizer(st.nextToken(), ",");
					List<String> listCoupons = new ArrayList<String>();
					while ( stToken.hasMoreTokens() ) {
						listCoupons.add(stToken.nextToken());
					}

					// A new adapter replaces the spinner's items each time coupons arrive.
					ArrayAdapter<String> aspinnerAdapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.spinner_item, listCoupons);
					aspinnerAdapter.setDropDownViewResource(R.layout.spinner_item);
					amountSpinner.setAdapter(aspinnerAdapter);
				}
			} catch (Exception e) {
				e.printStackTrace();
				App.reportError(context, logTag, response.toString(), e);
			}
		}
	};

	/**
	 * The OK button reads the PIN and starts the purchase.
	 */
	private void showPinDialog(final String userId, final String login, final String transaction, final GpsData gpsData){

		// Shown for a recharge with no matching history row; the message lists the login and the
		// selected amount above a numeric field.
		AlertDialog.Builder builder = new AlertDialog.Builder(RechargeWVActivity.this);
		LinearLayout linearLayout = new LinearLayout(RechargeWVActivity.this);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		final EditText edtPin = new EditText(RechargeWVActivity.this);
		// Numeric input with the password variation, so the typed digits are masked.
		edtPin.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
		edtPin.setHint(getString(R.string.dlg_edt_enterpin));
		builder.setTitle(getString(R.string.tv_rechargewv_title));

		try {
			TextView msg = new TextView(RechargeWVActivity.this);
			msg.setSingleLine(false);
			msg.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1));

			String details = "login : "+loginField.getText().toString()+"\n";
			details += "Montant : "+amountSpinner.getSelectedItem()+"\n";
			msg.setText("Entrez votre pin pour effectuer la recharge"+"\n"+details);

			linearLayout.addView(msg);
			linearLayout.addView(edtPin);
			builder.setView(linearLayout);

			builder.setPositiveButton(getString(R.string.dlg_btn_ok), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {

					purchase(userId, login, transaction, gpsData);
				}
			});
			builder.setNegativeButton(getString(R.string.dlg_btn_cancel), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
				}
			});

			// The dialog is created rather than shown from the builder so its window can be set to
			// keep the soft keyboard visible; the focus listener sets the same mode again.
			final AlertDialog dialog = builder.create();
			dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
			edtPin.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if (hasFocus) {
						dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
					}
				}
			});
			dialog.show();
		} catch (Exception e) {
			// Any failure while building the dialog is only printed; no dialog appears.
			e.printStackTrace();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rechargewv);

		// LOADING WIDGETS :
		amountSpinner = (Spinner) findViewById(R.id.sp_montant);
		loginField = (EditText)findViewById(R.id.edt_username);
		validateButton = (Button)findViewById(R.id.btn_valider);
		progressBar = (ProgressBar) findViewById(R.id.progressBar1);
		currencyView = (TextView) findViewById(R.id.txtv_devise);
		context = RechargeWVActivity.this;

		// Loading coupons
		prefs = getSharedPreferences("wvrechargecamprefs", Context.MODE_PRIVATE);
		String userId = prefs.getString("userId", "");
		// userId falls back to "" when it is not stored; the password sent is the literal "1".
		loadCoupons(userId, "1");

		// VALIDATE BUTTON CONFIGURATION
		validateButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// Busy guard: a purchase is already in flight.
				if (purchaseTask != null) { return; }

				String amountSel = String.valueOf(amountSpinner.getSelectedItem());
				String login     = loginField.getText().toString();

				SharedPreferences prefs = getSharedPreferences("wvrechargecamprefs", Context.MODE_PRIVATE);
				String currId = prefs.getString("currencyId", "");

				if(amountSel == null || amountSel.equals("")){
					Toast.makeText(getApplicationContext(), getString(R.string.msg_erroramount), Toast.LENGTH_LONG).show();
					return;
				}
				if(login == null || login.equals("")){
					loginField.setError(getString(R.string.tv_rechargewv_login));
					return;
				}
				// Only the whole part before the first '.' takes part in the balance check and the
				// transaction.
				StringTokenizer st = new StringTokenizer(amountSel, ".");
				String amount = st.nextToken();
				double fdevise = 1d;
				double amountToChek = 0d;  
				if(currencyView.getText().equals("EURO")){
					fdevise =  655.956;
				}
				Log.i("JOJO", "devise : "+fdevise);
				Log.i("JOJO", "amount : "+amount);
				// currencyId "2" marks euro amounts, which are multiplied by 655.956 so they can
				// be compared with the balance, e.g. 10 gives 6559.56.
				if(currId.equals("2")){// 2 : EURO
					amountToChek = Double.parseDouble(amount) * 655.956;
				}else{
					amountToChek = Double.parseDouble(amount);
				}
				// The balance is kept as a string under "soldeWvcard" (default "0.0") and rounded
				// up before the comparison, so 6559.2 becomes 6560 and passes against 6559.56.
				double soldeCompte = Double.parseDouble(prefs.getString("soldeWvcard", "0.0"));
				if(Math.ceil(soldeCompte) >= amountToChek){//TOUJOURS DANS FCFA
					
					// With no GPS fix nothing else happens and no message is shown.
					GpsData gpsData = GpsTracker.fetchGpsData(context, gpsTracker);
					if (gpsData != null) {
						String transaction = "1;"+amount+";1-";
						
						// verifier le doublon de transaction
						String nom =  loginField.getText().toString();//nom de la personne à recharger
						String montant = String.valueOf(amountSpinner.getSelectedItem());
						String operator = "WORLD VOICE";
						String typeOpe = "Recharge Compte";
						// Looks up an earlier recharge by name, full spinner text, operator and
						// type; null means none was found, which opens the PIN dialog instead of
						// the retry confirmation.
						Historiques historiques = Historiques.getTransfert(getApplicationContext(), nom, montant, operator, typeOpe);
						if(historiques == null){
							String userId = prefs.getString("userId", "");
							showPinDialog(userId, login, transaction, gpsData);
						}else{
							showConfirmDialog(gpsData);
						}
					}
				}else{
					Toast.makeText(getApplicationContext(), getString(R.string.msg_errorsolde), Toast.LENGTH_LONG).show();
				}
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A fresh tracker is made on every resume and then used by the validate button.
		gpsTracker = new GpsTracker(context);
	}

	@Override
	protected void onStop() {
		// The tracker is stopped before super.onStop, and any exception it throws is only printed.
		try {
			if (gpsTracker != null) {
				gpsTracker.stopTracking();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onStop();
	}
}
