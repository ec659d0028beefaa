/*
 * Shows the CAMRAIL contract entry form and fills the notification email from the saved "email"
 * preference. It also lets the user pick a phone contact whose number goes into the notification
 * number field. The picker starts with request code 0, and onActivityResult reads the chosen
 * number back.
 */
package com.solrato.digipos3.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.solrato.digipos3.R;
import com.solrato.digipos3.jni.JniCall;

/**
 * CAMRAIL contract number entry screen.
 * Pre-fills the notification email from SharedPreferences and offers
 * a contact picker for the notification phone number.
 */
public class PaiementServicesCAMRAILNumeroContrat extends BaseActivity {

	private ImageView contactButton;
	private EditText emailField;

	static {
		JniCall.Load();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.paiement_services_camrail_numero_contrat);
		emailField = (EditText) findViewById(R.id.edt_email_notif);
		contactButton = (ImageView) findViewById(R.id.btn_contact2);
		SharedPreferences prefs = getSharedPreferences("wvrechargecamprefs", Context.MODE_PRIVATE);
		String email = prefs.getString("email", "");
		// With a default of "", a missing key fills the field with empty text.
		if (email != null)
			emailField.setText(email);
		contactButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Opens the phone contact picker with request code 0; the picked number is
				// filled into the notification field in onActivityResult.
				Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
				startActivityForResult(intent, 0);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only results for request code 0 that carry a content URI are handled; a cancelled pick
		// leaves the field unchanged.
		if (requestCode == 0 && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
			// Only the NUMBER column is requested, so column index 0 below is the phone number.
			Cursor cursor = getContentResolver().query(data.getData(),
					new String[] { ContactsContract.CommonDataKinds.Phone.NUMBER }, null, null, null);
			if (cursor != null) {
				try {
					if (cursor.moveToFirst()) {
						EditText numNotifField = (EditText) findViewById(R.id.edt_numero_notif);
						numNotifField.setText(cursor.getString(0));
					}
				} finally {
					// Closed in finally so the cursor is released even if setting the text throws.
					cursor.close();
				}
			}
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
