/*
 * Binds the exit dialog's exit and rate-us buttons to ExitDialogFragment fields and sends both
 * clicks to its single onViewClicked, which must tell them apart by the clicked view. unbind nulls
 * the fields, removes both click listeners, and works only once.
 */
package com.pelvizo.videostatus.videosong.status.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvizo.videostatus.videosong.status.R;
import com.pelvizo.videostatus.videosong.status.customs.VideoButton;

public class ExitDialogFragment_ViewBinding implements Unbinder {
    private ExitDialogFragment target;

    /**
     * The bound views are kept here, not read back from the fragment, so unbind can still detach
     * their listeners after the fragment's fields are nulled.
     */
    private View view2131296310;
    private View view2131296313;

    @UiThread
    public ExitDialogFragment_ViewBinding(final ExitDialogFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.btnExit, "field 'btnExit' and method 'onViewClicked'");
        target.btnExit = Utils.castView(view, R.id.btnExit, "field 'btnExit'", VideoButton.class);
        view2131296310 = view;
        // DebouncingOnClickListener ignores further debounced clicks until the main thread
        // re-enables them, so a quick double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnRateUs, "field 'btnRateUs' and method 'onViewClicked'");
        target.btnRateUs = Utils.castView(view, R.id.btnRateUs, "field 'btnRateUs'", VideoButton.class);
        view2131296313 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ExitDialogFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target first makes a repeated unbind throw rather than touch
        // already-cleared views.
        this.target = null;

        target.btnExit = null;
        target.btnRateUs = null;

        // Removing the listeners drops the anonymous classes, which hold the final target
        // reference, so the views no longer keep the fragment reachable.
        view2131296310.setOnClickListener(null);
        view2131296310 = null;
        view2131296313.setOnClickListener(null);
        view2131296313 = null;
    }
}
