/*
 * Runs a withdrawal screen where the agent enters or picks a phone number and an amount. The
 * submit click validates both, reads a GPS fix and checks the local history for a matching earlier
 * withdrawal, asking the agent to confirm a retry if one exists. SendOtpTask then asks the server
 * for a code, and on success showOtpDialog shows the details, starts a client-name lookup through
 * sendInfoRequest and, on OK, passes the code to submitRetrait. That request's reply reaches
 * responseCallback, which writes a history row and shows the outcome. Each request reads its
 * parameter names from a JniCall layout, stores the first field in AppUtils.requestEndpoint and
 * signs its values with AppUtils.encodePassword2, while activeTask, sentNumber, sentAmount and
 * hasNoMomoAccount carry state between the steps.
 */
package com.solrato.digipos3.activity;

import android.app.Activity;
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
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

/**
 * The TextWatcher methods of the activity itself serve only phoneInput, which onCreate registers;
 * afterTextChanged fills contactNameView from the device contacts.
 */
public class MTNMOMO_RETRAIT extends BaseActivity implements  TextWatcher{
	private Button submitButton;
	private EditText phoneInput,amountInput;
	private ImageView contactButton;
	private TextView contactNameView;
	/**
	 * Set to the activity in onCreate and used by the inner task, the dialogs and the callback, so
	 * it is null only before onCreate runs.
	 */
	private Context context;
	private SharedPreferences prefs;
	private ProgressBar progressBar ;
	/**
	 * Replaced with a new tracker on every onResume and stopped in onStop; the submit click passes
	 * it to GpsTracker.fetchGpsData.
	 */
	private GpsTracker gpsTracker;
	private final String logTag = MTNMOMO_RETRAIT.class.getSimpleName();
	/**
	 * Written by the ResultCallback built in showOtpDialog and read by that dialog's OK button; it
	 * starts false and otherwise keeps the value from the last lookup until a new callback
	 * arrives.
	 */
	private boolean hasNoMomoAccount = false;
	
	/**
	 * Sends the OTP request on a background thread. onPreExecute shows the spinner, doInBackground
	 * posts and returns the body or "", and onPostExecute opens the OTP dialog or shows a retry
	 * toast; doInBackground never returns null, so the equals calls in onPostExecute are always
	 * safe to make.
	 */
	class SendOtpTask extends AsyncTask<String, Void, String> {
		

		private ProgressBar progressBar ;
	    private String phone, amount ;
	    private GpsData gpsData;
	    /**
	     * Used only by onPreExecute to show the spinner; doInBackground reads preferences through
	     * the outer activity's context instead.
	     */
	    private Context context;
	    
	      public SendOtpTask(Context context,ProgressBar progressBar,String phone, String amount,  GpsData gpsData) {
	        this.progressBar = progressBar;
	        this.context = context;
	        this.gpsData = gpsData;
	        this.phone = phone;
	        this.amount = amount;
	      }

