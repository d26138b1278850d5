/*
 * Links a TitleAdapter.TitleHolder to its row's txtVideoTitle view and clears that field again in
 * unbind, which throws IllegalStateException if called a second time.
 */
package com.pelvizo.videostatus.videosong.status.adapaters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvizo.videostatus.videosong.status.R;
import com.pelvizo.videostatus.videosong.status.customs.VideoTextView;

public class TitleAdapter$TitleHolder_ViewBinding implements Unbinder {
  private TitleAdapter.TitleHolder target;

  @UiThread
  public TitleAdapter$TitleHolder_ViewBinding(TitleAdapter.TitleHolder target, View source) {
    // The lookup throws IllegalStateException when the row has no txtVideoTitle of type
    // VideoTextView.
    this.target = target;

    target.txtVideoTitle = Utils.findRequiredViewAsType(source, R.id.txtVideoTitle, "field 'txtVideoTitle'", VideoTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TitleAdapter.TitleHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtVideoTitle = null;
  }
}
