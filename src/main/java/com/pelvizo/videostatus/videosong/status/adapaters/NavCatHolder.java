/*
 * Child row of the category list; it holds the txtCatName text view, and setCatName writes a
 * CatModel's name into it.
 */
package com.pelvizo.videostatus.videosong.status.adapaters;

import android.view.View;

import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder;
import com.pelvizo.videostatus.videosong.status.R;
import com.pelvizo.videostatus.videosong.status.customs.VideoTextView;
import com.pelvizo.videostatus.videosong.status.models.CatModel;

class NavCatHolder extends ChildViewHolder {
    VideoTextView videoTextView;

    public NavCatHolder(View itemView) {
        super(itemView);
        // Looked up once per holder, so each rebinding only changes the text.
        videoTextView = itemView.findViewById(R.id.txtCatName);
    }

    public void setCatName(CatModel catModel) {
        videoTextView.setText(catModel.getCatName());
    }
}
