/*
 * Player view whose back control leaves full screen before it reaches onClickSmallReturnBtn.
 * switchPlayMode ignores the current mode, sets the orientation and calls onStopFullScreenPlay on
 * return to window. Play only sets the title and passes the URL on.
 */
package com.tencent.liteav.demo.superplayer;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lt.plugin.R;
import com.tencent.liteav.demo.superplayer.model.SuperPlayerImpl;

/**
 * Stand-in for the player SDK's view: a title, a back control, a full-screen control and the
 * window / full-screen modes, over the renderer's stand-in.
 */
public class SuperPlayerView extends FrameLayout {
    protected SuperPlayerImpl mSuperPlayer;
    private SuperPlayerDef.PlayerMode playMode = SuperPlayerDef.PlayerMode.WINDOW;
    private OnSuperPlayerViewCallback callback;

    public SuperPlayerView(Context context) {
        this(context, null);
    }

    public SuperPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SuperPlayerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflate(context, R.layout.superplayer_view, this);
        mSuperPlayer = new SuperPlayerImpl();
        findViewById(R.id.superplayer_iv_back).setOnClickListener(v -> {
            if (playMode == SuperPlayerDef.PlayerMode.FULLSCREEN)
                switchPlayMode(SuperPlayerDef.PlayerMode.WINDOW);
            else if (callback != null)
                callback.onClickSmallReturnBtn();
        });
        findViewById(R.id.superplayer_iv_fullscreen).setOnClickListener(v -> switchPlayMode(SuperPlayerDef.PlayerMode.FULLSCREEN));
    }

    public void playWithModelNeedLicence(SuperPlayerModel model) {
        ((TextView) findViewById(R.id.superplayer_tv_title)).setText(model.title);
        mSuperPlayer.play(model.url);
    }

    public void switchPlayMode(SuperPlayerDef.PlayerMode mode) {
        if (mode == playMode)
            return;
        playMode = mode;
        fullScreen(mode == SuperPlayerDef.PlayerMode.FULLSCREEN);
        if (mode == SuperPlayerDef.PlayerMode.WINDOW && callback != null)
            callback.onStopFullScreenPlay();
    }

    /** Turns the activity to landscape for full screen, and back. */
    protected void fullScreen(boolean fullScreen) {
        ((Activity) getContext()).setRequestedOrientation(fullScreen ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public void setPlayerViewCallback(OnSuperPlayerViewCallback callback) {
        this.callback = callback;
    }

    public interface OnSuperPlayerViewCallback {
        void onStopFullScreenPlay();

        void onClickSmallReturnBtn();
    }
}
