/*
 * Wires LoginActivity's two sign-in buttons to its onViewClicked method and removes that wiring in
 * unbind. The one-argument constructor uses the activity's decor view as the root for lookups; the
 * two-argument one does the work against any given root. The clicked view is passed through so
 * onViewClicked can switch on its id. unbind may run only once, because it nulls target first and
 * a second call finds it null and throws.
 */
package com.pelvizo.videostatus.videosong.status.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvizo.videostatus.videosong.status.R;

/**
 * Sends clicks on the Facebook and Google buttons of LoginActivity to onViewClicked.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared in unbind; a null value marks the binding as already
   * released.
   */
  private LoginActivity target;

  private View btnFacebookView;
  private View btnGoogleView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails at bind time if the layout lacks btnFacebook, and names the method
    // that needed it in the error message.
    view = Utils.findRequiredView(source, R.id.btnFacebook, "method 'onViewClicked'");
    btnFacebookView = view;
    // DebouncingOnClickListener lets one of two rapid taps through, so a double tap does not start
    // two sign-ins.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnGoogle, "method 'onViewClicked'");
    btnGoogleView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listeners stops the buttons from holding the activity through these anonymous
    // classes after unbind.
    btnFacebookView.setOnClickListener(null);
    btnFacebookView = null;
    btnGoogleView.setOnClickListener(null);
    btnGoogleView = null;
  }
}
