/*
 * A player view that the host places on its own screen and drives by broadcast. Attaching
 * registers a receiver and detaching unregisters it, so only a player that is currently in a
 * window reacts. setCallback forwards each play event to the host.
 */
package com.lt.plugin.videotx;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.google.gson.Gson;
import com.lt.plugin.CallbackUtils;
import com.lt.plugin.ResultCallback;
import com.lt.plugin.videotx.model.PlayerSingleRequest;

/**
 * A player on the host's screen. While attached it plays what the broadcast "v_action_tx_player"
 * sends to its id.
 */
public class EmbeddedPlayer extends YmPlayerView {
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // v_action 1: play v_resource
            if (intent.getIntExtra("v_player_id", 0) == getId() && intent.getIntExtra("v_action", 0) == 1)
                playWithModel(new Gson().fromJson(intent.getStringExtra("v_resource"), PlayerSingleRequest.class).item);
        }
    };

    public EmbeddedPlayer(Context context) {
        super(context);
        hideExtraViews();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        IntentFilter filter = new IntentFilter("v_action_tx_player");
        // The receiver-export flag exists from API 33. RECEIVER_NOT_EXPORTED keeps out broadcasts
        // from other apps.
        if (Build.VERSION.SDK_INT >= 33)
            getContext().registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        else
            getContext().registerReceiver(receiver, filter);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregistering a receiver that was never registered throws, so this relies on attach
        // having run first.
        getContext().unregisterReceiver(receiver);
        super.onDetachedFromWindow();
    }

    /** Each play event goes to the callback as its number. */
    void setCallback(ResultCallback callback) {
        // Code 0 and keep true, so the host callback stays for later events.
        setVodPlayEventListener((event, param) -> CallbackUtils.send(0, "" + event, callback, true));
    }
}
