/*
 * Shows a full-screen, vertically paged feed of videos, one per page, played through
 * ExoPlayerRecyclerView with a MediaRecyclerAdapter. onCreate reads the signed-in user id, the
 * chosen position and a JSON list of videos from the intent. getIntentData turns that list into
 * mediaObjectList with the chosen video first and binds the adapter, and onStart then starts
 * playback. When allItem is called, it may fetch more videos over Volley, sending every video id
 * already in the feed, and append them to the same list. The counter isShowAd and the id array
 * jsonArray2 are shared by the intent load and both network loaders, so ad slots and the sent id
 * list carry on across batches.
 */
package app.zaltevel.com.videoPlayerFile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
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
import app.zaltevel.com.VideoStation;
import app.zaltevel.com.remote.AdsDialog;
import app.zaltevel.com.remote.LoginDialog;
import app.zaltevel.com.remote.MySharedPref;
import app.zaltevel.com.remote.ReportCustomDialog;
import app.zaltevel.com.remote.StaticsBase;
import app.zaltevel.com.remote.dataLoader;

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

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

public class exoAllVideoScreen extends AppCompatActivity implements getLastItem {
    RequestQueue requestQueue;
    public static ExoPlayerRecyclerView mRecyclerView;
    String userid,url,screen,videoid,pos;
    /**
     * Backing list of both the recycler view and the adapter; every loader appends here, so
     * positions in it are the adapter positions.
     */
    private ArrayList<MyData> mediaObjectList= new ArrayList<>();
    /**
     * Staging list for one load-more batch; it is emptied after each batch is merged, so its size
     * gives the size of the latest batch when notifying the adapter.
     */
    private ArrayList<MyData> loadmorelist = new ArrayList<>();
    private MediaRecyclerAdapter mAdapter;
    ImageView exoplayer_close_button;
    private boolean firstTime = true;
    GifImageView progressBar;
    /**
     * Set to the list size each time allItem runs; it is only logged.
     */
    int loadmorecount=0;
    /**
     * Counts items across all loads to place ad slots. Starting from 0, the item at index 15 is
     * the first flagged as an ad; the counter then resets to 1 and is incremented to 2, so the
     * next ad falls 14 items later, at index 29.
     */
    int isShowAd=0;
    SearchView full_video_search;
    Context context;
    profileVideoPlay profileVideoPlay;
    /**
     * Ids of every video added to the feed, in order; each request sends it as the loadmore
     * parameter.
     */
    JSONArray jsonArray2=new JSONArray();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fullscreen here and keep-screen-on below let videos play without the status bar and
        // without the screen dimming.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_exo_all_video_screen);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        MySharedPref mySharedPref = new MySharedPref(this);
        // An empty id means no signed-in user; the search handler shows the login dialog in that
        // case.
        userid = mySharedPref.getData("ids");
        progressBar = findViewById(R.id.exoplare_progress);
        exoplayer_close_button = findViewById(R.id.exoplayer_close_button);
        full_video_search = findViewById(R.id.full_video_search);

        profileVideoPlay=new profileVideoPlay();

        findViewById(R.id.videosearch_layout).setVisibility(View.VISIBLE);
        // Preloads a rewarded ad at start; the network loaders preload again when the ad counter
        // reaches 10.
        AdsDialog.loadRewardedAd(this);
        Intent intent=getIntent();
        videoid=intent.getStringExtra("videoid");
        screen=getIntent().getStringExtra("screen");
        // pos must be a decimal index into the videodata list, since getIntentData parses it and
        // swaps with it.
        pos=getIntent().getStringExtra("pos");



        // initView must run before getIntentData, which sets the adapter on the recycler view that
        // initView looks up and configures.
        initView();
        getIntentData();