	      protected String doInBackground(String... input) {
	    	    String callLayout = JniCall.getCall( "sendotp");
	    	    final String callFields[] = callLayout.split(";");
	    	    // The "sendotp" layout must split into exactly seven fields. With any other count
	    	    // the task returns "", which onPostExecute turns into the msg_retry toast.
	    	    if(callFields==null || callFields.length != 7) {
	    	    	return "";
	    	    }
		     	
	    	    try{
	    	    	SharedPreferences prefs = MTNMOMO_RETRAIT.this.context.getSharedPreferences("wvrechargecamprefs", Activity.MODE_PRIVATE);
		    	    String userId = prefs.getString("userId", "");
		    	    String typeoperation = prefs.getString("RULE_MOMO_RETRAIT_CODE", "");
		    	    // This static field is shared: each of the three request paths in this class
		    	    // stores its own callFields[0] here just before it starts, so the value always
		    	    // belongs to the request started last.
		    	    AppUtils.requestEndpoint = callFields[0];
		    	    String serverIp = JniCall.getServerIp( 7);
		    	    DeviceID deviceId = AppUtils.buildDeviceId(MTNMOMO_RETRAIT.this);
		    	    // The device hash is the MD5 hex of the login preference followed by the IMEI,
		    	    // getNomtelef() and SIM serial values; sendInfoRequest and submitRetrait build
		    	    // it the same way, so all three must change together.
		    	    String deviceIdStr = AppUtils.md5Hex(prefs.getString("login", "") + deviceId.getImei() + deviceId.getNomtelef() + deviceId.getSimSerialNumber());
		    	    // Fields alternate name, value: callFields[1..6] are the names, userId,
		    	    // typeoperation, phone and amount the values, then the signature under
		    	    // callFields[5] and the device hash under callFields[6].
		    	    ApiResponse apiResponse = WvHttpClient.sendRequest(
		    	    		serverIp,
		    	    		 new String[]{serverIp,callFields[1],userId,callFields[2],typeoperation,callFields[3],phone,callFields[4],amount,callFields[5],
							AppUtils.encodePassword2(userId + typeoperation + phone + amount, JniCall.getSecretKey()),
		    	    				callFields[6],deviceIdStr},0,WvHttpClient.Method.POST,null);
		    	    
		    	    Log.e("sendOTP", "Response sendOTP:"+apiResponse);
		    	    // Success needs HTTP 200 and a body exactly equal to "OK" or "00000"; any
		    	    // other body, a null response or an exception falls through to "". For
		    	    // example, "OK " with a trailing space fails the equals check.
		    	    if(apiResponse != null && apiResponse.getIs200ok() && apiResponse.getResponse()!=null && (apiResponse.getResponse().equals("OK") || apiResponse.getResponse().equals("00000"))) {
		    	    	return apiResponse.getResponse();
		    	    }
	    	    }catch(Exception e){
	    	    	e.printStackTrace();
	    	    }
		    return "";
	      }


	      @Override
	      protected void onPostExecute(String result) {
	    	AppUtils.hideLoading(progressBar);
	    	try{
	    		// Both success codes open the same dialog; showOtpDialog treats "00000" as a code
	    		// that is already known and hides the entry field.
	    		if(result.equals("OK")||result.equals("00000")){
	    			showOtpDialog(phone,amount,gpsData,result);
	    	    }else{
    	    		Toast.makeText(MTNMOMO_RETRAIT.this.getApplicationContext(), MTNMOMO_RETRAIT.this.getString(R.string.msg_retry), Toast.LENGTH_LONG).show();
    	    	}
	    	}catch(Exception e){
	    		e.printStackTrace();
	    	}
  	    }

	      @Override
	      protected void onPreExecute() {
	    	  // The bar passed in is the activity's progressBar from onCreate, so the main screen
	    	  // spinner covers the OTP request.
	    	  AppUtils.showLoading(context, progressBar);
	      }

	  }
	
	static {
		// Runs JniCall.Load() once when the class is first loaded, before any instance can call
		// the JniCall getters used by the request methods.
		JniCall.Load();
	}
	
