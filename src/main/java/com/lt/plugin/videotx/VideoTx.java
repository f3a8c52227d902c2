/*
 * Bridges plugin calls to the video player. addPlayer embeds a player view at a dp-given rectangle
 * and returns its generated id. play either broadcasts to such an embedded player by id or opens
 * PlayerSingleActivity, playList opens PlayerListActivity, and removePlayer drops an embedded view
 * by id. Every entry except removePlayer first passes checkLicence, which requests the licence
 * once per instance and afterwards blocks calls when it has failed.
 */
package com.lt.plugin.videotx;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.AbsoluteLayout;

import com.lt.plugin.BaseActivity;
import com.lt.plugin.CallbackUtils;
import com.lt.plugin.IPlugin;
import com.lt.plugin.PluginUtils;
import com.lt.plugin.R;
import com.lt.plugin.ResultCallback;
import com.tencent.liteav.demo.superplayer.SuperPlayerGlobalConfig;
import com.tencent.rtmp.TXLiveBase;
import com.tencent.rtmp.TXLiveBaseListener;

import org.json.JSONObject;

/**
 * 腾讯视频 跨平台插件，不支持浮窗
 */
public class VideoTx implements IPlugin {
    /**
     * Static, so ids keep increasing across plugin instances; the pre-increment makes the first id
     * 1, which is why removePlayer ignores ids below 1.
     */
    private static int nextPlayerId = 0;
    private String licenceError = null;

    public void addPlayer(JSONObject data, BaseActivity activity, ResultCallback callback) {
        if (checkLicence(activity, callback))
            return;
        int top = data.optInt("top", 0);
        int left = data.optInt("left", 0);
        int width = data.optInt("width", -1);
        int height = data.optInt("height", -1);
        // Non-positive offsets become 0 and positive ones are converted from dp. For sizes, a
        // missing or negative value fills the parent, 0 stays 0, and width 100 at density 2.0
        // becomes 200 px.
        if (top > 0)
            top = dpToPx(activity, top);
        else
            top = 0;
        if (left > 0)
            left = dpToPx(activity, left);
        else
            left = 0;
        if (width > 0)
            width = dpToPx(activity, width);
        else if (width < 0)
            width = AbsoluteLayout.LayoutParams.FILL_PARENT;
        if (height > 0)
            height = dpToPx(activity, height);
        else if (height < 0)
            height = AbsoluteLayout.LayoutParams.FILL_PARENT;

        AbsoluteLayout.LayoutParams layout = new AbsoluteLayout.LayoutParams(width, height, left, top);
        EmbeddedPlayer player = new EmbeddedPlayer(activity);
        activity.addPluginView(player, layout);
        player.setId(++nextPlayerId);

        // The id is sent back as a string with code 0, the same value just given to the view.
        CallbackUtils.send(0, "" + nextPlayerId, callback, true);

        // Only when "e" is true is the callback also handed to the player, after the id has been
        // sent.
        if (data.optBoolean("e", false))
            player.setCallback(callback);
    }

    public void play(JSONObject data, BaseActivity activity, ResultCallback callback) {
        if (checkLicence(activity, callback))
            return;
        int playerId = data.optInt("playerId", 0);
        // A positive id targets an embedded player through a broadcast carrying action 1 and the
        // whole JSON; otherwise a full-screen single-item activity is launched with ym_list false.
        if (playerId > 0) {
            Intent intent = buildPlayerIntent(playerId);
            intent.putExtra("v_action", 1);
            intent.putExtra("v_resource", data.toString());
            activity.sendBroadcast(intent);
        } else {
            Intent intent = new Intent(activity, PlayerSingleActivity.class);
            intent.putExtra("ym_data", data.toString());
            intent.putExtra("ym_list", false);
            activity.startActivity(intent);
        }
    }

    public void playList(JSONObject data, BaseActivity activity, ResultCallback callback) {
        if (checkLicence(activity, callback))
            return;
        Intent intent = new Intent(activity, PlayerListActivity.class);
        intent.putExtra("ym_data", data.toString());
        intent.putExtra("ym_list", true);
        activity.startActivity(intent);
    }

    public void removePlayer(JSONObject data, BaseActivity activity, ResultCallback callback) {
        // Reads the id under key "p", while play reads it under "playerId".
        int playerId = data.optInt("p", 0);
        if (playerId < 1)
            return;
        activity.removePluginView(playerId);
    }

    {
        // Instance initializer, so the float window is disabled globally whenever a VideoTx is
        // constructed, before any of its methods run.
        SuperPlayerGlobalConfig.getInstance().enableFloatWindow = false;
    }

    private boolean licenceFailed = false;
    private boolean licenceRequested = false;
    /**
     * Returns true when the caller must abort. The first call with both config strings present
     * registers the listener, requests the licence and returns false, so it proceeds before the
     * result arrives. Later calls return false until the listener records a nonzero result; after
     * that, every call shows the stored error. Missing config fails permanently without making a
     * request.
     */
    private synchronized boolean checkLicence(BaseActivity activity, ResultCallback callback){
        if (licenceFailed){
            PluginUtils.showToast(activity, licenceError);
            return true;
        }
        if (licenceRequested)
            return false;

        String licenceUrl = activity.getString(R.string.p_video_tx_url);
        String key = activity.getString(R.string.p_video_tx_key);

        if(TextUtils.isEmpty(licenceUrl) || TextUtils.isEmpty(key)) {
            licenceFailed = true;
            licenceError = "缺少 Licence 配置";
            PluginUtils.showToast(activity, licenceError);
            return true;
        }


        TXLiveBase.setListener(new TXLiveBaseListener(){
            @Override
            public synchronized void onLicenceLoaded(int result, String reason) {
                Log.i("YM-TxVideo", "onLicenceLoaded: result:"+result+", reason:"+reason);
                licenceFailed = result != 0;
                if(licenceFailed) {
                    licenceError = "Licence " + result + ": " + reason;
                }
            }
        });
        TXLiveBase.getInstance().setLicence(activity.getApplicationContext(), licenceUrl, key);
        licenceRequested = true;
        return false;
    }


    private Intent buildPlayerIntent(int playerId){
        Intent intent = new Intent("v_action_tx_player");
        intent.putExtra("v_player_id", playerId);
        return intent;
    }


    private static int dpToPx(Context context, float dp) {
        // Adding 0.5 rounds to the nearest pixel: 11 dp at density 1.5 gives 16.5 + 0.5 = 17 px.
        return (int)(dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
