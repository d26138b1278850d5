/*
 * Section header row: it shows the section title and turns the imvArrow image half a turn each
 * time the group expands or collapses.
 */
package com.pelvizo.videostatus.videosong.status.adapaters;

import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder;
import com.pelvizo.videostatus.videosong.status.R;
import com.pelvizo.videostatus.videosong.status.customs.VideoTextView;

class NavSectionHolder extends GroupViewHolder {
    VideoTextView videoTextView;
    ImageView imvArrow;

    public NavSectionHolder(View itemView) {
        super(itemView);
        videoTextView = itemView.findViewById(R.id.txtCatName);
        imvArrow = itemView.findViewById(R.id.imvArrow);
    }

    public void setSectionName(String name) {
        videoTextView.setText(name);
    }

    @Override
    public void expand() {
        animateExpand();
    }

    @Override
    public void collapse() {
        animateCollapse();
    }

    private void animateExpand() {
        // Goes from 360 to 180 degrees around the image centre (pivot at 0.5, 0.5 of its own size)
        // over 300 ms; fill-after keeps the arrow at 180 once done.
        RotateAnimation rotate =
                new RotateAnimation(360, 180, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(300);
        rotate.setFillAfter(true);
        imvArrow.setAnimation(rotate);
    }

    private void animateCollapse() {
        // Reverse of animateExpand: 180 back to 360, the same angle as the starting 0.
        RotateAnimation rotate =
                new RotateAnimation(180, 360, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(300);
        rotate.setFillAfter(true);
        imvArrow.setAnimation(rotate);
    }
}
