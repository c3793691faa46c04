/*
 * Tests for DashMyStuff covering what it shows from launch extras and prefs, the profile and cover
 * uploads, the custom image price edit, and opening certificates. `open()` builds the launch
 * intent from the first seeded user. The second test instead goes through MainDrawerScreen's
 * drawer and its sign-in dialog after wiping prefs, so the values must come back from the server.
 * Each upload copies a file from the server's media folder into the app cache and returns it as
 * the picker's result. The test then waits for the pref that the screen fills once the upload is
 * done.
 */
package app.zaltevel.com.Dashboardfile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import app.zaltevel.com.MainDrawerScreen;
import app.zaltevel.com.R;
import app.zaltevel.com.ServerTestBase;
import app.zaltevel.com.Utils.ImagePicker;
import app.zaltevel.com.remote.MySharedPref;
import server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class DashMyStuffTest extends ServerTestBase {

    /**
     * The Robolectric application, used for prefs, cache paths and permission grants.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** The signed-in user's own dashboard, as the drawer opens it: their pictures, partner type and custom image price. */
    private DashMyStuff open() {
        // The first seeded user stands for the signed-in user, matching the "1" stored as ids.
        JsonObject me = server.list("users").get(0).getAsJsonObject();
        new MySharedPref(app).saveData("ids", "1");
        // `primeValue` is copied into prefs; the partner-type label asserted below comes from this
        // setup.
        new MySharedPref(app).saveData("primeValue", me.get("primeValue").getAsString());
        Intent intent = new Intent(app, DashMyStuff.class)
                .putExtra("profileimage", me.get("image").getAsString())
                .putExtra("coverimage", me.get("banner").getAsString())
                .putExtra("cus_img_cost", "150");
        return Robolectric.buildActivity(DashMyStuff.class, intent).setup().get();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void showsTheUserAndUploadsAProfilePicture() throws Exception {
        DashMyStuff screen = open();
        assertEquals("Micro Partner", ((TextView) screen.findViewById(R.id.stf_partner_type)).getText().toString());
        assertEquals("150", ((EditText) screen.findViewById(R.id.stf_custome_image_price)).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.custom_image_price_layout).getVisibility());

        // Both permissions are granted up front, and the next lines expect the tap to start
        // ImagePicker directly.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES);
        screen.findViewById(R.id.profile_text).performClick();
        Intent picker = shadowOf(screen).getNextStartedActivity();
        assertEquals(ImagePicker.class.getName(), picker.getComponent().getClassName());
        // The profile picture requests an x aspect ratio of 1.
        assertEquals(1, picker.getIntExtra("aspect_ratio_x", 0));

        File picked = new File(app.getCacheDir(), "picked.png");
        // `REPLACE_EXISTING` lets the copy succeed when a file of that name is already in the
        // cache.
        Files.copy(ApiServer.HOME.resolve("media/avatar.png"), picked.toPath(), StandardCopyOption.REPLACE_EXISTING);
        // The result goes back to the started picker intent, with the file Uri under "path".
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("path", Uri.fromFile(picked)));
        MySharedPref pref = new MySharedPref(app);
        // `returnimage` becoming non-empty is taken as the sign that the upload finished.
        assertTrue(awaitMain(() -> !pref.getData("returnimage").isEmpty()));

        String image = server.list("users").get(0).getAsJsonObject().get("image").getAsString();
        assertEquals(image, pref.getData("returnimage"));
        // The server stores a URL under its base URL plus "media/" that ends in the picked file's
        // name.
        assertTrue(image.startsWith(server.baseUrl() + "media/") && image.endsWith("picked.png"));
        assertEquals("Your Image Uploaded successfully", ShadowToast.getTextOfLatestToast());
    }

    /** The drawer's My Stuff entry, tapped on the home screen: the intent it starts. */
    private static Intent myStuff(MainDrawerScreen home) {
        // Every child of `drawer_items` is cast to TextView. The child labelled "My Stuff" is
        // clicked, and the intent it started is returned, or null if none matched.
        LinearLayout items = home.findViewById(R.id.drawer_items);
        for (int i = 0; i < items.getChildCount(); i++) {
            if (((TextView) items.getChildAt(i)).getText().toString().equals("My Stuff")) items.getChildAt(i).performClick();
        }
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void priceAndCoverAreShownAgainAfterSignInAndTheFamilyTreeIsTheUsers() throws Exception {
        MySharedPref pref = new MySharedPref(app);
        pref.saveData("ids", "1");
        pref.saveData("name", "Asha Rao");
        MainDrawerScreen home = Robolectric.buildActivity(MainDrawerScreen.class).setup().get();
        // The screen is built from the intent the drawer produced, not from a hand-made one.
        DashMyStuff screen = Robolectric.buildActivity(DashMyStuff.class, myStuff(home)).setup().get();
        ((EditText) screen.findViewById(R.id.stf_custome_image_price)).setText("250");
        screen.findViewById(R.id.stf_edit_button).performClick();
        assertTrue(awaitMain(() -> "Custom image price updated".equals(ShadowToast.getTextOfLatestToast())));
        // The edited price is saved on the server user as `cus_img_cost`.
        assertEquals("250", server.list("users").get(0).getAsJsonObject().get("cus_img_cost").getAsString());

        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES);
        screen.findViewById(R.id.cover_text).performClick();
        Intent picker = shadowOf(screen).getNextStartedActivity();
        File picked = new File(app.getCacheDir(), "cover.png");
        Files.copy(ApiServer.HOME.resolve("media/banner.png"), picked.toPath(), StandardCopyOption.REPLACE_EXISTING);
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("path", Uri.fromFile(picked)));
        assertTrue(awaitMain(() -> !pref.getData("coverimage").isEmpty()));

        // a fresh install: the user signs in from the drawer header, then opens My Stuff
        app.getSharedPreferences("zaltevel", Context.MODE_PRIVATE).edit().clear().commit();
        home = Robolectric.buildActivity(MainDrawerScreen.class).setup().get();
        TextView header = home.findViewById(R.id.drawer_username);
        header.performClick();
        // Tapping the header is expected to show the sign-in dialog as the latest dialog.
        Dialog signIn = ShadowDialog.getLatestDialog();
        ((EditText) signIn.findViewById(R.id.logindlg_email)).setText("asha@example.com");
        ((EditText) signIn.findViewById(R.id.logindlg_password)).setText("asha123");
        signIn.findViewById(R.id.logindlg_signin).performClick();
        // The header shows the user's name once sign-in completes.
        assertTrue(awaitMain(() -> header.getText().toString().equals("Asha Rao")));
        Intent again = myStuff(home);
        // The cover uploaded before the wipe comes back from the server as the `coverimage` extra.
        assertEquals(server.list("users").get(0).getAsJsonObject().get("banner").getAsString(), again.getStringExtra("coverimage"));
        DashMyStuff next = Robolectric.buildActivity(DashMyStuff.class, again).setup().get();
        // The price of 250 set earlier is read from the server, since the prefs were cleared.
        assertEquals("250", ((EditText) next.findViewById(R.id.stf_custome_image_price)).getText().toString());
        next.findViewById(R.id.stf_family_tree).performClick();
        // The family tree dialog is titled with the signed-in user's name.
        assertEquals("Asha Rao", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.stfdlg_tree_name)).getText().toString());
    }

    @Test
    public void certificatesOpenFromMyStuff() throws Exception {
        DashMyStuff screen = open();
        screen.findViewById(R.id.stf_get_cert).performClick();
        Intent started = shadowOf(screen).getNextStartedActivity();
        // The certificate screen is built from the intent that the My Stuff button started.
        DashGetCertificate certificates = Robolectric.buildActivity(DashGetCertificate.class, started).setup().get();
        RecyclerView list = certificates.findViewById(R.id.certificate_recycler);
        assertTrue(awaitMain(() -> list.getAdapter() != null && list.findViewHolderForAdapterPosition(0) != null));
        assertEquals(1, list.getAdapter().getItemCount());
        TextView title = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.dash_total_video_ui_title);
        assertEquals("Travel Diaries: participation", title.getText().toString());

        // the title opens the certificate itself
        title.performClick();
        Intent chooser = shadowOf(certificates).getNextStartedActivity();
        // The started intent is a chooser whose `EXTRA_INTENT` holds the view intent for the
        // certificate URL.
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(server.list("certificates").get(0).getAsJsonObject().get("certificate").getAsString(), view.getDataString());
    }
}
