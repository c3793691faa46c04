/*
 * Shows contest videos full screen in a ViewPager2, one page per MyData item, through a
 * ContestVideoAdapter that gets this fragment as its callback target. On view creation
 * ContestVideo sends a Volley POST and maps each returned JSON object into MyData for a fresh
 * adapter; the "all" tab instead rebuilds pages from the Gson list passed in, and loadmoreData
 * appends to the adapter already set, so one of those two must run first. Static lists, id arrays,
 * pager and request queue are shared by all instances. Callbacks download or share videos, build
 * short links and upload frame thumbnails.
 */
package app.zaltevel.com.Fragments;

import android.annotation.SuppressLint;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import app.zaltevel.com.VideoFile.ContestVideoAdapter;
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
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * Implements the adapter callback interface getLastItem, the video cache CacheListener and
 * FragmentLifecycle; the adapter receives this instance as its fourth constructor argument.
 */
public class ContestVideoFrag extends  Fragment implements getLastItem, CacheListener, FragmentLifecycle {

    HttpProxyCacheServer proxy;
    public static Uri shortLink;
    MySharedPref pref;
    GifImageView progressBar;
    /**
     * Static, so loadmoreData notifies the pager of the most recently created view, even when it
     * is called on another instance.
     */
    public static ViewPager2 viewpager;
    public static LinearLayoutManager layoutManager;

    private LinearLayout cate_layout;
    private TextView contest_video, allvideo;
    SearchView full_video_search;

    /**
     * Both static lists are replaced with new empty ones in each onCreateView; contestvideolist is
     * the list handed to every adapter built by ContestVideo and getIntentData, while
     * mediaObjectList only collects load-more items.
     */
    private static ArrayList<MyData> mediaObjectList = new ArrayList<>();
    private static ArrayList<MyData> contestvideolist = new ArrayList<>();

    ContestVideoAdapter videoAdapter;
    private boolean firstTime = true;
    private Handler handler;
    private RecyclerView.LayoutManager mLayoutManager;
    String url, videoid, videoListJson, screen, pos;
    String userid;
    String checkvalue;
    String isType = "video";
    String contestid = "1";
    int loadmorecount = 0;
    /**
     * Counts items across loads; when it reaches 15 it is reset to 1 and then incremented, so the
     * next cycle runs 2 to 15. Either branch marks the item with isAds "false".
     */
    int isAdShow = 1;
    String checkarray[] = new String[4];
    /**
     * Holds the isContest value of the last item read by getIntentData; it starts empty, so the
     * contest tab copies an empty string into contestid until getIntentData has run.
     */
    String isContest = "";
    MediaPlayer player;
    String vudeourl[];
    /**
     * One Volley queue for all instances, created lazily with the context of whichever call finds
     * it null and reused afterwards.
     */
    static RequestQueue requestQueue;
    /**
     * Every id added by getIntentData, ContestVideo and loadmoreData is appended here, and nothing
     * in this class clears it; loadmoreData sends the whole array as text in its loadmore
     * parameter. JSONArray.put appends regardless, so loading the same list twice stores its ids
     * twice.
     */
    static JSONArray allVideoIs = new JSONArray();
    /**
     * Filled only by ContestVideo, with the same ids it adds to allVideoIs; read only for logging.
     */
    static JSONArray contestVideoIs = new JSONArray();
    /**
     * Running item counter: ContestVideo only increments it, while loadmoreData first sets it to
     * positionsize minus one so the count of inserted rows can be derived from it.
     */
    int lastnum;
    private String YOUTUBE_VIDEO_ID = "uZnWUZW1hQo";
    private String BASE_URL = "https://www.youtube.com";
    private String mYoutubeLink = BASE_URL + "/watch?v=" + YOUTUBE_VIDEO_ID;
    int oneTimeLoad = 1;

    /**
     * Public no-argument constructor, which the framework needs to recreate the fragment; on
     * recreation the fields set by the other constructor are empty, and onCreateView recovers
     * videoListJson from the saved state.
     */
    public ContestVideoFrag() {

    }

