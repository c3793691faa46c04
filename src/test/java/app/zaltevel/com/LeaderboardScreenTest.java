package app.zaltevel.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.zaltevel.com.remote.MySharedPref;

/** The video leaderboard: contests, the board of each (votes summed per contestant), the user's rank, search. */
@RunWith(RobolectricTestRunner.class)
public class LeaderboardScreenTest extends ServerTestBase {

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsScoresPerContestWithTheUsersRankAndFindsByName() throws Exception {
        new MySharedPref(RuntimeEnvironment.getApplication()).saveData("ids", "2");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LeaderboardScreen.class).putExtra("type", "video");
        LeaderboardScreen screen = Robolectric.buildActivity(LeaderboardScreen.class, intent).setup().get();
        RecyclerView contests = screen.findViewById(R.id.leaderboard_contest_recycler);
        RecyclerView board = screen.findViewById(R.id.leaderboard_recycler);
        TextView myRank = screen.findViewById(R.id.leaderboard_my_rank);

        // the open "Dance Challenge": Asha 24 + 18, Ravi 16, Meera 8
        assertTrue(awaitMain(() -> board.getAdapter().getItemCount() == 3 && myRank.getText().length() > 0));
        assertEquals(2, contests.getAdapter().getItemCount());
        assertEquals("Dance Challenge", text(VideoStationTest.row(contests, 0), R.id.leader_contestlist_ui_title));
        View first = VideoStationTest.row(board, 0);
        assertEquals("Asha Rao", text(first, R.id.leader_ui_username));
        assertEquals("42", text(first, R.id.leader_ui_total));
        assertEquals("1", text(first, R.id.leader_ui_rank));
        assertEquals(3, ((RecyclerView) screen.findViewById(R.id.leaderboard_top_recycler)).getAdapter().getItemCount());
        assertEquals("Your rank: 2  (16)", myRank.getText().toString());

        ((SearchView) screen.findViewById(R.id.leaderboard_search)).setQuery("meera", true);
        assertTrue(awaitMain(() -> board.getAdapter().getItemCount() == 1));
        assertEquals("3", text(VideoStationTest.row(board, 0), R.id.leader_ui_rank));

        // "Travel Diaries": Ravi alone
        VideoStationTest.row(contests, 1).performClick();
        assertTrue(awaitMain(() -> myRank.getText().toString().equals("Your rank: 1  (4)")));
        assertEquals(1, board.getAdapter().getItemCount());
        assertEquals("Ravi Kumar", text(VideoStationTest.row(board, 0), R.id.leader_ui_username));
    }
}
