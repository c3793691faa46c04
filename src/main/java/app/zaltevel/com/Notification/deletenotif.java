/*
 * Posts a notification deletion through the shared VolleyGetNetworkCall queue, sending user_id
 * from the stored "ids", the type and the notification id as form fields.
 */
package app.zaltevel.com.Notification;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;

import java.util.HashMap;

import app.zaltevel.com.NetworkConnections.VolleyGetNetworkCall;
import app.zaltevel.com.remote.MySharedPref;
import app.zaltevel.com.remote.StaticsBase;

/**
 * Deletes one of the signed-in user's notifications on the server; the list has already dropped its row.
 */
public class deletenotif {

    /** type "0" deletes the one notification notifId. */
    public static void delete(Context context, final String type, final String notifId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", new MySharedPref(context).getData("ids"));
        params.put("type", type);
        params.put("notification_id", notifId);
        VolleyGetNetworkCall.getNetworkCall().netWorkCall(context, new VolleyGetNetworkCall.RequestResponseLis() {
            @Override
            public void onSuccessRequest(String response, String tag) {
                // Both outcomes are only logged under the tag "deletenotif"; nothing is shown to
                // the user and nothing is retried, so a delete the server refused goes unnoticed
                // until the list is loaded again.
                Log.e(tag, response);
            }

            @Override
            public void onFailRequest(String response, String tag) {
                Log.e(tag, response);
            }
        }, StaticsBase.getStatics().deletenotificationeUrl, Request.Method.POST, params, "deletenotif");
    }
}
