/*
 * Lists commission entries as name and value pairs from item_commission, reusing recycled rows
 * through a holder kept in the view tag. When the first entry's name equals "0###" ignoring case,
 * every row shows a no-simulation message with the value and separator hidden; otherwise each row
 * shows its own name and value.
 */
package com.solrato.digipos3.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solrato.digipos3.R;
import com.solrato.digipos3.model.MCommission;

import java.util.List;

public class CommissionAdapter extends BaseAdapter{

	private List<MCommission> commissions ; 
	private LayoutInflater inflater ;
	
	public CommissionAdapter(List<MCommission> commissions,LayoutInflater inflater,Context mContext){	
		this.commissions = commissions;
		this.inflater = inflater; 
		
	}
 
	@Override
	public int getCount() {
		return commissions.size();
	}

	@Override
	public Object getItem(int position) {
		return commissions.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CommissionHolder holder;
		
		if(convertView==null) { 
			convertView = inflater.inflate(R.layout.item_commission, null);
			holder = new CommissionHolder();
			convertView.setTag(holder);
		}
		else {
			holder = (CommissionHolder) convertView.getTag();
		}
		
		// The views are looked up on every call, so the holder fields always match the row being
		// filled.
		holder.nameView = (TextView) convertView.findViewById(R.id.txv_com);
		holder.valueView= (TextView) convertView.findViewById(R.id.txv_val);
		holder.separatorView   = (TextView) convertView.findViewById(R.id.txv_separation);
		MCommission commission = commissions.get(position);
		
		String nom = commission.getNom();
		String valeur = commission.getValeur() ;
		
		try {
			
			// Both branches set visibility explicitly because a recycled row may come from the
			// other state; the test reads item 0 for every row, not the row being drawn.
			if(commissions.size()>0 && !commissions.get(0).getNom().equalsIgnoreCase("0###")){
				holder.separatorView .setVisibility(View.VISIBLE);
				holder.valueView .setVisibility(View.VISIBLE);
				holder.nameView .setText(nom);
				holder.valueView.setText(valeur);
			}else{
				holder.nameView .setText("Aucune simulation disponible");
				holder.separatorView .setVisibility(View.GONE);
				holder.valueView .setVisibility(View.GONE);
			}
		} catch (Exception e) {
		  
			// A failure here, such as a null name on item 0, leaves the row as it was before the
			// call.
			e.printStackTrace();
		}
		
		return convertView;
	}
	
	private class CommissionHolder{
		TextView nameView;
		TextView valueView;
		TextView separatorView;
	}
}
