/*
 * Checks VideoTx calls made on the host screen: adding players to its layer, targeted play,
 * removal, looping and the licence gate. Each test gets a fresh host activity. All tests but the
 * licence one use a VideoTx from behindLicenceCheck. Callback messages are collected as strings,
 * and the first one from addPlayer is the new player's id.
 */
package com.lt.plugin.videotx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.TextView;

import com.lt.plugin.BaseActivity;
import com.lt.plugin.R;
import com.lt.plugin.ResultCallback;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** The calls on the host's screen: embedded players, and the licence check. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
public class VideoTxTest {
    /**
     * JUnit makes a new test instance per method, so each test gets its own host screen and
     * plug-in layer.
     */
    private final BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();

    /** A new VideoTx in the state where the licence was asked for and no answer has come. */
    static VideoTx behindLicenceCheck() throws Exception {
        VideoTx videoTx = new VideoTx();
        // This reflects on the private field licenceRequested, so renaming that field in VideoTx
        // breaks these tests with NoSuchFieldException. With the field true, the checked calls go
        // ahead, while a new VideoTx stops them, as the last test shows.
        Field requested = VideoTx.class.getDeclaredField("licenceRequested");
        requested.setAccessible(true);
        requested.setBoolean(videoTx, true);
        return videoTx;
    }

    /**
     * Keeps only the data string of each message; code and keep are dropped.
     */
    static ResultCallback into(List<String> messages) {
        return (code, data, keep) -> messages.add(data);
    }

    private EmbeddedPlayer addPlayer(VideoTx videoTx, String json, List<String> messages) throws Exception {
        videoTx.addPlayer(new JSONObject(json), activity, into(messages));
        // The first message addPlayer sends is the new player's view id as text, and the player is
        // found in the host by that id.
        return activity.findViewById(Integer.parseInt(messages.get(0)));
    }

    private void play(VideoTx videoTx, int playerId, String item) throws Exception {
        // play takes the player id and the item together in one JSON object.
        videoTx.play(new JSONObject().put("playerId", playerId).put("item", new JSONObject(item)), activity, into(new ArrayList<>()));
        // Runs the work the call left queued on the main looper before the caller checks the
        // players.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String title(YmPlayerView player) {
        // Reads the title text the player view sets when it plays a model. An unplayed player
        // shows an empty string.
        return ((TextView) player.findViewById(R.id.superplayer_tv_title)).getText().toString();
    }

    @Test
    public void addPlayerLaysOutInPxAndReportsEventsOnlyWithE() throws Exception {
        VideoTx videoTx = behindLicenceCheck();
        List<String> quiet = new ArrayList<>(), reporting = new ArrayList<>();
        // At xhdpi (density 2), top 10 becomes y 20 px. left -5 gives x 0, not -10. height 0 stays
        // 0, and the missing width becomes MATCH_PARENT.
        EmbeddedPlayer first = addPlayer(videoTx, "{\"top\":10,\"left\":-5,\"height\":0}", quiet);
        // Only this player has e set, so only it reports play events.
        EmbeddedPlayer second = addPlayer(videoTx, "{\"e\":true}", reporting);

        assertTrue(first.getParent() instanceof AbsoluteLayout);
        AbsoluteLayout.LayoutParams layout = (AbsoluteLayout.LayoutParams) first.getLayoutParams();
        assertEquals(20, layout.y);
        assertEquals(0, layout.x);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, layout.width);
        assertEquals(0, layout.height);
        // Each addPlayer gives the next id, one above the last.
        assertEquals(second.getId(), first.getId() + 1);
        // The danmuku control is expected to be hidden on an embedded player.
        assertEquals(View.GONE, first.findViewById(R.id.superplayer_iv_danmuku).getVisibility());
        // 36 px at density 2 means the title is sized at 18 scaled units.
        assertEquals(36f, ((TextView) first.findViewById(R.id.superplayer_tv_title)).getTextSize(), 0f);

