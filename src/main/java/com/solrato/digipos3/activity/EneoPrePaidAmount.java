/*
 * Takes a prepaid meter account from the launching intent, shows its meter number read-only, and
 * asks for an amount. A non-empty amount opens a confirmation dialog with the account details and
 * a PIN field. The dialog's OK fetches GPS data. If that succeeds, it shows a success dialog whose
 * OK prints a receipt record. No request to a server or history insert appears in this code.
 */
package com.solrato.digipos3.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrato.digipos3.R;
import com.solrato.digipos3.dialogs.DialogUtils;
import com.solrato.digipos3.gps.GpsTracker;
import com.solrato.digipos3.jni.JniCall;
import com.solrato.digipos3.model.AcountEneoPrepaid;
import com.solrato.digipos3.model.GpsData;
import com.solrato.digipos3.model.Historiques;

public class EneoPrePaidAmount extends AppCompatActivity {

	static {
		// Loads the JNI library once, when the class is first used.
		JniCall.Load();
	}
	private EditText amountField;
	private EditText meterField;
	private Button validateButton;
	private Context context;
	private GpsTracker locationHelper;
	private SharedPreferences prefs;
	/**
	 * Stays a fresh empty account when the intent has no "account" extra, and that empty account
	 * is what the confirmation dialog shows.
	 */
	private AcountEneoPrepaid account = new AcountEneoPrepaid();
	

	/**
	 * *showConfirmDialog :
	 * **** cette methode permet d'afficher une zone de saisie du code pin 
	 *
	 */
	private void showConfirmDialog(final String amount, AcountEneoPrepaid account) {

		// Lists the meter number, name, address, contact, acc, locref and amount, always suffixed
		// "FCFA". The OK handler only fetches GPS and, when that is non-null, calls showReceipt.
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
			
		LinearLayout ll=new LinearLayout(EneoPrePaidAmount.this);
		ll.setOrientation(LinearLayout.VERTICAL);
		ll.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		final EditText ed =new EditText(context);
		ed.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
		ed.setHint(getString(R.string.dlg_edt_enterpin));
		
		alertDialog.setTitle("Paiement de facture ENEO PrePaid");
	    try
	    {				
			TextView st = new TextView(context);
			st.setSingleLine(false);
			LinearLayout.LayoutParams layoutParams= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT,1);
			st.setLayoutParams(layoutParams);
			String msg = "";
			msg+= context.getString(R.string.compteur) +account.getNumCompteur()+" \n";
			msg+="Name : "+account.getName()+"\n";
			msg+="Address : "+account.getAddress()+"\n";
			msg+="Contact : "+account.getContact()+" \n";
			msg+="acc : "+account.getAcc()+"\n";
			msg+="locref : "+account.getLocref()+"\n";
			msg+= context.getString(R.string.montant)+amount+" FCFA";
			st.setText(msg);
			ll.addView(st);
			ll.addView(ed);
			alertDialog.setView(ll);

			alertDialog.setPositiveButton(getString(R.string.dlg_btn_ok), new DialogInterface.OnClickListener() {
			    public void onClick(DialogInterface dialog, int which) {				    	
					final GpsData gpsData = GpsTracker.fetchGpsData(context, locationHelper);
					if (gpsData == null) return;
					showReceipt();
			    }
			});

			alertDialog.setNegativeButton(getString(R.string.dlg_btn_cancel), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {}
			});
			
			final AlertDialog dialog = alertDialog.create();
			dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
			ed.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if (hasFocus) dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
				}
			});
			// context is this activity, so the cast holds. Skipping show on a finishing activity
			// avoids the window error Android raises for a dialog without a live window.
			if (!((Activity)context).isFinishing()) dialog.show();   
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Builds an ok record whose nom holds fixed receipt lines, with empty amount and balances. The
	 * record is passed only to the print dialog and never stored in history here.
	 */
	public void showReceipt() {
		try {
			final Historiques receipt = new Historiques();
			receipt.setNom("No Recu : 000000000026267\r\n" +
					"No Compteur : 0000123490315\r\n" +
					"Quantite : 20.0 kWh\r\n" +
					"Montant : 1000 CFA\r\n" +
					"Dette : 200 CFA\r\n" +
					"TVA : CFA\r\n" +
					"Token : 18307621361105251667");
			receipt.setNumero("");
			receipt.setOperateur("ENEO PREPAID");
			receipt.setQuantite("1");
			receipt.setTypeoperation("Paiement Services");
			receipt.setMontant("");

			receipt.setStatus("ok");
			receipt.setSoldeav("");
			receipt.setSoldeap("");

			AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
			alertDialog.setTitle("Information");

			String message    = getString(R.string.dlg_tv_nofacture);
			// The success string is formatted with "ENEO" as its argument.
			String successMsg = getString(R.string.dlg_msg_paiement_success,"ENEO");
			message += "\n" + successMsg + "\n";

			alertDialog.setMessage(message);
			alertDialog.setIcon(android.R.drawable.ic_dialog_info);
			alertDialog.setPositiveButton(getString(R.string.dlg_btn_ok), new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							DialogUtils.showPrintDialog(context, receipt);
						}
					});

			if (!isFinishing()) alertDialog.show();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);		
		setContentView(R.layout.eneo_prepaid_amount);
		
		validateButton = (Button)findViewById(R.id.btn_valider);
		amountField=(EditText) findViewById(R.id.edt_montant);
		meterField=(EditText) findViewById(R.id.edt_numero_compteur);
		
		context = this;
		prefs = getSharedPreferences("wvrechargecamprefs",MODE_PRIVATE);

		Intent intent =getIntent();
		
		if(intent.hasExtra("account")){
			// The extra must be a serialized AcountEneoPrepaid, otherwise the cast throws; its
			// meter number fills the read-only field.
			account=(AcountEneoPrepaid) intent.getSerializableExtra("account");
			meterField.setText(account.getNumCompteur());
			
		}

		// Not focusable, so the meter number from the account cannot be edited.
		meterField.setFocusable(false);
		
		validateButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				String amount=amountField.getText().toString();
				// An empty amount sets an error and moves focus to the field; any other text, even
				// a non-number, opens the dialog.
				if(amount.equalsIgnoreCase("")||amount== null){
					amountField.setError("Saisir le montnant");
					amountField.requestFocus();
				}else{
					showConfirmDialog(amount,account);	
				}
			}
		});
		
		
    }
	
	@Override
	protected void onResume() {
		super.onResume();
		// Recreated on each resume and stopped in onStop, the same tracker lifecycle the
		// confirmation OK relies on.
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

}
