/*
 * Acts as a menu of payment services: each round button opens its own payment screen. onResume
 * shows or hides four of the buttons according to boolean rule flags kept in the shared
 * preferences file.
 */
package com.solrato.digipos3.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import com.solrato.digipos3.New_paiementFacturesENEO;
import com.solrato.digipos3.R;
import com.solrato.digipos3.controls.WVCircleButton;

/**
 * Service payment hub screen.
 * Shows buttons for CAMRAIL, CANAL+, ENEO, ENEO prepaid and CDE,
 * each navigating to the corresponding payment screen.
 * Buttons are shown or hidden at runtime based on SharedPreferences rule flags.
 */
public class PaiementServices extends BaseActivity {

	private WVCircleButton camrailButton;
	private WVCircleButton canalplusButton;
	private WVCircleButton eneoButton;
	private WVCircleButton eneoPrepaidButton;
	private WVCircleButton cdeButton;
	private SharedPreferences preferences;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.paiement_services);
		camrailButton = (WVCircleButton) findViewById(R.id.btn_achat_services_camrail);
		canalplusButton = (WVCircleButton) findViewById(R.id.btn_achat_services_canalplus);
		cdeButton = (WVCircleButton) findViewById(R.id.btn_paiement_factures_cde);
		eneoButton = (WVCircleButton) findViewById(R.id.btn_paiement_factures_eneo);
		eneoPrepaidButton = (WVCircleButton) findViewById(R.id.btn_paiement_factures_eneo_prepaid);
		// The same preferences file that the ENEO and CAMRAIL screens open.
		preferences = getSharedPreferences("wvrechargecamprefs", Context.MODE_PRIVATE);
		camrailButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(PaiementServices.this, PaiementServicesCAMRAILNumeroContrat.class));
			}
		});
		canalplusButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(PaiementServices.this, PaiementServicesCANALPLUS.class));
			}
		});
		eneoButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// This button opens New_paiementFacturesENEO, not PaiementFacturesENEO.
				Intent intent = new Intent(PaiementServices.this, New_paiementFacturesENEO.class);
				startActivity(intent);
			}
		});
		eneoPrepaidButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(PaiementServices.this, PaiementENEOPrepaid.class);
				startActivity(intent);
			}
		});
		cdeButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(PaiementServices.this, PaiementFacturesCDE.class);
				startActivity(intent);
			}
		});
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * Visibility is rechecked on every resume, so flag changes made while another screen was open
	 * apply on return. A missing flag reads as false and hides its button. The prepaid ENEO button
	 * has no flag here and keeps its layout visibility.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		Boolean camrail = preferences.getBoolean("RULE_SERVICES_CAMRAIL", false);
		Boolean canal = preferences.getBoolean("RULE_SERVICES_CANALPLUS", false);
		Boolean eneo = preferences.getBoolean("RULE_FACTURES_ENEO", false);
		Boolean cde = preferences.getBoolean("RULE_FACTURES_CDE", false);
		if (!camrail) {
			camrailButton.setVisibility(View.GONE);
		} else
			camrailButton.setVisibility(View.VISIBLE);
		if (!canal) {
			canalplusButton.setVisibility(View.GONE);
		} else
			canalplusButton.setVisibility(View.VISIBLE);
		if (!cde) {
			cdeButton.setVisibility(View.GONE);
		} else
			cdeButton.setVisibility(View.VISIBLE);
		if (!eneo) {
			eneoButton.setVisibility(View.GONE);
		} else
			eneoButton.setVisibility(View.VISIBLE);
	}
}