        allClicks();
    }

    private void allClicks() {
        exoplayer_close_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Playback is stopped before leaving; an IOException from playVideo is rethrown
                // unchecked, so it ends the activity with a crash rather than closing it.
                if (mRecyclerView != null) {
                    try {
                        mRecyclerView.playVideo(false);
                    } catch (IOException e) {
                        throw new RuntimeException(e);
                    }
                }
                onBackPressed();
            }
        });

        full_video_search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Search needs a signed-in user; with an empty id the login dialog is shown and
                // the query is dropped.
                if(userid.isEmpty()) {
                    LoginDialog.showDialog(exoAllVideoScreen.this);
                }else {
                    // The query is handed to VideoStation as key with screen set to exoplayer, and
                    // this feed finishes so it does not stay under the results.
                    Intent intent = new Intent(exoAllVideoScreen.this, VideoStation.class);
                    intent.putExtra("screen", "exoplayer");
                    intent.putExtra("key", query);
                    startActivity(intent);
                    finish();
                }
                // Returning true tells SearchView the submit was handled, so it does not run its
                // default search action.
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {

                // Returning false leaves typing to the SearchView's default handling; nothing
                // happens here until submit.
                return false;
            }
        });
    }

    private void initView() {
        mRecyclerView = findViewById(R.id.exoPlayerRecyclerView);

        LinearLayoutManager llm = new LinearLayoutManager(this,RecyclerView.VERTICAL,false);
        // PagerSnapHelper makes each fling settle on a single item, so the vertical list pages one
        // video at a time.
        SnapHelper snapHelper = new PagerSnapHelper();

        mRecyclerView.setLayoutManager(llm);
        snapHelper.attachToRecyclerView(mRecyclerView);

        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.smoothScrollBy(0,1);
    }

    /**
     * Glide request manager tied to this activity's lifecycle, with empty default options; each
     * new adapter gets one for loading images.
     */
    private RequestManager initGlide(){
        RequestOptions options = new RequestOptions();

        return Glide.with(this).setDefaultRequestOptions(options);
    }
    /**
     * Posts to the address in url and, on success, rebuilds the feed: each returned object becomes
     * a MyData appended to mediaObjectList, and a new adapter replaces the current one.
     */
    public  void prepareVideoList(){
        Log.e("allssols",url+screen);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("allvideols", response);

                try {
                    // The response must be a JSON array of video objects; a missing key in any
                    // object throws JSONException, which ends the loop and keeps the items parsed
                    // before it.
                    JSONArray array = new JSONArray(response);
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject jsonObject = array.getJSONObject(i);

                        String id = jsonObject.getString("id");
                        String title = jsonObject.getString("title");
                        String views = jsonObject.getString("views");
                        String likes = jsonObject.getString("likes");
                        String liked = jsonObject.getString("liked");
                        String votes = jsonObject.getString("votes");
                        String voted = jsonObject.getString("voted");
                        String name = jsonObject.getString("user_name");
                        String video = jsonObject.getString("video");
                        String video_thumb = jsonObject.getString("video_thumb");
                        String user_image = jsonObject.getString("image");
                        String postUserId = jsonObject.getString("user_id");
                        // This local shadows the userid field; it is stored as the share id, while
                        // getParams still sends the signed-in user's id from the field.
                        String userid=jsonObject.getString("userid");
                        String v_id=jsonObject.getString("vid");
                        String contesID=jsonObject.getString("contest_id");
                        String description=jsonObject.getString("description");

                        Log.e("foductsidd",votes);





                        MyData myData = new MyData();
                        myData.setVideoLikes(likes);
                        myData.setVideoViews(views);
                        myData.setVideoVotes(votes);
                        myData.setVideoLiked(liked);
                        myData.setVideoVoted(voted);
                        myData.setVideoUrl(video);
                        myData.setVideoId(id);
                        myData.setUserName(name);
                        myData.setVideoUserId(postUserId);
                        myData.setUserImage(user_image);
                        myData.setVideoImage(video_thumb);
                        myData.setVideoTitle(title);
                        myData.setV_Id(v_id);
                        myData.setDescription(description);
                        myData.setUserIDToShare(userid);
                        myData.setContestId(contesID);

                        // Preloading at a count of 10 happens five items before the count reaches
                        // the ad slot at 15.
                        if(isShowAd==10){
                            AdsDialog.loadRewardedAd(exoAllVideoScreen.this);
                        }
                        // every 15th item is flagged as an ad slot
                        if(isShowAd==15){
                            myData.setIsAds("true");
                            isShowAd=1;
                        }else{
                            myData.setIsAds("false");
                        }


                        mediaObjectList.add(myData);
                        // Recording the id here puts it in the loadmore list of the next request.
                        jsonArray2.put(id);
                        isShowAd++;


                        // Hidden inside the loop, so an empty array leaves the progress indicator
                        // showing.
                        progressBar.setVisibility(View.GONE);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // The view and the new adapter are given the same list object, so later appends to
                // it are seen by both.
                mRecyclerView.setMediaObjects(mediaObjectList);
                mAdapter = new MediaRecyclerAdapter(mediaObjectList, exoAllVideoScreen.this,exoAllVideoScreen.this,initGlide());
                mRecyclerView.setAdapter(mAdapter);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dataLoader.delayTime(progressBar,5000);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                // The content type is set both as a header and through getBodyContentType; Volley
                // encodes getParams as the form body.
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                headers.put("x-api-key", "YOUR_API_KEY");
                headers.put("Authorization", "Basic YOUR_BASIC_AUTH");
                return headers;
            }

            @Override
            public Map<String, String> getParams() {
                // Volley calls this when it builds the body, so loadmore holds the ids present at
                // send time, not at construction.
                HashMap<String, String> params = new HashMap<>();
                Log.e("towerwwn", "kk" + jsonArray2 + "jfjjf" + userid);
                params.put("videoid", videoid);
                params.put("user_id", userid);
                params.put("type", screen);
                params.put("loadmore",jsonArray2.toString());
                return params;
            }

            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded";
            }
        };
        // A 60000 ms timeout with Volley's default retry count and backoff multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The queue is created on first use and then reused by both loaders.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
            requestQueue.add(stringRequest);

        }else {
            requestQueue.add(stringRequest);

        }
    }

    @Override
    public void allItem(String item) {
        loadmorecount = mediaObjectList.size();
        if (screen.isEmpty()) {
            loadmoreData(item);
        }
        Log.e("loadmorefullvideo", item + loadmorecount);
    }

    @Override
    public void allReport(String alldata) {
        // Opens the report dialog for a video with the data string passed in and the signed-in
        // user id.
        ReportCustomDialog.ReportDialog(this, alldata,userid,"Video",StaticsBase.getStatics().reportUrl);

    }

    /**
     * Fetches the next batch from the category endpoint with a fixed videoid of 1 and the ids
     * already shown, and appends it to the existing adapter instead of replacing it.
     */
    private void loadmoreData(String item) {
        // Assigns the shared url field, which prepareVideoList also reads.
        url= StaticsBase.getStatics().baseUrl + StaticsBase.getStatics().videobycategorybyidUrl;

        Log.e("allssodddls",url);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("allviddddeols", response);

                try {
                    JSONArray array = new JSONArray(response);
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject jsonObject = array.getJSONObject(i);

                        String id = jsonObject.getString("id");
                        String title = jsonObject.getString("title");
                        String views = jsonObject.getString("views");
                        String likes = jsonObject.getString("likes");
                        String liked = jsonObject.getString("liked");
                        String votes = jsonObject.getString("votes");
                        String voted = jsonObject.getString("voted");
                        String name = jsonObject.getString("user_name");
                        String video = jsonObject.getString("video");
                        String video_thumb = jsonObject.getString("video_thumb");
                        String user_image = jsonObject.getString("image");
                        String postUserId = jsonObject.getString("user_id");
                        String v_id=jsonObject.getString("vid");
                        String contesID=jsonObject.getString("contest_id");
                        String description=jsonObject.getString("description");
                        String userid=jsonObject.getString("userid");



                        MyData myData = new MyData();
                        myData.setVideoLikes(likes);
                        myData.setVideoViews(views);
                        myData.setVideoVotes(votes);
                        myData.setVideoLiked(liked);
                        myData.setVideoVoted(voted);
                        myData.setVideoUrl(video);
                        myData.setVideoId(id);
                        myData.setUserName(name);
                        myData.setVideoUserId(postUserId);
                        myData.setUserImage(user_image);
                        myData.setVideoImage(video_thumb);
                        myData.setVideoTitle(title);
                        myData.setV_Id(v_id);
                        myData.setDescription(description);
                        myData.setContestId(contesID);
                        myData.setUserIDToShare(userid);
                        if(isShowAd==10){
                            AdsDialog.loadRewardedAd(exoAllVideoScreen.this);
                        }
                        if(isShowAd==15){
                            myData.setIsAds("true");
                            isShowAd=1;

                        }else{
                            myData.setIsAds("false");
                        }


                        // Items go to loadmorelist first, so the batch size is known for the
                        // insert notification.
                        loadmorelist.add(myData);
                        jsonArray2.put(id);
                        isShowAd++;
                        Log.e("foductidd",id);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Example: with 20 items shown and 5 returned, the list grows to 25 and the insert
                // range starts at 25 - 5 = 20 with a count of 5. mAdapter must already exist,
                // which holds once getIntentData has run.
                mediaObjectList.addAll(loadmorelist);
                mAdapter.notifyItemRangeInserted(mediaObjectList.size() - loadmorelist.size(), loadmorelist.size());
                // Cleared only after notifying, since the range uses its size; left in place, its
                // items would be added and counted again with the next batch.
                loadmorelist.clear();

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // On failure the indicator is hidden and nothing is appended.
                progressBar.setVisibility(View.GONE);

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
                Log.e("tonss", "kk" + jsonArray2);
                params.put("videoid", "1");
                params.put("user_id", userid);
                params.put("type", screen);
                params.put("loadmore",jsonArray2.toString());
                return params;
            }

            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded";
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
            requestQueue.add(stringRequest);

        }else {
            requestQueue.add(stringRequest);


        }
    }

    /**
     * Builds the first feed from the videodata extra, a JSON array of MyData parsed with Gson,
     * without a network request. Each entry is copied field by field into a new MyData, including
     * the thumb image and screen name that the network loaders do not set, and gets its ad flag
     * from the shared counter.
     */
    private void getIntentData() {

        String allvideodata = getIntent().getStringExtra("videodata");

        ArrayList<MyData> Dataitem = new Gson().fromJson(allvideodata ,
                new TypeToken<ArrayList<MyData>>() {}.getType());
        Log.i("CarDddata","fhaf"+pos);

        // the selected video is moved to the top of the list
        Collections.swap(Dataitem, 0, Integer.parseInt(pos));
        for (MyData e:
                Dataitem) {

            Log.i("CarData",e.getVideoImage()+"-");

            MyData myData = new MyData();
            myData.setVideoLikes(e.getVideoLikes());
            myData.setVideoViews(e.getVideoViews());
            myData.setVideoVotes(e.getVideoVotes());
            myData.setVideoLiked(e.getVideoLiked());
            myData.setVideoVoted(e.getVideoVoted());
            myData.setVideoUrl(e.getVideoUrl());
            myData.setVideoId(e.getVideoId());
            myData.setUserName(e.getUserName());
            myData.setVideoUserId(e.getVideoUserId());
            myData.setUserImage(e.getUserImage());
            myData.setVideoImage(e.getVideoImage());
            myData.setVideoTitle(e.getVideoTitle());
            myData.setV_Id(e.getV_Id());
            myData.setDescription(e.getDescription());
            myData.setUserIDToShare(e.getUserIDToShare());
            myData.setContestId(e.getContestId());
            myData.setThumbImage(e.getThumbImage());
            myData.setScreenName(e.getScreenName());
            // The intent list starts the shared counter, so network batches continue the ad
            // spacing from where this list stops.
            if(isShowAd==15){
                myData.setIsAds("true");
                isShowAd=1;

            }else{
                myData.setIsAds("false");
            }

            mediaObjectList.add(myData);
            // Seeding jsonArray2 with the passed ids puts them in the loadmore list of the first
            // load-more request.
            jsonArray2.put(myData.getVideoId());
            isShowAd++;

            progressBar.setVisibility(View.GONE);

        }

        mRecyclerView.setMediaObjects(mediaObjectList);
        mAdapter = new MediaRecyclerAdapter( mediaObjectList, this,this,initGlide());
        mRecyclerView.setAdapter(mAdapter);

    }
    @Override
    public void onBackPressed() {
        if(mRecyclerView != null) {
            mRecyclerView.videoPlayer.setPlayWhenReady(false);
        }
        super.onBackPressed();
        finish();
    }
    @Override
    protected void onPause() {
        // Pauses only when playing; a paused or idle player is left alone, and onResume does not
        // restart it.
        if (mRecyclerView != null && mRecyclerView.videoPlayer.isPlaying()) {
            mRecyclerView.videoPlayer.setPlayWhenReady(false);
        }
        super.onPause();
    }
    @Override
    protected void onResume() {
        super.onResume();
    }
    @Override
    protected void onStart() {
        // onDestroy clears the static view, and a feed opened on top of this one takes it over;
        // this feed takes it back whenever it comes to the front.
        mRecyclerView = findViewById(R.id.exoPlayerRecyclerView);

        initGlide();
        if(firstTime){
            // Posting defers playVideo until after onStart returns. getIntentData in onCreate
            // has filled the list and set the adapter, so playback starts on a populated list.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {


                    try {
                        mRecyclerView.playVideo(true);
                    } catch (IOException e) {
                        throw new RuntimeException(e);
                    }


                }
            });

            firstTime = true;
        }
        super.onStart();
    }
    @Override
    protected void onDestroy() {
        if (mRecyclerView != null) {
            mRecyclerView.releasePlayer();
            // The player field and the static view reference are cleared after release so the
            // destroyed activity is not kept alive.
            mRecyclerView.videoPlayer = null;
            mRecyclerView = null;
        }
        super.onDestroy();
    }
}
