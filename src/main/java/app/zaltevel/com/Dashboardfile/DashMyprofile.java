/*
 * Shows one user's profile and lets the signed-in user act on it. onCreate works out whether the
 * profile is the viewer's own (isOwn). That choice sets the tab adapter, hides the follow, friend
 * and chat buttons, and makes the counters open DashFollowers. getProfile runs on every onResume
 * and fills the header and the shared state is_follow, is_friend, followers and friends. Follow
 * and friend clicks change that state and the labels at once, before any answer, and a follow the
 * server does not take is rolled back by revertFollow.
 */
package app.zaltevel.com.Dashboardfile;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import app.zaltevel.com.AdapterFile.ViewPagerAdapter;
import app.zaltevel.com.AdapterFile.profileViewPager;
import app.zaltevel.com.NetworkConnections.VolleyGetNetworkCall;
import app.zaltevel.com.R;
import app.zaltevel.com.remote.AddFriendClass;
import app.zaltevel.com.remote.LoginDialog;
import app.zaltevel.com.remote.MySharedPref;
import app.zaltevel.com.remote.StaticsBase;
import app.zaltevel.com.smartbuzzfile.SingleChatScreen;

import com.android.volley.Request;
import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A user's profile (extra "userid"; optional "screen", handed on to the tabs): details and counts from
 * userUrl, follow / friend / chat for another user's profile, and their videos, images and channel
 * videos in tabs. The signed-in user's own profile shows every item of theirs ("dash_tab") and opens
 * their followers, followings and friends.
 */
