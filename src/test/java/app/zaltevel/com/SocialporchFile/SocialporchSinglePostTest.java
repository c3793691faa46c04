/*
 * Opens a single post by the id carried in its intent, with user "3" stored as the signed-in id.
 * The test waits for the single row and checks its text. It then taps like and checks that the
 * counter changes at once on screen, that the server's stored post follows, and that it records
 * that user.
 */
package app.zaltevel.com.SocialporchFile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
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

import app.zaltevel.com.R;
import app.zaltevel.com.ServerTestBase;
import app.zaltevel.com.remote.MySharedPref;

/** A post opened by its id, as a post notification opens it. */
@RunWith(RobolectricTestRunner.class)
public class SocialporchSinglePostTest extends ServerTestBase {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * The "ids" value must be saved before the activity is built so that the activity's lifecycle,
     * run by setup(), finds it.
     */
    private SocialporchSinglePost open(String postId) {
        new MySharedPref(context).saveData("ids", "3");
        return Robolectric.buildActivity(SocialporchSinglePost.class,
                new Intent(context, SocialporchSinglePost.class).putExtra("postid", postId)).setup().get();
    }

    @Test
    public void postOpensByIdAndLikeCountsForTheSignedInUser() throws Exception {
        SocialporchSinglePost screen = open("1");
        RecyclerView list = screen.findViewById(R.id.socialporch_single_recycler);
        // The row appears only after the server answers, so the test waits for exactly one child.
        assertTrue(awaitMain(() -> list.getChildCount() == 1));
        View row = list.getChildAt(0);
        assertEquals("Golden hour at the fort, shot on my phone", ((TextView) row.findViewById(R.id.social_porch_content)).getText().toString());
        // The trailing space here and the double space in the likes text are part of what the
        // screen shows, so the comparisons keep them.
        assertEquals("Ravi Kumar ", ((TextView) row.findViewById(R.id.social_porch_username)).getText().toString());
        assertEquals("12  Likes", ((TextView) row.findViewById(R.id.social_porch_likes_count)).getText().toString());

        row.findViewById(R.id.social_porch_ui_like).performClick();
        // Checked without waiting: the count moves on the click itself, before any server reply.
        assertEquals("13  Likes", ((TextView) row.findViewById(R.id.social_porch_likes_count)).getText().toString());
        JsonObject post = server.list("posts").get(0).getAsJsonObject();
        // post is the server's live record, so polling it sees the like arrive from 12 to 13.
        assertTrue(awaitMain(() -> post.get("likes").getAsString().equals("13")));
        // The first liker is "3", the id saved in open().
        assertEquals("3", post.getAsJsonArray("liked_by").get(0).getAsString());
    }
}
