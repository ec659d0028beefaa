/*
 * Shows a single validate button that opens EneoPrepaidAccount, passing a prepaid account built in
 * onCreate with fixed field values.
 */
package com.solrato.digipos3.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.solrato.digipos3.R;
import com.solrato.digipos3.jni.JniCall;
import com.solrato.digipos3.model.AcountEneoPrepaid;

/**
 * Screen that hands a fixed prepaid account to EneoPrepaidAccount when the validate button is
 * pressed.
 */
public class PaiementENEOPrepaid extends android.support.v7.app.AppCompatActivity {
	private Button validateButton;
	private Context context;
	
	static {
		// Runs once, when the class is initialized, so JniCall.Load has completed before any
		// instance's onCreate.
		JniCall.Load();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.paiement_eneo_prepaid);

		validateButton = (Button) findViewById(R.id.btn_valider_montant_facture);

		this.context = PaiementENEOPrepaid.this;
		// Built once per onCreate and captured by the listener, so every press sends the same
		// account values.
		final AcountEneoPrepaid account=new AcountEneoPrepaid("0000123490315","JEAN DUPONT","RUE EXEMPLE","300000028","ENEODDV/DCE/DCT","90036400");

		validateButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				Intent i = new Intent(context, EneoPrepaidAccount.class);
				
				// The target activity has to read the extra back under the same "account" key.
				i.putExtra("account", account);
				
				startActivity(i);
			}
		});
	}
}
