/*
 * Links a RecentVideoAdapter.VideoHolder to its row. The constructor looks up five views by id and
 * writes them into the holder's fields, and unbind nulls those fields again. target stays set
 * until unbind, which can therefore run only once.
 */
package com.pelvizo.videostatus.videosong.status.adapaters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvizo.videostatus.videosong.status.R;
import com.pelvizo.videostatus.videosong.status.customs.VideoTextView;

public class RecentVideoAdapter$VideoHolder_ViewBinding implements Unbinder {
  private RecentVideoAdapter.VideoHolder target;

  /**
   * A missing id or a wrong view type makes the lookup throw IllegalStateException with the quoted
   * field name in its message.
   */
  @UiThread
  public RecentVideoAdapter$VideoHolder_ViewBinding(RecentVideoAdapter.VideoHolder target,
      View source) {
    this.target = target;

    target.imvVideoThumb = Utils.findRequiredViewAsType(source, R.id.imvVideoThumb, "field 'imvVideoThumb'", ImageView.class);
    target.txtVideoTitle = Utils.findRequiredViewAsType(source, R.id.txtVideoTitle, "field 'txtVideoTitle'", VideoTextView.class);
    target.txtCatName = Utils.findRequiredViewAsType(source, R.id.txtCatName, "field 'txtCatName'", VideoTextView.class);
    target.txtLikes = Utils.findRequiredViewAsType(source, R.id.txtLikes, "field 'txtLikes'", VideoTextView.class);
    target.txtViews = Utils.findRequiredViewAsType(source, R.id.txtViews, "field 'txtViews'", VideoTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecentVideoAdapter.VideoHolder target = this.target;
    // Calling unbind twice throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imvVideoThumb = null;
    target.txtVideoTitle = null;
    target.txtCatName = null;
    target.txtLikes = null;
    target.txtViews = null;
  }
}
