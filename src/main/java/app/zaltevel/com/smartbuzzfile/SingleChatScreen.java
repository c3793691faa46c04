/*
 * Keeps a growing list of MyData messages for one conversation, with lastId as the shared cursor.
 * Every answer, whether from the first load, the periodic refresh or the reload after a send,
 * passes through addMessage, which drops what is already shown and moves the cursor forward. The
 * refresh Runnable reposts itself on the main Handler from onResume (or onSignedIn) until onPause
 * removes it. While the stored user id is empty nothing is loaded; the login dialog is shown
 * instead, and its onSignedIn callback starts the loading.
 */
package app.zaltevel.com.smartbuzzfile;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.zaltevel.com.AllModelFile.MyData;
import app.zaltevel.com.R;
import app.zaltevel.com.remote.LoginDialog;
import app.zaltevel.com.remote.MySharedPref;
import app.zaltevel.com.remote.StaticsBase;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import app.zaltevel.com.NetworkConnections.VolleyGetNetworkCall;

/**
 * One-to-one chat with the user of extra "usercstmrId" (a user id; "username" and "profileimage" fill
 * the header). It loads the conversation (onebyonchat), then asks every few seconds for the messages
 * that came after the last one shown (onebyonchatnew). Send posts the message (chatpost), shows it,
 * and tells the other user (chatnotification).
 */
