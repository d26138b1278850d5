/*
 * Binds the seven view fields of a VideoAdapter.VideoHolder to child views of its row layout, and
 * clears them again. The constructor finds each view in source by its id and casts it to the
 * field's type. The quoted field name is used in ButterKnife's error when a required id is missing
 * from the layout. unbind drops the holder reference before it nulls the holder's fields.
 */
package com.pelvizo.videostatus.videosong.status.adapaters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvizo.videostatus.videosong.status.R;
import com.pelvizo.videostatus.videosong.status.customs.VideoTextView;

public class VideoAdapter$VideoHolder_ViewBinding implements Unbinder {
  private VideoAdapter.VideoHolder target;

  @UiThread
  public VideoAdapter$VideoHolder_ViewBinding(VideoAdapter.VideoHolder target, View source) {
    // Kept so that unbind can reach the same holder; a null here marks the bindings as already
    // cleared.
    this.target = target;

    target.imvVideoThumb = Utils.findRequiredViewAsType(source, R.id.imvVideoThumb, "field 'imvVideoThumb'", ImageView.class);
    target.txtCatName = Utils.findRequiredViewAsType(source, R.id.txtCatName, "field 'txtCatName'", VideoTextView.class);
    target.txtVideoTitle = Utils.findRequiredViewAsType(source, R.id.txtVideoTitle, "field 'txtVideoTitle'", VideoTextView.class);
    target.txtLikes = Utils.findRequiredViewAsType(source, R.id.txtLikes, "field 'txtLikes'", VideoTextView.class);
    target.txtComments = Utils.findRequiredViewAsType(source, R.id.txtComments, "field 'txtComments'", VideoTextView.class);
    target.txtViews = Utils.findRequiredViewAsType(source, R.id.txtViews, "field 'txtViews'", VideoTextView.class);
    target.videoView = Utils.findRequiredViewAsType(source, R.id.videoItem, "field 'videoView'", VideoView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoAdapter.VideoHolder target = this.target;
    // A second unbind finds target null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imvVideoThumb = null;
    target.txtCatName = null;
    target.txtVideoTitle = null;
    target.txtLikes = null;
    target.txtComments = null;
    target.txtViews = null;
    target.videoView = null;
  }
}
