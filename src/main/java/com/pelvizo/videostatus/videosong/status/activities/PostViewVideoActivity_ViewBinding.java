/*
 * Connects PostViewVideoActivity's view fields to the views of its layout, and sends clicks on
 * twelve of those views to the activity's onViewClicked method. The constructor looks up each view
 * by id in a source view, casts it to the field's type and stores it on the activity. A view that
 * also takes clicks is kept in one of the twelve View fields here, so unbind can later detach its
 * listener. unbind nulls all 29 activity fields and removes the twelve listeners. It may run only
 * once, and a second call throws.
 */
package com.pelvizo.videostatus.videosong.status.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;
import com.pelvizo.videostatus.videosong.status.R;
import com.pelvizo.videostatus.videosong.status.customs.VideoTextView;
import com.universalvideoview.UniversalMediaController;
import com.universalvideoview.UniversalVideoView;

public class PostViewVideoActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled. It is set in the constructor and set to null by
     * unbind, which is how a second unbind is detected.
     */
    private PostViewVideoActivity target;

    /**
     * Each of these twelve fields keeps one view that got a click listener in the constructor, so
     * that unbind can remove that listener. Each is set in the same step as the matching activity
     * field.
     */
    private View view2131296599;
    private View view2131296595;
    private View view2131296409;
    private View view2131296415;
    private View view2131296410;
    private View view2131296413;
    private View view2131296412;
    private View view2131296411;
    private View view2131296414;
    private View view2131296602;
    private View view2131296437;
    private View view2131296594;

    /**
     * Binds against the activity window's decor view, so every lookup searches the whole window.
     * The content view must already be set, or the required lookups fail.
     */
    @UiThread
    public PostViewVideoActivity_ViewBinding(PostViewVideoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Binds against any view that contains the layout. Lookups run top to bottom, and the first
     * missing or wrongly typed view stops the constructor with an exception, leaving the fields
     * set so far on the activity.
     */
    @UiThread
    public PostViewVideoActivity_ViewBinding(final PostViewVideoActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws IllegalStateException when the id is not found or the view
        // is not of the given class. The quoted text names the field in that message.
        target.mVideoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'mVideoView'", UniversalVideoView.class);
        target.mMediaController = Utils.findRequiredViewAsType(source, R.id.media_controller, "field 'mMediaController'", UniversalMediaController.class);
        target.mVideoLayout = Utils.findRequiredViewAsType(source, R.id.video_layout, "field 'mVideoLayout'", FrameLayout.class);
        target.txtVideoTitle = Utils.findRequiredViewAsType(source, R.id.txtVideoTitle, "field 'txtVideoTitle'", VideoTextView.class);
        // Clickable views are found and cast in two steps because the same view is needed both as
        // the field value and as the click source. The description names both the field and
        // onViewClicked, so a failed lookup points at both.
        view = Utils.findRequiredView(source, R.id.txtCatName, "field 'txtCatName' and method 'onViewClicked'");
        target.txtCatName = Utils.castView(view, R.id.txtCatName, "field 'txtCatName'", VideoTextView.class);
        // The view is saved before its listener is attached, so that unbind can later detach it.
        view2131296594 = view;
        // ButterKnife's DebouncingOnClickListener drops clicks that come before its posted
        // re-enable runs, so a quick double tap reaches doClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The listener uses the final constructor parameter, not this.target, so it keeps
                // reaching the activity even after unbind nulls the field. That is why unbind
                // clears each listener as well. The clicked view is passed on as the argument, so
                // the one onViewClicked method receives whichever view was tapped.
                target.onViewClicked(p0);
            }
        });
        target.txtViews = Utils.findRequiredViewAsType(source, R.id.txtViews, "field 'txtViews'", VideoTextView.class);
        view = Utils.findRequiredView(source, R.id.txtLikes, "field 'txtLikes' and method 'onViewClicked'");
        target.txtLikes = Utils.castView(view, R.id.txtLikes, "field 'txtLikes'", VideoTextView.class);
        view2131296599 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.txtComments, "field 'txtComments' and method 'onViewClicked'");
        target.txtComments = Utils.castView(view, R.id.txtComments, "field 'txtComments'", VideoTextView.class);
        view2131296595 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.imgbtnDownload, "field 'imgbtnDownload' and method 'onViewClicked'");
        target.imgbtnDownload = Utils.castView(view, R.id.imgbtnDownload, "field 'imgbtnDownload'", ImageButton.class);
        view2131296409 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.txtPercetange = Utils.findRequiredViewAsType(source, R.id.txtPercetange, "field 'txtPercetange'", TextView.class);
        target.downloadProgress = Utils.findRequiredViewAsType(source, R.id.downloadProgress, "field 'downloadProgress'", ProgressBar.class);
        view = Utils.findRequiredView(source, R.id.imgbtnWhatsapp, "field 'imgbtnWhatsapp' and method 'onViewClicked'");
        target.imgbtnWhatsapp = Utils.castView(view, R.id.imgbtnWhatsapp, "field 'imgbtnWhatsapp'", ImageButton.class);
        view2131296415 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.imgbtnFacebook, "field 'imgbtnFacebook' and method 'onViewClicked'");
        target.imgbtnFacebook = Utils.castView(view, R.id.imgbtnFacebook, "field 'imgbtnFacebook'", ImageButton.class);
        view2131296410 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.imgbtnMessenger, "field 'imgbtnMessenger' and method 'onViewClicked'");
        target.imgbtnMessenger = Utils.castView(view, R.id.imgbtnMessenger, "field 'imgbtnMessenger'", ImageButton.class);
        view2131296413 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.imgbtnInstagram, "field 'imgbtnInstagram' and method 'onViewClicked'");
        target.imgbtnInstagram = Utils.castView(view, R.id.imgbtnInstagram, "field 'imgbtnInstagram'", ImageButton.class);
        view2131296412 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.imgbtnHike, "field 'imgbtnHike' and method 'onViewClicked'");
        target.imgbtnHike = Utils.castView(view, R.id.imgbtnHike, "field 'imgbtnHike'", ImageButton.class);
        view2131296411 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.imgbtnMore, "field 'imgbtnMore' and method 'onViewClicked'");
        target.imgbtnMore = Utils.castView(view, R.id.imgbtnMore, "field 'imgbtnMore'", ImageButton.class);
        view2131296414 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views from here on that get no listener are only stored. They have no matching View
        // field in this class and need nothing but nulling in unbind.
        target.recyclerViewRecents = Utils.findRequiredViewAsType(source, R.id.recyclerViewRecents, "field 'recyclerViewRecents'", RecyclerView.class);
        target.mBottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'mBottomLayout'", LinearLayout.class);
        target.imvVideoThumb = Utils.findRequiredViewAsType(source, R.id.imvVideoThumb, "field 'imvVideoThumb'", ImageView.class);
        target.pbBeforeVideo = Utils.findRequiredViewAsType(source, R.id.pbBeforeVideo, "field 'pbBeforeVideo'", ProgressBar.class);
        target.relativeDownload = Utils.findRequiredViewAsType(source, R.id.relativeDownload, "field 'relativeDownload'", RelativeLayout.class);
        target.txtMoreAppLike = Utils.findRequiredViewAsType(source, R.id.txtMoreAppLike, "field 'txtMoreAppLike'", VideoTextView.class);
        target.imvMoreAppOne = Utils.findRequiredViewAsType(source, R.id.imvMoreAppOne, "field 'imvMoreAppOne'", ImageView.class);
        target.txtMoreAppOne = Utils.findRequiredViewAsType(source, R.id.txtMoreAppOne, "field 'txtMoreAppOne'", VideoTextView.class);
        view = Utils.findRequiredView(source, R.id.txtMoreApps, "field 'txtMoreApps' and method 'onViewClicked'");
        target.txtMoreApps = Utils.castView(view, R.id.txtMoreApps, "field 'txtMoreApps'", VideoTextView.class);
        view2131296602 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layoutMoreAppOne, "field 'layoutMoreAppOne' and method 'onViewClicked'");
        target.layoutMoreAppOne = Utils.castView(view, R.id.layoutMoreAppOne, "field 'layoutMoreAppOne'", LinearLayout.class);
        view2131296437 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The field adContainer is filled from the banner_container id. The names differ, so
        // renaming either side means editing this line rather than relying on matching names.
        target.adContainer = Utils.findRequiredViewAsType(source, R.id.banner_container, "field 'adContainer'", LinearLayout.class);
        target.mAdView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'mAdView'", AdView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied to a local and the field is nulled before any clearing. A second
        // call then finds null and throws at once instead of clearing twice.
        PostViewVideoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the 29 activity fields drops the activity's references to its views. Code that
        // reads them after unbind gets null.
        target.mVideoView = null;
        target.mMediaController = null;
        target.mVideoLayout = null;
        target.txtVideoTitle = null;
        target.txtCatName = null;
        target.txtViews = null;
        target.txtLikes = null;
        target.txtComments = null;
        target.imgbtnDownload = null;
        target.txtPercetange = null;
        target.downloadProgress = null;
        target.imgbtnWhatsapp = null;
        target.imgbtnFacebook = null;
        target.imgbtnMessenger = null;
        target.imgbtnInstagram = null;
        target.imgbtnHike = null;
        target.imgbtnMore = null;
        target.recyclerViewRecents = null;
        target.mBottomLayout = null;
        target.imvVideoThumb = null;
        target.pbBeforeVideo = null;
        target.relativeDownload = null;
        target.txtMoreAppLike = null;
        target.imvMoreAppOne = null;
        target.txtMoreAppOne = null;
        target.txtMoreApps = null;
        target.layoutMoreAppOne = null;
        target.adContainer = null;
        target.mAdView = null;

        // Each listener is removed before its field is nulled. The order differs from the binding
        // order, but each of the twelve clickable views is covered, ending with the txtCatName
        // view.
        view2131296599.setOnClickListener(null);
        view2131296599 = null;
        view2131296595.setOnClickListener(null);
        view2131296595 = null;
        view2131296409.setOnClickListener(null);
        view2131296409 = null;
        view2131296415.setOnClickListener(null);
        view2131296415 = null;
        view2131296410.setOnClickListener(null);
        view2131296410 = null;
        view2131296413.setOnClickListener(null);
        view2131296413 = null;
        view2131296412.setOnClickListener(null);
        view2131296412 = null;
        view2131296411.setOnClickListener(null);
        view2131296411 = null;
        view2131296414.setOnClickListener(null);
        view2131296414 = null;
        view2131296602.setOnClickListener(null);
        view2131296602 = null;
        view2131296437.setOnClickListener(null);
        view2131296437 = null;
        view2131296594.setOnClickListener(null);
        view2131296594 = null;
    }
}
