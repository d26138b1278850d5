/*
 * Connects UploadVideoActivity to its layout. The constructor looks up ten views by id and stores
 * them in the activity's fields. Five of those views get a click listener that forwards to
 * onViewClicked, and they are also kept here so unbind can remove the listeners after it nulls the
 * activity's fields. unbind may run only once.
 */
package com.pelvizo.videostatus.videosong.status.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvizo.videostatus.videosong.status.R;
import com.pelvizo.videostatus.videosong.status.customs.VideoTextView;

public class UploadVideoActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null means the bindings are already gone.
   */
  private UploadVideoActivity target;

  /**
   * The five views that got click listeners, held only so unbind can remove those listeners.
   */
  private View btnPostClickView;
  private View txtPickVideoClickView;
  private View imbtnPickVideoClickView;
  private View txtPickThumbClickView;
  private View imbtnPickThumbClickView;

  @UiThread
  public UploadVideoActivity_ViewBinding(UploadVideoActivity target) {
    // Uses the activity window's decor view as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UploadVideoActivity_ViewBinding(final UploadVideoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView and findRequiredViewAsType throw if the id is absent. The description
    // string names the field in that message.
    target.edtTitle = Utils.findRequiredViewAsType(source, R.id.edtTitle, "field 'edtTitle'", TextInputEditText.class);
    target.spCategory = Utils.findRequiredViewAsType(source, R.id.spCategory, "field 'spCategory'", Spinner.class);
    target.edtDescription = Utils.findRequiredViewAsType(source, R.id.edtDescription, "field 'edtDescription'", TextInputEditText.class);
    // For the clicked views, findRequiredView returns a plain View and castView then checks its
    // type. The plain View is kept for the listener and for unbind.
    view = Utils.findRequiredView(source, R.id.btnPost, "field 'btnPost' and method 'onViewClicked'");
    target.btnPost = Utils.castView(view, R.id.btnPost, "field 'btnPost'", Button.class);
    btnPostClickView = view;
    // DebouncingOnClickListener ignores clicks that arrive in rapid succession. doClick passes on
    // the clicked view, and onViewClicked switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.txtPickVideo, "field 'txtPickVideo' and method 'onViewClicked'");
    target.txtPickVideo = Utils.castView(view, R.id.txtPickVideo, "field 'txtPickVideo'", VideoTextView.class);
    txtPickVideoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.spVideoType = Utils.findRequiredViewAsType(source, R.id.spVideoType, "field 'spVideoType'", Spinner.class);
    view = Utils.findRequiredView(source, R.id.imbtnPickVideo, "field 'imbtnPickVideo' and method 'onViewClicked'");
    target.imbtnPickVideo = Utils.castView(view, R.id.imbtnPickVideo, "field 'imbtnPickVideo'", ImageButton.class);
    imbtnPickVideoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.txtPickThumb, "field 'txtPickThumb' and method 'onViewClicked'");
    target.txtPickThumb = Utils.castView(view, R.id.txtPickThumb, "field 'txtPickThumb'", VideoTextView.class);
    txtPickThumbClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.imbtnPickThumb, "field 'imbtnPickThumb' and method 'onViewClicked'");
    target.imbtnPickThumb = Utils.castView(view, R.id.imbtnPickThumb, "field 'imbtnPickThumb'", ImageButton.class);
    imbtnPickThumbClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UploadVideoActivity target = this.target;
    // A second unbind finds target null and throws, so the activity must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity's bound fields are null, which is why its callbacks check
    // isDestroyed before touching views.
    target.edtTitle = null;
    target.spCategory = null;
    target.edtDescription = null;
    target.btnPost = null;
    target.txtPickVideo = null;
    target.spVideoType = null;
    target.imbtnPickVideo = null;
    target.toolbar = null;
    target.txtPickThumb = null;
    target.imbtnPickThumb = null;

    // Each listener refers to the activity, so removing the listeners drops those references from
    // views that may outlive it.
    btnPostClickView.setOnClickListener(null);
    btnPostClickView = null;
    txtPickVideoClickView.setOnClickListener(null);
    txtPickVideoClickView = null;
    imbtnPickVideoClickView.setOnClickListener(null);
    imbtnPickVideoClickView = null;
    txtPickThumbClickView.setOnClickListener(null);
    txtPickThumbClickView = null;
    imbtnPickThumbClickView.setOnClickListener(null);
    imbtnPickThumbClickView = null;
  }
}
