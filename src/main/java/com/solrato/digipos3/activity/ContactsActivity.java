/*
 * Lists device contacts, filters them as the user types, and opens a details screen for the chosen
 * contact. onResume loads the full list on a worker thread and passes it through a Handler to the
 * main thread, where it becomes the adapter unless a search is under way. Each text change builds
 * a filtered list on the main thread and a new adapter whose callback opens the details screen.
 * Both paths encode the contact's numbers with getContactNumbers in the "label;number:" form that
 * ContactDetailsActivity splits apart.
 */
package com.solrato.digipos3.activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.EditText;
import android.widget.ListView;

import com.solrato.digipos3.R;
import com.solrato.digipos3.adapters.ContactListAdapter;
import com.solrato.digipos3.callbacks.ContactCallback;
import com.solrato.digipos3.model.Contact_Worlvoice;


@SuppressWarnings("deprecation")
public class ContactsActivity extends BaseActivity implements ContactCallback{
	private EditText searchField;
	 ListView listView;
	 ContactCallback listener;
	 /**
	  * Application context set in onResume; the search watcher and onResult both use it, so it
	  * must be set before either runs.
	  */
	 Context context;
	 /**
	  * Replaced as a whole by each load or search, and cleared in onDestroy.
	  */
	 Contact_Worlvoice [] contacts;
	 ContactListAdapter adapter;
	 
	

