/*
 * Reads the post id from the launching intent and the user id from shared preferences, then makes
 * one Volley GET whose path carries both. The success callback turns each JSON entry into a
 * SocialData, collects them in the list and hands that list to the same row adapter the feed uses.
 * The progress bar is hidden on every outcome; the missing-post label appears when the request
 * fails or nothing could be parsed. Parsing and adapter setup run on the main thread in Volley's
 * callback.
 */
package app.zaltevel.com.SocialporchFile;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.zaltevel.com.AllModelFile.SocialData;
import app.zaltevel.com.R;
import app.zaltevel.com.RecyclerAdapter.SocilaPorchAdpater;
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

/**
 * One post, opened by its id (extra "postid", e.g. from a post notification): loaded from
 * socialporchpostbyid/{postid}/{ids} and shown in a SocilaPorchAdpater row, with like, comments,
 * share and the author's profile.
 */
public class SocialporchSinglePost extends AppCompatActivity {
    RecyclerView socialporch_single_recycler;
    ProgressBar socialporch_single_progress;
    TextView socialporch_single_missing;
    /**
     * Filled only by the response callback of postById; the adapter is created after parsing ends,
     * so it sees the final contents.
     */
    ArrayList<SocialData> list = new ArrayList<>();
    /**
     * userId becomes the last segment of the request path, after postid.
     */
    String postid, userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.socialporch_single_post_screen);
        postid = getIntent().getStringExtra("postid");
        userId = new MySharedPref(this).getData("ids");
        socialporch_single_recycler = findViewById(R.id.socialporch_single_recycler);
        socialporch_single_progress = findViewById(R.id.socialporch_single_progress);
        socialporch_single_missing = findViewById(R.id.socialporch_single_missing);
        socialporch_single_recycler.setLayoutManager(new LinearLayoutManager(this));
        findViewById(R.id.socialporch_single_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        postById();
    }

    /**
     * The answer is the feed's shape, {"postdata": [post]}; an empty list means the post is gone.
     */
    private void postById() {
        // With postid "42" and userId "7" the address is the base URL, then the post-by-id path,
        // then "42/7".
        String url = StaticsBase.getStatics().baseUrl + StaticsBase.getStatics().socialporchpostbyidUrl + postid + "/" + userId;
        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Hidden before parsing so it goes away even when the JSON below throws.
                socialporch_single_progress.setVisibility(View.GONE);
                try {
                    // A response that is not JSON, or lacks "postdata", throws at once and leaves
                    // the list empty.
                    JSONArray postarray = new JSONObject(response).getJSONArray("postdata");
                    for (int i = 0; i < postarray.length(); i++) {
                        JSONObject object = postarray.getJSONObject(i);
                        SocialData post = new SocialData();
                        // The first name is read from key "d_name". Each getString throws when its
                        // key is absent, which stops the loop: posts parsed before that one stay
                        // in the list, that post and all after it are dropped.
                        post.setF_name(object.getString("d_name"));
                        post.setL_name(object.getString("l_name"));
                        post.setLikes(object.getString("likes"));
                        post.setComment(object.getString("comment"));
                        post.setContent(object.getString("content"));
                        post.setUserimage(object.getString("userimage"));
                        post.setPostimage(object.getString("postimage"));
                        // The post's "id" field is stored through setLikeid.
                        post.setLikeid(object.getString("id"));
                        post.setLiked(object.getString("liked"));
                        post.setVideo(object.getString("video"));
                        post.setRdate(object.getString("rdate"));
                        post.setType(object.getString("type"));
                        post.setUser_id(object.getString("user_id"));
                        post.setVideo_thumb(object.getString("video_thumb"));
                        list.add(post);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Covers both an empty "postdata" array and a parse failure before the first post
                // was added.
                socialporch_single_missing.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                // The adapter is set even when the list is empty, so the recycler is simply blank
                // under the label.
                socialporch_single_recycler.setAdapter(new SocilaPorchAdpater(SocialporchSinglePost.this, list));
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On an error no adapter is ever attached, so only the label shows.
                socialporch_single_progress.setVisibility(View.GONE);
                socialporch_single_missing.setVisibility(View.VISIBLE);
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
        // A 60 s first timeout with one retry; Volley grows the timeout by timeout × multiplier,
        // so the retry waits 60 + 60 = 120 s.
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
        // A fresh request queue is built for this single request.
        Volley.newRequestQueue(this).add(request);
    }
}
