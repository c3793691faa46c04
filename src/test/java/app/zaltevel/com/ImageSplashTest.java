/*
 * Robolectric tests for the image gallery ImageSplash, reached the way a user reaches it. strip
 * builds MainDrawerScreen signed in as user 1 and waits for its image strip; open taps a strip
 * cell and builds ImageSplash from the Intent that tap started. The tests then use the All and Buy
 * tabs, the load-more row, the search dialog, the post viewer, the price dialog, votes and the
 * leaderboard, checking both row text and the server's images records read through image. home is
 * set by strip and read by open, so strip must run first. text works by child index, so it sees
 * only attached rows.
 */
package app.zaltevel.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.zaltevel.com.Dashboardfile.DashUploadVideo;
import app.zaltevel.com.remote.MySharedPref;

@RunWith(RobolectricTestRunner.class)
public class ImageSplashTest extends ServerTestBase {

    /**
     * Set by strip, and used by open to find the Intent a strip tap started.
     */
    private MainDrawerScreen home;

    /** The launcher's home screen and its image strip, signed in as user 1. */
    private RecyclerView strip() throws Exception {
        new MySharedPref(RuntimeEnvironment.getApplication()).saveData("ids", "1");
        home = Robolectric.buildActivity(MainDrawerScreen.class).setup().get();
        RecyclerView strip = home.findViewById(R.id.home_image_recycler);
        // More than one child means the strip holds image cards besides its final view-all cell.
        assertTrue(awaitMain(() -> strip.getChildCount() > 1));
        return strip;
    }

