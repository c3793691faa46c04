/*
 * Robolectric tests that drive DashUploadVideo in its two modes, picked by the screen extra,
 * against the test server. The video test walks through recording, preview and back: next finds
 * each activity's started Intent, the next activity is built from it, and the final Intent goes
 * back to the same upload controller through newIntent. A video frame and a MediaStore cursor are
 * registered before submit so that thumbnail creation finds data. The image test passes a picked
 * Uri in through receiveResult. Results are read from the server's collections with last, and a
 * signed-out test checks that submit opens the login dialog and stores nothing.
 */
package app.zaltevel.com.Dashboardfile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;

import app.zaltevel.com.R;
import app.zaltevel.com.ServerTestBase;
import app.zaltevel.com.VideoEdit.PortraitCameraActivity;
import app.zaltevel.com.VideoEdit.PreviewScreen;
import app.zaltevel.com.remote.MySharedPref;

/** Uploads from the video station ("Add Video": record, preview, upload) and the image market ("Select Image"). */
@RunWith(RobolectricTestRunner.class)
public class DashUploadVideoTest extends ServerTestBase {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Runs before each test: signs in as user 1 and grants the camera and audio permissions, so
     * the recorder's permission checks pass.
     */
    @Before
    public void signIn() {
        new MySharedPref(context).saveData("ids", "1");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    /**
     * Returns the controller rather than the activity, so a test can later hand a new Intent to
     * the same instance with newIntent.
     */
    private static ActivityController<DashUploadVideo> open(String screen) {
        return Robolectric.buildActivity(DashUploadVideo.class,
                new Intent(RuntimeEnvironment.getApplication(), DashUploadVideo.class).putExtra("screen", screen)).setup();
    }

    /**
     * Waits for the next started Intent and checks that it targets the given class. The one-slot
     * array keeps the Intent between polls, and once it is set the short-circuit stops further
     * calls, so no later Intent gets consumed. A wrong target fails on the class name.
     */
    private static Intent next(Activity from, Class<?> to) throws InterruptedException {
        ShadowActivity shadow = shadowOf(from);
        Intent[] started = new Intent[1];
        assertTrue(awaitMain(() -> started[0] != null || (started[0] = shadow.getNextStartedActivity()) != null));
        assertEquals(to.getName(), started[0].getComponent().getClassName());
        return started[0];
    }

    /**
     * Returns the newest record of a server collection, taking records to be appended at the end;
     * on an empty collection, get(-1) throws.
     */
    private JsonObject last(String collection) {
        return server.list(collection).get(server.list(collection).size() - 1).getAsJsonObject();
    }

    @Test
    public void videoRecordedWithATimerIsPreviewedAndUploaded() throws Exception {
        ActivityController<DashUploadVideo> upload = open("Add Video");
        upload.get().findViewById(R.id.upload_record).performClick();
        PortraitCameraActivity camera = Robolectric.buildActivity(PortraitCameraActivity.class, next(upload.get(), PortraitCameraActivity.class)).setup().get();

        // Opening the timer list and picking its second entry sets a countdown, so the record tap
        // shows "3" at once. The button reads Stop only once the countdown has run out, which the
        // wait covers.
        camera.findViewById(R.id.camera_timer).performClick();
        RecyclerView timers = camera.findViewById(R.id.camera_timer_list);
        assertTrue(awaitMain(() -> timers.findViewHolderForAdapterPosition(1) != null));
        timers.findViewHolderForAdapterPosition(1).itemView.performClick();
        TextView record = camera.findViewById(R.id.camera_record);
        record.performClick();
        assertEquals("3", ((TextView) camera.findViewById(R.id.camera_countdown)).getText().toString());
        assertTrue(awaitMain(() -> record.getText().toString().equals("Stop")));
        // The second tap stops recording and starts PreviewScreen with the recorded file's path.
        record.performClick();

        Intent preview = next(camera, PreviewScreen.class);
        File recording = new File(preview.getStringExtra("video_path"));
        // The recording must be saved in the app's external DCIM directory.
        assertEquals(context.getExternalFilesDir(Environment.DIRECTORY_DCIM), recording.getParentFile());
        PreviewScreen screen = Robolectric.buildActivity(PreviewScreen.class, preview).setup().get();
        screen.findViewById(R.id.preview_next).performClick();
        Intent back = next(screen, DashUploadVideo.class);
        assertEquals(recording.getPath(), back.getStringExtra("video_path"));

        // newIntent hands the preview's result to the existing upload activity instead of a new
        // one. Waiting for three category ids shows that its category load has answered before the
        // form is filled in.
        upload.newIntent(back);
        assertTrue(awaitMain(() -> upload.get().categoryIds.size() == 3));
        // the recording's first frame, and the image store's answer for where it saved it
        ShadowMediaMetadataRetriever.addFrame(DataSource.toDataSource(recording.getPath(), new HashMap<>()), 1, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        File frame = File.createTempFile("frame", ".jpg");
        Files.write(frame.toPath(), "jpg".getBytes(StandardCharsets.UTF_8));
        // The shadow resolver gives this cursor to queries: one row whose DATA column names the
        // temp file, so code that reads the saved image's path finds a readable file.
        RoboCursor saved = new RoboCursor();
        saved.setColumnNames(List.of(MediaStore.Images.Media.DATA));
        saved.setResults(new Object[][]{{frame.getPath()}});
        shadowOf(context.getContentResolver()).setCursor(saved);
        ((EditText) upload.get().findViewById(R.id.upload_title)).setText("My first dance");
        // Submit uploads the video and then finishes the activity, so isFinishing marks that the
        // request has completed.
        upload.get().findViewById(R.id.upload_submit).performClick();
        assertTrue(awaitMain(() -> upload.get().isFinishing()));

        JsonObject video = last("videos");
        assertEquals("My first dance", video.get("title").getAsString());
        // The category comes from the stub category list, and a new video starts as Pending.
        assertEquals("2", video.get("category").getAsString());
        assertEquals("Pending", video.get("status").getAsString());
        // Fetches the user's content listing from the server over HTTP and checks that the new
        // title appears; the body is the assertion message if it fails.
        String mine = new String(new URL(server.baseUrl() + "api/authentication/mycontent/video/1/1/all").openStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(mine, mine.contains("My first dance"));
        // The stored video URL lies under the server's media path, which shows the file itself was
        // uploaded.
        assertTrue(video.get("video").getAsString().startsWith(server.baseUrl() + "media/"));
        // the station shows a frame of it as its thumbnail
        assertTrue(awaitMain(() -> !video.get("video_thumb").getAsString().isEmpty()));
    }

    @Test
    public void selectedImageGoesToTheImageMarket() throws Exception {
        DashUploadVideo upload = open("Select Image").get();
        upload.findViewById(R.id.upload_choose_image).performClick();
        // The choose-image tap starts a picker for a result, and that request Intent is needed to
        // send the result back to the same request.
        Intent pick = shadowOf(upload).getNextStartedActivityForResult().intent;
        Uri image = Uri.parse("content://media/external/images/media/7");
        // The resolver returns these bytes for the Uri, and the last check reads them back from
        // the stored image URL, so the content must arrive unchanged.
        shadowOf(context.getContentResolver()).registerInputStream(image, new ByteArrayInputStream("png".getBytes(StandardCharsets.UTF_8)));
        shadowOf(upload).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(image));

        ((EditText) upload.findViewById(R.id.upload_title)).setText("Lotus pond");
        ((EditText) upload.findViewById(R.id.upload_description)).setText("Early morning");
        upload.findViewById(R.id.upload_submit).performClick();
        assertTrue(awaitMain(upload::isFinishing));

        JsonObject img = last("images");
        assertEquals("Lotus pond", img.get("title").getAsString());
        assertEquals("1", img.get("user_id").getAsString());
        assertEquals("png", new String(new URL(img.get("image").getAsString()).openStream().readAllBytes(), StandardCharsets.UTF_8));
    }

    @Test
    public void signedOutUploadAsksToSignIn() throws Exception {
        // An empty id means signed out, and it overrides the sign-in done in signIn.
        new MySharedPref(context).saveData("ids", "");
        DashUploadVideo upload = open("Select Image").get();
        // Counted before submit, so the test can show that no image was added.
        int images = server.list("images").size();
        upload.findViewById(R.id.upload_submit).performClick();
        // The login dialog is recognized by its email field; if no dialog were shown,
        // getLatestDialog would return null and the test would fail.
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.logindlg_email));
        assertEquals(images, server.list("images").size());
    }
}
