/*
 * Robolectric tests of ChitChatScreen, the expert listing and booking screen, reached through the
 * home screen's expert strip as a user reaches it. fromHome taps either the first expert or the
 * last "view all" cell and then builds the screen from the intent that was started. The tests
 * cover grid paging, search and back navigation, the profile dialog and photo slider, and a
 * booking flow in which a date is picked, hours are loaded, a venue and guest count are chosen,
 * and payment goes through Razorpay Checkout or a hash-based MTHN transfer. The booking is only
 * confirmed, and the hour only taken, once the server's order is marked paid. order() finds the
 * stored order by its type.
 */
package app.zaltevel.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.razorpay.OpinionatedSoln;
import com.razorpay.PaymentData;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;

import app.zaltevel.com.remote.MySharedPref;

@RunWith(RobolectricTestRunner.class)
public class ChitChatScreenTest extends ServerTestBase {

    /** The launcher's home screen: a tap on its expert strip (the first expert, or the last cell, "view all"). */
    private ChitChatScreen fromHome(boolean viewAll) throws Exception {
        MainDrawerScreen home = Robolectric.buildActivity(MainDrawerScreen.class).setup().get();
        RecyclerView strip = home.findViewById(R.id.home_chitchat_recycler);
        // Waits for more than one cell so that the last cell is not also the first.
        assertTrue(awaitMain(() -> count(strip) > 1));
        int at = viewAll ? count(strip) - 1 : 0;
        // Scrolls first so that the chosen cell is laid out and has a view holder to click.
        strip.scrollToPosition(at);
        assertTrue(awaitMain(() -> strip.findViewHolderForAdapterPosition(at) != null));
        strip.findViewHolderForAdapterPosition(at).itemView.performClick();
        return Robolectric.buildActivity(ChitChatScreen.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    private static int count(RecyclerView list) {
        // Returns 0 while no adapter is set, so waits can poll before the first response arrives.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    @Test
    public void homeTileListsExpertsPagesSearchesAndOpensTheProfile() throws Exception {
        // the home tile of expert 1 (user account 2)
        ChitChatScreen screen = fromHome(false);
        RecyclerView grid = screen.findViewById(R.id.chit_chat_recycler);
        Dialog profile = ShadowDialog.getLatestDialog();
        TextView fee = profile.findViewById(R.id.chit_dialog_consltant_amount);
        // Opening from an expert's tile shows that expert's profile dialog over the grid; the fee
        // text is filled in once the profile has loaded.
        assertTrue(awaitMain(() -> count(grid) == 10 && fee.getText().length() > 0));
        assertEquals("Ravi Kumar", ((TextView) profile.findViewById(R.id.chit_dialog_name)).getText().toString());
        assertEquals("Consultant Fees INR 600", fee.getText().toString());

        // the second photo opens full screen, first in the slider, also when tapped again
        RecyclerView photos = profile.findViewById(R.id.chit_dialog_recycler);
        for (int tap = 0; tap < 2; tap++) {
            // The same photo is tapped twice to show that a repeat tap still puts the tapped photo
            // first in the slider list; the full-screen dialog is closed after each tap.
            photos.findViewHolderForAdapterPosition(1).itemView.performClick();
            assertTrue(screen.sliderList.get(0).getImageUrl().endsWith("/thumb.png"));
            ShadowDialog.getLatestDialog().dismiss();
        }

        // closing the profile reloads the grid without doubling it; the bottom of the list loads the next page
        RecyclerView.Adapter<?> before = grid.getAdapter();
        profile.findViewById(R.id.chitchat_profile_close).performClick();
        assertTrue(awaitMain(() -> grid.getAdapter() != before && count(grid) == 10 && !profile.isShowing()));
        NestedScrollView scroll = screen.findViewById(R.id.chitchat_nested);
        // Scrolling to the bottom offset adds the next page, taking the grid from 10 to 12
        // experts.
        scroll.scrollTo(0, scroll.getChildAt(0).getMeasuredHeight() - scroll.getMeasuredHeight());
        assertTrue(awaitMain(() -> count(grid) == 12));

        // search by city; back leaves the search
        ((SearchView) screen.findViewById(R.id.searchview)).setQuery("pune", true);
        // Searching for "pune" matches one expert by city.
        assertTrue(awaitMain(() -> count(grid) == 1));
        // a search with no match empties the grid and says so
        ((SearchView) screen.findViewById(R.id.searchview)).setQuery("atlantis", true);
        assertTrue(awaitMain(() -> count(grid) == 0));
        assertEquals(android.view.View.VISIBLE, screen.findViewById(R.id.imagesplash_view_no_record).getVisibility());
        // While a search is active, back clears it and restores the first page of 10 without
        // closing the screen.
        screen.onBackPressed();
        assertTrue(awaitMain(() -> count(grid) == 10));
        assertFalse(screen.isFinishing());
        // back again goes home
        screen.onBackPressed();
        // A second back press starts the home screen.
        assertEquals(MainDrawerScreen.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void bookingForTwoPaysItsTotalAndIsConfirmedOnlyOncePaid() throws Exception {
        MySharedPref pref = new MySharedPref(RuntimeEnvironment.getApplication());
        // User 3's email and phone are stored because Checkout is prefilled from them.
        pref.saveData("ids", "3");
        pref.saveData("email", "meera@example.com");
        pref.saveData("phone", "9000000003");
        ChitChatScreen screen = fromHome(true);
        Dialog booking = openBooking(screen);
        // The next Monday strictly after today; the day before it is a Sunday, which the picker
        // must refuse while accepting the Monday.
        LocalDate monday = LocalDate.now().with(TemporalAdjusters.next(DayOfWeek.MONDAY));
        LocalDate sunday = monday.minusDays(1);
        // The picker takes zero-based months, hence getMonthValue() - 1.
        assertTrue(screen.datePickerDialog.isOutOfRange(sunday.getYear(), sunday.getMonthValue() - 1, sunday.getDayOfMonth()));
        assertFalse(screen.datePickerDialog.isOutOfRange(monday.getYear(), monday.getMonthValue() - 1, monday.getDayOfMonth()));
        // the user picks that Monday: its free hours show, the first one chosen
        screen.datePickerDialog.getOnDateSetListener().onDateSet(screen.datePickerDialog, monday.getYear(), monday.getMonthValue() - 1, monday.getDayOfMonth());
        RecyclerView hours = booking.findViewById(R.id.show_date_recycler);
        assertTrue(awaitMain(() -> count(hours) == 3));
        ((Spinner) booking.findViewById(R.id.venue_array)).setSelection(2);
        ((Spinner) booking.findViewById(R.id.guest_array)).setSelection(1);
        // Runs the pending main-thread work so that the spinner selections are handled before Pay
        // is clicked.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        // Razorpay's debug-build integration check (its own probe and dialog) counts as done: Checkout opens at once
        OpinionatedSoln.INSTANCE.setAlertShownForStatus(true);
        booking.findViewById(R.id.pay).performClick();
        // Pay creates a "chitchat" order on the server for user 3 with expert 1, the first hour,
        // the chosen venue and a total of 900.
        assertTrue(awaitMain(() -> order() != null));
        JsonObject order = order();
        assertEquals("3", order.get("user_id").getAsString());
        assertEquals("1", order.get("client_id").getAsString());
        assertEquals("10:00 AM", order.get("time").getAsString());
        assertEquals("Online video call", order.get("venue").getAsString());
        assertEquals("900", order.get("total_amount").getAsString());
        // Razorpay's Checkout opens for that total, in paise, prefilled from the sign-in
        assertTrue(awaitMain(() -> shadowOf(screen).peekNextStartedActivity() != null));
        JSONObject checkout = new JSONObject(shadowOf(screen).getNextStartedActivity().getStringExtra("OPTIONS"));
        // 900 in rupees is 90000 in paise.
        assertEquals(90000, checkout.getInt("amount"));
        assertEquals("meera@example.com", checkout.getString("prefill.email"));
        assertEquals("9000000003", checkout.getString("prefill.contact"));

        // Razorpay reports a payment that the billing service can't confirm: no booking is made
        PaymentData payment = new PaymentData();
        // PaymentData's setters are not public, so they are reached by reflection to fill in the
        // server's order id and a payment id.
        Method setOrderId = PaymentData.class.getDeclaredMethod("setOrderId", String.class);
        setOrderId.setAccessible(true);
        setOrderId.invoke(payment, order.get("order_id").getAsString());
        Method setPaymentId = PaymentData.class.getDeclaredMethod("setPaymentId", String.class);
        setPaymentId.setAccessible(true);
        setPaymentId.invoke(payment, "pay_1");
        // The order is still not paid on the server, so the payment is refused: a toast appears,
        // the screen stays open and the order stays unpaid.
        screen.onPaymentSuccess("pay_1", payment);
        assertTrue(awaitMain(() -> "Payment could not be verified".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(screen.isFinishing());
        assertNotNull(order());
        assertFalse(order().get("state").getAsString().equals("paid"));
        RecyclerView.Adapter<?> before = hours.getAdapter();
        screen.datePickerDialog.getOnDateSetListener().onDateSet(screen.datePickerDialog, monday.getYear(), monday.getMonthValue() - 1, monday.getDayOfMonth());
        // Picking the same date again loads a new hours adapter that still lists three hours, so
        // the refused payment did not take the hour.
        assertTrue(awaitMain(() -> hours.getAdapter() != before && count(hours) == 3));

        // paying in MTHN: the transfer's hash stays with an order the hash check can't confirm
        booking.findViewById(R.id.pay_with_mthn).performClick();
        Dialog mthn = ShadowDialog.getLatestDialog();
        ((EditText) mthn.findViewById(R.id.hash_code)).setText("0xabc123");
        // Submitting a transfer hash creates a separate "meetxpert" order that keeps the hash and
        // the chosen hour but stays unpaid, because the hash cannot be confirmed.
        mthn.findViewById(R.id.submit).performClick();
        assertTrue(awaitMain(() -> "Transaction 0xabc123 is not confirmed; the payment is pending".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("unpaid", order("meetxpert").get("state").getAsString());
        assertEquals("10:00 AM", order("meetxpert").get("time").getAsString());

        // the booking's back arrow closes only the booking
        mthn.dismiss();
        // The booking's back arrow closes only the booking dialog and leaves the screen open.
        booking.findViewById(R.id.chitchat_date_dialog).performClick();
        assertFalse(booking.isShowing());
        assertFalse(screen.isFinishing());

        // once the billing service has the payment (test code marks it), the booking is confirmed and its hour taken
        order().addProperty("state", "paid");
        screen.onPaymentSuccess("pay_1", payment);
        assertTrue(awaitMain(screen::isFinishing));
        assertEquals("Payment verified", ShadowToast.getTextOfLatestToast());
        screen.datePickerDialog.getOnDateSetListener().onDateSet(screen.datePickerDialog, monday.getYear(), monday.getMonthValue() - 1, monday.getDayOfMonth());
        assertTrue(awaitMain(() -> count(hours) == 2));
    }

    @Test
    public void searchResultsTakeNoNextPageAtTheBottom() throws Exception {
        ChitChatScreen screen = fromHome(true);
        RecyclerView grid = screen.findViewById(R.id.chit_chat_recycler);
        assertTrue(awaitMain(() -> count(grid) == 10));
        // ten experts have an "h" in their name, city or occupation
        RecyclerView.Adapter<?> before = grid.getAdapter();
        ((SearchView) screen.findViewById(R.id.searchview)).setQuery("h", true);
        // The new adapter with 10 rows is the search result, not the first page that was already
        // on screen.
        assertTrue(awaitMain(() -> grid.getAdapter() != before && count(grid) == 10));
        NestedScrollView scroll = screen.findViewById(R.id.chitchat_nested);
        scroll.scrollTo(0, scroll.getChildAt(0).getMeasuredHeight() - scroll.getMeasuredHeight());
        // a second answer, had one been asked for, is in by now
        Thread.sleep(500);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(10, count(grid));
    }

    @Test
    public void bookingWithNoVenueChosenIsRefused() throws Exception {
        new MySharedPref(RuntimeEnvironment.getApplication()).saveData("ids", "3");
        ChitChatScreen screen = fromHome(true);
        Dialog booking = openBooking(screen);
        LocalDate monday = LocalDate.now().with(TemporalAdjusters.next(DayOfWeek.MONDAY));
        screen.datePickerDialog.getOnDateSetListener().onDateSet(screen.datePickerDialog, monday.getYear(), monday.getMonthValue() - 1, monday.getDayOfMonth());
        RecyclerView hours = booking.findViewById(R.id.show_date_recycler);
        assertTrue(awaitMain(() -> count(hours) == 3));

        // With no venue chosen, Pay shows a toast at once and creates no order on the server.
        booking.findViewById(R.id.pay).performClick();
        assertEquals("Please select a Venue", ShadowToast.getTextOfLatestToast());
        assertEquals(null, order());
    }

    /** The "view all" grid, a tap on the first expert (Monday, Wednesday and Friday hours, INR 600), Book, then the date field. */
    private Dialog openBooking(ChitChatScreen screen) throws Exception {
        RecyclerView grid = screen.findViewById(R.id.chit_chat_recycler);
        // Waits for the first page of 10 so that position 0 has a view holder to click.
        assertTrue(awaitMain(() -> count(grid) == 10));
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        Dialog profile = ShadowDialog.getLatestDialog();
        // The name is filled in only once the profile has loaded; clicking Book before that would
        // act on an empty profile.
        assertTrue(awaitMain(() -> ((TextView) profile.findViewById(R.id.chit_dialog_name)).getText().length() > 0));
        profile.findViewById(R.id.chit_dialog_button).performClick();
        Dialog booking = ShadowDialog.getLatestDialog();
        // Tapping the date field opens the date picker, which the tests then drive through
        // screen.datePickerDialog.
        booking.findViewById(R.id.choose_date_layout).performClick();
        return booking;
    }

    private JsonObject order() {
        // Bookings paid through Checkout are stored with order type "chitchat".
        return order("chitchat");
    }

    private JsonObject order(String type) {
        // Returns the first stored order of the given type, or null when there is none, so tests
        // can assert that no order was made.
        for (JsonElement e : server.list("orders")) {
            if (e.getAsJsonObject().get("order_type").getAsString().equals(type)) return e.getAsJsonObject();
        }
        return null;
    }
}
