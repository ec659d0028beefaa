/*
 * Shows a list of strings as rows whose text is rendered from HTML markup, so a tag such as b in
 * an item becomes bold text.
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

public class ResultAdapter extends BaseAdapter {

    private class ResultViewHolder {
        TextView text;
    }

    private List<String> items;

    private LayoutInflater inflater;

    /**
     * The context argument is not stored.
     */
    public ResultAdapter(Context context, List<String> items, LayoutInflater inflater) {

        this.items = items;

        this.inflater = inflater;
    }

    @Override
    public int getCount() {
        // There is no null check, so items must be non-null.
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ResultViewHolder wrapper;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_myacount, null);
            wrapper = new ResultViewHolder();

            convertView.setTag(wrapper);
        } else {
            wrapper = (ResultViewHolder) convertView.getTag();
        }

        // This is looked up on every bind, and the holder only avoids creating a new object.
        wrapper.text = (TextView) convertView.findViewById(R.id.txv_result);


        String item = items.get(position);

        try {
            // Entities are decoded as well, so "a &amp; b" is shown as "a & b".
            wrapper.text.setText(Html.fromHtml(item));

        } catch (Exception e){
            // If parsing or setting the text throws, the error is only logged, and a recycled row
            // may still show the previous item's text.
            e.printStackTrace();
        }
        return convertView;
    }

}
