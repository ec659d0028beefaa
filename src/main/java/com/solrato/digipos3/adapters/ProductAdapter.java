/*
 * Lists products as rows with a title, an image and optionally a quantity line. Every row's image
 * is decoded from the same asset path given to the constructor, and a bundled default image is
 * shown when that asset cannot be opened. The quantity text comes from
 * ProductHelper.getProductQuantity.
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

public class ProductAdapter extends BaseAdapter {

    private class ProductViewHolder {
        ImageView image;
        TextView title;
        TextView quantity;
    }

    private List<Product> products;

    private LayoutInflater inflater;

    /**
     * This asset path is shared by all rows rather than chosen per product.
     */
    private String imagePath;

    /**
     * It is fixed at construction, so every row takes the same branch of the quantity check in
     * getView.
     */
    private boolean showQuantity;

    private Context context;

    public ProductAdapter(List<Product> products, LayoutInflater inflater,
                          boolean showQuantity, String imagePath, Context context) {
        this.products = products;
        this.inflater = inflater;
        this.showQuantity = showQuantity;
        this.imagePath = imagePath;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null product list is reported as zero rows.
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ProductViewHolder wrapper;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item, null);
            wrapper = new ProductViewHolder();

            convertView.setTag(wrapper);
        } else{
            wrapper = (ProductViewHolder)convertView.getTag();
        }
        // These lookups repeat on every bind, and the holder only carries them between calls.
        wrapper.image = (ImageView) convertView.findViewById(R.id.ImageViewItem);
        wrapper.title = (TextView) convertView.findViewById(R.id.TextViewItem);
        wrapper.quantity = (TextView) convertView.findViewById(R.id.textViewQuantity);

        Product product = products.get(position);

        try {
            // The same file is opened and decoded again for each row that is bound.
            InputStream ims = context.getAssets().open(imagePath);
            Drawable d = Drawable.createFromStream(ims, null);
            // set image to ImageView
            wrapper.image.setImageDrawable(d);
        } catch (IOException ex) {
            wrapper.image.setImageResource(R.drawable.defaultflag);
        }

        wrapper.title.setText(product.getTitle());

        if (showQuantity) {
            // The text is built by concatenation, so a quantity of 3 shows "Quantite: 3".
            wrapper.quantity.setText("Quantite: " + ProductHelper.getProductQuantity(product));
        } else {
            // This view is only ever hidden and never shown again, which holds because
            // showQuantity does not change after construction.
            wrapper.quantity.setVisibility(View.GONE);
        }

        return convertView;
    }
}
