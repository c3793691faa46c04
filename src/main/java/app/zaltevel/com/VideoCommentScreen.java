/*
 * Serves one comment thread in two ways that share show: as a started Activity, where
 * onCreate(Bundle) reads the intent extras, or as a BottomSheetDialog that a caller opens through
 * the public onCreate overload on its own instance. show stores the target in fields, binds the
 * views, wires the send button and loads the list; comments then runs each GET and POST through
 * VolleyGetNetworkCall and rebuilds list from every accepted answer. Deleting is driven by
 * VideoCommentAdapter through commentUpdate, which posts its own StringRequest. A later show call
 * on the same instance overwrites all these fields.
 */
package app.zaltevel.com;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.zaltevel.com.AllInterfaceFile.adapterInterface;
import app.zaltevel.com.AllInterfaceFile.getLastItem;
import app.zaltevel.com.AllModelFile.MyData;
import app.zaltevel.com.NetworkConnections.VolleyGetNetworkCall;
import app.zaltevel.com.RecyclerAdapter.VideoCommentAdapter;
import app.zaltevel.com.remote.LoginDialog;
import app.zaltevel.com.remote.MySharedPref;
import app.zaltevel.com.remote.StaticsBase;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The comments of one video, image or post: the list (VideoCommentAdapter; a long press deletes one's own) and a
 * field to add one. Opened as a bottom sheet by onCreate(context, id, "allvideo", urlPath, "/video" | "/image" |
 * "/porch", caller, pos), which tells the caller the new count through update(count, pos, "comment"); or started
 * as an Activity with the extras videoid and video ("" for a post). The comments are read from and added at
 * baseUrl + urlPath + id + screen.
 */
public class VideoCommentScreen extends AppCompatActivity implements getLastItem {
    /**
     * The Activity itself in Activity mode, the caller's context in sheet mode; used for
     * preferences, toasts and requests.
     */
    Context context;
    /**
     * Set only in sheet mode; null when started as an Activity.
     */
    BottomSheetDialog dialog;
    String videoId, videotype, urlPath, screen, userid;
    /**
     * Null in Activity mode, so no count is reported back there.
     */
    adapterInterface adapterInterface;
    /**
     * The caller's item position, handed back unchanged in update.
     */
    int pos;
    /**
     * The same list object is given to VideoCommentAdapter, so clearing and refilling it and then
     * notifying updates the rows.
     */
    ArrayList<MyData> list = new ArrayList<>();
    VideoCommentAdapter commentAdapter;
    TextView video_comment_screen_title, video_comment_screen_empty;
    EditText video_comment_screen_input;
    Button video_comment_screen_send;
    ImageView video_comment_screen_close;
    RecyclerView video_comment_screen_list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated without a parent because it becomes the whole content view.
        View view = LayoutInflater.from(this).inflate(R.layout.video_comment_screen_sheet, null);
        setContentView(view);
        // a post's comments are opened with an empty "video" extra
        String video = getIntent().getStringExtra("video");
        // Activity mode always reads from videocommentUrl with type "allvideo", no caller and
        // position 0.
        show(this, getIntent().getStringExtra("videoid"), "allvideo", StaticsBase.getStatics().videocommentUrl,
                video == null || video.isEmpty() ? "/porch" : "/video", null, 0, view);
        // Set after show, which is where video_comment_screen_close is looked up; before that the
        // field would still be null.
        video_comment_screen_close.setOnClickListener(v -> finish());
    }

    /**
     * Same name as the lifecycle callback but a plain method: the caller creates an instance and
     * calls this to open the sheet, without starting an Activity.
     */
    public void onCreate(Context context, String videoId, String videotype, String urlPath, String screen, adapterInterface adapterInterface, int pos) {
        View view = LayoutInflater.from(context).inflate(R.layout.video_comment_screen_sheet, null);
        dialog = new BottomSheetDialog(context);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        show(context, videoId, videotype, urlPath, screen, adapterInterface, pos, view);
        // As in the Activity path, the listener waits until show has found the close button.
        video_comment_screen_close.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    private void show(Context context, String videoId, String videotype, String urlPath, String screen, adapterInterface adapterInterface, int pos, View view) {
        this.context = context;
        this.videoId = videoId;
        this.videotype = videotype;
        this.urlPath = urlPath;
        this.screen = screen;
        this.adapterInterface = adapterInterface;
        this.pos = pos;
        // Read once per show; an empty id means no one is signed in, which the send button checks.
        userid = new MySharedPref(context).getData("ids");
        video_comment_screen_title = view.findViewById(R.id.video_comment_screen_title);
        video_comment_screen_empty = view.findViewById(R.id.video_comment_screen_empty);
        video_comment_screen_input = view.findViewById(R.id.video_comment_screen_input);
        video_comment_screen_send = view.findViewById(R.id.video_comment_screen_send);
        video_comment_screen_close = view.findViewById(R.id.video_comment_screen_close);
        video_comment_screen_list = view.findViewById(R.id.video_comment_screen_list);
        video_comment_screen_list.setLayoutManager(new LinearLayoutManager(context));
        commentAdapter = new VideoCommentAdapter(context, list, this);
        video_comment_screen_list.setAdapter(commentAdapter);
        video_comment_screen_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String comment = video_comment_screen_input.getText().toString().trim();
                // The sign-in check comes before the empty-text check, so a signed-out user always
                // gets the login dialog.
                if (userid.isEmpty()) {
                    LoginDialog.showDialog(context);
                } else if (comment.isEmpty()) {
                    Toast.makeText(context, "Write a comment first", Toast.LENGTH_SHORT).show();
                } else {
                    // stays disabled until the answer is in, so one tap adds one comment
                    video_comment_screen_send.setEnabled(false);
                    comments(Request.Method.POST, comment);
                }
            }
        });
        // The first load happens as soon as the views are wired.
        comments(Request.Method.GET, "");
    }

    /**
     * GET lists the comments; POST adds comment for the signed-in user and answers the list with it. The answer is
     * {status, message, count, data: [{id, video_id, user_id, user_name, image, comment, date, type}]}.
     */
    private void comments(int method, String comment) {
        // The same parameters are built for both methods; for a GET the comment is empty.
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", userid);
        params.put("comment", comment);
        VolleyGetNetworkCall.getNetworkCall().netWorkCall(context, new VolleyGetNetworkCall.RequestResponseLis() {
            @Override
            public void onSuccessRequest(String response, String tag) {
                // Re-enabled on every answer, GET or POST, accepted or not.
                video_comment_screen_send.setEnabled(true);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.getString("status");
                    String message = jsonObject.getString("message");
                    // Compared as text with case ignored; on a refusal the shown comments are left
                    // untouched.
                    if (!status.equalsIgnoreCase("true")) {
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Cleared only after status is accepted, so a refused POST keeps the visible
                    // thread.
                    list.clear();
                    JSONArray data = jsonObject.getJSONArray("data");
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject object = data.getJSONObject(i);
                        MyData myData = new MyData();
                        myData.setCommentId(object.getString("id"));
                        myData.setVideoId(object.getString("video_id"));
                        myData.setUserId(object.getString("user_id"));
                        myData.setUserName(object.getString("user_name"));
                        myData.setUserImage(object.getString("image"));
                        myData.setUserComments(object.getString("comment"));
                        myData.setuDate(object.getString("date"));
                        myData.setType(object.getString("type"));
                        list.add(myData);
                    }
                    // The whole list was replaced, so the adapter is told everything changed.
                    commentAdapter.notifyDataSetChanged();
                    // The heading uses the server's count, not list.size().
                    showCount(jsonObject.getString("count"), message);
                    // Only a POST clears the field and reports the new count; plain loads change
                    // neither.
                    if (method == Request.Method.POST) {
                        video_comment_screen_input.setText("");
                        if (adapterInterface != null) {
                            adapterInterface.update(jsonObject.getString("count"), pos, "comment");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailRequest(String response, String tag) {
                // The button is enabled again so the user can retry.
                video_comment_screen_send.setEnabled(true);
                Toast.makeText(context, "Network error!!", Toast.LENGTH_SHORT).show();
            }
        }, urlPath + videoId + screen, method, params, "comments");
    }

    private void showCount(String count, String message) {
        // E.g. count "5" shows the title string followed by " (5)".
        video_comment_screen_title.setText(context.getString(R.string.video_comments_title) + " (" + count + ")");
        if (list.isEmpty()) {
            // With no comments, the answer's message stands in for the list.
            video_comment_screen_empty.setText(message);
            video_comment_screen_empty.setVisibility(View.VISIBLE);
        } else {
            video_comment_screen_empty.setVisibility(View.GONE);
        }
    }

    /**
     * VideoCommentAdapter has taken the comment out of the list after a long press; this deletes it at url
     * (baseUrl + comment_deleteUrl). If the server refuses, the list is read again.
     */
    @Override
    public void commentUpdate(String videoID, String commentId, String url, String type) {
        // Deletion uses its own form-encoded StringRequest on the shared queue instead of
        // netWorkCall.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.getString("status");
                    String message = jsonObject.getString("message");
                    if (status.equalsIgnoreCase("true")) {
                        // The row is already gone from the list, so only the count is refreshed
                        // and reported; the empty text reads "No comments yet" if it was the last
                        // one.
                        showCount(jsonObject.getString("count"), "No comments yet");
                        if (adapterInterface != null) {
                            adapterInterface.update(jsonObject.getString("count"), pos, "comment");
                        }
                    } else {
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                        // Reloading brings back the row VideoCommentAdapter had already removed.
                        comments(Request.Method.GET, "");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("commentdelete", "" + error);
                // A network error reloads the list too, for the same reason.
                comments(Request.Method.GET, "");
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                headers.put("x-api-key", "YOUR_API_KEY");
                headers.put("Authorization", "Basic YOUR_BASIC_AUTH");
                return headers;
            }

            @Override
            public Map<String, String> getParams() {
                HashMap<String, String> params = new HashMap<>();
                // Volley calls this when it builds the body, so the values come from this call's
                // arguments and the current userid.
                params.put("comment_id", commentId);
                params.put("video_id", videoID);
                params.put("user_id", userid);
                params.put("type", type);
                return params;
            }

            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded";
            }
        };
        // 60 000 ms for the first try and one retry; with multiplier 1 Volley doubles the timeout
        // to 120 000 ms for the retry.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1f));
        // Added to the queue that VolleyGetNetworkCall returns for context.
        VolleyGetNetworkCall.getNetworkCall().requestQueue(context).add(stringRequest);
    }
}
