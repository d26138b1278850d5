/*
 * Fills DownloadFragment's three view fields from the inflated layout and clears them on unbind.
 * findRequiredViewAsType throws when an id is missing or the view has a different type.
 */
package com.pelvizo.videostatus.videosong.status.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvizo.videostatus.videosong.status.R;

public class DownloadFragment_ViewBinding implements Unbinder {
    private DownloadFragment target;

    @UiThread
    public DownloadFragment_ViewBinding(DownloadFragment target, View source) {
        this.target = target;

        target.imvNoVideo = Utils.findRequiredViewAsType(source, R.id.imvNoVideo, "field 'imvNoVideo'", ImageView.class);
        target.cvEmpty = Utils.findRequiredViewAsType(source, R.id.cvEmpty, "field 'cvEmpty'", CardView.class);
        target.recyclerViewDownloaded = Utils.findRequiredViewAsType(source, R.id.recyclerViewDownloaded, "field 'recyclerViewDownloaded'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DownloadFragment target = this.target;
        // The target is cleared before the fields, so a second unbind call throws instead of
        // passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, the fragment's view fields are null until the next bind.
        // DownloadFragment.update checks recyclerViewDownloaded for null before using it.
        target.imvNoVideo = null;
        target.cvEmpty = null;
        target.recyclerViewDownloaded = null;
    }
}
