/*
 * Shows a standalone Dialog that streams one video URL with ExoPlayer and lists suggested videos
 * fetched over HTTP. previewDialog builds and shows the dialog, binds its views, loads an ad and
 * wires the listeners. It then starts the suggestion request and playback. The player and dialog
 * are static, so every instance shares them. playVideo releases any earlier player before making a
 * new one, and the cancel listener and pause() release it and set it to null. The suggestion
 * response is parsed into MyData rows and handed to youtAdapter.
 */
package app.zaltevel.com.YoutubeModule;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.zaltevel.com.AllModelFile.MyData;
import app.zaltevel.com.R;
import app.zaltevel.com.remote.AdsDialog;
import app.zaltevel.com.remote.MySharedPref;
import app.zaltevel.com.remote.StaticsBase;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.android.gms.ads.AdView;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The visible UI is the Dialog built in previewDialog, not the fragment's own sheet, because no
 * fragment lifecycle method is overridden here.
 */
public class channelVideoDialog extends BottomSheetDialogFragment {
    /**
     * There is one player for all instances, so opening a second preview replaces the first one's
     * playback.
     */
    static SimpleExoPlayer videoPlayer;
    youtAdapter adapter;
    SimpleExoPlayerView preview_video_exoplayer;
    RecyclerView channel_suggest_video;
    LinearLayout video_comments;
    ImageView ch_rotate_screen, play_icon;
    AdView ad_view;
    static  boolean isPlay=false;
    /**
     * Holds the orientation the rotate button last requested. It starts true, so the first tap
     * requests portrait.
     */
    boolean isLandcapep=true;
    private String userId;
    RequestQueue requestQueue;
    Context context;
    private ArrayList<MyData> suggest_video_list = new ArrayList<>();
    /**
     * Static so that pause() can close whichever preview dialog was opened last.
     */
    static Dialog dialog;

    /**
     * Entry point. The context must be an Activity for the rotate button to work, and it is also
     * used for the ad, the request queue and the player.
     */
    public void previewDialog(Context context, String video_url, String vid) {
        this.context = context;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.channel_video_dialog_ui);
        dialog.show();

        // findViewById only finds these views because setContentView already inflated the layout
        // into the dialog.
        preview_video_exoplayer = dialog.findViewById(R.id.preview_video_exoplayer);
        ch_rotate_screen = dialog.findViewById(R.id.ch_rotate_screen);
        video_comments = dialog.findViewById(R.id.video_comments);
        ad_view = dialog.findViewById(R.id.ad_view);
        channel_suggest_video = dialog.findViewById(R.id.channel_suggest_video);
        play_icon = dialog.findViewById(R.id.play_icon);
        // Read from shared preferences and appended to the suggestion URL.
        userId = new MySharedPref(context).getData("ids");

