/*
 * Binds CommentsActivity's view fields to views found in its layout and routes send-button clicks
 * to onViewClicked; unbind reverses both. The single-argument constructor searches from the
 * window's decor view. Unbinding can happen only once: a second call throws.
 */
package com.pelvizo.videostatus.videosong.status.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvizo.videostatus.videosong.status.R;

public class CommentsActivity_ViewBinding implements Unbinder {
  private CommentsActivity target;

  /**
   * Kept separately so that unbind can detach the click listener after the activity's field has
   * been nulled.
   */
  private View chatSendButtonView;

  @UiThread
  public CommentsActivity_ViewBinding(CommentsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommentsActivity_ViewBinding(final CommentsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.recyclerViewComments = Utils.findRequiredViewAsType(source, R.id.recyclerViewComments, "field 'recyclerViewComments'", RecyclerView.class);
    target.progressBarLoad = Utils.findRequiredViewAsType(source, R.id.progressBarLoad, "field 'progressBarLoad'", ProgressBar.class);
    target.messageEdit = Utils.findRequiredViewAsType(source, R.id.messageEdit, "field 'messageEdit'", EditText.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.chatSendButton, "field 'chatSendButton' and method 'onViewClicked'");
    target.chatSendButton = Utils.castView(view, R.id.chatSendButton, "field 'chatSendButton'", ImageButton.class);
    chatSendButtonView = view;
    // Debounced, so a rapid double tap does not call onViewClicked twice and post the comment
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
    target.chatControls = Utils.findRequiredViewAsType(source, R.id.chatControls, "field 'chatControls'", LinearLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // These fields are null after this point, which is why the activity's network callbacks check
    // isDestroyed before touching views.
    target.recyclerViewComments = null;
    target.progressBarLoad = null;
    target.messageEdit = null;
    target.progressBar = null;
    target.chatSendButton = null;
    target.chatControls = null;
    target.toolbar = null;

    chatSendButtonView.setOnClickListener(null);
    chatSendButtonView = null;
  }
}