	 // Builds the contact's phone numbers as "label;number:" entries
	 private String getContactNumbers(String contactId) {
		 
		   //STRING TO STORE CONTACT NUMBERS MOBILE
            String mobileNumberStr = "";

            // Each of the six queries selects NUMBER rows for this contact id and one phone type;
            // contactId is pasted into the selection text, so it must be the numeric id string.
            final Cursor phoneMobile = getContentResolver().query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER },
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + contactId + " AND "
                + "(" + ContactsContract.CommonDataKinds.Phone.TYPE + " = '"
                + ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE + "') ",
                null, null);

            while (phoneMobile.moveToNext()) {
                // Hyphens are removed, so a stored "12-34" is written as "<mobile label>;1234:".
                mobileNumberStr +=  getString(R.string.txt_contact_mobile)+";"+ phoneMobile.getString(0).replace("-", "")
                + ":";
            }
            // Each cursor is closed before the next query, so only one is open at a time.
            phoneMobile.close();



            //STRING TO STORE CONTACT NUMBERS HOME
            String homeNumberStr = "";

            final Cursor phoneHome = getContentResolver().query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER },
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + contactId + " AND "
                + "(" + ContactsContract.CommonDataKinds.Phone.TYPE + " = '"
                + ContactsContract.CommonDataKinds.Phone.TYPE_HOME + "') ",
                null, null);

            while (phoneHome.moveToNext()) {
                homeNumberStr += getString(R.string.txt_contact_home)+";"+ phoneHome.getString(0).replace("-", "")
                + ":";
            }
            phoneHome.close();
            

            //STRING TO STORE CONTACT NUMBERS WORK
            String workNumberStr = "";
            final Cursor phoneWork = getContentResolver().query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER},
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + contactId + " AND "
                + "(" + ContactsContract.CommonDataKinds.Phone.TYPE + " = '"
                + ContactsContract.CommonDataKinds.Phone.TYPE_WORK + "') ",
                null, null);

            while (phoneWork.moveToNext()) {
            	workNumberStr += getString(R.string.txt_contact_work)+";"+phoneWork.getString(0).replace("-", "")
                + ":";
            }
            phoneWork.close();

            //STRING TO STORE CONTACT NUMBERS WORK MOBILE
            String workMobileNumberStr = "";

            final Cursor phoneWorkMobile = getContentResolver().query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER },
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + contactId + " AND "
                + "(" + ContactsContract.CommonDataKinds.Phone.TYPE + " = '"
                + ContactsContract.CommonDataKinds.Phone.TYPE_WORK_MOBILE + "') ",
                null, null);

            while (phoneWorkMobile.moveToNext()) {
                // Work-mobile numbers take their label from the txt_contact_mobilehome string.
                workMobileNumberStr += getString(R.string.txt_contact_mobilehome)+";"+ phoneWorkMobile.getString(0).replace("-", "")
                +":";

            }
            phoneWorkMobile.close();
            
            //STRING TO STORE CONTACT NUMBERS Custom
            String CustomNumberStr = "";
            final Cursor phoneCustom = getContentResolver().query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER , "data3" },
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + contactId + " AND "
                + "(" + ContactsContract.CommonDataKinds.Phone.TYPE + " = '"
                + ContactsContract.CommonDataKinds.Phone.TYPE_CUSTOM + "') ",
                null, null);

            while (phoneCustom.moveToNext()) {
            	CustomNumberStr += phoneCustom.getString(1)+";"+phoneCustom.getString(0).replace("-", "")
                + ":";
            }
            phoneCustom.close();
            
            //STRING TO STORE CONTACT NUMBERS OTHER
            String numberOtherStr = "";

            final Cursor phoneOther = getContentResolver().query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER },
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + contactId + " AND "
                + "(" + ContactsContract.CommonDataKinds.Phone.TYPE + " = '"
                + ContactsContract.CommonDataKinds.Phone.TYPE_OTHER + "') ",
                null, null);

            while (phoneOther.moveToNext()) {
            	numberOtherStr += getString(R.string.txt_contact_others)+";"+
                            phoneOther.getString(0).replace("-", "") + ":";

            }
            
            phoneOther.close();

		    // The order is fixed: mobile, home, work, work mobile, custom, other. Example: one
		    // mobile 111 and one home 222 give "<mobile label>;111:<home label>;222:"; a contact
		    // with no numbers gives an empty string, which ContactDetailsActivity treats as no
		    // entries.
		    return mobileNumberStr +  homeNumberStr
                     + workNumberStr + workMobileNumberStr + CustomNumberStr + numberOtherStr;
		}

	 public void setSearchField(EditText searchField) {
			this.searchField = searchField;
		}
	 protected  ListView getListView() {
			return listView;
	}

	 public void setAdapter3(ContactListAdapter adapter) {
			this.adapter = adapter;
	}
	 public void setContacts(Contact_Worlvoice [] contacts) {
			this.contacts = contacts;
	}
	 
		/**
		 * Looks the numbers up when the contact is picked, so the details screen gets the
		 * provider's current numbers along with the id and the name.
		 */
		@Override
	public void onResult(Contact_Worlvoice mData, Integer position) {
		
	
		
		Intent intentContactDetails = new Intent(context, ContactDetailsActivity.class);
				
				 
				 intentContactDetails.putExtra("identifier", mData.getIdentifier());
				 intentContactDetails.putExtra("contactNumber", getContactNumbers(mData.getIdentifier()));
				 intentContactDetails.putExtra("contactName",mData.getName());
				 startActivity(intentContactDetails);
	
}
		
		public ContactListAdapter getAdapter() {
			return adapter;
		}
		public EditText getSearchField() {
			return searchField;
		}

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.contacts);
			listView = (ListView) findViewById(R.id.ListView);
			setSearchField((EditText) findViewById(R.id.ctrl_research));
			// Runs on every edit; it relies on context having been set by onResume.
			getSearchField().addTextChangedListener(new TextWatcher() {

				@Override
				public void afterTextChanged(Editable s) {
					try {
						String str_search = s.toString();
						if (str_search != "") {
							// The filtered list comes from getContactsList3 with the typed text,
							// runs on the main thread, and replaces both contacts and the adapter.
							setContacts(Contact_Worlvoice.getContactsList3(
									context.getContentResolver(), str_search,
									context));
							setAdapter3(new ContactListAdapter(context, contacts));
							// Does the same as onResult but also logs the id, numbers and name,
							// which calls getContactNumbers a second time.
							getAdapter().addListener(
									new ContactCallback() {

										@Override
										public void onResult(
												Contact_Worlvoice mData,
												Integer position) {

											Intent intentContactDetails2 = new Intent(context,
													ContactDetailsActivity.class);

											intentContactDetails2.putExtra(
													"identifier",
													mData.getIdentifier());
											intentContactDetails2.putExtra(
													"contactNumber",
													getContactNumbers(mData
															.getIdentifier()));
											intentContactDetails2.putExtra(
													"contactName",
													mData.getName());

											Log.i("ALINO",
													"ID :"
															+ mData.getIdentifier()
															+ " NUM : "
															+ getContactNumbers(mData
																	.getIdentifier())
															+ "NAME :"
															+ mData
																	.getName());
											startActivity(intentContactDetails2);
										}

									});

							getListView().setAdapter(getAdapter());
						}

					} catch (Exception e) {
						// Any exception in the search path is caught and printed, so typing does
						// not end the activity; if it comes before setAdapter, the list keeps its
						// previous adapter.
						e.printStackTrace();
					}

				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {

				}

				@Override
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {

				}

			});

		}

		

		protected void onDestroy() {
			// Dropping the array on destroy lets the contact data be reclaimed.
			contacts=null;
			super.onDestroy();
		}

		

		

		protected void onResume() {
			super.onResume();
			context = this.getApplicationContext();
			listener = this;

			
			// Built on the main thread in onResume, so handleMessage runs there and may update the
			// list view.
			final Handler handler = new Handler() {
		    	public void handleMessage(Message msg) {
		              // A non-empty search means the filtered list is on screen, so a full list
		              // arriving later is discarded and does not overwrite it.
		              if (getSearchField().getText().length() > 0) {
		            	  return;
		              }
		              setContacts((Contact_Worlvoice[]) msg.obj);
		              setAdapter3(new ContactListAdapter(context,contacts)); 
		              getAdapter().addListener(listener); 
		              listView.setAdapter(getAdapter());
		        } 
		    }; 
		     
		    // The provider query in getContactsList2 runs off the main thread; a new thread is
		    // started on every resume.
		    Thread thread = new Thread() {
		        public void run() {
		            try {  
		            	// The full list is passed to the Handler, which applies it only while the
		            	// search field is empty.
		            	Contact_Worlvoice[] allContacts = Contact_Worlvoice.getContactsList2(getContentResolver(), getApplicationContext());
		            	handler.sendMessage(handler.obtainMessage(0, allContacts));
		  	          	}        		
		            catch (Exception e) {
		            	// On failure the stack trace is printed and no message is sent, so the
		            	// list keeps whatever adapter it had.
		            	e.printStackTrace();
		                }
		            }
		    	};
		     thread.start(); 
			
		}

		

		protected void onStop() {
			super.onStop();
		}

	
}
