/*
 * Binds five views from PopularFragment's layout into its fields, and routes taps on the scroll
 * button to onViewClicked, which takes no arguments. Only the two-argument constructor is present,
 * so the caller supplies the root view to search. unbind nulls every field, removes the listener
 * kept in fabScrollView, and may run only once.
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

/**
 * Binds the PopularFragment layout views to the fragment's fields and wires the fab click.
 */
public class PopularFragment_ViewBinding implements Unbinder {
  private PopularFragment target;

  /**
   * Kept apart from target.fabScroll so that unbind can still remove the listener after the
   * fragment's field has been nulled.
   */
  private View fabScrollView;

  @UiThread
  public PopularFragment_ViewBinding(final PopularFragment target, View source) {
    this.target = target;

    View view;
    target.progressBarLoad = Utils.findRequiredViewAsType(source, R.id.progressBarLoad, "field 'progressBarLoad'", ProgressBar.class);
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    target.recyclerViewPopular = Utils.findRequiredViewAsType(source, R.id.recyclerViewPopular, "field 'recyclerViewPopular'", RecyclerView.class);
    // One lookup serves both the field and the click method, so the error message names both if
    // the view is missing.
    view = Utils.findRequiredView(source, R.id.fabScroll, "field 'fabScroll' and method 'onViewClicked'");
    // castView checks that the found view is a FloatingActionButton before assigning it to the
    // field.
    target.fabScroll = Utils.castView(view, R.id.fabScroll, "field 'fabScroll'", FloatingActionButton.class);
    fabScrollView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is dropped because the fragment's handler takes no arguments.
        target.onViewClicked();
      }
    });
    target.swipeContainer = Utils.findRequiredViewAsType(source, R.id.swipeContainer, "field 'swipeContainer'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PopularFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBarLoad = null;
    target.coordinatorLayout = null;
    target.recyclerViewPopular = null;
    target.fabScroll = null;
    target.swipeContainer = null;

    fabScrollView.setOnClickListener(null);
    fabScrollView = null;
  }
}
