/*
 * Three tests of the music picker dialog. The first, opened from the camera, lists online sounds
 * by category with paging; the chosen sound goes into the recording and then into a new file that
 * the preview writes. The second checks that a picker used in the preview and then opened again
 * from the camera starts a fresh list and selects for the camera. The third, offline, lists songs
 * from the media store. The @Before method grants permissions, title() waits for a bound row, and
 * next() waits for and checks the next started activity.
 */
package app.zaltevel.com.VideoEdit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import app.zaltevel.com.Dashboardfile.DashUploadVideo;
import app.zaltevel.com.R;
import app.zaltevel.com.ServerTestBase;

/** The camera's music picker: online sounds by category, paged; the one selected is recorded with and put on the video. */
@RunWith(RobolectricTestRunner.class)
public class MusicPickerTest extends ServerTestBase {

    /**
     * JUnit runs the superclass's startServer before this, so each test has both the server and
     * the camera and audio permissions before any activity is built.
     */
    @Before
    public void allowCamera() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    /**
     * A position has no view holder until the RecyclerView binds it, so the method waits for one;
     * if none appears within awaitMain's 10 s, the assertion fails.
     */
    private static TextView title(RecyclerView list, int position) throws InterruptedException {
        assertTrue(awaitMain(() -> list.findViewHolderForAdapterPosition(position) != null));
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.sound_title);
    }

    @Test
    public void categorySoundsAreListedPagedAndTheSelectedOneGoesOnTheVideo() throws Exception {
        PortraitCameraActivity camera = Robolectric.buildActivity(PortraitCameraActivity.class).setup().get();
        camera.findViewById(R.id.camera_music).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView categories = dialog.findViewById(R.id.category_recycler);
        RecyclerView sounds = dialog.findViewById(R.id.music_recycler);

        // the first category's first page, then the rest of it at the bottom of the list
        assertTrue(awaitMain(() -> sounds.getAdapter() != null && sounds.getAdapter().getItemCount() == 20));
        // 20 is the first page of the first category.
        assertEquals("Sunrise beat", title(sounds, 0).getText().toString());
        // Chooses the online source before scrolling, so that reaching the bottom asks for more
        // online sounds.
        dialog.findViewById(R.id.online_music).performClick();
        NestedScrollView scroll = dialog.findViewById(R.id.nestedScrollView_to_loadf_more);
        // The offset that puts the view at its bottom is content height minus viewport height; for
        // example, 2000 and 640 give scrollTo(0, 1360).
        scroll.scrollTo(0, scroll.getChildAt(0).getMeasuredHeight() - scroll.getMeasuredHeight());
        // The next page adds 2 to the first 20, appended rather than replaced.
        assertTrue(awaitMain(() -> sounds.getAdapter().getItemCount() == 22));

        assertTrue(awaitMain(() -> categories.findViewHolderForAdapterPosition(1) != null));
        // A category tap replaces the list with that category's 4 sounds.
        categories.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(awaitMain(() -> sounds.getAdapter().getItemCount() == 4));
        assertEquals("Comic boing", title(sounds, 0).getText().toString());

        // Selecting puts the sound's title on the camera's music button and closes the dialog.
        sounds.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.sound_select).performClick();
        assertEquals("Sad trombone", ((TextView) camera.findViewById(R.id.camera_music)).getText().toString());
        assertFalse(dialog.isShowing());

        // recorded with that sound, which the preview puts on the video for the upload
        TextView record = camera.findViewById(R.id.camera_record);
        // The first click starts recording and the second stops it, which leads to the preview.
        record.performClick();
        record.performClick();
        // The preview's intent carries the selected sound's server URL.
        Intent preview = next(camera, PreviewScreen.class);
        assertEquals(server.baseUrl() + "media/sound.mp3", preview.getStringExtra("sound_url"));
        PreviewScreen screen = Robolectric.buildActivity(PreviewScreen.class, preview).setup().get();
        // The next button writes a new file into the app's external DCIM directory, named
        // zaltevel_sound_*.mp4, and passes its path on instead of the recording's.
        screen.findViewById(R.id.preview_next).performClick();
        File withSound = new File(next(screen, DashUploadVideo.class).getStringExtra("video_path"));
        assertEquals(screen.getExternalFilesDir(Environment.DIRECTORY_DCIM), withSound.getParentFile());
        assertTrue(withSound.getName().startsWith("zaltevel_sound_") && withSound.getName().endsWith(".mp4"));
        assertNotEquals(preview.getStringExtra("video_path"), withSound.getPath());
    }

    @Test
    public void pickerReopenedInTheCameraAfterThePreviewListsEachSoundOnceForTheCamera() throws Exception {
        // A made-up video path is enough to open the preview and its picker.
        PreviewScreen preview = Robolectric.buildActivity(PreviewScreen.class,
                new Intent().putExtra("video_path", "/tmp/recording.mp4")).setup().get();
        preview.findViewById(R.id.preview_music).performClick();
        RecyclerView first = ShadowDialog.getLatestDialog().findViewById(R.id.music_recycler);
        assertTrue(awaitMain(() -> first.getAdapter() != null && first.getAdapter().getItemCount() == 20));
        // Dismissed so that getLatestDialog below returns the camera's dialog.
        ShadowDialog.getLatestDialog().dismiss();

        PortraitCameraActivity camera = Robolectric.buildActivity(PortraitCameraActivity.class).setup().get();
        camera.findViewById(R.id.camera_music).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView categories = dialog.findViewById(R.id.category_recycler);
        RecyclerView sounds = dialog.findViewById(R.id.music_recycler);
        // The adapter must be a different instance from the preview's, which proves the camera
        // built a new list; the categories are awaited in the same poll.
        assertTrue(awaitMain(() -> sounds.getAdapter() != null && sounds.getAdapter() != first.getAdapter() && categories.getAdapter() != null));
        assertEquals(3, categories.getAdapter().getItemCount());
        // 20 means the first page appears once, not added again to the list left from the preview.
        assertEquals(20, sounds.getAdapter().getItemCount());
        // Called only for its wait, so that position 1 is bound before its select button is
        // clicked.
        title(sounds, 1);
        sounds.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.sound_select).performClick();
        assertEquals("Dhol party", ((TextView) camera.findViewById(R.id.camera_music)).getText().toString());
    }

    @Test
    public void pickerOpenedOfflineListsTheSongsOnTheDevice() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        ContentValues song = new ContentValues();
        song.put(MediaStore.Audio.Media.TITLE, "Garden birds");
        song.put(MediaStore.Audio.Media.DISPLAY_NAME, "birds.mp3");
        song.put(MediaStore.Audio.Media.IS_MUSIC, 1);
        // Puts one row into Robolectric's media store with IS_MUSIC set to 1, so it counts as
        // music.
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, song);

        PortraitCameraActivity camera = Robolectric.buildActivity(PortraitCameraActivity.class).setup().get();
        camera.findViewById(R.id.camera_music).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView sounds = dialog.findViewById(R.id.music_recycler);
        // The online tap followed by the offline tap switches the list to the device's songs;
        // title() then waits for the row.
        dialog.findViewById(R.id.online_music).performClick();
        dialog.findViewById(R.id.offline_music).performClick();
        assertEquals("Garden birds", title(sounds, 0).getText().toString());
    }

    /**
     * The one-element array holds the intent across polls, because getNextStartedActivity removes
     * it from the queue; the short-circuit || stops asking once one is held.
     */
    private static Intent next(Activity from, Class<?> to) throws InterruptedException {
        Intent[] started = new Intent[1];
        assertTrue(awaitMain(() -> started[0] != null || (started[0] = shadowOf(from).getNextStartedActivity()) != null));
        assertEquals(to.getName(), started[0].getComponent().getClassName());
        return started[0];
    }
}