        play(videoTx, first.getId(), "{\"title\":\"A\"}");
        play(videoTx, second.getId(), "{\"title\":\"B\"}");
        // quiet got only its id. reporting got its id and then 2004, the event sent when playback
        // begins, as a string.
        assertEquals(1, quiet.size());
        assertEquals(List.of("" + second.getId(), "2004"), reporting);
    }

    @Test
    public void playWithPlayerIdPlaysOnlyInThatPlayer() throws Exception {
        VideoTx videoTx = behindLicenceCheck();
        EmbeddedPlayer target = addPlayer(videoTx, "{}", new ArrayList<>());
        EmbeddedPlayer other = addPlayer(videoTx, "{}", new ArrayList<>());

        // EmbeddedPlayer plays only when the broadcast names its own id, so other's title stays
        // empty.
        play(videoTx, target.getId(), "{\"title\":\"A\"}");
        assertEquals("A", title(target));
        assertEquals("", title(other));
    }

    @Test
    public void removePlayerRemovesThatIdAndIgnoresIdsBelowOne() throws Exception {
        VideoTx videoTx = behindLicenceCheck();
        EmbeddedPlayer player = addPlayer(videoTx, "{}", new ArrayList<>());
        int id = player.getId();

        // p 0 is ignored and the player stays; a positive id removes it.
        videoTx.removePlayer(new JSONObject("{\"p\":0}"), activity, into(new ArrayList<>()));
        assertEquals(player, activity.findViewById(id));
        videoTx.removePlayer(new JSONObject().put("p", id), activity, into(new ArrayList<>()));
        assertNull(activity.findViewById(id));

        // Removal detached the player, which unregistered its receiver, so playing to its id
        // leaves its title empty.
        play(videoTx, id, "{\"title\":\"A\"}");
        assertEquals("", title(player));
    }

    @Test
    public void loopingItemPlaysAgainAtItsEnd() throws Exception {
        VideoTx videoTx = behindLicenceCheck();
        List<String> looping = new ArrayList<>(), once = new ArrayList<>();
        EmbeddedPlayer loop = addPlayer(videoTx, "{\"e\":true}", looping);
        EmbeddedPlayer single = addPlayer(videoTx, "{\"e\":true}", once);
        // One item loops and the other doesn't; each play reports 2004.
        play(videoTx, loop.getId(), "{\"loop\":true}");
        play(videoTx, single.getId(), "{\"loop\":false}");

        // The end event 2006 is fed by hand. The looping player reports 2006 and starts again with
        // another 2004; the other stops after 2006.
        loop.onPlayEvent(2006, null);
        single.onPlayEvent(2006, null);
        assertEquals(List.of("" + loop.getId(), "2004", "2006", "2004"), looping);
        assertEquals(List.of("" + single.getId(), "2004", "2006"), once);
    }

    @Test
    public void missingLicenceConfigurationStopsEveryCheckedCall() throws Exception {
        // A new VideoTx: licenceRequested is false and no licence is set up.
        VideoTx videoTx = new VideoTx();
        List<String> messages = new ArrayList<>();
        // addPlayer, play and playList each show the same toast and do nothing else.
        for (String method : new String[]{"addPlayer", "play", "playList"}) {
            VideoTx.class.getMethod(method, JSONObject.class, BaseActivity.class, ResultCallback.class)
                    .invoke(videoTx, new JSONObject(), activity, into(messages));
            assertEquals("缺少 Licence 配置", ShadowToast.getTextOfLatestToast());
        }
        // Three calls give three toasts.
        assertEquals(3, ShadowToast.shownToastCount());
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The first child of the content view is the host's plug-in layer, and it must hold no
        // player.
        assertEquals(0, ((ViewGroup) content.getChildAt(0)).getChildCount());
        // No screen was started and no message was sent to the callback.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(messages.isEmpty());
    }
}
