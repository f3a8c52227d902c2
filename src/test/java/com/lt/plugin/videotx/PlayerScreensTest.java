/*
 * Checks the screens that play and playList start. Each test calls VideoTx from a host screen past
 * the licence check, opens the started activity with its intent and drives that activity's player
 * view. End events 2006 are fed by hand to step through a list, and switchPlayMode is called
 * directly to test the window flags.
 */
package com.lt.plugin.videotx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lt.plugin.BaseActivity;
import com.lt.plugin.R;
import com.lt.plugin.ResultCallback;
import com.tencent.liteav.demo.superplayer.SuperPlayerDef;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** The screens that play and playList open. */
@RunWith(RobolectricTestRunner.class)
public class PlayerScreensTest {
    /**
     * Two items: the first has a description and the second an empty one, so the tests can check
     * that a row hides an empty desc.
     */
    private static final String ITEMS = "[{\"title\":\"One\",\"desc\":\"first\"},{\"title\":\"Two\",\"desc\":\"\"}]";

    /** Calls the method from the host's screen and opens the screen it starts. */
    private static <T extends Activity> T open(String method, String json, Class<T> screen) throws Exception {
        // A new host per call, so getNextStartedActivity below sees only the screen this call
        // started.
        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        // The VideoTx from behindLicenceCheck lets the call past the licence gate. Its callback
        // messages go into a throwaway list.
        VideoTx.class.getMethod(method, JSONObject.class, BaseActivity.class, ResultCallback.class)
                .invoke(VideoTxTest.behindLicenceCheck(), new JSONObject(json), host, VideoTxTest.into(new ArrayList<>()));
        // If the call started nothing, this is null, and the next line fails with a
        // NullPointerException rather than an assertion.
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        // Building the screen from the started intent hands it ym_data and ym_list. idle() then
        // runs posted work such as the list's layout.
        T activity = Robolectric.buildActivity(screen, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void playWithoutPlayerIdOpensSingleScreenInFullScreenUnlessKeepOrientation() throws Exception {
        // With no playerId in the JSON, play opens a screen, and the item's title reaches the
        // player view's model.
        PlayerSingleActivity full = open("play", "{\"item\":{\"title\":\"A\"}}", PlayerSingleActivity.class);
        assertEquals("A", full.playerView.getModel().title);
        // Without keepOrientation the screen asks for landscape. With it, the orientation is never
        // set and stays UNSPECIFIED.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, full.getRequestedOrientation());
        // In both cases one click on the back control is expected to finish the screen.
        full.findViewById(R.id.superplayer_iv_back).performClick();
        assertTrue(full.isFinishing());

        PlayerSingleActivity kept = open("play", "{\"item\":{\"title\":\"A\",\"keepOrientation\":true}}", PlayerSingleActivity.class);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, kept.getRequestedOrientation());
        kept.findViewById(R.id.superplayer_iv_back).performClick();
        assertTrue(kept.isFinishing());
    }

    /**
     * getChildAt sees only laid-out rows, so callers need the screen set up and the looper idled
     * first. With both rows on screen, the child index matches the item index.
     */
    private static View row(PlayerListActivity activity, int index) {
        return ((RecyclerView) activity.findViewById(R.id.list)).getChildAt(index);
    }

    private static int titleColor(PlayerListActivity activity, int index) {
        return ((TextView) row(activity, index).findViewById(R.id.title)).getCurrentTextColor();
    }

    @Test
    public void playListShowsRowsAndMovesThroughItems() throws Exception {
        // playDefaultIndex 1 starts on the second item, Two. loop is on for the end-of-item checks
        // below.
        PlayerListActivity activity = open("playList", "{\"list\":{\"title\":\"Mine\",\"loop\":true,\"playDefaultIndex\":1,\"items\":" + ITEMS + "}}", PlayerListActivity.class);
        int on = activity.getResources().getColor(R.color.txvideo_title_on);
        assertEquals("Mine", ((TextView) activity.findViewById(R.id.list_title)).getText().toString());
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.list)).getChildCount());
        // Row 0 has the desc first, so its desc shows. Row 1's empty desc is hidden with GONE.
        assertEquals(View.VISIBLE, row(activity, 0).findViewById(R.id.desc).getVisibility());
        assertEquals(View.GONE, row(activity, 1).findViewById(R.id.desc).getVisibility());
        // Neither item has a poster, so the row shows the txvideo_poster drawable.
        assertEquals(R.drawable.txvideo_poster, shadowOf(((ImageView) row(activity, 0).findViewById(R.id.poster)).getDrawable()).getCreatedFromResId());
        assertEquals("Two", activity.playerView.getModel().title);
        // The playing row's title takes the colour txvideo_title_on.
        assertEquals(on, titleColor(activity, 1));

        // Clicking a row plays it and moves the on colour to it. The old row's title turns to
        // txvideo_title_off.
        row(activity, 0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("One", activity.playerView.getModel().title);
        assertEquals(on, titleColor(activity, 0));
        assertEquals(activity.getResources().getColor(R.color.txvideo_title_off), titleColor(activity, 1));

        // 2006 marks an item's end. Traced with loop on: One at index 0 ends, so index 1 (Two)
        // plays. Two is last, so the index wraps to 0 and One plays again.
        activity.playerView.onPlayEvent(2006, null);
        assertEquals("Two", activity.playerView.getModel().title);
        activity.playerView.onPlayEvent(2006, null);
        assertEquals("One", activity.playerView.getModel().title);

        // Without loop, ending the last item (index 1) leaves Two as the model, and nothing
        // further plays.
        PlayerListActivity once = open("playList", "{\"list\":{\"playDefaultIndex\":1,\"items\":" + ITEMS + "}}", PlayerListActivity.class);
        once.playerView.onPlayEvent(2006, null);
        assertEquals("Two", once.playerView.getModel().title);

        // With no items there are no rows, and the player never gets a model, so getModel stays
        // null.
        PlayerListActivity empty = open("playList", "{\"list\":{\"title\":\"None\"}}", PlayerListActivity.class);
        assertEquals(0, ((RecyclerView) empty.findViewById(R.id.list)).getChildCount());
        assertEquals(null, empty.playerView.getModel());
    }

    @Test
    public void fullScreenSetsAndClearsStatusAndCutoutUnlessListSetsCutout() throws Exception {
        // The default list has cutout false.
        PlayerListActivity activity = open("playList", "{\"list\":{\"items\":" + ITEMS + "}}", PlayerListActivity.class);
        // Entering full screen must set a translucent status bar and draw into the short-edge
        // cutout.
        activity.playerView.switchPlayMode(SuperPlayerDef.PlayerMode.FULLSCREEN);
        WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
        assertTrue((attrs.flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0);
        assertEquals(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES, attrs.layoutInDisplayCutoutMode);
        // Going back to window mode clears both. Leaving full screen must not finish the list
        // screen.
        activity.playerView.switchPlayMode(SuperPlayerDef.PlayerMode.WINDOW);
        attrs = activity.getWindow().getAttributes();
        assertEquals(0, attrs.flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        assertEquals(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT, attrs.layoutInDisplayCutoutMode);
        assertFalse(activity.isFinishing());

        // With cutout true, full screen leaves the window flags and cutout mode as they were, so
        // the test compares them against a snapshot.
        PlayerListActivity cutout = open("playList", "{\"list\":{\"cutout\":true,\"items\":" + ITEMS + "}}", PlayerListActivity.class);
        WindowManager.LayoutParams before = new WindowManager.LayoutParams();
        // copyFrom takes a copy, because getAttributes returns the window's own params object,
        // which would change along with it.
        before.copyFrom(cutout.getWindow().getAttributes());
        cutout.playerView.switchPlayMode(SuperPlayerDef.PlayerMode.FULLSCREEN);
        assertEquals(before.flags, cutout.getWindow().getAttributes().flags);
        assertEquals(before.layoutInDisplayCutoutMode, cutout.getWindow().getAttributes().layoutInDisplayCutoutMode);
    }
}
