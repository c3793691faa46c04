/*
 * Robolectric tests of the AllUserSearch screen against the fake server that ServerTestBase
 * provides: the top-creator grid, sending a friend request, searching by name, paging as the
 * scroll reaches the bottom, and the empty-result message. Each test first calls open(), which
 * stores "1" as the signed-in id and then builds the activity. addCreators pads the server's user
 * list so that there is more than one page, and toBottom gives the scroll view a real size so that
 * its bottom can be reached. Results arrive after the click or setup has returned, so checks go
 * through awaitMain rather than asserting at once.
 */
package app.zaltevel.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.zaltevel.com.remote.MySharedPref;

@RunWith(RobolectricTestRunner.class)
public class AllUserSearchTest extends ServerTestBase {

    /**
     * Stores the id before setup() so that it is already in the preferences when the activity is
     * created and runs its lifecycle.
     */
    private AllUserSearch open() {
        new MySharedPref(RuntimeEnvironment.getApplication()).saveData("ids", "1");
        return Robolectric.buildActivity(AllUserSearch.class).setup().get();
    }

    /**
     * getChildAt counts the views currently attached, not adapter positions, so this only works
     * for rows that are laid out on screen.
     */
    private static String name(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void topCreatorGetsAFriendRequestAndSearchFindsByName() throws Exception {
        AllUserSearch screen = open();
        RecyclerView grid = screen.findViewById(R.id.topcreator_recycler);
        // With user 1 signed in, the fixture has two other users, so the grid holds two rows.
        assertTrue(awaitMain(() -> grid.getChildCount() == 2));
        // The test does not rely on the order of the two rows, so it finds the expected creator by
        // name and uses the other index if the first row doesn't match.
        int ravi = name(grid, 0, R.id.show_list_name).equals("Ravi Kumar") ? 0 : 1;
        TextView add = grid.getChildAt(ravi).findViewById(R.id.show_list_addfriend);
        assertEquals("Add Friend", add.getText().toString());
        // The label changes as soon as the click is handled, before the server has answered; the
        // stored friendship is checked separately afterwards.
        add.performClick();
        assertEquals("Cancel Request", add.getText().toString());
        assertTrue(awaitMain(() -> {
            for (JsonElement e : server.list("friendships")) {
                JsonObject f = e.getAsJsonObject();
                // Both ids are compared as strings because the server record may hold them either
                // way.
                if (f.get("user_id").getAsString().equals("1") && f.get("friend_id").getAsString().equals("2")) return true;
            }
            return false;
        }));

        ((AutoCompleteTextView) screen.findViewById(R.id.videostation_write_message)).setText("meera");
        // The search runs only when the search button is clicked; typing alone does not trigger
        // it, and the results go to a recycler separate from the creator grid.
        screen.findViewById(R.id.home_serach).performClick();
        RecyclerView found = screen.findViewById(R.id.allsearch_recycler);
        assertTrue(awaitMain(() -> found.getChildCount() == 1));
        assertEquals("Meera Iyer", name(found, 0, R.id.notification_list_name));
    }

    @Test
    public void scrollingToTheBottomLoadsTheNextPageWithoutSkippingRows() throws Exception {
        // The extra users must be added before open() so that the first request already sees 32
        // other users.
        addCreators();
        AllUserSearch screen = open();
        RecyclerView grid = screen.findViewById(R.id.topcreator_recycler);
        // The adapter is checked for null because it is only attached once the first response has
        // been handled; 20 rows is one full page.
        assertTrue(awaitMain(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 20));
        toBottom(screen.findViewById(R.id.topcreator_nestedscroll));
        // all 32 others: 20, then the 12 after them
        assertTrue(awaitMain(() -> grid.getAdapter().getItemCount() == 32));
    }

    @Test
    public void theBottomReachedAgainWhileLoadingAddsNoRowTwiceAndTheLastPageEndsTheSpinner() throws Exception {
        addCreators();
        AllUserSearch screen = open();
        RecyclerView grid = screen.findViewById(R.id.topcreator_recycler);
        assertTrue(awaitMain(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 20));
        NestedScrollView scroll = screen.findViewById(R.id.topcreator_nestedscroll);
        View spinner = screen.findViewById(R.id.topcreatprogress);
        toBottom(scroll);
        // the user bounces at the bottom before the next page has come
        scroll.scrollTo(0, scroll.getScrollY() - 1);
        toBottom(scroll);
        assertTrue(awaitMain(() -> grid.getAdapter().getItemCount() == 32 && spinner.getVisibility() == View.GONE));
        // the next page is empty: the list has ended
        toBottom(scroll);
        assertEquals(View.VISIBLE, spinner.getVisibility());
        assertTrue(awaitMain(() -> spinner.getVisibility() == View.GONE));
        assertEquals(32, grid.getAdapter().getItemCount());
    }

    /**
     * Copies the user at index 1 thirty times with ids 100 to 129; deepCopy keeps the original
     * record unchanged and makes each added user a separate object.
     */
    private void addCreators() {
        for (int i = 0; i < 30; i++) {
            JsonObject u = server.list("users").get(1).getAsJsonObject().deepCopy();
            u.addProperty("id", String.valueOf(100 + i));
            u.addProperty("name", "Creator " + i);
            server.list("users").add(u);
        }
    }

    private static void toBottom(NestedScrollView scroll) {
        // Measures the scroll view at exactly 360 by 600 so that its child has a measured height;
        // otherwise the scroll range stays zero.
        scroll.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        scroll.layout(0, 0, 360, 600);
        // The largest scroll offset is the child's height minus the viewport height, so a
        // 2000-pixel child scrolls to 1400.
        scroll.scrollTo(0, scroll.getChildAt(0).getMeasuredHeight() - scroll.getMeasuredHeight());
    }

    @Test
    public void searchWithNoMatchShowsNoRecord() throws Exception {
        AllUserSearch screen = open();
        ((AutoCompleteTextView) screen.findViewById(R.id.videostation_write_message)).setText("nobody here");
        screen.findViewById(R.id.home_serach).performClick();
        // A search with no match shows the no-record text and hides the result list instead of
        // showing an empty grid.
        TextView noRecord = screen.findViewById(R.id.alluser_view_no_record);
        assertTrue(awaitMain(() -> noRecord.getVisibility() == View.VISIBLE));
        assertEquals("No record found", noRecord.getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.allsearch_recycler).getVisibility());
    }
}
