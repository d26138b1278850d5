/*
 * Connects HomeActivity's annotated view fields to views found by id under a root view, and routes
 * clicks on the retry button to onViewClicked. The one-argument constructor uses the window's
 * decor view as that root. unbind clears every field and the retry listener; it may run once, and
 * a second call throws.
 */
package com.pelvizo.videostatus.videosong.status.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvizo.videostatus.videosong.status.R;
import com.pelvizo.videostatus.videosong.status.customs.VideoTextView;

public class HomeActivity_ViewBinding implements Unbinder {
    private HomeActivity target;

    private View btnTryAgainView;

    @UiThread
    public HomeActivity_ViewBinding(HomeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HomeActivity_ViewBinding(final HomeActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is absent or the view is not of the requested type. The
        // quoted text names the field in that error message.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.frameContainer = Utils.findRequiredViewAsType(source, R.id.frameContainer, "field 'frameContainer'", ViewPager.class);
        target.tabPages = Utils.findRequiredViewAsType(source, R.id.tabPages, "field 'tabPages'", TabLayout.class);
        target.navView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'navView'", NavigationView.class);
        target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
        view = Utils.findRequiredView(source, R.id.btnTryAgain, "field 'btnTryAgain' and method 'onViewClicked'");
        target.btnTryAgain = Utils.castView(view, R.id.btnTryAgain, "field 'btnTryAgain'", VideoTextView.class);
        // The retry view is kept so unbind can detach its listener.
        btnTryAgainView = view;
        // DebouncingOnClickListener ignores clicks that arrive before it re-enables itself, so a
        // quick double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked();
            }
        });
        target.relativeNoInternet = Utils.findRequiredViewAsType(source, R.id.relativeNoInternet, "field 'relativeNoInternet'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first is what makes a repeat call hit the exception above.
        this.target = null;

        target.toolbar = null;
        target.frameContainer = null;
        target.tabPages = null;
        target.navView = null;
        target.drawerLayout = null;
        target.btnTryAgain = null;
        target.relativeNoInternet = null;

        btnTryAgainView.setOnClickListener(null);
        btnTryAgainView = null;
    }
}
