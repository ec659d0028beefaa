/*
 * Feeds a list widget with bank-account rows, each inflated from item_compte_bancaire or reused
 * from a recycled view, showing only the account title rendered as HTML. The list is held by
 * reference, so changes the caller makes to it appear once the widget redraws. When the first
 * account's title equals "0###" ignoring case, every row shows a fixed no-information message
 * instead of its own title.
 */
package com.solrato.digipos3.adapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solrato.digipos3.R;
import com.solrato.digipos3.model.ModeleCompteBancair;

import java.util.List;

public class BankAccountAdapter extends BaseAdapter{

	private List<ModeleCompteBancair> compteBancaires ; 
	private LayoutInflater inflater ;
	
	/**
	 * mContext is accepted but not kept; only the list and the inflater are stored.
	 */
	public BankAccountAdapter(List<ModeleCompteBancair> compteBancaires,LayoutInflater inflater,Context mContext){	
		this.compteBancaires = compteBancaires;
		this.inflater = inflater; 
		
	}
 
	@Override
	public int getCount() {
		return compteBancaires.size();
	}

	@Override
	public Object getItem(int position) {
		return compteBancaires.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BankAccountHolder holder;
		
		// A new row gets a fresh holder stored in its tag, and a recycled row returns the holder
		// set on it earlier, so the cast relies on every recycled view having come from this
		// method.
		if(convertView==null) { 
			convertView = inflater.inflate(R.layout.item_compte_bancaire, null);
			holder = new BankAccountHolder();
			convertView.setTag(holder);
		}
		else {
			holder = (BankAccountHolder) convertView.getTag();
		}
		
		
		// The views are looked up again on every call, so the holder always points at the current
		// row's views.
		holder.intituleView = (TextView) convertView.findViewById(R.id.intitutle);
		holder.bankView= (TextView) convertView.findViewById(R.id.banque);
		holder.ibanView   = (TextView) convertView.findViewById(R.id.iban);
		holder.bicView = (TextView) convertView.findViewById(R.id.bic);
		
		ModeleCompteBancair account = compteBancaires.get(position);
		
		String intitule = account.getIntitule();
		
 
		try {
			
			// The test reads item 0 for every row, so a single marker item turns the whole list
			// into placeholder rows; the bank, IBAN and BIC views are hidden in both branches.
			if(compteBancaires.size()>0 && !compteBancaires.get(0).getIntitule().equalsIgnoreCase("0###")){
				holder.intituleView.setText(Html.fromHtml(intitule));
 
				holder.bankView.setVisibility(View.GONE);
				holder.ibanView.setVisibility(View.GONE);
				holder.bicView.setVisibility(View.GONE);
				 
			}else{
				holder.intituleView.setText("Aucune informations trouvées");
				holder.bankView.setVisibility(View.GONE);
				holder.ibanView.setVisibility(View.GONE);
				holder.bicView.setVisibility(View.GONE);
			}
		} catch (Exception e) {
		  
			// An exception here, such as a null title on item 0, leaves the row with the text it
			// held before.
			e.printStackTrace();
		}
		
		return convertView;
	}
	
	private class BankAccountHolder{
		TextView intituleView;
		TextView bankView;
		TextView ibanView;
		TextView bicView;
	}
}
