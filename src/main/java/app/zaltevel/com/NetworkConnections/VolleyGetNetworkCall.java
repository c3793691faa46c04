/*
 * Sends form-encoded Volley string requests through one shared queue: getNetworkCall returns the
 * single instance, netWorkCall builds a request for baseUrl plus the caller's path, and
 * requestQueue makes the queue on first use. Success and error both reach the caller's
 * RequestResponseLis together with the tag the caller passed in.
 */
package app.zaltevel.com.NetworkConnections;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

import app.zaltevel.com.remote.StaticsBase;

/**
 * Volley call on a path relative to baseUrl; the answer comes back to the listener with the caller's tag.
 */
public class VolleyGetNetworkCall {

    private static VolleyGetNetworkCall networkCall;

    private RequestQueue requestQueue;

    public interface RequestResponseLis {
        void onSuccessRequest(String response, String tag);

        void onFailRequest(String response, String tag);
    }

    /**
     * Creates the one instance lazily; every later call returns the same object and so the same
     * queue.
     */
    public static VolleyGetNetworkCall getNetworkCall() {
        if (networkCall == null) {
            networkCall = new VolleyGetNetworkCall();
        }
        return networkCall;
    }

    public void netWorkCall(Context context, RequestResponseLis listener, String url, int method, HashMap<String, String> params, String tag) {
        // The path is appended to baseUrl with no separator, so callers pass paths that fit
        // directly after it; a Volley error reaches onFailRequest in its string form.
        StringRequest stringRequest = new StringRequest(method, StaticsBase.getStatics().baseUrl + url,
                response -> listener.onSuccessRequest(response, tag),
                error -> listener.onFailRequest(String.valueOf(error), tag)) {
            @Override
            protected Map<String, String> getParams() {
                // The caller's map is returned as it is; Volley form-encodes it as the body of a
                // POST, such as the one deletenotif sends.
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // The same three headers go with every request made through this class.
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                headers.put("x-api-key", "YOUR_API_KEY");
                headers.put("Authorization", "Basic YOUR_CREDENTIALS");
                return headers;
            }

            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded; charset=UTF-8";
            }
        };
        // Each attempt times out after 60000 ms, with Volley's default retry count and backoff
        // multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue(context).add(stringRequest);
    }

    /** The app's one request queue, made on first use with the application context. */
    public synchronized RequestQueue requestQueue(Context context) {
        if (requestQueue == null) {
            // Built from the application context, so the queue does not hold on to the Activity
            // that first asked for it.
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return requestQueue;
    }
}
