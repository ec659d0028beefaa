/*
 * Lists schools with their name, region, department and locality, plus a separator and a pay
 * button tagged with the row position. When the first school's name equals "0###" ignoring case,
 * every row shows a no-data message and all other views are hidden. addListener stores callbacks
 * in a list that starts empty.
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
import com.solrato.digipos3.callbacks.EmptyCallback;
import com.solrato.digipos3.model.Etablissement;

import java.util.ArrayList;
import java.util.List;

public class SchoolAdapter extends BaseAdapter{

	private List<Etablissement> schools ; 
	private LayoutInflater inflater ;
    private ArrayList<EmptyCallback> listeners;
	
	public SchoolAdapter(List<Etablissement> schools,LayoutInflater inflater,Context mContext){	
		this.schools = schools;
		this.inflater = inflater; 
		listeners = new ArrayList<EmptyCallback>();
		
	}
 
    public void addListener(EmptyCallback pDelegate) {
        listeners.add(pDelegate);
    }
    
	@Override
	public int getCount() {
		return schools.size();
	}

	@Override
	public Object getItem(int position) {
		return schools.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SchoolHolder holder;
		
		// A new row gets a fresh holder in its tag and a recycled row returns the holder set on it
		// earlier, so the cast relies on recycled views coming from this method.
		if(convertView==null) { 
			convertView = inflater.inflate(R.layout.item_ecole, null);
			holder = new SchoolHolder();
			convertView.setTag(holder);
		}
		else {
			holder = (SchoolHolder) convertView.getTag();
		}
		
		// The views are looked up on every call, so the holder always refers to the row being
		// filled.
		holder.nameView = (TextView) convertView.findViewById(R.id.txv_nom);
		holder.regionView = (TextView) convertView.findViewById(R.id.txv_region);
		holder.departmentView = (TextView) convertView.findViewById(R.id.txv_departement);
		holder.localityView= (TextView) convertView.findViewById(R.id.txv_localisation);
		holder.separatorView   = (TextView) convertView.findViewById(R.id.txv_separation);
		holder.payButton = (Button) convertView.findViewById(R.id.payer);
		
		Etablissement school = schools.get(position);
		
		String nom = school.getNom();
		String region = school.getRegion() ;
		String department = school.getDepartement();
		String locality = school.getLocalite();
		
		try {
			
			// The test reads item 0 for every row, so a marker at the top turns every row into a
			// placeholder, while a marker anywhere else is shown as an ordinary school.
			if(schools.size()>0 && !schools.get(0).getNom().equalsIgnoreCase("0###")){
				// The tag is refreshed only in this branch; a placeholder row keeps its old tag,
				// but its button is hidden.
				holder.payButton.setTag(position);
				holder.payButton .setVisibility(View.VISIBLE);
				holder.regionView .setVisibility(View.VISIBLE);
				holder.departmentView .setVisibility(View.VISIBLE);
				holder.localityView .setVisibility(View.VISIBLE);
				holder.separatorView .setVisibility(View.VISIBLE);
				holder.nameView .setText(nom);
				holder.regionView.setText(region);
				holder.departmentView .setText(department);
				holder.localityView .setText(locality);
			}else{
				
				// Hidden views are made visible again in the data branch when a row is recycled.
				holder.payButton .setVisibility(View.GONE);
				holder.regionView .setVisibility(View.GONE);
				holder.departmentView .setVisibility(View.GONE);
				holder.localityView .setVisibility(View.GONE);
				holder.separatorView .setVisibility(View.GONE);
				holder.nameView .setText("Aucune donnée disponible");
			}
		} catch (Exception e) {
		  
			// A null name on item 0 lands here after the views were looked up but before any text
			// was set, so the row keeps its previous text.
			e.printStackTrace();
		}
		
		return convertView;
	}
	
	private class SchoolHolder{
		TextView nameView;
		TextView regionView;
		TextView departmentView;
		TextView localityView;
		TextView separatorView;
		Button payButton;
	}
}
