/*
 * Robolectric tests for the Prime Club screen, run against the test server that ServerTestBase
 * provides. Each test stores a user id in MySharedPref, builds DashPrimeClub through open with
 * prime and username extras, and then reads its views. The member test carries on from there: the
 * balance button posts an order, the videos button starts PrimeVideo, and a tap on that screen's
 * first row starts PlayVideoScreen. Each next activity is built from the Intent the one before it
 * started, so the steps must run in this order. The non-member test checks only the labels and
 * hidden sections shown without membership.
 */
package app.zaltevel.com.Dashboardfile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.zaltevel.com.PrimeVideo;
import app.zaltevel.com.R;
import app.zaltevel.com.ServerTestBase;
import app.zaltevel.com.YoutubeModule.PlayVideoScreen;
import app.zaltevel.com.remote.MySharedPref;

@RunWith(RobolectricTestRunner.class)
public class DashPrimeClubTest extends ServerTestBase {

    /**
     * The Robolectric application, used as the context for preferences and Intents; JUnit makes a
     * new test instance for each test method, so this field carries nothing from one test to the
     * next.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** The Prime Club as the drawer opens it for the signed-in user, with their membership ("1" member, "0" not). */
    private DashPrimeClub open(String userId, String prime) {
        // The id is saved before the activity is built, so it is already in place when setup runs
        // the lifecycle.
        new MySharedPref(app).saveData("ids", userId);
        Intent intent = new Intent(app, DashPrimeClub.class).putExtra("prime", prime).putExtra("username", "Ravi Kumar");
        // setup drives the activity through create, start and resume, so the returned screen is
        // visible and any loads it starts on creation are already under way.
        return Robolectric.buildActivity(DashPrimeClub.class, intent).setup().get();
    }

    /**
     * Reads a TextView's current text by view id; a cast error follows if the id belongs to a view
     * of another type.
     */
    private static String text(DashPrimeClub screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void memberSeesTheLedgerAndOrdersTwoMoreVideos() throws Exception {
        DashPrimeClub screen = open("2", "1");
        // The ledger fields fill in only after a server answer, so the test waits for a non-empty
        // total before it compares any values.
        assertTrue(awaitMain(() -> !text(screen, R.id.prime_mmbr_ledger_total).isEmpty()));
        assertEquals("300", text(screen, R.id.prime_mmbr_ledger_total));
        assertEquals("300", text(screen, R.id.prime_mmbr_monitization));
        assertEquals("120000", text(screen, R.id.prime_mmbr_royality_limit));
        assertEquals(0, ((ProgressBar) screen.findViewById(R.id.customProgress)).getProgress());
        assertEquals("My Prime Videos", text(screen, R.id.primeclub_primevide));

        // For a member this button posts a prime order: exactly one order is expected, carrying
        // the user id saved in open and the same 300 the ledger shows.
        screen.findViewById(R.id.primeclub_add_binalce).performClick();
        assertTrue(awaitMain(() -> server.list("orders").size() == 1));
        JsonObject order = server.list("orders").get(0).getAsJsonObject();
        assertEquals("2", order.get("user_id").getAsString());
        assertEquals("prime", order.get("order_type").getAsString());
        assertEquals("300", order.get("total_amount").getAsString());

        screen.findViewById(R.id.primeclub_primevide).performClick();
        Intent started;
        // Earlier started Intents are drained until the PrimeVideo one comes up; if none does,
        // getNextStartedActivity returns null and the loop ends the test with a
        // NullPointerException.
        do {
            started = shadowOf(screen).getNextStartedActivity();
        } while (!started.getComponent().getClassName().equals(PrimeVideo.class.getName()));
        PrimeVideo videos = Robolectric.buildActivity(PrimeVideo.class, started).setup().get();
        RecyclerView grid = videos.findViewById(R.id.certificate_recycler);
        // Both conditions are needed, since findViewHolderForAdapterPosition returns null until
        // the first row is bound, even after the adapter is set.
        assertTrue(awaitMain(() -> grid.getAdapter() != null && grid.findViewHolderForAdapterPosition(0) != null));
        assertEquals(1, grid.getAdapter().getItemCount());
        assertEquals("Photography basics",
                ((TextView) grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.dash_total_video_ui_title)).getText().toString());

        // a prime video plays in the channel player, by its Vimeo id, and counts a view
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The row tap's Intent is built into the player as it is, so its extras are exactly what
        // PlayVideoScreen receives.
        Intent play = shadowOf(videos).getNextStartedActivity();
        assertEquals("primechannel", play.getStringExtra("screen"));
        PlayVideoScreen player = Robolectric.buildActivity(PlayVideoScreen.class, play).setup().get();
        // The view count is read from the first prime_videos record on the server and compared as
        // the string "1".
        assertTrue(awaitMain(() -> server.list("prime_videos").get(0).getAsJsonObject().get("views").getAsString().equals("1")));
        assertEquals("Photography basics", ((TextView) player.findViewById(R.id.ch_video_title)).getText().toString());
        assertEquals(View.VISIBLE, player.findViewById(R.id.vimeoPlayer).getVisibility());
        // as from the Prime Channel: like/follow/report hidden, and the category's prime videos suggested
        assertEquals(View.GONE, player.findViewById(R.id.channel_video_all_child_layout).getVisibility());
        RecyclerView suggested = player.findViewById(R.id.channel_suggest_video);
        // Two suggestions are expected for this category from the stub data.
        assertTrue(awaitMain(() -> suggested.getAdapter() != null && suggested.getAdapter().getItemCount() == 2));
    }

    @Test
    public void nonMemberIsOfferedTheUpgrade() throws Exception {
        // These checks run right after setup with no wait, so the labels and hidden sections must
        // already be set during creation.
        DashPrimeClub screen = open("1", "0");
        assertEquals("Upgrade", text(screen, R.id.primeclub_add_binalce));
        assertEquals("Invite Friends", text(screen, R.id.primeclub_primevide));
        assertEquals(View.GONE, screen.findViewById(R.id.linearLayout12).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.primeclub_channel).getVisibility());
    }
}
