// Working replacement of com.linsea:universalvideoview, written for this app: a bar, built in code,
// with a play/pause button and a fullscreen toggle for a UniversalVideoView.
package com.universalvideoview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

public class UniversalMediaController extends LinearLayout {
    private final ImageButton playPause;
    private UniversalVideoView player;

    /**
     * Unlike the library's controller, this bar has no seek bar or time display, only the
     * play/pause and fullscreen buttons.
     */
    public UniversalMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.BOTTOM);
        playPause = button(android.R.drawable.ic_media_play);
        playPause.setOnClickListener(v -> {
            if (player.isPlaying()) player.pause();
            else player.start();
        });
        addView(new View(context), new LayoutParams(0, 0, 1));
        button(android.R.drawable.ic_menu_zoom).setOnClickListener(v -> player.setFullscreen(!player.isFullscreen()));
    }

    private ImageButton button(int icon) {
        ImageButton button = new ImageButton(getContext());
        button.setImageResource(icon);
        button.setBackgroundColor(0x66000000);
        addView(button);
        return button;
    }

    void setPlayer(UniversalVideoView player) {
        this.player = player;
    }

    void refresh() {
        playPause.setImageResource(player.isPlaying() ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
    }
}
