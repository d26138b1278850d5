/*
 * Connects HistoryActivity's four annotated view fields to the views with matching ids and routes
 * clicks on the floating button to onViewClicked. The constructor fills the fields. unbind clears
 * them and detaches the click listener, and may run only once.
 */
package com.pelvizo.videostatus.videosong.status.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvizo.videostatus.videosong.status.R;

public class HistoryActivity_ViewBinding implements Unbinder {
  private HistoryActivity target;

  private View viewFabScroll;

  @UiThread
  public HistoryActivity_ViewBinding(HistoryActivity target) {
    // Searches the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HistoryActivity_ViewBinding(final HistoryActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw, naming the field, if the id is absent or the view has a different
    // type.
    target.recyclerViewHistory = Utils.findRequiredViewAsType(source, R.id.recyclerViewHistory, "field 'recyclerViewHistory'", RecyclerView.class);
    target.progressBarLoad = Utils.findRequiredViewAsType(source, R.id.progressBarLoad, "field 'progressBarLoad'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.fabScroll, "field 'fabScroll' and method 'onViewClicked'");
    target.fabScroll = Utils.castView(view, R.id.fabScroll, "field 'fabScroll'", FloatingActionButton.class);
    // Kept so that unbind can remove the click listener.
    viewFabScroll = view;
    // The debouncing listener drops a click that arrives right after another, so onViewClicked
    // does not fire twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryActivity target = this.target;
    // A second call throws, because target is cleared just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewHistory = null;
    target.progressBarLoad = null;
    target.fabScroll = null;
    target.toolbar = null;

    viewFabScroll.setOnClickListener(null);
    viewFabScroll = null;
  }
}
