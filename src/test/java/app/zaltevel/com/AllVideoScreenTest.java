/*
 * Robolectric tests of AllVideoScreen, the swipeable video feed. Each test opens it either with an
 * intent built by hand in open(), which carries the tapped tile list as JSON together with its
 * position, contest id and contest flag, or by following the intent that the home strip or
 * VideoStation actually starts. tiles() builds that list the way a video grid holds it, passing
 * server records through the app's own getVIdeoJson parser. feed() finds the RecyclerView inside a
 * tab fragment's ViewPager2, and row() waits until a position is bound. The tests cover paging,
 * play and pause, downloads, rotation, view counts, likes, contest votes, comments, reusing a
 * video's sound, opening a profile, sharing and reporting. Each result is checked both on screen
 * and in the server's stored records.
 */
package app.zaltevel.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.json.JSONObject;
import static org.robolectric.Shadows.shadowOf;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import app.zaltevel.com.AdapterFile.AllVideoViewPager;
import app.zaltevel.com.AllModelFile.MyData;
import app.zaltevel.com.RecyclerAdapter.VideoStationAdapter;
import app.zaltevel.com.Utils.CustomViewPager;
import app.zaltevel.com.Utils.getVIdeoJson;
import app.zaltevel.com.VideoFile.videoAdapter;
import app.zaltevel.com.remote.MySharedPref;
import server.ApiServer;
import server.Videos;

/** The short-video feed as a video tile opens it (VideoStationAdapter, HomeVIdeoRecycler). */
@RunWith(RobolectricTestRunner.class)
public class AllVideoScreenTest extends ServerTestBase {

    /**
     * The Robolectric application context, used to build intents and preferences and to look up
     * system services.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Shorthand for the static overload, using the server inherited from the base class.
     */
    private ArrayList<MyData> tiles(int n) throws Exception {
        return tiles(server, n);
    }

    /** The n newest approved videos as a video grid holds them, read by the app's own parser. */
    public static ArrayList<MyData> tiles(ApiServer server, int n) throws Exception {
        // Builds at most n tiles, in the order the server list is read from its end.
        ArrayList<MyData> list = new ArrayList<>();
        // Walks the server's video list from its last entry back to its first, so later entries
        // come first in the result.
        for (int i = server.list("videos").size() - 1; i >= 0; i--) {
            // The record is passed through Videos.video with "1", and it is this result, not the
            // stored record, that gets parsed and filtered.
            JsonObject v = Videos.video(server, server.list("videos").get(i).getAsJsonObject(), "1");
            // Once n tiles are collected the loop continues instead of breaking, so each later
            // entry is skipped, as is any video whose status isn't "Approved".
            if (list.size() == n || !v.get("status").getAsString().equals("Approved")) continue;
            // The app's parser takes an org.json object, so the Gson object is turned into a
            // string and parsed again.
            MyData tile = new getVIdeoJson().getVideo(new JSONObject(v.toString()));
            // Marks each tile with the screen name that a video grid gives its tiles.
            tile.setScreenName("videostation");
            list.add(tile);
        }
        return list;
    }

    private AllVideoScreen open(ArrayList<MyData> tiles, int pos) {
        // "pos" travels as a string, and the contest extras come from the tapped tile; open(tiles,
        // 3) sends "3" along with the contest id and flag of tiles.get(3).
        Intent intent = new Intent(context, AllVideoScreen.class)
                .putExtra("screen", "")
                .putExtra("pos", "" + pos)
                .putExtra("videodata", new Gson().toJson(tiles))
                .putExtra("contestid", tiles.get(pos).getContestId())
                .putExtra("openContest", tiles.get(pos).getIsContest());
        return Robolectric.buildActivity(AllVideoScreen.class, intent).setup().get();
    }

    /** The feed of the given tab (0 All Video, 1 Contest), or the only one when no contest is open. */
    private RecyclerView feed(AllVideoScreen screen, int tab) {
        CustomViewPager pager = screen.findViewById(R.id.viewpager);
        // When no contest is open, the pager has no adapter and the single feed lives in the
        // fragment in R.id.fram; otherwise the feed belongs to the chosen tab's fragment.
        View page = pager.getAdapter() == null ? screen.getSupportFragmentManager().findFragmentById(R.id.fram).getView()
                : ((AllVideoViewPager) pager.getAdapter()).getItem(tab).getView();
        // ViewPager2 keeps its pages in an internal RecyclerView, which is its first child, so the
        // feed's rows are reached through it.
        return (RecyclerView) ((ViewPager2) page.findViewById(R.id.viewpager)).getChildAt(0);
    }

