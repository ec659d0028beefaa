/*
 * Runs an Express Union money transfer form: the user enters a sender number, an amount and a
 * destination number, and the form checks them before sending anything. The validate button checks
 * both numbers for the 237 prefix and compares the amount with the stored balance. It then fetches
 * GPS data and looks in the history for an earlier matching transfer, which triggers a retry
 * prompt. Both routes end in the PIN dialog, whose OK calls sendTransfer to build the request from
 * a JNI template and run a ServerRequestTask. The callback parses the reply, stores an ok or ko
 * history record and shows the outcome. sendTask is non-null while a send is pending and blocks
 * new ones. The sent* fields carry request values to the callback.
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
import com.solrato.digipos3.utils.ApiResponse;
import com.solrato.digipos3.utils.AppUtils;
import com.solrato.digipos3.utils.FileLogger;
import com.solrato.digipos3.utils.NetworkChecker;
import com.solrato.digipos3.utils.ServerRequestTask;
import com.solrato.digipos3.utils.WvHttpClient;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@SuppressWarnings("deprecation")
public class EUMoney_Transfer extends BaseActivity implements TextWatcher {
	/**
	 * Passed to ServerRequestTask through an int cast in sendTransfer, which keeps the value
	 * intact because 360000 fits in an int.
	 */
	private static final long TIMEOUT = 360000 ;

	static {
		// Runs once when the class loads, before sendTransfer calls getCall, getSecretKey or
		// getServerIp.
		JniCall.Load();
	}
	
	private EditText smsNumberField ; 
	private EditText amountField;
	private EditText destNumberField;
	private TextView contactNameView ;
	private TextView contactNameNotif;
	private ImageView contactButton1;
	private ImageView contactButton2;
	private Button validateButton;
	private ProgressBar progressBar ;
	private Context context;
	private GpsTracker locationHelper;
	private SharedPreferences prefs;
	/**
	 * Non-null from the moment sendTransfer creates a task until it fails or the callback
	 * finishes; the validate button returns early while it is set.
	 */
	private ServerRequestTask sendTask = null;	
	/**
	 * Written just before a request runs so the callback can fill the history record, which needs
	 * values the response does not carry.
	 */
	private String sentAmount, sentSenderNumber, sentDestNumber;
	private final String tag = EUMoney_Transfer.class.getSimpleName();
    private Historiques pendingTransfer = new Historiques(); 

	/**
	 * ServerRequestTask calls this with the response and the balances before and after. When
	 * validateResponse returns null, no record is stored, but sendTask is still cleared at the
	 * end.
	 */
	DataCallback callback = new DataCallback() {

		@Override
		public void onResult(ApiResponse response,
                             String soldebefore, String soldeafter, List<Object> requests) {
			if (WvHttpClient.validateResponse(context, tag, response) != null) {
				String message,status ="";
				try {
                    String body = response.getResponse();
					Log.e(tag, "REPONSE depot argent : " + body);
					
					String currency = prefs.getString("currency", "");

					String amount = sentAmount;
                    Historiques transfer = new Historiques();
                    transfer.setMontant(amount + " "+ currency);
                    transfer.setNumero(sentSenderNumber);
                    transfer.setNom(sentDestNumber);
                    transfer.setOperateur("EXPRESS UNION");
                    transfer.setQuantite("1");
                    transfer.setTypeoperation("Transfert argent EU");
                    
                    // Status is the second semicolon-separated field, e.g. "X;success;..." gives
                    // "success". A body with no semicolon leaves status as "", which takes the
                    // failure branch.
                    String[] chunks = body.split(";");
                    if (chunks.length > 1) status = chunks[1];
					
					// The comparison ignores case, so "SUCCESS" also counts as success.
					if (status.equalsIgnoreCase("success")) {
						// The parsed value is discarded. parseDouble can still throw on a
						// non-numeric amount, which skips the history insert and goes to the
						// catch.
						Double.parseDouble(amount);
						
						transfer.setStatus("ok");
						transfer.setSoldeav(soldebefore);
						transfer.setSoldeap(soldeafter); 
						
						// The record is stored before the dialog appears, so it is kept even if
						// the user never presses OK.
						Historiques.insert(transfer, getApplicationContext());
						
						AlertDialog.Builder alertDialog = new AlertDialog.Builder(EUMoney_Transfer.this);
						alertDialog.setTitle("Information");
						message = "";
						// In this branch chunks[1] is the status word itself, so the message is
						// that word, a newline, then the success text.
						if (chunks.length > 1) message += chunks[1] + "\n";
						message += getString(R.string.dlg_msg_success);
						alertDialog.setMessage(message);
						alertDialog.setIcon(android.R.drawable.ic_dialog_info);
						alertDialog.setPositiveButton(getString(R.string.dlg_btn_ok), 
								new DialogInterface.OnClickListener(){
									public void onClick(
											DialogInterface dialog, int which) {
										// Printing uses the same record that was just stored.
										DialogUtils.showPrintDialog(context, transfer);
									}
						});
						alertDialog.show();
					} else {						
						// The server's second field goes before the retry text, e.g. "A;Solde
						// insuffisant" gives "Solde insuffisant", a newline, then the retry
						// message.
						message = getString(R.string.msg_retry);
						if (chunks.length > 1) {
							message = chunks[1] + "\n" + message;
						}
						// A failed transfer is still recorded, with status "ko" and both balances.
						transfer.setStatus("ko");
						transfer.setQuantite("1");
						transfer.setSoldeav(soldebefore);
						transfer.setSoldeap(soldeafter);

						Historiques.insert(transfer,
								getApplicationContext());
						DialogUtils.showFailure(context, message);
					}
				} catch (Exception e) {
					e.printStackTrace();
					App.reportError(context, tag , response.toString(), e);
				}

			}
			// Cleared on every path so the validate button accepts a new send.
			sendTask = null ;
		}
	};

	/**
	 * Shown when the history already holds a matching transfer. OK continues to the same PIN
	 * dialog as a first send, and Cancel ends the flow without a request.
	 */
	private void showRetryDialog(final GpsData gpsData) {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
		alertDialog.setTitle("ALERT");
		TextView st = new TextView(this);
		st.setSingleLine(false);
		LinearLayout.LayoutParams layoutParams= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT,1);
		st.setLayoutParams(layoutParams);
		String message = getString(R.string.dlg_msg_confirm_retry);
		st.setText(message);
		alertDialog.setView(st);
		
		alertDialog.setPositiveButton(getString(R.string.dlg_btn_ok), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				showPinDialog(gpsData);
			}
		});

		alertDialog.setNegativeButton(getString(R.string.dlg_btn_cancel), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {}
		});
		
		alertDialog.show();
	}
	
	/**
	 * amount arrives as the string of an int parsed in the PIN dialog. gpsData must be non-null
	 * because its coordinates go into the request.
	 */
	private void sendTransfer(String userid, String amount, String snumber,
                              String numberDest, String code, GpsData gpsData) {
		// Only multiples of 50 are sent: 1025 % 50 = 25 shows the error toast, while 1050 % 50 = 0
		// continues.
		int multimult50 = (Integer.parseInt(amount)) % 50;
		if (multimult50 != 0) {
			Toast.makeText(getApplicationContext(),getString(R.string.msg_erroramountx50),Toast.LENGTH_LONG).show();
		} else {

			// The task is assigned before the network and JNI checks. If those checks fail,
			// sendTask is cleared again so the validate button guard allows a later send.
			sendTask = new ServerRequestTask(EUMoney_Transfer.this,
					this.progressBar, callback, (int) TIMEOUT,
					new ArrayList<>(Arrays.asList(amount)));
			sentSenderNumber = snumber;
			sentDestNumber = numberDest;

			try {
				NetworkChecker network = new NetworkChecker(getApplicationContext());
				if (network.hasActiveConnection()) {
					// The template must split into exactly 9 entries. Entry 0 becomes
					// AppUtils.requestEndpoint and entries 1 to 8 are paired with values below;
					// any other count stops with a toast and clears sendTask.
					String callTemplate = JniCall.getCall("eumoney_transfert");
					String[] arrayOfStrings = callTemplate.split(";");
					if ((arrayOfStrings == null) || (arrayOfStrings.length != 9)) {
						Toast.makeText(this, "communication error", Toast.LENGTH_LONG).show();
						sendTask = null;
					}
					else {
						SharedPreferences mainPrefs = this.getSharedPreferences("wvrechargecamprefs", MODE_PRIVATE);
						DeviceID deviceId = AppUtils.buildDeviceId(this);
						// MD5 hex of the stored login, IMEI, getNomtelef value and SIM serial,
						// joined with no separators; a missing login counts as "".
						String deviceDigest = AppUtils.md5Hex(mainPrefs.getString("login", "") + deviceId.getImei() + deviceId.getNomtelef() + deviceId.getSimSerialNumber());
						// Joined in the order userid, destination, sender, amount before encoding
						// with the JNI secret key; reordering gives a different signature.
						String signature = userid + numberDest+ snumber + amount;
						signature = AppUtils.encodePassword2(signature, JniCall.getSecretKey());
						AppUtils.requestEndpoint = arrayOfStrings[0];
						// After the server address from getServerIp(7), the entries alternate: a
						// template entry or fixed label, then its value. The only fixed labels are
						// "xgeo" and "ygeo", which carry latitude and longitude.
						sendTask.execute(new String[]{
								JniCall.getServerIp(7),
								arrayOfStrings[1],
								"euenvois",
								arrayOfStrings[2],
								userid,
								arrayOfStrings[3],
								numberDest,
								arrayOfStrings[4],
								snumber,
								arrayOfStrings[5],
								amount,
								arrayOfStrings[6],
								deviceDigest,
								arrayOfStrings[7],
								code,
								"xgeo",
								"" + gpsData.getLatitude(),
								"ygeo",
								"" + gpsData.getLongitude(),
								arrayOfStrings[8],
								signature
						});
					}
				}
				else {
					Toast.makeText(this.getApplicationContext(), getString(R.string.msg_nointernet), Toast.LENGTH_LONG).show();
					// Clearing the task lets the user press validate again once a connection is
					// back.
					sendTask = null;
				}
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(getApplicationContext(),getString(R.string.msg_erroroccured),Toast.LENGTH_LONG).show();
				FileLogger.appendLogWithError(tag, "euMoneyException1:",e);
				sendTask = null;
			}
		}
	}
	
	
	/**
	 * *showPinDialog :
	 * **** cette methode permet d'afficher une zone de saisissi du code pin 
	 *
	 */
	private void showPinDialog(final GpsData gpsData) {

		// The summary lists the three form fields as they are when the dialog opens. The OK
		// handler reads them again at click time, so the request uses the values current at that
		// moment.
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
		alertDialog.setTitle("Details " + getString(R.string.tv_depoteuespeces_title));
	    try
	    {				
			LinearLayout ll=new LinearLayout(this);
			ll.setOrientation(LinearLayout.VERTICAL);
			ll.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			final EditText ed =new EditText(this);
			// The number and password flags together give a numeric keypad and masked input for
			// the PIN.
			ed.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
			ed.setHint(getString(R.string.dlg_edt_enterpin));
			
			String currency = prefs.getString("currency", "");
			
			TextView st = new TextView(this);
			st.setSingleLine(false);
			LinearLayout.LayoutParams layoutParams= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT,1);
			st.setLayoutParams(layoutParams);
			String msg = getString(R.string.dlg_tv_depoteuespeces)+ "\n" ;
			
			msg += getString(R.string.dlg_tv_sendernumber) + smsNumberField.getText().toString() +"\n";
			msg += getString(R.string.dlg_tv_amount)+ amountField.getText().toString()+"   "+currency+"\n";
			msg += getString(R.string.dlg_tv_destnumber)+ destNumberField.getText().toString()+"\n";
			st.setText(msg);
			ll.addView(st);
			ll.addView(ed);
			alertDialog.setView(ll);

			alertDialog.setPositiveButton(getString(R.string.dlg_btn_ok), new DialogInterface.OnClickListener() {
			    public void onClick(DialogInterface dialog, int which) {				    	
		    		String code = ed.getText().toString();
		    		String snumber = smsNumberField.getText().toString();
		    		String amount = amountField.getText().toString();
		    		String numberDest = destNumberField.getText().toString();
		    		
		    		// Leading zeros are dropped, e.g. "0100" becomes 100 and is sent as "100". The
		    		// field holds a value already accepted by the validate button's checks.
		    		int amountDepot = Integer.parseInt(amount);
		    		
		    		final SharedPreferences prefs = getSharedPreferences("wvrechargecamprefs",MODE_PRIVATE);
		    		// Falls back to "" when no userId is stored, and that value goes into both the
		    		// request and the signature.
		    		final String userid = prefs.getString("userId", "");
		    		sentAmount = amount; // recorded as typed; the request sends it int-parsed
		    		sendTransfer(userid, "" + amountDepot, snumber, numberDest, code, gpsData);
		    		
		    		AppUtils.hideKeyboard(context);
			    }
			});

			alertDialog.setNegativeButton(getString(R.string.dlg_btn_cancel), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {}
			});
			
			final AlertDialog alertdialog = alertDialog.create();
			// Set on the window before showing and again each time the PIN field gains focus, so
			// the keyboard stays up for PIN entry.
			alertdialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
			ed.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if (hasFocus) alertdialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
				}
			});
			alertdialog.show();   		

		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(this,getString(R.string.msg_erroroccured),Toast.LENGTH_LONG).show();
			FileLogger.appendLogWithError(tag, "", e);
		}
	}
	
	/**
	 * Picks the name view by comparing the edited Editable's hash with each field's, falling back
	 * to contactNameView. A lookup starts only at 8 or more characters, e.g. "6999" starts none
	 * and "69999999" starts one, and each qualifying keystroke starts a new ContactNameLookup.
	 */
	@Override
	public void afterTextChanged(Editable s) {
		TextView nameView = contactNameView;
		int size = 0;
		String number = "";
        if(s.hashCode() == smsNumberField.getText().hashCode()) {
        	size = smsNumberField.getText().toString().length();
        	number = smsNumberField.getText().toString();
        	nameView = contactNameView;
        } else if (s.hashCode() == destNumberField.getText().hashCode()) {
        	size = destNumberField.getText().toString().length();
        	number = destNumberField.getText().toString();
        	nameView = contactNameNotif;
        }
        if (size > 0) {
			if(size >=8) {
				try {
					new ContactNameLookup(this.getApplicationContext(), number, nameView).execute();
				}catch (Exception e) {
					Toast.makeText(getApplicationContext(), e.getMessage(),Toast.LENGTH_LONG).show();
				}
			}
		}
	}
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
	
	/**
	 * Request code 0 fills the sender field and 1 the destination field, matching the two contact
	 * buttons; any other code returns without changes. A number is written only when exactly one
	 * phone row matches the picked id, and it is stripped to digits first.
	 */
	@Override
	public void onActivityResult(int reqCode, int resultCode, Intent data) {
		EditText numberField;
	    super.onActivityResult(reqCode, resultCode, data);
	    if (data != null) {
			Uri uri = data.getData();
			Log.v("PICKER", "Got a result: " + uri.toString());

			// The last path segment of the picked URI is used as the Phone._ID value for the
			// query.
			String id = uri.getLastPathSegment();
			Cursor cursor = getContentResolver().query(
					Phone.CONTENT_URI, null, Phone._ID + "=?", new String[]{id}, null);           
			int numberIdx = cursor.getColumnIndex(Phone.NUMBER);

			if (cursor.getCount() == 1) {
				if (cursor.moveToFirst()) {                                                            
					String number = cursor.getString(numberIdx);
					Log.v("PICKER", "Got phone number: " + number);
					switch (reqCode) {
						case (0):
							numberField = smsNumberField;
							break;
						case (1):
							numberField = destNumberField;
							break;
						default:
							return;
					}
					numberField.setText(AppUtils.stripNonDigits(number));
				} else {            
					Log.w("PICKER", "No results");
				}
			} 
	    }
	}
	
	/**
	 * Registers this activity as TextWatcher on both number fields for name lookup. The two
	 * contact buttons start the picker with request codes 0 and 1, which onActivityResult uses to
	 * choose a field.
	 */
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		setContentView(R.layout.eumoney_transfer);
		
		smsNumberField = (EditText) findViewById(R.id.numero_sms);
		amountField = (EditText) findViewById(R.id.montant_envoi);
		destNumberField = (EditText) findViewById(R.id.dest_number);
		contactNameView = (TextView) findViewById(R.id.txv_nomContact);
		
		validateButton = (Button)findViewById(R.id.btn_valider);
		progressBar = (ProgressBar) findViewById(R.id.progressBar1);
		contactButton1 = (ImageView)findViewById(R.id.btn_contact1);
		contactButton2 = (ImageView)findViewById(R.id.btn_contact2);

		
		context = this;
		
		prefs = getSharedPreferences("wvrechargecamprefs",MODE_PRIVATE);
		String currency = prefs.getString("currency", "");
    	amountField.setHint(getString(R.string.edt_amount)+"("+currency+")");
		
		contactNameNotif = (TextView) findViewById(R.id.txv_nomContact_notif);
		
		smsNumberField.addTextChangedListener(this);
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
		
		// Validates the form in a fixed order, checks the balance and GPS, then consults the
		// history before the PIN step; nothing is sent from here directly.
		validateButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				if (sendTask != null) return;

				String currency;
				String snumber = smsNumberField.getText().toString();
				String amount = amountField.getText().toString();
				String numberDest = destNumberField.getText().toString();
				double balance;
				double amountToDepot;
				
				SharedPreferences prefs = getSharedPreferences("wvrechargecamprefs",MODE_PRIVATE);
				String prefixNationnal = prefs.getString("prefixNational", "");
				
	    		// The national prefix is applied here. The checks below test these prefixed
	    		// strings, while the fields get digits-only copies.
	    		snumber = AppUtils.prefixPhone(prefixNationnal, snumber);
	    		numberDest = AppUtils.prefixPhone(prefixNationnal, numberDest);
				
				smsNumberField.setText(AppUtils.stripNonDigits(snumber));
	    		destNumberField.setText(AppUtils.stripNonDigits(numberDest));
				
				// Each check in turn either shows its error and stops, or passes control to the
				// next one.
				if (snumber.equals("")) {
					smsNumberField.setError(getString(R.string.edt_EUMoney_Transfer_error_numexp));
				} else if (!snumber.startsWith("237")) {
					Toast.makeText(getApplicationContext(),getString(R.string.msg_errorallnumberprefix),Toast.LENGTH_LONG).show();
				} else if (amount.equals("")) {
					amountField.setError(getString(R.string.msg_erroramount));
				} else if (numberDest.equals("")) {
					destNumberField.setError(getString(R.string.edt_EUMoney_Transfer_error_numdest));
				} else if (!numberDest.startsWith("237")) {
					Toast.makeText(getApplicationContext(),getString(R.string.msg_errorallnumberprefix),Toast.LENGTH_LONG).show();
				}else { 
					currency = prefs.getString("currency", "");
					amountToDepot = Double.parseDouble(amount);
					String solWvCard = prefs.getString("soldeWvcard", "0.0");
					balance = Double.parseDouble(solWvCard);
					// The stored balance (default "0.0") is rounded up before comparison: 999.2
					// becomes 1000, so an amount of 1000 passes.
					balance = Math.ceil(balance);
					
					if (balance >= amountToDepot) {
	    				final GpsData gpsData = GpsTracker.fetchGpsData(context, locationHelper);
	    				// A null result ends the click with no message from this code.
	    				if (gpsData == null) return;
	    				
						// Looks for an earlier transfer with the same sender, amount and
						// currency, as the history records them. A match leads to the retry
						// prompt before the PIN dialog.
						String senderNumber = AppUtils.toDigits(smsNumberField.getText().toString());
						String histoPrix = amountField.getText().toString()+" "+currency;
						Historiques historiques = Historiques.getTransfert(getApplicationContext(),
								senderNumber, histoPrix, "EXPRESS UNION", "Transfert argent EU");
						if (historiques == null) {
						    showPinDialog(gpsData);
						}
						else {
							pendingTransfer = historiques ;
							showRetryDialog(gpsData);
						}
				    } else {
					     Toast.makeText(getApplicationContext(),getString(R.string.msg_errorsolde),Toast.LENGTH_LONG).show();
				    }
				}
			}
		});
    }
	
	@Override
	protected void onResume() {
		super.onResume();
		// A new tracker is made on each resume and stopped in onStop, so the validate button
		// always uses the tracker from the latest resume.
		locationHelper = new GpsTracker(context);
	}
	
	@Override
	protected void onStop() {
		try {
			if (locationHelper != null) locationHelper.stopTracking();
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onStop();
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before,int count) {}
	
	/**
	 * Looks up the contact name for a number on a background thread and writes it to the view
	 * chosen at creation on the main thread. The execute parameters are ignored; the number comes
	 * from the constructor.
	 */
	class ContactNameLookup extends AsyncTask<String, Void, String> {
		Context context;
		String number;
		TextView nameView ;

		public ContactNameLookup(Context context, String number, TextView nameView) {
			this.context = context;
			this.number = number;
			this.nameView = nameView ;
		}

		@Override
		protected String doInBackground(String... params) {
			return AppUtils.getContactName(context, number);
		}
		@Override
		protected void onPostExecute(String returnString) {
			nameView.setText(returnString);
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}		
	}
}
