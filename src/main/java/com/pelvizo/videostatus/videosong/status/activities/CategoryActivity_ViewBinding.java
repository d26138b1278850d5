/*
 * Finds each view of CategoryActivity by id under a root view and stores it in the matching
 * activity field. It also sends clicks on the scroll button to onViewClicked. unbind undoes both,
 * and a second call throws.
 */
package com.pelvizo.videostatus.videosong.status.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvizo.videostatus.videosong.status.R;

public class CategoryActivity_ViewBinding implements Unbinder {
  private CategoryActivity target;

  private View fabScrollView;

  @UiThread
  public CategoryActivity_ViewBinding(CategoryActivity target) {
    // Uses the window's decor view as the root, so the content view has to be set before this
    // runs, as onCreate does.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CategoryActivity_ViewBinding(final CategoryActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails when the id is missing from the layout, and its description string
    // names the field in that error.
    target.spSortBy = Utils.findRequiredViewAsType(source, R.id.spSortBy, "field 'spSortBy'", Spinner.class);
    target.recyclerViewCategoryWise = Utils.findRequiredViewAsType(source, R.id.recyclerViewCategoryWise, "field 'recyclerViewCategoryWise'", RecyclerView.class);
    target.relativeSort = Utils.findRequiredViewAsType(source, R.id.relativeSort, "field 'relativeSort'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.fabScroll, "field 'fabScroll' and method 'onViewClicked'");
    target.fabScroll = Utils.castView(view, R.id.fabScroll, "field 'fabScroll'", FloatingActionButton.class);
    // Kept so unbind can remove the click listener.
    fabScrollView = view;
    // The debouncing listener drops a click that follows another too quickly.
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
    CategoryActivity target = this.target;
    // A second unbind throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spSortBy = null;
    target.recyclerViewCategoryWise = null;
    target.relativeSort = null;
    target.fabScroll = null;
    target.toolbar = null;

    fabScrollView.setOnClickListener(null);
    fabScrollView = null;
  }
}