	/**
	 * Non-null while a withdrawal request is pending; the submit click returns at once in that
	 * state. responseCallback, the no-network branch and the exception handler in submitRetrait
	 * set it back to null.
	 */
	private ServerRequestTask activeTask = null;
	/**
	 * Captured in submitRetrait when the withdrawal is sent and read by responseCallback to fill
	 * the history row; sentNumber holds only digits.
	 */
	private String sentNumber, sentAmount;
	/**
	 * Looks up the client name for the OTP dialog; the answer arrives on resultCallback. The
	 * signature covers userId followed by the recipient. On a layout with a field count other than
	 * six it only toasts, the callback never fires, and hasNoMomoAccount keeps its previous value.
	 */
	private void sendInfoRequest(ProgressBar progressB, String userId, String recipient,final String amount,final ResultCallback resultCallback){
		try{
			String callLayout = JniCall.getCall("inforeq_momo");
		    final String callFields[] = callLayout.split(";");
	    	
	    	// Expects exactly 6 fields: the balance in callFields[0] and five parameter names in
	    	// callFields[1..5].
	    	if(callFields==null || callFields.length != 6) {
	    		Toast.makeText(this, "communication error", Toast.LENGTH_LONG).show();
	    		return;
	    	}
	    	
	    	SharedPreferences prefs = this.getSharedPreferences("wvrechargecamprefs", Activity.MODE_PRIVATE);
			DeviceID deviceId = AppUtils.buildDeviceId(this);
			String deviceIdStr = AppUtils.md5Hex(prefs.getString("login", "") + deviceId.getImei() + deviceId.getNomtelef() + deviceId.getSimSerialNumber());

			AppUtils.requestEndpoint = callFields[0];
			// The task gets the application context and the small spinner built inside the OTP
			// dialog, not the activity's main progressBar.
			InfoRequestTask infoRequestTask = new InfoRequestTask( getApplicationContext(), progressB, recipient, amount, resultCallback);
			infoRequestTask.execute(
	    			new String[]{	
	    					JniCall.getServerIp( 7),
	    					callFields[1],
	    					userId,						// userId
	    					callFields[2],
	    					recipient,					// phoneNumber
	    					callFields[3],
	    					"subscribername",			// subscriberName
	    					callFields[4],
	    					deviceIdStr,						// device_id
	    					callFields[5],
	    					AppUtils.encodePassword2(userId+recipient, JniCall.getSecretKey())
	    					}
	    	);
			
		}catch(Exception er){
			er.printStackTrace();
		}
		
	}

	/**
	 * Shown when the history already holds a matching withdrawal. OK re-reads both inputs; by then
	 * the submit click has already written the digits-only prefixed number into phoneInput, so the
	 * OTP request receives that form.
	 */
	private void showRetryConfirm(final GpsData data){
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

		alertDialogBuilder.setTitle("ALERT");

		TextView tsv = new TextView(this);
		tsv.setSingleLine(false);
		tsv.setLayoutParams(new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		tsv.setText(getString(R.string.dlg_msg_confirm_retry));
		alertDialogBuilder.setView(tsv);

		alertDialogBuilder.setPositiveButton(getString(R.string.dlg_btn_ok),new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int i) {
				String phone = MTNMOMO_RETRAIT.this.phoneInput.getText().toString();
				String amount = MTNMOMO_RETRAIT.this.amountInput.getText().toString();
				new SendOtpTask(context,progressBar,phone,amount, data).execute();
			}
		});

