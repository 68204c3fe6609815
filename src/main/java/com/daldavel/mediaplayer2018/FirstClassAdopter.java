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
 * DishName and DishImage are read with the same index, so DishImage must be at least as long as
 * DishName. Only DishName sets the count.
 */
public class FirstClassAdopter extends BaseAdapter {

    String[] DishName;
    int[] DishImage;
    LayoutInflater inflater;
    Context context;

    public FirstClassAdopter(Context applicationContext, String[] DishName, int[] DishImage) {
        this.context = applicationContext;
        this.DishName = DishName;
        this.DishImage = DishImage;
    }

    @Override
    public int getCount() {
        return DishName.length;
    }

    @Override
    public Object getItem(int i) {
        // Every row reports a null item and id 0.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0L;
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        // A new row is inflated on every call and the recycled view is ignored, which is why the
        // ViewHolder lint warning is suppressed.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View gridView = inflater.inflate(R.layout.first_class_adaptor,viewGroup,false);
        TextView Name = gridView.findViewById(R.id.txt_dishName);
        ImageView img = gridView.findViewById(R.id.imageView_dishImage);
        Name.setText(DishName[i]);
        img.setImageResource(DishImage[i]);
        return gridView;
    }
}
