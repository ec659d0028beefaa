/*
 * Renders a list of HTML-formatted strings as rows in the item_tickets layout, with one styled
 * TextView per row.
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

public class TicketAdapter2 extends BaseAdapter {

    private class TicketViewHolder {
        TextView text;
    }

    private List<String> results;

    private LayoutInflater inflater;

    /**
     * The context argument is not kept.
     */
    public TicketAdapter2(Context context, List<String> results, LayoutInflater inflater) {
        this.results = results;
        this.inflater = inflater;
    }

    @Override
    public int getCount() {
        // There is no null check, so results must be set before the list asks for its size.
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
        TicketViewHolder wrapper;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_tickets, null);
            wrapper = new TicketViewHolder();

            convertView.setTag(wrapper);
        } else {
            wrapper = (TicketViewHolder) convertView.getTag();
        }

        // This is found again on every bind, whether the row is new or recycled.
        wrapper.text = (TextView) convertView.findViewById(R.id.txv_result);


        String item = results.get(position);

        try {
            // The markup is turned into styled text, so "<b>Total</b>" shows the word Total in
            // bold.
            wrapper.text.setText(Html.fromHtml(item));

        } catch (Exception e) {
            // A failure is only logged, and the row is returned with whatever text it already
            // held.
            e.printStackTrace();
        }
        return convertView;
    }

}
