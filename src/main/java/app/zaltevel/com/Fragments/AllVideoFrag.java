/*
 * Shows a vertically swiped pager of videos and handles the actions its adapter triggers.
 * onCreateView takes the video list as JSON, from the constructor or saved state, plus the start
 * position from the launching intent. getIntentData turns that list into MyData items, moves the
 * chosen video to the front and binds a new videoAdapter to the pager. Two tabs switch between
 * that list and a contest feed fetched by a Volley POST, and loadmoreData appends further pages.
 * The adapter receives this fragment and calls back into it to upload a thumbnail, download or
 * share a file through DownloadManager, or share a short Firebase Dynamic Link. Several fields are
 * static, so a second instance that runs loadmoreData shares the list, the id arrays, the request
 * queue and the pager.
 */
package app.zaltevel.com.Fragments;

import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.zaltevel.com.AllInterfaceFile.FragmentLifecycle;
import app.zaltevel.com.AllInterfaceFile.RetroInterfsce;
import app.zaltevel.com.AllInterfaceFile.getLastItem;
import app.zaltevel.com.AllModelFile.MyData;
import app.zaltevel.com.R;
import app.zaltevel.com.RetrofitzFile.MyResponse;
import app.zaltevel.com.RetrofitzFile.RetrofitInstance;
import app.zaltevel.com.VideoFile.App;
import app.zaltevel.com.VideoFile.videoAdapter;
import app.zaltevel.com.remote.MySharedPref;
import app.zaltevel.com.remote.StaticsBase;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.danikula.videocache.CacheListener;
import com.danikula.videocache.HttpProxyCacheServer;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.ShortDynamicLink;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

import retrofit2.Call;
import retrofit2.Callback;

public class AllVideoFrag extends Fragment implements getLastItem, CacheListener, FragmentLifecycle {
    private static final String TAG = "sajisa";
    /**
     * Static list that getIntentData fills before handing it to a new adapter. onCreateView
     * replaces it, so it does not outlive the view that made it.
     */
    private static ArrayList<MyData> mediaObjectList = new ArrayList<MyData>();
    /**
     * Static, so the instance that loadmoreData runs on shares it; each new feed starts it afresh.
     * loadmoreData sends the whole array as "loadmore".
     */
    static JSONArray allVideoIs = new JSONArray();
    /**
     * Collects the id of every contest item ContestVideo parses. It is static and nothing shown
     * here clears it.
     */
    static JSONArray contestVideoIs = new JSONArray();
    ImageView exoplayer_close_button;
    SearchView full_video_search;
    MediaPlayer player;
    GifImageView progressBar;
    /**
     * One Volley queue shared by all instances. The first request made by ContestVideo or
     * loadmoreData creates it, using the context available at that moment.
     */
    static RequestQueue requestQueue;
    public static LinearLayoutManager layoutManager;
    /**
     * Static, so loadmoreData can notify the pager even when it runs on an instance other than the
     * one that inflated the view; it points at the pager from the latest onCreateView.
     */
    public static ViewPager2 viewpager;
    String url, userid, checkvalue;
    MySharedPref pref;
    videoAdapter mediaAdapter;
    private Handler handler;
    private boolean firstTime = true;

    private TextView contest_video, back_button, allvideo;
    /**
     * Goes into each item's type and, for the contest tab, into the request's "type" parameter; it
     * is "video" or "contest".
     */
    String isType = "video";
    /**
     * Sent as the "videoid" parameter of the contest request: "1" for the all-videos tab,
     * otherwise the isContest value of the last item loaded.
     */
    String contestid = "1";
    int loadmorecount = 0;
    HttpProxyCacheServer proxy;
    /**
     * Running item counter shared by getIntentData and ContestVideo; it wraps from 15 back to 1
     * and keeps counting across calls.
     */
    int isAdShow = 1;
    String[] checkarray = new String[4];
    /**
     * Holds the IsContest flag of the last item getIntentData read. It decides whether the
     * category tabs show and becomes contestid when the contest tab is chosen.
     */
    String isContest = "";
    private String YOUTUBE_VIDEO_ID = "uZnWUZW1hQo";
    private String BASE_URL = "https://www.youtube.com";
    private String mYoutubeLink = BASE_URL + "/watch?v=" + YOUTUBE_VIDEO_ID;
    public static Uri shortLink;
    private LinearLayout cate_layout;
    String videoid , videoListJson , screen , pos;

    /**
     * With this constructor, videoListJson can only come from saved state, and getIntentData needs
     * it to parse a list.
     */
    public AllVideoFrag(){}

