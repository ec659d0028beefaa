/*
 * Lists products as rows with a title, an image read from an asset named after each product's
 * image value, and optionally a quantity line from ProductHelper.getProductQuantity. A holder is
 * stored in the row tag, and its views are looked up again on each bind.
 */
package com.solrato.digipos3.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrato.digipos3.R;
import com.solrato.digipos3.model.Product;
import com.solrato.digipos3.model.ProductHelper;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class ProductListAdapter extends BaseAdapter {

    private class ProductListViewHolder {
        ImageView image;
        TextView title;
        TextView quantity;
    }

    private List<Product> products;

    private LayoutInflater inflater;

    /**
     * It is fixed for the adapter's life, so all rows either show or hide the quantity line.
     */
    private boolean showQuantity;

    private Context context;

    public ProductListAdapter(List<Product> products, LayoutInflater inflater, boolean showQuantity, Context context) {

        this.products = products;

        this.inflater = inflater;

        this.showQuantity = showQuantity;

        this.context = context;
    }

    @Override
    public int getCount() {
        // A null product list counts as zero rows.
        if (products != null) {
            return products.size();
        }

        return 0;
    }

    @Override
    public Object getItem(int position) {
        return products.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ProductListViewHolder wrapper;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item, null);
            wrapper = new ProductListViewHolder();

            convertView.setTag(wrapper);
        } else{
            wrapper = (ProductListViewHolder)convertView.getTag();
        }

        // These lookups run on every bind, including recycled rows.
        wrapper.image = (ImageView) convertView.findViewById(R.id.ImageViewItem);
        wrapper.title = (TextView) convertView.findViewById(R.id.TextViewItem);
        wrapper.quantity = (TextView) convertView.findViewById(R.id.textViewQuantity);

        Product product = products.get(position);

        try {
            // The asset name is the product's image value plus ".png", so an image value of "rice"
            // opens rice.png at the root of the assets. If that file is absent, the IOException
            // branch shows the default image.
            InputStream ims = context.getAssets().open(product.getImage() + ".png");
            Drawable d = Drawable.createFromStream(ims, null);
            // set image to ImageView
            wrapper.image.setImageDrawable(d);
        } catch (IOException ex) {
            wrapper.image.setImageResource(R.drawable.defaultflag);
        }

        wrapper.title.setText(product.getTitle());

        if (showQuantity) {
            // The text is built by concatenation, so a quantity of 2 displays as "Quantite: 2".
            wrapper.quantity.setText("Quantite: " + ProductHelper.getProductQuantity(product));
        } else {
            // This is set to GONE and never back to VISIBLE, which works only because every row
            // takes the same branch.
            wrapper.quantity.setVisibility(View.GONE);
        }

        return convertView;
    }
}
