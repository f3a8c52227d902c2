package com.tencent.liteav.demo.superplayer.model;

import com.tencent.liteav.demo.superplayer.YmTxPlayer;

/**
 * Stand-in for the player SDK's renderer: it decodes no media. Asked to play a URL, it reports that
 * playback began (event 2004); the end event 2006 comes only from whoever drives the view.
 */
public class SuperPlayerImpl {
    private YmTxPlayer.PlayerListener listener;

    public void setPlayerListener(YmTxPlayer.PlayerListener listener) {
        this.listener = listener;
    }

    public void play(String url) {
        if (listener != null)
            listener.onPlayEvent(2004, null);
    }
}