public class SingleChatScreen extends AppCompatActivity implements LoginDialog.SignInListener {
    /**
     * How often the screen asks for new messages while it is in front.
     */
    static final int REFRESH_MS = 3000;
    RecyclerView singlechat_recycler;
    EditText singlechat_message;
    TextView singlechat_send, singlechat_username;
    CircleImageView singlechat_profile;
    /**
     * Backs MessageAdapter; only addMessage adds to it, always at the end.
     */
    ArrayList<MyData> list = new ArrayList<>();
    MessageAdapter adapter;
    /**
     * myId is the signed-in user's id from MySharedPref key "ids" (empty when signed out); otherId
     * is the chat partner's. Both go into every chat URL and request body.
     */
    String myId, otherId, username, profileimage;
    /**
     * Id of the newest message shown; onebyonchatnew answers the ones after it.
     */
    String lastId = "0";
    /**
     * Bound to the main looper, so refresh runs on the UI thread, where the list and adapter may
     * be changed.
     */
    Handler handler = new Handler(Looper.getMainLooper());
    Runnable refresh = new Runnable() {
        @Override
        public void run() {
            // Reads lastId at each run, so it asks only for what follows the newest message shown:
            // with lastId 57 the path ends in myId/otherId/57.
            loadChat(StaticsBase.getStatics().onebyonchatnewUrl + myId + "/" + otherId + "/" + lastId);
            // Reposting itself makes the poll repeat every REFRESH_MS until onPause removes it.
            handler.postDelayed(this, REFRESH_MS);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.smartbuzz_single_chat_screen);
        // usercstmrId is the partner's user id; it goes into every URL and request, so the screen
        // must be started with it.
        otherId = getIntent().getStringExtra("usercstmrId");
        username = getIntent().getStringExtra("username");
        profileimage = getIntent().getStringExtra("profileimage");
        myId = new MySharedPref(this).getData("ids");

        singlechat_recycler = findViewById(R.id.singlechat_recycler);
        singlechat_message = findViewById(R.id.singlechat_message);
        singlechat_send = findViewById(R.id.singlechat_send);
        singlechat_username = findViewById(R.id.singlechat_username);
        singlechat_profile = findViewById(R.id.singlechat_profile);
        singlechat_username.setText(username);
        Glide.with(this).load(profileimage).into(singlechat_profile);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Fills from the bottom, so a short conversation sits just above the input and new rows
        // appear at the bottom.
        layoutManager.setStackFromEnd(true);
        singlechat_recycler.setLayoutManager(layoutManager);
        adapter = new MessageAdapter();
        singlechat_recycler.setAdapter(adapter);

        findViewById(R.id.singlechat_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        singlechat_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String message = singlechat_message.getText().toString().trim();
                // A signed-out user gets the login dialog instead of a send; an empty or blank
                // message (trim turns "  " into "") does nothing.
                if (myId.isEmpty()) {
                    LoginDialog.showDialog(SingleChatScreen.this);
                } else if (!message.isEmpty()) {
                    // Blocks further taps until sendMessage's answer or error turns it back on, so
                    // one tap posts one message.
                    singlechat_send.setClickable(false);
                    sendMessage(message);
                }
            }
        });

        // Only the full conversation is loaded here; the refresh loop starts in onResume, which
        // runs after onCreate.
        if (myId.isEmpty()) {
            LoginDialog.showDialog(this);
        } else {
            loadChat(StaticsBase.getStatics().onebyonchatUrl + myId + "/" + otherId);
        }
    }

    @Override
    public void onSignedIn() {
        // Rereads the id the sign-in just stored, then does what was skipped: the full load and
        // the refresh loop, which onResume did not start because myId was empty then.
        myId = new MySharedPref(this).getData("ids");
        loadChat(StaticsBase.getStatics().onebyonchatUrl + myId + "/" + otherId);
        handler.postDelayed(refresh, REFRESH_MS);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!myId.isEmpty()) {
            handler.postDelayed(refresh, REFRESH_MS);
        }
    }

    @Override
    protected void onPause() {
        // Stops polling while the screen is not in front; onResume starts it again.
        handler.removeCallbacks(refresh);
        super.onPause();
    }

    /**
     * Appends the messages of the answer ([{id, sender_id, receiver_id, message, rdate}], oldest
     * first) that are newer than the last one shown.
     */
    private void loadChat(String path) {
        // path already holds the endpoint and its ids; only the base is put in front.
        String url = StaticsBase.getStatics().baseUrl + path;
        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONArray array = new JSONArray(response);
                    // Entries go through addMessage in order, oldest first, so lastId ends on the
                    // newest.
                    for (int i = 0; i < array.length(); i++) {
                        addMessage(array.getJSONObject(i));
                    }
                } catch (JSONException e) {
                    // A malformed answer stops at the bad entry; the entries before it are already
                    // shown.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            // A failed poll is dropped; the next refresh asks again from the same lastId.
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                headers.put("x-api-key", "YOUR_API_KEY");
                headers.put("Authorization", "Basic YOUR_BASIC_AUTH");
                return headers;
            }

            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded";
            }
        };
        // 60-second timeout and one retry; a repeated answer does no harm, since addMessage skips
        // ids already shown.
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
        queue().add(request);
    }

    /**
     * A message that an earlier answer already showed is skipped.
     */
    private void addMessage(JSONObject object) throws JSONException {
        String id = object.getString("id");
        // Ids are compared as numbers: with lastId "9", id "10" is added, though as strings "10"
        // sorts before "9". Ids at or below lastId came in an earlier answer (a poll and a
        // post-send reload can overlap) and are skipped.
        if (Integer.parseInt(id) <= Integer.parseInt(lastId)) {
            return;
        }
        MyData data = new MyData();
        data.setCommentId(id);
        data.setUserId(object.getString("sender_id"));
        data.setDescription(object.getString("message"));
        data.setuDate(object.getString("rdate"));
        list.add(data);
        // The cursor moves only once the row is in the list, so the next request starts after this
        // message.
        lastId = id;
        adapter.notifyItemInserted(list.size() - 1);
        singlechat_recycler.scrollToPosition(list.size() - 1);
    }

    /**
     * chatpost with sender_id, receiver_id and message: {status, message, data: the stored message}.
     * The button takes taps again once the answer is in.
     */
    private void sendMessage(String message) {
        String url = StaticsBase.getStatics().baseUrl + StaticsBase.getStatics().chatpostUrl;
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Turned back on before parsing, so a bad answer cannot leave the button dead.
                singlechat_send.setClickable(true);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Only "true", in any case, counts as sent; otherwise the server's message is
                    // toasted and the text stays in the box for another try.
                    if (jsonObject.getString("status").equalsIgnoreCase("true")) {
                        singlechat_message.setText("");
                        // The sent message is not added directly; this fetch after lastId brings
                        // it back with its stored id and date, through the same duplicate check as
                        // the poll.
                        loadChat(StaticsBase.getStatics().onebyonchatnewUrl + myId + "/" + otherId + "/" + lastId);
                        // The partner is told only after the post succeeded.
                        chatNotification(message);
                    } else {
                        Toast.makeText(SingleChatScreen.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                singlechat_send.setClickable(true);
                // The text stays in the box, so the user can tap send again.
                Toast.makeText(SingleChatScreen.this, "Message not sent, try again", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                headers.put("x-api-key", "YOUR_API_KEY");
                headers.put("Authorization", "Basic YOUR_BASIC_AUTH");
                return headers;
            }

            @Override
            public Map<String, String> getParams() {
                HashMap<String, String> params = new HashMap<>();
                params.put("sender_id", myId);
                params.put("receiver_id", otherId);
                params.put("message", message);
                return params;
            }

            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded";
            }
        };
        // no retry: a second attempt would send the message twice
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1.0f));
        queue().add(request);
    }

    /**
     * chatnotification with user_id (the receiver), sender_id and message: the receiver finds the
     * message among their notifications, which open this screen.
     */
    private void chatNotification(String message) {
        String url = StaticsBase.getStatics().baseUrl + StaticsBase.getStatics().chatnotificationUrl;
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                headers.put("x-api-key", "YOUR_API_KEY");
                headers.put("Authorization", "Basic YOUR_BASIC_AUTH");
                return headers;
            }

            @Override
            public Map<String, String> getParams() {
                HashMap<String, String> params = new HashMap<>();
                // Roles are named differently here: user_id is the receiver (otherId), sender_id
                // the signed-in user.
                params.put("user_id", otherId);
                params.put("sender_id", myId);
                params.put("message", message);
                return params;
            }

            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded";
            }
        };
        // Sent once, with no retry and nothing done with the answer; a failed notification leaves
        // the stored message as it is.
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1.0f));
        queue().add(request);
    }

    private RequestQueue queue() {
        // All three requests go through the queue VolleyGetNetworkCall gives for this context.
        return VolleyGetNetworkCall.getNetworkCall().requestQueue(this);
    }

    /**
     * The messages: the signed-in user's on the right, the other user's on the left.
     */
    class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.MyHelper> {
        @NonNull
        @Override
        public MyHelper onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new MyHelper(LayoutInflater.from(SingleChatScreen.this).inflate(R.layout.smartbuzz_message_row, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull MyHelper holder, int position) {
            MyData data = list.get(position);
            // Mine is decided by sender id alone: a message whose sender_id equals myId goes to
            // the end side with smartbuzz_my_message, any other to the start side with
            // horizontal_line.
            boolean mine = data.getUserId().equals(myId);
            holder.smartbuzz_message_text.setText(data.getDescription());
            holder.smartbuzz_message_date.setText(data.getuDate());
            // The cast needs the box's parent in smartbuzz_message_row to be a FrameLayout;
            // gravity and color are set on every bind because a recycled row keeps the last
            // message's side.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) holder.smartbuzz_message_box.getLayoutParams();
            params.gravity = mine ? Gravity.END : Gravity.START;
            holder.smartbuzz_message_box.setLayoutParams(params);
            holder.smartbuzz_message_box.setBackgroundResource(mine ? R.color.smartbuzz_my_message : R.color.horizontal_line);
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        class MyHelper extends RecyclerView.ViewHolder {
            LinearLayout smartbuzz_message_box;
            TextView smartbuzz_message_text, smartbuzz_message_date;

            MyHelper(@NonNull View itemView) {
                super(itemView);
                smartbuzz_message_box = itemView.findViewById(R.id.smartbuzz_message_box);
                smartbuzz_message_text = itemView.findViewById(R.id.smartbuzz_message_text);
                smartbuzz_message_date = itemView.findViewById(R.id.smartbuzz_message_date);
            }
        }
    }
}
