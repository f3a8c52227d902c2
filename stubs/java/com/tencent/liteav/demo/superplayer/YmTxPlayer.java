package com.tencent.liteav.demo.superplayer;

import android.os.Bundle;

/**
 * Stand-in for the player SDK's play event types.
 */
public interface YmTxPlayer {
    interface PlayerListener {
        void onPlayEvent(int event, Bundle param);
    }
}
