/*
 * Tests the ExoPlayer feeds using tiles taken from the server through AllVideoScreenTest's
 * helpers. One feed is the full-screen exoAllVideoScreen, built from an intent that carries the
 * tiles as Gson JSON with a start position. The other is the profileVideoPlay dialog. The cases
 * cover playback resuming after a second feed opened over the first is destroyed, opening at the
 * chosen tile and loading more at the end, a refused vote being reverted, and the dialog opening
 * at its tile and closing.
 */
package app.zaltevel.com.videoPlayerFile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import app.zaltevel.com.AllModelFile.MyData;
import app.zaltevel.com.R;
import app.zaltevel.com.ServerTestBase;
import app.zaltevel.com.remote.MySharedPref;

import static app.zaltevel.com.AllVideoScreenTest.row;
import static app.zaltevel.com.AllVideoScreenTest.text;
import static app.zaltevel.com.AllVideoScreenTest.tiles;

/** The ExoPlayer feeds: the full-screen one a notification or channel row opens, and the profile player dialog. */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayersTest extends ServerTestBase {

    /**
     * The application context is used for the feed intents and the preference writes.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /** The full-screen feed as a home tile opens it: the tiles, at the second. */
    private ActivityController<exoAllVideoScreen> feedAt(ArrayList<MyData> tiles) {
        // The extras carry an empty screen name, start position "1" as a string, and the tiles as
        // a JSON array of MyData. As a result, the feed's first row shows tiles.get(1).
        Intent intent = new Intent(context, exoAllVideoScreen.class)
                .putExtra("screen", "")
                .putExtra("pos", "1")
                .putExtra("videodata", new Gson().toJson(tiles));
        // The controller is returned instead of the activity, so a test can drive later lifecycle
        // steps such as pause, stop, restart and destroy.
        return Robolectric.buildActivity(exoAllVideoScreen.class, intent).setup();
    }

    private exoAllVideoScreen feedAtTheSecond(ArrayList<MyData> tiles) {
        return feedAt(tiles).get();
    }

    @Test
    public void feedPlaysOnAfterAFeedOpenedOverItCloses() throws Exception {
        ArrayList<MyData> tiles = tiles(server, 3);
        ActivityController<exoAllVideoScreen> first = feedAt(tiles);
        // The condition is constant, so this call only lets queued main-thread work run before the
        // lifecycle calls.
        awaitMain(() -> true);
        first.pause().stop();
        // A second feed over the same tiles runs its whole lifecycle to destroy while the first is
        // stopped. The first feed's player must still be set to play once it is brought back.
        feedAt(tiles).pause().stop().destroy();

        first.restart().start().resume();
        awaitMain(() -> true);
        ExoPlayerRecyclerView feed = first.get().findViewById(R.id.exoPlayerRecyclerView);
        assertTrue(feed.videoPlayer.getPlayWhenReady());
    }

    @Test
    public void feedOpensAtTheTappedVideoAndPagesAtItsEnd() throws Exception {
        new MySharedPref(context).saveData("ids", "1");
        ArrayList<MyData> tiles = tiles(server, 3);
        exoAllVideoScreen screen = feedAtTheSecond(tiles);
        RecyclerView feed = screen.findViewById(R.id.exoPlayerRecyclerView);

        assertEquals(tiles.get(1).getVideoTitle(), text(row(feed, 0), R.id.mainvideo_item_ui_title));
        feed.scrollToPosition(2);
        row(feed, 2);
        // Scrolling to position 2 and fetching that row reaches the end of the feed and triggers
        // loading more. The wait passes once the adapter holds 12 items, and the last of them is
        // then checked by title.
        assertTrue(awaitMain(() -> feed.getAdapter().getItemCount() == 12));
        feed.scrollToPosition(11);
        assertEquals("Morning dance routine", text(row(feed, 11), R.id.mainvideo_item_ui_title));
    }

    @Test
    public void voteRefusedByTheServerIsUndone() throws Exception {
        new MySharedPref(context).saveData("ids", "2");
        ArrayList<MyData> tiles = tiles(server, 4);
        exoAllVideoScreen screen = feedAtTheSecond(tiles);
        // Row 0 shows tiles.get(1), because the feed opens at position 1.
        View first = row(screen.findViewById(R.id.exoPlayerRecyclerView), 0);

        // tile 1 is an entry of a closed contest
        first.findViewById(R.id.vote_layout).performClick();

        // After the refused vote, the layout must be clickable again and the count must equal the
        // tile's original vote figure. This shows that the change made on tap has been reverted.
        assertTrue(awaitMain(() -> first.findViewById(R.id.vote_layout).isClickable()));
        assertEquals(tiles.get(1).getVideoVotes(), text(first, R.id.mainvideo_item_ui_vote_count));
    }

    @Test
    public void profilePlayerShowsTheTappedVideoAndCloses() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.setTheme(R.style.AppTheme);
        ArrayList<MyData> tiles = tiles(server, 3);

        // The dialog's first row shows tiles.get(2), so the "2" passed here picks the starting
        // tile. In "profile" mode the search bar is hidden.
        new profileVideoPlay().onCreatess(host, new Gson().toJson(tiles), "2", "profile");
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView feed = dialog.findViewById(R.id.exoPlayerRecyclerView);
        assertEquals(tiles.get(2).getVideoTitle(), text(row(feed, 0), R.id.mainvideo_item_ui_title));
        assertEquals(View.GONE, dialog.findViewById(R.id.videosearch_layout).getVisibility());

        dialog.findViewById(R.id.exoplayer_close_button).performClick();
        // The close button dismisses the dialog itself, as this check shows.
        assertFalse(dialog.isShowing());
    }
}
