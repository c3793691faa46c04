/*
 * Opens the leaderboard activity as user 2 with type video and checks each board against totals
 * summed from the server's videos list. votes() recomputes the expected totals and text() reads
 * row labels. Rows are fetched through VideoStationTest.row after a scroll, since only laid-out
 * rows can be read. The first test walks through the default contest, a name search and a switch
 * to the other contest. The second checks that a search narrows the main board but leaves the top
 * strip whole.
 */
package app.zaltevel.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.zaltevel.com.remote.MySharedPref;

/** The video leaderboard: contests, the board of each (votes summed per contestant), the user's rank, search. */
@RunWith(RobolectricTestRunner.class)
public class LeaderboardScreenTest extends ServerTestBase {

    /**
     * Casts the view found by id to TextView; an id missing from the row gives a
     * NullPointerException.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The votes the server holds on one user's entries in one contest. */
    private int votes(String user, String contest) {
        // Adds the votes of every video whose user_id and contest_id both match. For example,
        // entries with 3 and 4 votes give 7, and no match gives 0.
        int sum = 0;
        for (JsonElement e : server.list("videos")) {
            JsonObject v = e.getAsJsonObject();
            if (v.get("user_id").getAsString().equals(user) && v.get("contest_id").getAsString().equals(contest)) sum += v.get("votes").getAsInt();
        }
        return sum;
    }

    @Test
    public void listsScoresPerContestWithTheUsersRankAndFindsByName() throws Exception {
        new MySharedPref(RuntimeEnvironment.getApplication()).saveData("ids", "2");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LeaderboardScreen.class).putExtra("type", "video");
        LeaderboardScreen screen = Robolectric.buildActivity(LeaderboardScreen.class, intent).setup().get();
        RecyclerView contests = screen.findViewById(R.id.leaderboard_contest_recycler);
        RecyclerView board = screen.findViewById(R.id.leaderboard_recycler);
        TextView myRank = screen.findViewById(R.id.leaderboard_my_rank);

        // the open "Dance Challenge" (5): Asha (1), Ravi (2) and Meera (3) have entries
        assertTrue(awaitMain(() -> board.getAdapter().getItemCount() == 3 && myRank.getText().length() > 0));
        assertEquals(2, contests.getAdapter().getItemCount());
        assertEquals("Dance Challenge", text(VideoStationTest.row(contests, 0), R.id.leader_contestlist_ui_title));
        // A name's index in this array is its user id, so indexOf turns a shown name into an id
        // string. Slot 0 is empty, and a name not in the array gives -1.
        String[] names = {"", "Asha Rao", "Ravi Kumar", "Meera Iyer"};
        // Starts at Integer.MAX_VALUE, so the first row always passes the descending-order check.
        int previous = Integer.MAX_VALUE;
        String ravisRank = "";
        for (int i = 0; i < 3; i++) {
            // Each row is scrolled into view before it is read.
            board.scrollToPosition(i);
            View row = VideoStationTest.row(board, i);
            String user = String.valueOf(java.util.Arrays.asList(names).indexOf(text(row, R.id.leader_ui_username)));
            int total = Integer.parseInt(text(row, R.id.leader_ui_total));
            assertEquals(votes(user, "5"), total);
            // Totals must never rise down the board; equal totals are allowed.
            assertTrue(total <= previous);
            previous = total;
            if (user.equals("2")) ravisRank = text(row, R.id.leader_ui_rank);
        }
        board.scrollToPosition(0);
        assertEquals("1", text(VideoStationTest.row(board, 0), R.id.leader_ui_rank));
        assertEquals(3, ((RecyclerView) screen.findViewById(R.id.leaderboard_top_recycler)).getAdapter().getItemCount());
        // The rank line has the form Your rank: R  (V), with two spaces. R is taken from user 2's
        // row and V is their summed votes in contest 5.
        assertEquals("Your rank: " + ravisRank + "  (" + votes("2", "5") + ")", myRank.getText().toString());

        ((SearchView) screen.findViewById(R.id.leaderboard_search)).setQuery("meera", true);
        // The lowercase query matches a capitalised name, so the search ignores case and leaves
        // one row.
        assertTrue(awaitMain(() -> board.getAdapter().getItemCount() == 1));
        assertEquals("Meera Iyer", text(VideoStationTest.row(board, 0), R.id.leader_ui_username));

        // "Travel Diaries" (4): Ravi alone
        VideoStationTest.row(contests, 1).performClick();
        // Tapping the second contest reloads both the board and the rank. With one entrant, user 2
        // ranks 1.
        assertTrue(awaitMain(() -> myRank.getText().toString().equals("Your rank: 1  (" + votes("2", "4") + ")")));
        assertEquals(1, board.getAdapter().getItemCount());
        assertEquals("Ravi Kumar", text(VideoStationTest.row(board, 0), R.id.leader_ui_username));
    }

    @Test
    public void aNameSearchKeepsTheContestLeadersOnTop() throws Exception {
        new MySharedPref(RuntimeEnvironment.getApplication()).saveData("ids", "2");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LeaderboardScreen.class).putExtra("type", "video");
        LeaderboardScreen screen = Robolectric.buildActivity(LeaderboardScreen.class, intent).setup().get();
        RecyclerView board = screen.findViewById(R.id.leaderboard_recycler);
        RecyclerView top = screen.findViewById(R.id.leaderboard_top_recycler);
        assertTrue(awaitMain(() -> board.getAdapter().getItemCount() == 3));

        ((SearchView) screen.findViewById(R.id.leaderboard_search)).setQuery("meera", true);
        assertTrue(awaitMain(() -> board.getAdapter().getItemCount() == 1));
        // After the search the main board holds one row, but the top strip still holds all three
        // leaders.
        assertEquals(3, top.getAdapter().getItemCount());
    }
}
