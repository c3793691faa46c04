/*
 * Drives the channel player through Robolectric against the test server. A helper saves user 2 as
 * the signed-in user and registers fake media metadata. It then runs the channel search in a
 * dialog, clicks its single result, and builds the player from the intent that click recorded. The
 * tests check three things: tapping like and follow changes the server's stored lists, a video
 * that cannot be played ends idle with an error, and both toggles become clickable again after the
 * server stops. The helper's order matters: preference and metadata first, then search, click,
 * build and a main-looper idle.
 */
package app.zaltevel.com.YoutubeModule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.Player;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.util.HashMap;

import app.zaltevel.com.R;
import app.zaltevel.com.ServerTestBase;
import app.zaltevel.com.Utils.videoSearchScreen;
import app.zaltevel.com.VideoStationTest;
import app.zaltevel.com.remote.MySharedPref;

/** The channel player reached from the channel search: its like and follow toggles reach the server. */
@RunWith(RobolectricTestRunner.class)
public class PlayVideoScreenTest extends ServerTestBase {

    /**
     * Searches the server's channel_videos list for a matching id string. A missing id fails the
     * test with an AssertionError naming that id instead of returning null, so the callers' .get
     * never sees null.
     */
    private JsonObject channelVideo(String id) {
        for (JsonElement e : server.list("channel_videos")) if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        throw new AssertionError(id);
    }

    /** User 2 searches the channels for "dosa" and taps the one result. */
    private PlayVideoScreen dosaFromChannelSearch() throws Exception {
        // The search and the player read the signed-in user from the "ids" preference, so it is
        // saved before the search runs. The server checks below look for user "2" in the like and
        // follow records.
        new MySharedPref(RuntimeEnvironment.getApplication()).saveData("ids", "2");
        // the host can't decode media: the player reads the file's length from its metadata
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(server.media("video.mp4"), new HashMap<>()),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "30000");
        // A bare AppCompatActivity hosts the search dialog, and the app theme is applied to it
        // before the dialog is built from it.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.setTheme(R.style.AppTheme);

        new videoSearchScreen().channelsearchData(host, "dosa", "2");
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView results = dialog.findViewById(R.id.videostation_recycler);
        // The adapter is only set once the search answer arrives, so the condition checks for null
        // before counting. One row means the "dosa" search matched exactly one channel video.
        assertTrue(awaitMain(() -> results.getAdapter() != null && results.getAdapter().getItemCount() == 1));
        VideoStationTest.row(results, 0).performClick();
        // The row click only records an intent on the host under Robolectric, so the player is
        // built by hand from that recorded intent.
        Intent intent = shadowOf(host).getNextStartedActivity();
        PlayVideoScreen player = Robolectric.buildActivity(PlayVideoScreen.class, intent).setup().get();
        // Running the queued main-looper work lets the player's startup tasks finish before the
        // helper hands back the screen.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return player;
    }

    private static String text(AppCompatActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void aVideoThatCanNotBePlayedIsLeftIdleAfterOneRetry() throws Exception {
        // The returned screen is not needed, because the condition reads the static videoPlayer
        // that the helper's setup created.
        dosaFromChannelSearch();
        // the served file is no video, so each load fails
        assertTrue(awaitMain(() -> PlayVideoScreen.videoPlayer.getPlaybackState() == Player.STATE_IDLE
                && PlayVideoScreen.videoPlayer.getPlayerError() != null));
    }

    @Test
    public void likeAndFollowOfAChannelVideoChangeTheServer() throws Exception {
        PlayVideoScreen player = dosaFromChannelSearch();

        assertEquals("Masala dosa at home", text(player, R.id.ch_video_title));
        assertEquals(View.VISIBLE, player.findViewById(R.id.channel_video_all_child_layout).getVisibility());
        // The seeded figures are 12 likes and 0 followers, which the taps below expect to become
        // 13 and 1.
        assertEquals("12", text(player, R.id.ch_video_likes_count));
        assertEquals("0", text(player, R.id.ch_follow_count));

        player.findViewById(R.id.video_likes).performClick();
        // The on-screen count changes at once, before any answer. The next wait then checks that
        // the stored record lists user "2" in liked_by, and that its likes string went from 12 to
        // 13.
        assertEquals("13", text(player, R.id.ch_video_likes_count));
        assertTrue(awaitMain(() -> channelVideo("201").get("liked_by").toString().contains("\"2\"")));
        assertEquals("13", channelVideo("201").get("likes").getAsString());

        player.findViewById(R.id.ch_follow_layout).performClick();
        assertEquals("1", text(player, R.id.ch_follow_count));
        // A follow adds one row pairing user_id "2" with follow_id "1". The second tap waits for
        // the layout to be clickable again, so that it is taken as an unfollow rather than landing
        // while the first request is pending.
        assertTrue(awaitMain(() -> server.list("channel_follows").toString().contains("{\"user_id\":\"2\",\"follow_id\":\"1\"}")));
        assertTrue(awaitMain(() -> player.findViewById(R.id.ch_follow_layout).isClickable()));

        // a second tap unfollows
        player.findViewById(R.id.ch_follow_layout).performClick();
        assertEquals("0", text(player, R.id.ch_follow_count));
        // This wait passes only when channel_follows is empty again.
        assertTrue(awaitMain(() -> server.list("channel_follows").size() == 0));
    }

    @Test
    public void followAndLikeCanBeTappedAgainAfterANetworkError() throws Exception {
        PlayVideoScreen player = dosaFromChannelSearch();

        // With the server stopped, both requests fail. Each wait passes only if the tapped view
        // turns clickable again, so a failed request must not leave the toggle locked.
        server.stop();
        View follow = player.findViewById(R.id.ch_follow_layout);
        follow.performClick();
        assertTrue(awaitMain(follow::isClickable));
        View like = player.findViewById(R.id.video_likes);
        like.performClick();
        assertTrue(awaitMain(like::isClickable));
    }
}
