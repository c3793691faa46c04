/*
 * Builds the home screen once in onCreate: it wires the drawer and the bell, adds the drawer
 * entries, and starts three server reads whose answers fill the sideways video, image and expert
 * strips. Every read goes through get, which hands the answer text to a Reader lambda and only
 * logs JSON errors. The sign-in state lives in MySharedPref under "ids" and "name" and is read
 * again on each tap, so onResume and onSignedIn only have to refresh the header and the
 * notification count. The Social Porch entry swaps the scrolling home content for a fragment, and
 * the back stack listener brings the home content back.
 */
package app.zaltevel.com;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

import app.zaltevel.com.AllModelFile.MyData;
import app.zaltevel.com.Dashboardfile.DashMyStuff;
import app.zaltevel.com.Dashboardfile.DashMyprofile;
import app.zaltevel.com.Dashboardfile.DashPrimeClub;
import app.zaltevel.com.Fragments.SocialPorchFrag;
import app.zaltevel.com.Imagesplash_tab.ImageSplashHomeAdapter;
import app.zaltevel.com.NetworkConnections.VolleyGetNetworkCall;
import app.zaltevel.com.RecyclerAdapter.ChitChtAdapter;
import app.zaltevel.com.RecyclerAdapter.HomeVIdeoRecycler;
import app.zaltevel.com.RecyclerAdapter.NotificationAdapter;
import app.zaltevel.com.PrimeChannel.PrimeChannel;
import app.zaltevel.com.Utils.ScratchCard;
import app.zaltevel.com.Utils.getVIdeoJson;
import app.zaltevel.com.remote.LoginDialog;
import app.zaltevel.com.remote.MySharedPref;
import app.zaltevel.com.remote.SettingDialog;
import app.zaltevel.com.remote.StaticsBase;

/**
 * The home screen: strips of videos, images and experts from the server, the notifications, and the
 * drawer with the signed-in user's name (or a sign-in entry) and an entry for each screen.
 */
public class MainDrawerScreen extends AppCompatActivity implements LoginDialog.SignInListener {

