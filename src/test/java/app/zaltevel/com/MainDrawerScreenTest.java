package app.zaltevel.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.zaltevel.com.Dashboardfile.DashFollowers;
import app.zaltevel.com.Dashboardfile.DashMyprofile;
import app.zaltevel.com.PrimeChannel.PrimeChannel;
import app.zaltevel.com.remote.MySharedPref;
import app.zaltevel.com.videoPlayerFile.exoAllVideoScreen;

@RunWith(RobolectricTestRunner.class)
public class MainDrawerScreenTest extends ServerTestBase {

    private MainDrawerScreen home;

    private MainDrawerScreen start(String signedIn) throws Exception {
        if (!signedIn.isEmpty()) {
            MySharedPref pref = new MySharedPref(RuntimeEnvironment.getApplication());
            pref.saveData("ids", signedIn);
            pref.saveData("name", "Asha Rao");
        }
        home = Robolectric.buildActivity(MainDrawerScreen.class).setup().get();
        return home;
    }

    private static RecyclerView loaded(View root, int id) throws Exception {
        RecyclerView recycler = root.findViewById(id);
        assertTrue(awaitMain(() -> recycler.getAdapter() != null && recycler.getAdapter().getItemCount() > 1 && recycler.getChildCount() > 0));
        return recycler;
    }

    private Intent next() {
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void launcherOpensHomeWithItsStripsAndTheirTiles() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("app.zaltevel.com");
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0);
        assertEquals(MainDrawerScreen.class.getName(), launcher.activityInfo.name);
        start("");

        RecyclerView videos = loaded(home.getWindow().getDecorView(), R.id.home_video_recycler);
        RecyclerView images = loaded(home.getWindow().getDecorView(), R.id.home_image_recycler);
        RecyclerView experts = loaded(home.getWindow().getDecorView(), R.id.home_chitchat_recycler);
        // first page of the "All" category, then the "view all" tile
        String firstTitle = ((TextView) videos.getChildAt(0).findViewById(R.id.home_recycler_vide_ui_title)).getText().toString();
        assertTrue(server.list("videos").toString().contains("\"title\":\"" + firstTitle + "\""));

        videos.getChildAt(0).performClick();
        Intent feed = next();
        assertEquals(AllVideoScreen.class.getName(), feed.getComponent().getClassName());
        assertEquals("0", feed.getStringExtra("pos"));
        assertNotNull(feed.getStringExtra("openContest"));
        assertTrue(feed.getStringExtra("videodata").contains(firstTitle));
        videos.scrollToPosition(videos.getAdapter().getItemCount() - 1);
        awaitMain(() -> videos.findViewHolderForAdapterPosition(videos.getAdapter().getItemCount() - 1) != null);
        videos.findViewHolderForAdapterPosition(videos.getAdapter().getItemCount() - 1).itemView.performClick();
        assertEquals(VideoStation.class.getName(), next().getComponent().getClassName());

        images.getChildAt(0).performClick();
        Intent image = next();
        assertEquals(ImageSplash.class.getName(), image.getComponent().getClassName());
        assertEquals("adapter", image.getStringExtra("screen"));
        assertFalse(image.getStringExtra("videoid").isEmpty());

