/*
 * Menu of four buttons, each starting a different activity with no extras. onCreate binds the
 * buttons and their listeners. onResume shows each button only while its RULE_EU_* flag in the
 * "wvrechargecamprefs" preferences is true, and a missing key counts as false.
 */
package com.solrato.digipos3.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import com.solrato.digipos3.R;
import com.solrato.digipos3.controls.WVCircleButton;

public class Home_EU extends BaseActivity {

	private WVCircleButton depotEumButton;
	private WVCircleButton retraitEumButton;
	private WVCircleButton depotEspecesButton;
	private WVCircleButton retraitEspecesButton;

	/**
	 * Assigned in onCreate, which the lifecycle always runs before onResume, so it is set by the
	 * time the flags are checked.
	 */
	private SharedPreferences prefs;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.home_eu);

		// UI Controls
		depotEumButton = (WVCircleButton) findViewById(R.id.btn_depot_eum);
		retraitEumButton = (WVCircleButton) findViewById(R.id.btn_retrait_eum);
		depotEspecesButton = (WVCircleButton) findViewById(R.id.btn_depot_especes);
		retraitEspecesButton = (WVCircleButton) findViewById(R.id.btn_retrait_especes);

		// Preferences
		prefs = getSharedPreferences("wvrechargecamprefs", Activity.MODE_PRIVATE);

		// Action listeners
		depotEumButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each listener starts its target from the application context with a bare intent,
				// so nothing from this screen is passed along.
				Intent depotIntent = new Intent(getApplicationContext(), EUMOBILE_DEPOT.class);
				startActivity(depotIntent);
			}
		});

		retraitEumButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent retraitIntent = new Intent(getApplicationContext(), EUMOBILE_RETRAIT.class);
				startActivity(retraitIntent);
			}
		});

		depotEspecesButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// This button's visibility is governed by RULE_EU_ESPECES_DEPOT, while a click
				// opens EUMoney_Transfer. Keep both in mind when changing either one.
				Intent transferIntent = new Intent(getApplicationContext(), EUMoney_Transfer.class);
				startActivity(transferIntent);
			}
		});
		retraitEspecesButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent moneyRetraitIntent = new Intent(getApplicationContext(), EUMoney_RETRAIT.class);
				startActivity(moneyRetraitIntent);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Re-read on each resume so that flags updated elsewhere apply when the user comes back.
		// For example, if only RULE_EU_MOBILE_DEPOT is true, depotEumButton remains and the other
		// three are GONE.
		Boolean depotEumEnabled = prefs.getBoolean("RULE_EU_MOBILE_DEPOT", false);
		Boolean retraitEumEnabled = prefs.getBoolean("RULE_EU_MOBILE_RETRAIT", false);
		Boolean depotEspecesEnabled = prefs.getBoolean("RULE_EU_ESPECES_DEPOT", false);
		Boolean retraitEspecesEnabled = prefs.getBoolean("RULE_EU_ESPECES_RETRAIT", false);
		
		if (!depotEumEnabled)
			depotEumButton.setVisibility(View.GONE);
		else
			depotEumButton.setVisibility(View.VISIBLE);

		if (!retraitEumEnabled)
			retraitEumButton.setVisibility(View.GONE);
		else
			retraitEumButton.setVisibility(View.VISIBLE);

		if (!depotEspecesEnabled)
			depotEspecesButton.setVisibility(View.GONE);
		else
			depotEspecesButton.setVisibility(View.VISIBLE);

		if (!retraitEspecesEnabled)
			retraitEspecesButton.setVisibility(View.GONE);
		else
			retraitEspecesButton.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onStop() {
		// Adds nothing beyond the superclass.
		super.onStop();

	}

}
