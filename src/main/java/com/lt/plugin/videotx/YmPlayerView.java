/*
 * Extends the player view so the plugin can react to playback. It registers itself as the
 * underlying player's listener, forwards each play event to an optional external listener, and
 * replays the current item on playback end when that item loops. It also reports fullscreen
 * switches and remembers the last model played, which shouldKeepOrientation reads. Two one-shot
 * helpers adjust the title size and hide extra controls.
 */
package com.lt.plugin.videotx;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.lt.plugin.R;
import com.lt.plugin.videotx.model.PlayerItem;
import com.tencent.liteav.demo.superplayer.SuperPlayerDef;
import com.tencent.liteav.demo.superplayer.SuperPlayerView;
import com.tencent.liteav.demo.superplayer.YmTxPlayer;
import com.tencent.liteav.demo.superplayer.model.SuperPlayerImpl;

public class YmPlayerView extends SuperPlayerView implements YmTxPlayer.PlayerListener {
    private YmTxPlayer.PlayerListener vodPlayEventListener;
    private PlayerItem model;
    private SwitchFullscreenListener switchFullscreenListener;

    public YmPlayerView(Context context) {
        super(context);
        initPlayer();
    }

    public YmPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPlayer();

    }

    public YmPlayerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPlayer();

    }

    /**
     * Shared by all three constructors. Events reach onPlayEvent only when the underlying player
     * is a SuperPlayerImpl.
     */
    private void initPlayer() {
        if (mSuperPlayer instanceof SuperPlayerImpl)
            ((SuperPlayerImpl) mSuperPlayer).setPlayerListener(this);
        this.setKeepScreenOn(true);
        setTitleStyle();
    }

    @Override
    protected void fullScreen(final boolean fullScreen) {
        // The base class switches the layout first, so the listener adjusts the window after the
        // view has already changed.
        super.fullScreen(fullScreen);
        if (switchFullscreenListener != null) {
            switchFullscreenListener.onFullScreenChanged(fullScreen);
        }
    }

    // 横向与竖向全屏切换事件
    public interface SwitchFullscreenListener {
        void onFullScreenChanged(boolean fullScreen);
    }

    public PlayerItem getModel() {
        return model;
    }

    public void setVodPlayEventListener(YmTxPlayer.PlayerListener vodPlayEventListener) {
        this.vodPlayEventListener = vodPlayEventListener;
    }

    /**
     * The external listener runs first, so if it starts another item (as the list activity does on
     * 2006), the loop check reads the newly stored model's flag, not the finished one's.
     */
    @Override
    public void onPlayEvent(int event, Bundle bundle) {
        if (this.vodPlayEventListener != null)
            this.vodPlayEventListener.onPlayEvent(event, bundle);
        // 点播单个视频播完后, 是否循环 (2006: playback ended)
        if (event == 2006 && model != null && model.loop)
            super.playWithModelNeedLicence(model);
    }

    @Override
    public void switchPlayMode(SuperPlayerDef.PlayerMode playMode) {
        super.switchPlayMode(playMode);

    }


    /**
     * The model is stored before playback starts so onPlayEvent and shouldKeepOrientation see it.
     */
    public void playWithModel(PlayerItem model) {
        this.model = model;
        super.playWithModelNeedLicence(model);
    }

    public void setSwitchFullscreenListener(SwitchFullscreenListener switchFullscreenListener) {
        this.switchFullscreenListener = switchFullscreenListener;
    }

    private boolean titleSizeSet = false;

    /**
     * Runs once from initPlayer. A later hideExtraViews call sets the title to 18 sp, overriding
     * this 16 sp.
     */
    void setTitleStyle() {
        if (titleSizeSet)
            return;
        View title = findViewById(R.id.superplayer_tv_title);
        if (title instanceof TextView)
            ((TextView) title).setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        titleSizeSet = true;
    }

    public boolean shouldKeepOrientation() {
        return model != null && model.keepOrientation;
    }

    private boolean viewsHidden = false;

    /**
     * Idempotent through viewsHidden; each control is skipped if the layout does not contain it.
     */
    void hideExtraViews() {
        if (viewsHidden)
            return;
        View view = findViewById(R.id.superplayer_iv_danmuku);
        if (view != null)
            view.setVisibility(GONE);
        view = findViewById(R.id.superplayer_iv_snapshot);
        if (view != null)
            view.setVisibility(GONE);
        view = findViewById(R.id.superplayer_ll_enable_accelerate);
        if (view != null)
            view.setVisibility(GONE);
        view = findViewById(R.id.superplayer_iv_sound_track);
        if (view != null)
            view.setVisibility(GONE);
        view = findViewById(R.id.superplayer_tv_title);
        if (view instanceof TextView)
            ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        viewsHidden = true;
    }
}
