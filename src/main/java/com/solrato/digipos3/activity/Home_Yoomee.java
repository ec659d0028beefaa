/*
 * Two-button menu that opens YOOMEE_DEPOT or YOOMEE_RETRAIT with a plain intent. onCreate binds
 * the buttons and opens the shared "wvrechargecamprefs" preferences. onResume shows each button
 * only while RULE_YOOMEE_DEPOT or RULE_YOOMEE_RETRAIT holds true.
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
 * Deposit and withdrawal menu extending AppCompatActivity directly instead of BaseActivity, so behaviour from
 * BaseActivity does not apply here.
 */
public class Home_Yoomee extends android.support.v7.app.AppCompatActivity {

	private WVCircleButton depotButton;
	private WVCircleButton retraitButton;

	/**
	 * Assigned in onCreate before onResume can run, and onResume depends on it being set.
	 */
	private SharedPreferences prefs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.home_yoomee);

		// UI Controls
		depotButton = (WVCircleButton) findViewById(R.id.btn_depot);
		retraitButton = (WVCircleButton) findViewById(R.id.btn_retrait);

		// Preferences
		prefs = getSharedPreferences("wvrechargecamprefs", Activity.MODE_PRIVATE);

		// Action listeners
		depotButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Started from the application context with no extras.
				Intent depotIntent = new Intent(getApplicationContext(), YOOMEE_DEPOT.class);
				startActivity(depotIntent);
			}
		});

		retraitButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent retraitIntent = new Intent(getApplicationContext(), YOOMEE_RETRAIT.class);
				startActivity(retraitIntent);
			}
		});

	}

	@Override
	protected void onResume() {
		super.onResume();

		// A missing key yields false, so both buttons are GONE until either flag has been written
		// as true.
		Boolean depotEnabled = prefs.getBoolean("RULE_YOOMEE_DEPOT", false);
		Boolean retraitEnabled = prefs.getBoolean("RULE_YOOMEE_RETRAIT", false);
		
		if (!depotEnabled)
			depotButton.setVisibility(View.GONE);
		else
			depotButton.setVisibility(View.VISIBLE);

		if (!retraitEnabled)
			retraitButton.setVisibility(View.GONE);
		else
			retraitButton.setVisibility(View.VISIBLE);

	}

	@Override
	protected void onStop() {
		// Only calls the superclass.
		super.onStop();

	}

}
