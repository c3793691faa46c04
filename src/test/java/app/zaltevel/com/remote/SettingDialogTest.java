package app.zaltevel.com.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.zaltevel.com.Dashboardfile.DashAddBankDetail;
import app.zaltevel.com.Dashboardfile.DashTransferFunds;
import app.zaltevel.com.R;
import app.zaltevel.com.ServerTestBase;
import app.zaltevel.com.dockerFile.DockerWebScreen;

@RunWith(RobolectricTestRunner.class)
public class SettingDialogTest extends ServerTestBase {

    @Test
    public void settingsOpenTheTermsPage() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new SettingDialog().Gsetting(host);
        ShadowDialog.getLatestDialog().findViewById(R.id.stf_terms).performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        DockerWebScreen page = Robolectric.buildActivity(DockerWebScreen.class, next).setup().get();
        assertEquals("Terms of use", ((TextView) page.findViewById(R.id.docker_title)).getText().toString());
        assertEquals("https://www.showcase.example/terms_of_use_phone", shadowOf((WebView) page.findViewById(R.id.docker_webview)).getLastLoadedUrl());
    }

    @Test
    public void withdrawalNeedsBankDetailsThenLowersTheLedgerBalance() throws Exception {
        new MySharedPref(RuntimeEnvironment.getApplication()).saveData("ids", "1");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new SettingDialog().LedgerDialog(host, "1");
        Dialog ledger = ShadowDialog.getLatestDialog();
        TextView balance = ledger.findViewById(R.id.ledger_balance);
        assertTrue(awaitMain(() -> balance.getText().toString().equals("1250")));
        assertEquals("1500", ((TextView) ledger.findViewById(R.id.ledger_total)).getText().toString());
        assertEquals(3, ((RecyclerView) ledger.findViewById(R.id.history_recycler)).getAdapter().getItemCount());

        ledger.findViewById(R.id.ledger_transfer_funds).performClick();
        DashTransferFunds funds = Robolectric.buildActivity(DashTransferFunds.class, shadowOf(host).getNextStartedActivity()).setup().get();
        assertEquals("1250", ((TextView) funds.findViewById(R.id.total_amount)).getText().toString());
        ((EditText) funds.findViewById(R.id.redeem_amount)).setText("200");
        assertEquals("1050.0", ((TextView) funds.findViewById(R.id.after_redeem_amount)).getText().toString());
        ((CheckBox) funds.findViewById(R.id.checkBox)).setChecked(true);
        funds.findViewById(R.id.confirm_request_).performClick();
        assertTrue(awaitMain(() -> "Please add your bank details first".equals(ShadowToast.getTextOfLatestToast())));

        // the bank details, sent as a multipart form
        funds.findViewById(R.id.bank_details).performClick();
        DashAddBankDetail bank = Robolectric.buildActivity(DashAddBankDetail.class, shadowOf(funds).getNextStartedActivity()).setup().get();
        ((EditText) bank.findViewById(R.id.bankdetails_username)).setText("Asha Rao");
        ((EditText) bank.findViewById(R.id.bankdetails_googlepay)).setText("9000000001");
        ((CheckBox) bank.findViewById(R.id.bankdetails_check)).setChecked(true);
        bank.findViewById(R.id.bankdetails_udate).performClick();
        assertTrue(awaitMain(() -> "Bank details updated successfully".equals(ShadowToast.getTextOfLatestToast())));

        funds.findViewById(R.id.confirm_request_).performClick();
        TextView total = funds.findViewById(R.id.total_amount);
        assertTrue(awaitMain(() -> total.getText().toString().equals("1050")));
        JsonArray rows = server.data.getAsJsonObject("wallet").getAsJsonArray("accounts").get(0).getAsJsonObject().getAsJsonArray("ledger");
        assertEquals("{\"status\":\"Debit\",\"type\":\"Withdrawal\",\"amount\":\"200\"}", rows.get(3).toString());
    }
}
