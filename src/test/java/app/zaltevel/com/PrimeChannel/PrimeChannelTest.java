/*
 * Drives the prime channel screen against the server replacement that ServerTestBase starts before
 * each test. The test waits for the category strip and the video list to fill, then taps the
 * second category and waits for the narrowed list. Tapping a row is checked through the intent it
 * starts. The player is then built from that same intent to check that it records a view on the
 * server's stored video, which views it shows, and its suggestions. Every wait goes through
 * awaitMain, because network answers arrive on the main looper.
 */
package app.zaltevel.com.PrimeChannel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.zaltevel.com.R;
import app.zaltevel.com.ServerTestBase;
import app.zaltevel.com.VideoStationTest;
import app.zaltevel.com.YoutubeModule.PlayVideoScreen;
import app.zaltevel.com.remote.MySharedPref;

/** The prime channel: its category strip and list, and a row opening the prime player. */
@RunWith(RobolectricTestRunner.class)
public class PrimeChannelTest extends ServerTestBase {

    /**
     * Scans the server's live "prime_videos" list for the given id and returns the server's own
     * object, so each call sees counters the app has changed since. An unknown id throws
     * AssertionError and fails the test.
     */
    private JsonObject prime(String id) {
        for (JsonElement e : server.list("prime_videos")) if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        throw new AssertionError(id);
    }

    /**
     * The cast throws ClassCastException if the id names a view that is not a TextView.
     */
    private static String title(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsByCategoryAndOpensThePrimePlayer() throws Exception {
        // Saved before the activity is built, so the value is already stored when setup() runs the
        // activity's lifecycle.
        new MySharedPref(RuntimeEnvironment.getApplication()).saveData("ids", "1");
        PrimeChannel channel = Robolectric.buildActivity(PrimeChannel.class).setup().get();
        RecyclerView strip = channel.findViewById(R.id.channel_category);
        RecyclerView list = channel.findViewById(R.id.channel_allvideo);

        // Adapters are attached only after the server answers, so all three conditions are polled
        // together; the null checks come first so the lambda never dereferences a missing adapter.
        assertTrue(awaitMain(() -> strip.getAdapter() != null && list.getAdapter() != null && list.getAdapter().getItemCount() == 3));
        assertEquals(3, strip.getAdapter().getItemCount());
        assertEquals("Choosing a career", title(VideoStationTest.row(list, 0), R.id.ch_video_title));

        // "Courses" holds two of the three
        VideoStationTest.row(strip, 1).performClick();
        // The tap reloads the list asynchronously, so the test waits for the count to drop from 3
        // to 2 rather than reading it at once.
        assertTrue(awaitMain(() -> list.getAdapter().getItemCount() == 2));
        assertEquals("Dance fitness", title(VideoStationTest.row(list, 0), R.id.ch_video_title));

        VideoStationTest.row(list, 0).performClick();
        // Robolectric records started activities instead of launching them; this takes the next
        // recorded intent off that queue.
        Intent intent = shadowOf(channel).getNextStartedActivity();
        assertEquals(PlayVideoScreen.class.getName(), intent.getComponent().getClassName());
        assertEquals("primechannel", intent.getStringExtra("screen"));
        // The position travels as a string and is relative to the filtered list, so the first
        // "Courses" row is "0".
        assertEquals("0", intent.getStringExtra("pos"));

        PlayVideoScreen player = Robolectric.buildActivity(PlayVideoScreen.class, intent).setup().get();
        // The player reports a view on start; prime() is called inside the lambda so each poll
        // rereads video 302's current count.
        assertTrue(awaitMain(() -> "1".equals(prime("302").get("views").getAsString())));
        assertEquals("Dance fitness", ((TextView) player.findViewById(R.id.ch_video_title)).getText().toString());
        assertEquals(View.VISIBLE, player.findViewById(R.id.vimeoPlayer).getVisibility());
        assertEquals(View.GONE, player.findViewById(R.id.preview_video_exoplayer).getVisibility());
        assertEquals(View.GONE, player.findViewById(R.id.channel_video_all_child_layout).getVisibility());
        RecyclerView suggestions = player.findViewById(R.id.channel_suggest_video);
        // The suggestion list is filled by a later answer, so it is awaited separately.
        assertTrue(awaitMain(() -> suggestions.getAdapter() != null && suggestions.getAdapter().getItemCount() == 2));
    }
}
