/*
 * Shows the condition__utilisation layout, and on the continue button opens
 * Suite_Condition_utilisation on top of it without finishing this activity.
 */
package com.solrato.digipos3.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.solrato.digipos3.R;

public class Condition_Utilisation extends AppCompatActivity {

	private Button continueButton;
	private SharedPreferences prefs;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.condition__utilisation);

		this.continueButton=(Button) findViewById(R.id.continuer);
		this.prefs = getSharedPreferences("wvrechargecamprefs", MODE_PRIVATE);
		
		continueButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The application context serves only to build the Intent; the target class
				// decides which screen opens.
				Intent intent = new Intent(getApplicationContext(),Suite_Condition_utilisation.class);
				startActivity(intent);				
			}
		});

	}
}
