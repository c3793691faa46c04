/*
 * Wraps one StringRequest: the constructor fixes listener, URL and method, and each netWorkCallGet
 * call queues a request whose answer goes to onSuccessRequest with that call's tag, so one
 * listener can tell several calls apart.
 */
package app.zaltevel.com.volleyFile;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

import app.zaltevel.com.NetworkConnections.VolleyGetNetworkCall;

/**
 * Volley call on a full URL; the answer comes back to the listener with the caller's tag.
 */
public class VolleyNetworkCall {

    /**
     * onFailRequest gets only the error as text; the tag is passed to onSuccessRequest alone.
     */
    public interface RequestResponseLis {
        void onSuccessRequest(String response, String tag);

        void onFailRequest(String error);
    }

    private final RequestResponseLis listener;
    private final Context context;
    private final String url;
    private final int method;

    public VolleyNetworkCall(RequestResponseLis listener, Context context, String url, int method) {
        this.listener = listener;
        this.context = context;
        this.url = url;
        this.method = method;
    }

    /**
     * The request uses whatever method the constructor was given, whatever this method's name
     * says; no body parameters are sent.
     */
    public void netWorkCallGet(String tag) {
        StringRequest stringRequest = new StringRequest(method, url,
                response -> listener.onSuccessRequest(response, tag),
                error -> listener.onFailRequest(String.valueOf(error))) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                headers.put("x-api-key", "YOUR_API_KEY");
                headers.put("Authorization", "Basic YOUR_CREDENTIALS");
                return headers;
            }
        };
        // 60-second timeout, with Volley's default retry count and backoff multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Queued on the queue VolleyGetNetworkCall gives for the stored context.
        VolleyGetNetworkCall.getNetworkCall().requestQueue(context).add(stringRequest);
    }
}