    public static View row(RecyclerView feed, int position) throws InterruptedException {
        // findViewHolderForAdapterPosition returns null until the position is laid out, so it
        // waits for that before returning the row's view.
        assertTrue(awaitMain(() -> feed.findViewHolderForAdapterPosition(position) != null));
        return feed.findViewHolderForAdapterPosition(position).itemView;
    }

    private JsonObject video(String id) {
        // Returns the live stored record rather than a copy, so later reads see what the server
        // changed; if the id is unknown it fails with the id as the message.
        for (JsonElement e : server.list("videos")) if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        throw new AssertionError(id);
    }

    public static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The feed as a tap on tile `tile` of the home strip opens it, the started intent followed. */
    private AllVideoScreen fromHome(int tile) throws Exception {
        // Reproduces a real tap: builds the home screen, waits for the strip's adapter, scrolls
        // the tile into view so it has a holder, clicks it, then builds the feed from the intent
        // the home screen started.
        MainDrawerScreen home = Robolectric.buildActivity(MainDrawerScreen.class).setup().get();
        RecyclerView strip = home.findViewById(R.id.home_video_recycler);
        assertTrue(awaitMain(() -> strip.getAdapter() != null));
        strip.scrollToPosition(tile);
        row(strip, tile).performClick();
        return Robolectric.buildActivity(AllVideoScreen.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    @Test
    public void homeTileOpensTheFeedAtItWithTheStripsVideos() throws Exception {
        // Tile 1 of the strip becomes row 0 of the feed.
        RecyclerView feed = feed(fromHome(1), 0);
        assertEquals("Camel fair highlights", text(row(feed, 0), R.id.mainvideo_item_ui_title));
        // the strip's ten videos, then the two the server had left
        assertTrue(awaitMain(() -> feed.getAdapter().getItemCount() == 12));
        // Index 1 of the feed list is the video that comes after the tapped one.
        assertEquals("Choosing a college course", ((videoAdapter) feed.getAdapter()).list.get(1).getVideoTitle());
    }

    @Test
    public void aTapOnAPausedRowPlaysIt() throws Exception {
        View first = row(feed(fromHome(1), 0), 0);
        VideoView video = first.findViewById(R.id.videoview);
        // Playback is toggled by a tap on the row: the first tap leaves the video not playing, and
        // the second starts it.
        first.performClick();
        assertFalse(video.isPlaying());
        first.performClick();
        assertTrue(video.isPlaying());
    }

    @Test
    public void feedOpenedASecondTimePagesOnToo() throws Exception {
        // The second feed, opened from the same home screen, must still load its next page and
        // reach 12.
        RecyclerView first = feed(fromHome(0), 0);
        assertTrue(awaitMain(() -> first.getAdapter().getItemCount() == 12));
        RecyclerView again = feed(fromHome(0), 0);
        assertTrue(awaitMain(() -> again.getAdapter().getItemCount() == 12));
    }

    @Test
    public void feedPagesWithinTheCategoryItWasOpenedFrom() throws Exception {
        // Adds eight copies of video 101 with ids 120 to 127, distinct titles and distinct dates,
        // so that the Dance category has more than one page.
        for (int i = 0; i < 8; i++) {
            JsonObject dance = video("101").deepCopy();
            dance.addProperty("id", "" + (120 + i));
            dance.addProperty("title", "Dance take " + i);
            dance.addProperty("date", "2024-06-0" + (i + 1) + " 10:00");
            server.list("videos").add(dance);
        }
        MainDrawerScreen home = Robolectric.buildActivity(MainDrawerScreen.class).setup().get();
        RecyclerView strip = home.findViewById(R.id.home_video_recycler);
        assertTrue(awaitMain(() -> strip.getAdapter() != null));
        // Position 10 of the strip is the cell after the ten video tiles; it opens VideoStation
        // instead of the feed.
        strip.scrollToPosition(10);
        row(strip, 10).performClick();
        VideoStation station = Robolectric.buildActivity(VideoStation.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // Row 1 of the category strip switches the grid to the Dance category.
        row(station.findViewById(R.id.video_category), 1).performClick();
        RecyclerView grid = station.findViewById(R.id.videostation_recycler);
        // the Dance page itself, not the first page that may still be on screen
        assertTrue(awaitMain(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 10
                && "2".equals(((VideoStationAdapter) grid.getAdapter()).list.get(0).getCatId())));
        // The first tile of the Dance page opens the feed, which then pages within that category.
        row(grid, 0).performClick();

        AllVideoScreen screen = Robolectric.buildActivity(AllVideoScreen.class, shadowOf(station).getNextStartedActivity()).setup().get();
        RecyclerView feed = feed(screen, 0);
        assertTrue(awaitMain(() -> feed.getAdapter().getItemCount() == 12));
        // Ten tiles plus two from the next page make 12; index 11 holds the copy with index 0.
        assertEquals("Dance take 0", ((videoAdapter) feed.getAdapter()).list.get(11).getVideoTitle());

        // a feed opened from the home strip afterwards pages on through all twenty videos
        strip.scrollToPosition(0);
        row(strip, 0).performClick();
        // A feed opened from the home strip after the category feed must not keep the category
        // filter, so it grows to all 20 videos.
        RecyclerView all = feed(Robolectric.buildActivity(AllVideoScreen.class, shadowOf(home).getNextStartedActivity()).setup().get(), 0);
        assertTrue(awaitMain(() -> all.getAdapter().getItemCount() == 20));
    }

    @Test
    public void downloadFromEitherTabIsQueued() throws Exception {
        AllVideoScreen screen = fromHome(3);
        DownloadManager downloads = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // The download control queues exactly one DownloadManager request, for the media URL the
        // server gives for the video, and shows a progress dialog.
        row(feed(screen, 0), 0).findViewById(R.id.mainvideo_item_ui_download_layout).performClick();
        assertEquals(1, shadowOf(downloads).getRequestCount());
        assertEquals(server.media("video.mp4"), shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString());
        assertEquals("Downloading...", shadowOf(ShadowDialog.getLatestDialog()).getTitle().toString());

        ((CustomViewPager) screen.findViewById(R.id.viewpager)).setCurrentItem(1);
        row(feed(screen, 1), 0).findViewById(R.id.mainvideo_item_ui_download_layout).performClick();
        assertEquals(2, shadowOf(downloads).getRequestCount());
    }

    @Test
    public void bothTabsKeepTheirVideosAcrossARotation() throws Exception {
        ArrayList<MyData> tiles = tiles(4);
        Intent intent = new Intent(context, AllVideoScreen.class)
                .putExtra("screen", "")
                .putExtra("pos", "3")
                .putExtra("videodata", new Gson().toJson(tiles))
                .putExtra("contestid", tiles.get(3).getContestId())
                .putExtra("openContest", tiles.get(3).getIsContest());
        // recreate() destroys the activity and builds it again, as a rotation does; the checks
        // below run on the rebuilt instance.
        AllVideoScreen screen = Robolectric.buildActivity(AllVideoScreen.class, intent).setup().recreate().get();
        View all = null, contest = null;
        // After the rebuild both fragments are found by class among the fragment manager's
        // fragments, rather than through the pager adapter that feed() uses.
        for (androidx.fragment.app.Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof app.zaltevel.com.Fragments.AllVideoFrag) all = f.getView();
            if (f instanceof app.zaltevel.com.Fragments.ContestVideoFrag) contest = f.getView();
        }
        RecyclerView allFeed = (RecyclerView) ((ViewPager2) all.findViewById(R.id.viewpager)).getChildAt(0);
        // The All Video tab still starts at the tapped tile, index 3.
        assertEquals(tiles.get(3).getVideoTitle(), text(row(allFeed, 0), R.id.mainvideo_item_ui_title));

        ViewPager2 contestPager = contest.findViewById(R.id.viewpager);
        assertTrue(awaitMain(() -> contestPager.getAdapter() != null));
        // The contest tab's "all" switch lists all four tapped tiles, with the tapped one first.
        contest.findViewById(R.id.allvideo).performClick();
        assertEquals(4, contestPager.getAdapter().getItemCount());
        assertEquals(tiles.get(3).getVideoTitle(), text(row((RecyclerView) contestPager.getChildAt(0), 0), R.id.mainvideo_item_ui_title));
    }

    @Test
    public void tappedTileOpensTheFeedAtItCountsAViewAndPagesOn() throws Exception {
        // Signs in as user 1; without a saved id the screen is signed out.
        new MySharedPref(context).saveData("ids", "1");
        ArrayList<MyData> tiles = tiles(10);
        MyData tapped = tiles.get(3);
        // The view count is read before the feed opens so that an increase can be detected
        // afterwards.
        int views = Integer.parseInt(video(tapped.getVideoId()).get("views").getAsString());
        AllVideoScreen screen = open(tiles, 3);

        RecyclerView feed = feed(screen, 0);
        View first = row(feed, 0);
        assertEquals(tapped.getVideoTitle(), text(first, R.id.mainvideo_item_ui_title));
        assertEquals(tapped.getUserName(), text(first, R.id.mainvideo_item_ui_username));
        // every bind of the page counts a view
        assertTrue(awaitMain(() -> Integer.parseInt(video(tapped.getVideoId()).get("views").getAsString()) > views));
        // ten tiles: the first page bound asks for the videos not yet shown
        assertTrue(awaitMain(() -> feed.getAdapter().getItemCount() > 10));
    }

    @Test
    public void likeIsCountedOnTheServerAndShown() throws Exception {
        // Signs in as user 2, so the like is recorded under that id.
        new MySharedPref(context).saveData("ids", "2");
        ArrayList<MyData> tiles = tiles(4);
        AllVideoScreen screen = open(tiles, 0);
        View first = row(feed(screen, 0), 0);
        String id = tiles.get(0).getVideoId();
        int likes = Integer.parseInt(tiles.get(0).getVideoLikes());

        first.findViewById(R.id.mainvideo_item_ui_like_layot).performClick();

        // The count on screen goes up by one as soon as the click is handled; the server's count
        // is awaited afterwards.
        assertEquals("" + (likes + 1), text(first, R.id.mainvideo_item_ui_like_count));
        assertTrue(awaitMain(() -> video(id).get("likes").getAsString().equals("" + (likes + 1))));
        assertEquals("1", Videos.flag(video(id), "liked_by", "2"));
        // The like control becomes clickable again once the request is done, which the test
        // awaits.
        assertTrue(awaitMain(() -> first.findViewById(R.id.mainvideo_item_ui_like_layot).isClickable()));
    }

    @Test
    public void signedOutLikeAsksToSignInAndChangesNothing() throws Exception {
        // No id is saved, so the like is tried while signed out: a dialog must be showing and the
        // stored like count must stay as it was.
        ArrayList<MyData> tiles = tiles(4);
        AllVideoScreen screen = open(tiles, 0);
        View first = row(feed(screen, 0), 0);
        String likes = video(tiles.get(0).getVideoId()).get("likes").getAsString();

        first.findViewById(R.id.mainvideo_item_ui_like_layot).performClick();

        assertNotNull(ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(likes, video(tiles.get(0).getVideoId()).get("likes").getAsString());
    }

    @Test
    public void contestTabListsEntriesAndTakesAVote() throws Exception {
        new MySharedPref(context).saveData("ids", "1");
        ArrayList<MyData> tiles = tiles(4);
        // Tile 3 belongs to contest "5", so opening at position 3 gives the screen a contest tab.
        assertEquals("5", tiles.get(3).getIsContest());
        AllVideoScreen screen = open(tiles, 3);
        ((CustomViewPager) screen.findViewById(R.id.viewpager)).setCurrentItem(1);
        RecyclerView contest = feed(screen, 1);
        assertTrue(awaitMain(() -> contest.getAdapter() != null && contest.getAdapter().getItemCount() > 0));
        View first = row(contest, 0);
        String id = null;
        // The contest tab's first row isn't known in advance, so its server id is found by
        // matching the row's title.
        for (JsonElement e : server.list("videos")) {
            if (e.getAsJsonObject().get("title").getAsString().equals(text(first, R.id.mainvideo_item_ui_title))) id = e.getAsJsonObject().get("id").getAsString();
        }
        JsonObject entry = video(id);
        assertEquals("5", entry.get("contest_id").getAsString());
        // The vote count is read before the tap so that the increase by one can be checked on the
        // server and on screen.
        int votes = Integer.parseInt(entry.get("votes").getAsString());

        first.findViewById(R.id.vote_layout).performClick();

        assertTrue(awaitMain(() -> entry.get("votes").getAsString().equals("" + (votes + 1))));
        assertEquals("1", Videos.flag(entry, "voted_by", "1"));
        assertEquals("" + (votes + 1), text(first, R.id.mainvideo_item_ui_vote_count));
    }

    @Test
    public void voteForAClosedContestIsRefused() throws Exception {
        new MySharedPref(context).saveData("ids", "2");
        ArrayList<MyData> tiles = tiles(4);
        MyData closed = tiles.get(1);
        // Tile 1 belongs to contest "4", which the server treats as closed for voting.
        assertEquals("4", closed.getContestId());
        View first = row(feed(open(tiles, 1), 0), 0);

        first.findViewById(R.id.vote_layout).performClick();

        assertTrue(awaitMain(() -> "Voting for this contest is closed".equals(ShadowToast.getTextOfLatestToast())));
        // After the refusal the stored vote count still equals the tile's count.
        assertEquals(closed.getVideoVotes(), video(closed.getVideoId()).get("votes").getAsString());
    }

    @Test
    public void contestTabUndoesAVoteTheServerRefuses() throws Exception {
        new MySharedPref(context).saveData("ids", "2");
        ArrayList<MyData> tiles = tiles(4);
        AllVideoScreen screen = open(tiles, 3);
        ((CustomViewPager) screen.findViewById(R.id.viewpager)).setCurrentItem(1);
        View page = ((AllVideoViewPager) ((CustomViewPager) screen.findViewById(R.id.viewpager)).getAdapter()).getItem(1).getView();
        ViewPager2 pager = page.findViewById(R.id.viewpager);
        assertTrue(awaitMain(() -> pager.getAdapter() != null));
        // the tab's "all" switch lists the tapped videos; tile 1 is an entry of a closed contest
        page.findViewById(R.id.allvideo).performClick();
        // Pages to index 1 without animation so that its row is laid out at once.
        pager.setCurrentItem(1, false);
        View closed = row((RecyclerView) pager.getChildAt(0), 1);

        closed.findViewById(R.id.vote_layout).performClick();

        assertTrue(awaitMain(() -> "Voting for this contest is closed".equals(ShadowToast.getTextOfLatestToast())));
        // After the server refuses, the vote control is clickable again and the count shown goes
        // back to the tile's own value.
        assertTrue(closed.findViewById(R.id.vote_layout).isClickable());
        assertEquals(tiles.get(1).getVideoVotes(), text(closed, R.id.mainvideo_item_ui_vote_count));
    }

    @Test
    public void commentIsAddedListedCountedAndDeletedByItsAuthor() throws Exception {
        new MySharedPref(context).saveData("ids", "1");
        ArrayList<MyData> tiles = tiles(4);
        // The first tile is video 112, which starts with two comments on the server.
        assertEquals("112", tiles.get(0).getVideoId());
        RecyclerView feed = feed(open(tiles, 0), 0);
        View first = row(feed, 0);

        first.findViewById(R.id.mainvideo_item_ui_comment_layot).performClick();
        // The comment sheet is the latest dialog; its list is awaited until both existing comments
        // are shown.
        Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView comments = sheet.findViewById(R.id.video_comment_screen_list);
        assertTrue(awaitMain(() -> comments.getAdapter().getItemCount() == 2));
        ((EditText) sheet.findViewById(R.id.video_comment_screen_input)).setText("So graceful");
        sheet.findViewById(R.id.video_comment_screen_send).performClick();

        assertTrue(awaitMain(() -> comments.getAdapter().getItemCount() == 3));
        assertEquals(3, Videos.commentCount(server, "video", "112"));
        // A new comment is listed at position 0, and the row in the feed shows the new total of 3.
        assertEquals("So graceful", text(row(comments, 0), R.id.comment_user_comments));
        assertTrue(awaitMain(() -> feed.findViewHolderForAdapterPosition(0) != null && "3".equals(text(feed.findViewHolderForAdapterPosition(0).itemView, R.id.mainvideo_item_ui_comment_count))));

        // a long press on one's own comment offers to delete it
        row(comments, 0).performLongClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(awaitMain(() -> Videos.commentCount(server, "video", "112") == 2));
        assertEquals(2, comments.getAdapter().getItemCount());
    }

    @Test
    public void soundOfAVideoGoesToTheCamera() throws Exception {
        new MySharedPref(context).saveData("ids", "1");
        ArrayList<MyData> tiles = tiles(4);
        AllVideoScreen screen = open(tiles, 2);
        View first = row(feed(screen, 0), 0);

        first.findViewById(R.id.mainvideo_item_ui_disk_layot).performClick();
        Dialog sheet = null;
        // Other dialogs may be shown after the sheet, so the last BottomSheetDialog among the
        // shown dialogs is used instead of the latest dialog.
        for (Dialog shown : ShadowDialog.getShownDialogs()) if (shown instanceof BottomSheetDialog) sheet = shown;
        // The sound title is the video title followed by " (Original) ", including the trailing
        // space.
        assertEquals(tiles.get(2).getVideoTitle() + " (Original) ", ((TextView) sheet.findViewById(R.id.use_sound_title)).getText().toString());
        View use = sheet.findViewById(R.id.use_this_sound);
        // The "use this sound" control only becomes visible after a wait, which the test awaits
        // before clicking it.
        assertTrue(awaitMain(() -> use.getVisibility() == View.VISIBLE));
        use.performClick();

        Intent camera = shadowOf(screen).getNextStartedActivity();
        // Using the sound starts PortraitCameraActivity with captureimage "no" and a sound_url
        // that names a file already on the device.
        assertEquals(app.zaltevel.com.VideoEdit.PortraitCameraActivity.class.getName(), camera.getComponent().getClassName());
        assertEquals("no", camera.getStringExtra("captureimage"));
        assertTrue(new java.io.File(camera.getStringExtra("sound_url")).exists());
    }

    @Test
    public void rowOpensTheCreatorSharesAndReports() throws Exception {
        new MySharedPref(context).saveData("ids", "1");
        ArrayList<MyData> tiles = tiles(4);
        MyData shown = tiles.get(0);
        // The first tile's creator is user 3, which the profile intent must carry.
        assertEquals("3", shown.getVideoUserId());
        AllVideoScreen screen = open(tiles, 0);
        View first = row(feed(screen, 0), 0);

        first.findViewById(R.id.mainvideo_item_ui_face).performClick();
        Intent profile = shadowOf(screen).getNextStartedActivity();
        assertEquals(app.zaltevel.com.Dashboardfile.DashMyprofile.class.getName(), profile.getComponent().getClassName());
        assertEquals("3", profile.getStringExtra("userid"));

        first.findViewById(R.id.mainvideo_item_ui_share_layot).performClick();
        // Share starts a chooser, and the real share intent is inside its EXTRA_INTENT extra; its
        // text must contain the tile's share id.
        Intent share = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(shown.getUserIDToShare()));

        first.findViewById(R.id.mainvideo_item_ui_report_layout).performClick();
        Dialog report = ShadowDialog.getLatestDialog();
        android.widget.RadioGroup reasons = report.findViewById(R.id.reportdlg_reasons);
        // Picks the first reason in the report dialog before submitting; the server must then hold
        // one report of type "Video" for the tile's video id.
        reasons.check(reasons.getChildAt(0).getId());
        report.findViewById(R.id.reportdlg_submit).performClick();
        assertTrue(awaitMain(() -> server.list("reports").size() == 1));
        JsonObject filed = server.list("reports").get(0).getAsJsonObject();
        assertEquals(shown.getV_Id(), filed.get("video_id").getAsString());
        assertEquals("Video", filed.get("type").getAsString());
    }
}