    /** Opens the gallery as the user does: a tap on the home strip's cell at (the last one is "view all"). */
    private ImageSplash open(RecyclerView strip, int at) throws Exception {
        // Scrolling first gets the cell at that position laid out, so its holder can be found and
        // tapped.
        strip.scrollToPosition(at);
        assertTrue(awaitMain(() -> strip.findViewHolderForAdapterPosition(at) != null));
        strip.findViewHolderForAdapterPosition(at).itemView.performClick();
        // The started Intent is built into ImageSplash unchanged, so the gallery gets the extras
        // the tapped cell set.
        return Robolectric.buildActivity(ImageSplash.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    private ImageSplash open() throws Exception {
        RecyclerView strip = strip();
        // The strip's last position is the view-all cell, so this opens the full gallery.
        return open(strip, strip.getAdapter().getItemCount() - 1);
    }

    /**
     * Indexes attached child views, not adapter positions, so it cannot reach rows that are off
     * screen or recycled.
     */
    static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    /**
     * Searches the server's images linearly by string id and returns null if none matches, in
     * which case a caller's get throws.
     */
    private JsonObject image(String id) {
        for (JsonElement e : server.list("images")) if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        return null;
    }

    @Test
    public void galleryPagesAndBuyTab() throws Exception {
        ImageSplash screen = open();
        RecyclerView all = screen.findViewById(R.id.all_images_recycler);
        // a page of 20, newest first, with the load-more row after the first 15
        assertTrue(awaitMain(() -> all.getChildCount() == 21));
        // Child 0 holds the newest image.
        assertEquals("Snow peaks", text(all, 0, R.id.image_splash_title_ui));
        assertEquals("Asha Rao", text(all, 0, R.id.image_splash_username_ui));
        // images of an open contest: the leaderboard; uploading an image
        screen.findViewById(R.id.image_splash_leader).performClick();
        Intent board = shadowOf(screen).getNextStartedActivity();
        assertEquals(LeaderboardScreen.class.getName(), board.getComponent().getClassName());
        // The leaderboard is opened with type image, so it ranks image entries.
        assertEquals("image", board.getStringExtra("type"));
        screen.findViewById(R.id.image_splash_upload).performClick();
        Intent upload = shadowOf(screen).getNextStartedActivity();
        assertEquals(DashUploadVideo.class.getName(), upload.getComponent().getClassName());
        assertEquals("Select Image", upload.getStringExtra("screen"));
        // The load-more row sits at child 15, after the first fifteen images. Tapping it adds two
        // more children, from 21 to 23, with the new image last at index 22.
        all.getChildAt(15).findViewById(R.id.imagesplash_load_more).performClick();
        assertTrue(awaitMain(() -> all.getChildCount() == 23));
        assertEquals("Sunset over the river", text(all, 22, R.id.image_splash_title_ui));

        // the buy list: the images on sale and user 1's own, each with its price
        screen.findViewById(R.id.buy_images_tab).performClick();
        RecyclerView buy = screen.findViewById(R.id.buy_images_recycler);
        // The Buy tab fills its own list with 20 rows and hides the All list.
        assertTrue(awaitMain(() -> buy.getChildCount() == 20));
        assertEquals(View.GONE, all.getVisibility());
        // The price text depends on the row: a priced image of the user's own reads "INR n -
        // Edit", a priced image of another user reads "Buy INR n", and an own image with no price
        // reads "Set price".
        assertEquals("INR 114 - Edit", text(buy, 0, R.id.image_splash_price));
        assertEquals("Buy INR 477", text(buy, 1, R.id.image_splash_price));
        assertEquals("Set price", text(buy, 5, R.id.image_splash_price));

        // back on All, every image is there again
        screen.findViewById(R.id.all_images_tab).performClick();
        assertTrue(awaitMain(() -> all.getChildCount() == 21));
    }

    @Test
    public void ownerSetsPrice() throws Exception {
        ImageSplash screen = open();
        screen.findViewById(R.id.buy_images_tab).performClick();
        RecyclerView buy = screen.findViewById(R.id.buy_images_recycler);
        assertTrue(awaitMain(() -> buy.getChildCount() == 20));
        assertEquals("Forest trail", text(buy, 5, R.id.image_splash_title_ui));
        // Row 5 is image 16, the user's own and not priced yet, so tapping its price opens the
        // sell dialog with the expected-amount field shown.
        buy.getChildAt(5).findViewById(R.id.image_splash_price).performClick();

        Dialog sell = ShadowDialog.getLatestDialog();
        EditText expected = sell.findViewById(R.id.image_expected_amount);
        assertEquals(View.VISIBLE, expected.getVisibility());
        // saving with nothing typed is refused; what is typed next is saved
        sell.findViewById(R.id.imagesplash_buy_pay).performClick();
        ((EditText) sell.findViewById(R.id.image_amount)).setText("350");
        expected.setText("900");
        sell.findViewById(R.id.imagesplash_buy_pay).performClick();
        // The row text updates in place to the saved price, and the server stores both the price
        // and cus_img_cost as strings.
        assertTrue(awaitMain(() -> text(buy, 5, R.id.image_splash_price).equals("INR 350 - Edit")));
        assertEquals("350", image("16").get("price").getAsString());
        assertEquals("900", image("16").get("cus_img_cost").getAsString());
    }

    @Test
    public void eachImageIsShownOnce() throws Exception {
        ImageSplash screen = open();
        RecyclerView all = screen.findViewById(R.id.all_images_recycler);
        assertTrue(awaitMain(() -> all.getChildCount() == 21));
        // "load more", and the bottom is reached again before that page is in
        all.getChildAt(15).findViewById(R.id.imagesplash_load_more).performClick();
        // Scrolls the outer NestedScrollView to its bottom, working out the offset from the
        // measured heights of the content and the scroll view.
        NestedScrollView scroll = screen.findViewById(R.id.dash_mainlayout);
        scroll.scrollTo(0, scroll.getChildAt(0).getMeasuredHeight() - scroll.getMeasuredHeight());
        assertTrue(awaitMain(() -> all.getChildCount() >= 23));
        // a second answer, had one been asked for, is in by now
        Thread.sleep(500);
        // Runs any queued main-thread work, so a late second page would already be showing when
        // the count is checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(23, all.getChildCount());

        // a tap on the tab already shown loads it afresh
        RecyclerView.Adapter<?> before = all.getAdapter();
        // Comparing adapters by identity proves the tab installed a new adapter, and the count
        // goes back to the first page's 21.
        screen.findViewById(R.id.all_images_tab).performClick();
        assertTrue(awaitMain(() -> all.getAdapter() != before));
        assertEquals(21, all.getChildCount());
        RecyclerView buy = screen.findViewById(R.id.buy_images_recycler);
        screen.findViewById(R.id.buy_images_tab).performClick();
        assertTrue(awaitMain(() -> buy.getChildCount() == 20));
        RecyclerView.Adapter<?> firstBuy = buy.getAdapter();
        // The same check for Buy: a second tap on the tab already shown installs a new adapter
        // with the same 20 rows.
        screen.findViewById(R.id.buy_images_tab).performClick();
        assertTrue(awaitMain(() -> buy.getAdapter() != firstBuy));
        assertEquals(20, buy.getChildCount());
    }

    @Test
    public void searchByTitle() throws Exception {
        ImageSplash screen = open();
        // The search button opens a dialog; each setQuery call passes true, so the query is
        // submitted at once.
        screen.findViewById(R.id.full_video_search).performClick();
        Dialog search = ShadowDialog.getLatestDialog();
        RecyclerView results = search.findViewById(R.id.search_image_recyclerView);
        ((SearchView) search.findViewById(R.id.image_search)).setQuery("kite", true);
        assertTrue(awaitMain(() -> results.getChildCount() == 1));
        assertEquals("Kite festival", text(results, 0, R.id.image_splash_title_ui));

        ((SearchView) search.findViewById(R.id.image_search)).setQuery("volcano", true);
        TextView message = search.findViewById(R.id.show_msg);
        // A search with no hits shows the message, and the next search with a hit hides it again,
        // so the message follows each answer.
        assertTrue(awaitMain(() -> message.getVisibility() == View.VISIBLE));
        assertEquals("No record found", message.getText().toString());
        ((SearchView) search.findViewById(R.id.image_search)).setQuery("kite", true);
        assertTrue(awaitMain(() -> results.getChildCount() == 1));
        assertEquals(View.GONE, message.getVisibility());
    }

    @Test
    public void aSearchClosedBeforeItsAnswerLeavesTheNextSearchEmpty() throws Exception {
        ImageSplash screen = open();
        screen.findViewById(R.id.full_video_search).performClick();
        Dialog first = ShadowDialog.getLatestDialog();
        ((SearchView) first.findViewById(R.id.image_search)).setQuery("kite", true);
        // The first dialog is closed before its answer arrives and a second one is opened. The
        // answer lands in the first dialog's list, and the new one stays without an adapter.
        first.findViewById(R.id.imagesplash_close).performClick();
        screen.findViewById(R.id.full_video_search).performClick();
        RecyclerView results = ShadowDialog.getLatestDialog().findViewById(R.id.search_image_recyclerView);
        RecyclerView closed = first.findViewById(R.id.search_image_recyclerView);
        assertTrue(awaitMain(() -> closed.getAdapter() != null));
        assertEquals(null, results.getAdapter());
    }

    @Test
    public void imagePostsOpenAtTheTappedImage() throws Exception {
        ImageSplash screen = open();
        RecyclerView all = screen.findViewById(R.id.all_images_recycler);
        assertTrue(awaitMain(() -> all.getChildCount() == 21));
        // Tapping the thumbnail of child 2 opens the post viewer dialog at that image.
        all.getChildAt(2).findViewById(R.id.image_splash_thumb_ui).performClick();
        RecyclerView posts = ShadowDialog.getLatestDialog().findViewById(R.id.imagesplash_post_viewer_recycler);
        assertTrue(awaitMain(() -> posts.findViewHolderForAdapterPosition(2) != null));
        // the third post is "Street food stall", image 20: a like there is a like of that image
        View post = posts.findViewHolderForAdapterPosition(2).itemView;
        post.findViewById(R.id.image_splash_like_layout).performClick();
        // Waits for the server record to count the like, then checks the row's count text and that
        // the liker recorded is user 1.
        assertTrue(awaitMain(() -> image("20").get("likes").getAsString().equals("1")));
        assertEquals("1", ((TextView) post.findViewById(R.id.image_splash_likes_ui)).getText().toString());
        assertEquals("1", image("20").getAsJsonArray("liked_by").get(0).getAsString());
    }
    @Test
    public void homeCardShowsTheUsersLikeLeadsTheGalleryAndViewAllOpensIt() throws Exception {
        // user 1 likes "Snow peaks" (the newest) but not "Backwater houseboat"
        RecyclerView strip = strip();
        // heart gives the resource id each like icon was created from, which tells the outline
        // heart from the red one.
        assertEquals(R.drawable.like_icon, heart(strip, 0));
        assertEquals(R.drawable.red_like, heart(strip, 1));
        // Opening from card 1 puts that image first in the gallery, ahead of the newest one.
        ImageSplash screen = open(strip, 1);
        RecyclerView all = screen.findViewById(R.id.all_images_recycler);
        assertTrue(awaitMain(() -> all.getChildCount() == 21));
        assertEquals("Backwater houseboat", text(all, 0, R.id.image_splash_title_ui));
        assertEquals("Snow peaks", text(all, 1, R.id.image_splash_title_ui));
        screen.findViewById(R.id.imagesplash_view_all).performClick();
        Intent gallery = shadowOf(screen).getNextStartedActivity();
        assertEquals(ImageSplash.class.getName(), gallery.getComponent().getClassName());
        // View all restarts ImageSplash with videoid "0" and finishes the current screen, so only
        // one gallery stays on the back stack.
        assertEquals("0", gallery.getStringExtra("videoid"));
        assertTrue(screen.isFinishing());
    }

    private static int heart(RecyclerView strip, int card) {
        // getCreatedFromResId is a Robolectric shadow query, and it gives 0 for a drawable that
        // was not loaded from a resource.
        return shadowOf(((ImageView) strip.getChildAt(card).findViewById(R.id.home_likeimage)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void voteOnAContestImageCountsAndTheLeaderboardRanksIt() throws Exception {
        ImageSplash screen = open();
        RecyclerView all = screen.findViewById(R.id.all_images_recycler);
        assertTrue(awaitMain(() -> all.getChildCount() == 21));
        // "Tea garden morning" (image 5, Ravi's) is in the open image contest
        assertEquals("Tea garden morning", text(all, 18, R.id.image_splash_title_ui));
        all.getChildAt(18).findViewById(R.id.image_splash_vote_layout).performClick();
        // The vote raises the stored count from its stub value to "2", as a string.
        assertTrue(awaitMain(() -> image("5").get("votes").getAsString().equals("2")));

        assertEquals(View.VISIBLE, screen.findViewById(R.id.image_splash_leader).getVisibility());
        screen.findViewById(R.id.image_splash_leader).performClick();
        LeaderboardScreen board = Robolectric.buildActivity(LeaderboardScreen.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        RecyclerView rows = board.findViewById(R.id.leaderboard_recycler);
        // Two leaderboard rows are expected, the first being the voted image's owner with a total
        // of 3.
        assertTrue(awaitMain(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2));
        assertEquals("Ravi Kumar", text(rows, 0, R.id.leader_ui_username));
        assertEquals("3", text(rows, 0, R.id.leader_ui_total));
    }
}