        AdsDialog.getAdsDialog().ads(context, ad_view);
        // Cancelling by back press or an outside touch (the dialog is cancelable) releases the
        // player and clears the reference.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                if (videoPlayer != null) {
                    videoPlayer.release();
                    videoPlayer = null;
                }

            }
        });
        dialog.setCancelable(true);
        ch_rotate_screen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The casts below throw ClassCastException if context is not an Activity.
                if (isLandcapep) {
                    ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    isLandcapep = false;
                } else {
                    ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                    isLandcapep = true;

                }

            }
        });

        // The request runs asynchronously, so playback starts without waiting for the list.
        getSuggestedVideo();
        playVideo(video_url);

        play_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(context,"In Development mode", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Builds an HTTP-capable data source with a user agent derived from "MTH", then wraps the URL
     * in an extractor-based progressive media source.
     */
    private void playVideo(String video_url) {

        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(context, Util.getUserAgent(context, "MTH"));
        DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
        AdaptiveTrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory();
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);

        // The two nulls are the optional event handler and listener, so no load events are
        // reported.
        ExtractorMediaSource videoSource = new ExtractorMediaSource(Uri.parse(video_url),
                dataSourceFactory, extractorsFactory, null, null);

        // Releasing first frees the previous decoder and its resources. Otherwise two players
        // could keep running with only the newest one attached to the view.
        if (videoPlayer != null) {
            videoPlayer.release();
        }
        videoPlayer = ExoPlayerFactory.newSimpleInstance(context, trackSelector);
        videoPlayer.prepare(videoSource);
        preview_video_exoplayer.setPlayer(videoPlayer);
        // Playback starts by itself as soon as enough is buffered.
        videoPlayer.setPlayWhenReady(true);


    }

    /**
     * Fetches the category-1 video list for the stored user. For userId "42", the URL is baseUrl +
     * videobycategoryUrl + "1/42".
     */
    private void getSuggestedVideo() {

        channel_suggest_video.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        channel_suggest_video.setLayoutManager(layoutManager);
        // Cleared before the request so that a repeated call does not append duplicates to old
        // rows.
        suggest_video_list.clear();
        String url = StaticsBase.getStatics().baseUrl + StaticsBase.getStatics().videobycategoryUrl + "1" + "/" + userId;
        Log.e("favoriproduct", url);
        StringRequest request = new StringRequest(StringRequest.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("favoritevideokgf", response);
                try {
                    // The body must be a top-level JSON array. Any missing key makes getString
                    // throw JSONException, which ends the loop. The rows parsed before that point
                    // are still shown, because the adapter is set after the catch.
                    JSONArray responseObj = new JSONArray(response);
                    for (int i = 0; i < responseObj.length(); i++) {
                        JSONObject jsonObject = responseObj.getJSONObject(i);
                        String videoTitle = "", likes = "", liked = "", votes = "",
                                views = "", voted = "", videoId = "", userName = "", video = "", video_thumb = "", image = "", user_id = "", userid = "",
                                contest_id = "";
                        videoId = jsonObject.getString("id");
                        videoTitle = jsonObject.getString("title");
                        views = jsonObject.getString("views");
                        likes = jsonObject.getString("likes");
                        votes = jsonObject.getString("votes");
                        liked = jsonObject.getString("liked");
                        voted = jsonObject.getString("voted");
                        userName = jsonObject.getString("user_name");
                        video = jsonObject.getString("video");
                        video_thumb = jsonObject.getString("video_thumb");
                        image = jsonObject.getString("image");
                        user_id =jsonObject.getString("user_id");
                        userid=jsonObject.getString("userid");
                        contest_id=jsonObject.getString("contest_id");
                        MyData data = new MyData();
                        data.setVideoLikes(jsonObject.getString("likes"));
                        data.setVideoViews(jsonObject.getString("views"));
                        data.setVideoVotes(jsonObject.getString("votes"));
                        data.setVideoLiked(liked);
                        data.setVideoVoted(voted);

                        data.setVideoUserId(user_id);
                        data.setVideoUrl(video);
                        // Fixed to "1" to match the category segment in the request URL.
                        data.setCatId("1");
                        data.setUserImage(image);
                        data.setVideoImage(video_thumb);
                        data.setVideoTitle(videoTitle);
                        data.setUserName(userName);
                        data.setVideoId(videoId);
                        // Marks every row as a video rather than an ad entry.
                        data.setIsAds("false");
                        data.setContestId(contest_id);
                        data.setV_Id(jsonObject.getString("vid"));
                        data.setUserIDToShare(userid);
                        data.setScreenName("homee");

                        suggest_video_list.add(data);

                        Log.e("fodlikesuct", image);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Every row has the screen name "homee", so youtAdapter opens PlayVideoScreen
                // itself and never calls a listener.
                adapter = new youtAdapter(context, suggest_video_list, null);
                channel_suggest_video.setAdapter(adapter);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {
            // Adds the API key and Basic authorization headers to the request.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                headers.put("x-api-key", "YOUR_API_KEY");
                headers.put("Authorization", "Basic YOUR_CREDENTIALS");
                return headers;
            }

            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded";
            }

        };
        // Allows 60000 ms per attempt, with Volley's default retry count and backoff multiplier.
        request.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The queue is created on the first call and reused afterwards, so repeated calls share
        // one queue.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context);
            requestQueue.add(request);
        } else {
            requestQueue.add(request);

        }
    }


    /**
     * Acts only while the player is actively playing. A paused or idle player is left running, and
     * the dialog stays open.
     */
    public void pause(){
        if(videoPlayer != null && videoPlayer.isPlaying()){
            videoPlayer.release();
            // Cleared before cancel(). Dialog.cancel() still fires the cancel listener after
            // dismiss(), and the null check there then skips release() on the released player.
            videoPlayer=null;
            if (dialog!=null){
                dialog.dismiss();
                dialog.cancel();
            }
        }
    }
}