    /**
     * videoListJson must hold a JSON array of MyData, which getIntentData parses when the view
     * is created.
     */
    public AllVideoFrag(String videoIds, String videoListJson, String screens, String pos) {
        this.videoid = videoIds;
        this.videoListJson = videoListJson;
        this.screen = screens;
        this.pos = pos;
    }

    /**
     * Running index of the last item in the pager. loadmoreData sets it to pos - 1 and each parsed
     * item adds one, so the insert range can be worked out at the end.
     */
    int lastnum;
    private RecyclerView.LayoutManager mLayoutManager;
    String[] vudeourl;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Hides the status bar and navigation bar while the video pager is on screen.
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        // Keeps the display on while this window is in front, so playback is not cut off by the
        // screen timeout.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        View view = inflater.inflate(R.layout.fragment_all_video, container, false);
        contest_video = view.findViewById(R.id.contest_video);
        back_button = view.findViewById(R.id.contest_video);
        allvideo = (TextView) view.findViewById(R.id.allvideo);
        cate_layout = view.findViewById(R.id.cate_layout);
        // These intent extras overwrite videoid, screen and pos passed to the constructor.
        // videoListJson is not read from the intent, so it must come through the constructor
        // or the saved state.
        if (videoListJson == null && savedInstanceState != null) {
            videoListJson = savedInstanceState.getString("carListAsString");
        }
        videoid = getActivity().getIntent().getStringExtra("videoid");
        screen = getActivity().getIntent().getStringExtra("screen");
        pos = getActivity().getIntent().getStringExtra("pos");
        pref = new MySharedPref(getContext());
        // The user id saved under "ids" goes into every feed request as "user_id".
        userid = pref.getData("ids");
        allvideo.setBackgroundResource(R.drawable.video_cate_backg);
        contest_video.setBackgroundColor(getResources().getColor(R.color.videobcatbackgcolor));
        // The pager and proxy must be set before getIntentData runs, because getIntentData
        // attaches its adapter to this pager.
        viewpager = view.findViewById(R.id.viewpager);
        proxy = App.getProxy(getContext());
        // Reset before getIntentData, which appends the id of every item it loads; loadmoreData
        // later sends this array so the server can leave those videos out.
        allVideoIs = new JSONArray();
        getIntentData();
        // Points the static field at a new, empty list after getIntentData has built the adapter.
        // ContestVideo clears and fills whatever list this field holds then.
        mediaObjectList = new ArrayList<>();
        initGlide();
        generateContentLink();
        // Both feed requests post to the same endpoint; the "type" and "loadmore" parameters tell
        // them apart.
        url = StaticsBase.getStatics().baseUrl + StaticsBase.getStatics().videobycategorybyidUrl;
        handler = new Handler();
        // Listeners go on last, after the first list is bound, so a tab tap always finds pref, url
        // and the pager set.
        allClicks();
        return view;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the list JSON across recreation under the key that onCreateView reads back when
        // the constructor gave none.
        outState.putString("carListAsString", videoListJson);
    }

    @Override
    public void onCacheAvailable(File file, String url, int percentsAvailable) {

    }

    public void cachingUrl(String videourl) {
        HttpProxyCacheServer proxy = App.getProxy(getContext());
        String proxyUrl = proxy.getProxyUrl(videourl);
    }

    /**
     * Rebuilds the pager from videoListJson with no network call. Gson parses the array, the
     * chosen entry is swapped to the front, each entry is copied into a new MyData tagged with
     * isType, and a fresh adapter replaces the old one.
     */
    private void getIntentData() {
        // Clearing first means a repeat call from the all-videos tab rebuilds the list instead of
        // doubling it.
        mediaObjectList.clear();
        Gson gson = new Gson();
        Type videoListType = new TypeToken<ArrayList<MyData>>() {
        }.getType();
        ArrayList<MyData> videoList = gson.fromJson(videoListJson, videoListType);
        // pos must hold a decimal index inside the list: parseInt throws on null or non-numeric
        // text, and swap throws when the index is out of range, or for index 0 on an empty list.
        int position = Integer.parseInt(pos);
        // The selected video is shown first
        Collections.swap(videoList, 0, position);
        for (int c = 0; c < videoList.size(); c++) {
            MyData video = videoList.get(c);
            // Overwritten on each pass, so after the loop it reflects the last video in the list.
            isContest = video.getIsContest();
            MyData data = new MyData();
            data.setVideoLikes(video.getVideoLikes());
            data.setVideoViews(video.getVideoViews());
            data.setVideoVotes(video.getVideoVotes());
            data.setVideoLiked(video.getVideoLiked());
            data.setVideoVoted(video.getVideoVoted());
            data.setVideoUrl(video.getVideoUrl());
            data.setVideoId(video.getVideoId());
            data.setUserName(video.getUserName());
            data.setVideoUserId(video.getVideoUserId());
            data.setUserImage(video.getUserImage());
            data.setVideoImage(video.getVideoImage());
            data.setVideoTitle(video.getVideoTitle());
            data.setV_Id(video.getV_Id());
            data.setCommentCount(video.getCommentCount());
            data.setDescription(video.getDescription());
            data.setUserIDToShare(video.getUserIDToShare());
            data.setContestId(video.getContestId());
            data.setScreenName(video.getScreenName());
            data.setIsContest(video.getIsContest());
            // Each item is tagged with the current tab type, "video" on first load.
            data.setType(isType);
            // Every item is marked "false" either way; the counter only moves from 1 up to 15 and
            // then starts again at 1.
            if (isAdShow == 15) {
                data.setIsAds("false");
                isAdShow = 1;
            }else {
                data.setIsAds("false");
            }
            isAdShow++;
            mediaObjectList.add(data);
            // Keeps the id so later load-more requests can send it back in "loadmore".
            allVideoIs.put(video.getVideoId());
        }
        // A new adapter is built on every call and replaces the one on the pager, so the pager
        // starts again from the first item.
        mediaAdapter = new videoAdapter(getContext(), mediaObjectList, initGlide(), this);
        viewpager.setAdapter(mediaAdapter);
        // When the last video's flag is "0", the row with the all-videos and contest tabs is
        // hidden, so neither tab can be chosen.
        if (isContest.equals("0")){
            cate_layout.setVisibility(View.GONE);
        }
    }

    private void allClicks() {
        // The all-videos tab swaps the highlight, resets type and contestid to their first values
        // and rebuilds from the JSON already held, without a request.
        allvideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                allvideo.setBackgroundResource(R.drawable.video_cate_backg);
                contest_video.setBackgroundColor(getResources().getColor(R.color.videobcatbackgcolor));
                isType = "video";
                contestid = "1";
                getIntentData();
            }
        });
        // The contest tab swaps the highlight and fetches the contest feed from the server,
        // sending the last loaded item's contest flag as contestid.
        contest_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                allvideo.setBackgroundColor(getResources().getColor(R.color.videobcatbackgcolor));
                contest_video.setBackgroundResource(R.drawable.video_cate_backg);
                isType = "contest";
                contestid = isContest;
                ContestVideo(isType);
            }
        });
    }

    /**
     * Returns a Glide RequestManager tied to this fragment's context with empty default options;
     * the adapter gets a new one each time it is rebuilt.
     */
    private RequestManager initGlide() {
        RequestOptions option = new RequestOptions();
        return Glide.with(getContext()).setDefaultRequestOptions(option);
    }

    /**
     * Loads the contest feed. It posts user id, contestid as "videoid", the category name as
     * "type" and "loadmore" "0". The reply must be a JSON array of video objects, which replaces
     * the pager's contents in a new adapter.
     */
    public void ContestVideo(String categoryName) {
        userid = pref.getData("ids");
        url = StaticsBase.getStatics().baseUrl + StaticsBase.getStatics().videobycategorybyidUrl;
        StringRequest request = new StringRequest(Request.Method.POST, url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The list is cleared only when a reply arrives, so the old videos stay visible
                // while the request is pending or if it fails.
                mediaObjectList.clear();
                try {
                    // Any missing key or malformed entry ends parsing at that point. Items parsed
                    // before it stay in the list, and the adapter is still rebuilt below.
                    JSONArray array = new JSONArray(response);
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        String videoId = object.getString("id");
                        String videoTitle = object.getString("title");
                        String videoViews = object.getString("views");
                        String videoLikes = object.getString("likes");
                        String videoLiked = object.getString("liked");
                        String videoVotes = object.getString("votes");
                        String videoVoted = object.getString("voted");
                        String videoUserName = object.getString("user_name");
                        String videoUrl = object.getString("video");
                        String videoImage = object.getString("video_thumb");
                        String userImage = object.getString("image");
                        String videoUserIdId = object.getString("user_id");
                        String vId = object.getString("vid");
                        String videoContestId = object.getString("contest_id");
                        String videoDescription = object.getString("description");
                        String videoUserIdShare = object.getString("userid");
                        String videoComment = object.getString("comment");
                        String videoContest = object.getString("opencontest");
                        // Counts parsed items, but this path does not reset it first, so it keeps
                        // adding to whatever value it had.
                        lastnum++;
                        MyData data = new MyData();
                        data.setVideoLikes(videoLikes);
                        data.setVideoViews(videoViews);
                        data.setVideoVotes(videoVotes);
                        data.setVideoLiked(videoLiked);
                        data.setVideoVoted(videoVoted);
                        data.setVideoUrl(videoUrl);
                        data.setVideoId(videoId);
                        data.setUserName(videoUserName);
                        data.setVideoUserId(videoUserIdId);
                        data.setUserImage(userImage);
                        data.setVideoImage(videoImage);
                        data.setCommentCount(videoComment);
                        data.setVideoTitle(videoTitle);
                        data.setV_Id(vId);
                        data.setDescription(videoDescription);
                        data.setContestId(videoContestId);
                        data.setUserIDToShare(videoUserIdShare);
                        data.setIsContest(videoContest);
                        data.setType(categoryName);
                        if (isAdShow == 15) {
                            data.setIsAds("false");
                            isAdShow = 1;
                        }else {
                            data.setIsAds("false");
                        }
                        isAdShow++;
                        contestVideoIs.put(videoId);
                        mediaObjectList.add(data);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The reply can arrive after the fragment has detached; with no context no adapter
                // can be built, so the parsed list is left unbound.
                if (getContext() == null) {
                    return;
                }
                mediaAdapter = new videoAdapter(getContext(), mediaObjectList, initGlide(), AllVideoFrag.this);
                viewpager.setAdapter(mediaAdapter);
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> param = new HashMap<>();
                param.put("Content-Type", "application/x-www-form-urlencoded");
                param.put("x-api-key", "YOUR_API_KEY");
                param.put("Authorization", "Basic YOUR_BASIC_AUTH");
                return param;
            }

            @Override
            public Map<String, String> getParams() {
                HashMap<String, String> param = new HashMap<>();
                Log.e("taaon", contestid + "kkbb " + categoryName + userid);
                param.put("videoid", contestid);
                param.put("user_id", userid);
                param.put("type", categoryName);
                param.put("loadmore", "0");
                return param;
            }

            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded";
            }
        };
        // A 60-second first timeout and at most one retry, so a slow feed can hold the request for
        // some time before the empty error listener runs.
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1f));
        // Creates the shared queue the first time it is needed; both branches then add the request
        // the same way.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getContext());
            requestQueue.add(request);
        } else {
            requestQueue.add(request);
        }
    }

    @Override
    public void uploadThumb(String url, String id ,int i) {
        new TestAsync().execute(url, id );
    }

    @Override
    public void allItem(String data) {

    }

    @Override
    public void allReport(String data) {

    }

    @Override
    public void downloadVideoInterface(String url, String type, String userName, String userIDToShare) {
        downloadVideo(url, "download", userName, userIDToShare);
    }

    @Override
    public void sharedata(String ID, String shareid) {
        createlink(ID, shareid);
    }

    /**
     * Appends the next page of the current feed to the adapter. pos must equal the adapter's list
     * size before the append, because new items go on the end while the insert is reported at pos.
     * context is passed in because this can run on an instance whose own context is not set.
     */
    public void loadmoreData(int pos, Context context, String videoCategoryVideo, String videoCategoryName) {
        // Starts one below pos, so after n items lastnum is pos - 1 + n.
        lastnum = pos - 1;
        // Built from the given context instead of the fields onCreateView sets, so this method
        // needs no inflated view of its own.
        pref = new MySharedPref(context);
        userid = pref.getData("ids");
        url = StaticsBase.getStatics().baseUrl + StaticsBase.getStatics().videobycategorybyidUrl;
        StringRequest request = new StringRequest(Request.Method.POST, url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONArray array = new JSONArray(response);
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        String videoId = object.getString("id");
                        String videoTitle = object.getString("title");
                        String videoViews = object.getString("views");
                        String videoLikes = object.getString("likes");
                        String videoLiked = object.getString("liked");
                        String videoVotes = object.getString("votes");
                        String videoVoted = object.getString("voted");
                        String videoUserName = object.getString("user_name");
                        String videoUrl = object.getString("video");
                        String videoImage = object.getString("video_thumb");
                        String userImage = object.getString("image");
                        String videoUserIdId = object.getString("user_id");
                        String vId = object.getString("vid");
                        String videoContestId = object.getString("contest_id");
                        String videoDescription = object.getString("description");
                        String videoUserIdShare = object.getString("userid");
                        String videoComment = object.getString("comment");
                        String videoContest = object.getString("opencontest");
                        lastnum++;
                        MyData data = new MyData();
                        data.setVideoLikes(videoLikes);
                        data.setVideoViews(videoViews);
                        data.setVideoVotes(videoVotes);
                        data.setVideoLiked(videoLiked);
                        data.setVideoVoted(videoVoted);
                        data.setVideoUrl(videoUrl);
                        data.setVideoId(videoId);
                        data.setUserName(videoUserName);
                        data.setVideoUserId(videoUserIdId);
                        data.setUserImage(userImage);
                        data.setVideoImage(videoImage);
                        data.setCommentCount(videoComment);
                        data.setVideoTitle(videoTitle);
                        data.setV_Id(vId);
                        data.setDescription(videoDescription);
                        data.setContestId(videoContestId);
                        data.setUserIDToShare(videoUserIdShare);
                        data.setIsContest(videoContest);
                        data.setType(videoCategoryVideo);
                        data.setIsAds("false");
                        isAdShow = 1;
                        isAdShow++;
                        // Adds to the list the adapter holds, not to mediaObjectList, so the pager
                        // sees the new items without a new adapter.
                        mediaAdapter.list.add(data);
                        allVideoIs.put(videoId);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Reports only the items actually parsed. For example, pos 10 with 5 items takes
                // lastnum from 9 to 14, giving a count of 14 - 10 + 1 = 5; an empty reply gives a
                // count of 0.
                viewpager.getAdapter().notifyItemRangeInserted(pos, lastnum - pos + 1);
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> param = new HashMap<>();
                param.put("Content-Type", "application/x-www-form-urlencoded");
                param.put("x-api-key", "YOUR_API_KEY");
                param.put("Authorization", "Basic YOUR_BASIC_AUTH");
                return param;
            }

            @Override
            public Map<String, String> getParams() {
                HashMap<String, String> param = new HashMap<>();
                param.put("user_id", userid);
                // The category's own type string goes as "type"; unlike ContestVideo, "videoid" is
                // fixed at "1" and the category id is sent separately.
                param.put("type", videoCategoryVideo);
                // Ids already shown, so the server sends only new videos
                param.put("loadmore", allVideoIs.toString());
                param.put("videoid", "1");
                // Concatenation turns a missing preference into the text "null" instead of a null
                // map value.
                param.put("category", "" + pref.getData("vide_cateid"));
                Log.d("tozzn", param.toString());
                return param;
            }

            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded";
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1f));
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context);
            requestQueue.add(request);
        } else {
            requestQueue.add(request);
        }
    }

    /**
     * Assembles a long Dynamic Link from the store link, the domain prefix, default Android
     * parameters and social preview text. buildDynamicLink builds the URI from these parameters
     * without any network call.
     */
    public static Uri generateContentLink() {
        String link = "https://play.google.com/store/apps/details?id=app.zaltevel.com";

        String domain = "https://links.example";
        DynamicLink.Builder dynamicLinkBuilder = FirebaseDynamicLinks.getInstance()
                .createDynamicLink()
                .setLink(Uri.parse(link))
                .setDomainUriPrefix(domain)
                .setAndroidParameters(new DynamicLink.AndroidParameters.Builder().build())
                .setSocialMetaTagParameters(
                        new DynamicLink.SocialMetaTagParameters.Builder()
                                .setTitle("Example of a Dynamic Link")
                                .setDescription("This link works whether the app is installed or not!")
                                .build()
                );
        return dynamicLinkBuilder.buildDynamicLink().getUri();
    }

    /**
     * Builds a long link string around ID and shareid, has Firebase shorten it, and on success
     * sends the short link through an ACTION_SEND chooser.
     */
    public void createlink(final String ID, String shareid) {
        String link = "https://links.example/?link=https://" + ID + "/&apn=" + getActivity().getPackageName() + "&st=My Refer Link&sd=Reward Coins 20&si=" + shareid;
        DynamicLink.Builder dynamicLinkBuilder = FirebaseDynamicLinks.getInstance()
                .createDynamicLink()
                .setLongLink(Uri.parse(link));
        // Shortening is asynchronous, so the share sheet opens only after the network call ends.
        dynamicLinkBuilder.buildShortDynamicLink()
                .addOnCompleteListener(getActivity(), new OnCompleteListener<ShortDynamicLink>() {
                    @Override
                    public void onComplete(@NonNull Task<ShortDynamicLink> task) {
                        // A failed shortening shows nothing, and the user gets no share sheet.
                        if (task.isSuccessful()) {
                            Uri shortLink = task.getResult().getShortLink();
                            Intent sharingIntent = new Intent();
                            sharingIntent.setAction(Intent.ACTION_SEND);
                            sharingIntent.putExtra(Intent.EXTRA_TEXT, shortLink.toString());
                            // Along with the link text, the ID goes into the intent as the
                            // "cstmrId" extra.
                            sharingIntent.putExtra("cstmrId", ID);
                            sharingIntent.setType("text/plain");
                            startActivity(Intent.createChooser(sharingIntent, "Share Link"));
                        }
                    }
                });
    }

    @Override
    public void onPauseFragment() {
        // Forwards lifecycle changes to the adapter. Both methods need mediaAdapter, which exists
        // once onCreateView has run getIntentData.
        mediaAdapter.pause();
    }

    @Override
    public void onResumeFragment() {
        mediaAdapter.resume();
    }

    /**
     * Runs frame extraction and thumbnail upload off the main thread; execute takes the video URL
     * first and the video id second.
     */
    class TestAsync extends AsyncTask<String, Void, String> {
        String TAG = getClass().getSimpleName();

        @Override
        protected String doInBackground(String... strings) {
            // The order of the arguments matters: index 0 is the URL and index 1 is the id, as
            // uploadThumb passes them.
            String videoUrl = strings[0].toString();
            String id = strings[1].toString();
            try {
                retriveVideoFrameFromVideo(videoUrl , id);
            } catch (IOException e) {
                // IOException from the chain is rethrown unchecked, which fails the background
                // task instead of returning quietly.
                throw new RuntimeException(e);
            }
            return null;
        }

        protected void onPreExecute() {
            super.onPreExecute();
        }

        protected void onProgressUpdate(Void... values) {
            Log.d(TAG + " PreExssceute", values.length + "On pre Exceute......");

            super.onProgressUpdate(values);
        }

        protected String doInBackground(Void... params) {
            return "You are at PostExecute";
        }

    }

    /**
     * Opens the remote video, takes one frame, and if that works hands the bitmap on to be saved
     * and uploaded. Any error while reading leaves bitmap null, so nothing is uploaded.
     */
    public void retriveVideoFrameFromVideo(String videoPath , String videoId) throws IOException {
        Bitmap bitmap = null;
        MediaMetadataRetriever mediaMetadataRetriever = null;
        try {
            mediaMetadataRetriever = new MediaMetadataRetriever();
            // The overload with a header map lets the retriever read a remote HTTP source; an
            // empty map sends no extra headers.
            mediaMetadataRetriever.setDataSource(videoPath, new HashMap<String, String>());
            // The time is in microseconds, so 1 picks the frame closest to the very start of the
            // video.
            bitmap = mediaMetadataRetriever.getFrameAtTime(1, MediaMetadataRetriever.OPTION_CLOSEST);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Released in finally, so the native retriever is freed whether the frame grab worked
            // or threw.
            if (mediaMetadataRetriever != null) {
                mediaMetadataRetriever.release();
            }
        }

        if (bitmap != null)
            getImageUri(getContext(), bitmap , videoId);

    }

    /**
     * Saves the bitmap to the shared image store, looks up its file path, and uploads that file as
     * the thumbnail for id.
     */
    public void getImageUri(Context inContext, Bitmap inImage , String id) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        // insertImage saves the bitmap as a new gallery image titled "IMG_" plus the current date
        // text and returns its content URI as a string.
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "IMG_" + Calendar.getInstance().getTime(), null);
        String[] filePathColumn = {MediaStore.Images.Media.DATA};

        // Queries the DATA column of the new image to turn its content URI into a file path that
        // File can open.
        Cursor cursor = inContext.getContentResolver().query(Uri.parse(path), filePathColumn, null, null, null);
        cursor.moveToFirst();
        int columnIndex = cursor.getColumnIndexOrThrow(filePathColumn[0]);
        String filePath = cursor.getString(columnIndex);
        cursor.close();
        // Hands the file path to uploadThum, which sends it and deletes it once the server accepts
        // it.
        uploadThum(filePath , id);
    }

    /**
     * Sends the image file with the video id and the type "video" as a multipart request through
     * the Retrofit service, and removes the local copy once the upload succeeds.
     */
    public void uploadThum(String filePath , String id) {
        File file = new File(filePath);
        RequestBody requestFile = RequestBody.create(MediaType.parse("*/*"), file);
        // The file goes under the form field "image", keeping its own file name.
        MultipartBody.Part body = MultipartBody.Part.createFormData("image", file.getName(), requestFile);
        RetroInterfsce service = RetrofitInstance.getRetrofit().create(RetroInterfsce.class);
        retrofit2.Call<MyResponse> call = service.uploadthumbImage(
                body,
                RequestBody.create(MediaType.parse("text/plain"),
                        id),
                RequestBody.create(MediaType.parse("text/plain"),
                        "video"));
        // enqueue returns at once and runs the callback later, so this method does not wait for
        // the upload.
        call.enqueue(new Callback<MyResponse>() {
            @Override
            public void onResponse(Call<MyResponse> call, retrofit2.Response<MyResponse> response) {
                if (response.isSuccessful()) {
                    if (file != null) {
                        // Deletes the image that getImageUri added only after a successful reply,
                        // so a failed upload leaves it in place.
                        file.delete();
                    }
                    response.body();
                    MyResponse myResponse = response.body();

                } else {

                    // A non-2xx reply carries its body in errorBody, which Gson parses into
                    // MyResponse.
                    okhttp3.ResponseBody errorBody = response.errorBody();
                    Gson gson = new Gson();
                    try {
                        MyResponse myResponse = gson.fromJson(errorBody.string(), MyResponse.class);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onFailure(Call<MyResponse> call, Throwable t) {
            }


        });

    }

    /**
     * AsyncTask wrapper around downloadVideo. execute takes four strings: the URL, a type slot,
     * the user name and the share id.
     */
    class downloadTask extends AsyncTask<String, Integer, String> {
        String TAG = "njwjcwnjc";

        @Override
        protected String doInBackground(String... strings) {
            String videoUrl = strings[0].toString();
            // strings[1] is ignored. This path always passes "download", so the file goes to
            // DCIM/ZalteVel/Download_video.mp4 and never to the Share folder.
            String type = "download";
            String name = strings[2];
            String id = strings[3];
            downloadVideo(videoUrl, type, name, id);
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Log.d(TAG + " PreExceute", "On pre Exceute......");
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);
            Log.d(TAG + " onProgressUpdate", "You are in progress update ... " + progress[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Log.d(TAG + " onPostExecute", "" + result);

        }
    }

    /**
     * Every download targets one of two fixed file names under DCIM/ZalteVel, chosen by type.
     */
    public void downloadVideo(String videoUrl, String type, String name, String id) {

        // DownloadManager does the transfer in the system service; this code only queues it, shows
        // a dialog and polls for status.
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(videoUrl));
        request.setDescription("");
        request.setTitle("Downloading..");
        request.allowScanningByMediaScanner();
        // The system notification stays visible during the download and after it completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // Share downloads reuse one fixed path, so any earlier copy there is deleted before the
        // new one is queued.
        if (type.equals("share")) {
            new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "ZalteVel/Share/video.mp4").delete();
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DCIM, "ZalteVel/Share/video.mp4");
        } else {
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DCIM, "ZalteVel/Download_video.mp4");
        }
        // get download service and enqueue file
        DownloadManager manager = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
        // The id that enqueue returns is the only handle the polling thread uses to find this
        // download.
        final long downloadId = manager.enqueue(request);

        //set up progress bar dialog
        final ProgressDialog progressBarDialog = new ProgressDialog(getContext());
        progressBarDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // Null formats hide the number and percent labels, so the dialog shows only the bar.
        progressBarDialog.setProgressNumberFormat(null);
        progressBarDialog.setProgressPercentFormat(null);
        if (type.equals("share")) {
            progressBarDialog.setTitle("Preparing to share...");
        } else {
            progressBarDialog.setTitle("Downloading...");
        }
        // The positive button has an empty label and a click handler that does nothing.
        progressBarDialog.setButton(ProgressDialog.BUTTON_POSITIVE, "", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        progressBarDialog.setProgress(0);

        // Polls on a separate thread so the main thread stays free while the loop runs; the dialog
        // is shown right after this thread starts.
        new Thread(new Runnable() {
            @Override
            public void run() {
                //Get the download manager service.
                DownloadManager downloadManager = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
                boolean downloading = true;
                // Polls the same download id in a tight loop, with a fresh cursor each pass. The
                // loop ends when the status reads STATUS_SUCCESSFUL or STATUS_FAILED, or the
                // download is gone.
                while (downloading) {
                    //Create a query for download manager to query about the status.
                    DownloadManager.Query query = new DownloadManager.Query();
                    query.setFilterById(downloadId);
                    Cursor cursor = downloadManager.query(query);
                    // No row means the download no longer exists, for example after it is removed,
                    // so the dialog is closed and polling stops.
                    if (!cursor.moveToFirst()) {
                        cursor.close();
                        progressBarDialog.dismiss();
                        break;
                    }
                    // The byte counts read next feed the percentage below. The multiply is done in
                    // long because bytes * 100 overflows int once more than about 21.4 MB (2^31 /
                    // 100) have arrived. Example: 2,500,000 of 10,000,000 bytes gives 250,000,000
                    // / 10,000,000 = 25.
                    //Get the bytes downloaded so far from downloadManager
                    int bytes_downloaded = cursor.getInt(cursor.getColumnIndex(downloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                    //Get the total size from the downloadManager
                    int bytes_total = cursor.getInt(cursor.getColumnIndex(downloadManager.COLUMN_TOTAL_SIZE_BYTES));

                    // Stop polling once the download has completed or failed.
                    int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                    if (status == DownloadManager.STATUS_SUCCESSFUL || status == DownloadManager.STATUS_FAILED) {
                        downloading = false;
                    }
                    // Calculate the progress as a percentage of the total size.
                    final int dl_progress = (int) ((long) bytes_downloaded * 100 / bytes_total);

                    //Update the progress bar
                    Thread x = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            progressBarDialog.setProgress(dl_progress);
                        }
                    });
                    x.start();
                    // Called on every pass. Because the loop exits after the pass that reads a
                    // success or failure status, each of those branches in statusMessage runs at
                    // most once per download.
                    statusMessage(cursor, progressBarDialog, type, name, id);
                    cursor.close();
                }
            }
        }).start();
        // show the progress bar
        progressBarDialog.show();
    }

    // Get some information about the download using the cursor and return a message describing that state.
    private String statusMessage(Cursor c, final ProgressDialog progressBarDialog, String type, String name, String id) {
        // Returns a text for the row's current status; the side effects for success and failure go
        // through the dialog and a main-thread Handler.
        String msg = "";
        switch (c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS))) {
            case DownloadManager.STATUS_FAILED:
                // A failed download only closes the dialog; the polling loop then stops on its
                // own.
                progressBarDialog.dismiss();
                msg = "Download failed!";
                break;
            case DownloadManager.STATUS_PAUSED:
                msg = "Download paused!";
                break;
            case DownloadManager.STATUS_PENDING:
                msg = "Download pending!";
                break;
            case DownloadManager.STATUS_RUNNING:
                msg = "Download in progress!";
                break;
            // On success a share closes the dialog and opens the share sheet, while a plain
            // download keeps the dialog, retitles it and makes it cancelable.
            case DownloadManager.STATUS_SUCCESSFUL:
                msg = "Download complete!";
                if (type.equals("share")) {
                    progressBarDialog.dismiss();
                    // This runs on the polling thread, so the chooser is started through a Handler
                    // on the main looper.
                    Handler mainHandler = new Handler(Looper.getMainLooper());
                    // Read now, as the cursor is closed before the chooser runs.
                    final long downloadId = c.getLong(c.getColumnIndex(DownloadManager.COLUMN_ID));

                    Runnable myRunnable = new Runnable() {
                        @Override
                        public void run() {
                            Intent shareIntent = new Intent(Intent.ACTION_SEND);
                            shareIntent.setType("video/3gp");
                            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Video");
                            // getUriForDownloadedFile gives a content URI for the finished file,
                            // and the flag on the next line lets the receiving app read it.
                            shareIntent.putExtra(Intent.EXTRA_STREAM, ((DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE)).getUriForDownloadedFile(downloadId));
                            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            shareIntent.putExtra(Intent.EXTRA_TEXT, "Hi, I like "+name+" Videos, hope you will also like. \n\nSearch Profile by "+id+" in below app ,\n\nhttps://share.example/app \n\nShow your talent to the world ");
                            startActivity(Intent.createChooser(shareIntent, "Email:"));

                        }
                    };
                    mainHandler.post(myRunnable);
                } else {
                    // The title and cancel state change on the main looper, because this branch
                    // also runs on the polling thread.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            progressBarDialog.setTitle("Downloaded Successfully");
                            progressBarDialog.setCancelable(true);
                        }
                    });
                }
                break;
            // Any status code not listed above falls here.
            default:
                msg = "Download is nowhere in sight";
                break;
        }
        return (msg);
    }


    private void initView() {
    }

    private void scrollVIdeo() {
    }

    private int getCurrentItem() {
        return 0;
    }

    public static void scrollVideo(int currentpage) {
    }
}
