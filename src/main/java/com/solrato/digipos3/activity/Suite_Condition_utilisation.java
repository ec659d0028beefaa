/*
 * Shows the terms of use once: "yes" stores "initialisation" = "oui" in the shared preferences and
 * opens LoginActivity, while "no" just closes the screen. When the flag is already stored,
 * creation goes straight to the login screen.
 */
package com.solrato.digipos3.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.solrato.digipos3.R;

public class Suite_Condition_utilisation extends AppCompatActivity {

	private Button ouiButton = null;
	private Button nonButton = null;
	private TextView tvconf = null;
	private SharedPreferences prefs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.suite__condition_utilisation);

		// LES PREFERENCES
		prefs = getSharedPreferences("wvrechargecamprefs", Context.MODE_PRIVATE);

		String initialisation = prefs.getString("initialisation", "");

		// The flag is compared without regard to case; finish() does not end onCreate, so the
		// widgets below are still set up.
		if(initialisation.equalsIgnoreCase("oui")){
			startActivity(new Intent(getApplicationContext(), LoginActivity.class));
			finish();
		}

		// CHARGEMENT DES WIDGETS
		ouiButton = (Button)findViewById(R.id.oui);
		nonButton = (Button)findViewById(R.id.non);
		tvconf = (TextView)findViewById(R.id.texte4);
		tvconf.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent browserIntent = new Intent(Intent.ACTION_VIEW,
						Uri.parse("http://www.vendor-site.example/politiqueconf"));
				startActivity(browserIntent);
			}
		});
		// NON BUTTON : 
		nonButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		// OUI BUTTON :
		ouiButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// MODIFICATION LES PARAMETRES
				prefs.edit().putString("initialisation", "oui").apply();
				Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
				startActivity(intent);
				finish();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();

		// The preferences are fetched again on every resume.
		prefs = getSharedPreferences("wvrechargecamprefs", Context.MODE_PRIVATE);
	}
}
