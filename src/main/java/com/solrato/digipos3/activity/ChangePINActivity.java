/*
 * Lets the user change their PIN. The button handler checks the connection and the three fields,
 * then submitPinChange sends a request through HttpRequestTask, and responseListener reports the
 * outcome, closing the screen on success. pendingTask is set when a request starts and cleared
 * when the callback runs, and clicks are ignored while it is non-null.
 */
package com.solrato.digipos3.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.solrato.digipos3.R;
import com.solrato.digipos3.callbacks.StringListCallback;
import com.solrato.digipos3.jni.JniCall;
import com.solrato.digipos3.model.DeviceID;
import com.solrato.digipos3.utils.ApiResponse;
import com.solrato.digipos3.utils.AppUtils;
import com.solrato.digipos3.utils.HttpRequestTask;
import com.solrato.digipos3.utils.NetworkChecker;
import com.solrato.digipos3.utils.WvHttpClient;

import java.util.Arrays;
import java.util.List;

/**
 * Changement du code PIN
 * 
 * 
 */

public class ChangePINActivity extends BaseActivity 
{
	private EditText oldPinField;
	private EditText newPinField;
	private EditText confirmPinField;
	private Button validateButton;	
	/**
	 * Shared preferences "wvrechargecamprefs", read for the "userId" sent as login and for the
	 * "login" used in the device hash.
	 */
	private SharedPreferences prefs;	
	private Context context;
	private final String tag = ChangePINActivity.class.getSimpleName();
	/**
	 * Non-null while a request is in flight; the button handler returns early in that state.
	 */
	private HttpRequestTask pendingTask = null;
	private ProgressBar progressBar = null;
	static{ JniCall.Load(); }
	
	/**
	 * Clears pendingTask after every reply, including one rejected by checkResponse, so the button
	 * can be used again.
	 */
	StringListCallback responseListener = new StringListCallback()
	{
		@SuppressLint("DefaultLocale")
		@Override
		public void onResult(ApiResponse apiResponse,List<String> args) {
			if(WvHttpClient.checkResponse(context, tag, apiResponse) !=null)
			{
				String response = apiResponse.getResponse();
				Log.e(tag,"REPONSE changepin : "+response);
				
				try 
				{
					// Only the exact reply "ok", ignoring case, counts as success and closes the
					// screen; any other text shows a failure toast and keeps the form.
					if (response.equalsIgnoreCase("ok")) 
					{		
						Toast toast = Toast.makeText(
								getApplicationContext(),
								"pin changé avec succès",
								Toast.LENGTH_LONG);
						toast.show();
						
						finish();
					}
					else
					{
						Toast toast = Toast.makeText(
								getApplicationContext(),
								"Echec,veuillez réessayer",
								Toast.LENGTH_LONG);
						toast.show();
					}
				} catch(Exception e) 
				{
					e.printStackTrace();
					Toast toast = Toast.makeText(
							getApplicationContext(),
							"une erreur s'est produite",
							Toast.LENGTH_LONG);
					toast.show();
				}
				
			}
			pendingTask = null;
		}
	};
	
	/**
	 * Needs a six-field descriptor. Field 0 becomes the endpoint, and fields 1 to 5 are sent
	 * interleaved with the login, old PIN, new PIN, encoded credential and device hash.
	 * confirmPass is not sent because the caller has already checked it.
	 */
	private void submitPinChange(String oldPass,String newPassword,String confirmPass)
	{

		String[] mCallResponse = JniCall.getCall("changepin").split(";");			
		if (mCallResponse != null && mCallResponse.length == 6) 
		{
			AppUtils.requestEndpoint = mCallResponse[0];
			String login = prefs.getString("userId", "");
			// The login comes first and the new PIN second, e.g. login "u1" and PIN "1234" give
			// "u11234", which is then encoded with the secret key.
			String nouveauPassword = login + newPassword;
			try
			{
				DeviceID deviceId = AppUtils.buildDeviceId(this);
				// MD5 hex of the stored "login" value followed by the device IMEI, nomtelef and
				// SIM serial, in that order.
				String softwarePassword = AppUtils.md5Hex(prefs.getString("login", "") + deviceId.getImei() +
										  deviceId.getNomtelef() + deviceId.getSimSerialNumber());
				
				// The new PIN is also passed as the callback's argument list.
				pendingTask = new HttpRequestTask(this, progressBar, responseListener, 0, Arrays.asList(newPassword));		
				pendingTask.execute(JniCall.getServerIp(7),mCallResponse[1], login, mCallResponse[2],
							oldPass, mCallResponse[3], newPassword, mCallResponse[4],
							AppUtils.encodePassword2(nouveauPassword, JniCall.getSecretKey()),
							mCallResponse[5], softwarePassword);
			} catch (Exception e)
			{
				e.printStackTrace();
				Toast.makeText(this, "erreur service", Toast.LENGTH_LONG).show();			
			} 
		} else
		{
			Toast.makeText(this, "communication error", Toast.LENGTH_LONG).show();
		}
		
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{

		super.onCreate(savedInstanceState);
		setContentView(R.layout.changepin);		
		
		validateButton =  (Button)findViewById(R.id.btn_valider);
		oldPinField =  (EditText)findViewById(R.id.edt_oldpin);
		newPinField = (EditText)findViewById(R.id.edt_newpin);
		confirmPinField =  (EditText)findViewById(R.id.edt_confpin);
		progressBar = (ProgressBar) findViewById(R.id.progressBar1);
		progressBar.setVisibility(View.GONE);
		
		context =  this;
		
		prefs = getSharedPreferences("wvrechargecamprefs",
				MODE_PRIVATE);
							
		validateButton.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) 
			{
				String message;
				// Blocks a second submission while a request is pending.
				if (pendingTask != null) return;
				
				Boolean activeConnection 
								= new NetworkChecker(ChangePINActivity.this).hasActiveConnection();
				if(!activeConnection)
					message = "Connection internet indisponible";
				else
				{
					String oldPass = oldPinField.getText().toString();
					String newPass = newPinField.getText().toString();
					String confirmPass = confirmPinField.getText().toString();
					
					// The checks run in order and the first failure decides the message. An empty
					// old PIN returns at once with its own toast, and a new PIN equal to the old
					// one is rejected before the confirmation is compared.
					if (TextUtils.isEmpty(oldPass)) 
					{ 
						Toast.makeText(getApplicationContext(),"Entrer l'ancien pin", 
						               Toast.LENGTH_LONG).show(); 
						return; 
					} else if (TextUtils.isEmpty(newPass)) 
					{ 
						newPinField.requestFocus(); 
						message = "Entrer le nouveau pin"; 
					} else if (TextUtils.isEmpty(confirmPass)) 
					{ 
						confirmPinField.requestFocus(); 
						message = "Entrer confirmer nouveau pin"; 
					} 
					else if (newPass.equals(oldPass)) 
					{ 
						newPinField.requestFocus(); 
						message = "Nouveau pin et ancien pin doivent être différents"; 
					} 
					else if (!newPass.equals(confirmPass)) 
					{	 
						confirmPinField.requestFocus(); 
						message = "Nouveau pin et confirmer nouveau pin doivent être identiques"; 
					}  
					else 
					{ 
						submitPinChange(oldPass, newPass, confirmPass);
						return;
					}					
				}				
		        // Shows the no-connection message or whichever validation message was chosen
		        // above.
		        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show(); 
			}
		});
	    
	}
	

	@Override
	public void onResume() 
	{
		super.onResume();
	}
}
