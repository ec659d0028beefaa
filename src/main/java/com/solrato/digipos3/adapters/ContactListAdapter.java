/*
 * Shows an array of contacts, each as a QuickContactBadge with the contact's photo next to a name
 * label. Tapping the badge or the name notifies every registered ContactCallback with that contact
 * and its position. Item ids come from each contact's identifier through Long.valueOf.
 */
package com.solrato.digipos3.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.QuickContactBadge;
import android.widget.TextView;

import com.solrato.digipos3.R;
import com.solrato.digipos3.callbacks.ContactCallback;
import com.solrato.digipos3.model.Contact_Worlvoice;

import java.util.ArrayList;

public class ContactListAdapter extends BaseAdapter{

	private Context context;
	private LayoutInflater inflater;
	private Contact_Worlvoice[] contacts;
	private ArrayList<ContactCallback> listeners;
	
	/**
	 * The listener list starts empty, and addListener keeps duplicates, so a callback added twice
	 * is called twice.
	 */
	public ContactListAdapter(Context context,Contact_Worlvoice[] contacts) {
		this.contacts = contacts;
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		listeners = new ArrayList<ContactCallback>();
	} 
	
    public void addListener(ContactCallback pDelegate) {
        listeners.add(pDelegate);
    }
    
    /**
     * Iterates from the last listener added down to the first; with no listeners a click does
     * nothing.
     */
    private void notifyItemClick(Contact_Worlvoice contact,Integer number) {
        int size = listeners.size();
        while (size-- != 0) {
        	ContactCallback cb = listeners.get(size);
            cb.onResult(contact,number);
        }
    }

	@Override
	public int getCount() {
		// The array is dereferenced directly, so it has to be non-null before the adapter is
		// attached.
		return contacts.length;
	}

	@Override
	public Object getItem(int position) {
		return contacts[position];
	}

	@Override
	public long getItemId(int position) {
		// Two contacts with the same identifier get the same id.
		return Long.valueOf(contacts[position].getIdentifier());
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		LinearLayout layout = null;

		layout =  convertView == null ? (LinearLayout) inflater.inflate(
				R.layout.layout_contact_list, parent, false) : (LinearLayout) convertView;
		
		QuickContactBadge quickContactBadge = (QuickContactBadge) layout.findViewById(R.id.quickContactBadge); 
		TextView prenomNom = (TextView) layout.findViewById(R.id.prenom_nom);
 
		quickContactBadge.setImageDrawable(contacts[position].getPhoto(context));
		prenomNom.setText(contacts[position].getName());
		
		// The badge and the name share one handler, which reads the position from the clicked
		// view's tag; both tags are reset on each call, so recycled rows report their current
		// position.
		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Integer value = (Integer) v.getTag();
                notifyItemClick(contacts[value], value);
			}
		};
		
		quickContactBadge.setTag(position);
		quickContactBadge.setOnClickListener(listener);
		 
		prenomNom.setTag(position);
		prenomNom.setOnClickListener(listener);
		
		return layout;
	}

}
