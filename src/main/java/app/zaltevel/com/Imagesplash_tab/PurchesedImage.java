/*
 * Shows a full-screen dialog that lists purchased images in a two-column grid for the user id
 * stored under "ids" in shared preferences. purchesed builds the dialog, finds its views, builds
 * the request URL from that id, and only then calls getVideo. getVideo sends a GET through the
 * shared Volley queue, turns each JSON object in the response array into a MyData row, and appends
 * the rows to total_image_list. When parsing ends, it attaches an ImageSplashAdpater over that
 * list to the grid. A network failure only logs and shows a toast.
 */
package app.zaltevel.com.Imagesplash_tab;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.zaltevel.com.AllModelFile.MyData;
import app.zaltevel.com.R;
import app.zaltevel.com.RecyclerAdapter.ImageSplashAdpater;
import app.zaltevel.com.remote.MySharedPref;
import app.zaltevel.com.remote.StaticsBase;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import app.zaltevel.com.NetworkConnections.VolleyGetNetworkCall;

public class PurchesedImage {
    Context context;
    /**
     * Rows are only appended here, never cleared, so a second call of purchesed on the same
     * instance shows the earlier rows again, followed by the new ones.
     */
    ArrayList<MyData> total_image_list = new ArrayList<>();
    ImageSplashAdpater imageAdapter;
    String userId = "";
    MySharedPref pref;
    String cstmId = "";
    String myid = "";
    RecyclerView purchesed_recycler;
    String screen = "dash_tab";
    /**
     * Counts the rows that getVideo added, one per non-empty JSON object.
     */
    int isAdShow = 0;
    String url = "";
    private ImageView purchesed_back_arrow;

    /**
     * Sets context, purchesed_recycler and url before getVideo runs, because the response callback
     * reads all three; calling getVideo first would build an empty URL and leave nothing to bind
     * to.
     */
    public void purchesed(Context context1) {
        context = context1;
        final Dialog dialog = new Dialog(context1, R.style.DialogFullScreenTheme);
        // A null background lets the layout's own background fill the full-screen dialog.
        dialog.getWindow().setBackgroundDrawable(null);
        dialog.setContentView(R.layout.purchesed_image_ui);
        dialog.show();
        purchesed_recycler = dialog.findViewById(R.id.purchesed_recycler);
        purchesed_back_arrow = dialog.findViewById(R.id.purchesed_back_arrow);
        purchesed_recycler.setHasFixedSize(true);
        purchesed_recycler.setLayoutManager(new GridLayoutManager(context, 2));
        pref = new MySharedPref(context);
        userId = pref.getData("ids");
        cstmId = pref.getData("customer_id");
        // The user id is concatenated as the last part of the path with no encoding, so any
        // characters in the stored id go into the URL as they are.
        url = StaticsBase.getStatics().baseUrl + StaticsBase.getStatics().purchasedimagesUrl + userId;
        purchesed_back_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing only closes the dialog; a request already in the queue still
                // completes and sets its adapter on the detached grid.
                dialog.dismiss();
            }
        });
        getVideo();
    }

    /**
     * Volley delivers the response and error callbacks on the main thread, so the toasts and the
     * setAdapter call inside them can touch views directly.
     */
    private void getVideo() {
        StringRequest getRequest = new StringRequest(Request.Method.GET, url, s -> {
            try {
                JSONArray jsonArray = new JSONArray(s);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject2 = jsonArray.getJSONObject(i);
                    // An empty object {} produces a toast instead of a row, and the loop
                    // continues; for example [{}, {...}] shows one toast and one tile.
                    if (jsonObject2.length() != 0) {
                        String video_userId = jsonObject2.getString("user_id");
                        String video_id = jsonObject2.getString("id");
                        String video_title = jsonObject2.getString("title");
                        String likes = jsonObject2.getString("likes");
                        String votes = jsonObject2.getString("votes");
                        String islikeed = jsonObject2.getString("liked");
                        String isvoted = jsonObject2.getString("voted");
                        String videoUser = jsonObject2.getString("user_name");
                        String contest_id = jsonObject2.getString("contest_id");
                        MyData myData = new MyData();
                        myData.setVideoLikes(likes);
                        myData.setVideoVotes(votes);
                        myData.setVideoUserId(video_userId);
                        myData.setVideoId(video_id);
                        myData.setBigImage(jsonObject2.getString("image"));
                        myData.setVideoTitle(video_title);
                        myData.setVideoLiked(islikeed);
                        myData.setVideoVoted(isvoted);
                        myData.setCommentCount(jsonObject2.getString("comment"));
                        myData.setDescription(jsonObject2.getString("description"));
                        myData.setStatus(jsonObject2.getString("status"));
                        // The screen name and view type 1 are the values this screen stamps on
                        // each row before ImageSplashAdpater receives them.
                        myData.setScreenName("purchesedimage");
                        myData.setUserName(videoUser);
                        myData.setContestId(contest_id);
                        myData.setViewType(1);
                        total_image_list.add(myData);
                        isAdShow++;

                    }
                    else {
                        Toast.makeText(context, "No image found", Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (JSONException e) {
                // A missing key makes getString throw, which ends the loop at that object; rows
                // parsed before it stay in the list and are still shown by the lines below.
                e.printStackTrace();
            }
            // The adapter is set even when the list is empty or parsing failed, so the grid always
            // receives an adapter once a response arrives.
            ImageSplashAdpater adapter = new ImageSplashAdpater(context, total_image_list,null);
            purchesed_recycler.setAdapter(adapter);
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // getMessage can be null; string concatenation then logs the text "null" rather
                // than throwing.
                Log.e("fnffaGa", error.getMessage() + "dkcsmc");
                Toast.makeText(context, "Network error!!", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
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
        // Each attempt may take up to 60000 ms, and Volley's default retry count and backoff
        // multiplier apply after a timeout.
        DefaultRetryPolicy policy = new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        getRequest.setRetryPolicy(policy);
        // One request queue is shared by all calls.
        VolleyGetNetworkCall.getNetworkCall().requestQueue(context).add(getRequest);
    }


}
