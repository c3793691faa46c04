/*
 * Drives the image purchase screen under Robolectric against the test server from ServerTestBase.
 * Each test starts as signed-in user 2 viewing image 1, takes one payment route and then checks
 * the order the server stored. In the Razorpay route, pay() taps the pay button and waits for one
 * order. razorpaySucceeds() then builds a PaymentData by reflection and hands it to
 * onPaymentSuccess, since Checkout never completes a payment here. Orders are read through
 * lastOrder(). One test changes an order's state in place between these two calls, so the order of
 * steps matters.
 */
package app.zaltevel.com.Imagesplash_tab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.razorpay.PaymentData;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;

import app.zaltevel.com.R;
import app.zaltevel.com.ServerTestBase;
import app.zaltevel.com.Utils.ImagePicker;
import app.zaltevel.com.remote.MySharedPref;

@RunWith(RobolectricTestRunner.class)
public class BuySellDialogTest extends ServerTestBase {

    /**
     * The activity under test, rebuilt by open() before every test; the tests read its dialog
     * field and call its payment callback directly.
     */
    private BuySellDialog screen;

    /** User 2 opens image 1 (user 1's, INR 137) from the buy list. */
    @Before
    public void open() throws Exception {
        // frames only as the clock moves: Razorpay's loader spins an endless animation
        ShadowChoreographer.setPaused(true);
        // The preferences are saved before buildActivity, so the screen starts with user id 2
        // already stored.
        MySharedPref pref = new MySharedPref(RuntimeEnvironment.getApplication());
        pref.saveData("ids", "2");
        pref.saveData("email", "ravi@example.com");
        pref.saveData("phone", "9000000002");
        // cus_img_cost 274 is the custom-request price checked later as Price:- INR 274, amount
        // 137 is the buy price shown as INR 137, and des is left empty.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BuySellDialog.class)
                .putExtra("cus_img_cost", "274").putExtra("amount", "137").putExtra("imageid", "1")
                .putExtra("image", server.media("image.png")).putExtra("title", "Sunset over the river").putExtra("des", "");
        // setup() takes the activity through create, start and resume. The wait that follows on
        // the sample-image list's adapter means every test starts from a loaded screen.
        screen = Robolectric.buildActivity(BuySellDialog.class, intent).setup().get();
        RecyclerView ideas = screen.findViewById(R.id.sample_image_recycler);
        assertTrue(awaitMain(() -> ideas.getAdapter() != null));
    }

    private JsonObject lastOrder() {
        // Indexes size minus one, so with no stored orders this throws instead of returning null.
        return server.list("orders").get(server.list("orders").size() - 1).getAsJsonObject();
    }

    /** Pays: addorder, then Razorpay's Checkout opens (it never completes a payment here). */
    private void pay() throws Exception {
        screen.findViewById(R.id.imagesplash_buy_pay).performClick();
        // Waits for two things at once: exactly one stored order, and the screen's dialog closed.
        // If an earlier order were already in the list, the size check would never hold.
        assertTrue(awaitMain(() -> server.list("orders").size() == 1 && !screen.dialog.isShowing()));
    }

    /** What Razorpay's Checkout hands back once a payment is made (it never completes one here). */
    private void razorpaySucceeds(String orderId) throws Exception {
        // PaymentData's setters are not public, so each is looked up by name and made accessible.
        // The pairs set payment id pay_1 and the order id the server issued.
        PaymentData data = new PaymentData();
        for (String[] field : new String[][]{{"setPaymentId", "pay_1"}, {"setOrderId", orderId}}) {
            Method set = PaymentData.class.getDeclaredMethod(field[0], String.class);
            set.setAccessible(true);
            set.invoke(data, field[1]);
        }
        // setData takes a JSONObject, so it is looked up apart from the two String setters; it is
        // given an empty JSONObject.
        Method setData = PaymentData.class.getDeclaredMethod("setData", JSONObject.class);
        setData.setAccessible(true);
        setData.invoke(data, new JSONObject());
        // Calls the success callback directly, with the same payment id that was set in the data.
        screen.onPaymentSuccess("pay_1", data);
    }

