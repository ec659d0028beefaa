/*
 * Renders prepaid meter accounts as one text block per row, reusing recycled rows through a
 * holder. An account whose acc equals "0###" ignoring case shows a no-information message; any
 * other account shows the compteur string resource followed by the meter number, then lines for
 * name, address, contact, acc and locref. The test is made on each row.
 */
package com.solrato.digipos3.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solrato.digipos3.R;
import com.solrato.digipos3.model.AcountEneoPrepaid;

import java.util.List;

public class PrepaidAccountAdapter extends BaseAdapter{

	private LayoutInflater inflater ;
	private List<AcountEneoPrepaid> accounts;
  	/**
  	 * Kept only to read the string resource in getView.
  	 */
  	private Context context ;

	public PrepaidAccountAdapter(LayoutInflater inflater,Context context,List<AcountEneoPrepaid> accounts){	
		this.inflater = inflater;
 		 this.context= context;
		this.accounts = accounts;
	 	
	}
 
	@Override
	public int getCount() {
		return accounts.size();
	}

	@Override
	public Object getItem(int position) {
		return accounts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		PrepaidHolder holder;
		
		if(convertView==null) { 
			convertView = inflater.inflate(R.layout.item_myacount, null);
			holder = new PrepaidHolder();
			convertView.setTag(holder);
		}
		else {
			holder = (PrepaidHolder) convertView.getTag();
		}
		
		holder.resultView= (TextView) convertView.findViewById(R.id.txv_result);
		AcountEneoPrepaid account = accounts.get(position);
		String text="";
		// This runs outside the try block, so a null acc throws out of getView.
		if(account.getAcc().equalsIgnoreCase("0###")){
			text="Aucune informations trouvées";
		}else{
			 // The meter number is appended directly after the resource text, with no separator
			 // added between them.
			 text= context.getString((R.string.compteur)) + account.getNumCompteur() + " \nName : " + account.getName() + "\nAddress : " + account.getAddress() + "\nContact : " + account.getContact() + " \nacc : " + account.getAcc() + "\nlocref : " + account.getLocref();
		}
		try {
			holder.resultView.setText((text));  
		} catch (Exception e) { e.printStackTrace(); }
		
		return convertView;
	}
	
	private class PrepaidHolder{
		TextView resultView; 
	}
}
