/*
 * Shows a set of operator buttons, each of which opens TransfertAirtimeActivity with an "op" extra
 * naming the chosen operator. onCreate binds the five buttons and wires their listeners. onResume
 * then shows or hides each button from a boolean rule in the "wvrechargecamprefs" preferences, so
 * a button appears only while its rule is stored as true. A "contactNumber" extra received by this
 * screen is passed on to the transfer screen when it is non-empty.
 */
package com.solrato.digipos3.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.solrato.digipos3.R;
import com.solrato.digipos3.controls.WVCircleButton;

public class HomeTransfertActivity extends BaseActivity {

	/**
	 * There is one button per operator. Each is bound once in onCreate, and its visibility is set
	 * again on every onResume.
	 */
	private WVCircleButton mtnButton;
	private WVCircleButton orangeButton;
	private WVCircleButton nexttelButton;
	private WVCircleButton camtelButton;
	private WVCircleButton yoomeeButton;

	/**
	 * Opened by name in onCreate and read only in onResume. The other menu screens open
	 * preferences under the same name, so they all read one shared set of rule flags.
	 */
	private SharedPreferences prefs;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.home_transfertcredit);

		// UI Controls
		mtnButton = (WVCircleButton) findViewById(R.id.btn_mtn);
		orangeButton = (WVCircleButton) findViewById(R.id.btn_orange);
		nexttelButton = (WVCircleButton) findViewById(R.id.btn_nexttel);
		camtelButton = (WVCircleButton) findViewById(R.id.btn_camtel);
		yoomeeButton = (WVCircleButton) findViewById(R.id.btn_yoomee);

		// Preferences
		prefs = getSharedPreferences("wvrechargecamprefs", Activity.MODE_PRIVATE);

		// Action listeners
		mtnButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A new intent is built on every click, and the five listeners differ only in the
				// "op" label they attach.
				Intent intent = new Intent(getApplicationContext(), TransfertAirtimeActivity.class);
				// Read from the intent that launched this screen at click time, not cached in
				// onCreate. TextUtils.isEmpty is true for both null and "", so a missing or blank
				// number is not forwarded and the target gets no contactNumber extra; any
				// non-empty value is copied across unchanged.
				String phoneNumber = getIntent().getStringExtra("contactNumber");
				if (!TextUtils.isEmpty(phoneNumber)) {					
					intent.putExtra("contactNumber", phoneNumber);
				}
				// This literal is the only operator information the transfer screen receives, so
				// changing it changes what arrives there as "op".
				intent.putExtra("op", "MTN CAMEROON");
				startActivity(intent);
			}
		});

		// Same steps as the first listener; only the "op" label differs.
		orangeButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(), TransfertAirtimeActivity.class);
				String phoneNumber = getIntent().getStringExtra("contactNumber");
				if (!TextUtils.isEmpty(phoneNumber)) {					
					intent.putExtra("contactNumber", phoneNumber);
				}
				intent.putExtra("op", "ORANGE CAMEROON");
				startActivity(intent);
			}
		});
		nexttelButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(), TransfertAirtimeActivity.class);
				String phoneNumber = getIntent().getStringExtra("contactNumber");
				if (!TextUtils.isEmpty(phoneNumber)) {					
					intent.putExtra("contactNumber", phoneNumber);
				}
				intent.putExtra("op", "NEXTTEL CAMEROON");
				startActivity(intent);
			}
		});
		camtelButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(), TransfertAirtimeActivity.class);
				String phoneNumber = getIntent().getStringExtra("contactNumber");
				if (!TextUtils.isEmpty(phoneNumber)) {					
					intent.putExtra("contactNumber", phoneNumber);
				}
				intent.putExtra("op", "CAMTEL CAMEROON");
				startActivity(intent);
			}
		});
		yoomeeButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(), TransfertAirtimeActivity.class);
				String phoneNumber = getIntent().getStringExtra("contactNumber");
				if (!TextUtils.isEmpty(phoneNumber)) {					
					intent.putExtra("contactNumber", phoneNumber);
				}
				intent.putExtra("op", "YOOMEE CAMEROON");
				startActivity(intent);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Read on every resume rather than once in onCreate, so a rule changed while this screen
		// was in the background takes effect when the user returns. A key that was never written
		// reads as false, which hides its button.
		Boolean mtnEnabled = prefs.getBoolean("RULE_TRANSFERTCREDIT_MTN", false);
		Boolean nexttelEnabled = prefs.getBoolean("RULE_TRANSFERTCREDIT_NEXTTEL", false);
		Boolean orangeEnabled = prefs.getBoolean("RULE_TRANSFERTCREDIT_ORANGE", false);
		Boolean camtelEnabled = prefs.getBoolean("RULE_TRANSFERTCREDIT_CAMTEL", false);
		Boolean yoomeeEnabled = prefs.getBoolean("RULE_TRANSFERTCREDIT_YOOMEE", false);

		// GONE, unlike INVISIBLE, frees the button's space in the layout. If all five rules are
		// false, no operator button is shown at all.
		if (!mtnEnabled)
			mtnButton.setVisibility(View.GONE);
		else
			mtnButton.setVisibility(View.VISIBLE);

		if (!nexttelEnabled)
			nexttelButton.setVisibility(View.GONE);
		else
			nexttelButton.setVisibility(View.VISIBLE);

		if (!orangeEnabled)
			orangeButton.setVisibility(View.GONE);
		else
			orangeButton.setVisibility(View.VISIBLE);

		if (!camtelEnabled)
			camtelButton.setVisibility(View.GONE);
		else
			camtelButton.setVisibility(View.VISIBLE);

		if (!yoomeeEnabled)
			yoomeeButton.setVisibility(View.GONE);
		else
			yoomeeButton.setVisibility(View.VISIBLE);

	}

	@Override
	protected void onStop() {
		// Only defers to the superclass; there is nothing here to release.
		super.onStop();

	}

}