    @Test
    public void buyGoesThroughAddorderAndUnpaidVerifyLeavesNoPurchase() throws Exception {
        // The buy price is the amount extra with INR in front, so 137 shows as INR 137.
        assertEquals("INR 137", ((TextView) screen.findViewById(R.id.imagesplash_buy_price)).getText().toString());
        pay();
        assertEquals(1, server.list("orders").size());
        JsonObject order = lastOrder();
        assertEquals("imagebuy", order.get("order_type").getAsString());
        assertEquals("137", order.get("total_amount").getAsString());
        assertEquals("This image", order.get("value").getAsString());

        // The order is still in state created here, so the callback ends in the could-not-verify
        // toast instead of a bill.
        razorpaySucceeds(order.get("order_id").getAsString());
        assertTrue(awaitMain(() -> "Payment could not be verified".equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
        // The same JsonObject is read again: its state is unchanged, and the purchases dialog
        // opened next lists nothing for user 2.
        assertEquals("created", order.get("state").getAsString());
        // purchesed opens a dialog over the screen, so its recycler is found through the latest
        // dialog.
        new PurchesedImage().purchesed(screen);
        RecyclerView bought = ShadowDialog.getLatestDialog().findViewById(R.id.purchesed_recycler);
        assertTrue(awaitMain(() -> bought.getAdapter() != null));
        assertEquals(0, bought.getAdapter().getItemCount());
    }

    @Test
    public void paidOrderShowsBillAndPurchasedImage() throws Exception {
        pay();
        // The stored order is set to paid in place before the callback runs, so the check after
        // onPaymentSuccess takes the paid path, not the one in the test above.
        lastOrder().addProperty("state", "paid");  // the billing service's word, given by test code only

        razorpaySucceeds(lastOrder().get("order_id").getAsString());
        // The bill dialog is looked up again on every poll because it appears only after the
        // callback. Its text must include the title extra.
        assertTrue(awaitMain(() -> {
            TextView bill = ShadowDialog.getLatestDialog().findViewById(R.id.images_bill_details);
            return bill != null && bill.getText().toString().contains("Item: Sunset over the river");
        }));
        new PurchesedImage().purchesed(screen);
        RecyclerView bought = ShadowDialog.getLatestDialog().findViewById(R.id.purchesed_recycler);
        // After payment the purchases list has exactly one row, and that row's purchased layout is
        // visible.
        assertTrue(awaitMain(() -> bought.getChildCount() == 1));
        assertEquals(View.VISIBLE, bought.getChildAt(0).findViewById(R.id.purched_layout).getVisibility());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void customImageRequestSendsSamples() throws Exception {
        // Opening the custom tab shows the cus_img_cost extra, 274, as Price:- INR 274.
        screen.findViewById(R.id.social_porch_media).performClick();
        assertEquals("Price:- INR 274", ((TextView) screen.findViewById(R.id.imagesplash_buy_custom_price)).getText().toString());
        screen.findViewById(R.id.images_custom_next).performClick();
        // Camera and storage permissions are granted before the first sample slot is tapped.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        screen.findViewById(R.id.exmpl_image1).performClick();
        // The tap starts ImagePicker for a result. The test answers that same intent with
        // RESULT_OK and a path extra holding a file Uri.
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(ImagePicker.class.getName(), picker.getComponent().getClassName());
        // The fixture PNG is copied into a temp file, so the returned Uri points at a real file on
        // disk.
        File sample = File.createTempFile("sample", ".png");
        Files.copy(server.HOME.resolve("media/image.png"), sample.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("path", Uri.fromFile(sample)));
        // Filling the first sample slot makes the second slot visible.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.exmpl_image2).getVisibility());

        ((EditText) screen.findViewById(R.id.custom_image_descrition)).setText("The same river at dawn");
        screen.findViewById(R.id.images_custom_submit).performClick();
        // Submit finishes the activity. The stored order then holds state requested, the typed
        // description, the 274 price and exactly one uploaded file.
        assertTrue(awaitMain(screen::isFinishing));
        JsonObject order = lastOrder();
        assertEquals("requested", order.get("state").getAsString());
        assertEquals("The same river at dawn", order.get("description").getAsString());
        assertEquals("274", order.get("total_amount").getAsString());
        assertEquals(1, order.getAsJsonArray("files").size());
    }

    @Test
    public void mthnPaymentStaysUnpaid() throws Exception {
        // Paying with MTHN opens its own dialog; the price line reads Pay 14 MTHN, ending in a
        // space, and the wallet line starts with 0x.
        screen.findViewById(R.id.imagesplash_buy_with_mthn).performClick();
        Dialog mthn = ShadowDialog.getLatestDialog();
        TextView price = mthn.findViewById(R.id.text_mthn);
        assertTrue(awaitMain(() -> price.getText().toString().equals("Pay 14 MTHN ")));
        assertTrue(((TextView) mthn.findViewById(R.id.edit_wallet)).getText().toString().startsWith("0x"));

        ((EditText) mthn.findViewById(R.id.hash_code)).setText("0xabc123");
        // The submitted hash is not confirmed, so a toast says so. The stored order stays unpaid,
        // has order_type image rather than imagebuy, and keeps the hash as hash_id.
        mthn.findViewById(R.id.submit).performClick();
        assertTrue(awaitMain(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("not confirmed")));
        JsonObject order = lastOrder();
        assertEquals("unpaid", order.get("state").getAsString());
        assertEquals("image", order.get("order_type").getAsString());
        assertEquals("0xabc123", order.get("hash_id").getAsString());
        assertEquals("This image", order.get("value").getAsString());
    }
}
