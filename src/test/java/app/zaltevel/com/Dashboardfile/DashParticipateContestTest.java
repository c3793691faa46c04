/*
 * Tests for DashParticipateContest covering which contests and entries it lists, the total it
 * shows, and the orders it places. The orders are checked for a paid video round, a free image
 * round and a typed coupon. `open()` reaches the screen the way a user would, starting each next
 * activity from the intent the previous one started. Orders are inspected directly in the server's
 * `orders` list. Payment success is driven by calling `onPaymentSuccess` with a PaymentData filled
 * in by reflection.
 */
package app.zaltevel.com.Dashboardfile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.razorpay.PaymentData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;

import app.zaltevel.com.R;
import app.zaltevel.com.ServerTestBase;
import app.zaltevel.com.dockerFile.ContestScreen;
import app.zaltevel.com.remote.MySharedPref;
import app.zaltevel.com.remote.SettingDialog;

@RunWith(RobolectricTestRunner.class)
public class DashParticipateContestTest extends ServerTestBase {

    private final Application app = RuntimeEnvironment.getApplication();

    private static View row(RecyclerView list, int position) throws InterruptedException {
        // A view holder at the position exists only once the row is bound and laid out, so its
        // `itemView` is safe to use.
        assertTrue(awaitMain(() -> list.getAdapter() != null && list.findViewHolderForAdapterPosition(position) != null));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Settings → Contests → a card's Participate, as the user reaches the screen. */
    private DashParticipateContest open() throws Exception {
        new MySharedPref(app).saveData("ids", "1");
        // A bare Activity serves as the context the settings dialog is shown from.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new SettingDialog().Gsetting(host);
        ShadowDialog.getLatestDialog().findViewById(R.id.stf_contest).performClick();
        ContestScreen contests = Robolectric.buildActivity(ContestScreen.class, shadowOf(host).getNextStartedActivity()).setup().get();
        // Participate is tapped on the first contest card, and its started intent opens the screen
        // under test.
        row(contests.findViewById(R.id.contest_recycler), 0).findViewById(R.id.contest_participate).performClick();
        return Robolectric.buildActivity(DashParticipateContest.class, shadowOf(contests).getNextStartedActivity()).setup().get();
    }

    /** The list's first row has this title. */
    private static boolean shows(RecyclerView list, String first) {
        // Null-safe, so it can be polled before the first row exists.
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        return row != null && title(row.itemView).equals(first);
    }

    private static String title(View row) {
        return ((TextView) row.findViewById(R.id.dash_pcontest_video_ui_title)).getText().toString();
    }

    @Test
    public void entersAVideoInTheOpenContest() throws Exception {
        DashParticipateContest screen = open();
        RecyclerView contests = screen.findViewById(R.id.dash_contest_selectcontest_recyc);
        RecyclerView entries = screen.findViewById(R.id.dash_contest_svideos_recyc);

        // only the open video contest, picked at once; then the user's approved videos not yet in a contest
        assertEquals("Dance Challenge", title(row(contests, 0)));
        // A single contest is listed, the open video one.
        assertEquals(1, contests.getAdapter().getItemCount());
        assertEquals("Freestyle on the terrace", title(row(entries, 0)));
        assertEquals(2, entries.getAdapter().getItemCount());
        // The total shown for the selected round is 59.
        assertEquals("59", ((TextView) screen.findViewById(R.id.total_amount)).getText().toString());

        row(entries, 0).performClick();
        screen.findViewById(R.id.dash_parti_pay_now).performClick();
        // the order goes out on Volley's own thread; its answer (which opens Razorpay's checkout) is left unread
        for (int i = 0; i < 500 && server.list("orders").size() == 0; i++) Thread.sleep(20);
        assertEquals(1, server.list("orders").size());
        JsonObject order = server.list("orders").get(0).getAsJsonObject();
        // `video_id` holds a JSON array as text, here the single id 107 quoted as a string.
        assertEquals("[\"107\"]", order.get("video_id").getAsString());
        assertEquals("5", order.get("contest_id").getAsString());
        assertEquals("video", order.get("order_type").getAsString());
        assertEquals("59", order.get("total_amount").getAsString());
        assertEquals("1", order.get("round").getAsString());

        // the billing service confirms the payment only once the test marks the order paid
        order.addProperty("state", "paid");
        PaymentData payment = new PaymentData();
        // The order id comes from the stored order, and the payment id matches the one passed to
        // `onPaymentSuccess`.
        for (String[] field : new String[][]{{"setOrderId", order.get("order_id").getAsString()}, {"setPaymentId", "pay_1"}}) {
            // The PaymentData setters are not public, so they are reached by reflection with
            // `setAccessible(true)`.
            Method set = PaymentData.class.getDeclaredMethod(field[0], String.class);
            set.setAccessible(true);
            set.invoke(payment, field[1]);
        }
        screen.onPaymentSuccess("pay_1", payment);
        // The screen finishes once the payment is verified.
        assertTrue(awaitMain(screen::isFinishing));
        assertEquals("Payment verified", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFreeRoundEntersTheImageWithNothingPaid() throws Exception {
        DashParticipateContest screen = open();
        RecyclerView entries = imageTab(screen);
        TextView pay = screen.findViewById(R.id.dash_parti_pay_now);
        // The button reads "Participate Now" for a free round; it is awaited before an entry is
        // picked.
        assertTrue(awaitMain(() -> pay.getText().toString().equals("Participate Now")));

        row(entries, 0).performClick();
        pay.performClick();
        assertTrue(awaitMain(screen::isFinishing));
        JsonObject order = server.list("orders").get(0).getAsJsonObject();
        assertEquals("0", order.get("total_amount").getAsString());
        // A free entry needs no payment, so the order stays "created" yet the screen still
        // finishes.
        assertEquals("created", order.get("state").getAsString());
        // The image is attached to contest 6 straight away.
        assertEquals("6", server.list("images").get(0).getAsJsonObject().get("contest_id").getAsString());
    }

    @Test
    public void theTypedCouponGoesWithTheOrder() throws Exception {
        DashParticipateContest screen = open();
        RecyclerView entries = imageTab(screen);
        TextView pay = screen.findViewById(R.id.dash_parti_pay_now);

        // The promo button is tapped before the code is typed into the coupon field.
        screen.findViewById(R.id.dash_promocode_button).performClick();
        ((EditText) screen.findViewById(R.id.dash_coupon_code_enter)).setText("WELCOME10");
        row(entries, 0).performClick();
        pay.performClick();
        assertTrue(awaitMain(screen::isFinishing));
        assertEquals(1, server.list("orders").size());
        // The typed code is sent as the order's `coupon`.
        assertEquals("WELCOME10", server.list("orders").get(0).getAsJsonObject().get("coupon").getAsString());
    }

    /** The screen opens on the video round and videos; the image tab replaces both once they are in. */
    private RecyclerView imageTab(DashParticipateContest screen) throws Exception {
        RecyclerView contests = screen.findViewById(R.id.dash_contest_selectcontest_recyc);
        RecyclerView entries = screen.findViewById(R.id.dash_contest_svideos_recyc);
        // The first video load must be on screen first, so the wait after the tab switch sees the
        // image data replace it and not the initial load.
        assertTrue(awaitMain(() -> shows(contests, "Dance Challenge") && shows(entries, "Freestyle on the terrace")));
        screen.findViewById(R.id.dash_parti_image).performClick();
        assertTrue(awaitMain(() -> shows(contests, "Photo of the Month") && shows(entries, "Sunset over the river")));
        return entries;
    }
}
