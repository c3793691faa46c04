/*
 * Walks the learning section reached from the prime club screen. Each tap on the channel entry or
 * a list row opens the next list in a new dialog. latestList() reads only the newest dialog and
 * waits until the expected row count is laid out, so each tap must be followed by a call to it
 * before rows are read. Tapping a video starts LearningVideo. The later tests build that activity
 * from the started intent to check the lesson grid, switching lessons, and comments, both signed
 * in and as a guest.
 */
package app.zaltevel.com.LearningCorner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.zaltevel.com.Dashboardfile.DashPrimeClub;
import app.zaltevel.com.R;
import app.zaltevel.com.ServerTestBase;
import app.zaltevel.com.remote.MySharedPref;

@RunWith(RobolectricTestRunner.class)
public class LearningCornerTest extends ServerTestBase {

    /**
     * The Robolectric application, used for preferences and intents in every test.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** The list of the dialog opened last, once its rows are laid out. */
    private static RecyclerView latestList(int rows) throws InterruptedException {
        // Only the newest dialog is searched, so a list opened earlier cannot be reached through
        // this helper once another dialog is showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView list = dialog.findViewById(R.id.main_recycler);
        // The condition needs an adapter with exactly rows items and a bound holder for the last
        // of them, so every expected row is laid out before row() reads it. rows must be at least
        // 1, because position rows minus 1 must exist.
        assertTrue(awaitMain(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows
                && list.findViewHolderForAdapterPosition(rows - 1) != null));
        return list;
    }

    private static View row(RecyclerView list, int position) {
        // The holder is null for a position that is not laid out, so calling this for such a row
        // throws a NullPointerException.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void academicSectionLeadsThroughClassAndSubjectToItsVideos() throws Exception {
        // Signs in as user 2; the guest test below saves no id.
        new MySharedPref(app).saveData("ids", "2");
        Intent intent = new Intent(app, DashPrimeClub.class).putExtra("prime", "1");
        DashPrimeClub club = Robolectric.buildActivity(DashPrimeClub.class, intent).setup().get();
        club.findViewById(R.id.primeclub_channel).performClick();

        RecyclerView categories = latestList(2);
        assertEquals("Academic ( KG to 12th standard )", text(row(categories, 0), R.id.buton));
        assertEquals("Courses", text(row(categories, 1), R.id.buton));
        // Each category row nests its own recycler of sections.
        RecyclerView sections = row(categories, 0).findViewById(R.id.sub_recycler);
        assertEquals("English", text(row(sections, 0), R.id.subtitle));

        // The section opens from a tap on its subtitle view, not the row itself.
        row(sections, 0).findViewById(R.id.subtitle).performClick();
        RecyclerView classes = latestList(2);
        assertEquals("Class 6", text(row(classes, 0), R.id.subtitle));

        row(classes, 0).performClick();
        RecyclerView subjects = latestList(2);
        assertEquals("Maths", text(row(subjects, 0), R.id.subtitle));

        row(subjects, 0).performClick();
        RecyclerView videos = latestList(2);
        assertEquals("Fractions made easy", text(row(videos, 0), R.id.video_title));
        assertEquals("Angles and triangles", text(row(videos, 1), R.id.video_title));

        row(videos, 1).performClick();
        // The second video's tap starts LearningVideo with a url extra and poss 1, the tapped
        // position.
        Intent player = shadowOf(club).getNextStartedActivity();
        assertEquals(LearningVideo.class.getName(), player.getComponent().getClassName());
        assertEquals("602472384", player.getStringExtra("url"));
        assertEquals("1", player.getStringExtra("poss"));
    }

    @Test
    public void courseLessonShowsItsListAndCommentsReachThePlayingLesson() throws Exception {
        new MySharedPref(app).saveData("ids", "2");
        Intent intent = new Intent(app, DashPrimeClub.class).putExtra("prime", "1");
        DashPrimeClub club = Robolectric.buildActivity(DashPrimeClub.class, intent).setup().get();
        club.findViewById(R.id.primeclub_channel).performClick();
        RecyclerView categories = latestList(2);
        RecyclerView sections = row(categories, 1).findViewById(R.id.sub_recycler);
        // The second category's nested list fills on its own, so its first holder is awaited
        // before it is read.
        assertTrue(awaitMain(() -> sections.findViewHolderForAdapterPosition(0) != null));
        assertEquals("Photography", text(row(sections, 0), R.id.subtitle));

        row(sections, 0).findViewById(R.id.subtitle).performClick();
        RecyclerView videos = latestList(2);
        assertEquals("Light and exposure", text(row(videos, 0), R.id.video_title));
        row(videos, 0).performClick();

        // The intent the tap started is passed to buildActivity, so the player opens with exactly
        // those extras.
        LearningVideo player = Robolectric.buildActivity(LearningVideo.class, shadowOf(club).getNextStartedActivity()).setup().get();
        RecyclerView grid = player.findViewById(R.id.channel_suggest_video);
        // Waits until the lesson grid has bound holders for at least its first two rows.
        assertTrue(awaitMain(() -> grid.getAdapter() != null && grid.findViewHolderForAdapterPosition(1) != null));
        assertEquals("Light and exposure", text(player.getWindow().getDecorView(), R.id.ch_video_title));
        // The scroll view holding the player content has a nonzero height after layout.
        assertTrue(player.findViewById(R.id.allvideo_nestedScrollView).getHeight() > 0);
        assertEquals("Composition basics", text(row(grid, 1), R.id.video_title));
        row(grid, 1).performClick();
        // Tapping another grid lesson changes the title shown in the same activity.
        assertEquals("Composition basics", text(player.getWindow().getDecorView(), R.id.ch_video_title));

        // comments act on the lesson now playing
        player.findViewById(R.id.video_comments).performClick();
        Dialog comments = ShadowDialog.getLatestDialog();
        ((TextView) comments.findViewById(R.id.video_comment_screen_input)).setText("Clear steps");
        comments.findViewById(R.id.video_comment_screen_send).performClick();
        assertTrue(awaitMain(() -> server.list("comments").toString().contains("Clear steps")));
        JsonObject comment = server.list("comments").get(server.list("comments").size() - 1).getAsJsonObject();
        // The stored comment has video_id 6 and type learning.
        assertEquals("6", comment.get("video_id").getAsString());
        assertEquals("learning", comment.get("type").getAsString());
    }

    @Test
    public void commentsStayTappableForAGuestAfterTheLoginPrompt() throws Exception {
        // No user id is saved, so the screens run as a guest.
        Intent intent = new Intent(app, DashPrimeClub.class).putExtra("prime", "1");
        DashPrimeClub club = Robolectric.buildActivity(DashPrimeClub.class, intent).setup().get();
        club.findViewById(R.id.primeclub_channel).performClick();
        RecyclerView categories = latestList(2);
        RecyclerView sections = row(categories, 1).findViewById(R.id.sub_recycler);
        assertTrue(awaitMain(() -> sections.findViewHolderForAdapterPosition(0) != null));
        row(sections, 0).findViewById(R.id.subtitle).performClick();
        row(latestList(2), 0).performClick();

        LearningVideo player = Robolectric.buildActivity(LearningVideo.class, shadowOf(club).getNextStartedActivity()).setup().get();
        View comments = player.findViewById(R.id.video_comments);
        comments.performClick();
        // The first tap leads to the login prompt, and the comments button must still be clickable
        // after it.
        assertTrue(comments.isClickable());
    }
}
