/*
 * Drives the chat list and a one-to-one chat for user 1 against the test server. The list activity
 * is built with a "userid" extra. Its rows are filtered through a search box and clicked to record
 * an intent, and that intent builds the chat screen. Sending a message is checked in the chat
 * adapter's count and in the server's chats and notifications lists. One case adds a message to
 * the server between the chat's refreshes.
 */
package app.zaltevel.com.smartbuzzfile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.zaltevel.com.Fragments.SmartBuzzFrag;
import app.zaltevel.com.R;
import app.zaltevel.com.ServerTestBase;
import app.zaltevel.com.remote.MySharedPref;

/** The chat list (opened from a creator's post) and a one-to-one chat. */
@RunWith(RobolectricTestRunner.class)
public class SingleChatScreenTest extends ServerTestBase {

    /**
     * The application context serves both the preference writes and the intents that start the
     * list screen.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void chatListOpensChatAndMessageIsSent() throws Exception {
        new MySharedPref(context).saveData("ids", "1");
        // user 1 taps the chat button on a post of user 3
        SmartBuzzFrag chats = Robolectric.buildActivity(SmartBuzzFrag.class,
                new Intent(context, SmartBuzzFrag.class).putExtra("userid", "3")).setup().get();
        RecyclerView strip = chats.findViewById(R.id.smartbuzz_online_recycler);
        RecyclerView rows = chats.findViewById(R.id.smartbuzz_chat_recycler);
        // getChildCount counts views already laid out, so two children means both conversations
        // for user 1 have loaded and been placed.
        assertTrue(awaitMain(() -> rows.getChildCount() == 2));
        assertEquals("Meera Iyer", ((TextView) strip.getChildAt(0).findViewById(R.id.online_user_name)).getText().toString());
        // the latest conversation first, with its last message
        assertEquals("Are you free for a session on Saturday?", ((TextView) rows.getChildAt(0).findViewById(R.id.all_user_list_message)).getText().toString());
        ((EditText) chats.findViewById(R.id.smartbuzz_search)).setText("ravi");
        // Typing into the search box filters the adapter straight away, leaving only the one
        // matching conversation, so no wait is needed.
        assertEquals(1, rows.getAdapter().getItemCount());

        // A manual layout pass rebinds the visible children to the filtered adapter, so child 0 is
        // the matching row when it is clicked.
        rows.layout(0, 0, 360, 640);
        rows.getChildAt(0).findViewById(R.id.all_user_list_layout).performClick();
        Intent open = shadowOf(chats).getNextStartedActivity();
        // The chat screen receives the other user's id, "2", through the usercstmrId extra.
        assertEquals("2", open.getStringExtra("usercstmrId"));

        SingleChatScreen chat = Robolectric.buildActivity(SingleChatScreen.class, open).setup().get();
        RecyclerView messages = chat.findViewById(R.id.singlechat_recycler);
        assertTrue(awaitMain(() -> messages.getAdapter().getItemCount() == 2));
        ((EditText) chat.findViewById(R.id.singlechat_message)).setText("See you at the show");
        chat.findViewById(R.id.singlechat_send).performClick();
        // A send raises the local count from 2 to 3 and adds a fourth notification on the server.
        // Both conditions are awaited together, because they finish at different times.
        assertTrue(awaitMain(() -> messages.getAdapter().getItemCount() == 3 && server.list("notifications").size() == 4));

        // The sent message is read at index 3, after the three earlier chats, with user 1 as
        // sender and user 2 as receiver. The input box must be empty after sending.
        JsonObject sent = server.list("chats").get(3).getAsJsonObject();
        assertEquals("1", sent.get("sender_id").getAsString());
        assertEquals("2", sent.get("receiver_id").getAsString());
        assertEquals("See you at the show", sent.get("message").getAsString());
        assertEquals("", ((EditText) chat.findViewById(R.id.singlechat_message)).getText().toString());
        // The notification goes to the receiver, user "2", with type "chat".
        JsonObject told = server.list("notifications").get(3).getAsJsonObject();
        assertEquals("2", told.get("user_id").getAsString());
        assertEquals("chat", told.get("type").getAsString());
    }

    @Test
    public void messageReceivedJustBeforeASendIsShown() throws Exception {
        new MySharedPref(context).saveData("ids", "1");
        SmartBuzzFrag chats = Robolectric.buildActivity(SmartBuzzFrag.class,
                new Intent(context, SmartBuzzFrag.class).putExtra("userid", "3")).setup().get();
        RecyclerView rows = chats.findViewById(R.id.smartbuzz_chat_recycler);
        assertTrue(awaitMain(() -> rows.getChildCount() == 2));
        // the conversation with Ravi
        rows.getChildAt(1).findViewById(R.id.all_user_list_layout).performClick();
        SingleChatScreen chat = Robolectric.buildActivity(SingleChatScreen.class, shadowOf(chats).getNextStartedActivity()).setup().get();
        RecyclerView messages = chat.findViewById(R.id.singlechat_recycler);
        assertTrue(awaitMain(() -> messages.getAdapter().getItemCount() == 2));

        // Ravi writes before the next refresh, and the user answers at once
        JsonObject incoming = new JsonObject();
        incoming.addProperty("id", "4");
        incoming.addProperty("sender_id", "2");
        incoming.addProperty("receiver_id", "1");
        incoming.addProperty("message", "Are you coming tonight?");
        incoming.addProperty("date", "2024-06-22 18:00");
        // The message is added straight to the server list, so the screen can only learn of it
        // through a later fetch, here the one that follows the send.
        server.list("chats").add(incoming);
        ((EditText) chat.findViewById(R.id.singlechat_message)).setText("See you at the show");
        chat.findViewById(R.id.singlechat_send).performClick();

        // Four items means the refresh after the send brought in both the incoming message and the
        // user's own reply, on top of the two shown before.
        assertTrue(awaitMain(() -> messages.getAdapter().getItemCount() == 4));
        messages.layout(0, 0, 360, 640);
        // The incoming message sits at position 2 and the reply at 3, so it appears before the
        // reply that followed it.
        assertEquals("Are you coming tonight?", ((TextView) messages.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.smartbuzz_message_text)).getText().toString());
        assertEquals("See you at the show", ((TextView) messages.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.smartbuzz_message_text)).getText().toString());
    }
}
