/*
 * Shows one contact's photo, name and phone numbers and lets the user start an action on a chosen
 * number. onCreate takes the contact id, an encoded number string and the name from the launching
 * intent, binds the badge and the name, and parses the numbers. onResume parses them again on a
 * worker thread and hands off to a Handler, which builds the list adapter on the main thread. The
 * adapter reports a pick through the three listener callbacks, and each opens a different activity
 * only when its own boolean rule is set in preferences.
 */
package com.solrato.digipos3.activity;

import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.QuickContactBadge;
import android.widget.TextView;

import com.solrato.digipos3.R;
import com.solrato.digipos3.adapters.ContactDetailsAdapter;
import com.solrato.digipos3.callbacks.ContactsWVListener;
import com.solrato.digipos3.model.ContactsWV;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

@SuppressWarnings("deprecation")
public class ContactDetailsActivity extends BaseActivity implements
		ContactsWVListener {
	/**
	 * Contact id as a string; loadPhoto parses it as a long.
	 */
	String identifier = "";
	String contactName = "";
	private SharedPreferences prefs;
	private Context context;
	private ListView listView;
	ContactsWVListener listener;
	private QuickContactBadge contactBadge;
	/**
	 * Filled by loadContacts; it stays null when contactNumber is null or empty.
	 */
	private ContactsWV[] contacts;
	private ContactDetailsAdapter Adapter2;
	/**
	 * Static, so one value is shared by every instance of this activity; each onCreate replaces it
	 * with the intent's extra.
	 */
	private static String contactNumber = "";
	TextView nameView;

	// contactNumber holds entries of the form "type;number", separated by ':'
	private void loadContacts() {

		Log.i("JOJO", "DANS INIT:" + contactNumber);
		if (contactNumber != null && !contactNumber.equals("")) {

			// Example: "Mobile;123:Home;456:" splits into two rows, because String.split drops the
			// trailing empty piece, and the first row gives type "Mobile" and number "123". Each
			// row must hold a ';' followed by a number, or index [1] throws.
			String rowContacts[] =contactNumber.split(":");
			// A new array replaces the old one on each call, so calling this twice does not add
			// entries twice.
			contacts= new ContactsWV[rowContacts.length]; 
			for (int i = 0; i < rowContacts.length; i++) {

				contacts[i] = new ContactsWV();
				contacts[i].setType_number(rowContacts[i].split(";")[0]);
				contacts[i].setNumber(rowContacts[i].split(";")[1]);
			}
		} 
	}

	/**
	 * Returns the background of a throwaway badge set to the create_account drawable, used when
	 * there is no identifier.
	 */
	private Drawable createDefaultBadgeDrawable() {
		 QuickContactBadge im=new QuickContactBadge(getApplicationContext());
		    im.setBackgroundResource(R.drawable.create_account);
		    return im.getBackground();
	}

	private void bindViews() {

		if (identifier != null) {

			// loadPhoto falls back to the same create_account image when the contact has no photo.
			contactBadge.setImageDrawable(loadPhoto(identifier));
		} else {

			contactBadge.setImageDrawable(createDefaultBadgeDrawable());
		}
		
		setNameView((TextView) findViewById(R.id.prenom_nom));
		nameView.setText(contactName);
	}

	protected void setViews(View[][] views) {

	}

	/**
	 * Appends the id and the photo directory to the contacts URI, reads the PHOTO blob from the
	 * first row and decodes it into a Drawable. With a null cursor, no row or no blob it returns
	 * the create_account background instead. A non-numeric contactId makes Long.valueOf throw
	 * NumberFormatException.
	 */
	public Drawable loadPhoto(String contactId) {
		Uri person = ContentUris
				.withAppendedId(ContactsContract.Contacts.CONTENT_URI, Long.valueOf(contactId));
		Uri photoUri = Uri.withAppendedPath(person,
				ContactsContract.Contacts.Photo.CONTENT_DIRECTORY);
		Cursor cursor = this.getContentResolver().query(photoUri,
				new String[] { ContactsContract.Contacts.Photo.PHOTO }, null,
				null, null);
		byte[] data = null;
		if (cursor != null) {
			try {
				if (cursor.moveToFirst()) {
					data = cursor.getBlob(0);
				}
			} finally {
				// Closing in finally releases the cursor even if reading the blob throws.
				cursor.close();
			}
		}
		if (cursor != null && data != null) {
			InputStream is = new ByteArrayInputStream(data);
			return Drawable.createFromStream(is, "");
		}
		
		else
		{
			QuickContactBadge im=new QuickContactBadge(getApplicationContext());
		    im.setBackgroundResource(R.drawable.create_account);
			return im.getBackground();
			
		}
			
	}

	public void setListView(ListView listView) {
		this.listView = listView;
	}

	protected void setContactBadge(QuickContactBadge contactBadge) {
		this.contactBadge = contactBadge;
	}

	protected void setNameView(TextView nameView) {
		this.nameView = nameView;
	}

	public void setAdapter2(ContactDetailsAdapter Adapter2) {
		this.Adapter2 = Adapter2;
	}

	@Override
	public void onAdded(ContactsWV mData, Integer position) {
		// The rule defaults to false, so a missing preference blocks the action; when it is set,
		// the chosen number and the contact name go to the next activity as extras.
		Boolean testActivite_OrangeMoney = prefs.getBoolean("RULE_ORANGEMONEY_DEPOT", false);
		if (testActivite_OrangeMoney) {
		Intent intentORD = new Intent(getApplicationContext(),ORANGEMONEY_DEPOT.class);

			intentORD.putExtra("contactNumber", mData.getNumber());
			intentORD.putExtra("contactName", contactName);
			startActivity(intentORD);
		} 
		
		
	}

	@Override
	public void onUpdated(ContactsWV mData, Integer position) {
		// Same pattern as onAdded, with its own rule key and target activity.
		Boolean testActivite_Transfert=prefs.getBoolean("RULE_TRANSFERTCREDIT", false);
		if (testActivite_Transfert) {
			Intent intentTR = new Intent(getApplicationContext(),HomeTransfertActivity.class);
			intentTR.putExtra("contactNumber", mData.getNumber());
			intentTR.putExtra("contactName", contactName);
			startActivity(intentTR);
		} 
		
	}

	@Override
	public void onDeleted(ContactsWV mData, Integer position) {
		Boolean testActivite_MomoDepot=prefs.getBoolean("RULE_MOMO_DEPOT", false);
		if (testActivite_MomoDepot) {
			Intent intentMD = new Intent(getApplicationContext(),MTNMOMO_DEPOT.class);
			intentMD.putExtra("contactNumber", mData.getNumber());
			intentMD.putExtra("contactName", contactName);
			startActivity(intentMD);
		} 
		
	}

	

	public ContactDetailsAdapter getAdapter() {
		return Adapter2;
	}

	

	public ListView getListView() {
		return listView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_contact_detail);
		prefs = getSharedPreferences("wvrechargecamprefs", Context.MODE_PRIVATE);
		
		// getExtras() must be non-null here, so this activity has to be started with the
		// identifier, contactNumber and contactName extras.
		identifier = getIntent().getExtras().getString("identifier");
		contactNumber = getIntent().getExtras().getString("contactNumber");
		contactName = getIntent().getExtras().getString("contactName");
		setContactBadge((QuickContactBadge) findViewById(R.id.quickContactBadge));

		setViews(new View[10][5]);
		bindViews();
		// This fills contacts before onResume runs; onResume parses the same string again on its
		// worker thread.
		loadContacts();
	}

	protected void onDestroy() {
		super.onDestroy();
	}

	protected void onPause() {
		super.onPause();
	}

	protected void onResume() {
		super.onResume();

		listener = this;
		context = this.getApplicationContext();

		// Created on the main thread in onResume, so handleMessage runs there and may touch views;
		// the message payload is not read.
		final Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				// contacts is still null here when the contact had no encoded numbers.
				setAdapter2(new ContactDetailsAdapter(contacts,context,
						listener));
				setListView((ListView) findViewById(R.id.listContact));
				getListView().setAdapter(getAdapter());
			}
		};
		Thread thread = new Thread() {
			public void run() {
				try {
					loadContacts();
					// The message is sent only after parsing succeeds; on an exception the stack
					// trace is printed and the list is not set up.
					handler.sendMessage(handler.obtainMessage(0, ""));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		thread.start();

	}

	protected void onStart() {
		super.onStart();
	}

	protected void onStop() {
		super.onStop();
	}

	
}
