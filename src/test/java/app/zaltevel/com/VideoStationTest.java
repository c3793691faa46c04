/*
 * Checks the video station against the server's seeded videos. The category strip and a first page
 * of the grid load; scrolling to the bottom loads the rest, and a category tap replaces the grid.
 * A search key passed in the intent opens a results dialog, and a later query with no match says
 * so. A category with no videos shows the no-record view and hides the progress bar. shown() reads
 * ids straight from the adapter's list, and row() waits for a bound row; PrimeChannelTest also
 * uses row().
 */
package app.zaltevel.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.zaltevel.com.AllModelFile.MyData;
import app.zaltevel.com.RecyclerAdapter.VideoStationAdapter;
import app.zaltevel.com.remote.MySharedPref;

/** The video station: category strip, grid with paging, category switch, search. */
@RunWith(RobolectricTestRunner.class)
public class VideoStationTest extends ServerTestBase {

    /**
     * Reads the adapter's list, not the views, so rows not yet bound on screen count too; the cast
     * fails if the grid holds another adapter type.
     */
    private static List<String> shown(RecyclerView grid) {
        List<String> ids = new ArrayList<>();
        for (MyData d : ((VideoStationAdapter) grid.getAdapter()).list) ids.add(d.getVideoId());
        return ids;
    }

    /**
     * Public and static so other tests can wait for a row the same way; it returns the holder's
     * itemView once that position is bound.
     */
    public static View row(RecyclerView list, int position) throws InterruptedException {
        assertTrue(awaitMain(() -> list.findViewHolderForAdapterPosition(position) != null));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void showsCategoriesAndGridPagesOnAndCategoryTapReloads() throws Exception {
        new MySharedPref(RuntimeEnvironment.getApplication()).saveData("ids", "1");
        VideoStation station = Robolectric.buildActivity(VideoStation.class).setup().get();
        RecyclerView strip = station.findViewById(R.id.video_category);
        RecyclerView grid = station.findViewById(R.id.videostation_recycler);

        assertTrue(awaitMain(() -> strip.getAdapter() != null && grid.getAdapter() != null));
        // Four entries with "All" first; adding one category on the server makes five in the last
        // test.
        assertEquals(4, strip.getAdapter().getItemCount());
        assertEquals("All", ((TextView) row(strip, 0).findViewById(R.id.videostation_category_title)).getText().toString());
        // the seeded approved public videos, newest first
        List<String> all = Arrays.asList("112", "111", "110", "109", "108", "107", "106", "105", "104", "103", "102", "101");
        // The first page holds 10 of the 12 ids.
        assertEquals(all.subList(0, 10), shown(grid));
        assertEquals(View.VISIBLE, grid.getVisibility());

        // the bottom of the scroll view asks for the rest of "All"
        NestedScrollView scroll = station.findViewById(R.id.allvideo_nestedScrollView);
        View content = scroll.getChildAt(0);
        // Until the content is taller than the viewport, the offset below would be zero or less
        // and no bottom would be reached.
        assertTrue(awaitMain(() -> content.getMeasuredHeight() > scroll.getMeasuredHeight()));
        // For example, content 1800 and viewport 640 scroll to 1160, the very bottom.
        scroll.scrollTo(0, content.getMeasuredHeight() - scroll.getMeasuredHeight());
        // The remaining 2 ids are appended after the first 10 in the same order.
        assertTrue(awaitMain(() -> shown(grid).size() == all.size()));
        assertEquals(all, shown(grid));

        // "Music" (server category 4) shows its own first page
        row(strip, 3).performClick();
        // Visibility and ids are polled together because the tap reloads the grid before the new
        // page arrives.
        assertTrue(awaitMain(() -> grid.getVisibility() == View.VISIBLE && shown(grid).equals(Arrays.asList("112", "109", "106", "103"))));
        assertEquals("Choosing a college course", ((TextView) row(grid, 0).findViewById(R.id.videostatin_title)).getText().toString());
    }

    @Test
    public void searchFromThePlayersKeyFindsByTitleAndTellsWhenNothingMatches() throws Exception {
        // The "screen" and "key" extras make the station search at once and show the results in a
        // dialog.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoStation.class).putExtra("screen", "exoplayer").putExtra("key", "folk dance");
        VideoStation station = Robolectric.buildActivity(VideoStation.class, intent).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView results = dialog.findViewById(R.id.videostation_recycler);
        assertTrue(awaitMain(() -> results.getAdapter() != null));
        assertEquals(1, results.getAdapter().getItemCount());
        assertEquals("Folk dance practice", ((TextView) row(results, 0).findViewById(R.id.videostatin_title)).getText().toString());

        dialog.findViewById(R.id.close_dialog).performClick();
        ((androidx.appcompat.widget.SearchView) station.findViewById(R.id.full_video_search)).setQuery("juggling", true);
        Dialog second = ShadowDialog.getLatestDialog();
        TextView result = second.findViewById(R.id.result);
        // contains() allows the text to hold more than the phrase.
        assertTrue(awaitMain(() -> result.getText().toString().contains("No results found")));
    }

    @Test
    public void aCategoryWithoutVideosSaysSoInsteadOfSpinning() throws Exception {
        // Added to the server's live category list before the activity is built, so the strip
        // shows five entries and category 5 has no videos.
        JsonObject drama = new JsonObject();
        drama.addProperty("id", "5");
        drama.addProperty("name", "Drama");
        drama.addProperty("image", server.media("image.png"));
        server.list("categories").add(drama);
        new MySharedPref(RuntimeEnvironment.getApplication()).saveData("ids", "1");
        VideoStation station = Robolectric.buildActivity(VideoStation.class).setup().get();
        RecyclerView strip = station.findViewById(R.id.video_category);
        assertTrue(awaitMain(() -> strip.getAdapter() != null && strip.getAdapter().getItemCount() == 5));

        // Position 4 may lie beyond the visible strip; scrolling lets row() find it bound.
        strip.scrollToPosition(4);
        row(strip, 4).performClick();
        View noRecord = station.findViewById(R.id.imagesplash_view_no_record);
        assertTrue(awaitMain(() -> noRecord.getVisibility() == View.VISIBLE));
        // The progress bar must be gone once the empty answer is shown.
        assertEquals(View.GONE, station.findViewById(R.id.progress_bar).getVisibility());
    }
}