    /**
     * Values passed here are plain fields, not fragment arguments; onCreateView replaces videoid,
     * screen and pos with intent extras anyway, so only videoListJson from this constructor is
     * kept.
     */
    public ContestVideoFrag(String videoid, String videoListJson, String screen, String pos) {
        this.videoid = videoid;
        this.videoListJson = videoListJson;
        this.screen = screen;
        this.pos = pos;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // These flags change the host activity's window, not only this fragment's view: full
        // screen, hidden navigation bar and the screen kept awake.
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        View view = inflater.inflate(R.layout.fragment_contest_video, container, false);
        contest_video = (TextView) view.findViewById(R.id.contest_video);
        allvideo = (TextView) view.findViewById(R.id.allvideo);
        cate_layout = (LinearLayout) view.findViewById(R.id.cate_layout);

        // Intent extras overwrite the constructor values for videoid, screen and pos.
        // videoListJson comes only through the constructor or the saved state.
        if (videoListJson == null && savedInstanceState != null) {
            videoListJson = savedInstanceState.getString("carListAsString");
        }
        // Each extra is null when the intent lacks it; getIntentData parses pos as an int, so the
        // all tab needs the activity to pass pos as a number string.
        videoid = getActivity().getIntent().getStringExtra("videoid");
        screen = getActivity().getIntent().getStringExtra("screen");
        pos = getActivity().getIntent().getStringExtra("pos");

        pref = new MySharedPref(getContext());
        userid = pref.getData("ids");
        proxy = App.getProxy(getContext());
        allvideo.setBackgroundResource(R.drawable.video_cate_backg);
        contest_video.setBackgroundColor(getResources().getColor(R.color.videobcatbackgcolor));
        viewpager = (ViewPager2) view.findViewById(R.id.viewpager);


        // Fresh lists for this view; the previous instance's static lists are replaced rather than
        // cleared, so an older adapter keeps its own list.
        mediaObjectList = new ArrayList<>();
        contestvideolist = new ArrayList<>();

        generateContentLink();
        url = StaticsBase.getStatics().baseUrl + StaticsBase.getStatics().videobycategorybyidUrl;
        handler = new Handler();
        // Opens on the contest tab: contestid takes isContest, which is empty unless getIntentData
        // already ran on this instance.
        isType = "contest";
        contestid = isContest;
        // The request completes later; until its response arrives videoAdapter stays null on a new
        // instance, which onPause, onPauseFragment and onResumeFragment allow for.
        ContestVideo(isType);
        allClicks();

        return view;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Saves the JSON list under the same key onCreateView reads back, so a recreated fragment
        // can still rebuild the all-videos tab.
        super.onSaveInstanceState(outState);
        outState.putString("carListAsString", videoListJson);
    }

    public void cachingUrl(String s) {
        HttpProxyCacheServer proxy = App.getProxy(getContext());
        String proxyUrl = proxy.getProxyUrl(s);
    }

