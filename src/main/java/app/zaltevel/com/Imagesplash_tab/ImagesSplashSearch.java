/*
 * Opens a full-screen image search dialog and lists the matching posts vertically. seaarch builds
 * the dialog and stores its views in fields. It also wires the SearchView so that each submitted
 * query POSTs the search text, the user id and type "image" to the search endpoint. All requests
 * go through one Volley queue, created on first use. A successful reply is parsed into MyData rows
 * in search_list and handed to a new ImageSplashAdpater; a false status or a failed request shows
 * a message instead. searchPost sends the same request but appends to search_list without clearing
 * it. The instance passes itself to each adapter as its ImagesplashClick listener.
 */
package app.zaltevel.com.Imagesplash_tab;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.zaltevel.com.AllInterfaceFile.ImagesplashClick;
import app.zaltevel.com.AllModelFile.MyData;
import app.zaltevel.com.R;
import app.zaltevel.com.RecyclerAdapter.ImageSplashAdpater;
import app.zaltevel.com.remote.StaticsBase;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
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

import pl.droidsonroids.gif.GifImageView;

public class ImagesSplashSearch implements ImagesplashClick {
    private RequestQueue requestQueue;
    private ImageSplashAdpater adapter;
    private Context context;
    private ArrayList<MyData> search_list = new ArrayList<>();
    /**
     * The most recently opened dialog repoints this field.
     */
    private RecyclerView recyclerView;
    private ImageView imagesplash_close;
    private SearchView image_search;
    private GifImageView image_splash_progress;
    private TextView show_msg;
    private String userId;
    int loadmore = 0;
    /**
     * Counts rows toward the ad flag. It starts at 1, is never reset between searches, and is
     * shared by both request paths, so ad positions continue across queries. Example: the 15th
     * parsed row is flagged, the counter resets to 1 and then steps to 2, so the next flag falls
     * on the 29th row.
     */
    int isAdShow = 1;


