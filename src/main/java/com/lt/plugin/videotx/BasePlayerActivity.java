/*
 * Base for the player screens. onCreate inflates the subclass layout, finds its YmPlayerView and
 * registers itself for the view's back and full-screen-exit callbacks. It then parses the intent's
 * JSON with Gson and passes the result to the overload a subclass overrides.
 */
package com.lt.plugin.videotx;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.Gson;
import com.lt.plugin.R;
import com.lt.plugin.videotx.model.PlayerListRequest;
import com.lt.plugin.videotx.model.PlayerSingleRequest;
import com.tencent.liteav.demo.superplayer.SuperPlayerView;

/**
 * A player screen: shows the layout of getLayoutId() and hands the request in the intent
 * ("ym_data", a list when "ym_list" is true) to the matching onPlayerDataLoaded.
 */
public abstract class BasePlayerActivity extends Activity implements SuperPlayerView.OnSuperPlayerViewCallback {
    protected YmPlayerView playerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // The layout from getLayoutId must hold a YmPlayerView with id player, or the next line
        // fails.
        playerView = findViewById(R.id.player);
        playerView.setPlayerViewCallback(this);
        playerView.hideExtraViews();

        Intent intent = getIntent();
        String data = intent.getStringExtra("ym_data");
        // A missing ym_list reads as false. A missing ym_data makes Gson return null, and the
        // overload receives that null.
        if (intent.getBooleanExtra("ym_list", false))
            onPlayerDataLoaded(new Gson().fromJson(data, PlayerListRequest.class));
        else
            onPlayerDataLoaded(new Gson().fromJson(data, PlayerSingleRequest.class));
    }

    /**
     * Package-private, so subclasses must sit in this package.
     */
    abstract int getLayoutId();

    protected void onPlayerDataLoaded(PlayerListRequest request) {
    }

    protected void onPlayerDataLoaded(PlayerSingleRequest request) {
    }

    @Override
    public void onClickSmallReturnBtn() {
        // Reached from the back control in window mode; it closes the screen.
        finish();
    }

    @Override
    public void onStopFullScreenPlay() {
    }
}
