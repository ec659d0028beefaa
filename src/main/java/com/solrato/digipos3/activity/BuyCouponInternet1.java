/*
 * Lets an agent buy an internet coupon for a recipient number, with an email and a notification
 * number, and records each outcome in local history. The buy click normalises and checks the
 * inputs, reads a GPS fix and looks in history for the same purchase; a repeat goes through a
 * confirmation dialog first. startBuyCoupon builds the request from a seven-field native
 * descriptor and runs ServerRequestTask, whose reply reaches responseListener, which parses the
 * XML, saves a Historiques row and shows a result dialog. The steps share state through fields:
 * onResume sets amount, and startBuyCoupon sets sentNumber before the reply is read.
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
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.security.NoTypePermission;
import com.thoughtworks.xstream.security.NullPermission;
import com.thoughtworks.xstream.security.PrimitiveTypePermission;
import com.solrato.digipos3.R;
import com.solrato.digipos3.callbacks.DataCallback;
import com.solrato.digipos3.dialogs.DialogUtils;
import com.solrato.digipos3.gps.GpsTracker;
import com.solrato.digipos3.jni.JniCall;
import com.solrato.digipos3.model.GpsData;
import com.solrato.digipos3.model.Historiques;
import com.solrato.digipos3.model.TransfertResult;
import com.solrato.digipos3.utils.ApiResponse;
import com.solrato.digipos3.utils.AppUtils;
import com.solrato.digipos3.utils.NetworkChecker;
import com.solrato.digipos3.utils.ServerRequestTask;
import com.solrato.digipos3.utils.WvHttpClient;

import java.util.List;

public class BuyCouponInternet1 extends android.support.v7.app.AppCompatActivity implements TextWatcher{

	private final String TAG = BuyCouponInternet1.class.getSimpleName();
	private Button buyButton = null;
	private EditText rechargeNumberEdit = null;
	private EditText emailEdit = null;
	private EditText notifNumberEdit = null;
	private TextView topTextView = null;
	private Context context;
	private ProgressBar progressBar;
	private SharedPreferences prefs;
	/**
	 * amount holds the "product" extra copied in onResume; its text before the first space must
	 * parse as a double. pinNumber and serialNumber are filled from a successful reply.
	 */
	private String amount = "", pinNumber, serialNumber;
	/**
	 * Digits-only recipient number, set by startBuyCoupon before the request runs, so the reply
	 * handler can label the history row with the number actually sent.
	 */
	private String sentNumber;
	/**
	 * Rebuilt on every onResume and stopped in onStop.
	 */
	private GpsTracker gpsLocator;
	private TextView recipientNameView,notifNameView ;
	private ImageView pickRecipientButton, pickNotifButton;

	/**
	 * Receives the server reply and the balances before and after the purchase; it writes one
	 * history row whether the purchase succeeds or fails.
	 */
	DataCallback responseListener = new DataCallback(){
		@Override
		public void onResult(final ApiResponse apiResponse,
				String balanceBefore, String balanceAfter,
				List<Object> additionalReportData
				) {
			String response = WvHttpClient.checkResponse(getApplicationContext(), TAG, apiResponse);
			// A null from checkResponse means the reply was not usable, so nothing is recorded and
			// no dialog is shown.
			if (null == response) {
				return;
			}
			response = apiResponse.getResponse();
			Log.e(TAG, "REPONSE buy coupon internet : " + response);	
			try {
				final Historiques historique = new Historiques();
				String numberRecipient = sentNumber;

				historique.setNumero(numberRecipient);
				String name = AppUtils.getContactName(getApplicationContext(), historique.getNumero());
				historique.setNom(name);
				historique.setOperateur(getIntent().getStringExtra("nomOp"));
				historique.setMontant(amount);
				historique.setQuantite("1");
				historique.setTypeoperation("Achat carte");
				AlertDialog.Builder d;
				// Deserialisation starts from no allowed types, then admits only null, primitives,
				// String, TransfertResult and the app's model package, so an XML reply naming any
				// other class is rejected.
				XStream xstream = new XStream();
				xstream.addPermission(NoTypePermission.NONE);
				xstream.addPermission(NullPermission.NULL);
				xstream.addPermission(PrimitiveTypePermission.PRIMITIVES);
				xstream.allowTypes(new Class[] { String.class, TransfertResult.class });
				xstream.allowTypesByWildcard(new String[] { "com.solrato.digipos3.model.**" });
				// Maps the root element name "Transfert" to TransfertResult, so a reply like
				// <Transfert>...</Transfert> parses into that class.
				xstream.alias("Transfert", TransfertResult.class);
				TransfertResult result = (TransfertResult) xstream.fromXML(response);
				// Only the first ';'-separated token of the status counts, compared ignoring case:
				// "OK;1234" and "ok" both succeed, while "KO;error" fails.
				if ((result.getStatus().split(";")[0].equalsIgnoreCase("ok"))) {
					pinNumber = result.getPinNumber();
					serialNumber = result.getSerialNumber();	
					historique.setStatus("ok");	
					historique.setSoldeav(balanceBefore);
					historique.setSoldeap(balanceAfter);
					// The row is inserted before the dialog is shown, so the history keeps the
					// purchase even if the user never taps OK.
					Historiques.insert(historique, getApplicationContext());

					d = new AlertDialog.Builder(BuyCouponInternet1.this);
					d.setTitle("Information");
					d.setMessage(getString(R.string.msg_BuyLocalCards_success));
					d.setIcon(android.R.drawable.ic_dialog_info);
					d.setPositiveButton(getString(R.string.dlg_btn_ok), new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Printing is offered only after a successful purchase, from the same
							// row that was saved.
							DialogUtils.showPrintDialog(context, historique);
						}
					});
					
				} else {
					
					// A failed purchase is still recorded, with status "ko" and the balances the
					// server returned.
					historique.setStatus("ko");
					historique.setQuantite("1");	
					historique.setSoldeav(balanceBefore);
					historique.setSoldeap(balanceAfter);
					Historiques.insert(historique, getApplicationContext());

					d = new AlertDialog.Builder(BuyCouponInternet1.this);
					d.setTitle("Information");
					d.setMessage("FAILED :" + getString(R.string.msg_retry));
					d.setIcon(android.R.drawable.ic_dialog_alert);
					d.setPositiveButton(getString(R.string.dlg_btn_ok), new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					});
				}
				d.show();
			} catch (Exception e) {
				e.printStackTrace();
				// Any parse or history error lands here and is reported with the raw reply text,
				// not just the stack trace.
				App.reportError(
						context,
						TAG,
						apiResponse.toString(),
						e
						);
			}
		}
	};

	static {
		// Runs once when the class loads, before any JniCall lookup in startBuyCoupon.
		JniCall.Load();
	}
	
	/**
	 * Shown when the buy click finds the same purchase already in history; OK sends it anyway and
	 * Cancel does nothing.
	 */
	private void showConfirmDialog(final GpsData gpsData) {
		AlertDialog.Builder alert = new AlertDialog.Builder(BuyCouponInternet1.this);
		alert.setTitle("ALERT");        		
		TextView textview = new TextView(BuyCouponInternet1.this);
		textview.setSingleLine(false);
		textview.setLayoutParams(new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, 1f)); 
		textview.setText(getString(R.string.dlg_msg_confirm_retry));
		alert.setView(textview);      		
		alert.setPositiveButton(getString(R.string.dlg_btn_ok), new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int whichButton) {    				 

				// Reads the fields again rather than taking the buy click's values; by this point
				// that click has rewritten both number fields to their prefixed, digits-only form.
				String numberRecipient = rechargeNumberEdit.getText().toString().trim();
				String emailRecipient = emailEdit.getText().toString().trim();
				String numberTxnsms = notifNumberEdit.getText().toString().trim();
				// Takes the number before the first space, for example "1000 units" gives 1000.0.
				double montant_double = Double.parseDouble(amount.split(" ")[0]);

				SharedPreferences sp = getSharedPreferences("wvrechargecamprefs", MODE_PRIVATE);
				String idAgent= sp.getString("userId", "");
				startBuyCoupon(idAgent, montant_double, numberRecipient, emailRecipient, numberTxnsms, gpsData);  

			}
		});
		alert.setNegativeButton(getString(R.string.dlg_btn_cancel), new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int whichButton) {

			}
		});
		alert.show();
	}

	/**
	 * Sends one purchase request with no further duplicate check; both callers have already done
	 * their checks.
	 */
	private void startBuyCoupon(String idAgent, double montant_double, String numberRecipient, String emailRecipient, String numberTxnsms, GpsData gpsData) {
		String jnicall = JniCall.getCall("buylocalcallingcards");
		// The native descriptor must split on ';' into exactly seven fields: two product ids and
		// five names used in the request arguments. Any other count ends with the "communication
		// error" toast and no request.
		String jni[] = jnicall.split(";");
		if (jni != null && jni.length == 7) {
			ServerRequestTask httpTask = new ServerRequestTask(this, progressBar, responseListener, 0, null);
			// Stored before the network check, so sentNumber changes even when no request is sent.
			sentNumber = AppUtils.stripNonDigits(numberRecipient);
			try {
				NetworkChecker networkChecker = new NetworkChecker(getApplicationContext());
				if (networkChecker.hasActiveConnection()) {
					String ipServer = null, idProduit = null;
					String nomoperateur = getIntent().getStringExtra("nomOp");		
					// Each of the two known operator names picks its product id and sets the
					// shared AppUtils.requestEndpoint; any other operator sends with an empty
					// server address and leaves requestEndpoint unchanged.
					if (nomoperateur.equals("YOOMEE CAMEROON")) {
						idProduit = jni[0];
						AppUtils.requestEndpoint = idProduit;
						ipServer = JniCall.getServerIp(7);											
					} else if (nomoperateur.equals("CAMTEL CAMEROON")) {
						idProduit = jni[1];	
						AppUtils.requestEndpoint = idProduit;
						ipServer = JniCall.getServerIp(7); 
					}else {
						ipServer = "";
					}
					// Pour l'achat des cartes YooMee ou celle de CAMTEL, le numero passer ne doit pas avoir de prefixe international

					String numberRecipientTmp="", numberTxnsmsTmp = "";
					// Only a leading "237" is removed, for example "237612345678" becomes
					// "612345678"; a number without it passes through unchanged.
					if (numberRecipient.startsWith("237")) {
						numberRecipientTmp = numberRecipient.substring(3);
					} else {
						numberRecipientTmp = numberRecipient;
					}
					if (numberTxnsms.startsWith("237")) {
						numberTxnsmsTmp = numberTxnsms.substring(3);
					} else {
						numberTxnsmsTmp = numberTxnsms;
					}
					String xgeo = gpsData.getLatitude()+"", ygeo = gpsData.getLongitude()+"";
					// After the server address the arguments alternate name then value, as the
					// literal "xgeo" and "ygeo" pairs at the end show, with the descriptor's five
					// names paired with agent id, amount, recipient, email and notification
					// number.
					httpTask.execute(ipServer, jni[2], idAgent, jni[3], montant_double+"", jni[4], numberRecipientTmp, jni[5], emailRecipient, 
							jni[6], numberTxnsmsTmp, "xgeo", xgeo, "ygeo", ygeo);
									
				} else {
					Toast.makeText(getApplicationContext(), getString(R.string.msg_nointernet), Toast.LENGTH_LONG).show();
				}
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(getApplicationContext(), getString(R.string.msg_erroroccured), Toast.LENGTH_LONG).show();
			}
		} else {
			Toast.makeText(BuyCouponInternet1.this, "communication error", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.buy_coupon_internet1);

		buyButton = (Button) findViewById(R.id.btn_buycard);
		rechargeNumberEdit = (EditText) findViewById(R.id.edt_numero_recharge);
		emailEdit = (EditText) findViewById(R.id.edt_email_notif);
		notifNumberEdit = (EditText) findViewById(R.id.edt_numero_notif);
		topTextView = (TextView) findViewById(R.id.toptext);
		progressBar = (ProgressBar) findViewById(R.id.progressBar1);	
		progressBar.setVisibility(View.GONE);
		this.context = this;
		// The same preferences file supplies the saved email, phone and contact name shown here,
		// and later the national prefix and agent id.
		prefs = getSharedPreferences("wvrechargecamprefs", MODE_PRIVATE);

		String montant_produit = getIntent().getStringExtra("product");
		String topTextLabel = getString(R.string.tv_BuyCoupon_toptext1);
		topTextView.setText( topTextLabel + " " + montant_produit);
		emailEdit.setText(prefs.getString("email", ""));
		notifNumberEdit.setText(AppUtils.stripNonDigits(prefs.getString("phone", "")));
		notifNameView = (TextView)findViewById(R.id.txv_nomContact_notif);
		notifNameView.setText(prefs.getString("telef_nom", ""));
		this.pickRecipientButton = (ImageView)findViewById(R.id.btn_contact1);		
		this.pickNotifButton = (ImageView)findViewById(R.id.btn_contact2);     
        this.recipientNameView = (TextView)findViewById(R.id.txv_nomContact_recharge);

		pickRecipientButton.setOnClickListener(new OnClickListener() { 		
			@Override
			public void onClick(View v) {
				Intent contactPickerIntent = 
						new Intent(Intent.ACTION_PICK,
								ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
				// Request codes 0 and 1 tell onActivityResult which number field receives the
				// picked contact.
				startActivityForResult(contactPickerIntent, 0);
			}
		});
		pickNotifButton.setOnClickListener(new OnClickListener() { 		
			@Override
			public void onClick(View v) {
				Intent contactPickerIntent = 
						new Intent(Intent.ACTION_PICK,
								ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
				startActivityForResult(contactPickerIntent, 1);
			}
		});
		// Both number fields share this activity as watcher; afterTextChanged works out which
		// field changed.
		rechargeNumberEdit.addTextChangedListener(this);
		notifNumberEdit.addTextChangedListener(this);
		buyButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				String numberRecipient = rechargeNumberEdit.getText().toString().trim();
				String emailRecipient = emailEdit.getText().toString().trim();
				String numberTxnsms = notifNumberEdit.getText().toString().trim();
				SharedPreferences sp = getSharedPreferences("wvrechargecamprefs", MODE_PRIVATE);
				String prefixNational = sp.getString("prefixNational", "");
				// Both numbers get the stored national prefix before checking, and the fields are
				// rewritten with the digits-only result so the user sees what will be sent.
				String formattedRecipient = AppUtils.prefixPhone(prefixNational, numberRecipient);
				String formattedNotifNumber = AppUtils.prefixPhone(prefixNational, numberTxnsms);
				
				rechargeNumberEdit.setText(AppUtils.stripNonDigits(formattedRecipient));
				notifNumberEdit.setText(AppUtils.stripNonDigits(formattedNotifNumber));
				// Checks run in order email, notification number, recipient; only the first
				// failure is reported and focused.
				if (null == emailRecipient || emailRecipient.length() == 0 ) {
					emailEdit.requestFocus();
					Toast.makeText(getApplicationContext(), getString(R.string.msg_erroremail_invalid), Toast.LENGTH_LONG).show();
				}else if (null == formattedNotifNumber || formattedNotifNumber.length() == 0) {
					notifNumberEdit.requestFocus();
					Toast.makeText(getApplicationContext(), getString(R.string.msg_errornumber_notif), Toast.LENGTH_LONG).show();
				}else if (null == formattedRecipient || formattedRecipient.length() == 0) {
					rechargeNumberEdit.requestFocus();
					Toast.makeText(getApplicationContext(), getString(R.string.msg_errornumber), Toast.LENGTH_LONG).show();		
				} else {
					// With no GPS fix this returns null and the click does nothing more, since
					// coordinates are part of every request.
					final GpsData gpsData = GpsTracker.fetchGpsData(context, gpsLocator);
					if (gpsData != null) {
						double montant_double = Double.parseDouble(amount.split(" ")[0]);

						String nomoperateur = getIntent().getStringExtra("nomOp");		
						String typeOp = "Achat carte";
						Historiques historique;
						// Looks for an earlier purchase with the same recipient, amount, operator
						// and operation type; a match sends the user through the confirmation
						// dialog instead of buying at once.
						historique = Historiques.getTransfert(getApplicationContext(), formattedRecipient, amount, nomoperateur, typeOp);			 
						if (historique == null) {
							String idAgent= sp.getString("userId", "");
							startBuyCoupon(idAgent, montant_double, formattedRecipient, emailRecipient, formattedNotifNumber, gpsData);  
						}else {
							// same purchase already recorded: ask before sending it again
							showConfirmDialog(gpsData);
						}				
					}
				}
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled picker usually returns no data, so nothing changes.
		if(data != null) {
			Uri result = data.getData();
			Log.v("JOJO", "Got a result: " + result.toString());

			// get the contact id from the Uri
			String id = result.getLastPathSegment();

			// query for the phone number
			final Cursor cursor = getContentResolver().query(
					ContactsContract.CommonDataKinds.Phone.CONTENT_URI, 
					null,
					ContactsContract.CommonDataKinds.Phone._ID + "=?",
					new String[]{id},
					null);

			// "data1" is the column behind ContactsContract's Phone.NUMBER, where the phone number
			// is stored.
			final int phoneIdx = cursor.getColumnIndex("data1");

			// only use an exact single match
			if (cursor.getCount() == 1) {
				if (cursor.moveToFirst()) { 
					final String phoneNumber  = cursor.getString(phoneIdx);
					Log.v("JOJO", "Got phone number: " + phoneNumber);
					// Code 0 fills the recipient field and code 1 the notification field; any
					// other code is ignored.
					final TextView destinationNumberEText = (requestCode == 0) ? this.rechargeNumberEdit
							: (requestCode == 1) ? this.notifNumberEdit 
									: null;
					if (null == destinationNumberEText){
						return;
					}
					// Writing the field fires afterTextChanged, which then looks up and shows the
					// contact name.
					destinationNumberEText.setText(AppUtils.stripNonDigits(phoneNumber));

				} else {
					Log.w("JOJO", "No results");
				}
			}
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// A new tracker each resume pairs with stopTracking in onStop, so tracking runs only while
		// the screen is visible.
		gpsLocator = new GpsTracker(this.context);
		buyButton.setEnabled(true);
		String product = this.getIntent().getStringExtra("product");
		if(product!=null) {
			// Keeps the previous amount when the extra is missing.
			amount = product;
		}
	}

	@Override
	protected void onStop() {
		// Errors from stopping the tracker are only printed, so super.onStop() still runs.
		try {
			if (this.gpsLocator != null) {
				this.gpsLocator.stopTracking();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		super.onStop();
	}
	@Override
	public void afterTextChanged(Editable s) {
		// Defaults to the recipient's name view; if the edited text matches neither field,
		// inputLength stays 0 and no lookup happens.
		TextView nameView = this.recipientNameView;
		int inputLength = 0;
		String enteredNumber = "";
		// The changed field is found by comparing the Editable's hashCode with each field's
		// current text.
		if(s.hashCode() == this.rechargeNumberEdit.getText().hashCode()) {
			inputLength = this.rechargeNumberEdit.getText().toString().length();
			enteredNumber = this.rechargeNumberEdit.getText().toString();
			nameView = this.recipientNameView;
		}else
			if( s.hashCode() == this.notifNumberEdit.getText().hashCode()) {
				inputLength = this.notifNumberEdit.getText().toString().length();
				enteredNumber = this.notifNumberEdit.getText().toString();
				nameView = this.notifNameView;
			}

		if(inputLength > 0){
			// The contact lookup waits for at least 8 characters: typing "6123456" (7) does
			// nothing, and the eighth digit starts it.
			if(inputLength >= 8)
				try {
					final String contactName  = AppUtils.getContactName(getApplicationContext(),enteredNumber);
					nameView.setText(contactName);
				} catch (Exception e) {
					// A failed lookup only shows its message; the name view keeps its old text.
					Toast.makeText(getApplicationContext(),e.getMessage(), Toast.LENGTH_LONG).show();
				}
		}
	}

	/**
	 * Required by TextWatcher; only afterTextChanged does any work.
	 */
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}
}