    public void seaarch(Context context, String screen_name, String userId) {
        // Each call builds a new full-screen dialog; the null background removes the window's
        // default one so the layout draws its own.
        Dialog dialog = new Dialog(context, R.style.DialogFullScreenTheme);
        dialog.getWindow().setBackgroundDrawable(null);
        dialog.setContentView(R.layout.imagesplash_search_ui);
        dialog.show();

        // The context, user id and dialog views go into fields so that request callbacks, which
        // run later, can reach them.
        this.context= context;
        this.userId= userId;
        show_msg= (TextView) dialog.findViewById(R.id.show_msg);
        recyclerView = dialog. findViewById(R.id.search_image_recyclerView);
        imagesplash_close= (ImageView) dialog.findViewById(R.id.imagesplash_close);
        image_search = (SearchView) dialog.findViewById(R.id.image_search);
        image_splash_progress = (GifImageView)  dialog.findViewById(R.id.image_splash_progress);
        // Cancelling the dialog, by back press or an outside touch, is routed to dismiss.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog2) {
                dialog.dismiss();
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog2) {
                dialog.dismiss();
            }
        });
        // Fixed size tells RecyclerView that adapter changes won't change its own dimensions, so
        // it can skip re-measuring itself.
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(linearLayoutManager);
        image_splash_progress.setVisibility(View.VISIBLE);

        image_splash_progress.setVisibility(View.GONE);
        imagesplash_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Only a submitted query sends a request; onQueryTextChange returns false, leaving typing
        // to the SearchView's default handling.
        image_search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {

                // An empty user id is sent as "0"; the field itself is overwritten, so later
                // searches from this instance also send "0".
                if(ImagesSplashSearch.this.userId.isEmpty())
                    ImagesSplashSearch.this.userId = "0";

                // The ProgressDialog stays up for the whole request and is dismissed on every
                // outcome: parsed reply, JSON error, or network error.
                ProgressDialog progressDialog = new ProgressDialog(context);
                progressDialog.setTitle("Searching...");
                progressDialog.show();
                // The full URL is the shared base URL with the search path appended.
                String searchurs =  StaticsBase.getStatics().baseUrl+StaticsBase.getStatics().getallvideossearchUrl;
                Log.e("searchurs", searchurs);
                StringRequest request = new StringRequest(Request.Method.POST, searchurs, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("searchdatas", response);
                        try {
                            // message and status are read first. If either key is missing,
                            // getString throws before the list is cleared, so the catch path shows
                            // the previous results again.
                            JSONObject jsonObject = new JSONObject(response);
                            String message = jsonObject.getString("message");
                            String status = jsonObject.getString("status");

                            progressDialog.dismiss();
                            // A readable reply replaces the old results instead of adding to them.
                            search_list.clear();
                            // Status is matched case-insensitively, so "TRUE" also counts; any
                            // other value shows the server's message over an empty list.
                            if (status.equalsIgnoreCase("true")) {
                                show_msg.setVisibility(View.GONE);
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    // Every key read below must be present. A missing one throws
                                    // and ends the loop, but the rows parsed before it are still
                                    // shown.
                                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                    String videoId = jsonObject1.getString("id");
                                    String video_title = jsonObject1.getString("title");
                                    String like_count = jsonObject1.getString("likes");
                                    String votecount = jsonObject1.getString("votes");
                                    String liked = jsonObject1.getString("liked");
                                    String voted = jsonObject1.getString("voted");
                                    String image_thumb = jsonObject1.getString("image_thumb");
                                    String user_image = jsonObject1.getString("uimage");
                                    String user_name = jsonObject1.getString("user_name");
                                    // This local shadows the userId field and holds the post
                                    // owner's id, which is what the log below prints; the request
                                    // parameters use the field.
                                    String userId = jsonObject1.getString("user_id");
                                    String contestId = jsonObject1.getString("contest_id");
                                    String customerid = jsonObject1.getString("customer_id");
                                    MyData myData = new MyData();
                                    myData.setVideoLikes(like_count);
                                    myData.setVideoVotes(votecount);
                                    myData.setVideoLiked(liked);
                                    myData.setVideoVoted(voted);
                                    myData.setVideoUserId(userId);
                                    myData.setDescription(jsonObject1.getString("description"));
                                    myData.setCommentCount(jsonObject1.getString("comment"));
                                    myData.setVideoId(videoId);
                                    // Every 15th item is flagged as an ad slot
                                    if(isAdShow==15){
                                        myData.setIsAds("true");
                                        isAdShow=1;
                                    }
                                    else myData.setIsAds("false");

                                    myData.setBigImage(jsonObject1.getString("image"));
                                    myData.setUserImage(user_image);
                                    myData.setVideoImage(image_thumb);
                                    myData.setVideoTitle(video_title);
                                    myData.setContestId(contestId);
                                    myData.setScreenName(screen_name);
                                    myData.setSboardCstmrId(customerid);
                                    myData.setStatus(jsonObject1.getString("status"));
                                    myData.setUserName(user_name);
                                    // Rows built by the submit path are tagged with view type 1.
                                    myData.setViewType(1);
                                    search_list.add(myData);
                                    isAdShow++;
                                    Log.e("likeeds", userId);
                                }
                            } else {
                                show_msg.setText(message);
                                show_msg.setVisibility(View.VISIBLE);
                            }
                            image_splash_progress.setVisibility(View.GONE);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            image_splash_progress.setVisibility(View.GONE);
                            progressDialog.dismiss();
                        }
                        // This runs after every reply that reaches onResponse, including a JSON
                        // error, and attaches a new adapter over search_list each time instead of
                        // notifying the old one.
                        adapter = new ImageSplashAdpater(context, search_list, ImagesSplashSearch.this);
                        recyclerView.setAdapter(adapter);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On a network error the earlier results are cleared and the error is shown.
                        image_splash_progress.setVisibility(View.GONE);
                        progressDialog.dismiss();
                        search_list.clear();
                        adapter = new ImageSplashAdpater(context, search_list, ImagesSplashSearch.this);
                        recyclerView.setAdapter(adapter);
                        show_msg.setText("Network error!!");
                        show_msg.setVisibility(View.VISIBLE);
                    }
                }) {
                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        Map<String, String> headers = new HashMap<>();
                        headers.put("Content-Type", "application/x-www-form-urlencoded");
                        headers.put("x-api-key","YOUR_API_KEY");
                        headers.put("Authorization" , "Basic YOUR_BASIC_AUTH");
                        return headers;
                    }

                    @Override
                    public Map<String, String> getParams() {
                        Map<String, String> params = new HashMap<>();
                        params.put("search", query);
                        // The user id is read from the field when Volley builds the body, not when
                        // the query was submitted.
                        params.put("userid", ImagesSplashSearch.this.userId);
                        params.put("type", "image");
                        return params;
                    }

                    @Override
                    public String getBodyContentType() {
                        return "application/x-www-form-urlencoded";
                    }

                };
                // A 60-second timeout with one retry; with a backoff multiplier of 1.0, Volley
                // doubles the timeout to 120 seconds for that retry.
                request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));

                //Initialize Requestque method.......
                if (requestQueue == null) {
                    requestQueue = Volley.newRequestQueue(context);
                    requestQueue.add(request);
                } else {
                    requestQueue.add(request);
                }
                // Returning true marks the submit as handled, so the SearchView takes no default
                // action.
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });
    }

    /**
     * Adds results for search to search_list without clearing it, using the same endpoint,
     * parameters, retry policy and parsing as the submit path but with no ProgressDialog. seaarch
     * must run first so that context, userId and the dialog views are set.
     */
    private void searchPost(String search, String screen_name) {
        if(userId.isEmpty())
            userId = "0";

        image_splash_progress.setVisibility(View.VISIBLE);


        String searchurs =  StaticsBase.getStatics().baseUrl+StaticsBase.getStatics().getallvideossearchUrl;
        Log.e("searchurs", searchurs);
        StringRequest request = new StringRequest(Request.Method.POST, searchurs, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("searchdatas", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String message = jsonObject.getString("message");
                    String status = jsonObject.getString("status");

                    // A false status shows the server's message, and rows already in search_list
                    // stay where they are.
                    if (status.equalsIgnoreCase("true")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                            String videoId = jsonObject1.getString("id");
                            String video_title = jsonObject1.getString("title");
                            String like_count = jsonObject1.getString("likes");
                            String votecount = jsonObject1.getString("votes");
                            String liked = jsonObject1.getString("liked");
                            String voted = jsonObject1.getString("voted");
                            String image_thumb = jsonObject1.getString("image_thumb");
                            String user_image = jsonObject1.getString("uimage");
                            String user_name = jsonObject1.getString("user_name");
                            String userId = jsonObject1.getString("user_id");
                            String contestId = jsonObject1.getString("contest_id");
                            String customerid = jsonObject1.getString("customer_id");
                            MyData myData = new MyData();
                            myData.setVideoLikes(like_count);
                            myData.setVideoVotes(votecount);
                            myData.setVideoLiked(liked);
                            myData.setVideoVoted(voted);
                            myData.setVideoUserId(userId);
                            myData.setDescription(jsonObject1.getString("description"));
                            myData.setCommentCount(jsonObject1.getString("comment"));
                            myData.setVideoId(videoId);
                                if(isAdShow==15){
                                    myData.setIsAds("true");
                                    isAdShow=1;
                                }
                                else myData.setIsAds("false");

                            myData.setBigImage(jsonObject1.getString("image"));
                            myData.setUserImage(user_image);
                            myData.setVideoImage(image_thumb);
                            myData.setVideoTitle(video_title);
                            myData.setContestId(contestId);
                            myData.setScreenName(screen_name);
                            myData.setSboardCstmrId(customerid);
                            myData.setStatus(jsonObject1.getString("status"));
                            myData.setUserName(user_name);
                            // Rows added here get no view type, unlike the submit path.
                            search_list.add(myData);
                            isAdShow++;
                            Log.e("likeeds", userId);
                        }
                    } else {
                        show_msg.setText(message);
                        show_msg.setVisibility(View.VISIBLE);
                    }
                    image_splash_progress.setVisibility(View.GONE);
                } catch (JSONException e) {
                    e.printStackTrace();
                    image_splash_progress.setVisibility(View.GONE);
                }
                adapter = new ImageSplashAdpater(context, search_list, ImagesSplashSearch.this);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network error only hides the spinner; the existing results and any message are
                // left as they were.
                image_splash_progress.setVisibility(View.GONE);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                headers.put("x-api-key","YOUR_API_KEY");
                headers.put("Authorization" , "Basic YOUR_BASIC_AUTH");
                return headers;
            }

            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                Log.e("baavsv", search);
                params.put("search", search);
                params.put("userid", userId);
                params.put("type", "image");
                return params;
            }

            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded";
            }

        };
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));

        //Initialize Requestque method.......
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context);
            requestQueue.add(request);
        } else {
            requestQueue.add(request);
        }
    }
}
