/*
 * Wires a TrendingFragment to its layout. The constructor looks up five required views by id,
 * casts each to its expected type and stores it in the fragment's fields. It then attaches a click
 * listener to the floating button that calls onViewClicked. unbind reverses this by clearing the
 * fields and the listener, and it may run only once per binding.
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

public class TrendingFragment_ViewBinding implements Unbinder {
  private TrendingFragment target;

  /**
   * Holds the floating button's view so unbind can later remove the click listener set on it.
   */
  private View view2131296387;

  @UiThread
  public TrendingFragment_ViewBinding(final TrendingFragment target, View source) {
    this.target = target;

    View view;
    // If a view is missing from source, the lookup throws with the quoted field text in its
    // message, so every id here must exist in the inflated layout.
    target.recyclerViewTrending = Utils.findRequiredViewAsType(source, R.id.recyclerViewTrending, "field 'recyclerViewTrending'", RecyclerView.class);
    target.swipeContainer = Utils.findRequiredViewAsType(source, R.id.swipeContainer, "field 'swipeContainer'", SwipeRefreshLayout.class);
    target.progressBarLoad = Utils.findRequiredViewAsType(source, R.id.progressBarLoad, "field 'progressBarLoad'", ProgressBar.class);
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    // The button is found once and cast separately because the same view serves both as the field
    // and as the listener's host.
    view = Utils.findRequiredView(source, R.id.fabScroll, "field 'fabScroll' and method 'onViewClicked'");
    target.fabScroll = Utils.castView(view, R.id.fabScroll, "field 'fabScroll'", FloatingActionButton.class);
    view2131296387 = view;
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so
    // onViewClicked is not run twice for one rapid double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TrendingFragment target = this.target;
    // A second call finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewTrending = null;
    target.swipeContainer = null;
    target.progressBarLoad = null;
    target.coordinatorLayout = null;
    target.fabScroll = null;

    view2131296387.setOnClickListener(null);
    view2131296387 = null;
  }
}
