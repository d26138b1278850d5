/*
 * Spinner adapter for SortModel items that restyles the standard ArrayAdapter views. Both the
 * closed view and the drop-down rows get the primary colour, a Roboto Light font and 14sp text.
 * The text shown is each item's toString, as ArrayAdapter produces it.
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
import com.pelvizo.videostatus.videosong.status.models.SortModel;

import java.util.ArrayList;

public class SortTypeAdapter extends ArrayAdapter<SortModel> {

    private Typeface font;

    public SortTypeAdapter(Context context, int sortAdapterId,
                           ArrayList<SortModel> sortModels) {
        super(context, sortAdapterId, sortModels);
        // Loaded once here and shared by every row; a missing asset file makes createFromAsset
        // throw.
        this.font = Typeface.createFromAsset(getContext().getAssets(), "Fonts/Roboto-Light.ttf");
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        // The layout sortAdapterId must have a TextView as its root, or this cast fails.
        TextView view = (TextView) super.getView(position, convertView, parent);
        view.setTextColor(getContext().getResources().getColor(R.color.colorPrimary));
        view.setTypeface(font);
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
