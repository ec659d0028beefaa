/*
 * Lists Niveau entries as rows with a name and a pay button, or shows a no-data message when the
 * first entry's name is the marker "0###". On each bind the pay button is tagged with its row
 * position and its visibility is toggled to match the case.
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
import com.solrato.digipos3.model.Niveau;

import java.util.List;

public class NiveauAdapter extends BaseAdapter {

    private List<Niveau> niveaux;

    private LayoutInflater inflater;

    /**
     * The context argument is not stored.
     */
    public NiveauAdapter(List<Niveau> niveaux, LayoutInflater inflater, Context context){

        this.niveaux = niveaux;

        this.inflater = inflater;
    }

    @Override
    public int getCount() {
        return niveaux.size();
    }


    @Override
    public Object getItem(int position) {
        return niveaux.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NiveauViewHolder wrapper;

        if(convertView == null){
            convertView = inflater.inflate(R.layout.item_niveau, null);

            wrapper = new NiveauViewHolder();

            convertView.setTag(wrapper);

        } else{
            wrapper = (NiveauViewHolder)convertView.getTag();
        }

        // These are looked up on every bind, so the holder saves only the object allocation, not
        // the findViewById calls.
        wrapper.name = (TextView) convertView.findViewById(R.id.txv_nom);
        wrapper.payButton = (Button) convertView.findViewById(R.id.payer);

        Niveau niveau = niveaux.get(position);

        String nom = niveau.getNom();

        try {
            // The test reads the first entry, not the current one, so a match turns every row into
            // the no-data message whatever its own name. A null name on the first entry throws,
            // and the catch below swallows it.
            if(niveaux.size() <= 0 || niveaux.get(0).getNom().equalsIgnoreCase("0###"))
            {
                wrapper.name.setText("Aucune donn\u00e9e disponible");

                // Hidden here; the branch below makes the pay button visible again on a recycled
                // row.
                wrapper.payButton.setVisibility(View.GONE);
            }

            else {
                wrapper.payButton.setVisibility(View.VISIBLE);

                // The tag lets a click on the pay button be traced back to niveaux.get(position).
                // It is rewritten on each bind because rows are recycled.
                wrapper.payButton.setTag(position);

                wrapper.name.setText(nom);


            }

        } catch (Exception e){

            // Any exception during binding is only logged, and the row is still returned holding
            // whatever it showed before.
            e.printStackTrace();
        }

        return convertView;
    }

    private class NiveauViewHolder {
        TextView name;
        Button payButton;
    }
}
