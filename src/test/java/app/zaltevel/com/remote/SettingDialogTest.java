/*
 * Opens the settings dialog, or its privacy and ledger dialogs, on a bare Activity and follows
 * entries to the screens they start: terms page, contests, certificates, consultant form, privacy
 * switch, withdrawal and contact form. Robolectric records started activities instead of showing
 * them, so each step builds the next activity from the intent the previous click recorded.
 * Outcomes are checked on views, toasts and the server's stored lists and wallet data, which the
 * flows change. Tests that need a user save the "ids" preference before the dialog is built.
 */
package app.zaltevel.com.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.zaltevel.com.Dashboardfile.DashAddBankDetail;
import app.zaltevel.com.Dashboardfile.DashGetCertificate;
import app.zaltevel.com.Dashboardfile.DashTransferFunds;
import app.zaltevel.com.R;
import app.zaltevel.com.ServerTestBase;
import app.zaltevel.com.dockerFile.AboutUsScreen;
import app.zaltevel.com.dockerFile.BConsultanScreent;
import app.zaltevel.com.dockerFile.ContestScreen;
import app.zaltevel.com.dockerFile.DockerWebScreen;
import app.zaltevel.com.dockerFile.SingleContestImageScreen;

@RunWith(RobolectricTestRunner.class)
public class SettingDialogTest extends ServerTestBase {

