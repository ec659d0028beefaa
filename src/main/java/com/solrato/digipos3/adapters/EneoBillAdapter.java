/*
 * Shows bills, each as one multi-line text block with a pay button, from item_facture_eneo. A bill
 * whose abonne equals "0###" ignoring case is a message row: only its facture text is shown and
 * the pay button is hidden. The test is made on each row itself, not on item 0. The pay button
 * carries the row position in its tag.
 */
package com.solrato.digipos3.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.solrato.digipos3.R;
import com.solrato.digipos3.model.FactureENEO;

import java.util.List;

public class EneoBillAdapter extends BaseAdapter{

	private List<FactureENEO> bills ; 
	private LayoutInflater inflater ;

	
	public EneoBillAdapter(List<FactureENEO> bills,LayoutInflater inflater,Context mContext){	
		this.bills = bills;
		this.inflater = inflater; 
		
	}
 
	@Override
	public int getCount() {
		return bills.size();
	}

	@Override
	public Object getItem(int position) {
		return bills.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BillHolder holder;
		
		if(convertView==null) { 
			convertView = inflater.inflate(R.layout.item_facture_eneo, null);
			holder = new BillHolder();
			convertView.setTag(holder);
		}
		else {
			holder = (BillHolder) convertView.getTag();
		}
		
		holder.resultView= (TextView) convertView.findViewById(R.id.txv_result);
		holder.payButton = (Button) convertView.findViewById(R.id.payer);
		
		FactureENEO bill = bills.get(position);
		
		String billText ="";
		// This check sits outside any try block, so an exception from it, such as a null abonne,
		// propagates out of getView.
		if(bill.getAbonne().equalsIgnoreCase("0###")){
			billText = bill.getFacture();
			try {
				holder.payButton .setVisibility(View.GONE);
			} catch (Exception e) {
			  
				e.printStackTrace();
			}
			
		}else{
			// Builds six labelled lines separated by newlines, from the contract number down to
			// the amount followed by FCFA.
			billText = "N°contrat : "+bill.getContrat()+" \n"+"N°facture : "+bill.getFacture()+"\n"+"Abonné : "+bill.getAbonne()+"\n"+"Facturation: "+bill.getFacturation()+" \n"+"Expiration: "+bill.getExpiration()+"\n"+"Montant: "+bill.getMontant() +" FCFA";
			holder.payButton.setVisibility(View.VISIBLE);
		}
 
		try {
			// The tag is set even when the button is hidden; recycled rows for real bills
			// make it visible again.
			holder.payButton .setTag(position);
			holder.resultView.setText(billText);
			
		} catch (Exception e) {
		  
			e.printStackTrace();
		}
		 
		
		return convertView;
	}
	
	private class BillHolder{
		TextView resultView;
		Button payButton;
	}
}