    /**
     * Rebuilds the pages from videoListJson instead of the server. Gson parses it into a list, the
     * item at pos is swapped with the first so the chosen video opens first, and each item is
     * copied into a new MyData typed "contest". Example: pos "3" over A,B,C,D,E gives D,B,C,A,E,
     * since this is a swap and not a move. A null videoListJson makes Gson return null, and a pos
     * that is not a number or lies outside the list throws.
     */
    private void getIntentData() {
        contestvideolist.clear();
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds MyData
        // objects instead of generic maps.
        Type videoListType = new TypeToken<ArrayList<MyData>>() {
        }.getType();
        ArrayList<MyData> videoList = gson.fromJson(videoListJson, videoListType);
        int toPosition = Integer.parseInt(pos);
        Collections.swap(videoList, 0, toPosition);
        for (int i = 0; i < videoList.size(); i++) {
            MyData myData = videoList.get(i);
            // Overwritten on each pass, so after the loop isContest holds the last item's value;
            // with an empty list it keeps its earlier value.
            isContest = myData.getIsContest();
            MyData data = new MyData();
            data.setVideoLikes(myData.getVideoLikes());
            data.setVideoViews(myData.getVideoViews());
            data.setVideoVotes(myData.getVideoVotes());
            data.setVideoLiked(myData.getVideoLiked());
            data.setVideoVoted(myData.getVideoVoted());
            data.setVideoUrl(myData.getVideoUrl());
            data.setVideoId(myData.getVideoId());

            data.setUserName(myData.getUserName());
            data.setVideoUserId(myData.getVideoUserId());
            data.setUserImage(myData.getUserImage());
            data.setVideoImage(myData.getVideoImage());
            data.setVideoTitle(myData.getVideoTitle());
            data.setV_Id(myData.getV_Id());
            data.setCommentCount(myData.getCommentCount());
            data.setDescription(myData.getDescription());
            data.setUserIDToShare(myData.getUserIDToShare());
            data.setContestId(myData.getContestId());
            data.setScreenName(myData.getScreenName());
            data.setIsContest(myData.getIsContest());
            // Every copied item is typed "contest", whichever tab started the call.
            data.setType("contest");

            if (isAdShow == 15) {
                data.setIsAds("false");
                isAdShow = 1;

            } else {
                data.setIsAds("false");


            }
            isAdShow++;

            contestvideolist.add(data);
            // Ids go only into allVideoIs here, not into contestVideoIs.
            allVideoIs.put(data.getVideoId());
            Log.i("CarDddatssa", myData.getContestId() + "fhaf" + isContest + isType);
        }
        // The pager gets a new adapter with a new Glide request manager on each call; the previous
        // adapter is simply replaced.
        videoAdapter = new ContestVideoAdapter(getContext(), contestvideolist, initGlide(),this);
        viewpager.setAdapter(videoAdapter);
        Log.i("CarDddatssa", videoList + "fhaf" + isContest + isType);
        // The tab bar is hidden when the last item's isContest is "0"; nothing here makes it
        // visible again.
        if (isContest.equals("0")) {
            cate_layout.setVisibility(View.GONE);
        }

    }

