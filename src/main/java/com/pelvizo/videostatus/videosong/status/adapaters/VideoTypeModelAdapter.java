/*
 * Styles each item of an ArrayAdapter of VideoTypeModel the same way in both the closed view and
 * the dropdown rows: primary colour, a Roboto Light font loaded from assets, and 14sp text. Both
 * overrides take the TextView that the base class builds from the resource layout, whose text is
 * each item's toString, and only restyle it.
 */
package com.pelvizo.videostatus.videosong.status.adapaters;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.pelvizo.videostatus.videosong.status.R;
import com.pelvizo.videostatus.videosong.status.models.VideoTypeModel;

import java.util.ArrayList;

public class VideoTypeModelAdapter extends ArrayAdapter<VideoTypeModel> {

    /**
     * Field initialisers run after super() in the constructor, so getContext() is already set
     * here; a missing asset file makes construction fail.
     */
    private Typeface font = Typeface.createFromAsset(getContext().getAssets(), "Fonts/Roboto-Light.ttf");

    public VideoTypeModelAdapter(@NonNull Context context, int resource, @NonNull ArrayList<VideoTypeModel> objects) {
        super(context, resource, objects);
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        TextView txtTypeName = (TextView) super.getView(position, convertView, parent);
        txtTypeName.setTextColor(getContext().getResources().getColor(R.color.colorPrimary));
        txtTypeName.setTypeface(font);
        txtTypeName.setTextSize(14);
        return txtTypeName;
    }

    @Override
    public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
        TextView txtTypeName = (TextView) super.getDropDownView(position, convertView, parent);
        txtTypeName.setTextColor(getContext().getResources().getColor(R.color.colorPrimary));
        txtTypeName.setTypeface(font);
        txtTypeName.setTextSize(14);
        return txtTypeName;
    }
}
