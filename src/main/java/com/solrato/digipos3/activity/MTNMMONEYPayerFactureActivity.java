package com.solrato.digipos3.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.solrato.digipos3.R;

/**
 * Bill payment form. The fields are looked up but are local variables, and no listener is attached
 * to the validate button.
 */
public class MTNMMONEYPayerFactureActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.mobilemoney_payerfacture);

		// UI Controls
		EditText montantText = (EditText) findViewById(R.id.montant);
		EditText refText = (EditText) findViewById(R.id.ref);
		EditText codepinText = (EditText) findViewById(R.id.code_pin);
		Button validerButton = (Button) findViewById(R.id.btn_valider);

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
