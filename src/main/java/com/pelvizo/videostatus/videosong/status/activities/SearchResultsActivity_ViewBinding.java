/*
 * Fills SearchResultsActivity's four view fields from the layout and nulls them again in unbind.
 * Each lookup is both required and typed, so a missing id or a view of the wrong class fails when
 * the binding is built rather than on first use. The fields are assigned directly, so they cannot
 * be private on the activity. After unbind the activity's fields are null, and a second unbind
 * throws.
 */
package com.pelvizo.videostatus.videosong.status.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvizo.videostatus.videosong.status.R;

/**
 * Binds SearchResultsActivity's annotated fields from the layout, and clears them in unbind.
 */
public class SearchResultsActivity_ViewBinding implements Unbinder {
  private SearchResultsActivity target;

  @UiThread
  public SearchResultsActivity_ViewBinding(SearchResultsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchResultsActivity_ViewBinding(SearchResultsActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType checks the view's class as well as its presence; a view of another
    // class at recyclerViewTitles would fail here.
    target.recyclerViewTitles = Utils.findRequiredViewAsType(source, R.id.recyclerViewTitles, "field 'recyclerViewTitles'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.edtSearch = Utils.findRequiredViewAsType(source, R.id.edtSearch, "field 'edtSearch'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied into a local before this.target is cleared, so the fields can still be nulled after
    // the released check has run.
    SearchResultsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewTitles = null;
    target.progressBar = null;
    target.toolbar = null;
    target.edtSearch = null;
  }
}
