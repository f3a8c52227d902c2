/*
 * Plays a single item in its own activity, going straight to fullscreen unless the item asks to
 * keep its orientation. Both the small return button and leaving fullscreen finish the activity,
 * so there is no inline view to fall back to.
 */
package com.lt.plugin.videotx;

import com.lt.plugin.PluginUtils;
import com.lt.plugin.R;
import com.lt.plugin.videotx.model.PlayerSingleRequest;
import com.tencent.liteav.demo.superplayer.SuperPlayerDef;

public class PlayerSingleActivity extends BasePlayerActivity {
    @Override
    public void onClickSmallReturnBtn() {
        finish();
    }

    @Override
    public void onStopFullScreenPlay() {
        finish();
    }

    @Override
    protected void onPlayerDataLoaded(PlayerSingleRequest request) {
        PluginUtils.setupWindow(this);
        // Must run before shouldKeepOrientation, which reads the model that playWithModel stores.
        playerView.playWithModel(request.item);
        if (!playerView.shouldKeepOrientation())
            playerView.switchPlayMode(SuperPlayerDef.PlayerMode.FULLSCREEN);
    }


    @Override
    int getLayoutId() {
        return R.layout.txvideo_activity_single;
    }

}
