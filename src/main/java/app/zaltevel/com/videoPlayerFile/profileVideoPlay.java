/*
 * Shows a full-screen dialog that plays a vertical, page-snapping feed of videos, built from a
 * JSON list handed to onCreatess, which must run first. onCreatess sets up the dialog and views,
 * then getIntentData decodes the list, puts the tapped entry first and attaches the adapter, and
 * playback is posted to the main looper. When allItem is called (the adapter gets this object as
 * its getLastItem), loadmoreData POSTs the ids already listed and appends the returned videos,
 * marking ad slots from the isShowAd counter shared with getIntentData. The recycler and dialog
 * are static fields; pause() and the lifecycle overrides release the player, and pause() also
 * clears the recycler reference.
 */
package app.zaltevel.com.videoPlayerFile;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import app.zaltevel.com.AllInterfaceFile.getLastItem;
import app.zaltevel.com.AllModelFile.MyData;
import app.zaltevel.com.R;
import app.zaltevel.com.Utils.videoSearchScreen;
import app.zaltevel.com.remote.AdsDialog;
import app.zaltevel.com.remote.MySharedPref;
import app.zaltevel.com.remote.ReportCustomDialog;
import app.zaltevel.com.remote.StaticsBase;
import app.zaltevel.com.searchVideoPlay.SearchMediaRecyclerAdapter;
import app.zaltevel.com.searchVideoPlay.SearchPlayerRecycler;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

public class profileVideoPlay extends AppCompatActivity implements getLastItem {
    Context context;
    /**
     * Static, so every instance shares one recycler; pause() releases it and sets it to null,
     * which is why some callers check for null first.
     */
    public static SearchPlayerRecycler mRecyclerView;
    private SearchMediaRecyclerAdapter mAdapter;
    /**
     * Backing list of the adapter: getIntentData fills it once, and loadmoreData appends to its
     * end and notifies the inserted range.
     */
    private ArrayList<MyData> mediaObjectList = new ArrayList<>();
    /**
     * Staging buffer for one load-more response; it is appended to mediaObjectList and cleared
     * before the next request.
     */
    private ArrayList<MyData> loadmorelist = new ArrayList<>();

