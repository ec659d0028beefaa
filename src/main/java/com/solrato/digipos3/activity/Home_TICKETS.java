/*
 * Two-button menu that opens NewTicketActivity or TicketsActivity with a plain intent. It reads no
 * preferences, so both buttons stay visible whatever flags are stored.
 */
package com.solrato.digipos3.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.solrato.digipos3.R;
import com.solrato.digipos3.controls.WVCircleButton;

public class Home_TICKETS extends BaseActivity {

	// UI Controls
	private WVCircleButton newTicketButton;
	private WVCircleButton myTicketsButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.home_tickets);

		// UI Controls
		newTicketButton = (WVCircleButton) findViewById(R.id.btn_newticket);
		myTicketsButton = (WVCircleButton) findViewById(R.id.btn_mytickets);

		// Action listeners
		newTicketButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// No extras are attached, so the target screen gets nothing from this one.
				Intent newTicketIntent = new Intent(getApplicationContext(), NewTicketActivity.class);
				startActivity(newTicketIntent);
			}
		});

		myTicketsButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent myTicketsIntent = new Intent(getApplicationContext(), TicketsActivity.class);
				startActivity(myTicketsIntent);
			}
		});
	}

	@Override
	protected void onResume() {
		// There is nothing to refresh on resume, because no visibility here depends on stored
		// state.
		super.onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