		// Cancel only closes the dialog; no request is started and activeTask is untouched.
		alertDialogBuilder.setNegativeButton(getString(R.string.dlg_btn_cancel),new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});

		alertDialogBuilder.show();
	}

    /**
     * Handles the withdrawal reply shaped as "STATUS;message;reqid". The phone and amount are the
     * ones sent with the request, so edits made while it runs do not reach the history row.
     */
    DataCallback responseCallback = new DataCallback() {
        @Override
        public void onResult(ApiResponse apiResponse, String balanceAvant, String balanceApres, List<Object> extras){
            // When WvHttpClient.checkResponse returns null, no history row or dialog is produced,
            // but activeTask is still cleared at the end so the submit button works again.
            if(WvHttpClient.checkResponse(context, logTag, apiResponse) != null) {
            	String rep = apiResponse.getResponse();
				Log.e(logTag, "REPONSE retrait : "+rep);
            	final String phone = sentNumber;
			    final String amount = sentAmount;
				final Historiques historique  = new Historiques();
				// The amount gets a " Fcfa" suffix, for example "5000" becomes "5000 Fcfa". The
				// submit click's Historiques.getTransfert lookup uses the same suffix, operator
				// and type strings, so these values must stay identical for the retry check to
				// find this row.
				historique.setMontant(amount + " Fcfa");
			    historique.setNumero(phone);
			    // The name is read from contactNameView when the reply arrives; that view may have
			    // been filled by the contact lookup or by memberFullName from the info request.
			    historique.setNom(contactNameView.getText().toString());
			    historique.setOperateur("MTN MOBILE MONEY");
			    historique.setQuantite("1");
			    historique.setTypeoperation("Retrait MoMo");
			    
			    try {
					// A reply with no ';' still gives one field, so replyFields[0] always exists; reqid
					// is read only when there are at least three fields.
					final String[] replyFields = rep.split(";");
					if (replyFields.length > 2) {
						try {
							historique.setReqid(replyFields[2]);
						} catch (Exception e) { e.printStackTrace();}
					}

					// The first field decides the outcome case-insensitively. For example,
					// "ok;done;123" is stored with status "ok" and reqid "123", while "KO;msg" is
					// stored as "ko".
					if (replyFields[0].equalsIgnoreCase("OK")) {
						historique.setStatus("ok");
						historique.setSoldeav(balanceAvant);
						historique.setSoldeap(balanceApres);
						Historiques.insert(historique, getApplicationContext());
						AlertDialog.Builder builder = new AlertDialog.Builder(MTNMOMO_RETRAIT.this);
						builder.setTitle("Information");
						builder.setMessage(getString(R.string.dlg_msg_retraitmomo_success));

						builder.setIcon(android.R.drawable.ic_dialog_info);

						builder.setPositiveButton(getString(R.string.dlg_btn_ok), new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										// The print dialog opens only after the agent taps OK on
										// the success message.
										DialogUtils.showPrintDialog(context, historique);
									}
								});

						builder.show();
					} else {
						// The failure message is the second reply field when there is one; a bare
						// "KO" falls back to msg_retry.
						String msg = getString(R.string.msg_retry);
						if (replyFields.length > 1) {
							msg = replyFields[1];
						}
						historique.setStatus("ko");
						historique.setQuantite("1");
						historique.setSoldeav(balanceAvant);
						historique.setSoldeap(balanceApres);
						Historiques.insert(historique, getApplicationContext());

						DialogUtils.showFailure(MTNMOMO_RETRAIT.this, msg);
					}
				}catch (Exception e){
					e.printStackTrace();
					// A failure while parsing or storing is reported with the raw response text,
					// and no dialog is shown.
					App.reportError(context, logTag, apiResponse.toString(), e);
				}
            }

            // Reached on every path of this callback, so one reply always re-enables the submit
            // button.
            activeTask = null;
        }
    };

    /**
     * Expects exactly 11 JNI fields: the balance in callFields[0], then ten parameter names that pair
     * with the values below.
     */
    private void submitRetrait(String phone,String amount,GpsData data,String otp){
    	final String callLayout = JniCall.getCall("momo_retrait");
		final String callFields[] = callLayout.split(";");
    	if(callFields==null || callFields.length != 11) {
    		Toast.makeText(this, "communication error", Toast.LENGTH_LONG).show();
    		return;
    	}
    	
    	// activeTask is set before the connectivity check and is cleared again when there is no
    	// network or the request cannot be started.
    	activeTask= new ServerRequestTask(
    			this, 
    			progressBar,
    			responseCallback,
    			360000,
    			new ArrayList<>(Arrays.asList(amount)));
    	// The history row receives the digits-only number, while the request itself sends phone
    	// exactly as it was passed in.
    	sentNumber = AppUtils.stripNonDigits(phone);
    	sentAmount = amount;
    	
    	try {
			// Without a connection nothing is sent; the toast shows and activeTask is released at
			// once.
			if(new NetworkChecker(getApplicationContext()).hasActiveConnection()){
				Toast.makeText(getApplicationContext(), getString(R.string.msg_momo_operation),Toast.LENGTH_LONG).show();

			SharedPreferences prefs =  this.getSharedPreferences("wvrechargecamprefs", Activity.MODE_PRIVATE);
			DeviceID deviceId = AppUtils.buildDeviceId(this);
			String deviceIdStr = AppUtils.md5Hex(prefs.getString("login", "") + deviceId.getImei() + deviceId.getNomtelef() + deviceId.getSimSerialNumber());
			final String email = prefs.getString("email", "");
			final String agentPhone = AppUtils.stripNonDigits(prefs.getString("phone", ""));
			final String login = prefs.getString("login", "");
			final String userId = prefs.getString("userId", "");
			// The fixed user type "2" is sent and also included in the signature, so changing it
			// changes the signed string.
			final String typeuser = "2";
			AppUtils.requestEndpoint = callFields[0];
		    	
			// After the server address, names and values alternate. The "cashout" value and the
			// literal "otp", "xgeo" and "ygeo" names are not taken from the layout. The signature
			// covers amount, email, agent phone, recipient phone, login, userId, typeuser and otp
			// in that order; the device hash and the coordinates are not signed. Coordinates use
			// Java's double-to-string form, for example "4.05".
			activeTask.execute(
					new String[]{
						JniCall.getServerIp( 7),
							callFields[1],
							amount,					// amount
							callFields[2],
							phone,					// numero
							callFields[3],
							email,					// email
							callFields[4],
							agentPhone,
							callFields[5],
							login,					// login
							callFields[6],
							userId,					// userId
							callFields[7],
							typeuser,				// typeuser
							callFields[8],
							deviceIdStr,
							callFields[9],
							"cashout",
							"otp",					// otp
							otp,  					// otp code
							"xgeo",					// xgeo
							""+data.getLatitude(),
							"ygeo",					// ygeo
							""+data.getLongitude(),
							callFields[10],
							AppUtils.encodePassword2(amount+email+agentPhone+phone+login+userId+typeuser+otp, JniCall.getSecretKey())
			});
				
			}else {
				Toast.makeText(getApplicationContext(), getString(R.string.msg_nointernet),Toast.LENGTH_LONG).show();
				activeTask = null;
			}
		}catch(Exception e){
    		activeTask = null;
    		Toast.makeText(this, "connection error :"+e.getMessage(), Toast.LENGTH_LONG).show();
    	}
    }
    
    /**
     * Builds the confirmation dialog in code: a summary text, a row with the client name and a
     * spinner, and a five-digit code field. The name lookup starts while the dialog is open, and
     * the OK button submits only when the number is not flagged as having no account.
     */
    private void showOtpDialog(final String phone, final String amount, final GpsData data,final String responseCode){
    	
    	AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

		alertDialogBuilder.setTitle("Details " + getString(R.string.tv_retraitmomo_title));

		try { 
			LinearLayout ll = new LinearLayout(this);
			ll.setOrientation(LinearLayout.VERTICAL);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
			lp.setMargins(5, 2, 2, 0);
			ll.setLayoutParams(lp);
			
			LinearLayout ll2 = new LinearLayout(this);
			ll2.setOrientation(LinearLayout.HORIZONTAL);
			LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
			llp.setMargins(2, 0, 0, 0);
			llp.gravity = Gravity.CENTER_VERTICAL;
			ll2.setLayoutParams(llp);
			// This local bar shadows the field and is given to sendInfoRequest, so the lookup
			// spinner appears inside the dialog.
			final ProgressBar progressBar = new ProgressBar(this);
			progressBar.setIndeterminate(true);
			progressBar.setVisibility(View.GONE);
			LinearLayout.LayoutParams linLayoutLeftParam = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			linLayoutLeftParam.setMargins(2, 0, 40, 0);
			// Layout parameter sizes are in pixels, so the spinner is 30 by 30 pixels whatever the
			// screen density.
			linLayoutLeftParam.height = 30;
			linLayoutLeftParam.width = 30;
			
			progressBar.setLayoutParams(linLayoutLeftParam);
			final TextView tv = new TextView(this);
			tv.setLayoutParams(new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, 1));
			
			tv.setTypeface(null, Typeface.BOLD);
			tv.setHint(getString(R.string.dlg_tv_clientname));
			ll2.addView(tv);
			ll2.addView(progressBar);
			final EditText et = new EditText(this);
			et.setInputType(EditorInfo.TYPE_NUMBER_VARIATION_NORMAL| EditorInfo.TYPE_CLASS_NUMBER);
			et.setHint(getString(R.string.dlg_edt_enterotp,phone));
			et.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 7.0f, context.getResources().getDisplayMetrics()));
			et.addTextChangedListener(new TextWatcher() {

	   			@Override
	           public void onTextChanged(CharSequence s, int start, int before, int count) {
	   				
	   				float textSize = 0;
	   				try {
		   				// An empty field gets the size derived from 7sp and any content the size
		   				// derived from 14sp, so the size changes whenever the field moves between
		   				// empty and non-empty.
		   				if (s.length() == 0) {
		   					textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,7.0f,context.getResources().getDisplayMetrics());
		   					et.setTextSize(textSize);
		   				} else if (s.length() > 0) {
		   					textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,14.0f,context.getResources().getDisplayMetrics());
		   					et.setTextSize(textSize);
		   				}
	   				}catch(Exception e){
	   					e.printStackTrace();
	   				}
	   			}

	   			@Override
	   			public void beforeTextChanged(CharSequence s, int start, int count,
	   					int after) {
	   			}

	   			@Override
	   			public void afterTextChanged(Editable s) {
	   			}
	   		});
			
			// The filter caps input at five characters, and the OK button requires exactly five,
			// so a shorter code only shows the dlg_edt_errorotp toast.
			et.setFilters(new InputFilter[] {new InputFilter.LengthFilter(5)});
			
			// For "00000" the field is pre-filled and hidden, and OK submits "00000" itself as the
			// code; being five characters long, it passes the filter.
			if(responseCode.equals("00000")){
				et.setText(responseCode);
				et.setVisibility(View.GONE);
			}
			
			TextView tsv = new TextView(this);
			tsv.setSingleLine(false);
			tsv.setLayoutParams(new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, 1));
			
			StringBuilder sb = new StringBuilder();
			sb.append("\n");
			sb.append(getString(R.string.dlg_tv_number));
			sb.append(phone);
			sb.append("\n");
			try{
				sb.append(getString(R.string.dlg_tv_amount));
				sb.append(amount);
				sb.append(" Fcfa");
				sb.append("\n");
			}catch(Exception e){
				sb.append(getString(R.string.dlg_tv_amount));
				sb.append(amount);
				sb.append(" Fcfa");
				sb.append("\n");
				e.printStackTrace();
			}
			
			try{
				ResultCallback resultCallback = new ResultCallback() {
					@Override
					public void onResult(String clientName, String memberFullName, boolean isNotClient){
						// If the agent taps OK before this callback runs, the OK button sees the
						// flag left by the previous lookup.
						hasNoMomoAccount = isNotClient;
						if(tv != null && !TextUtils.isEmpty(clientName)) {
							tv.setText(clientName);
						}
						// Writing memberFullName here also changes the name that responseCallback
						// later stores in the history row.
						if(contactNameView != null && !TextUtils.isEmpty(memberFullName)) {
							contactNameView.setText(memberFullName);
						}
					}
				};

				sendInfoRequest(progressBar, prefs.getString("userId", ""), phone, amount, resultCallback);
			}catch(Exception e){
				e.printStackTrace();
			}
			
			tsv.setText(sb.toString());

			ll.addView(tsv);
			ll.addView(ll2);
			ll.addView(et);
			alertDialogBuilder.setView(ll);
			
			alertDialogBuilder.setPositiveButton(getString(R.string.dlg_btn_ok),new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int i) {
					// The account flag is checked first; only then does the code decide between
					// the pre-filled path and the typed-code path.
					if(!hasNoMomoAccount){
						if(responseCode.equals("00000")){
							submitRetrait(phone,amount,data,responseCode);
						}else{
							// On the typed-code path the phone and amount are read again from the
							// activity inputs, not taken from this dialog's parameters; phoneInput
							// then holds the digits-only prefixed number written by the submit
							// click.
							final String otp = et.getText().toString();
							if(otp!=null && otp.length()==5){
								final String phone = MTNMOMO_RETRAIT.this.phoneInput.getText().toString();
								final String amount = MTNMOMO_RETRAIT.this.amountInput.getText().toString();
								submitRetrait(phone,amount,data,otp);
							}else if(otp!=null && otp.length()!=5){
								Toast.makeText(MTNMOMO_RETRAIT.this.getApplicationContext(), getString(R.string.dlg_edt_errorotp),Toast.LENGTH_LONG).show();
							}else{
								Toast.makeText(MTNMOMO_RETRAIT.this.getApplicationContext(), getString(R.string.dlg_edt_enterotp,phone),Toast.LENGTH_LONG).show();
							}
						}
					}else{
						Toast.makeText(MTNMOMO_RETRAIT.this.getApplicationContext(),"number with no mobile money account",Toast.LENGTH_LONG).show();
					}
				}
			});

			alertDialogBuilder.setNegativeButton(getString(R.string.dlg_btn_cancel),new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
				}
			});

			alertDialogBuilder.show();
			
		} catch (Exception ex) {
			ex.printStackTrace();
			Toast.makeText(this, getString(R.string.msg_erroroccured), Toast.LENGTH_LONG).show();
			// Any failure while building the dialog is toasted and logged through FileLogger, and
			// no dialog is shown; the name lookup may already have started by then.
			FileLogger.appendLogWithError(logTag, "", ex);
		}
    }
    
    
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	
	}

	/**
	 * Identifies the phone field by comparing the hash code of s with that of phoneInput's text;
	 * for any other source, length stays 0 and nothing happens.
	 */
	@Override
	public void afterTextChanged(Editable s) {
		
		int length = 0;
		String str = null;
		TextView nomTV = contactNameView;
		if(s.hashCode() == phoneInput.getText().hashCode()){
			length = phoneInput.getText().toString().length();
			str = phoneInput.getText().toString();
			nomTV = contactNameView;
		}
		
		// The contact lookup starts at the eighth character and repeats on every later edit, for
		// example once for "23767000" and again for each further digit typed; a failing lookup
		// shows its message as a toast.
		if(length > 0) {
			if(length >= 8) {
				try{
					String name = AppUtils.getContactName(getApplicationContext(),str);
					nomTV.setText(name);
				}catch(Exception exception) {
					Toast.makeText(getApplicationContext(), exception.getMessage(), Toast.LENGTH_LONG).show();
				}
			}
		}
	}

	@Override
	public void onActivityResult(final int requestCode, int resultCode, final Intent data){
		super.onActivityResult(requestCode, resultCode, data);
    	
		if (data != null){
			Uri uri = data.getData();

			Log.v("KIKO", "Got a result: " + uri.toString());

			// get the phone entry id from the Uri
			String id = uri.getLastPathSegment();

			// query for everything phone
			Cursor cursor = getContentResolver().query(Phone.CONTENT_URI, null, Phone._ID + "=?",new String[] { id }, null);

			int phoneIdx = cursor.getColumnIndex(Phone.NUMBER);

			if (cursor.getCount() == 1) {
				if (cursor.moveToFirst()) {
					String number = cursor.getString(phoneIdx);
					Log.v("KIKO", "Got phone number: " + number);

					if (requestCode == 0) {
						// Setting the digits-only number fires afterTextChanged, which then looks
						// up the contact name when it has eight or more characters.
						phoneInput.setText(AppUtils.stripNonDigits(number));
					}
				} else {
					Log.w("KIKO", "No results");
				}
			}

		}
	}
	
    /**
     * Binds the views, stores prefs and context, registers the phone watcher and installs both
     * click handlers; context must be set here before any task or dialog uses it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mtnmomo_retrait);
        
        submitButton = (Button)findViewById(R.id.btn_valider);
		phoneInput = (EditText)findViewById(R.id.edt_numero);
        amountInput = (EditText)findViewById(R.id.edt_montant);
        progressBar = (ProgressBar)findViewById(R.id.progressBar1);
        prefs =  this.getSharedPreferences("wvrechargecamprefs", Activity.MODE_PRIVATE);
        context = this;
        
		
		contactButton = (ImageView)findViewById(R.id.btn_contact1);
		contactNameView = (TextView)findViewById(R.id.txv_nomContact1);
		phoneInput.addTextChangedListener(this);
        contactButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				
				Intent pickContactIntent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
				// Request code 0 is the only value that onActivityResult writes into phoneInput.
				startActivityForResult(pickContactIntent, 0);
			}
		});
        
        submitButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// While a withdrawal is pending, clicks do nothing.
				if(activeTask != null) {
					return;
				}

				final String phone = phoneInput.getText().toString();
				final String amount = MTNMOMO_RETRAIT.this.amountInput.getText().toString();
				SharedPreferences prefs = MTNMOMO_RETRAIT.this.getSharedPreferences("wvrechargecamprefs", Activity.MODE_PRIVATE);
				String prefixNational = prefs.getString("prefixNational", "");
				// The prefixed number is written back into the field before validation, so even a
				// rejected number shows in digits-only form. It must be non-empty, start with
				// "237" and be exactly 12 characters long, for example "237" followed by nine
				// digits.
				String phoneWithPrefix = AppUtils.prefixPhone(prefixNational, phone);
				phoneInput.setText(AppUtils.stripNonDigits(phoneWithPrefix));
				if (phoneWithPrefix == null || phoneWithPrefix.equals("")) {
					Toast.makeText(getApplicationContext(), getString(R.string.msg_errornumber),Toast.LENGTH_LONG).show();
				}else if(!phoneWithPrefix.startsWith("237")) {
					Toast.makeText(getApplicationContext(), getString(R.string.msg_errorallnumberprefix),Toast.LENGTH_LONG).show();
				}else if (phoneWithPrefix.length() != 12) {
					Toast.makeText(getApplicationContext(), getString(R.string.msg_errornumbercount),Toast.LENGTH_LONG).show();
				}else if (amount == null || amount.equals("")) {
					Toast.makeText(getApplicationContext(), getString(R.string.msg_erroramount),Toast.LENGTH_LONG).show();
				}else{
					
					// When no location is returned, the click ends here without a message.
					GpsData data = GpsTracker.fetchGpsData(context,gpsTracker);
					if(data!=null){
						
						// The lookup uses the same number form, " Fcfa" amount and labels that
						// responseCallback stores. A match leads to the retry confirmation;
						// otherwise the OTP request starts directly.
						Historiques hst = Historiques.getTransfert(getApplicationContext(),phoneWithPrefix,amount + " Fcfa", "MTN MOBILE MONEY", "Retrait MoMo");
						if(hst==null) {
							new SendOtpTask(context,progressBar,phoneWithPrefix,amount, data).execute();
						}else{
							showRetryConfirm(data);
						}
					}
				}
			}

		});
        
    }
    
	   @Override
	    protected void onResume() {
	            super.onResume();
	            
	            // A new tracker is created on every resume, and onStop stops the current one.
	            gpsTracker = new GpsTracker(context);
	    }
	    
	   @Override
       protected void onStop() {
               try{
                       // Exceptions from stopTracking are swallowed so that super.onStop always
                       // runs.
                       if(gpsTracker!=null)
                               gpsTracker.stopTracking();
               }catch(Exception e){
                       e.printStackTrace();
               }
               super.onStop();
       }
	    
}
