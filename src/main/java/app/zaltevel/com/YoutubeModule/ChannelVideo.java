/*
 * Shows a horizontal category strip and a paged vertical video list, both filled from JSON arrays
 * fetched with Volley. onCreateView reads the "category", "videourl" and "screen" arguments and
 * loads the first page for category "1". After that it attaches a scroll listener that requests
 * further pages, and onResume rebuilds the category strip on every resume. Tapping a category,
 * through onItemClickListener, replaces the list with that category's first page. The three
 * loaders share the video list, the lazily created request queue and the generation counter
 * videoListLoad, and onDestroy cancels every queued request and drops the queue.
 */
package app.zaltevel.com.YoutubeModule;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.zaltevel.com.AllInterfaceFile.onItemClickListener;
import app.zaltevel.com.AllModelFile.MyData;
import app.zaltevel.com.R;
import app.zaltevel.com.RecyclerAdapter.Video_stationCategoryAdapter;
import app.zaltevel.com.remote.AdsDialog;
import app.zaltevel.com.remote.MySharedPref;
import app.zaltevel.com.remote.StaticsBase;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChannelVideo extends Fragment implements onItemClickListener {

    View view;
    RecyclerView channel_category,channel_allvideo;
    RequestQueue requestQueue;
    private ArrayList<MyData> categori_list,channel_video_list,suggest_video_list;
    String category,videourl,screen;
    Video_stationCategoryAdapter categoryAdapter;
    /**
     * Id of the selected category. It starts as "1", the same id getCategory gives its "All"
     * entry, so the first load and the "All" chip request the same list. Later pages from
     * loadmoreData also use it.
     */
    private String cateids = "1";
    /**
     * Read from the "ids" preference in onCreateView and appended as a path segment of every video
     * URL.
     */
    private String videoId = "",userId;
    RelativeLayout channel_dialog_layout;
    YoutListAdaoter adapter;
    private ProgressBar progress_bar;
    static boolean isPlay=false,isVideoLayout=false;
    SimpleExoPlayerView preview_video_exoplayer;
    static SimpleExoPlayer videoPlayer;
    ImageView play_icon,ch_rotate_screen;
    boolean isLandcapep=true;
    LinearLayout video_comments;
    RecyclerView channel_suggest_video;
    private int loadmore = 0;
    /**
     * Set when the scroll listener starts a page request and cleared in both callbacks of
     * loadmoreData. While it is true, further bottom hits are ignored, so scrolling keeps at most
     * one page request pending.
     */
    private boolean isLoadingMore = false;
    /**
     * Generation counter bumped by each first-page load. loadmoreData captures it when sending, so
     * a page that answers after the category changed is dropped.
     */
    private int videoListLoad = 0;
    private NestedScrollView allvideo_nestedScrollView;
    AdView ad_view;

    public ChannelVideo() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.activity_channel_video, container, false);
        categori_list = new ArrayList<>();
        channel_video_list = new ArrayList<>();
        // getArguments() returns null when no Bundle was set, and this call would then throw.
        // screen is later compared with equals for every parsed item, so it must be present.
        category = getArguments().getString("category");
        videourl = getArguments().getString("videourl");
        screen = getArguments().getString("screen");
        MySharedPref mySharedPref = new MySharedPref(getActivity());
        userId = mySharedPref.getData("ids");
        // These are the same two preference values the adapter writes before opening the player.
        mySharedPref.saveData("isLandscape","true");
        mySharedPref.saveData("videolength","0");
        // allIds must run before any view field is used, because getChannelVoideo just below reads
        // channel_allvideo and progress_bar.
        allIds(view);
        channel_allvideo.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        channel_allvideo.setLayoutManager(linearLayoutManager);

        ad_view=(AdView)view.findViewById(R.id.ad_view);
        AdsDialog.getAdsDialog().ads(getContext(),ad_view);
        // Loads the first page with the default cateids "1", before any category has been tapped.
        getChannelVoideo(cateids);
        // The load-more listener is attached 200 ms later on a separate thread. If the scroll view
        // was not found, setLoadMoreListener attaches nothing.
        Thread thread=new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(200);
                    setLoadMoreListener();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
        thread.start();

        return  view;
    }

    private void setLoadMoreListener() {
       // allIds leaves this null if the layout has no allvideo_nestedScrollView, and then no
       // paging happens.
       if (allvideo_nestedScrollView!=null){
           allvideo_nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
               @Override
               public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                   // Reached the bottom: load the next page from the current list size
                   if (!isLoadingMore && scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {
                       isLoadingMore = true;
                       progress_bar.setVisibility(View.VISIBLE);
                       // The offset is the number of items already held. With 20 items the request
                       // ends in "/20", and the response is appended after them.
                       loadmoreData(String.valueOf(channel_video_list.size()));
                   }
               }
           });

       }
    }

    /**
     * Rebuilds the category chips. It clears the list, adds a local "All" entry, then appends one
     * entry per element of the fetched JSON array (name, id, image) and attaches a fresh adapter
     * with this fragment as click listener.
     */
    private void getCategory() {
        categori_list.clear();
        channel_category.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(),LinearLayoutManager.HORIZONTAL,false);
        channel_category.setLayoutManager(linearLayoutManager);

        // The "All" entry is never fetched. Its id "1" matches the default cateids, so tapping it
        // reloads the same list shown at start.
        MyData myData = new MyData();
        myData.setCategoryTitle("All");
        myData.setUserId("1");
        myData.setUserCoverImage("");
        categori_list.add(myData);
        // The category argument is appended directly to the base URL, and the response must be a
        // bare JSON array.
        String url = StaticsBase.getStatics().baseUrl+category;
        Log.e("profileme","meclicked"+url);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("favoriteproduct",response);
              try {
                  JSONArray jsonArray = new JSONArray(response);
                  for (int i=0;i<jsonArray.length();i++){
                      JSONObject jsonObject = jsonArray.getJSONObject(i);
                      String name = jsonObject.getString("name");
                      String id = jsonObject.getString("id");
                      String image = jsonObject.getString("image");
                      MyData myData = new MyData();
                      myData.setCategoryTitle(name);
                      myData.setUserId(id);
                      myData.setUserCoverImage(image);
                      categori_list.add(myData);
                  }
              }catch (JSONException ex){
                  ex.printStackTrace();
                  Log.e("sajkfna",""+ex.getMessage());
              }
                // Passing this as listener routes chip taps to onItemCLickListener.
                categoryAdapter = new Video_stationCategoryAdapter(getActivity(),categori_list,ChannelVideo.this);
                channel_category.setAdapter(categoryAdapter);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed request only logs, and no new adapter is attached.
                Log.e("sajkfna",""+error.getMessage());
            }
        }){
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                headers.put("x-api-key", "YOUR_API_KEY");
                headers.put("Authorization","Basic YOUR_BASIC_AUTH");
                return  headers;
            }

            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded";
            }
        };  stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000,1,1.0f));
        // The request above gets a 60000 ms timeout, one retry and backoff multiplier 1.0. The
        // queue is created on first use and shared by all loaders, which lets onDestroy cancel
        // everything at once.
        if (requestQueue == null){
            requestQueue = Volley.newRequestQueue(getActivity());
            requestQueue.add(stringRequest);
        }else {
            requestQueue.add(stringRequest);
        }
    }

    /**
     * Loads the first page of a category. It clears the list, bumps videoListLoad, requests base +
     * videourl + catids + "/" + userId, and on success parses each element into a MyData and binds
     * a new adapter scrolled to the top.
     */
    private void getChannelVoideo(String catids) {
        channel_allvideo.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        channel_allvideo.setLayoutManager(linearLayoutManager);
        // The list is cleared now, before the response arrives. Bumping videoListLoad next makes
        // any page still pending for the old list be ignored.
        channel_video_list.clear();
        videoListLoad++;

        // With videourl "v/", catids "3" and userId "42", the path after the base is "v/3/42".
        String url = StaticsBase.getStatics().baseUrl+videourl+catids+"/"+userId;
        Log.e("favoriproduct",url+screen);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("favoritevideokgf",response);
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    for (int i=0;i<jsonArray.length();i++){

                        JSONObject jsonObject =jsonArray.getJSONObject(i);
                        String vid_id = jsonObject.getString("id");
                        String vid_title = jsonObject.getString("title");
                        String vid_views = jsonObject.getString("views");
                        String vid_like = jsonObject.getString("likes");
                        String vid_vote =jsonObject.getString("votes");
                        String vid_liked = jsonObject.getString("liked");
                        String vid_voted = jsonObject.getString("voted");
                        String vid_userName = jsonObject.getString("user_name");
                        String vid_url = jsonObject.getString("video");
                        String vid_thumb = jsonObject.getString("video_thumb");
                        String vid_image = jsonObject.getString("image");
                        String vid_videoUserId = jsonObject.getString("user_id");
                        String vid_userToShare = jsonObject.getString("userid");
                        String vid_contestid = jsonObject.getString("contest_id");
                        String vid_follow = jsonObject.getString("follow");
                        String vid_followcount = jsonObject.getString("follow_count");
                        String vid_udate = jsonObject.getString("date");
                        String vid_descriptoin = jsonObject.getString("description");

                        MyData video_data = new MyData();
                        video_data.setVideoLikes(jsonObject.getString("likes"));
                        video_data.setVideoVotes(jsonObject.getString("votes"));
                        video_data.setVideoLiked(vid_liked);
                        video_data.setVideoVoted(vid_voted);
                        video_data.setVideoUserId(vid_videoUserId);
                        video_data.setVideoUrl(vid_url);
                        video_data.setCatId(catids);
                        video_data.setUserImage(vid_image);
                        video_data.setVideoTitle(vid_title);
                        video_data.setUserName(vid_userName);
                        video_data.setVideoId(vid_id);
                        video_data.setIsAds("false");
                        video_data.setContestId(vid_contestid);
                        video_data.setV_Id(jsonObject.getString("vid"));
                        video_data.setDescription(vid_descriptoin);
                        video_data.setFollow(vid_follow);
                        video_data.setFollowCount(vid_followcount);
                        video_data.setUserIDToShare(vid_userToShare);
                        video_data.setuDate(vid_udate);
                        String view ="";
                        // On the "channel" screen the views count is kept. Any other screen stores
                        // the marker "prime_channel" in the views field, and the adapter hides the
                        // views text for those items.
                        if(screen.equals("channel")){
                            view=jsonObject.getString("views");
                            video_data.setVideoViews(view);
                        }else {
                            view="prime_channel";
                            video_data.setVideoViews(view);
                        }
                        video_data.setVideoImage(vid_thumb);
                        video_data.setScreenName(screen);
                        // The bar is hidden per item here and also after the parse and in the
                        // error listener.
                        progress_bar.setVisibility(View.GONE);
                        channel_video_list.add(video_data);
                        Log.e("fodlikesuct",vid_image);
                    }

                }catch (JSONException ex){
                    ex.printStackTrace();
                }
                progress_bar.setVisibility(View.GONE);
                // The new adapter wraps the same list object that loadmoreData later appends to.
                adapter = new YoutListAdaoter(getContext(),channel_video_list);
                channel_allvideo.setAdapter(adapter);
                channel_allvideo.smoothScrollToPosition(0);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("sajkfnssa",""+error.getMessage());
                // On failure the bar is hidden and the list stays empty, because it was cleared
                // before the request.
                progress_bar.setVisibility(View.GONE);
            }
        }){
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                headers.put("x-api-key", "YOUR_API_KEY");
                headers.put("Authorization","Basic YOUR_BASIC_AUTH");
                return  headers;
            }

            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded";
            }
        };  stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000,1,1.0f));
        if (requestQueue == null){
            requestQueue = Volley.newRequestQueue(getActivity());
            requestQueue.add(stringRequest);
        }else {
            requestQueue.add(stringRequest);
        }
    }

    /**
     * Resolves every view once from the inflated layout, and each field is null if its id is
     * absent there.
     */
    private void allIds(View view) {
        channel_category = (RecyclerView)view.findViewById(R.id.channel_category);
        channel_allvideo = (RecyclerView)view.findViewById(R.id.channel_allvideo);
        channel_dialog_layout = (RelativeLayout)view.findViewById(R.id.channel_dialog_layout);
        progress_bar= (ProgressBar)view.findViewById(R.id.progress_bar);
        preview_video_exoplayer = (SimpleExoPlayerView)view.findViewById(R.id.preview_video_exoplayer);
        ch_rotate_screen = (ImageView)view.findViewById(R.id.ch_rotate_screen);
        video_comments = (LinearLayout)view.findViewById(R.id.video_comments);
        channel_suggest_video = (RecyclerView)view.findViewById(R.id.channel_suggest_video);
        allvideo_nestedScrollView = (NestedScrollView)view.findViewById(R.id.allvideo_nestedScrollView);

    }

    @Override
    public void onItemCLickListener(String catids, String category, View view) {
        Log.e("ijij",catids);
        cateids = catids;
        progress_bar.setVisibility(View.VISIBLE);
        getChannelVoideo(cateids);
    }

    /**
     * Fetches one further page, using the first-page URL plus "/" + load as offset, and appends
     * the parsed items to the current list.
     */
    private void loadmoreData(String load) {

        String url = StaticsBase.getStatics().baseUrl + videourl + cateids + "/" + userId + "/" + load;
        // Captures the generation so that the response can detect whether a first-page load
        // happened in between.
        final int listLoad = videoListLoad;
        Log.e("favoriproduct", url);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("favoritevideokgf", response);
                // Cleared before the staleness check, so a dropped stale page still re-enables
                // scrolling loads.
                isLoadingMore = false;
                // For example, when a chip tap raises videoListLoad from 1 to 2 while this request
                // holds 1, the response is ignored.
                if (listLoad != videoListLoad) {
                    return;
                }
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        String vid_id = jsonObject.getString("id");
                        String vid_title = jsonObject.getString("title");
                        String vid_views = jsonObject.getString("views");
                        String vid_like = jsonObject.getString("likes");
                        String vid_vote = jsonObject.getString("votes");
                        String vid_liked = jsonObject.getString("liked");
                        String vid_voted = jsonObject.getString("voted");
                        String vid_userName = jsonObject.getString("user_name");
                        String vid_url = jsonObject.getString("video");
                        String vid_thumb = jsonObject.getString("video_thumb");
                        String vid_image = jsonObject.getString("image");
                        String vid_videoUserId = jsonObject.getString("user_id");
                        String vid_userToShare = jsonObject.getString("userid");
                        String vid_contestid = jsonObject.getString("contest_id");
                        String vid_follow = jsonObject.getString("follow");
                        String vid_followcount = jsonObject.getString("follow_count");
                        String vid_udate = jsonObject.getString("date");

                        MyData video_data = new MyData();
                        video_data.setVideoLikes(jsonObject.getString("likes"));
                        video_data.setVideoViews(jsonObject.getString("views"));
                        video_data.setVideoVotes(jsonObject.getString("votes"));
                        video_data.setVideoLiked(vid_liked);
                        video_data.setVideoVoted(vid_voted);
                        video_data.setVideoUserId(vid_videoUserId);
                        video_data.setuDate(vid_udate);
                        video_data.setVideoUrl(vid_url);
                        // The category comes from the current cateids field, not from a parameter.
                        video_data.setCatId(cateids);
                        video_data.setUserImage(vid_image);
                        video_data.setVideoTitle(vid_title);
                        video_data.setUserName(vid_userName);
                        video_data.setVideoId(vid_id);
                        video_data.setIsAds("false");
                        video_data.setContestId(vid_contestid);
                        video_data.setV_Id(jsonObject.getString("vid"));
                        video_data.setFollow(vid_follow);
                        video_data.setFollowCount(vid_followcount);
                        video_data.setUserIDToShare(vid_userToShare);
                        String view ="";
                        if(screen.equals("channel")){
                            view=jsonObject.getString("views");
                            video_data.setVideoViews(view);
                        }else {
                            view="prime_channel";
                            video_data.setVideoViews(view);
                        }
                        video_data.setVideoImage(vid_thumb);
                        video_data.setScreenName(screen);
                        progress_bar.setVisibility(View.GONE);
                        channel_video_list.add(video_data);
                        Log.e("fodlikesuct", vid_image);
                    }

                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
                progress_bar.setVisibility(View.GONE);
                // The whole list is rebound, and unlike the first page the view is not scrolled
                // back to the top.
                adapter = new YoutListAdaoter(getContext(), channel_video_list);
                channel_allvideo.setAdapter(adapter);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("sajkfnssa", "" + error.getMessage());
                // Resetting the flag on failure lets the next bottom hit retry the same offset.
                isLoadingMore = false;
                progress_bar.setVisibility(View.GONE);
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
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getActivity());
            requestQueue.add(stringRequest);
        } else {
            requestQueue.add(stringRequest);
        }
    }



    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume. getCategory clears the list first, so repeated resumes do not
        // duplicate chips.
        getCategory();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The filter accepts every request, so all pending loads are cancelled and none of their
        // callbacks touch views after destruction. Setting the queue to null makes any later
        // request create a fresh queue.
        if (requestQueue != null) {
            requestQueue.cancelAll(new RequestQueue.RequestFilter() {
                @Override
                public boolean apply(Request<?> request) {
                    return true;
                }
            });
            requestQueue.stop();
            requestQueue = null;
        }
    }



}
