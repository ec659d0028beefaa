/*
 * Shows one row per client with its login, two amounts (solde and cominst) and a credit button
 * whose taps are passed to the registered callbacks. On each getView call the currency setting is
 * read from shared preferences: "2" multiplies both amounts by 655.956 and formats them with
 * ceilToString and the suffix Fcfa, while any other value formats them as parsed with the suffix
 * Euro. Callbacks are registered with addListener and receive the tapped client together with its
 * position.
 */
package com.solrato.digipos3.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.solrato.digipos3.R;
import com.solrato.digipos3.callbacks.ClientsCallback;
import com.solrato.digipos3.model.Clients;
import com.solrato.digipos3.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class ClientAdapter extends BaseAdapter{

	private List<Clients> clients ; 
	private LayoutInflater inflater ;
    private ArrayList<ClientsCallback> listeners;
	private SharedPreferences prefs;

	public ClientAdapter(Context mContext,List<Clients> clients,LayoutInflater inflater){	
		this.clients = clients;
		this.inflater = inflater; 
      	 listeners = new ArrayList<ClientsCallback>();
      	 // Preferences are opened once here, but the currency is read for each row, so a changed
      	 // setting shows on the next redraw.
      	 prefs = mContext.getSharedPreferences("wvrechargecamprefs", Context.MODE_PRIVATE);
        	  
	}
 
    public void addListener(ClientsCallback pDelegate) {
        listeners.add(pDelegate);
    }
    
    /**
     * Walks the listeners from the last added to the first, calling onResult on each with the
     * client and its position; with no listeners nothing happens, and a callback added twice is
     * called twice.
     */
    private void notifyItemClick(Clients client,Integer number) {
        int size = listeners.size();
        while (size-- != 0) {
        	ClientsCallback cb = listeners.get(size);
            cb.onResult(client,number);
        }
    }
	

	@Override
	public int getCount() {
		return clients.size();
	}

	@Override
	public Object getItem(int position) {
		return clients.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ClientHolder holder;
		// Defaults to an empty string, so a missing setting takes the Euro branch.
		final String currencyid=prefs.getString("currencyId", "") ;
		if(convertView==null) { 
			convertView = inflater.inflate(R.layout.item_client, null);
			holder = new ClientHolder();
			convertView.setTag(holder);
		}
		else {
			holder = (ClientHolder) convertView.getTag();
		}
		
		holder.nameView = (TextView) convertView.findViewById(R.id.txv_nom);
		holder.balanceView = (TextView) convertView.findViewById(R.id.txtv_solde);
		holder.creditButton = (Button) convertView.findViewById(R.id.btn_crediter);
		
		Clients client = clients.get(position);
		
		String nom = client.getLogin();
		
		 
		double cominst=0,solde=0 ;
		try {
			if(currencyid.equalsIgnoreCase("2")){
 
				// amounts converted from euro to FCFA
				try{
				// Example: a solde of "10" becomes 6559.56 before formatting. If solde fails to
				// parse, the cominst line is skipped as well and both stay 0; if only cominst
				// fails, solde keeps its scaled value.
				solde = Double.parseDouble(client.getSolde())*655.956;
				cominst = Double.parseDouble(client.getCominst())*655.956;
				}
				catch(Exception e){
					// unparsable amounts stay at 0
				}
				holder.balanceView .setText(AppUtils.ceilToString(solde)+" | "+AppUtils.ceilToString(cominst)+ " Fcfa");
				
			}else{
				
				try{
     			solde =Double.parseDouble(client.getSolde());
				// In this branch neither amount is multiplied by 655.956; both stay
				// as parsed.
				cominst=Double.parseDouble(client.getCominst()) ;
				}
				catch(Exception e){e.printStackTrace();}
				// As above, a solde parse failure skips cominst, so both are formatted as 0.
				holder.balanceView.setText(AppUtils.formatAmount(solde)+" | " + AppUtils.formatAmount(cominst)+" Euro");
			}
			
		} catch (Exception e) {
		 
			e.printStackTrace();
		}
		
		holder.nameView .setText(nom);
		
		// The handler reads the position from the button's tag and looks the client up in the list
		// at click time, so it uses the list's current contents.
		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Integer value = (Integer) v.getTag();
				notifyItemClick(clients.get(value),value);
			}
		};
		
		// The tag and the listener are reset on every call, so a recycled button reports the row
		// it now shows.
		holder.creditButton.setTag(position);
		holder.creditButton.setOnClickListener(listener); 
		
		return convertView;
	}
	
	private class ClientHolder{
		TextView nameView;
		TextView balanceView;
		Button creditButton;	 
	}
}
