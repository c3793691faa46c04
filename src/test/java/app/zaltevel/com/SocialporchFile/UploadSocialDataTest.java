package app.zaltevel.com.SocialporchFile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import app.zaltevel.com.R;
import app.zaltevel.com.ServerTestBase;
import app.zaltevel.com.remote.MySharedPref;

/** Creating a post from the feed's "Create new post". */
@RunWith(RobolectricTestRunner.class)
public class UploadSocialDataTest extends ServerTestBase {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void photoPostReachesServerAndLeadsFeed() throws Exception {
        new MySharedPref(context).saveData("ids", "2");
        UploadSocialData upload = Robolectric.buildActivity(UploadSocialData.class).setup().get();
        upload.findViewById(R.id.social_dialog_chooseimage).performClick();
        // the gallery hands back a content Uri of the picked photo
        Uri photo = Uri.parse("content://com.android.providers.downloads.documents/document/sunset.png");
        byte[] png = Files.readAllBytes(Paths.get("stubs/server/media/image.png"));
        shadowOf(context.getContentResolver()).registerInputStreamSupplier(photo, () -> new ByteArrayInputStream(png));
        shadowOf(upload).receiveResult(shadowOf(upload).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(photo));
        ((EditText) upload.findViewById(R.id.social_dialog_writecontent)).setText("Sunset over the lake");
        upload.findViewById(R.id.social_dialog_post).performClick();
        assertTrue(awaitMain(upload::isFinishing));
        assertEquals("Your post is shared", ShadowToast.getTextOfLatestToast());

        JsonObject first = server.list("posts").get(4).getAsJsonObject();
        assertEquals("2", first.get("user_id").getAsString());
        assertEquals("image", first.get("type").getAsString());
        assertTrue(first.get("postimage").getAsString().startsWith(server.baseUrl() + "media/"));
        // later in the feed: the newest post comes first
        assertEquals("Sunset over the lake", feedFirst().get("content").getAsString());
    }

    @Test
    public void emptyPostIsNotSent() throws Exception {
        new MySharedPref(context).saveData("ids", "2");
        UploadSocialData upload = Robolectric.buildActivity(UploadSocialData.class).setup().get();
        upload.findViewById(R.id.social_dialog_post).performClick();
        assertEquals("Write something or pick a photo first", ShadowToast.getTextOfLatestToast());
        assertEquals(4, server.list("posts").size());
    }

    private JsonObject feedFirst() throws Exception {
        String body = new String(new java.net.URL(server.baseUrl() + "api/authentication/socialporch/2/2").openStream().readAllBytes());
        return com.google.gson.JsonParser.parseString(body).getAsJsonObject().getAsJsonArray("postdata").get(0).getAsJsonObject();
    }
}
