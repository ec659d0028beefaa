/*
 * Lists Personne records as rows with last name, a second text field, birth date, phone and a pay
 * button. When the first record's name is the marker "0###", it shows a single "Aucune
 * informations trouvées" message instead. Binding switches seven views between GONE and VISIBLE to
 * match the case and tags the pay button with the row position. A holder is kept in the row tag,
 * but its view references are refreshed on every bind.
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
import com.solrato.digipos3.model.Personne;

import java.util.List;

public class PersonAdapter extends BaseAdapter {

    private class PersonViewHolder {
        TextView lastName;
        TextView firstName;
        TextView phone;
        TextView birthDate;
        TextView birthDateLabel;
        TextView phoneLabel;
        TextView dashView;
        Button payButton;
    }

    private List<Personne> persons;

    private LayoutInflater inflater;

    /**
     * The context argument is not kept.
     */
    public PersonAdapter(List<Personne> persons, LayoutInflater inflater, Context context){

        this.persons = persons;

        this.inflater = inflater;
    }

    @Override
    public int getCount() {
        // There is no null check, so persons must be non-null.
        return persons.size();
    }


    @Override
    public Object getItem(int position) {
        return persons.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PersonViewHolder wrapper;

        if(convertView == null){
            convertView = inflater.inflate(R.layout.item_student, null);

            wrapper = new PersonViewHolder();

            convertView.setTag(wrapper);

        } else{
                wrapper = (PersonViewHolder)convertView.getTag();
        }

        // These eight lookups run on every bind, not just when the row is inflated.
        wrapper.lastName = (TextView) convertView.findViewById(R.id.txv_nom);
        wrapper.firstName = (TextView) convertView.findViewById(R.id.txv_prenom);
        wrapper.birthDate = (TextView) convertView.findViewById(R.id.txv_naissance);
        wrapper.phone = (TextView) convertView.findViewById(R.id.txv_tel);
       wrapper. birthDateLabel = (TextView) convertView.findViewById(R.id.nele);
        wrapper.phoneLabel = (TextView) convertView.findViewById(R.id.tel);
       wrapper. dashView = (TextView) convertView.findViewById(R.id.txv_tire);
        wrapper.payButton = (Button) convertView.findViewById(R.id.payer);

        Personne personne = persons.get(position);

        // These getters run before the try block, so an exception thrown here is not caught by it.
        String nom = personne.getNom();
        String prenom = personne.getSexe();
        String datenaissance = personne.getDatenaissance();
        String tel = personne.getTelephone();

        try {
            // The test reads the first record rather than the current one, so a marker in
            // persons.get(0) makes every row show the message.
            if(persons.size() <= 0 || persons.get(0).getNom().equalsIgnoreCase("0###"))
            {
                wrapper.lastName.setText("Aucune informations trouv\u00e9es");
                // Views hidden here are made visible again in the data branch when a row is
                // recycled.
                wrapper.phoneLabel.setVisibility(View.GONE);
                wrapper.birthDateLabel.setVisibility(View.GONE);
                wrapper.firstName.setVisibility(View.GONE);
                wrapper.birthDate.setVisibility(View.GONE);
                wrapper.phone.setVisibility(View.GONE);
                wrapper.dashView.setVisibility(View.GONE);
                wrapper.payButton.setVisibility(View.GONE);
            }

            else {
                // This ties the pay button to this row's index. It is rewritten on each bind
                // because the view may be recycled from another position.
                wrapper.payButton.setTag(position);
                wrapper.phoneLabel.setVisibility(View.VISIBLE);
                wrapper.birthDateLabel.setVisibility(View.VISIBLE);
                wrapper.firstName.setVisibility(View.VISIBLE);
                wrapper.birthDate.setVisibility(View.VISIBLE);
                wrapper.phone.setVisibility(View.VISIBLE);
                wrapper.dashView.setVisibility(View.VISIBLE);
                wrapper.payButton.setVisibility(View.VISIBLE);
                // Only lastName is rewritten in both branches. The other texts are set only here,
                // so a row that switches to the message branch keeps old text in views that are
                // then hidden.
                wrapper.lastName.setText(nom);
                wrapper.firstName.setText(prenom);
                wrapper.birthDate.setText(datenaissance);
                wrapper.phone.setText(tel);
            }

        } catch (Exception e){

            // Exceptions are only logged, and the row is returned as far as it was bound.
            e.printStackTrace();
        }

        return convertView;
    }

}
