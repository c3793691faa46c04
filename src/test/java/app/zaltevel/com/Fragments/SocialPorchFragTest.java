/*
 * Robolectric tests for SocialPorchFrag, hosted in a plain AppCompatActivity and added with
 * commitNow so its view exists at once. open signs a user in through MySharedPref, adds the
 * fragment and returns the post list. The tests then wait on adapter counts from the test server
 * and act on rows, popups, dialogs and started Intents. The host and feed fields are set by open
 * and used in later steps, so every test calls open before anything else. text forces a layout, so
 * a row's view holder exists before it is read.
 */
package app.zaltevel.com.Fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import app.zaltevel.com.Dashboardfile.DashMyprofile;
import app.zaltevel.com.R;
import app.zaltevel.com.ServerTestBase;
import app.zaltevel.com.SocialporchFile.UploadSocialData;
import app.zaltevel.com.remote.MySharedPref;

/** The posts feed, hosted as the home drawer hosts it. */
@RunWith(RobolectricTestRunner.class)
public class SocialPorchFragTest extends ServerTestBase {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Set by open; null until open runs.
     */
    private AppCompatActivity host;
    private SocialPorchFrag feed;

    /**
     * Saves the id and name before the fragment is created, then returns the main post list from
     * its view.
     */
    private RecyclerView open(String userId) {
        MySharedPref pref = new MySharedPref(context);
        pref.saveData("ids", userId);
        pref.saveData("name", "Asha Rao");
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        feed = new SocialPorchFrag();
        // commitNow runs the transaction at once, so getView is non-null on the next line; a plain
        // commit would leave it pending.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, feed).commitNow();
        return feed.getView().findViewById(R.id.social_image_recycler);
    }

