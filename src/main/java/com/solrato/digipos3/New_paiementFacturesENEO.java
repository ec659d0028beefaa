/*
 * Lets the user look up bills by bill or contract number and hands the bills found to the
 * FacturesENEO screen. onCreate wires the two radio buttons, which set numberType, and the
 * validate button, which checks the input and the network and then calls callService. callService
 * starts an HttpRequestTask whose reply comes back in responseCallback, which passes the body to
 * parseBills. parseBills fills factures and starts FacturesENEO with the bills and the customer
 * details as extras. The static customer fields are written on click and read later, when the
 * reply arrives.
 */
package com.solrato.digipos3;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.Toast;

import com.solrato.digipos3.callbacks.StringListCallback;
import com.solrato.digipos3.jni.JniCall;
import com.solrato.digipos3.model.FactureENEO;
import com.solrato.digipos3.utils.ApiResponse;
import com.solrato.digipos3.utils.HttpRequestTask;
import com.solrato.digipos3.utils.NetworkChecker;
import com.solrato.digipos3.utils.WvHttpClient;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class New_paiementFacturesENEO extends AppCompatActivity {
	/**
	 * Static fields written by the click handler just before the request and read again in
	 * parseBills, so each click overwrites the previous values.
	 */
	public static String customerName;
	/**
	 * numberType is "1" for a bill number and "0" for a contract number, as set by the radio
	 * listeners; it is sent as the request type and passed on as the "type" extra.
	 */
	public static String contractNumber, customerPhone, numberType = "";
	private Context context;
	private EditText edtNumero,edtNom,edtPhone;
	private SharedPreferences preferences;
	private RadioButton rdbtnFacture, rdbtnContrat;
	 private final String logTag = New_paiementFacturesENEO.class.getSimpleName();
	static {
		// Runs once when the class is initialized, before any instance method can reach
		// JniCall.getCall or JniCall.getServerIp.
		JniCall.Load();
	}
	private Button btnValider;
	/**
	 * Emptied and refilled by every call to parseBills.
	 */
	List<FactureENEO> factures = new ArrayList<FactureENEO>();
	private ProgressBar progressBar = null;
	StringListCallback responseCallback = new StringListCallback() {

		@SuppressLint("DefaultLocale")
		@Override
		public void onResult(ApiResponse response, List<String> extras) {
			// A null result from checkResponse ends handling here, and this class shows no message
			// of its own.
			if (WvHttpClient.checkResponse(context, logTag, response) == null) {
				return;
			} else {
				String ch = response.getResponse().trim();

				Log.e(logTag, "REPONSE liste facture : " + ch);

				try 
				{
					// parseBills catches its own JSONException, so this catch only sees other
					// exceptions thrown from it.
					parseBills(ch);
				} 
				
				catch (Exception e) 
				{
					e.printStackTrace();
					Toast.makeText(getApplicationContext(), "une erreur s'est produite", Toast.LENGTH_LONG).show();
				}
			}
		}
	};

	 /**
	  * Builds the request from the descriptor that JniCall returns for "n_eneo". The reply arrives
	  * later, through responseCallback.
	  */
	 private void callService(String aNumber, String aType) {
        String userId = preferences.getString("userId", "");

		String sCall = JniCall.getCall("n_eneo");
		// The descriptor must have at least three ';'-separated parts. split[0] is appended to the
		// server address for index 4, and split[1] and split[2] come just before the number and
		// the type. With fewer parts, an ArrayIndexOutOfBoundsException is thrown before the try
		// block.
		String[] split = sCall.split(";");
		String url = JniCall.getServerIp(4) + split[0];
		try 
		{
			// After the url, each value follows the descriptor part or literal placed before it.
			// The last pair is "uid" and the stored user id, which is an empty string when no id
			// is saved.
			new HttpRequestTask(this, progressBar,responseCallback, 0,Arrays.asList(""), WvHttpClient.Method.JSON).execute(url, split[1],aNumber, split[2], aType,"uid", userId);
		} 
		catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(this,  "erreur service", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_paiement_factures_eneo);

		btnValider = (Button)findViewById(R.id.btn_valider_montant_facture);

		progressBar = (ProgressBar)findViewById(R.id.progressBar1);
		edtNumero = (EditText)findViewById(R.id.edt_numero_contrat);
		edtNom = (EditText)findViewById(R.id.edt_custname);
		edtPhone = (EditText)findViewById(R.id.edt_custphone);
		rdbtnFacture =  (RadioButton)findViewById(R.id.facture);
		rdbtnContrat =  (RadioButton)findViewById(R.id.contrat);
		context = this;
		preferences = this.getSharedPreferences("wvrechargecamprefs", MODE_PRIVATE);
		//Par défaut c'est facture
		rdbtnFacture.setChecked(true);
		numberType = "1";
		// Clears the error marks that the click handler puts on both buttons when no type is
		// chosen.
		rdbtnContrat.setError(null);
		rdbtnFacture.setError(null);
		//CLIQUE DE BOUTON
		rdbtnFacture.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
	            @Override
	            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
	                // Only checking a button sets the type. Unchecking leaves it alone, because
	                // the other button's listener sets its own value.
	                if(isChecked)
	    				numberType = "1";
	    			rdbtnContrat.setError(null);
	    			rdbtnFacture.setError(null);
	            }
		});
		rdbtnContrat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
	            @Override
	            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
	                if(isChecked)
	                	numberType = "0";
	    			rdbtnContrat.setError(null);
	    			rdbtnFacture.setError(null);
	            }
		});

		btnValider.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				String number  = edtNumero.getText().toString();
				String nom = edtNom.getText().toString();
				String phone = edtPhone.getText().toString();
				// Saved before validation so that parseBills can read them when the reply arrives.
				// The name and the phone are never checked and may be empty.
				customerName = nom;
				contractNumber = number;
				customerPhone = phone;
				// The checks run in order: an empty number flags the number field; an empty type
				// flags both radio buttons; otherwise the network is checked before any request is
				// sent.
				if(number.equalsIgnoreCase(""))
				{
					edtNumero.setError(getString(R.string.edt_paiementfacturesENEO_numcontat2));
				}
				else if(numberType.equalsIgnoreCase(""))
				{
					Toast.makeText(context, "Choisir un type de numéro", Toast.LENGTH_SHORT).show();
					rdbtnContrat.setError("");
					rdbtnFacture.setError("");
				}
				
				else
				{
					if(new NetworkChecker(getApplicationContext()).hasActiveConnection())
					{
						callService(number,numberType);

					} 
					else 
					{
						// Without an active connection, no request is sent.
						Toast.makeText(getApplicationContext(),getString(R.string.msg_nointernet),Toast.LENGTH_LONG).show();
					}
				}
			}
		});


	}


	@Override
	protected void onResume() {
		super.onResume();



	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * Handles only two shapes of reply. With status "OK" and a "bills" array, each bill becomes a
	 * FactureENEO stored under its index. For example, two bills give the extras "0" and "1" plus
	 * "taille" = 2. With status "KO" and "bills", the value of "bills" is read as text and passed
	 * as one entry under "KO". Any other status, or a missing key, does nothing and shows nothing.
	 */
	public void parseBills(String res) {
		try 
		{
			factures.clear();
			JSONObject jObject = new JSONObject(res);

			if (jObject.has("status")) 
			{
				String status = jObject.getString("status");
				if (status.equalsIgnoreCase("OK")) 
				{
					if (jObject.has("bills")) 
					{
						JSONArray jBill = jObject.getJSONArray("bills");
						Intent i = new Intent(context, FacturesENEO.class);
						for (int j = 0; j < jBill.length(); j++)
						{
							JSONObject lesFactures = jBill.getJSONObject(j);
							Iterator<String> iterator = lesFactures.keys();
							FactureENEO facture = new FactureENEO();
							while (iterator.hasNext()) 
							{
								// Keys are matched without regard to case. Unknown keys are
								// ignored, and a key that is absent simply leaves its setter
								// uncalled.
								String clee = iterator.next();
								String val = lesFactures.getString(clee);
								
								if (clee.equalsIgnoreCase("billNumber"))
									facture.setFacture(val);
								else if (clee.equalsIgnoreCase("billDueDate")) 
									facture.setExpiration(val);
								else if (clee.equalsIgnoreCase("billAmount"))
									facture.setMontant(val);
								else if (clee.equalsIgnoreCase("customerName"))
									facture.setAbonne(val);
								
								else if (clee.equalsIgnoreCase("customerId"))
									facture.setContrat(val);
								else if (clee.equalsIgnoreCase("billgenerationdate"))
									facture.setFacturation(val);
								else if (clee.equalsIgnoreCase("chargeAmount"))
									facture.setMontant_debit(val);
								else if (clee.equalsIgnoreCase("fees"))
									facture.setFrais(val);
								
							}
							// The extra's key is the bill's position as a string, so the receiver
							// can read keys "0" to "taille" − 1.
							i.putExtra(""+j, facture);
							factures.add(facture);
						}
						// The values passed on are the ones sent with the request, so edits made
						// while it was running are not.
						String number  = contractNumber;
						String nom = customerName;
						String phone = customerPhone;
						
						// "taille" is set only in the OK branch. The KO intent carries no count.
						i.putExtra("taille", factures.size());
						i.putExtra("numero",number );
						i.putExtra("type",numberType);
						i.putExtra("nom", nom);
						i.putExtra("phone", phone);
						startActivity(i);
					}
				} 
				else if (status.equalsIgnoreCase("KO")) 
				{
					if (jObject.has("bills")) 
					{
							Intent i = new Intent(context, FacturesENEO.class);
							String msg_error = jObject.getString("bills");
							FactureENEO ko = new FactureENEO();
							// The abonne field is set to the literal "0###", and the text from
							// "bills" goes into the facture field.
							ko.setAbonne("0###");
							ko.setFacture(msg_error);
							factures.add(ko);
							i.putExtra("KO", ko);

							String number  = contractNumber;
							String nom = customerName;
							String phone = customerPhone;
							
							i.putExtra("numero",number );
							i.putExtra("type",numberType);
							i.putExtra("nom", nom);
							i.putExtra("phone", phone);

							startActivity(i);
					}
				}
			}
		} 
		catch (JSONException e) {
			// A malformed reply, or a "bills" value of the wrong type, ends here with a toast and
			// without opening a screen.
			e.printStackTrace();
			Toast.makeText(getApplicationContext(),"une erreur s'est produite", Toast.LENGTH_LONG).show();
		}
	}
}
