/*
 * Lists fees, each row showing a name, a line with the amount and the service charge, and a pay
 * button tagged with its position. When the first fee's name equals "0###" ignoring case, every
 * row shows a no-information message with the amount line and the button hidden.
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
import com.solrato.digipos3.model.Frais;

import java.util.List;

public class FeeAdapter extends BaseAdapter{

	private List<Frais> fees ; 
	private LayoutInflater inflater ;
	
	public FeeAdapter(List<Frais> fees,LayoutInflater inflater,Context mContext){	
		this.fees = fees;
		this.inflater = inflater; 
		
	}
 
	@Override
	public int getCount() {
		return fees.size();
	}

	@Override
	public Object getItem(int position) {
		return fees.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FeeHolder holder;
		
		if(convertView==null) { 
			convertView = inflater.inflate(R.layout.item_frais, null);
			holder = new FeeHolder();
			convertView.setTag(holder);
		}
		else {
			holder = (FeeHolder) convertView.getTag();
		}
		
		holder.nameView = (TextView) convertView.findViewById(R.id.txv_nom);
		holder.amountView = (TextView) convertView.findViewById(R.id.txv_montant);
		holder.payButton = (Button) convertView.findViewById(R.id.payer);
		Frais fee = fees.get(position);
		
		String nom = fee.getNom();
		// Example: an amount of "500" with a service of "100" reads "500 FCFA + 100 FCFA"; values
		// are concatenated as returned, so a null object would appear as "null".
		String montant_service = fee.getMontant()+" FCFA + "+ fee.getService() +" FCFA";
		
		try {
			
			// Visibility is set in both branches because recycled rows may come from the other
			// state; the test reads item 0 for every row, and the tag is only refreshed when the
			// button is shown.
			if(fees.size()>0 && !fees.get(0).getNom().equalsIgnoreCase("0###")){
				holder.payButton .setTag(position);
				holder.payButton .setVisibility(View.VISIBLE);
				holder.amountView .setVisibility(View.VISIBLE);
				holder.nameView .setText(nom);
				holder.amountView.setText(montant_service);
			}else{
				holder.nameView .setText("Aucune informations trouvées");
				holder.payButton .setVisibility(View.GONE);
				holder.amountView .setVisibility(View.GONE);
			}
		} catch (Exception e) {
		  
			// An exception, such as a null name on item 0, leaves the row with its previous
			// contents.
			e.printStackTrace();
		}
		
		return convertView;
	}
	
	private class FeeHolder{
		TextView nameView;
		TextView amountView;
		Button payButton;
	}
}
