/*
 * Robolectric tests that run DashFollowers, and DashMyprofile for sending a friend request,
 * against the test server that `ServerTestBase` provides. They then check both the rows on screen
 * and the server's `friendships` and `follows` lists. Each test stores the signed-in id under
 * "ids" before it builds an activity. It opens the screen with the extras a caller passes, and it
 * uses `firstRow` to wait until a tab's list has bound the expected rows before clicking one.
 * Server state is read back as JSON text and matched by substring.
 */
package app.zaltevel.com.Dashboardfile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.zaltevel.com.R;
import app.zaltevel.com.ServerTestBase;
import app.zaltevel.com.remote.MySharedPref;
import app.zaltevel.com.remote.StaticsBase;

@RunWith(RobolectricTestRunner.class)
public class DashFollowersTest extends ServerTestBase {

    /** A list of the server's state as text (read under the server's lock, as its endpoints write it). */
    private String stored(String list) {
        synchronized (server) {
            // Gson's `toString` renders the array as compact JSON with no spaces, which is why
            // tests can match fragments such as "\"status\":\"pending\"".
            return server.list(list).toString();
        }
    }

    /** DashFollowers as the notifications open it for friend notifications. */
    private ActivityController<DashFollowers> friends(String me) {
        // The id is saved before the activity is built because `setup()` runs creation through
        // resume at once.
        new MySharedPref(RuntimeEnvironment.getApplication()).saveData("ids", me);
        // Each extra pairs a tab title with its endpoint: `screen1` with `follow_url` for tab 0,
        // and `screen2` with the `following` key for tab 1. Here the `following` key carries the
        // friend-request URL.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DashFollowers.class)
                .putExtra("screen1", "My Friends").putExtra("screen2", "Friend Request")
                .putExtra("follow_url", StaticsBase.getStatics().myfriendsUrl)
                .putExtra("following", StaticsBase.getStatics().friendrequestUrl);
        // The controller is returned rather than the activity so that a test can `recreate()` it.
        return Robolectric.buildActivity(DashFollowers.class, intent).setup();
    }

    private DashFollowers openFriends(String me) {
        return friends(me).get();
    }

    /** The first row of the list on tab `page`, once it has `rows` rows. */
    private static View firstRow(DashFollowers a, int page, int rows) throws Exception {
        // A one-element array lets the lambda hand the list out, since it cannot assign a local
        // variable.
        RecyclerView[] list = new RecyclerView[1];
        assertTrue(awaitMain(() -> {
            Fragment f = a.getSupportFragmentManager().findFragmentByTag("f" + page);
            // A fragment that is missing or has no view yet gives null, so the condition is false
            // instead of throwing.
            list[0] = f == null || f.getView() == null ? null : f.getView().findViewById(R.id.people_follow_recycler);
            // Both counts must match, so the data has arrived and has been laid out. For example,
            // `firstRow(a, 1, 1)` holds out until tab 1 shows exactly one request.
            return list[0] != null && list[0].getAdapter() != null && list[0].getAdapter().getItemCount() == rows
                    && list[0].getChildCount() == rows;
        }));
        return list[0].getChildAt(0);
    }

    @Test
    public void aFriendRequestIsAcceptedFromTheRequestsTab() throws Exception {
        // user 1 asks user 2 from user 2's profile
        new MySharedPref(RuntimeEnvironment.getApplication()).saveData("ids", "1");
        DashMyprofile profile = Robolectric.buildActivity(DashMyprofile.class,
                new Intent(RuntimeEnvironment.getApplication(), DashMyprofile.class).putExtra("userid", "2")).setup().get();
        TextView friend = profile.findViewById(R.id.people_profile_friend);
        assertTrue(awaitMain(() -> friend.getText().toString().equals("Add Friend")));
        friend.performClick();
        // The new row stores user 1 as the requester and user 2 as the friend, with status
        // pending.
        assertTrue(awaitMain(() -> stored("friendships").contains("\"user_id\":\"1\",\"friend_id\":\"2\",\"status\":\"pending\"")));

        // user 2 sees it under Friend Request and confirms it
        DashFollowers people = openFriends("2");
        ((TabLayout) people.findViewById(R.id.tab_layout)).getTabAt(1).select();
        View row = firstRow(people, 1, 1);
        assertEquals("Asha Rao", ((TextView) row.findViewById(R.id.dash_followers_item_name)).getText().toString());
        // The request button confirms the request: the same pair of ids stays and the status
        // becomes accepted.
        row.findViewById(R.id.dash_followerd_item_request).performClick();
        assertTrue(awaitMain(() -> stored("friendships").contains("\"user_id\":\"1\",\"friend_id\":\"2\",\"status\":\"accepted\"")));
    }

