/*
 * Lists operators as rows with a name and an icon decoded from the asset file named by each
 * operator's file path. A bundled default image is used when that asset cannot be opened. A holder
 * is reused across recycled rows, but its views are looked up again on every bind.
 */
package com.solrato.digipos3.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrato.digipos3.R;
import com.solrato.digipos3.model.Operator;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class OperatorAdapter extends BaseAdapter {

    private class OperatorViewHolder {
        TextView name;
        ImageView icon;
    }

    private List<Operator> operators;

    private LayoutInflater inflater;
    private Context context;

    public OperatorAdapter(List<Operator> operators, LayoutInflater inflater, Context context) {
        this.operators = operators;
        this.inflater = inflater;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null operator list counts as zero rows.
        if (operators != null) {
            return operators.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return operators.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OperatorViewHolder wrapper;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.operatorrow, null);
            wrapper = new OperatorViewHolder();

            convertView.setTag(wrapper);
        } else {
            wrapper = (OperatorViewHolder) convertView.getTag();
        }

        // These lookups repeat on every bind, not only when the row is first inflated.
        wrapper.name = (TextView) convertView.findViewById(R.id.op_name);
        wrapper.icon = (ImageView) convertView.findViewById(R.id.opicon);

        Operator operator = operators.get(position);
        String name = operator.getName();
        wrapper.name.setText(name);
        try {
            // The path is resolved inside the app's assets, and a missing file raises IOException,
            // which sends control to the fallback below.
            InputStream ims = context.getAssets().open(operator.getFilepath());
            // The asset is read and decoded on each bind, so a row scrolled back into view decodes
            // its icon again.
            Drawable d = Drawable.createFromStream(ims, null);
            wrapper.icon.setImageDrawable(d);
        } catch (IOException ex) {
            // This also replaces any icon left on a recycled row by a previous operator.
            wrapper.icon.setImageResource(R.drawable.defaultflag);
        }

        return convertView;
    }

}
