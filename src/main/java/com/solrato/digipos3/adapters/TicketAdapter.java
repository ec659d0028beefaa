/*
 * Shows a list of strings, one per row from item_tickets, each parsed as HTML into a single
 * TextView; rows are recycled through a holder kept in the view tag.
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

import java.util.List;

public class TicketAdapter extends BaseAdapter{

	private LayoutInflater inflater ;
	private List<String> results;
	

	/**
	 * The Context argument is not stored, and the list is kept by reference, so the caller's later
	 * changes show once the list redraws.
	 */
	public TicketAdapter(LayoutInflater inflater,List<String> results,Context mContext){	
		this.inflater = inflater;
		this.results = results; 
	 
	}
 
	@Override
	public int getCount() {
		return results.size();
	}

	@Override
	public Object getItem(int position) {
		return results.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		TicketHolder holder;
		
		if(convertView==null) { 
			convertView = inflater.inflate(R.layout.item_tickets, null);
			holder = new TicketHolder();
			convertView.setTag(holder);
		}
		else {
			holder = (TicketHolder) convertView.getTag();
		}
		
		
		// The view is looked up on every call, so the holder always refers to the current row.
		holder.resultView= (TextView) convertView.findViewById(R.id.txv_result);
		String line = results.get(position);
		try {
			
			
			// Html.fromHtml turns markup such as "<b>Total</b>" into styled text; any exception is
			// printed and the row keeps its previous text.
			holder.resultView.setText(Html.fromHtml(line));
			
		} catch (Exception e) {
		  
			e.printStackTrace();
		}
		
		
		return convertView;
	}
	
	private class TicketHolder{
		TextView resultView; 
	}
}