    /**
     * Views bound once in onCreate; every later method assumes onCreate has already run.
     */
    DrawerLayout drawerLayout;
    TextView drawerUsername, home_notification_count;
    LinearLayout drawer_items;
    View home_scroll;
    RecyclerView home_video_recycler, home_image_recycler, home_chitchat_recycler;
    MySharedPref pref;
    /**
     * Backing lists of the strips; the parsers only append, and each strip is filled once from
     * onCreate, so these lists are never cleared. notificationList is the exception:
     * showNotifications clears it on every answer.
     */
    ArrayList<MyData> videoList = new ArrayList<>();
    ArrayList<MyData> imageList = new ArrayList<>();
    ArrayList<MyData> expertList = new ArrayList<>();
    ArrayList<MyData> notificationList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_drawer_screen);
        pref = new MySharedPref(this);
        drawerLayout = findViewById(R.id.drawer_layout);
        drawerUsername = findViewById(R.id.drawer_username);
        drawer_items = findViewById(R.id.drawer_items);
        home_notification_count = findViewById(R.id.home_notification_count);
        home_video_recycler = findViewById(R.id.home_video_recycler);
        home_image_recycler = findViewById(R.id.home_image_recycler);
        home_chitchat_recycler = findViewById(R.id.home_chitchat_recycler);
        // All three strips scroll sideways; each layout manager is set here, before the adapters
        // arrive in the network callbacks, since a RecyclerView without one skips layout.
        home_video_recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        home_image_recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        home_chitchat_recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        findViewById(R.id.home_menu).setOnClickListener(v -> drawerLayout.openDrawer(Gravity.LEFT));
        // A tap on the name acts only when signed out; for a signed-in user it does nothing.
        drawerUsername.setOnClickListener(v -> {
            if (pref.getData("ids").isEmpty()) LoginDialog.showDialog(this);
        });
        findViewById(R.id.home_notification).setOnClickListener(v -> showNotifications());
        home_scroll = findViewById(R.id.home_scroll);
        // Social Porch hides home_scroll and pushes a fragment onto the back stack; when Back pops
        // the last entry the count is 0 and the home content is shown again, otherwise it would
        // stay hidden after leaving the fragment.
        getSupportFragmentManager().addOnBackStackChangedListener(() -> {
            if (getSupportFragmentManager().getBackStackEntryCount() == 0) home_scroll.setVisibility(View.VISIBLE);
        });
        // The drawer is filled before the three strip requests start; their answers come back
        // later on the main thread.
        drawerEntries();
        homeVideos();
        homeImages();
        homeExperts();
    }

    @Override
    protected void onResume() {
        // Runs after onCreate and on every return to this screen, so a sign-in or sign-out made on
        // another screen shows up in the header and in the count.
        super.onResume();
        showUser();
        notificationCount();
    }

    @Override
    public void onSignedIn() {
        // Refreshes the same two things as onResume, for a sign-in that completes while this
        // screen stays in front.
        showUser();
        notificationCount();
    }

    /** The header shows the user's name once signed in, else the sign-in entry. */
    void showUser() {
        String name = pref.getData("name");
        // Both the id and the name must be present; an id with an empty name still shows the
        // sign-in text.
        drawerUsername.setText(pref.getData("ids").isEmpty() || name.isEmpty() ? getString(R.string.sign_in) : name);
    }

    /** One drawer entry a screen that no other screen starts; the user's own screens ask for sign-in first. */
    private void drawerEntries() {
        // Entries appear in the drawer in the order they are added here.
        addEntry("Search creators", () -> startActivity(new Intent(this, AllUserSearch.class)));
        addEntry("Prime Channel", () -> startActivity(new Intent(this, PrimeChannel.class)));
        // The home content is hidden before the fragment goes in; the back stack listener in
        // onCreate undoes this.
        addEntry("Social Porch", () -> {
            home_scroll.setVisibility(View.GONE);
            getSupportFragmentManager().beginTransaction().replace(R.id.home_fragment, new SocialPorchFrag()).addToBackStack(null).commit();
        });
        // The extras are read from the preferences at tap time, not when the drawer is built, so
        // they carry the values current at that moment.
        addSignedInEntry("My Profile", () -> startActivity(new Intent(this, DashMyprofile.class).putExtra("userid", pref.getData("ids"))));
        addSignedInEntry("My Stuff", () -> startActivity(new Intent(this, DashMyStuff.class)
                .putExtra("profileimage", pref.getData("returnimage"))
                .putExtra("coverimage", pref.getData("coverimage"))
                .putExtra("cus_img_cost", pref.getData("cus_img_cost"))));
        addSignedInEntry("Prime Club", () -> startActivity(new Intent(this, DashPrimeClub.class)
                .putExtra("prime", pref.getData("primeValue"))
                .putExtra("username", pref.getData("name"))));
        addSignedInEntry("Scratch Card", () -> new ScratchCard().scratch(this, pref.getData("ids")));
        addEntry("Settings", () -> new SettingDialog().Gsetting(this));
    }

    private void addSignedInEntry(String title, Runnable open) {
        // The sign-in check runs on each tap, not once when the entry is built, so the same entry
        // works after a later sign-in without the drawer being rebuilt.
        addEntry(title, () -> {
            if (pref.getData("ids").isEmpty()) {
                LoginDialog.showDialog(this);
            } else {
                open.run();
            }
        });
    }

    private void addEntry(String title, Runnable open) {
        // attachToRoot is false so the inflated TextView itself is returned and can be cast, while
        // still getting layout params from drawer_items; addView then puts it in the drawer.
        TextView entry = (TextView) getLayoutInflater().inflate(R.layout.drawer_entry_ui, drawer_items, false);
        entry.setText(title);
        entry.setOnClickListener(v -> {
            // Every entry closes the drawer first, whatever its own action does.
            drawerLayout.closeDrawer(Gravity.LEFT);
            open.run();
        });
        drawer_items.addView(entry);
    }

    /** Video strip: the "All" category's first page, then the "view all" tile. */
    private void homeVideos() {
        // get prepends baseUrl, so only the path after it is built here; the stored id goes into
        // the path whether or not anyone is signed in.
        String url = StaticsBase.getStatics().videobycategoryUrl + "1/" + pref.getData("ids") + "/0";
        get(url, response -> {
            JSONArray jsonArray = new JSONArray(response);
            // A JSONException on any row stops the loop: rows already parsed stay in videoList but
            // setAdapter below is never reached, so the strip stays empty.
            for (int i = 0; i < jsonArray.length(); i++) {
                MyData myData = new getVIdeoJson().getVideo(jsonArray.getJSONObject(i));
                myData.setScreenName("home");
                videoList.add(myData);
            }
            // Appended after the rows, so the tile is always last, and it is the only cell when
            // the answer is an empty array.
            MyData viewAll = new MyData();
            viewAll.setVideoId("viewallvideo");
            videoList.add(viewAll);
            home_video_recycler.setAdapter(new HomeVIdeoRecycler(this, videoList));
        });
    }

    /** Image strip: the newest images, then the "view all" tile (the adapter makes the last cell that tile). */
    private void homeImages() {
        String url = StaticsBase.getStatics().imagesplashUrl + pref.getData("ids");
        get(url, response -> {
            JSONArray jsonArray = new JSONArray(response);
            for (int i = 0; i < jsonArray.length(); i++) {
                // Every key is read with getString, so one missing key in any row ends parsing and
                // no adapter is set for this strip.
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                MyData myData = new MyData();
                myData.setVideoId(jsonObject.getString("id"));
                myData.setVideoTitle(jsonObject.getString("title"));
                myData.setUserName(jsonObject.getString("user_name"));
                myData.setVideoLikes(jsonObject.getString("likes"));
                myData.setVideoLiked(jsonObject.getString("liked"));
                myData.setVideoImage(jsonObject.getString("image_thumb"));
                myData.setScreenName("home");
                imageList.add(myData);
            }
            // Unlike the other two strips, this tile gets no id, only the screen name.
            MyData viewAll = new MyData();
            viewAll.setScreenName("home");
            imageList.add(viewAll);
            home_image_recycler.setAdapter(new ImageSplashHomeAdapter(this, imageList, null));
        });
    }

    /** Expert strip: the first page of experts, then the "view all" tile. */
    private void homeExperts() {
        get(StaticsBase.getStatics().chitchatUrl, response -> {
            JSONArray jsonArray = new JSONArray(response);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                MyData data = new MyData();
                // Same rule as the image strip: each listed key is required in every row.
                data.setUserId(jsonObject.getString("id"));
                data.setUserName(jsonObject.getString("d_name"));
                data.setUserImage(jsonObject.getString("image"));
                data.setUserCity(jsonObject.getString("city"));
                data.setUid(jsonObject.getString("uid"));
                data.setScreenName("home");
                expertList.add(data);
            }
            MyData viewAll = new MyData();
            // The "viewallchitchat" id marks the trailing tile for ChitChtAdapter, which gets null
            // for its two other arguments.
            viewAll.setUserId("viewallchitchat");
            viewAll.setScreenName("home");
            expertList.add(viewAll);
            home_chitchat_recycler.setAdapter(new ChitChtAdapter(this, expertList, null, null));
        });
    }

    /** The count of unread notifications beside the bell; hidden when there are none or no one is signed in. */
    private void notificationCount() {
        // Hidden first, so a signed-out user or a failed request never sees a number left over
        // from an earlier call.
        home_notification_count.setVisibility(View.GONE);
        if (pref.getData("ids").isEmpty()) return;
        get(StaticsBase.getStatics().usernotificationcountUrl + pref.getData("ids"), response -> {
            String count = new JSONObject(response).getString("count");
            home_notification_count.setText(count);
            // The count is compared as text: "0" keeps the badge hidden, anything else such as "3"
            // shows it with that text.
            home_notification_count.setVisibility(count.equals("0") ? View.GONE : View.VISIBLE);
        });
    }

    /** The signed-in user's notifications; each row opens its target as NotificationAdapter routes it. */
    private void showNotifications() {
        // Signed-out users get the sign-in dialog instead of the list, and no request is made.
        if (pref.getData("ids").isEmpty()) {
            LoginDialog.showDialog(this);
            return;
        }
        Dialog dialog = new Dialog(this, R.style.DialogFullScreenTheme);
        dialog.setContentView(R.layout.home_notification_ui);
        RecyclerView recycler = dialog.findViewById(R.id.notification_recycler);
        TextView noRecord = dialog.findViewById(R.id.notification_no_record);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        dialog.findViewById(R.id.notification_close).setOnClickListener(v -> dialog.dismiss());
        // Dismissing the dialog reruns notificationCount, so the badge follows whatever changed
        // while the list was open.
        dialog.setOnDismissListener(d -> notificationCount());
        // The dialog is shown before the request, so it opens empty and fills when the answer
        // arrives.
        dialog.show();
        get(StaticsBase.getStatics().usernotificationUrl + pref.getData("ids"), response -> {
            // Cleared on each answer, so opening the dialog twice does not double the rows.
            notificationList.clear();
            JSONArray jsonArray = new JSONArray(response);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                // A notification without a "video" object gets an empty MyData, whose video user
                // name and image are then copied from unset fields.
                MyData data = jsonObject.has("video") ? new getVIdeoJson().getVideo(jsonObject.getJSONObject("video")) : new MyData();
                // the row names the notifier; the video's own creator is kept for the player
                data.setVideoUserName(data.getUserName());
                data.setVideoProfileImage(data.getUserImage());
                // These keys are all required; one missing key ends the loop and neither the
                // no-record text nor the adapter is set.
                data.setNotifId(jsonObject.getString("id"));
                data.setUserId(jsonObject.getString("user_id"));
                data.setUserName(jsonObject.getString("name"));
                data.setUserImage(jsonObject.getString("image"));
                data.setCategoryTitle(jsonObject.getString("title"));
                data.setuDate(jsonObject.getString("date"));
                data.setScreenName(jsonObject.getString("type"));
                data.setVideoId(jsonObject.getString("video_id"));
                data.setPostId(jsonObject.getString("post_id"));
                data.setNewNotif(jsonObject.getString("new"));
                data.setIsAds("false");
                notificationList.add(data);
            }
            // The no-record text shows only when the answer was an empty array.
            noRecord.setVisibility(notificationList.isEmpty() ? View.VISIBLE : View.GONE);
            recycler.setAdapter(new NotificationAdapter(this, notificationList));
        });
    }

    /**
     * Lets the parsing lambdas throw JSONException, which the listener's own methods do not
     * declare; get catches it.
     */
    interface Reader {
        void read(String response) throws JSONException;
    }

    /** GET on a path relative to baseUrl; the answer goes to the reader. */
    private void get(String path, Reader reader) {
        // Always a GET with an empty parameter map and the tag "home"; VolleyGetNetworkCall
        // prepends baseUrl to the path.
        VolleyGetNetworkCall.getNetworkCall().netWorkCall(this, new VolleyGetNetworkCall.RequestResponseLis() {
            @Override
            public void onSuccessRequest(String response, String tag) {
                try {
                    reader.read(response);
                } catch (JSONException e) {
                    // A malformed answer is only logged; whatever the reader had done before the
                    // throw stays done.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailRequest(String response, String tag) {
            }
        }, path, Request.Method.GET, new HashMap<>(), "home");
    }
}