    /**
     * Wires the two tabs. Each click swaps the highlight drawable and plain background color
     * between them; the all tab rebuilds from the passed-in JSON with contestid "1", while the
     * contest tab refetches from the server with contestid set from isContest.
     */
    private void allClicks() {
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

    // Initialize Glide
    @SuppressLint("CheckResult")
    private RequestManager initGlide() {

        // Empty default options, so Glide uses its own defaults; a new manager bound to the
        // fragment's context is made for every adapter.
        RequestOptions options = new RequestOptions();
        return Glide.with(getContext())
                .setDefaultRequestOptions(options);
    }

    @SuppressLint("WrongConstant")
    public void ContestVideo(String isVtype) {
        contestvideolist.clear();
        url = StaticsBase.getStatics().baseUrl + StaticsBase.getStatics().videobycategorybyidUrl;

        Log.e("allssolssgeshdshd", url);
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.e("allvidafaffaeols", response);
                try {
                    // A non-array body or any missing key throws JSONException; the loop stops
                    // there, items read before it stay in the list, and the adapter below is still
                    // built from them.
                    JSONArray jsonArray = new JSONArray(response);

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                        String id = jsonObject.getString("id");
                        String title = jsonObject.getString("title");
                        String views = jsonObject.getString("views");
                        String likes = jsonObject.getString("likes");
                        String liked = jsonObject.getString("liked");
                        String votes = jsonObject.getString("votes");
                        String voted = jsonObject.getString("voted");
                        String user_name = jsonObject.getString("user_name");
                        String videourl = jsonObject.getString("video");
                        String videoImage = jsonObject.getString("video_thumb");
                        String userimage = jsonObject.getString("image");
                        String user_id = jsonObject.getString("user_id");
                        String vid = jsonObject.getString("vid");
                        String contest_id = jsonObject.getString("contest_id");
                        String description = jsonObject.getString("description");
                        String userIdToShare = jsonObject.getString("userid");
                        String comment = jsonObject.getString("comment");
                        String opencontest = jsonObject.getString("opencontest");
                        // Counts every parsed item across calls; it is not reset here.
                        lastnum++;
                        MyData data = new MyData();
                        data.setVideoLikes(likes);
                        data.setVideoViews(views);
                        data.setVideoVotes(votes);
                        data.setVideoLiked(liked);
                        data.setVideoVoted(voted);
                        data.setVideoUrl(videourl);
                        data.setVideoId(id);

                        data.setUserName(user_name);
                        data.setVideoUserId(user_id);
                        data.setUserImage(userimage);
                        data.setVideoImage(videoImage);
                        data.setCommentCount(comment);
                        data.setVideoTitle(title);
                        data.setV_Id(vid);
                        data.setDescription(description);
                        data.setContestId(contest_id);
                        data.setUserIDToShare(userIdToShare);
                        data.setIsContest(opencontest);
                        data.setType(isVtype);

                        // Same 15-item cycle as in getIntentData; the flag is "false" either way.
                        if (isAdShow == 15) {
                            data.setIsAds("false");
                            isAdShow = 1;

                        } else {
                            data.setIsAds("false");
                        }
                        isAdShow++;

                        contestvideolist.add(data);
                        // Each id goes to both id arrays, so allVideoIs also holds contest ids for
                        // later load-more requests.
                        contestVideoIs.put(id);
                        allVideoIs.put(id);
                    }
                    Log.e("foductidd", "sdbsdab" + contestVideoIs);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The response can arrive after the fragment is detached; getContext is then null
                // and no adapter is built, though the list has already been refilled.
                if (getContext() == null) {
                    return;
                }
                // Replaces the previous adapter on every response rather than notifying it of
                // changes.
                videoAdapter = new ContestVideoAdapter(getContext(), contestvideolist, initGlide(), ContestVideoFrag.this);
                viewpager.setAdapter(videoAdapter);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Failures are only logged; the list stays cleared and the pager keeps whatever
                // adapter it had.
                Log.e("thhtjd", error.getMessage() + "pgjfj");

            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                params.put("x-api-key", "YOUR_API_KEY");
                params.put("Authorization", "Basic YOUR_CREDENTIALS");

                return params;
            }

            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                Log.e("taaogn", contestid + "kkbb " + isVtype + userid);
                params.put("videoid", "1");
                params.put("user_id", userid);
                params.put("type", "contest");
                params.put("loadmore", "");

                return params;
            }

            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded";
            }
        };

        // 60000 ms timeout with one retry; with multiplier 1.0 Volley grows the timeout by its own
        // size, so the retry waits up to 120000 ms.
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));

        // The first call to find the static queue null creates it with this fragment's context;
        // later calls from any instance reuse it.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getContext());
            requestQueue.add(request);
        } else {
            requestQueue.add(request);
        }
    }


    @Override
    public void allItem(String position) {
        Log.e("loadmorefullvideo", position + loadmorecount);

    }

    @Override
    public void allReport(String id) {
        Log.e("videoid", id);

    }

    @Override
    public void uploadThumb(String url, String vid, int position) {
        String finalParamForAsyncTask[] = new String[2];
        finalParamForAsyncTask[0] = url;
        finalParamForAsyncTask[1] = vid;
        if (!url.isEmpty()) {
            new TestAsync().execute(finalParamForAsyncTask);
        }
    }

    @Override
    public void downloadVideoInterface(String url, String in, String name, String number) {
        downloadVideo(url, "download", name, number);

    }

    @Override
    public void sharedata(String number, String name) {
        createlink(number, name);
    }


    @Override
    public void onPause() {
        if (videoAdapter != null) {
            videoAdapter.pause();
        }
        super.onPause();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    private int getCurrentItem() {
        return 0;
    }

    private void initView() {
    }

    private void scrollVIdeo() {
    }

    public static void scrollVideo(int i) {
    }

    /**
     * Queues the file with the system DownloadManager, shows a horizontal progress dialog, and
     * polls the download from a background thread. sharetype "share" writes to a fixed share path
     * and opens a share chooser when done; any other value writes to a fixed download path and
     * retitles the dialog. name and number only go into the share text.
     */
    public void downloadVideo(String url, String sharetype, String name, String number) {

        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setDescription("");
        request.setTitle("Downloading..");
        // Lets the media scanner index the finished file so gallery apps can list it.
        request.allowScanningByMediaScanner();
        // The system notification is shown during the download and kept after it completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        if (sharetype.equals("share")) {
            // Deletes an earlier file at the share path before the new download targets that same
            // name.
            new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "VideoShowcase/Share/video.mp4").delete();
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DCIM, "VideoShowcase/Share/video.mp4");
        } else {
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DCIM, "VideoShowcase/Download_video.mp4");

        }

        final DownloadManager manager = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
        final long downloadId = manager.enqueue(request);
        ProgressDialog mProgressDialog = new ProgressDialog(getContext());
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // Null formats hide the count and percent labels, leaving only the bar.
        mProgressDialog.setProgressNumberFormat(null);
        mProgressDialog.setProgressPercentFormat(null);
        if (sharetype.equals("share")) {
            mProgressDialog.setTitle("Preparing to share...");
        } else {
            mProgressDialog.setTitle("Downloading...");
        }
        mProgressDialog.setButton(DialogInterface.BUTTON_POSITIVE, "", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });

        mProgressDialog.setProgress(0);
        // Polling runs on a plain thread so the cursor queries stay off the main thread; the
        // dialog is shown at the end of this method, after the thread starts.
        new Thread(new Runnable() {

            @Override
            public void run() {
                int totalBytes, downloadetBytes, status = 1;
                final DownloadManager downloadManager = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);

                // Poll the download until it reports success or failure, or is gone
                while (status != 0) {

                    DownloadManager.Query q = new DownloadManager.Query();
                    q.setFilterById(downloadId);
                    Cursor cursor = downloadManager.query(q);
                    // An empty cursor means the download id no longer exists, such as after the
                    // download is removed; the dialog is dismissed and polling ends.
                    if (!cursor.moveToFirst()) {
                        cursor.close();
                        mProgressDialog.dismiss();
                        break;
                    }

                    downloadetBytes = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));

                    totalBytes = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                    int rowStatus = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                    // Success and failure end the loop, but the rest of this pass still runs, so
                    // statusMessage sees the final state once.
                    if (rowStatus == DownloadManager.STATUS_SUCCESSFUL || rowStatus == DownloadManager.STATUS_FAILED) {
                        status = 0;
                    }
                    // Widening to long before multiplying avoids int overflow once the count
                    // passes 21474836 bytes; example: 2500000 of 10000000 bytes gives 25.
                    final int dl_progress = (int) ((long) downloadetBytes * 100 / (long) totalBytes);

                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            mProgressDialog.setProgress(dl_progress);
                        }
                    }).start();

                    // Called for its effects on the dialog and, in share mode, for launching the
                    // share chooser.
                    final String statusMessage = statusMessage(cursor, mProgressDialog, sharetype, name, number);

                    cursor.close();
                }

            }

            // Reads the status column and picks a message; failure dismisses the dialog, and
            // success either posts the share intent to the main looper or retitles the dialog and
            // lets the user cancel it. Paused, pending and running only set text.
            private String statusMessage(Cursor c, ProgressDialog progressDialog, String sharetype, final String name, final String number) {
                String msg = "";

                switch (c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS))) {
                    case DownloadManager.STATUS_FAILED:
                        progressDialog.dismiss();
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

                    case DownloadManager.STATUS_SUCCESSFUL:
                        if (sharetype.equals("share")) {
                            progressDialog.dismiss();
                            // A handler on the main looper moves the chooser launch off the
                            // polling thread, since activities are started from the main thread.
                            Handler handler = new Handler(Looper.getMainLooper());
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                                    shareIntent.setType("video/3gp");
                                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Video");
                                    // getUriForDownloadedFile gives a content Uri for this
                                    // download id, and the read-permission flag below lets the
                                    // receiving app open it.
                                    shareIntent.putExtra(Intent.EXTRA_STREAM, ((DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE)).getUriForDownloadedFile(downloadId));
                                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    // number and name are inserted into the share text as given.
                                    shareIntent.putExtra(Intent.EXTRA_TEXT, "Hi, I like " + name + " Videos, hope you will also like. \n\nSearch Profile by " + number + " in below app ,\n\n" + "https://short.example/app" + " \n\nShow your talent to the world ");

                                    startActivity(Intent.createChooser(shareIntent, "Email:"));


                                }
                            });

                        } else {
                            // Dialog title and cancelable state are changed on the main thread
                            // through the same kind of handler.
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    progressDialog.setTitle("Downloaded Successfully");
                                    progressDialog.setCancelable(true);
                                }
                            });
                        }
                        msg = "Download complete!";

                        break;

                    default:
                        msg = "Download is nowhere in sight";
                        break;
                }

                return (msg);
            }
        }).start();

        // The dialog is shown from the calling thread after the poller has started.
        mProgressDialog.show();

    }


    /**
     * Requests the next batch and appends it to the current adapter. positionsize should equal the
     * current item count; lastnum starts one below it and rises once per parsed item, so the
     * inserted range begins at positionsize and is as long as the items added. Example:
     * positionsize 10 and 5 items take lastnum from 9 to 14, count 14 - 10 + 1 = 5. The context
     * parameter serves prefs and the queue; isType and contestid shadow the fields.
     */
    public void loadmoreData(int positionsize, Context context, String isType, String contestid) {
        lastnum = positionsize - 1;
        pref = new MySharedPref(context);
        userid = pref.getData("ids");
        url = StaticsBase.getStatics().baseUrl + StaticsBase.getStatics().videobycategorybyidUrl;

        Log.e("contestdd", url + isType);
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.e("contestagv", response);
                try {
                    JSONArray jsonArray = new JSONArray(response);

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                        String id = jsonObject.getString("id");
                        String title = jsonObject.getString("title");
                        String views = jsonObject.getString("views");
                        String likes = jsonObject.getString("likes");
                        String liked = jsonObject.getString("liked");
                        String votes = jsonObject.getString("votes");
                        String voted = jsonObject.getString("voted");
                        String user_name = jsonObject.getString("user_name");
                        String videourl = jsonObject.getString("video");
                        String videoImage = jsonObject.getString("video_thumb");
                        String userimage = jsonObject.getString("image");
                        String user_id = jsonObject.getString("user_id");
                        String vid = jsonObject.getString("vid");
                        String contest_id = jsonObject.getString("contest_id");
                        String description = jsonObject.getString("description");
                        String userIdToShare = jsonObject.getString("userid");
                        String comment = jsonObject.getString("comment");
                        String opencontest = jsonObject.getString("opencontest");

                        // Incremented only after all keys of this object parsed, so an object that
                        // throws is not counted in the insert range.
                        lastnum++;
                        MyData data = new MyData();
                        data.setVideoLikes(likes);
                        data.setVideoViews(views);
                        data.setVideoVotes(votes);
                        data.setVideoLiked(liked);
                        data.setVideoVoted(voted);
                        data.setVideoUrl(videourl);
                        data.setVideoId(id);

                        data.setUserName(user_name);
                        data.setVideoUserId(user_id);
                        data.setUserImage(userimage);
                        data.setVideoImage(videoImage);
                        data.setCommentCount(comment);
                        data.setVideoTitle(title);
                        data.setV_Id(vid);
                        data.setDescription(description);
                        data.setContestId(contest_id);
                        data.setUserIDToShare(userIdToShare);
                        data.setIsContest(opencontest);
                        data.setType(isType);

                        data.setIsAds("false");
                        isAdShow++;

                        // Needs videoAdapter already set by ContestVideo or getIntentData; items
                        // go straight into its list, and the pager is notified once after the
                        // loop.
                        videoAdapter.list.add(data);
                        mediaObjectList.add(data);
                        allVideoIs.put(id);
                        Log.e("mediaObjectList", id);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Goes through the static pager's current adapter; when nothing parsed, lastnum is
                // positionsize - 1 and the count is 0.
                viewpager.getAdapter().notifyItemRangeInserted(positionsize, lastnum - positionsize + 1);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("thhtjd", error.getMessage() + "pgjfj");

            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                params.put("x-api-key", "YOUR_API_KEY");
                params.put("Authorization", "Basic YOUR_CREDENTIALS");

                return params;
            }

            @Override
            public Map<String, String> getParams() {
                // The loadmore value is the whole allVideoIs array as JSON text, such as
                // ["12","15"]; category reads "vide_cateid" from prefs, and a null from getData
                // would be sent as the text null.
                Map<String, String> params = new HashMap<String, String>();
                Log.e("tofzzn", isType + " sgs " + contestid + " is contest " + contestVideoIs + " kk " + allVideoIs);
                params.put("user_id", userid);
                params.put("type", isType);
                params.put("loadmore", allVideoIs.toString());
                params.put("videoid", "1");
                params.put("category", "" + pref.getData("vide_cateid"));
                return params;
            }

            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded";
            }
        };

        request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));

        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context);
            requestQueue.add(request);
        } else {
            requestQueue.add(request);
        }

    }

    /**
     * Builds a long Firebase Dynamic Link to the app's store listing with a social title and
     * description; buildDynamicLink assembles it on the device without a network request, and the
     * Uri is returned to the caller.
     */
    public static Uri generateContentLink() {

        Uri baseUrl = Uri.parse("https://play.google.com/store/apps/details?id=app.zaltevel.com");

        DynamicLink dynamicLink = FirebaseDynamicLinks.getInstance()
                .createDynamicLink()
                .setLink(baseUrl)
                .setDomainUriPrefix("https://links.example")
                // Open links with this app on Android
                .setAndroidParameters(new DynamicLink.AndroidParameters.Builder().build())
                .setSocialMetaTagParameters(
                        new DynamicLink.SocialMetaTagParameters.Builder()
                                .setTitle("Example of a Dynamic Link")
                                .setDescription("This link works whether the app is installed or not!")
                                .build())
                .buildDynamicLink();

        return dynamicLink.getUri();

    }

    public void createlink(String customerId, String name) {

        // Builds the long link by hand as a query string; only customerId and name pass through
        // Uri.encode, and the other values are inserted as written.
        String deepLink = "https://links.example/?link=https://" + Uri.encode(customerId) + "/" + "&apn=" + getActivity().getPackageName() + "&st=" + "My Refer Link" + "&sd=" + "Reward Coins 20" + "&si=" + Uri.encode(name);

        // buildShortDynamicLink asks the Firebase service for a short form; the listener is scoped
        // to the activity, so it is dropped if the activity stops first.
        FirebaseDynamicLinks.getInstance().createDynamicLink()
                .setLongLink(Uri.parse(deepLink))
                .buildShortDynamicLink()
                .addOnCompleteListener(getActivity(), new OnCompleteListener<ShortDynamicLink>() {
                    @Override
                    public void onComplete(@NonNull Task<ShortDynamicLink> task) {

                        if (task.isSuccessful()) {
                            // Short link created
                            Uri shortLink = task.getResult().getShortLink();
                            Log.e("main ", "short link " + shortLink.toString());
                            Intent sendIntent = new Intent();
                            sendIntent.setAction(Intent.ACTION_SEND);
                            sendIntent.putExtra(Intent.EXTRA_TEXT, shortLink.toString());
                            // The customer id travels as a custom extra beside the link text.
                            sendIntent.putExtra("cstmrId", customerId);
                            sendIntent.setType("text/plain");
                            startActivity(Intent.createChooser(sendIntent, "Share Link"));


                        } else {
                            // Error
                            Log.e("main", " error " + task.getException());
                        }
                    }
                });


    }


    @Override
    public void onPauseFragment() {
        // Same as onPause, but driven by the FragmentLifecycle callback rather than the framework.
        if (videoAdapter != null) {
            videoAdapter.pause();
        }
    }

    @Override
    public void onResumeFragment() {
        // The catch covers the case where no adapter has been built yet, such as before the first
        // response.
        try {
            videoAdapter.resume();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }


    ////////////////////////////////////////// Async Task ///////////////////////////////////////
    class TestAsync extends android.os.AsyncTask<String, Void, String> {
        String TAG = getClass().getSimpleName();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Log.d(TAG + " PreExceute", "On pre Exceute......");
        }


        @Override
        protected String doInBackground(String... arr) {
            String myUrl = arr[0].toString();
            String vid = arr[1].toString();

            try {
                retriveVideoFrameFromVideo(myUrl, vid);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
            return null;
        }

        protected String doInBackground(Void... arg0) {
            Log.d(TAG + " DoINBackGround", "On doInBackground...");
            return "You are at PostExecute";

        }

        @Override
        protected void onProgressUpdate(Void... a) {
            Log.d(TAG + " PreExssceute", a.length + "On pre Exceute......");
            super.onProgressUpdate(a);
        }


    }


    /**
     * Runs downloadVideo from a worker thread in download mode; it expects at least four strings,
     * using index 0 as URL, 2 as name and 3 as number.
     */
    class downloadTask extends AsyncTask<String, Integer, String> {

        String TAG = "njwjcwnjc";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Log.d(TAG + " PreExceute", "On pre Exceute......");
        }

        @Override
        protected String doInBackground(String... arr) {
            String myUrl = arr[0].toString();
            String sharetype = "download";
            String name = arr[2];
            String number = arr[3];
            downloadVideo(myUrl, sharetype, name, number);
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            Log.d(TAG + " onProgressUpdate", "You are in progress update ... " + values[0]);
        }


        @Override
        protected void onPostExecute(String result) {

            super.onPostExecute(result);
            Log.d(TAG + " onPostExecute", "" + result);

        }
    }

    /**
     * setDataSource with a header map is the overload for network URLs; the frame is taken at 1
     * microsecond with OPTION_CLOSEST, so right at the start. Any failure is printed and leaves
     * bitmap null, so no upload happens, and release in finally frees the retriever either way.
     */
    public void retriveVideoFrameFromVideo(String videoPath, String vid) throws IOException {
        Bitmap bitmap = null;
        MediaMetadataRetriever mediaMetadataRetriever = null;
        try {
            mediaMetadataRetriever = new MediaMetadataRetriever();
            mediaMetadataRetriever.setDataSource(videoPath, new HashMap<String, String>());
            bitmap = mediaMetadataRetriever.getFrameAtTime(1, MediaMetadataRetriever.OPTION_CLOSEST);


        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (mediaMetadataRetriever != null) {
                mediaMetadataRetriever.release();
            }

        }
        if (bitmap != null) {
            getImageUri(getContext(), bitmap, vid);
        }
    }

    /**
     * Stores the bitmap in the MediaStore image collection, titled "IMG_" plus the current date
     * text, then reads the DATA column of the returned content Uri to get a file path for upload.
     * insertImage returns null when the insert fails, and Uri.parse then throws.
     */
    public void getImageUri(Context inContext, Bitmap inImage, String vid) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "IMG_" + Calendar.getInstance().getTime(), null);
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = inContext.getContentResolver().query(Uri.parse(path), proj, null, null, null);
        cursor.moveToFirst();
        int column_index_data = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        String imageLocalPath = cursor.getString(column_index_data);
        cursor.close();
        uploadThum(imageLocalPath, vid);

    }

    /**
     * Sends the file as multipart part "image" with two text parts, the video id and "video"; on a
     * successful response the local image file is deleted, and an error body is parsed with Gson
     * into MyResponse. Network failures are only logged.
     */
    public void uploadThum(String filePath, String vid) {
        File file = new File(filePath);
        RequestBody requestFile = RequestBody.create(MediaType.parse("*/*"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("image", file.getName(), requestFile);

        RetrofitInstance.getRetrofit()
                .create(RetroInterfsce.class).uploadthumbImage(body, RequestBody.create(MediaType.parse("text/plain"),
                        vid), RequestBody.create(MediaType.parse("text/plain"),
                        "video"))
                .enqueue(new Callback<MyResponse>() {
                    @Override
                    public void onResponse(Call<MyResponse> call, retrofit2.Response<MyResponse> response) {
                        if (response.isSuccessful()) {
                            if (file != null)
                                file.delete();
                            response.body();
                            MyResponse i = response.body();
                        } else {

                            ResponseBody errorBody = response.errorBody();

                            Gson gson = new Gson();

                            try {
                                MyResponse message = gson.fromJson(errorBody.string(), MyResponse.class);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<MyResponse> call, Throwable t) {
                        Log.e("Resfhponse", call.toString() + t.getMessage() + "fkfif");
                    }
                });
    }

    @Override
    public void onCacheAvailable(File cacheFile, String url, int percentsAvailable) {

    }
}