    /**
     * Scrolls to the row, then measures and lays out the list at 360 by 640 so that row's holder
     * gets bound. findViewHolderForAdapterPosition returns null for a row that is not laid out,
     * and the cast line would then throw.
     */
    private String text(RecyclerView list, int row, int id) {
        list.scrollToPosition(row);
        list.measure(0, 0);
        list.layout(0, 0, 360, 640);
        return ((TextView) list.findViewHolderForAdapterPosition(row).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void feedListsPostsSuggestionsAndMyMedia() throws Exception {
        RecyclerView list = open("1");
        RecyclerView suggested = feed.getView().findViewById(R.id.suggested_recycler);
        // For user 1 the stub data gives four posts and two suggestions. The two lists load
        // separately, so the wait covers both.
        assertTrue(awaitMain(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4
                && suggested.getAdapter() != null && suggested.getAdapter().getItemCount() == 2));
        assertEquals("Backstage before the show", text(list, 0, R.id.social_porch_contents));
        // The shown username ends in a space, and the comparison keeps it.
        assertEquals("Ravi Kumar ", text(list, 3, R.id.social_porch_username));

        // The media tab replaces the list's contents with the user's own media, two entries.
        feed.getView().findViewById(R.id.social_porch_media).performClick();
        assertTrue(awaitMain(() -> list.getAdapter().getItemCount() == 2));
        assertEquals("New dance cover, tell me what you think", text(list, 1, R.id.social_porch_contents));
    }

    @Test
    public void reportOfAPostIsFiledUnderTheSignedInUser() throws Exception {
        RecyclerView list = open("1");
        assertTrue(awaitMain(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4));
        assertEquals("Ravi Kumar ", text(list, 3, R.id.social_porch_username));
        // The tap opens a popup whose content is a ListView. Its first item is clicked through
        // performItemClick with a view built from the adapter, and the report dialog then becomes
        // the latest dialog.
        list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.social_porch_report_menu).performClick();
        // the menu's one entry, Report
        ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        menu.performItemClick(menu.getAdapter().getView(0, null, menu), 0, 0);
        Dialog report = ShadowDialog.getLatestDialog();
        RadioGroup reasons = report.findViewById(R.id.reportdlg_reasons);
        // The first reason is checked by its child's id. Submit then files one report with the
        // signed-in id and the type Post.
        reasons.check(reasons.getChildAt(0).getId());
        report.findViewById(R.id.reportdlg_submit).performClick();
        assertTrue(awaitMain(() -> server.list("reports").size() == 1));
        JsonObject filed = server.list("reports").get(0).getAsJsonObject();
        assertEquals("1", filed.get("user_id").getAsString());
        assertEquals("Post", filed.get("type").getAsString());
    }

    @Test
    public void eachSuggestedCreatorFollowedLeavesTheList() throws Exception {
        open("1");
        RecyclerView suggested = feed.getView().findViewById(R.id.suggested_recycler);
        assertTrue(awaitMain(() -> suggested.getAdapter() != null && suggested.getAdapter().getItemCount() == 2
                && suggested.findViewHolderForAdapterPosition(0) != null));
        // Following a creator removes them from the list, so the second tap again targets position
        // 0.
        suggested.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.sugg_layout).performClick();
        assertTrue(awaitMain(() -> suggested.getAdapter().getItemCount() == 1 && suggested.findViewHolderForAdapterPosition(0) != null));
        suggested.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.sugg_layout).performClick();
        // Two taps give three follows, so one follow was already stored before this test.
        assertTrue(awaitMain(() -> server.list("follows").size() == 3));
        assertEquals(0, suggested.getAdapter().getItemCount());
        // get(2) is the newest follow, appended last.
        assertEquals("1", server.list("follows").get(2).getAsJsonObject().get("user_id").getAsString());
    }

    @Test
    public void nextPageKeepsEachPostsAuthor() throws Exception {
        // Adds eight copies of the third stored post with ids 5 to 12, for twelve posts before the
        // feed opens. deepCopy keeps each id change in its own object.
        for (int i = 5; i <= 12; i++) {
            JsonObject p = server.list("posts").get(2).getAsJsonObject().deepCopy();
            p.addProperty("id", String.valueOf(i));
            server.list("posts").add(p);
        }
        RecyclerView list = open("3");
        // The first page holds ten posts. Reading row 9 lays the list out to its end, which leads
        // to the second page and a count of twelve.
        assertTrue(awaitMain(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10));
        text(list, 9, R.id.social_porch_contents);
        assertTrue(awaitMain(() -> list.getAdapter().getItemCount() == 12));
        // the oldest post (by user 2) came with the second page
        list.scrollToPosition(11);
        // The layout after the scroll binds row 11 so its holder can be found.
        list.layout(0, 0, 360, 640);
        list.findViewHolderForAdapterPosition(11).itemView.findViewById(R.id.social_porch_userprofile).performClick();
        Intent profile = shadowOf(host).getNextStartedActivity();
        assertEquals(DashMyprofile.class.getName(), profile.getComponent().getClassName());
        // The profile Intent carries the author's id as a string extra.
        assertEquals("2", profile.getStringExtra("userid"));
    }

    @Test
    public void newPostShowsFirst() throws Exception {
        RecyclerView list = open("2");
        assertTrue(awaitMain(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4));
        feed.getView().findViewById(R.id.socail_frag_create_new_post).performClick();
        Intent create = shadowOf(host).getNextStartedActivity();
        assertEquals(UploadSocialData.class.getName(), create.getComponent().getClassName());

        // The create button's Intent is built into UploadSocialData, so the upload screen gets the
        // extras the feed set.
        UploadSocialData upload = Robolectric.buildActivity(UploadSocialData.class, create).setup().get();
        upload.findViewById(R.id.social_dialog_chooseimage).performClick();
        // the gallery hands back a content Uri of the picked photo
        Uri photo = Uri.parse("content://com.android.providers.downloads.documents/document/sunset.png");
        // Reads a PNG from the stub server's media folder, with the path taken relative to the
        // test run's working directory.
        byte[] png = Files.readAllBytes(Paths.get("stubs/server/media/image.png"));
        // The supplier hands out a fresh stream on each open, so the photo can be read more than
        // once.
        shadowOf(context.getContentResolver()).registerInputStreamSupplier(photo, () -> new ByteArrayInputStream(png));
        // The result must come after the choose-image tap, since it answers the gallery request
        // that tap started.
        shadowOf(upload).receiveResult(shadowOf(upload).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(photo));
        ((EditText) upload.findViewById(R.id.social_dialog_writecontent)).setText("Sunset over the lake");
        upload.findViewById(R.id.social_dialog_post).performClick();
        assertTrue(awaitMain(upload::isFinishing));
        // With four stub posts, the new post is the fifth record, at index 4.
        JsonObject stored = server.list("posts").get(4).getAsJsonObject();
        assertEquals("2", stored.get("user_id").getAsString());
        assertEquals("image", stored.get("type").getAsString());
        assertTrue(stored.get("postimage").getAsString().endsWith("sunset.png"));

        // back on the feed, its tab loads the list again
        feed.getView().findViewById(R.id.social_porch_feed).performClick();
        // The tab tap reloads the list from the server, which is how the new post gets in; it
        // appears at row 0 as the newest.
        assertTrue(awaitMain(() -> list.getAdapter().getItemCount() == 5));
        assertEquals("Sunset over the lake", text(list, 0, R.id.social_porch_contents));
    }

    @Test
    public void backToTheFeedListsEachPostAndCreatorOnce() throws Exception {
        RecyclerView list = open("1");
        assertTrue(awaitMain(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4));
        // another screen takes the feed's place, then back returns to the feed
        host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new Fragment()).addToBackStack(null).commit();
        host.getSupportFragmentManager().executePendingTransactions();
        host.getSupportFragmentManager().popBackStackImmediate();
        RecyclerView again = feed.getView().findViewById(R.id.social_image_recycler);
        RecyclerView suggested = feed.getView().findViewById(R.id.suggested_recycler);
        assertTrue(awaitMain(() -> again.getAdapter() != null && suggested.getAdapter() != null));
        // Counts equal to the first load show that returning did not add a second copy of any post
        // or creator.
        assertEquals(4, again.getAdapter().getItemCount());
        assertEquals(2, suggested.getAdapter().getItemCount());
    }

    @Test
    public void scrollingRightAfterATabTapKeepsTheFeedUsable() throws Exception {
        RecyclerView list = open("1");
        assertTrue(awaitMain(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4));
        assertEquals("Backstage before the show", text(list, 0, R.id.social_porch_contents));
        feed.getView().findViewById(R.id.social_porch_media).performClick();
        // the user scrolls before the media answer is in
        list.scrollBy(0, 200);
        list.layout(0, 0, 360, 640);
        assertTrue(awaitMain(() -> list.getAdapter().getItemCount() == 2));
    }
}