public class DashMyprofile extends AppCompatActivity {
    ImageView people_profile_back, people_profile_cover;
    CircleImageView people_profile_image;
    TextView people_profile_name, people_profile_place, people_profile_about, people_profile_videos,
            people_profile_followers, people_profile_followings, people_profile_friends,
            people_profile_follow, people_profile_friend, people_profile_chat;
    LinearLayout people_profile_actions;
    TabLayout tabLayout;
    ViewPager2 viewPager;
    MySharedPref pref;
    /**
     * is_follow is "1" when following; is_friend is "0" none, "1" request sent, "2" request
     * received, "3" friends, as the labels in showFriend show. The name and image stay "" until
     * getProfile has answered.
     */
    String userid, myid, screen, user_name = "", user_image = "", is_follow = "0", is_friend = "0";
    /**
     * Kept as numbers so clicks can change them locally; the other counts are shown only as the
     * server sent them.
     */
    int followers = 0, friends = 0;
    boolean isOwn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.people_profile_screen);
        allIds();

        pref = new MySharedPref(getApplicationContext());
        // An empty id means nobody is signed in; every action button checks this and shows
        // LoginDialog instead.
        myid = pref.getData("ids");
        userid = getIntent().getStringExtra("userid");
        screen = getIntent().getStringExtra("screen");
        // A missing extra becomes "", which can never match a signed-in id.
        if (userid == null) {
            userid = "";
        }
        if (screen == null) {
            screen = "profile";
        }
        // Nobody signed in (empty id) never counts as the owner, even if userid is empty too; the
        // owner gets no follow, friend or chat buttons.
        isOwn = !myid.isEmpty() && myid.equals(userid);
        people_profile_actions.setVisibility(isOwn ? View.GONE : View.VISIBLE);

        // bindAllTab reads isOwn, so it must run after isOwn is set.
        bindAllTab();
        allClicks();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loaded on every return, so counts changed on DashFollowers show here.
        getProfile();
    }

    private void allIds() {
        people_profile_back = findViewById(R.id.people_profile_back);
        people_profile_cover = findViewById(R.id.people_profile_cover);
        people_profile_image = findViewById(R.id.people_profile_image);
        people_profile_name = findViewById(R.id.people_profile_name);
        people_profile_place = findViewById(R.id.people_profile_place);
        people_profile_about = findViewById(R.id.people_profile_about);
        people_profile_videos = findViewById(R.id.people_profile_videos);
        people_profile_followers = findViewById(R.id.people_profile_followers);
        people_profile_followings = findViewById(R.id.people_profile_followings);
        people_profile_friends = findViewById(R.id.people_profile_friends);
        people_profile_follow = findViewById(R.id.people_profile_follow);
        people_profile_friend = findViewById(R.id.people_profile_friend);
        people_profile_chat = findViewById(R.id.people_profile_chat);
        people_profile_actions = findViewById(R.id.people_profile_actions);
        tabLayout = findViewById(R.id.people_profile_tabs);
        viewPager = findViewById(R.id.people_profile_pager);
    }

    /** Videos, images and channel videos; the own profile through ViewPagerAdapter as "dash_tab". */
    private void bindAllTab() {
        FragmentStateAdapter adapter;
        if (isOwn) {
            ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), getLifecycle());
            // Three pages; the own profile passes "dash_tab" in place of the screen extra.
            viewPagerAdapter.putLength(3, userid, "dash_tab");
            adapter = viewPagerAdapter;
        } else {
            profileViewPager profileAdapter = new profileViewPager(getSupportFragmentManager(), getLifecycle());
            profileAdapter.putLength(3, userid, screen);
            adapter = profileAdapter;
        }
        // Tabs are added by hand in the same order as the adapter's pages, so a tab position is a
        // page position.
        tabLayout.addTab(tabLayout.newTab().setText("Videos"));
        tabLayout.addTab(tabLayout.newTab().setText("Images"));
        tabLayout.addTab(tabLayout.newTab().setText("Channel"));
        // Tab and page are kept in step by the two listeners below, one for each direction.
        viewPager.setAdapter(adapter);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                tabLayout.selectTab(tabLayout.getTabAt(position));
            }
        });
    }

    private void allClicks() {
        people_profile_back.setOnClickListener(v -> finish());

        // Only the owner can open the follower, following and friend lists; both follow counters
        // open the same follower and following pair.
        if (isOwn) {
            people_profile_followers.setOnClickListener(v -> openPeople("Followers", "Following",
                    StaticsBase.getStatics().followersUrl, StaticsBase.getStatics().followingsUrl));
            people_profile_followings.setOnClickListener(v -> openPeople("Followers", "Following",
                    StaticsBase.getStatics().followersUrl, StaticsBase.getStatics().followingsUrl));
            people_profile_friends.setOnClickListener(v -> openPeople("My Friends", "Friend Request",
                    StaticsBase.getStatics().myfriendsUrl, StaticsBase.getStatics().friendrequestUrl));
        }

        // The label and count change at once, before the server answers; followPost later keeps or
        // rolls back the change.
        people_profile_follow.setOnClickListener(v -> {
            if (myid.isEmpty()) {
                LoginDialog.showDialog(DashMyprofile.this);
            } else {
                toggleFollow();
                // Clickable again when the server has taken the change.
                people_profile_follow.setClickable(false);
                followPost();
            }
        });

        // The same request moves the friendship on from each state: 0 to 1, 1 to 0, 2 to 3, 3 to 0.
        people_profile_friend.setOnClickListener(v -> {
            if (myid.isEmpty()) {
                LoginDialog.showDialog(DashMyprofile.this);
            } else {
                // The request goes out once and the local state moves at once, without waiting for
                // an answer. Only accepting ("2" to "3") adds a friend and only unfriending ("3"
                // to "0") removes one, so cancelling a sent request leaves the count alone.
                AddFriendClass.addFriend(DashMyprofile.this, userid, myid, StaticsBase.getStatics().friendunfriendUrl);
                if (is_friend.equals("0")) {
                    is_friend = "1";
                } else if (is_friend.equals("1")) {
                    is_friend = "0";
                } else if (is_friend.equals("2")) {
                    is_friend = "3";
                    friends++;
                } else if (is_friend.equals("3")) {
                    is_friend = "0";
                    friends--;
                }
                showFriend();
            }
        });

        people_profile_chat.setOnClickListener(v -> {
            if (myid.isEmpty()) {
                LoginDialog.showDialog(DashMyprofile.this);
            } else {
                // Name and image are "" if the profile has not loaded yet.
                Intent intent = new Intent(DashMyprofile.this, SingleChatScreen.class);
                intent.putExtra("usercstmrId", userid);
                intent.putExtra("username", user_name);
                intent.putExtra("profileimage", user_image);
                startActivity(intent);
            }
        });
    }

    /**
     * Passes two tab names and the url for each list to DashFollowers.
     */
    private void openPeople(String screen1, String screen2, String followUrl, String followingUrl) {
        Intent intent = new Intent(DashMyprofile.this, DashFollowers.class);
        intent.putExtra("screen1", screen1);
        intent.putExtra("screen2", screen2);
        intent.putExtra("follow_url", followUrl);
        intent.putExtra("following", followingUrl);
        startActivity(intent);
    }

    private void showFollow() {
        // For example, 12 followers shows as "12" over "Followers" on two lines.
        people_profile_follow.setText(is_follow.equals("1") ? "Unfollow" : "Follow");
        people_profile_followers.setText(followers + "\nFollowers");
    }

    /**
     * Any value other than "1", "2" or "3", including "0", shows Add Friend.
     */
    private void showFriend() {
        if (is_friend.equals("1")) {
            people_profile_friend.setText("Cancel Request");
        } else if (is_friend.equals("2")) {
            people_profile_friend.setText("Accept Request");
        } else if (is_friend.equals("3")) {
            people_profile_friend.setText("Unfriend");
        } else {
            people_profile_friend.setText("Add Friend");
        }
        people_profile_friends.setText(friends + "\nFriends");
    }

    /** GET userUrl/{userid}/{myid}: one row with the user's details, counts, is_follow and is_friend. */
    private void getProfile() {
        // For example userUrl + "25/7" for profile 25 seen by user 7; when myid is empty the url
        // ends in "/".
        String jsonUrl = StaticsBase.getStatics().userUrl + userid + "/" + myid;
        VolleyGetNetworkCall.getNetworkCall().netWorkCall(this, new VolleyGetNetworkCall.RequestResponseLis() {
            @Override
            public void onSuccessRequest(String response, String tag) {
                try {
                    // The answer is expected as a JSON array of profile rows.
                    JSONArray jsonArray = new JSONArray(response);
                    // An empty array only warns; the views keep what they had.
                    if (jsonArray.length() == 0) {
                        Toast.makeText(DashMyprofile.this, "No record found", Toast.LENGTH_SHORT).show();
                    }
                    // Each row overwrites the same fields and views, so with several rows the last
                    // wins.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        user_name = jsonObject.getString("d_name");
                        user_image = jsonObject.getString("image");
                        String banner = jsonObject.getString("banner");
                        String city = jsonObject.getString("city");
                        String state = jsonObject.getString("state");
                        String about = jsonObject.getString("about");
                        String videos = jsonObject.getString("videos");
                        // A non-numeric count throws NumberFormatException, caught below; the
                        // fields read before it keep their new values and the views are not
                        // updated for that row.
                        followers = Integer.parseInt(jsonObject.getString("followers"));
                        String followings = jsonObject.getString("followings");
                        friends = Integer.parseInt(jsonObject.getString("friends"));
                        is_follow = jsonObject.getString("is_follow");
                        is_friend = jsonObject.getString("is_friend");

                        people_profile_name.setText(user_name);
                        people_profile_place.setText(city + ", " + state);
                        people_profile_about.setText(about);
                        // Videos and followings are shown as sent, without parsing.
                        people_profile_videos.setText(videos + "\nVideos");
                        people_profile_followings.setText(followings + "\nFollowing");
                        Glide.with(getApplicationContext()).load(user_image).into(people_profile_image);
                        // Glide loads the picture and banner with the application context, not the
                        // activity.
                        Glide.with(getApplicationContext()).load(banner).into(people_profile_cover);
                        showFollow();
                        showFriend();
                    }
                } catch (JSONException | NumberFormatException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailRequest(String response, String tag) {
                Log.e("error", response);
                Toast.makeText(DashMyprofile.this, "Please check your connection", Toast.LENGTH_SHORT).show();
            }
        }, jsonUrl, Request.Method.GET, new HashMap<String, String>(), "profile");
    }

    /** Posts user_id (me) and follow_id (this user) to followunfollowUrl, which toggles the follow. */
    private void followPost() {
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", myid);
        params.put("follow_id", userid);
        VolleyGetNetworkCall.getNetworkCall().netWorkCall(this, new VolleyGetNetworkCall.RequestResponseLis() {
            @Override
            public void onSuccessRequest(String response, String tag) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // getString throws if status is missing, which ends in the catch below.
                    String status = jsonObject.getString("status");
                    // Only a status of "true" (any case) keeps the local change; any other status
                    // shows the server's message and rolls back.
                    if (status.equalsIgnoreCase("true")) {
                        people_profile_follow.setClickable(true);
                    } else {
                        Toast.makeText(DashMyprofile.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                        revertFollow();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // An unreadable answer is treated as a failure and rolled back too.
                    revertFollow();
                }
            }

            @Override
            public void onFailRequest(String response, String tag) {
                Log.e("error", response);
                // A network failure also rolls back, so the label matches the server's state
                // again.
                revertFollow();
            }
        }, StaticsBase.getStatics().followunfollowUrl, Request.Method.POST, params, "follow");
    }

    /** Flips the follow state and the follower count shown. */
    private void toggleFollow() {
        // Example: is_follow "0" with 12 followers becomes "1" with 13, labelled Unfollow; a
        // second call returns it to "0" and 12.
        if (is_follow.equals("1")) {
            is_follow = "0";
            followers--;
        } else {
            is_follow = "1";
            followers++;
        }
        showFollow();
    }

    /** Undoes the follow change shown on click and lets the button be used again. */
    private void revertFollow() {
        // Calling toggleFollow a second time restores the state and count from before the click.
        toggleFollow();
        people_profile_follow.setClickable(true);
    }
}