    @Test
    public void settingsOpenTheTermsPage() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Gsetting shows the settings dialog on the host, and getLatestDialog then returns it so
        // its entries can be clicked.
        new SettingDialog().Gsetting(host);
        ShadowDialog.getLatestDialog().findViewById(R.id.stf_terms).performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        DockerWebScreen page = Robolectric.buildActivity(DockerWebScreen.class, next).setup().get();
        assertEquals("Terms of use", ((TextView) page.findViewById(R.id.docker_title)).getText().toString());
        // The web view is not rendered, and its shadow only records the last URL it was asked to
        // load, which is the value compared here.
        assertEquals("https://www.showcase.example/terms_of_use_phone", shadowOf((WebView) page.findViewById(R.id.docker_webview)).getLastLoadedUrl());
    }

    @Test
    public void settingsListTheContestsAndOpenOne() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new SettingDialog().Gsetting(host);
        ShadowDialog.getLatestDialog().findViewById(R.id.stf_contest).performClick();
        ContestScreen contests = Robolectric.buildActivity(ContestScreen.class, shadowOf(host).getNextStartedActivity()).setup().get();
        RecyclerView cards = contests.findViewById(R.id.contest_recycler);
        // The wait also requires a holder at position 2, because findViewHolderForAdapterPosition
        // returns null for rows not yet laid out. That guarantees the third card exists before it
        // is clicked.
        assertTrue(awaitMain(() -> cards.getAdapter().getItemCount() == 3 && cards.findViewHolderForAdapterPosition(2) != null));
        cards.findViewHolderForAdapterPosition(2).itemView.performClick();
        SingleContestImageScreen one = Robolectric.buildActivity(SingleContestImageScreen.class, shadowOf(contests).getNextStartedActivity()).setup().get();
        TextView title = one.findViewById(R.id.single_contest_title);
        // The contest details arrive after the screen is created, so the title is awaited. The
        // date line is then read without a wait.
        assertTrue(awaitMain(() -> title.getText().toString().equals("Photo of the Month")));
        assertEquals("2024-06-01 to 2024-06-30", ((TextView) one.findViewById(R.id.single_contest_date)).getText().toString());
    }

    @Test
    public void settingsOpenTheUsersCertificates() throws Exception {
        // The certificate list is fetched for the saved user id "2".
        new MySharedPref(RuntimeEnvironment.getApplication()).saveData("ids", "2");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new SettingDialog().Gsetting(host);
        ShadowDialog.getLatestDialog().findViewById(R.id.stf_get_cert).performClick();
        DashGetCertificate certificates = Robolectric.buildActivity(DashGetCertificate.class, shadowOf(host).getNextStartedActivity()).setup().get();
        RecyclerView list = certificates.findViewById(R.id.certificate_recycler);
        // The adapter stays null until the list arrives, so it is checked before the first holder
        // is requested.
        assertTrue(awaitMain(() -> list.getAdapter() != null && list.findViewHolderForAdapterPosition(0) != null));
        assertEquals("Travel Diaries: winner", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.dash_total_video_ui_title)).getText().toString());
    }

    @Test
    public void aConsultantApplicationIsKeptPending() throws Exception {
        // The assertion on d_name shows that the form takes the applicant's name from the "name"
        // preference, so both id and name are saved first.
        new MySharedPref(RuntimeEnvironment.getApplication()).saveData("ids", "1");
        new MySharedPref(RuntimeEnvironment.getApplication()).saveData("name", "Asha Rao");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new SettingDialog().Gsetting(host);
        ShadowDialog.getLatestDialog().findViewById(R.id.stf_chitchat).performClick();
        BConsultanScreent form = Robolectric.buildActivity(BConsultanScreent.class, shadowOf(host).getNextStartedActivity()).setup().get();
        ((EditText) form.findViewById(R.id.consultant_occupation)).setText("Dance Teacher");
        ((EditText) form.findViewById(R.id.consultant_city)).setText("Pune");
        ((EditText) form.findViewById(R.id.consultant_charges)).setText("500");
        ((EditText) form.findViewById(R.id.consultant_phone)).setText("9000000001");
        form.findViewById(R.id.consultant_submit).performClick();
        // The form finishes itself once the application is accepted. The new expert is read at
        // index 12, after the entries already stored, and must hold status "pending".
        assertTrue(awaitMain(form::isFinishing));
        JsonObject expert = server.list("experts").get(12).getAsJsonObject();
        assertEquals("Asha Rao", expert.get("d_name").getAsString());
        assertEquals("pending", expert.get("status").getAsString());
    }

    @Test
    public void thePrivacySwitchSharesAVideoWithFriendsOnly() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // privacy is called directly, without the settings dialog, with video id "101", type
        // "video" and "0". Turning the switch on sends the change, and the server's first video
        // then holds permission "private".
        new SettingDialog().privacy(host, "101", "video", "0");
        ((Switch) ShadowDialog.getLatestDialog().findViewById(R.id.private_video_switch)).setChecked(true);
        assertTrue(awaitMain(() -> "Video is shared with friends only".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("private", server.list("videos").get(0).getAsJsonObject().get("permission").getAsString());
    }

    @Test
    public void withdrawalNeedsBankDetailsThenLowersTheLedgerBalance() throws Exception {
        new MySharedPref(RuntimeEnvironment.getApplication()).saveData("ids", "1");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The ledger dialog for account "1" fills balance, total and history from the wallet data.
        // The figures 1250 and 1500 and the three history rows are what that data holds at the
        // start.
        new SettingDialog().LedgerDialog(host, "1");
        Dialog ledger = ShadowDialog.getLatestDialog();
        TextView balance = ledger.findViewById(R.id.ledger_balance);
        assertTrue(awaitMain(() -> balance.getText().toString().equals("1250")));
        assertEquals("1500", ((TextView) ledger.findViewById(R.id.ledger_total)).getText().toString());
        assertEquals(3, ((RecyclerView) ledger.findViewById(R.id.history_recycler)).getAdapter().getItemCount());

        ledger.findViewById(R.id.ledger_transfer_funds).performClick();
        DashTransferFunds funds = Robolectric.buildActivity(DashTransferFunds.class, shadowOf(host).getNextStartedActivity()).setup().get();
        // The transfer screen starts from the ledger balance. Typing 200 makes the after-redeem
        // field show 1250 − 200 = 1050.0, printed as a double with its decimal.
        assertEquals("1250", ((TextView) funds.findViewById(R.id.total_amount)).getText().toString());
        ((EditText) funds.findViewById(R.id.redeem_amount)).setText("200");
        assertEquals("1050.0", ((TextView) funds.findViewById(R.id.after_redeem_amount)).getText().toString());
        ((CheckBox) funds.findViewById(R.id.checkBox)).setChecked(true);
        funds.findViewById(R.id.confirm_request_).performClick();
        // Without bank details the request is refused. Nothing is recorded, since the later
        // withdrawal is the only new ledger row.
        assertTrue(awaitMain(() -> "Please add your bank details first".equals(ShadowToast.getTextOfLatestToast())));

        // the bank details, sent as a multipart form
        funds.findViewById(R.id.bank_details).performClick();
        DashAddBankDetail bank = Robolectric.buildActivity(DashAddBankDetail.class, shadowOf(funds).getNextStartedActivity()).setup().get();
        ((EditText) bank.findViewById(R.id.bankdetails_username)).setText("Asha Rao");
        ((EditText) bank.findViewById(R.id.bankdetails_googlepay)).setText("9000000001");
        ((CheckBox) bank.findViewById(R.id.bankdetails_check)).setChecked(true);
        // Saving the bank details here lets the later confirm, still holding 200, succeed.
        bank.findViewById(R.id.bankdetails_udate).performClick();
        assertTrue(awaitMain(() -> "Bank details updated successfully".equals(ShadowToast.getTextOfLatestToast())));

        funds.findViewById(R.id.confirm_request_).performClick();
        TextView total = funds.findViewById(R.id.total_amount);
        // The successful confirm lowers the total to 1050 and appends one ledger row after the
        // three earlier ones, which is why it is read at index 3.
        assertTrue(awaitMain(() -> total.getText().toString().equals("1050")));
        JsonArray rows = server.data.getAsJsonObject("wallet").getAsJsonArray("accounts").get(0).getAsJsonObject().getAsJsonArray("ledger");
        assertEquals("{\"status\":\"Debit\",\"type\":\"Withdrawal\",\"amount\":\"200\"}", rows.get(3).toString());
        // the next withdrawal starts from the new balance
        ((EditText) funds.findViewById(R.id.redeem_amount)).setText("50");
        // The preview now subtracts from 1050, so typing 50 shows 1000.0.
        assertEquals("1000.0", ((TextView) funds.findViewById(R.id.after_redeem_amount)).getText().toString());
        // a lone decimal point leaves the balance as it is
        ((EditText) funds.findViewById(R.id.redeem_amount)).setText(".");
        // Unlike the computed previews, this case shows the stored balance text 1050, with no
        // ".0".
        assertEquals("1050", ((TextView) funds.findViewById(R.id.after_redeem_amount)).getText().toString());
    }

    @Test
    public void aContactFormSentWithADoubleTapLeavesNoSpinner() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new SettingDialog().Gsetting(host);
        ShadowDialog.getLatestDialog().findViewById(R.id.stf_about).performClick();
        AboutUsScreen about = Robolectric.buildActivity(AboutUsScreen.class, shadowOf(host).getNextStartedActivity()).setup().get();
        ((EditText) about.findViewById(R.id.about_name)).setText("Asha Rao");
        ((EditText) about.findViewById(R.id.about_email)).setText("asha@example.com");
        ((EditText) about.findViewById(R.id.about_message)).setText("How do contests work?");
        about.findViewById(R.id.about_submit).performClick();
        // The immediate second tap starts another send while the first is still pending, so two
        // progress dialogs can be open at once. That is why the check walks every shown dialog and
        // not just the latest.
        about.findViewById(R.id.about_submit).performClick();
        // both answers in, no loading spinner left on the screen
        assertTrue(awaitMain(() -> server.list("enquiries").size() == 2
                && ShadowDialog.getShownDialogs().stream().noneMatch(shown -> shown instanceof ProgressDialog && shown.isShowing())));
    }
}
