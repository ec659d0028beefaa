/*
 * Shows the phone numbers of one contact, one row per ContactsWV entry, each with its type, the
 * number and three image buttons. Each button reports its entry and position to the single
 * ContactsWVListener given at construction: btn_trans calls onUpdated, btn_momo calls onDeleted
 * and btn_om calls onAdded. A null array is treated as an empty list.
 */
package com.solrato.digipos3.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrato.digipos3.R;
import com.solrato.digipos3.callbacks.ContactsWVListener;
import com.solrato.digipos3.model.ContactsWV;

public class ContactDetailsAdapter extends BaseAdapter{

	private Context context;
	private LayoutInflater inflater;
	private ContactsWV[] contacts;
	private ContactsWVListener listener;
	
	public ContactDetailsAdapter(ContactsWV[] contacts,Context context,
			ContactsWVListener listener) {
		this.contacts = contacts;
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.listener = listener;
	}

	@Override
	public int getCount() {
		// A null array gives zero rows, and getItem then returns null.
		return contacts==null? 0:contacts.length;
	}

	@Override
	public Object getItem(int position) {
		return contacts==null? null : contacts[position];
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell entries apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		LinearLayout layout = null;

		 
		// The parent is passed with attachToRoot false so the row gets the parent's layout params
		// without being added to it; a recycled view is reused as is and must be a LinearLayout.
		layout =  convertView == null ? (LinearLayout) inflater.inflate(
				R.layout.item_contact_details, parent, false) : (LinearLayout) convertView;

		TextView typeView = (TextView) layout.findViewById(R.id.type_number); 
		TextView numberView = (TextView) layout.findViewById(R.id.number); 
		ImageButton btn_trans = (ImageButton) layout.findViewById(R.id.btn_trans); 
		ImageButton btn_delete = (ImageButton) layout.findViewById(R.id.btn_momo); 
		ImageButton btn_add = (ImageButton) layout.findViewById(R.id.btn_om); 
		
		
		if(contacts != null){		 
			typeView.setText(contacts[position].getType_number());
			numberView.setText(contacts[position].getNumber());
			 
			 
			// Each handler reads the position from the clicked button's tag and indexes the array
			// at click time; the tags are reset on every call, so recycled buttons point at the
			// row they now show.
			View.OnClickListener btn_transListener = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Integer value = (Integer) v.getTag();
					listener.onUpdated(contacts[value], value);
				}
			};
			
			btn_trans.setTag(position);
			btn_trans.setOnClickListener(btn_transListener);	
			
				View.OnClickListener btn_deleteListener = new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Integer value = (Integer) v.getTag();
						listener.onDeleted(contacts[value], value);
					}
				};
				
				btn_delete.setTag(position);
				btn_delete.setOnClickListener(btn_deleteListener);
			 
			View.OnClickListener btn_addListener = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Integer value = (Integer) v.getTag();
					listener.onAdded(contacts[value], value);
				}
			};
			
			btn_add.setTag(position);
			btn_add.setOnClickListener(btn_addListener);
			
		}
		
		return layout;
	}

	
}
