/*
 * Shows the signed-in user's conversations in two lists filled from one GET: a horizontal strip of
 * contacts and a vertical list of conversations with their last message. onResume reloads both
 * lists every time the screen comes to the front, the first time included, but only when a user id
 * is stored. The activity owns both lists and hands them to two adapters of the same class. The
 * conversation adapter is refreshed through filter, so the text in the search box is applied again
 * after each load.
 */
package app.zaltevel.com.Fragments;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.zaltevel.com.AllModelFile.ChatListData;
import app.zaltevel.com.NetworkConnections.VolleyGetNetworkCall;
import app.zaltevel.com.R;
import app.zaltevel.com.RecyclerAdapter.SingleChatListAdapter;
import app.zaltevel.com.remote.MySharedPref;
import app.zaltevel.com.remote.StaticsBase;

import com.android.volley.Request;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The signed-in user's chats (an Activity, despite its name). Extra "userid": the user whose post or
 * video the list was opened from; the contacts strip shows them first, so a chat with them is one tap
 * away. Below the strip, one row per conversation with its last message; the search box filters the
 * rows by name. A tap opens SingleChatScreen.
 */
public class SmartBuzzFrag extends AppCompatActivity {
    RecyclerView smartbuzz_online_recycler, smartbuzz_chat_recycler;
    EditText smartbuzz_search;
    TextView smartbuzz_empty;
    ArrayList<ChatListData> onlinelist = new ArrayList<>();
    ArrayList<ChatListData> chatlist = new ArrayList<>();
    SingleChatListAdapter onlineAdapter, chatAdapter;
    /**
     * myId comes from the stored "ids" preference and userId from the launching intent; both go
     * into the request path.
     */
    String myId, userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.smartbuzz_chat_list_screen);
        myId = new MySharedPref(this).getData("ids");
        userId = getIntent().getStringExtra("userid");
        // A missing extra becomes an empty string, so the request path then ends in a bare slash
        // after myId.
        if (userId == null) {
            userId = "";
        }
        smartbuzz_online_recycler = findViewById(R.id.smartbuzz_online_recycler);
        smartbuzz_chat_recycler = findViewById(R.id.smartbuzz_chat_recycler);
        smartbuzz_search = findViewById(R.id.smartbuzz_search);
        smartbuzz_empty = findViewById(R.id.smartbuzz_empty);
        smartbuzz_online_recycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        smartbuzz_chat_recycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        onlineAdapter = new SingleChatListAdapter(this, onlinelist);
        chatAdapter = new SingleChatListAdapter(this, chatlist);
        smartbuzz_online_recycler.setAdapter(onlineAdapter);
        smartbuzz_chat_recycler.setAdapter(chatAdapter);

        findViewById(R.id.smartbuzz_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Each edit filters the conversation rows again at once, with no server call.
        smartbuzz_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                filter(s.toString());
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back from a conversation shows its newest message.
        myId = new MySharedPref(this).getData("ids");
        // With no stored id there is nothing to ask for, and the lists keep whatever they last
        // held.
        if (!myId.isEmpty()) {
            chatList();
        }
    }

    /**
     * Keeps the conversation rows whose name contains the text, ignoring case: for "ra", both
     * "Rain" and "Tiara" stay. An empty text matches every row, so the adapter then gets the whole
     * list.
     */
    private void filter(String text) {
        ArrayList<ChatListData> filtered = new ArrayList<>();
        for (ChatListData data : chatlist) {
            if (data.getUserName().toLowerCase().contains(text.toLowerCase())) {
                filtered.add(data);
            }
        }
        chatAdapter.setFilter(filtered);
    }

    /**
     * smartbuzz/{myId}/{userid}: {online: [{id, d_name, image, status}], chats: [{id, d_name, image,
     * message, rdate}]}.
     */
    private void chatList() {
        // With myId "12" and no userid extra, the path ends in "12/".
        String url = StaticsBase.getStatics().smartbuzzUrl + myId + "/" + userId;
        VolleyGetNetworkCall.getNetworkCall().netWorkCall(this, new VolleyGetNetworkCall.RequestResponseLis() {
            @Override
            public void onSuccessRequest(String response, String tag) {
                // Both lists are emptied before parsing, so a reload replaces rows instead of
                // adding to them; if parsing fails partway, the rows read before the failure
                // remain.
                onlinelist.clear();
                chatlist.clear();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray online = jsonObject.getJSONArray("online");
                    for (int i = 0; i < online.length(); i++) {
                        JSONObject object = online.getJSONObject(i);
                        ChatListData data = new ChatListData();
                        // Strip rows are marked "1" and conversation rows "0"; only strip rows
                        // read "status", and only conversation rows read "message".
                        data.setOnlineList("1");
                        data.setUserId(object.getString("id"));
                        data.setUserName(object.getString("d_name"));
                        data.setUserImage(object.getString("image"));
                        data.setStatus(object.getString("status"));
                        onlinelist.add(data);
                    }
                    JSONArray chats = jsonObject.getJSONArray("chats");
                    for (int i = 0; i < chats.length(); i++) {
                        JSONObject object = chats.getJSONObject(i);
                        ChatListData data = new ChatListData();
                        data.setOnlineList("0");
                        data.setUserId(object.getString("id"));
                        data.setUserName(object.getString("d_name"));
                        data.setUserImage(object.getString("image"));
                        data.setMsg(object.getString("message"));
                        chatlist.add(data);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Only the strip adapter is notified here; the conversation adapter gets its rows
                // through the filter call below.
                onlineAdapter.notifyDataSetChanged();
                // The empty notice follows the unfiltered list, so a search with no matches does
                // not show it.
                smartbuzz_empty.setVisibility(chatlist.isEmpty() ? View.VISIBLE : View.GONE);
                filter(smartbuzz_search.getText().toString());
            }

            @Override
            public void onFailRequest(String response, String tag) {
                // The lists are left as they were, so earlier rows can stay on screen under the
                // notice.
                smartbuzz_empty.setVisibility(View.VISIBLE);
            }
        }, url, Request.Method.GET, new HashMap<String, String>(), "chats");
    }
}