    @Test
    public void unfriendRemovesTheFriendship() throws Exception {
        // The first seeded friendship is made accepted in server state before any activity runs,
        // so it lists under tab 0.
        server.list("friendships").get(0).getAsJsonObject().addProperty("status", "accepted");
        DashFollowers people = openFriends("1");
        View row = firstRow(people, 0, 1);
        assertEquals("Meera Iyer", ((TextView) row.findViewById(R.id.dash_followers_item_name)).getText().toString());
        row.findViewById(R.id.dash_followerd_item_cancel).performClick();
        // Equality with "[]" shows the row was deleted rather than updated, since the seed holds
        // that one friendship.
        assertTrue(awaitMain(() -> stored("friendships").equals("[]")));
    }

    @Test
    public void aRecreatedScreenListsTheSameFriends() throws Exception {
        server.list("friendships").get(0).getAsJsonObject().addProperty("status", "accepted");
        ActivityController<DashFollowers> people = friends("1");
        // The first load must finish before `recreate()`, so the second wait sees the rebuilt
        // screen fetch again.
        firstRow(people.get(), 0, 1);
        people.recreate();
        // `get()` is called again because `recreate()` replaces the activity instance.
        View row = firstRow(people.get(), 0, 1);
        assertEquals("Meera Iyer", ((TextView) row.findViewById(R.id.dash_followers_item_name)).getText().toString());
    }

    @Test
    public void aFollowerRowTogglesFromItsOwnFollowState() throws Exception {
        // Ravi and Meera follow user 1, who follows back only Ravi
        for (String[] f : new String[][]{{"3", "1"}, {"1", "2"}}) {
            // `deepCopy` takes the first seeded follow as a template with all its fields. Adding
            // that same object back would alias the seed row.
            JsonObject follow = server.list("follows").get(0).getAsJsonObject().deepCopy();
            // Ids continue from the list size: with n rows, the two copies get n+1 and then n+2.
            follow.addProperty("id", String.valueOf(server.list("follows").size() + 1));
            follow.addProperty("user_id", f[0]);
            follow.addProperty("follow_id", f[1]);
            server.list("follows").add(follow);
        }
        new MySharedPref(RuntimeEnvironment.getApplication()).saveData("ids", "1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DashFollowers.class)
                .putExtra("screen1", "Followers").putExtra("screen2", "Following")
                .putExtra("follow_url", StaticsBase.getStatics().followersUrl)
                .putExtra("following", StaticsBase.getStatics().followingsUrl);
        DashFollowers people = Robolectric.buildActivity(DashFollowers.class, intent).setup().get();
        // Two follower rows are expected on tab 0 before the first one is inspected.
        View row = firstRow(people, 0, 2);
        assertEquals("Ravi Kumar", ((TextView) row.findViewById(R.id.dash_followers_item_name)).getText().toString());
        TextView follow = row.findViewById(R.id.dash_followerd_item_cancel);
        assertEquals("Unfollow", follow.getText().toString());
        follow.performClick();
        // The label flips right after the click, before any server answer, so it is asserted
        // without waiting.
        assertEquals("Follow", follow.getText().toString());
        // The 1→2 follow must then disappear from the server list.
        assertTrue(awaitMain(() -> !stored("follows").contains("\"user_id\":\"1\",\"follow_id\":\"2\"")));
    }
}
