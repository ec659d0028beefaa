package com.solrato.digipos3.activity;

import android.os.Bundle;

import com.solrato.digipos3.R;

/**
 * Bill payment form. It only shows the layout: no listener is attached to the validate button.
 */
public class MTNMMONEYPayerFactureActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.mobilemoney_payerfacture);

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
