/*
 * Supplies a list with one row per name, showing that name's text and the image resource at the
 * same index.
 */
package com.daldavel.mediaplayer2018;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * rowNames and rowImages are read with the same index, so rowImages must be at least as long as
 * rowNames. Only rowNames sets the count.
 */
public class FirstClassAdopter extends BaseAdapter {

    String[] rowNames;
    int[] rowImages;
    LayoutInflater inflater;
    Context context;

    public FirstClassAdopter(Context applicationContext, String[] rowNames, int[] rowImages) {
        this.context = applicationContext;
        this.rowNames = rowNames;
        this.rowImages = rowImages;
    }

    @Override
    public int getCount() {
        return rowNames.length;
    }

    /**
     * Rows have no backing object or distinct id, so these return null and 0.
     */
    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0L;
    }

    /**
     * Inflates a new row on every call and ignores the recycled view; i must be a valid index into
     * both arrays.
     */
    @SuppressLint("ViewHolder")
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View row = inflater.inflate(R.layout.first_class_adaptor,viewGroup,false);
        TextView Name = row.findViewById(R.id.txt_dishName);
        ImageView img = row.findViewById(R.id.imageView_dishImage);
        Name.setText(rowNames[i]);
        img.setImageResource(rowImages[i]);
        return row;
    }
}