    private boolean firstTime = true;
    /**
     * Set to the list size in allItem and read only by the log line there.
     */
    int loadmorecount=0;
    String pos,userid;
    String screen,url;
    String checkvalue;
    /**
     * Static like mRecyclerView, so a second onCreatess call replaces the dialog that pause() will
     * dismiss.
     */
    static Dialog dialog;
    ImageView exoplayer_close_button;
    RequestQueue requestQueue;
    // counts loaded videos; every 15th loaded video is marked as an ad slot
    int isShowAd = 1;
    GifImageView progressBar;
    String videoid;
    SearchView full_video_search;
    /**
     * Ids of every video added so far, from the initial list and every load-more, sent whole as
     * the loadmore parameter on each request.
     */
    JSONArray jsonArray2 = new JSONArray();
    String[] checkarray = new String[4];
    public void onCreatess(Context context, String json, String pos, String screen) {
        this.context = context;
        this.pos = pos;
        this.screen = screen;
        // Full-screen, untitled dialog that keeps the screen on while shown; it hosts the whole
        // player UI instead of this activity's own window.
        dialog = new Dialog(context, R.style.DialogFullScreenTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.setContentView(R.layout.searchvideo_player_screen);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        dialog.show();
        dialog.findViewById(R.id.videosearch_layout).setVisibility(View.GONE);
        // Cancelling by back key or an outside touch releases the player before the dialog closes.
        dialog.setOnCancelListener(di -> pause());
        MySharedPref mySharedPref=new MySharedPref(context);
        // Id stored under "ids", sent as user_id on load-more and passed to search and report.
        userid=mySharedPref.getData("ids");

        progressBar=dialog.findViewById(R.id.exoplare_progress);
        exoplayer_close_button=dialog.findViewById(R.id.exoplayer_close_button);

        full_video_search=dialog.findViewById(R.id.full_video_search);
        initGlide();
        initView();
        getIntentData(json,pos);
        // Built after getIntentData, but only loadmoreData reads it, and that runs later from
        // allItem.
        url= StaticsBase.getStatics().baseUrl+ StaticsBase.getStatics().videobycategorybyidUrl;

        // firstTime is never set to false, so every call posts the start of playback; posting
        // defers it to a later turn of the main loop, after the adapter is attached here.
        if (firstTime) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    mRecyclerView.playVideo(true);

                }
            });
            firstTime =true;
        }
        allClicks();

    }

    private void allClicks() {
        // Stops playback, then onBackPressed releases the player and dismisses the dialog through
        // pause().
        exoplayer_close_button.setOnClickListener(view -> {
            if (mRecyclerView != null) {
                    mRecyclerView.playVideo(false);
            }
            onBackPressed();
        });
        full_video_search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Hands the query and user id to the search screen and pauses this player;
                // returning true marks the submit as handled.
                new videoSearchScreen().searchData(context,query,userid);
                mRecyclerView.onPausePlayer();
                return true;
            }
            @Override
            public boolean onQueryTextChange(String newText) {

                // False leaves typing to SearchView's default handling; nothing is searched until
                // submit.
                return false;
            }
        });
    }

    private void initView() {
        mRecyclerView = dialog.findViewById(R.id.exoPlayerRecyclerView);
        // Vertical list plus PagerSnapHelper makes each fling settle on exactly one full item, one
        // video per page.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        SnapHelper snapHelper = new PagerSnapHelper();
        mRecyclerView.setLayoutManager(layoutManager);
        snapHelper.attachToRecyclerView(mRecyclerView);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.smoothScrollBy(0,1);
    }


    /**
     * Glide manager with empty default options; the call in onCreatess discards it, and
     * getIntentData passes a fresh one to the adapter.
     */
    private RequestManager initGlide() {
        RequestOptions options = new RequestOptions();
        return Glide.with(context)
                .setDefaultRequestOptions(options);
    }

    @Override
    public void allItem(String videoId) {
        // Loads more only when screen is empty; for any other screen value the feed stays at its
        // initial items.
        loadmorecount=mediaObjectList.size();
        if (screen.isEmpty()){ loadmoreData(videoId); }
        Log.e("loadmorefullvideo",videoId+loadmorecount);
    }

    @Override
    public void allReport(String id) {
        // Opens the report dialog for the video id, typed "Video", with the current user id.
        ReportCustomDialog.ReportDialog(context,id,userid,"Video",StaticsBase.getStatics().reportUrl);
    }

    private void loadmoreData(String id) {
        // POSTs form fields to url and expects a JSON array of video objects; parsing and list
        // updates run in the Volley callbacks.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONArray array=new JSONArray(response);
                    // getString throws JSONException on any missing key; the catch ends the loop,
                    // but items built before the bad one are still appended below.
                    for(int i=0;i<array.length();i++){
                        JSONObject jsonObject=array.getJSONObject(i);
                        String videoId=jsonObject.getString("id");
                        String video_title=jsonObject.getString("title");
                        String views=jsonObject.getString("views");
                        String videolikes =jsonObject.getString("likes");
                        String video_liked=jsonObject.getString("liked");
                        String video_votes=jsonObject.getString("votes");
                        String video_voted=jsonObject.getString("voted");
                        String userName=jsonObject.getString("user_name");
                        String video_url=jsonObject.getString("video");
                        String video_thumb_image=jsonObject.getString("video_thumb");
                        String user_image=jsonObject.getString("image");
                        String video_user_id=jsonObject.getString("user_id");
                        String vid=jsonObject.getString("vid");
                        String contestid=jsonObject.getString("contest_id");
                        String description=jsonObject.getString("description");
                        String userid=jsonObject.getString("userid");
                        String commentcount=jsonObject.getString("comment");
                        MyData data=new MyData();
                        data.setVideoLikes(videolikes);
                        data.setVideoViews(views);
                        data.setVideoVotes(video_votes);
                        data.setVideoLiked(video_liked);
                        data.setVideoVoted(video_voted);
                        data.setVideoUrl(video_url);
                        data.setVideoId(videoId);
                        data.setUserName(userName);
                        data.setVideoUserId(video_user_id);
                        data.setUserImage(user_image);
                        data.setVideoImage(video_thumb_image);
                        data.setCommentCount(commentcount);
                        data.setVideoTitle(video_title);
                        data.setV_Id(vid);
                        data.setDescription(description);
                        data.setContestId(contestid);
                        data.setUserIDToShare(userid);
                        // Trace: the counter starts at 1, so the 15th video counted is marked;
                        // reset to 1 then ++ gives 2, so after that every 14th video is marked. At
                        // 10, five videos before a mark, a rewarded ad is preloaded.
                        if (isShowAd==10){
                            AdsDialog.loadRewardedAd(context);
                        }
                        if (isShowAd==15){
                            data.setIsAds("true");
                            isShowAd = 1;
                        } else {
                            data.setIsAds("false");

                        }
                        loadmorelist.add(data);
                        jsonArray2.put(videoId);
                        isShowAd++;
                        Log.e("foductidd",videoId);
                    }
                } catch ( JSONException e) {
                    e.printStackTrace();
                }
                // Example: 20 items and 5 new gives size 25, so the range starts at 25 - 5 = 20
                // with count 5, before the buffer is cleared.
                mediaObjectList.addAll(loadmorelist);
                mAdapter.notifyItemRangeInserted(mediaObjectList.size() - loadmorelist.size(), loadmorelist.size());
                loadmorelist.clear();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On error only the progress GIF is hidden; the list and jsonArray2 stay
                // unchanged.
                progressBar.setVisibility(View.GONE);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String,String> headers = new HashMap<>();
                // add headers <key,value>
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                headers.put("x-api-key", "YOUR_API_KEY");
                headers.put("Authorization", "Basic YOUR_CREDENTIALS");
                return headers;
            }
            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                Log.e("tonss","kk"+jsonArray2);
                // videoid is always "1"; type carries screen, and loadmore carries the JSON text
                // of every id already listed.
                params.put("videoid", "1");
                params.put("user_id", userid);
                params.put("type", screen);
                params.put("loadmore", jsonArray2.toString());
                return params;
            }
            @Override
            public String getBodyContentType()
            {
                return "application/x-www-form-urlencoded";
            }
        };
        // 60-second timeout with one retry; Volley grows the timeout by the multiplier 1, so the
        // retry waits up to 120 seconds.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60*1000,1,1f));

