// Working replacement of com.linsea:universalvideoview, written for this app: a SurfaceView that
// plays one video with MediaPlayer and reports start, pause, buffering and fullscreen changes.
package com.universalvideoview;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;

public class UniversalVideoView extends SurfaceView implements SurfaceHolder.Callback {
    private MediaPlayer player;
    private SurfaceHolder surface;
    private boolean prepared, startWhenPrepared, fullscreen;
    private UniversalMediaController controller;
    private VideoViewCallback callback;
    private MediaPlayer.OnPreparedListener preparedListener;
    private MediaPlayer.OnCompletionListener completionListener;

    /**
     * There is no onMeasure here, so the view keeps its laid-out size rather than fitting the
     * video's aspect ratio as the library's view does.
     */
    public UniversalVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
        setFocusable(true);
    }

    public void setMediaController(UniversalMediaController controller) {
        this.controller = controller;
        controller.setPlayer(this);
    }

    public void setVideoViewCallback(VideoViewCallback callback) {
        this.callback = callback;
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        preparedListener = listener;
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        completionListener = listener;
    }

    public void setVideoPath(String path) {
        setVideoURI(Uri.parse(path));
    }

    public void setVideoURI(Uri uri) {
        stopPlayback();
        player = new MediaPlayer();
        player.setOnPreparedListener(mp -> {
            prepared = true;
            if (callback != null) callback.onBufferingEnd(mp);
            if (preparedListener != null) preparedListener.onPrepared(mp);
            if (startWhenPrepared) start();
        });
        player.setOnCompletionListener(mp -> {
            refresh();
            if (completionListener != null) completionListener.onCompletion(mp);
        });
        player.setOnInfoListener((mp, what, extra) -> {
            if (callback != null && what == MediaPlayer.MEDIA_INFO_BUFFERING_START) callback.onBufferingStart(mp);
            if (callback != null && what == MediaPlayer.MEDIA_INFO_BUFFERING_END) callback.onBufferingEnd(mp);
            return false;
        });
        // Errors are only logged, as this view has no setOnErrorListener, unlike the library's.
        // Returning true also keeps MediaPlayer from calling the completion listener after an
        // error.
        player.setOnErrorListener((mp, what, extra) -> {
            Log.w("UniversalVideoView", "Playback error " + what + " for " + uri);
            return true;
        });
        try {
            player.setDataSource(getContext(), uri);
            if (surface != null) player.setDisplay(surface);
            player.prepareAsync();
            if (callback != null) callback.onBufferingStart(player);
        } catch (Exception e) {
            Log.w("UniversalVideoView", "Cannot open " + uri, e);
        }
    }

    public void start() {
        if (!prepared) {
            startWhenPrepared = true;
            return;
        }
        startWhenPrepared = false;
        player.start();
        if (callback != null) callback.onStart(player);
        refresh();
    }

    public void pause() {
        startWhenPrepared = false;
        if (isPlaying()) {
            player.pause();
            if (callback != null) callback.onPause(player);
        }
        refresh();
    }

    public boolean isPlaying() {
        return prepared && player.isPlaying();
    }

    public int getCurrentPosition() {
        return prepared ? player.getCurrentPosition() : 0;
    }

    /** -1 until the video is prepared. */
    public int getDuration() {
        return prepared ? player.getDuration() : -1;
    }

    public void stopPlayback() {
        if (player != null) {
            player.release();
            player = null;
        }
        prepared = startWhenPrepared = false;
        refresh();
    }

    public boolean isFullscreen() {
        return fullscreen;
    }

    /**
     * Unlike the library's view, which on fullscreen also turns the screen to landscape and
     * resizes itself, this only sets or clears the window's fullscreen flag and tells the
     * callback.
     */
    public void setFullscreen(boolean fullscreen) {
        this.fullscreen = fullscreen;
        if (getContext() instanceof Activity) {
            if (fullscreen) {
                ((Activity) getContext()).getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else {
                ((Activity) getContext()).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
        if (callback != null) callback.onScaleChange(fullscreen);
    }

    private void refresh() {
        if (controller != null) controller.refresh();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surface = holder;
        if (player != null) player.setDisplay(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surface = null;
        if (player != null) player.setDisplay(null);
    }

    public interface VideoViewCallback {
        void onScaleChange(boolean isFullscreen);

        void onPause(MediaPlayer mediaPlayer);

        void onStart(MediaPlayer mediaPlayer);

        void onBufferingStart(MediaPlayer mediaPlayer);

        void onBufferingEnd(MediaPlayer mediaPlayer);
    }
}
