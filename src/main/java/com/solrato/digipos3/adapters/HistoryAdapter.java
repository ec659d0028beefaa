/*
 * Shows transaction history entries as rows with name, amount, date, operation type, operator,
 * remaining balance, request id and a status icon, and routes taps on each row's print and claim
 * icons to a HistoriqueListener. Child views are found once per inflated layout and cached in a
 * holder stored as the row's tag. The two click handlers are shared by every row and learn which
 * entry was tapped from the position written into each icon's tag on every bind.
 */
package com.solrato.digipos3.adapters;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrato.digipos3.R;
import com.solrato.digipos3.callbacks.HistoriqueListener;
import com.solrato.digipos3.model.Historiques;

import java.util.List;

public class HistoryAdapter extends BaseAdapter {

    /**
     * Caches the child views of one inflated item_hist row so that recycled rows skip the
     * findViewById lookups.
     */
    private class HistoryViewHolder {
        TextView name;
        TextView amount;
        TextView date;
        TextView operationType;
        TextView operator;
        ImageView statusIcon
                ;
        ImageView printIcon;
        TextView balance;
        TextView requestId;
        ImageView claimIcon;
    }

    private Context context;

    private List<Historiques> historiques;

    private LayoutInflater inflater;
    private HistoriqueListener listener;

    public HistoryAdapter(Context context, List<Historiques> historiques, HistoriqueListener listener, LayoutInflater inflater) {
        this.context = context;
        this.historiques = historiques;
        this.inflater = inflater;
        this.listener = listener;
    }

    /**
     * Shared by all rows; it reads the position from the tapped print icon's tag and passes the
     * matching entry to onUpdated.
     */
    private View.OnClickListener printClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = (Integer) v.getTag();
            listener.onUpdated(historiques.get(position), position);
        }
    };

    /**
     * Works the same way as the print handler, but sends the entry to onAdded.
     */
    private View.OnClickListener claimClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = (Integer) v.getTag();
            listener.onAdded(historiques.get(position), position);
        }
    };

    @Override
    public int getCount() {
        // There is no null check, so historiques must be non-null before the list asks for its
        // size.
        return historiques.size();
    }

    @Override
    public Object getItem(int position) {
        return historiques.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        HistoryViewHolder wrapper;

        if (convertView == null) {
            // Passing the parent with attachToRoot false lets the row take layout params from the
            // list without being added to it here.
            convertView = inflater.inflate(R.layout.item_hist, viewGroup, false);
            wrapper = new HistoryViewHolder();

            // Get references to the views in item_hist.xml
            wrapper.name = (TextView) convertView.findViewById(R.id.txv_nom);
            wrapper.amount = (TextView) convertView.findViewById(R.id.txv_montant);
            wrapper.date = (TextView) convertView.findViewById(R.id.txv_date);
            wrapper.operationType = (TextView) convertView.findViewById(R.id.txtv_typeoperation);
            wrapper.operator = (TextView) convertView.findViewById(R.id.txtv_operateur);
            wrapper.statusIcon = (ImageView) convertView.findViewById(R.id.imgv_status);
            wrapper.printIcon = (ImageView) convertView.findViewById(R.id.imgv_print);
            wrapper.balance = (TextView) convertView.findViewById(R.id.TextViewSolde);
            wrapper.requestId = (TextView) convertView.findViewById(R.id.txv_reqid);
            wrapper.claimIcon = (ImageView) convertView.findViewById(R.id.imgv_reclam);

            // attach listeners to the view
            wrapper.printIcon.setOnClickListener(printClickListener);
            wrapper.claimIcon.setOnClickListener(claimClickListener);
            // This is set only when the row is created, and binding never changes it, so every row
            // shows the same print drawable.
            wrapper.printIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.nber_printed));
            convertView.setTag(wrapper);
        } else {
            // Reuse the holder stored in the recycled row
            wrapper = (HistoryViewHolder) convertView.getTag();
        }

        // Set adapter position to the buttons
        wrapper.printIcon.setTag(i);
        wrapper.claimIcon.setTag(i);

        Historiques historique = historiques.get(i);
        // A null entry skips all binding, so a recycled row keeps whatever the previous entry
        // wrote into it.
        if (historique != null) {
            wrapper.name.setText(historique.getTv_nom());

            wrapper.balance.setText(historique.getTv_solderestant());

            wrapper.amount.setText(historique.getMontant());
            wrapper.date.setText(historique.getSdate());
            wrapper.operationType.setText(historique.getTypeoperation());
            wrapper.operator.setText(historique.getTv_op());

            // The request id is shown with a prefix, so a reqid of 57 appears as "ID:57".
            wrapper.requestId.setText("ID:" + historique.getReqid());

            // The comparison is case-sensitive: only the exact string "ok" selects the success
            // icon, while "OK" or any other value shows the failure icon.
            if (historique.getStatus().equals("ok"))
                wrapper.statusIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icone_ok_historiq));
            else wrapper.statusIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icone_no_historiq));

        }

        return convertView;
    }

}
