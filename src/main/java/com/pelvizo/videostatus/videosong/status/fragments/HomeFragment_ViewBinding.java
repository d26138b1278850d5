/*
 * Connects HomeFragment's annotated view fields to the inflated layout: the constructor looks each
 * view up by id, stores it in the fragment's fields and attaches a click handler to the scroll
 * button that calls onViewClicked. unbind sets those fields to null and removes that handler
 * again.
 */
package com.pelvizo.videostatus.videosong.status.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvizo.videostatus.videosong.status.R;

public class HomeFragment_ViewBinding implements Unbinder {
    private HomeFragment target;

    private View fabView;

    /**
     * Each required lookup throws if the id is missing or the view has the wrong type; the quoted
     * text names the field in that error.
     */
    @UiThread
    public HomeFragment_ViewBinding(final HomeFragment target, View source) {
        this.target = target;

        target.recyclerViewHome = Utils.findRequiredViewAsType(source, R.id.recyclerViewHome, "field 'recyclerViewHome'", RecyclerView.class);
        target.recyclerViewCategories = Utils.findRequiredViewAsType(source, R.id.recyclerViewCategories, "field 'recyclerViewCategories'", RecyclerView.class);
        target.swipeContainer = Utils.findRequiredViewAsType(source, R.id.swipeContainer, "field 'swipeContainer'", SwipeRefreshLayout.class);
        target.progressBarLoad = Utils.findRequiredViewAsType(source, R.id.progressBarLoad, "field 'progressBarLoad'", ProgressBar.class);
        target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
        View view = Utils.findRequiredView(source, R.id.fabScroll, "field 'fabScroll' and method 'onViewClicked'");
        target.fabScroll = Utils.castView(view, R.id.fabScroll, "field 'fabScroll'", FloatingActionButton.class);
        // The button is kept here so unbind can remove its click listener after the fragment field
        // is cleared.
        fabView = view;
        // The debouncing listener drops a click that follows another too quickly, so a double tap
        // runs onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeFragment target = this.target;
        // Clearing target first makes a second unbind call throw instead of clearing the fields
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerViewHome = null;
        target.recyclerViewCategories = null;
        target.swipeContainer = null;
        target.progressBarLoad = null;
        target.coordinatorLayout = null;
        target.fabScroll = null;

        fabView.setOnClickListener(null);
        fabView = null;
    }
}
