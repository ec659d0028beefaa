/*
 * Two-button menu that opens Yup_depot or Yup_retrait with no extras. onResume sets visibility
 * from RULE_YUP_DEPOT and RULE_YUP_RETRAIT in "wvrechargecamprefs", so the buttons follow the
 * stored flags each time the screen returns to the foreground.
 */
package com.solrato.digipos3.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import com.solrato.digipos3.R;
import com.solrato.digipos3.controls.WVCircleButton;

/**
 * Deposit and withdrawal menu extending AppCompatActivity directly instead of BaseActivity. It has no onStop
 * override.
 */
public class Home_yup extends android.support.v7.app.AppCompatActivity {

	private WVCircleButton depotYupButton;
	private WVCircleButton retraitYupButton;

	/**
	 * Kept from onCreate so that onResume can re-read the flags without reopening the preferences.
	 */
	private SharedPreferences prefs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.home_yup);

		// UI Controls
		depotYupButton = (WVCircleButton) findViewById(R.id.btn_depot_yup);
		retraitYupButton = (WVCircleButton) findViewById(R.id.btn_retrait_yup);

		// Preferences
		prefs = getSharedPreferences("wvrechargecamprefs", Activity.MODE_PRIVATE);

		// Action listeners
		depotYupButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Started from the application context; nothing from this screen is forwarded.
				Intent depotIntent = new Intent(getApplicationContext(), Yup_depot.class);
				startActivity(depotIntent);
			}
		});

		retraitYupButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent retraitIntent = new Intent(getApplicationContext(), Yup_retrait.class);
				startActivity(retraitIntent);
			}
		});

	}

	@Override
	protected void onResume() {
		super.onResume();

		// getBoolean falls back to false, so an unset flag hides its button. For example, with
		// RULE_YUP_RETRAIT true and RULE_YUP_DEPOT unset, only retraitYupButton stays visible.
		Boolean depotYupEnabled = prefs.getBoolean("RULE_YUP_DEPOT", false);
		Boolean retraitYupEnabled = prefs.getBoolean("RULE_YUP_RETRAIT", false);
		
		if (!depotYupEnabled)
			depotYupButton.setVisibility(View.GONE);
		else
			depotYupButton.setVisibility(View.VISIBLE);

		if (!retraitYupEnabled)
			retraitYupButton.setVisibility(View.GONE);
		else
			retraitYupButton.setVisibility(View.VISIBLE);

	}

}
