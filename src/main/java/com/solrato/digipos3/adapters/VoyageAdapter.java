/*
 * Lists trips as rows showing departure and arrival places, times, standing, price, fees and
 * agency. When the first trip's departure location is the marker "0###", it shows a no-result
 * panel instead. Each row's layout holds a result panel and an empty-message panel, and binding
 * shows one and hides the other. The display strings are assembled from the Voyage getters before
 * the panel is chosen.
 */
package com.solrato.digipos3.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrato.digipos3.R;
import com.solrato.digipos3.model.Voyage;

import java.util.List;

public class VoyageAdapter extends BaseAdapter {

    private class VoyageViewHolder {
        TextView departure;
        TextView arrival;
        TextView standing;
        TextView amount;
        TextView fees;
        TextView agency;
        TextView departureTime;
        TextView arrivalTime;
        TextView emptyText;
        LinearLayout resultLayout;
        LinearLayout noResultLayout;
    }

    private List<Voyage> voyages;
    private LayoutInflater inflater;

    /**
     * The context argument is not stored.
     */
    public VoyageAdapter(List<Voyage> voyages, LayoutInflater inflater, Context context) {
        this.voyages = voyages;
        this.inflater = inflater;
    }

    @Override
    public int getCount() {
        // There is no null check, so voyages must be non-null.
        return voyages.size();
    }

    @Override
    public Object getItem(int position) {
        return voyages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VoyageViewHolder wrapper;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_voyage, null);
            wrapper = new VoyageViewHolder();

            convertView.setTag(wrapper);
        } else {
            wrapper = (VoyageViewHolder) convertView.getTag();
        }

        // All eleven lookups repeat on every bind, and the holder is only reused as the row tag.
        wrapper.arrival = (TextView) convertView.findViewById(R.id.txv_locarrivee);
        wrapper.departure = (TextView) convertView.findViewById(R.id.txv_locdepart);
        wrapper.standing = (TextView) convertView.findViewById(R.id.txv_standing);
        wrapper.departureTime = (TextView) convertView.findViewById(R.id.txv_heureD);
        wrapper.arrivalTime = (TextView) convertView.findViewById(R.id.txv_heureA);
        wrapper.amount = (TextView) convertView.findViewById(R.id.txv_amount);
        wrapper.fees = (TextView) convertView.findViewById(R.id.txv_frais);
        wrapper.agency = (TextView) convertView.findViewById(R.id.txv_nameagence);
        wrapper.emptyText = (TextView) convertView.findViewById(R.id.notexte);
        wrapper.resultLayout = (LinearLayout) convertView.findViewById(R.id.result);
        wrapper.noResultLayout = (LinearLayout) convertView.findViewById(R.id.noresult);

        Voyage voyage = voyages.get(position);

        // Two values are joined with " - ", so "North" and "Gate 2" give "North - Gate 2". The
        // arrival line is built the same way.
        String departureLocation = voyage.getDepart() + " - " + voyage.getDepart_location();
        String arrivalLocation = voyage.getArrivee() + " - " + voyage.getArricee_location();
        String standing = voyage.getStanding();
        // Amounts get a currency suffix, so a getMontant of 5000 displays as "5000 FCFA", and fees
        // are formatted the same way.
        String amount = voyage.getMontant() + " FCFA";
        String fees = voyage.getFrais() + " FCFA";
        String departureTime = voyage.getHeureD();
        String arrivalTime = voyage.getHeureA();
        String agency = voyage.getAgence();

        try {
            // The marker is read from the first trip, so when it matches, every row shows the
            // no-result panel regardless of its own data. A null location on that trip throws, and
            // the catch below swallows it.
            if (voyages.size() <= 0 || voyages.get(0).getDepart_location().equalsIgnoreCase("0###")) {
                // Each branch sets the visibility of both panels because a recycled row may arrive
                // with either one showing.
                wrapper.resultLayout.setVisibility(View.GONE);
                wrapper.noResultLayout.setVisibility(View.VISIBLE);
                wrapper.emptyText.setText("Aucune informations trouv\u00e9es");
            } else {
                wrapper.resultLayout.setVisibility(View.VISIBLE);
                wrapper.noResultLayout.setVisibility(View.GONE);

                // This tags the departure view with the row index. The tag is refreshed on each
                // bind since rows are recycled.
                wrapper.departure.setTag(position);
                wrapper.departure.setText(departureLocation);
                wrapper.arrival.setText(arrivalLocation);
                wrapper.departureTime.setText(departureTime);
                wrapper.arrivalTime.setText(arrivalTime);
                wrapper.standing.setText(standing);
                wrapper.amount.setText(amount);
                wrapper.fees.setText(fees);
                wrapper.agency.setText(agency);
            }

        } catch (Exception e) {

            // Exceptions are only logged, and the row is returned in whatever state binding
            // reached.
            e.printStackTrace();
        }

        return convertView;
    }

}
