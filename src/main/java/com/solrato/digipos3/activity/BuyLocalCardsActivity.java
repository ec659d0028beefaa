/*
 * Runs a card purchase for one recharge number, from form entry to a recorded history entry. The
 * buy click adds the stored national prefix, validates the fields and reads GPS data. It then
 * either calls startBuy directly or, when a matching "Achat carte" history entry already exists,
 * first asks for confirmation. startBuy gets a seven-field descriptor from JniCall, picks the
 * endpoint from the operator name and runs a ServerRequestTask whose reply reaches buyCallback.
 * buyCallback parses the XML, stores an ok or ko history entry and shows a dialog. amount is set
 * in onResume, sentNumber in startBuy, and gpsTracker lives from onResume to onStop.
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
import android.provider.ContactsContract.CommonDataKinds.Phone;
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

public class BuyLocalCardsActivity extends BaseActivity implements TextWatcher{

		private final String tag = BuyLocalCardsActivity.class.getSimpleName();
		private Button  buyButton = null;
		private EditText rechargeNumberEdit = null;
		private EditText emailEdit = null;
		private EditText notifNumberEdit = null;
		private TextView topText = null;
		/**
		 * Copied from the "product" extra in onResume. Its first space-separated token must parse
		 * as a number, since both buy paths run Double.parseDouble on it; for example "500 X"
		 * gives 500.0.
		 */
		private String amount = "";
		private String pinNumber;
		private String serialNumber;
		/**
		 * Digits-only recharge number captured in startBuy just before the request, still carrying
		 * any leading 237. buyCallback reads it so the history entry matches what was sent.
		 */
		private String sentNumber;
		private GpsTracker gpsTracker;
		private Context context;
		private SharedPreferences prefs;
		private ImageView contactButton1, contactButton2;
		private ProgressBar progressBar;
		TextView rechargeContactName, notifContactName;

		/**
		 * Receives the ServerRequestTask result; balanceBefore and balanceAfter are copied into
		 * the history entry in both outcomes.
		 */
		DataCallback buyCallback = new DataCallback() {

			@Override
			public void onResult(ApiResponse aResponse, String balanceBefore, String balanceAfter, List<Object> parameters) {

				// A null from checkResponse stops processing here, so no history entry and no
				// dialog are produced.
				if(WvHttpClient.checkResponse(getApplicationContext(), tag, aResponse) == null){

					return;
				}
				
				String response = aResponse.getResponse();

				Log.e(tag, "REPONSE buy calling cards : "+response);


				try {

					Historiques    historique   = new Historiques();
					
					// The recharge number is the one sent with the request, so edits made while the
					// request was running do not end up in the history entry.
					String recharge_number = sentNumber;

					historique.setNumero(recharge_number);
					// The contact name is looked up from the stored number so the history entry
					// carries a readable name when one exists.
					String nom  = AppUtils.getContactName(BuyLocalCardsActivity.this.getApplicationContext(), historique.getNumero());
					historique.setNom(nom);
					historique.setOperateur(getIntent().getStringExtra("nomOp"));
					historique.setMontant(amount);
					historique.setQuantite("1");
					historique.setTypeoperation("Achat carte");

					//Parse response
					XStream xstream = new XStream();
					// XStream is set to reject every type first. Then null, primitives,
					// TransfertResult and String are allowed, so the reply can only build those
					// objects.
					xstream.addPermission(NoTypePermission.NONE);
					xstream.addPermission(NullPermission.NULL);
					xstream.addPermission(PrimitiveTypePermission.PRIMITIVES);
					xstream.allowTypes(new Class[]{TransfertResult.class, String.class});
					// Maps a root element named Transfert onto TransfertResult; without the alias
					// fromXML would expect the class name as the element.
					xstream.alias("Transfert", TransfertResult.class);

					TransfertResult tr = (TransfertResult) xstream.fromXML(response);

					// Only the first ';' field of the status is checked, case-insensitively.
					// "OK;x" takes the success branch; any other value, such as "FAILED;x", takes
					// the ko branch.
					String []rep = tr.getStatus().split(";");
	                AlertDialog.Builder builder;
					if (rep[0].equalsIgnoreCase("ok"))
					{
						pinNumber     = tr.getPinNumber();
						serialNumber  = tr.getSerialNumber();

						historique.setStatus("ok");
						historique.setSoldeav(balanceBefore);
						historique.setSoldeap(balanceAfter);
						// The entry is inserted before the dialog appears, so it is recorded even
						// if the dialog is dismissed without pressing OK.
						Historiques.insert(historique, getApplicationContext());
						
						builder = new AlertDialog.Builder(BuyLocalCardsActivity.this);
						builder.setTitle("Information");
						builder.setMessage(getString(R.string.msg_BuyLocalCards_success));
						builder.setIcon(android.R.drawable.ic_dialog_info);
						builder.setPositiveButton(getString(R.string.dlg_btn_ok), new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {

								// Pressing OK passes the entry just stored to the print dialog.
								DialogUtils.showPrintDialog(context, historique);
							}
						});
						

					}else{

						historique.setStatus("ko");
						historique.setQuantite("1");
						historique.setSoldeav(balanceBefore);
						historique.setSoldeap(balanceAfter);
						Historiques.insert(historique, getApplicationContext());
						builder = new AlertDialog.Builder(BuyLocalCardsActivity.this);
						builder.setTitle("Information");
						builder.setMessage("FAILED :"+getString(R.string.msg_retry));
						builder.setIcon(android.R.drawable.ic_dialog_alert);
						builder.setPositiveButton(getString(R.string.dlg_btn_ok), new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
							}
						});

					}

					// Both branches assign builder, so it is set here.
					builder.show();

				}catch (Exception e) {

					// Malformed XML, a null status or any other parse failure ends here. The raw
					// response is reported, and the user sees no dialog.
					e.printStackTrace();
					App.reportError(context, tag, aResponse.toString(), e);
				}
			}
		};

		
		static {
			// Loads the native library before any JniCall method is used by this class.
			JniCall.Load();
		}

		@Override
		public void onCreate(Bundle savedInstanceState){

			super.onCreate(savedInstanceState);
			setContentView(R.layout.achat_carte_local);

			buyButton           = (Button)findViewById(R.id.btn_buycard);
			rechargeNumberEdit  = (EditText)findViewById(R.id.edt_numero_recharge);
			emailEdit           = (EditText)findViewById(R.id.edt_email_notif);
			notifNumberEdit     = (EditText)findViewById(R.id.edt_numero_notif);
			topText             = (TextView)findViewById(R.id.toptext);
			progressBar         = (ProgressBar) findViewById(R.id.progressBar1);
			progressBar.setVisibility(View.GONE);
			context             = this;

			prefs = getSharedPreferences("wvrechargecamprefs", MODE_PRIVATE);
			String product = getIntent().getStringExtra("product");
			topText.setText(getString(R.string.tv_BuyLocalCards_toptext)+" "+product);
			emailEdit.setText(prefs.getString("email", ""));
			// The stored phone is shown as digits only, the same form the buy click writes back
			// into the fields.
			notifNumberEdit.setText(AppUtils.stripNonDigits(prefs.getString("phone", "")));
			rechargeContactName = (TextView) findViewById(R.id.txv_nomContact_recharge);
			notifContactName    = (TextView) findViewById(R.id.txv_nomContact_notif);
			notifContactName.setText(prefs.getString("telef_nom", ""));

			contactButton1 = (ImageView) findViewById(R.id.btn_contact1);
			contactButton2 = (ImageView) findViewById(R.id.btn_contact2);

			contactButton1.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
					// Request code 0 sends the picked number to the recharge field; code 1 in the
					// next listener sends it to the notification field.
					startActivityForResult(intent, 0);
				}
			});

			contactButton2.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
					startActivityForResult(intent, 1);
				}
			});

			// One watcher serves both number fields; afterTextChanged works out which field
			// changed.
			rechargeNumberEdit.addTextChangedListener(this);
			notifNumberEdit.addTextChangedListener(this);

			buyButton.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {

					String recharge_number = rechargeNumberEdit.getText().toString().trim();
					String mail_notif      = emailEdit.getText().toString().trim();
					String notif_number    = notifNumberEdit.getText().toString().trim();

					SharedPreferences prefs    = getSharedPreferences("wvrechargecamprefs", MODE_PRIVATE);
					String prefix              = prefs.getString("prefixNational", "");
					
					// The prefix is applied before validation. Both fields are rewritten in
					// digit-only form, which also fires afterTextChanged and refreshes the contact
					// labels.
					recharge_number = AppUtils.prefixPhone(prefix, recharge_number);
					notif_number    = AppUtils.prefixPhone(prefix, notif_number);
					rechargeNumberEdit.setText(AppUtils.stripNonDigits(recharge_number));
					notifNumberEdit.setText(AppUtils.stripNonDigits(notif_number));

					// Fields are checked in this order: email, notification number, recharge
					// number. Only the first empty one gets focus and a toast.
					if((mail_notif == null) || (mail_notif.length() == 0)){

						emailEdit.requestFocus();
						Toast.makeText(getApplicationContext(), getString(R.string.msg_erroremail_invalid), Toast.LENGTH_LONG).show();
						return;
					}

					if((notif_number == null) || (notif_number.length() == 0)){

						notifNumberEdit.requestFocus();
						Toast.makeText(getApplicationContext(), getString(R.string.msg_errornumber_notif), Toast.LENGTH_LONG).show();
						return;
					}

					if((recharge_number == null) || (recharge_number.length() == 0)){

						rechargeNumberEdit.requestFocus();
						Toast.makeText(getApplicationContext(), getString(R.string.msg_errornumber), Toast.LENGTH_LONG).show();
						return;
					}
					
					// A null result leaves the click with no request and no dialog here.
					GpsData gpsData = GpsTracker.fetchGpsData(context, gpsTracker);

					if(gpsData != null){
						
						double buy_amount = Double.parseDouble((amount.split(" "))[0]);
						String operateur  = getIntent().getStringExtra("nomOp");

						// Looks for an earlier entry with the same number, amount, operator and
						// the "Achat carte" type that buyCallback writes. A match sends the user
						// through showConfirmDialog instead.
						Historiques historiques = Historiques.getTransfert(getApplicationContext(), recharge_number, amount, operateur, "Achat carte");

						if(historiques == null){

							//Start buy request
							String userId = prefs.getString("userId", "");
							startBuy(userId, buy_amount, recharge_number, mail_notif, notif_number, gpsData);
						}else{
							//Show confirmation dialog
							showConfirmDialog(gpsData);
						}
					}
				}
			});
		}

		/**
		 * On OK, rereads the fields, which the buy click has already rewritten as prefixed digit
		 * strings, and starts the purchase with the GPS data captured at click time. Cancel only
		 * closes the dialog.
		 */
		private void showConfirmDialog(final GpsData gpsData) {
			
			  AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		        
		        alertDialogBuilder.setTitle("ALERT");

		      
		        // A TextView set to multi-line holds the message so long text wraps inside the
		        // dialog.
		        TextView msgTxt = new TextView(this);
		        msgTxt.setSingleLine(false);
		        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
		                LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
		        msgTxt.setLayoutParams(linearParams);
		        msgTxt.setText(getString(R.string.dlg_msg_confirm_retry));
		        alertDialogBuilder.setView(msgTxt);       
		        
		        alertDialogBuilder.setPositiveButton(getString(R.string.dlg_btn_ok), new DialogInterface.OnClickListener(){

					@Override
					public void onClick(DialogInterface dialog, int which) {
						
						//Start buy request
						String recharge_number = rechargeNumberEdit.getText().toString().trim();
						String mail_notif      = emailEdit.getText().toString().trim();
						String notif_number    = notifNumberEdit.getText().toString().trim();
						double buy_amount      = Double.parseDouble((amount.split(" "))[0]);
						SharedPreferences prefs = getSharedPreferences("wvrechargecamprefs", MODE_PRIVATE);
						String userId = prefs.getString("userId", "");
						
						startBuy(userId, buy_amount, recharge_number, mail_notif, notif_number, gpsData);
					}
				});
		        
		        alertDialogBuilder.setNegativeButton(getString(R.string.dlg_btn_cancel), new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});

				alertDialogBuilder.show();
		}

		private void startBuy(String userId, double buy_amount, String recharge_number, String mail_notif, String notif_number, GpsData gpsData){

			// The descriptor must split into exactly seven ';' fields. Fields 0 and 1 are
			// endpoints for the two named operators; fields 2 to 6 are the keys paired with
			// userId, amount, recharge number, email and notification number.
			String   res = JniCall.getCall("buylocalcallingcards");
			String[] callFields = res.split(";");

			// checking communication error
			if((callFields == null) || (callFields.length != 7)){

				Toast.makeText(this, "communication error", Toast.LENGTH_LONG).show();
				return;
			}

			// The task gets the progress bar and buyCallback; sentNumber is set before execute so
			// the callback sees it.
			ServerRequestTask serverTask = new ServerRequestTask(this, progressBar, buyCallback, 0, null);
			sentNumber = AppUtils.stripNonDigits(recharge_number);

			try
			{
				NetworkChecker networkChecker = new NetworkChecker(getApplicationContext());

				if(networkChecker.hasActiveConnection()){

					// For operators other than the two listed, ip stays empty.
					String operatorName  = getIntent().getStringExtra("nomOp");
					String ip = "";

					if (operatorName.equals("YOOMEE CAMEROON")){
						// requestEndpoint is a static field that is set before the task runs, so
						// the request uses the endpoint chosen for this operator.
						AppUtils.requestEndpoint =callFields[0];
						ip =JniCall.getServerIp(7);					
					}

					else if (operatorName.equals("CAMTEL CAMEROON")){
						AppUtils.requestEndpoint =callFields[1];
						ip =JniCall.getServerIp(7);					
					}
					// formatter le num des na

					if (recharge_number.startsWith("237")){
						recharge_number =  recharge_number.substring(3);
					}

					if (notif_number.startsWith("237")){
						notif_number =  notif_number.substring(3);
					}

					// The IP comes first, then key/value pairs. The amount is sent in Java double
					// form, so 500.0 becomes "500.0", and the literal keys xgeo and ygeo carry
					// latitude and longitude.
					serverTask.execute(ip,callFields[2],userId,callFields[3],""+buy_amount,callFields[4],
							recharge_number,callFields[5],mail_notif,callFields[6],
							notif_number, "xgeo",""+gpsData.getLatitude(), "ygeo" , ""+gpsData.getLongitude());

				}else{

					// sentNumber is already set at this point, but no request is made.
					Toast.makeText(getApplicationContext(), getString(R.string.msg_nointernet), Toast.LENGTH_LONG).show();
				}

			}catch (Exception e) {

				e.printStackTrace();
				Toast.makeText(getApplicationContext(), getString(R.string.msg_erroroccured), Toast.LENGTH_LONG).show();
			}
		}

		@Override
		public void onActivityResult(int requestCode, int resultCode, Intent data) {

			super.onActivityResult(requestCode, resultCode, data);

			if (data != null) {

				Uri uri = data.getData();

				Log.v("PICKER", "Got a result: " + uri.toString());

				// get the contact id from the Uri
				String id = uri.getLastPathSegment();

				// query for the picked phone entry
				Cursor cursor = getContentResolver().query(Phone.CONTENT_URI,
						null, Phone._ID + "=?", new String[]{id},
						null);

				// Phone.DATA is the column holding the number itself.
				int phoneNumberColumn = cursor.getColumnIndex(Phone.DATA);

				// only a single matching entry is used
				if (cursor.getCount() == 1) {

					if (cursor.moveToFirst()) {

						String phoneNumber = cursor.getString(phoneNumberColumn);

						Log.v("PICKER", "Got phone number: " + phoneNumber);

							//Request code 0 fills the recharge number, 1 the notification number
							if(requestCode == 0){

								rechargeNumberEdit.setText(AppUtils.stripNonDigits(phoneNumber));

							}else if(requestCode == 1){

								notifNumberEdit.setText(AppUtils.stripNonDigits(phoneNumber));

							}

					} else {

						Log.w("PICKER", "No results");
					}
				}
			}
		}


		@Override
		protected void onStop() {
			// Failures while stopping GPS are only printed, so super.onStop still runs.
			try{
				if(gpsTracker != null)
					gpsTracker.stopTracking();
			}catch (Exception e) {
				e.printStackTrace();
			}
			super.onStop();
		}

		@Override
		protected void onResume(){
			super.onResume();

			// GPS
			gpsTracker = new GpsTracker(context);

			// ENABLE BUTTON
			buyButton.setEnabled(true);

			// GET AMOUNT
			String amt_string =  getIntent().getStringExtra("product");

			// Without the extra, amount keeps its previous value, which starts as "".
			if (amt_string != null)
				amount = amt_string;
		}

		
		@Override
		public void afterTextChanged(Editable s) {
			
			String number = "";
			TextView txv = rechargeContactName;
			
			// Finds the changed field by comparing hash codes against each field's current text.
			// With no match, number stays "" and nothing is looked up.
			if(s.hashCode() == rechargeNumberEdit.getText().hashCode()){
				
				number = rechargeNumberEdit.getText().toString();
				txv = rechargeContactName;
			
			}else if(s.hashCode() == notifNumberEdit.getText().hashCode()){
				
				number = notifNumberEdit.getText().toString();
				txv = notifContactName;
			}

			// Only numbers of 8 or more characters trigger a lookup; "1234567" is skipped. Lookup
			// errors appear as a toast with the exception message.
			if((!number.isEmpty()) && (number.length() >= 8)){
				
				try {
					
					String contact_name = AppUtils.getContactName(getApplicationContext(), number);
					txv.setText(contact_name);
					
				} catch (Exception e) {
					
					Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
				}
			}
		}

		/**
		 * Required by TextWatcher; unused here, as is onTextChanged.
		 */
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

	}
