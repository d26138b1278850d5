/*
 * Connects a MyVideoAdapter.MyVideoHolder to the views of its row. The constructor looks up seven
 * views by id in the row and stores them into the holder's fields, and unbind later sets those
 * same fields back to null. The binding keeps the holder in target between the two calls, so
 * unbind can run only once per binding.
 */
package com.pelvizo.videostatus.videosong.status.adapaters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvizo.videostatus.videosong.status.R;
import com.pelvizo.videostatus.videosong.status.customs.VideoTextView;

public class MyVideoAdapter$MyVideoHolder_ViewBinding implements Unbinder {
  private MyVideoAdapter.MyVideoHolder target;

  /**
   * Each lookup throws IllegalStateException, naming the field in its quoted text, when the id is
   * missing from source or the view has a different type.
   */
  @UiThread
  public MyVideoAdapter$MyVideoHolder_ViewBinding(MyVideoAdapter.MyVideoHolder target, View source) {
    this.target = target;

    target.imvVideoThumb = Utils.findRequiredViewAsType(source, R.id.imvVideoThumb, "field 'imvVideoThumb'", ImageView.class);
    target.txtVideoTitle = Utils.findRequiredViewAsType(source, R.id.txtVideoTitle, "field 'txtVideoTitle'", VideoTextView.class);
    target.txtCatName = Utils.findRequiredViewAsType(source, R.id.txtCatName, "field 'txtCatName'", VideoTextView.class);
    target.imgtnStatus = Utils.findRequiredViewAsType(source, R.id.imgtnStatus, "field 'imgtnStatus'", ImageButton.class);
    target.imgtnDelete = Utils.findRequiredViewAsType(source, R.id.imgtnDelete, "field 'imgtnDelete'", ImageButton.class);
    target.txtLikes = Utils.findRequiredViewAsType(source, R.id.txtLikes, "field 'txtLikes'", VideoTextView.class);
    target.txtComments = Utils.findRequiredViewAsType(source, R.id.txtComments, "field 'txtComments'", VideoTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyVideoAdapter.MyVideoHolder target = this.target;
    // A second unbind finds target null and fails rather than clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imvVideoThumb = null;
    target.txtVideoTitle = null;
    target.txtCatName = null;
    target.imgtnStatus = null;
    target.imgtnDelete = null;
    target.txtLikes = null;
    target.txtComments = null;
  }
}