// Add the request to the RequestQueue.
        if(requestQueue==null){
            requestQueue= Volley.newRequestQueue(context);
            requestQueue.add(stringRequest);
        }else{
            requestQueue.add(stringRequest);
        }
    }

    @Override
    public void onBackPressed() {
        // Releases the player before the dialog closes, so playback does not outlive the
        // screen. This object is never a started activity, so there is nothing to finish.
        mRecyclerView.releasePlayer();
        pause();
    }

    @Override
    protected void onDestroy() {
        // Guarded because pause() may already have released the player and nulled the static
        // field.
        if (mRecyclerView != null) {
            mRecyclerView.releasePlayer();
        }
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pauses without releasing; release happens in onDestroy or pause().
        mRecyclerView.onPausePlayer();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.e("ajhdasdddddh","dbds");
        mRecyclerView.onPausePlayer();
    }

    /**
     * Moves the item at the tapped position to index 0 so that it plays first, then copies every
     * entry into a fresh MyData. Initial items are never marked as ads, because both branches set
     * "false". They still advance isShowAd.
     */
    private void getIntentData(String json, String position) {
        Gson gson = new Gson();
        ArrayList<MyData> mdata = gson.fromJson(json, new TypeToken<ArrayList<MyData>>() {}.getType());
        // This is a swap, not a move: tapping 3 in [A,B,C,D] gives [D,B,C,A]. A non-numeric
        // position throws NumberFormatException, and an empty list or out-of-range position throws
        // IndexOutOfBoundsException.
        Collections.swap(mdata,0, Integer.parseInt(position));
        for (MyData d : mdata) {
            MyData model = new MyData();
            model.setVideoLikes(d.getVideoLikes());
            model.setVideoViews(d.getVideoViews());
            model.setVideoVotes(d.getVideoVotes());
            model.setVideoLiked(d.getVideoLiked());
            model.setVideoVoted(d.getVideoVoted());
            model.setVideoUrl(d.getVideoUrl());
            model.setVideoId(d.getVideoId());
            model.setUserName(d.getUserName());
            model.setVideoUserId(d.getVideoUserId());
            model.setUserImage(d.getUserImage());
            model.setVideoImage(d.getVideoImage());
            model.setVideoTitle(d.getVideoTitle());
            model.setV_Id(d.getV_Id());
            model.setDescription(d.getDescription());
            model.setUserIDToShare(d.getUserIDToShare());
            model.setContestId(d.getContestId());
            model.setCommentCount(d.getCommentCount());
            model.setScreenName(d.getScreenName());

            if (isShowAd==15){
                model.setIsAds("false");
                isShowAd = 1;
            } else {
                model.setIsAds("false");
            }

            mediaObjectList.add(model);
            // Initial ids are recorded too, so the first load-more already sends them.
            jsonArray2.put(d.getVideoId());
            isShowAd++;
            // Runs inside the loop, so the progress GIF is hidden once the first item is copied.
            progressBar.setVisibility(View.GONE);

        }

        // The recycler gets the list for playback and the adapter for display; loadmoreData later
        // grows mediaObjectList and notifies mAdapter.
        mRecyclerView.setMediaObjects(mediaObjectList);
        mAdapter = new SearchMediaRecyclerAdapter(mediaObjectList, context, this, initGlide());
        mRecyclerView.setAdapter(mAdapter);

    }

    /**
     * Dismisses the shared dialog, releases its player and clears the static list reference, so
     * the closed dialog's views and their context are not kept.
     */
    public void pause() {
        if (dialog!=null) {
            dialog.dismiss();
        }
        if(mRecyclerView!=null){
            mRecyclerView.releasePlayer();
            mRecyclerView=null;
        }

    }

}
