/*
 * Runs a cash-out screen where the user types or picks a phone number and an amount, and the
 * withdrawal then passes through three server exchanges in order. The validate listener leads to
 * requestInit, whose initCallback opens the details dialog on status "0". That dialog fires
 * requestCode and collects an 8-digit code, after which sendRetrait posts the withdrawal and
 * retraitCallback handles the reply. The outcome is stored as a Historiques record, which later
 * validations consult before asking to confirm a repeat. currentTask blocks a second withdrawal
 * while one is pending, and sentNumber and sentAmount carry the sent values to the reply handler.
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
import android.provider.ContactsContract.CommonDataKinds.Phone;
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
import android.widget.LinearLayout.LayoutParams;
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

public class Yup_retrait extends BaseActivity implements TextWatcher {
	
	/**
	 * Runs JniCall.Load once when the class is initialized, before any instance method reaches
	 * JniCall.getCall, getServerIp or getSecretKey.
	 */
	static
	{
		JniCall.Load();
	}
	private Button validateButton;
	private EditText phoneInput;
	private EditText amountInput;
	private ProgressBar progressBar;
	
	private final String tag= Yup_retrait.class.getSimpleName();
	private GpsTracker locationTracker;
	/**
	 * Set only by sendRetrait and cleared when there is no connection, when an exception is
	 * thrown, and at the end of retraitCallback; while it is non-null the validate button does
	 * nothing.
	 */
	private ServerRequestTask currentTask=null;
	/**
	 * Copied from sendRetrait's arguments before the request goes out, so retraitCallback records
	 * the number and amount that were actually sent.
	 */
	private String sentNumber, sentAmount;
	private Context context;
	private SharedPreferences preferences;
	private ImageView contactButton;
	private TextView contactNameView;
	
	public Yup_retrait() {
		super();
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yup_retrait);
		validateButton = (Button) findViewById(R.id.btn_valider);
		phoneInput = (EditText) findViewById(R.id.edt_numero);
		amountInput = (EditText) findViewById(R.id.edt_montant);
		progressBar = (ProgressBar) (findViewById(R.id.progressBar1));
		preferences=getSharedPreferences("wvrechargecamprefs", Context.MODE_PRIVATE);
		context=this;
		contactButton=(ImageView)findViewById(R.id.btn_contact1);
		contactNameView=(TextView)findViewById(R.id.txv_nomContact1);
		// Every edit of the phone field reaches afterTextChanged, which fills contactNameView from
		// the contacts once the text has 8 or more characters.
		phoneInput.addTextChangedListener(this);
		contactButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Request code 0 is the value onActivityResult checks before copying the picked
				// number into the phone field.
				Intent intent = new Intent(Intent.ACTION_PICK, Phone.CONTENT_URI);
                startActivityForResult(intent, 0);
				
			}
		});
		
		validateButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Only a pending withdrawal blocks here, because currentTask is set only in
				// sendRetrait; the init and code requests are not guarded by it.
				if(currentTask!=null)
					return;
				String phone=phoneInput.getText().toString();
				String amount=amountInput.getText().toString();
				String contactName=contactNameView.getText().toString();
				String num_contact = "";
				String prefix=getSharedPreferences("wvrechargecamprefs", Context.MODE_PRIVATE)
						.getString("prefixNational", "");
				// The field is rewritten with the prefixed, digits-only number, and requestInit
				// below reads the field again rather than num_contact.
				num_contact = AppUtils.prefixPhone(prefix, phone);
				phoneInput.setText(AppUtils.stripNonDigits(num_contact));
				GpsData gpsData=null;
				 int toastTextId;
				// Checks run in order, and the first failure picks the toast: empty number, then a
				// start other than 237, then a length other than 12 (237 followed by nine digits
				// passes), then an empty amount.
				if(num_contact!=null && !num_contact.equals("")){
					if(num_contact.startsWith("237")){
						if(num_contact.length()==12){
							if(amount!=null && !amount.equals("")){
								// When this is null no request is made and no toast shows, since
								// the return below is reached either way.
								gpsData=GpsTracker.fetchGpsData(context, locationTracker);
								if(gpsData!=null){
									String amntExt=amount+" Fcfa";
									// parseInt throws on non-numeric or overflowing input, such as
									// "12a" or "99999999999", which is reported as an amount error.
									int amount_ext;
									try {
										amount_ext=Integer.parseInt(amount);
									} catch (NumberFormatException e) {
										Toast.makeText(getApplicationContext(), getString(R.string.msg_erroramount), Toast.LENGTH_LONG).show();
										return;
									}
									// A non-null result goes through showRetryConfirm first; the
									// amount-with-Fcfa, operator and operation strings passed here
									// are the same ones retraitCallback stores in Historiques.
									if(Historiques.getTransfert(getApplicationContext(), num_contact, amntExt, "YUP CM","Retrait YUP") == null){
										// The parsed value is sent, so an entry of 0500 goes out
										// as 500; the cash-out itself later reads the amount field
										// text again.
										requestInit("cashout",""+amount_ext,phoneInput.getText().toString());
									}else{
										showRetryConfirm(gpsData, num_contact, contactName, amount_ext+"");
									}
								}
								
							return;
							}else{
								toastTextId=R.string.msg_erroramount;
							}
						}else{
							toastTextId=R.string.msg_errornumbercount;
						}
					}else{
						toastTextId=R.string.msg_errorallnumberprefix;
					}
				}else{
					toastTextId=R.string.msg_errornumber;
				}
				// Reached only through the validation branches that set toastTextId.
				Toast.makeText(getApplicationContext(), getString(toastTextId), Toast.LENGTH_LONG).show();
				
			}
		});
		
		
	}

	/**
	 * Asks before repeating a withdrawal. OK starts the same requestInit as a first attempt, using
	 * the phone field's current text, and Cancel drops the attempt.
	 */
	private void showRetryConfirm(final GpsData gpsData,final String num_contact,final String contactName,final String amount_ext) {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("ALERT");
		
		TextView tv_msg = new TextView(this);
		tv_msg.setSingleLine(false);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1.0f);
		tv_msg.setLayoutParams(params);
		tv_msg.setText(getString(R.string.dlg_msg_confirm_retry));
		
		
		builder.setView(tv_msg);
		builder.setPositiveButton(getString(R.string.dlg_btn_ok), new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {

				requestInit("cashout",amount_ext,phoneInput.getText().toString());

			}
		});
		builder.setNegativeButton(getString(R.string.dlg_btn_cancel), new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				
			}
		});
		builder.show();
		
	
	}

	private void sendRetrait(final String num_contact, final String amount_ext, final GpsData gpsData, String code) {
		// The call description must split on semicolons into exactly 11 fields, and fields 1 to 10
		// serve as names for the values sent; any other count ends with a communication error
		// toast.
		String params[]=JniCall.getCall("yup_retrait").split(";");
		String toastMessage=null;
		if(params!=null && params.length==11){
			// The task is stored before the connection check so that new submissions are blocked
			// at once; every failure path below sets it back to null.
			currentTask=new ServerRequestTask(this, progressBar, retraitCallback, 420000,new ArrayList<Object>(Arrays.asList(amount_ext)));
			sentNumber=num_contact;
			sentAmount=amount_ext;
				try {
					NetworkChecker checker=new NetworkChecker(getApplicationContext());
					if(checker.hasActiveConnection()){

						SharedPreferences pref = getSharedPreferences("wvrechargecamprefs", Context.MODE_PRIVATE);
						String login=pref.getString("login", "");
						DeviceID deviceID = AppUtils.buildDeviceId(this);
						// MD5 hex of the login followed by the DeviceID getImei, getNomtelef and
						// getSimSerialNumber values, concatenated in that order.
						String deviceDigest =AppUtils.md5Hex(login+deviceID.getImei()+deviceID.getNomtelef()+deviceID.getSimSerialNumber());
						String email=pref.getString("email", "");
						String phone=AppUtils.stripNonDigits(pref.getString("phone", ""));
						String userId=pref.getString("userId", "");

                        // params[0] is stored in AppUtils.requestEndpoint as a side effect before the
                        // request goes out.
                        AppUtils.requestEndpoint=params[0];
						// Joins amount, email, phone, recipient number, login, userId, the fixed
						// "2" and the code with no separators; for amount 500 and code 12345678
						// the string starts with "500" and ends with "212345678". Any change to
						// these values or to their order changes the signature sent in the last
						// slot.
						String data2hash=amount_ext+
								email+
								phone+
								num_contact+
								login+
								userId+
								"2"+
								code;
						// After the server address the array alternates name and value, with
						// params[1] to params[10] as names except for the literals code, xgeo and
						// ygeo; params[10] is followed by the signature from
						// AppUtils.encodePassword2 keyed with JniCall.getSecretKey.
						currentTask.execute(new String[]{
								JniCall.getServerIp(7),
								params[1],
								amount_ext,
								params[2],
								num_contact,
								params[3],
								email,
								params[4],
								phone,
								params[5],
								login,
								params[6],
								userId,
								params[7],
								"2",
								params[8],
								deviceDigest,
								params[9],
								"cashout",
								"code",
								code,
								"xgeo",
								""+gpsData.getLatitude(),
								"ygeo",
								""+gpsData.getLongitude(),
								params[10],
								AppUtils.encodePassword2(data2hash,JniCall.getSecretKey())
						});

					}else{
						currentTask=null;
						Toast.makeText(getApplicationContext(), getString(R.string.msg_nointernet),
								Toast.LENGTH_LONG).show();
						return;
					}
				} catch (Exception e) {
					// Any exception while building or starting the request clears the guard and is
					// shown as a connection error toast.
					currentTask=null;
					toastMessage="connection error :"+e.getMessage();
					e.printStackTrace();
				}
		}else{
			toastMessage="communication error";
		}
		if(toastMessage!=null)
			Toast.makeText(this, toastMessage, Toast.LENGTH_LONG).show();
	
	}

	/**
	 * Fires requestCode first and then builds the dialog. name and clientName only feed the
	 * displayed text, and the code request and the OK button both read the phone and amount fields
	 * rather than num_contact and amount_ext.
	 */
	private void showDetailsDialog(final String num_contact, final String amount_ext, final GpsData gpsData, String name, String clientName) {
		 requestCode("cashout", amountInput.getText().toString(), phoneInput.getText().toString());
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Details "+getString(R.string.tv_retraityup_title));
		
		
		try {
			LinearLayout custom_layout = new LinearLayout(this);
			custom_layout.setOrientation(LinearLayout.VERTICAL);
			LayoutParams params01 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			params01.setMargins(5, 2, 2, 0);
			custom_layout.setLayoutParams(params01);
			LinearLayout custom_layout1 = new LinearLayout(this);
			custom_layout1.setOrientation(LinearLayout.HORIZONTAL);
			LayoutParams params02 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			params02.setMargins(2, 0, 0, 0);
			params02.gravity=Gravity.CENTER_VERTICAL;
			custom_layout1.setLayoutParams(params02);

			final ProgressBar progressBar1 = new ProgressBar(this);
			progressBar1.setIndeterminate(true);
			progressBar1.setVisibility(View.GONE);
	        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params.setMargins(2, 0, 40, 0);
			params.height=30;
			params.width=30;
			progressBar1.setLayoutParams(params);

			final TextView clientNameView = new TextView(this);
			params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1.0f);
			clientNameView.setLayoutParams(params);
			clientNameView.setTypeface(null,Typeface.BOLD);
			clientNameView.setHint(getString(R.string.dlg_tv_clientname));
			clientNameView.setText(getString(R.string.dlg_tv_clientname)+clientName);


			custom_layout1.addView(clientNameView);
			custom_layout1.addView(progressBar1);

			final EditText codeField = new EditText(this);
			// Number-only input; the OK handler then requires exactly 8 characters.
			codeField.setInputType(InputType.TYPE_CLASS_NUMBER);
			codeField.setHint(getString(R.string.dlg_edt_entercode));
			
			TextView tv_msg = new TextView(this);
			tv_msg.setSingleLine(false);
			params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1.0f);
			tv_msg.setLayoutParams(params);

			StringBuilder messageBuilder = new StringBuilder();
			messageBuilder.append("\n");
			messageBuilder.append(getString(R.string.dlg_tv_name));
			messageBuilder.append(name);
			messageBuilder.append("\n");
			messageBuilder.append(getString(R.string.dlg_tv_number));
			messageBuilder.append(num_contact);
			messageBuilder.append("\n");
			try {
				messageBuilder.append(getString(R.string.dlg_tv_amount));
				messageBuilder.append(amount_ext);
				messageBuilder.append(" Fcfa");
				messageBuilder.append("\n");
			} catch (Exception e) {
				messageBuilder.append(getString(R.string.dlg_tv_amount));
				messageBuilder.append(amount_ext);
				messageBuilder.append(" Fcfa");
				messageBuilder.append("\n");
				e.printStackTrace();
			}
			tv_msg.setText(messageBuilder.toString());

			// the user enters the 8-digit code to confirm the transaction
			custom_layout.addView(tv_msg);
			custom_layout.addView(custom_layout1);
			custom_layout.addView(codeField);
 
			builder.setView(custom_layout);
			
			builder.setPositiveButton(getString(R.string.dlg_btn_ok), new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					String code=codeField.getText().toString();
					// A code of any other length only shows a toast, but the AlertDialog button
					// still closes the dialog, so the user has to start again from the validate
					// button.
					if(code==null || code.length()!=8){
						Toast.makeText(getApplicationContext(), getString(R.string.dlg_edt_errorcode), Toast.LENGTH_LONG).show();
						return;
					}
					// The fields are read at click time, so any edits made while the dialog was
					// open are what gets sent.
					String num_contact2 = phoneInput.getText().toString();
					String amount_ext2 = amountInput.getText().toString();

					sendRetrait(num_contact2, amount_ext2, gpsData, code);
				}
			});
			builder.setNegativeButton(getString(R.string.dlg_btn_cancel), new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					
				}
			});
			builder.show();
		} catch (Exception e) {
			// Any exception while building the dialog is logged through FileLogger and shown as a
			// generic error toast.
			e.printStackTrace();
			Toast.makeText(this,getString(R.string.msg_erroroccured),Toast.LENGTH_LONG).show();
			FileLogger.appendLogWithError(tag, "", e);
		}
	
	}

	private void requestCode(final String operation_type, final String montant, final String phone) {
		// Expects 4 semicolon-separated fields: a path appended to JniCall.getServerIp(4),
		// followed by the names for operation type, amount and phone; the reply goes to
		// codeCallback.
		String params[]=JniCall.getCall("codeop").split(";");
		String toastMessage=null;
		if(params!=null && params.length==4){
			try {

				new HttpRequestTask(
						this,
						progressBar,
						0,
						WvHttpClient.Method.JSON,
						codeCallback
				).execute(
						new String[]{
								JniCall.getServerIp(4)+params[0],
								params[1],
								operation_type,
								params[2],
								montant,
								params[3],
								phone
						});
			} catch (Exception e) {
				toastMessage="erreur service";
				e.printStackTrace();
			}
		}else{
			toastMessage="communication error";
		}
		if(toastMessage!=null)
			Toast.makeText(this, toastMessage, Toast.LENGTH_LONG).show();
	
	}

	private void requestInit(final String operation_type, final String montant, final String phone) {
		// Same layout as requestCode but built from the initop description, with the reply handled
		// by initCallback, which decides whether the code dialog opens.
		String params[]=JniCall.getCall("initop").split(";");
		String toastMessage=null;
		if(params!=null && params.length==4){
			try {

				new HttpRequestTask(
						this,
						progressBar,
						0,
						WvHttpClient.Method.JSON,
						initCallback
				).execute(
						new String[]{
								JniCall.getServerIp(4)+params[0],
								params[1],
								operation_type,
								params[2],
								montant,
								params[3],
								phone
						});

			} catch (Exception e) {
				toastMessage="erreur service";
				e.printStackTrace();

			}
		}else{
			toastMessage="communication error";
		}
		if(toastMessage!=null)
			Toast.makeText(this, toastMessage, Toast.LENGTH_LONG).show();

	}
 
	@Override
	protected void onResume() {
		
		super.onResume();
		// Replaced on every resume and stopped in onStop; fetchGpsData in the validate listener
		// and in initCallback receives this instance.
		locationTracker=new GpsTracker(context);
		
		
	}
	
	@Override
	protected void onStop() {
		// Errors while stopping are printed and ignored so that super.onStop still runs.
		try {
			if(locationTracker!=null)
				locationTracker.stopTracking();
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onStop();
	}


	StringListCallback codeCallback = new StringListCallback() {
		@SuppressLint("DefaultLocale")
		@Override
		public void onResult(ApiResponse apiResponse,List<String> params) {
			// A null from WvHttpClient.checkResponse ends the callback with no further handling
			// here.
			if(WvHttpClient.checkResponse(context, tag, apiResponse)==null) 
				return;
			String res=apiResponse.getResponse();
			Log.e(tag, "REPONSE check account : "+res);
			JSONObject obj;
			try {
				obj = new JSONObject(res);
				if(obj.has("status")){
	
					String status=obj.getString("status");
					// The status is read but not acted on, so this callback shows nothing on
					// success.
				}
			} catch (Exception e) {
				e.printStackTrace();
				// An unparseable reply ends up here as a generic error toast.
				Toast.makeText(getApplicationContext(), "une erreur s'est produite", Toast.LENGTH_LONG).show();
			}
		}
	};
	
	StringListCallback initCallback = new StringListCallback() {
		@SuppressLint("DefaultLocale")
		@Override
		public void onResult(ApiResponse apiResponse,List<String> params) {
			if(WvHttpClient.checkResponse(context, tag, apiResponse)==null) 
				return;
			String res=apiResponse.getResponse();
			Log.e(tag, "REPONSE check account : "+res);
			JSONObject obj;
			try {
				obj = new JSONObject(res);
				if(obj.has("status")){
	
					String status=obj.getString("status");
					// Status "0" reads the client name (a missing name throws into the generic
					// error toast), takes a fresh GPS reading and opens the details dialog with
					// the current field texts. "1" shows the dlg_msg_lost notice, and any other
					// status does nothing.
					if(status.equalsIgnoreCase("0")){
						
						String clientName=obj.getString("name");
						final GpsData gpsData=GpsTracker.fetchGpsData(context, locationTracker);
						showDetailsDialog(phoneInput.getText().toString(), amountInput.getText().toString(), gpsData,contactNameView.getText().toString(),clientName);
						

					}else if(status.equalsIgnoreCase("1")){

						AlertDialog.Builder builder = new AlertDialog.Builder(context);
						builder.setTitle("Information");

						builder.setMessage(getString(R.string.dlg_msg_lost));
						builder.setIcon(android.R.drawable.ic_dialog_info);
						builder.setPositiveButton(getString(R.string.dlg_btn_ok), new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {

							}
						});

						builder.show();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(getApplicationContext(), "une erreur s'est produite", Toast.LENGTH_LONG).show();
			}
		}
	};
	
	DataCallback retraitCallback=new DataCallback() {
		
		// The reply text is split on semicolons: field 0 equal to OK in any case means success,
		// field 1 replaces the default retry message, and field 2 becomes the request id. For
		// example, "OK;Done;R7" stores reqid R7 and succeeds, while a bare "KO" fails with
		// msg_retry.
		@Override
		public void onResult(ApiResponse apiResponse, String solde_b4,String solde_af, List<Object> params) {
			try {
				if(WvHttpClient.checkResponse(getApplicationContext(), tag, apiResponse)==null) {
					// Clearing the guard here lets the user submit again after a rejected
					// response.
					currentTask=null;
					return;
				}
				String res=apiResponse.getResponse();
				Log.e(tag, "REPONSE retrait : "+res);
				final String num_contact=sentNumber;
				final String amount_ext=sentAmount;
				final Historiques hist=new Historiques();
				hist.setMontant(amount_ext +" Fcfa");
				hist.setNumero(num_contact);
				// The name is taken from the contact field when the reply arrives, not when the
				// request was sent.
				hist.setNom(contactNameView.getText().toString());
				hist.setOperateur("YUP CM");
				hist.setQuantite("1");
				hist.setTypeoperation("Retrait YUP");
				
				String message=getString(R.string.msg_retry);
				String[] replyParts = res.split(";");
				if(replyParts.length > 2){
					try {
						hist.setReqid(replyParts[2]);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				boolean status=false;
				if(replyParts[0].equalsIgnoreCase("OK")){
					status=true;
				}

				if(replyParts.length>1){
					message=replyParts[1];
				}

				// Both outcomes are stored with the balances before and after; only a success
				// offers printing, through DialogUtils.showPrintDialog once OK is pressed.
				if(status){
					hist.setStatus("ok");
					hist.setSoldeav(solde_b4);
					hist.setSoldeap(solde_af);
					Historiques.insert(hist, getApplicationContext());
					AlertDialog.Builder builder = new AlertDialog.Builder(Yup_retrait.this);
					builder.setTitle("Information");

					builder.setMessage(getString(R.string.dlg_msg_retraityup_success));
					builder.setIcon(android.R.drawable.ic_dialog_info);
					builder.setPositiveButton(getString(R.string.dlg_btn_ok), new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {

							DialogUtils.showPrintDialog(context, hist);

						}
					});
					builder.show();
				}else{
					
					hist.setStatus("ko");
					hist.setQuantite("1");
					hist.setSoldeav(solde_b4);
					hist.setSoldeap(solde_af);
					Historiques.insert(hist, getApplicationContext());
					DialogUtils.showFailure(Yup_retrait.this,message);
				}
				
			} catch (Exception e) {
				// Errors are passed to App.reportError, and the guard is still cleared below, so a
				// reply always unlocks the validate button.
				e.printStackTrace();
				App.reportError(context, tag, apiResponse.toString(), e);
			}
			currentTask=null;
		}
	};
	
	
	
	
	
	/**
	 * Only the phone field registers this watcher. When the edited text's hash matches the field's
	 * text hash, that text is looked up once it has 8 or more characters, so every change from the
	 * eighth character on repeats the contact lookup. Lookup errors show their message as a toast.
	 */
	@Override
	public void afterTextChanged(Editable s) {
		int length=0;
		String number="";
		TextView nameText=contactNameView;
		if(s.hashCode() == phoneInput.getText().hashCode()){
			number=phoneInput.getText().toString();
			length=number.length();
			nameText=contactNameView;
		}
		if((length>0)){
			
			if(length>=8){
				try {
					nameText.setText(AppUtils.getContactName(getApplicationContext(), number));
				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
				}
			}
		}
		
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}
	
	/**
	 * Handles the contact picker started with request code 0: the last path segment of the
	 * returned URI is used as the Phone._ID to query, and a number is taken only when exactly one
	 * row matches.
	 */
	@Override
	public void onActivityResult(int reqCode, int resultCode, Intent data) {
		
		 super.onActivityResult(reqCode, resultCode, data);

		        	// With no Intent returned nothing was picked, and the fields stay unchanged.
		        	if (data != null) {
			        	Uri contactData = data.getData();
			            Log.v("CONTACTS", "Got a result: " + contactData.toString());
			            String id = contactData.getLastPathSegment();
			            Cursor phones=getContentResolver().query(Phone.CONTENT_URI, null, Phone._ID + "=?",
			                    new String[] { id }, null);
		
			            int phoneIdx = phones.getColumnIndex(Phone.DATA);
		                if (phones.getCount() == 1) {
			                 if (phones.moveToFirst()) {
			                	 String number = phones.getString(phoneIdx);
				            	 Log.v("CONTACTS", "Got phone number: " + number); 
			             		if (reqCode == 0) {
			             			// Writing the digits-only number into the field triggers
			             			// afterTextChanged, which then fills in the contact name.
			             			phoneInput.setText(AppUtils.stripNonDigits(number));
			                    }
			             	} else {
			            		Log.w("CONTACTS", "No results");
				            }
			            }
			         }

      }


	 
	
}
