package app.zaltevel.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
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
import app.zaltevel.com.remote.StaticsBase;

@RunWith(RobolectricTestRunner.class)
public class ImageSplashTest extends ServerTestBase {

    /** Opens the gallery as the home strip's "view all" tile does, signed in as user 1. */
    private ImageSplash open() {
        return open("0", "home");
    }

    private ImageSplash open(String videoid, String from) {
        new MySharedPref(RuntimeEnvironment.getApplication()).saveData("ids", "1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageSplash.class)
                .putExtra("url", StaticsBase.getStatics().imagesplashbyidUrl).putExtra("videoid", videoid).putExtra("screen", from);
        return Robolectric.buildActivity(ImageSplash.class, intent).setup().get();
    }

    static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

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
        assertEquals("Snow peaks", text(all, 0, R.id.image_splash_title_ui));
        assertEquals("Asha Rao", text(all, 0, R.id.image_splash_username_ui));
        // images of an open contest: the leaderboard; uploading an image
        screen.findViewById(R.id.image_splash_leader).performClick();
        Intent board = shadowOf(screen).getNextStartedActivity();
        assertEquals(LeaderboardScreen.class.getName(), board.getComponent().getClassName());
        assertEquals("image", board.getStringExtra("type"));
        screen.findViewById(R.id.image_splash_upload).performClick();
        Intent upload = shadowOf(screen).getNextStartedActivity();
        assertEquals(DashUploadVideo.class.getName(), upload.getComponent().getClassName());
        assertEquals("Select Image", upload.getStringExtra("screen"));
        all.getChildAt(15).findViewById(R.id.imagesplash_load_more).performClick();
        assertTrue(awaitMain(() -> all.getChildCount() == 23));
        assertEquals("Sunset over the river", text(all, 22, R.id.image_splash_title_ui));

        // the buy list: the images on sale and user 1's own, each with its price
        screen.findViewById(R.id.buy_images_tab).performClick();
        RecyclerView buy = screen.findViewById(R.id.buy_images_recycler);
        assertTrue(awaitMain(() -> buy.getChildCount() == 20));
        assertEquals(View.GONE, all.getVisibility());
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
        buy.getChildAt(5).findViewById(R.id.image_splash_price).performClick();

        Dialog sell = ShadowDialog.getLatestDialog();
        EditText expected = sell.findViewById(R.id.image_expected_amount);
        assertEquals(View.VISIBLE, expected.getVisibility());
        ((EditText) sell.findViewById(R.id.image_amount)).setText("350");
        expected.setText("900");
        sell.findViewById(R.id.imagesplash_buy_pay).performClick();
        assertTrue(awaitMain(() -> text(buy, 5, R.id.image_splash_price).equals("INR 350 - Edit")));
        assertEquals("350", image("16").get("price").getAsString());
        assertEquals("900", image("16").get("cus_img_cost").getAsString());
    }

    @Test
    public void searchByTitle() throws Exception {
        ImageSplash screen = open();
        screen.findViewById(R.id.full_video_search).performClick();
        Dialog search = ShadowDialog.getLatestDialog();
        RecyclerView results = search.findViewById(R.id.search_image_recyclerView);
        ((SearchView) search.findViewById(R.id.image_search)).setQuery("kite", true);
        assertTrue(awaitMain(() -> results.getChildCount() == 1));
        assertEquals("Kite festival", text(results, 0, R.id.image_splash_title_ui));

        ((SearchView) search.findViewById(R.id.image_search)).setQuery("volcano", true);
        TextView message = search.findViewById(R.id.show_msg);
        assertTrue(awaitMain(() -> message.getVisibility() == View.VISIBLE));
        assertEquals("No record found", message.getText().toString());
    }

    @Test
    public void imagePostsOpenAtTheTappedImage() throws Exception {
        ImageSplash screen = open();
        RecyclerView all = screen.findViewById(R.id.all_images_recycler);
        assertTrue(awaitMain(() -> all.getChildCount() == 21));
        all.getChildAt(2).findViewById(R.id.image_splash_thumb_ui).performClick();
        RecyclerView posts = ShadowDialog.getLatestDialog().findViewById(R.id.imagesplash_post_viewer_recycler);
        assertTrue(awaitMain(() -> posts.findViewHolderForAdapterPosition(2) != null));
        // the third post is "Street food stall", image 20: a like there is a like of that image
        View post = posts.findViewHolderForAdapterPosition(2).itemView;
        post.findViewById(R.id.image_splash_like_layout).performClick();
        assertTrue(awaitMain(() -> image("20").get("likes").getAsString().equals("1")));
        assertEquals("1", ((TextView) post.findViewById(R.id.image_splash_likes_ui)).getText().toString());
        assertEquals("1", image("20").getAsJsonArray("liked_by").get(0).getAsString());
    }
    @Test
    public void openedImageLeadsAndViewAllOpensTheGallery() throws Exception {
        // as a home strip card opens it
        ImageSplash screen = open("9", "adapter");
        RecyclerView all = screen.findViewById(R.id.all_images_recycler);
        assertTrue(awaitMain(() -> all.getChildCount() == 21));
        assertEquals("Spice market", text(all, 0, R.id.image_splash_title_ui));
        assertEquals("Snow peaks", text(all, 1, R.id.image_splash_title_ui));
        screen.findViewById(R.id.imagesplash_view_all).performClick();
        Intent gallery = shadowOf(screen).getNextStartedActivity();
        assertEquals(ImageSplash.class.getName(), gallery.getComponent().getClassName());
        assertEquals("0", gallery.getStringExtra("videoid"));
        assertTrue(screen.isFinishing());
    }
}
