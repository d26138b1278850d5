/*
 * Adapts a category list to a spinner using ArrayAdapter's default text rows, then restyles each
 * row it returns. getView styles the selected item shown while the spinner is closed, and
 * getDropDownView styles each row of the open list. Both apply the same colour, Roboto Light face
 * and 14sp size. Row text comes from CategoryModel.toString, which returns the category name.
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
import com.pelvizo.videostatus.videosong.status.models.CategoryModel;

import java.util.ArrayList;

/**
 * Category spinner of the upload screen; the closed view and the drop-down rows share one style.
 */
public class CategorySpinnerAdapter extends ArrayAdapter<CategoryModel> {

    /**
     * Loaded once per adapter from the app's assets; createFromAsset throws if the font file
     * cannot be read.
     */
    private Typeface font;

    public CategorySpinnerAdapter(Context context, int resource, ArrayList<CategoryModel> categoryModels) {
        super(context, resource, categoryModels);
        this.font = Typeface.createFromAsset(getContext().getAssets(), "Fonts/Roboto-Light.ttf");
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        // The cast needs the resource passed to the constructor to be a layout whose root is a
        // TextView; otherwise ArrayAdapter itself throws.
        TextView view = (TextView) super.getView(position, convertView, parent);
        view.setTextColor(getContext().getResources().getColor(R.color.colorPrimary));
        view.setTypeface(font);
        // The one-argument setTextSize uses sp units, so 14 scales with the user's font-size
        // setting.
        view.setTextSize(14);
        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
        TextView view = (TextView) super.getDropDownView(position, convertView, parent);
        view.setTextColor(getContext().getResources().getColor(R.color.colorPrimary));
        view.setTypeface(font);
        view.setTextSize(14);
        return view;
    }
}