        experts.getChildAt(0).performClick();
        Intent expert = next();
        assertEquals(ChitChatScreen.class.getName(), expert.getComponent().getClassName());
        assertEquals("home", expert.getStringExtra("home"));
        assertFalse(expert.getStringExtra("uid").isEmpty());
        assertFalse(expert.getStringExtra("username").isEmpty());
    }

    @Test
    public void drawerOpensEachScreen() throws Exception {
        start("1");
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        home.findViewById(R.id.home_menu).performClick();
        Canvas canvas = new Canvas(Bitmap.createBitmap(360, 640, Bitmap.Config.ARGB_8888));
        assertTrue(awaitMain(() -> {
            home.getWindow().getDecorView().draw(canvas);
            return drawer.isDrawerOpen(home.findViewById(R.id.drawer));
        }));
        assertEquals("Asha Rao", ((TextView) home.findViewById(R.id.drawer_username)).getText().toString());

        assertEquals(AllUserSearch.class.getName(), open("Search creators").getComponent().getClassName());
        assertEquals(PrimeChannel.class.getName(), open("Prime Channel").getComponent().getClassName());
        Intent profile = open("My Profile");
        assertEquals(DashMyprofile.class.getName(), profile.getComponent().getClassName());
        assertEquals("1", profile.getStringExtra("userid"));
        assertEquals("app.zaltevel.com.Dashboardfile.DashMyStuff", open("My Stuff").getComponent().getClassName());
        assertEquals("app.zaltevel.com.Dashboardfile.DashPrimeClub", open("Prime Club").getComponent().getClassName());
        assertNull(open("Settings"));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        assertNull(open("Social Porch"));
        awaitMain(() -> home.getSupportFragmentManager().findFragmentById(R.id.home_fragment) != null);
        assertNotNull(home.getSupportFragmentManager().findFragmentById(R.id.home_fragment));
        assertEquals(View.GONE, home.findViewById(R.id.home_scroll).getVisibility());
        home.onBackPressed();
        awaitMain(() -> home.findViewById(R.id.home_scroll).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, home.findViewById(R.id.home_scroll).getVisibility());
    }

    @Test
    public void videoNotificationOpensThePlayerAtThatVideo() throws Exception {
        server.list("notifications").add(JsonParser.parseString("{\"id\":\"4\",\"user_id\":\"1\",\"from_id\":\"2\",\"type\":\"video\","
                + "\"title\":\"Ravi Kumar liked your video\",\"date\":\"2026-12-04\",\"video_id\":\"104\",\"post_id\":\"\",\"new\":\"1\"}"));
        start("1");
        home.findViewById(R.id.home_notification).performClick();
        RecyclerView rows = loaded(ShadowDialog.getLatestDialog().findViewById(android.R.id.content), R.id.notification_recycler);
        rows.scrollToPosition(3);
        assertTrue(awaitMain(() -> rows.findViewHolderForAdapterPosition(3) != null));
        assertEquals("Ravi Kumar", ((TextView) rows.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.notification_list_name)).getText().toString());
        rows.findViewHolderForAdapterPosition(3).itemView.performClick();

        exoAllVideoScreen player = Robolectric.buildActivity(exoAllVideoScreen.class, next()).setup().get();
        RecyclerView feed = player.findViewById(R.id.exoPlayerRecyclerView);
        assertTrue(awaitMain(() -> feed.findViewHolderForAdapterPosition(0) != null));
        assertEquals("Bollywood steps for beginners", ((TextView) feed.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.mainvideo_item_ui_title)).getText().toString());
        // the player names the video's creator, not the notifier
        assertEquals("Asha Rao", ((TextView) feed.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.mainvideo_item_ui_username)).getText().toString());
        // and pages on through the feed
        assertTrue(awaitMain(() -> feed.getAdapter().getItemCount() > 1));
    }

    @Test
    public void ownerMakesAVideoPrivateAndDeletesItFromTheirGrid() throws Exception {
        start("1");
        DashMyprofile profile = Robolectric.buildActivity(DashMyprofile.class, open("My Profile")).setup().get();
        RecyclerView grid = loaded(profile.getWindow().getDecorView(), R.id.video_recycler);
        assertEquals("Morning dance routine", ((TextView) grid.getChildAt(0).findViewById(R.id.videostatin_title)).getText().toString());
        JsonObject video = server.list("videos").get(0).getAsJsonObject();

        View menu = grid.getChildAt(0).findViewById(R.id.social_porch_report_menu);
        assertEquals(View.VISIBLE, menu.getVisibility());
        menu.performClick();
        ((CompoundButton) ShadowDialog.getLatestDialog().findViewById(R.id.private_video_switch)).setChecked(true);
        assertTrue(awaitMain(() -> video.get("permission").getAsString().equals("private")));

        grid.getChildAt(0).findViewById(R.id.delete_video).performClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(awaitMain(() -> !server.list("videos").contains(video)));
        assertFalse(server.list("videos").toString().contains("Morning dance routine"));
    }

    private Intent open(String entry) throws Exception {
        LinearLayout items = home.findViewById(R.id.drawer_items);
        for (int i = 0; i < items.getChildCount(); i++) {
            TextView item = (TextView) items.getChildAt(i);
            if (item.getText().toString().equals(entry)) {
                item.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return next();
            }
        }
        throw new AssertionError("no drawer entry " + entry);
    }

    private static void assertNull(Object o) {
        assertTrue(String.valueOf(o), o == null);
    }

    @Test
    public void signedInUserOpensAndDeletesNotifications() throws Exception {
        start("1");
        TextView count = home.findViewById(R.id.home_notification_count);
        assertTrue(awaitMain(() -> count.getVisibility() == View.VISIBLE));
        assertEquals("2", count.getText().toString());

        home.findViewById(R.id.home_notification).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView rows = loaded(dialog.findViewById(android.R.id.content), R.id.notification_recycler);
        assertEquals(3, rows.getAdapter().getItemCount());
        assertEquals("Meera Iyer", ((TextView) rows.getChildAt(0).findViewById(R.id.notification_list_name)).getText().toString());

        // a friend request opens the friends' tabs
        rows.getChildAt(0).performClick();
        Intent friends = next();
        assertEquals(DashFollowers.class.getName(), friends.getComponent().getClassName());
        assertEquals("Friend Request", friends.getStringExtra("screen2"));

        // delete the follow notification
        rows.getChildAt(1).findViewById(R.id.notification_list_delete).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(awaitMain(() -> server.list("notifications").size() == 2));
        for (JsonElement n : server.list("notifications")) {
            assertFalse(n.getAsJsonObject().get("id").getAsString().equals("2"));
        }
        assertEquals(2, rows.getAdapter().getItemCount());

        // opening them marked them read
        dialog.dismiss();
        assertTrue(awaitMain(() -> count.getVisibility() == View.GONE));
    }
}
