/*
 * Tests DashMyprofile showing another user's profile to the signed-in user, covering its name,
 * video count and grid, follow and friend buttons with their server effects, and rebuilding after
 * recreation. `profile()` stores "ids" before `setup()`. `open()` also waits until the name is
 * filled, which the tests treat as the profile having loaded.
 */
package app.zaltevel.com.Dashboardfile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.zaltevel.com.AllModelFile.MyData;
import app.zaltevel.com.R;
import app.zaltevel.com.RecyclerAdapter.VideoStationAdapter;
import app.zaltevel.com.ServerTestBase;
import app.zaltevel.com.remote.MySharedPref;

@RunWith(RobolectricTestRunner.class)
public class DashMyprofileTest extends ServerTestBase {

    /** A list of the server's state as text (read under the server's lock, as its endpoints write it). */
    private String stored(String list) {
        synchronized (server) {
            // The server's list is read under its lock and rendered by Gson as compact JSON, so
            // tests match fragments like "\"user_id\":\"1\"" with no spaces.
            return server.list(list).toString();
        }
    }

    private ActivityController<DashMyprofile> profile(String me, String userid) {
        new MySharedPref(RuntimeEnvironment.getApplication()).saveData("ids", me);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DashMyprofile.class).putExtra("userid", userid);
        return Robolectric.buildActivity(DashMyprofile.class, intent).setup();
    }

    private DashMyprofile open(String me, String userid) throws Exception {
        DashMyprofile profile = profile(me, userid).get();
        TextView name = profile.findViewById(R.id.people_profile_name);
        // A non-empty name is the cue that the profile data has arrived.
        assertTrue(awaitMain(() -> name.getText().length() > 0));
        return profile;
    }

    private static String text(DashMyprofile a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheUsersNameAndVideos() throws Exception {
        DashMyprofile profile = open("1", "2");
        assertEquals("Ravi Kumar", text(profile, R.id.people_profile_name));
        // user 2's seeded videos 102, 105, 108 and 111
        assertEquals("4\nVideos", text(profile, R.id.people_profile_videos));
        RecyclerView grid = profile.findViewById(R.id.video_recycler);
        assertTrue(awaitMain(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 4));
    }

    @Test
    public void aRecreatedProfileListsTheSameVideos() throws Exception {
        ActivityController<DashMyprofile> profile = profile("1", "2");
        // Recreation happens right after `setup()` without waiting, so loading must still complete
        // on the new instance.
        profile.recreate();
        RecyclerView grid = profile.get().findViewById(R.id.video_recycler);
        assertTrue(awaitMain(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 4));
        // Each listed video must belong to user 2, read directly from the adapter's `list`.
        for (MyData video : ((VideoStationAdapter) grid.getAdapter()).list) assertEquals("2", video.getVideoUserId());
    }

    @Test
    public void followChangesTheServerAndTheButton() throws Exception {
        DashMyprofile profile = open("1", "2");
        assertEquals("Follow", text(profile, R.id.people_profile_follow));
        profile.findViewById(R.id.people_profile_follow).performClick();
        // The label and follower count change right after the click, before the server answers.
        assertEquals("Unfollow", text(profile, R.id.people_profile_follow));
        assertEquals("1\nFollowers", text(profile, R.id.people_profile_followers));
        assertTrue(awaitMain(() -> stored("follows").contains("\"user_id\":\"1\",\"follow_id\":\"2\"")));
    }

    @Test
    public void acceptingAFriendRequestFromTheProfile() throws Exception {
        // user 3 has asked user 1 (seeded): the profile offers to accept, and accepting makes them friends
        DashMyprofile profile = open("1", "3");
        // The label reads "Accept Request" because the seed holds user 3's pending request to user
        // 1.
        assertEquals("Accept Request", text(profile, R.id.people_profile_friend));
        profile.findViewById(R.id.people_profile_friend).performClick();
        assertEquals("Unfriend", text(profile, R.id.people_profile_friend));
        assertTrue(awaitMain(() -> stored("friendships").contains("\"status\":\"accepted\"")));
    }

    @Test
    public void aRefusedFollowPutsTheButtonBack() throws Exception {
        DashMyprofile profile = open("1", "2");
        // the user leaves while their profile is open
        synchronized (server) {
            // Index 1 of `users` is removed under the server lock, because endpoints write to it
            // from other threads.
            server.list("users").remove(1);
        }
        TextView follow = profile.findViewById(R.id.people_profile_follow);
        follow.performClick();
        // The follow must come back as "Follow" and accept clicks again, with the count back to 0.
        assertTrue(awaitMain(() -> follow.getText().toString().equals("Follow") && follow.isClickable()));
        assertEquals("0\nFollowers", text(profile, R.id.people_profile_followers));
    }
}
