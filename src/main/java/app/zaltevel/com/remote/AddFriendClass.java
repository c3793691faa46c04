package app.zaltevel.com.remote;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Request;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

import app.zaltevel.com.NetworkConnections.VolleyGetNetworkCall;

/**
 * Sends one friend or follow toggle (user_id = me, follow_id = the other user) to the path the caller gives
 * (friendunfriendUrl, followunfollowUrl). The caller has already changed its row; a refusal is shown as a toast.
 */
public class AddFriendClass {

    public static void addFriend(final Context context, final String otherUserId, final String myId, String urlPath) {
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", myId);
        params.put("follow_id", otherUserId);
        VolleyGetNetworkCall.getNetworkCall().netWorkCall(context, new VolleyGetNetworkCall.RequestResponseLis() {
            @Override
            public void onSuccessRequest(String response, String tag) {
                Log.e(tag, response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.getString("status");
                    if (!status.equalsIgnoreCase("true") && jsonObject.has("message")) {
                        Toast.makeText(context, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailRequest(String response, String tag) {
                Log.e(tag, response);
            }
        }, urlPath, Request.Method.POST, params, "addfriend");
    }
}
