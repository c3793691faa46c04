/*
 * Runs the scratch card dialog against the server's wallet data: customer "ZV1001" opens card "1",
 * scratches it to reveal a code, types a friend's id, and sends. The test waits for the screen to
 * follow each step, then checks both accounts in the server's stored wallet. account() rereads the
 * live wallet each call.
 */
package app.zaltevel.com.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cooltechworks.views.ScratchTextView;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.zaltevel.com.R;
import app.zaltevel.com.ServerTestBase;
import app.zaltevel.com.remote.MySharedPref;

@RunWith(RobolectricTestRunner.class)
public class ScratchCardTest extends ServerTestBase {

    /**
     * Index 0 is the sender's account and index 1 the friend's, as the assertions below use them.
     */
    private JsonObject account(int i) {
        return server.data.getAsJsonObject("wallet").getAsJsonArray("accounts").get(i).getAsJsonObject();
    }

    @Test
    public void theScratchedCodeGoesToAFriendById() throws Exception {
        new MySharedPref(RuntimeEnvironment.getApplication()).saveData("customer_id", "ZV1001");
        // A bare Activity is enough as host, since scratch() only needs it to show its dialog.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new ScratchCard().scratch(host, "1");
        Dialog card = ShadowDialog.getLatestDialog();
        ScratchTextView cover = card.findViewById(R.id.idScratchCardIv);
        TextView easybucks = card.findViewById(R.id.easybucks);
        // Both the visible cover and the "40" balance come from the server's answer, so they are
        // awaited together.
        assertTrue(awaitMain(() -> cover.getVisibility() == View.VISIBLE && easybucks.getText().toString().equals("40")));
        assertEquals("ZV1001", ((TextView) card.findViewById(R.id.myreferral_code)).getText().toString());

        cover.performClick();
        // Clicking the cover marks the card scratched on the server; the code is read only after
        // that flag reaches "1".
        assertTrue(awaitMain(() -> account(0).getAsJsonObject("scratch").get("scratched").getAsString().equals("1")));
        assertEquals("EB7X2K91", ((TextView) card.findViewById(R.id.thumbcode)).getText().toString());

        ((EditText) card.findViewById(R.id.friends_id)).setText("ZV1002");
        TextView name = card.findViewById(R.id.username);
        // Typing the friend's id starts a lookup whose answer fills the name.
        assertTrue(awaitMain(() -> name.getText().toString().equals("Ravi Kumar")));
        card.findViewById(R.id.send_code).performClick();
        assertTrue(awaitMain(() -> "25 EB sent to Ravi Kumar".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("40", account(1).get("easybucks").getAsString());
        // After sending, the sender's stored code is the empty string.
        assertEquals("", account(0).getAsJsonObject("scratch").get("code").getAsString());
    }
}
