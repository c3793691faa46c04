/*
 * Plays a learning video in a Vimeo player view and shows the other videos from the launch intent
 * as suggestions in a two-column grid. onCreate binds views and wires handlers, then posts a task
 * that starts Vimeo playback from the url extra and reads the videodata list and the poss index. A
 * chosen suggestion comes back through getVidio, which swaps the title, ids and Vimeo video. An
 * ExoPlayer path keeps a static player, works out a mid-roll point from the file's duration and
 * shows rewarded ads through AdsDialog. Volley requests share one lazily built queue.
 */
package app.zaltevel.com.LearningCorner;

import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.zaltevel.com.AllInterfaceFile.adapterInterface;
import app.zaltevel.com.AllInterfaceFile.getLastItem;
import app.zaltevel.com.AllModelFile.MyData;
import app.zaltevel.com.Dashboardfile.DashMyprofile;
import app.zaltevel.com.R;
import app.zaltevel.com.Utils.DescriptionScreen;
import app.zaltevel.com.Utils.videoSearchScreen;
import app.zaltevel.com.VideoCommentScreen;
import app.zaltevel.com.YoutubeModule.youtAdapter;
import app.zaltevel.com.remote.AdsDialog;
import app.zaltevel.com.remote.LoginDialog;
import app.zaltevel.com.remote.MySharedPref;
import app.zaltevel.com.remote.ReportCustomDialog;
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
import com.ct7ct7ct7.androidvimeoplayer.view.VimeoPlayerView;
import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LearningVideo extends AppCompatActivity implements getLastItem, adapterInterface {
    ImageView play_icon, ch_rotate_screen, ch_follow_icon;
    private ImageView ch_video_likes_icon, like_animation, report_button, description_show;
    private TextView channel_video_view, ch_video_likes_count, ch_follow_count, ch_video_username, ch_video_title, ch_video_date, ch_support;
    LinearLayout video_share, video_comments, ch_follow_layout, unsupport_layout, video_content_layout;
    private LinearLayout channel_video_all_child_layout;
    private ProgressBar ch_progeress;
    private String videoId;
    RequestQueue requestQueue;
    private String userId, cateid, time, likes, views, title, fcount, lcount, isliked, follow, shareid, shareid_end, profileimg, videouserid;
    private String isfollow = "0";
    int height, width, vHeight, vwidth;
    private String android_id, video_userid;
    /**
     * getMetrics fills this object in place in onCreate; height and width take its pixel size.
     */
    DisplayMetrics displayMetrics = new DisplayMetrics();
    RecyclerView channel_suggest_video;
    youtAdapter adapter;
    private ArrayList<MyData> suggest_video_list = new ArrayList<>();
    /**
     * The String pos locals in getIntentValue hide this field; getIntentData logs this int field.
     */
    int pos;
    /**
     * Rotation toggle held as the text "true" or "false". It starts at "false", so the first tap
     * on ch_rotate_screen takes the upright 450-pixel branch and sets "true"; the second tap
     * rotates by 90 degrees to full size.
     */
    String isLandcapep = "false";
    private String videourl;
    String url;

    int adshow = 0;
    VimeoPlayerView vimeoPlayer;
    private MySharedPref pref;
    WebView prime_video_play;
    /**
     * Static, so every LearningVideo instance in the process shares it. playVideo and playNewVideo
     * replace it, and onDestroy releases it only while this screen's view still holds it.
     */
    static SimpleExoPlayer videoPlayer;
    static SimpleExoPlayer videonewPlayer;
    private SearchView full_video_search;

    private AdView ad_view;
    TemplateView template;
    private AdLoader adLoader;
    static boolean isPlay;
    CountDownTimer countDownTimer;
    /**
     * Created lazily in onIsPlayingChanged and reused for every mid-roll task; onDestroy cancels
     * it and resets it to null.
     */
    Timer midrollTimer;

    /**
     * adLoaded turns true only in the native-ad loaded callback; showNativeAd uses it to choose
     * between showing the template and asking for another load.
     */
    private boolean adLoaded = false, folowvalue, likevalue;

    private NestedScrollView allvideo_nestedScrollView;
    TrackSelector trackSelector;

    /**
     * Mid-roll bookkeeping in milliseconds. videoduration and videomidpoint come from the metadata
     * thread in playVideo, and lastrduration is the delay before the mid-roll check. limit is 1
     * while a mid-roll may still run, 3 once the player listener has shown one, and 0 once the
     * countdown has reached the midpoint.
     */
    int videoduration = 0, limit = 1, videomidpoint = 0, lastrduration = 0;
    /**
     * True when the file lasts 60 whole seconds or less; that turns off the mid-roll check in
     * onIsPlayingChanged.
     */
    boolean isShortv = false;

    Runnable myRunnable;
    Handler handler;
    int position = 5;
    /**
     * Chooses which player the rotate button resizes: "channel" selects the ExoPlayer view, and
     * any other value, including this default, selects the Vimeo view. getVidio overwrites it with
     * the screen name it receives.
     */
    private String screen = "primechannel";
    SimpleExoPlayerView preview_video_exoplayer;
    private static int REQUEST_CODE = 1234;
    /**
     * Playback position in milliseconds. onPause saves it while the ExoPlayer is playing, and
     * playVideo and playNewVideo seek to it when they build a new player.
     */
    private int videolength = 0;
    private CircleImageView ch_video_profile;

    ExtractorMediaSource mediaSource;
    /**
     * Compared with the ad thresholds of 250 and 500 through Integer.parseInt each time, so it
     * must stay a decimal number string. The follow_count locals in the JSON parsers hide it and
     * leave it unchanged.
     */
    private String follow_count = "0";
    /**
     * Text passed to the description dialog; it holds the literal "null" unless reassigned.
     */
    private String bio = "null";

    /**
     * Sets up the screen in a fixed order: views are bound before cliks attaches listeners to
     * them, and the player start is posted to run after onCreate returns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_learning_video);
        // allIds must run after setContentView and before cliks, which dereferences the bound
        // views.
        allIds();
        findViewById(R.id.videostationt_back_arrow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The device id becomes the first path segment of the view-count URL built in viewCount.
        android_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        height = displayMetrics.heightPixels;
        width = displayMetrics.widthPixels;

        // vwidth and vHeight give the full-size layout used when the rotate button turns a player
        // by 90 degrees.
        Display display = getWindowManager().getDefaultDisplay();
        vwidth = display.getWidth();
        vHeight = display.getHeight();

        pref = new MySharedPref(LearningVideo.this);
        // userId is the saved "ids" value; the search and comment handlers treat an empty value as
        // logged out and show the login dialog.
        userId = pref.getData("ids");
        cliks();
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(this, 2);
        channel_suggest_video.setLayoutManager(mGridLayoutManager);

        AdsDialog.getAdsDialog().ads(this, ad_view);

        // Preloads a rewarded ad only when follow_count parses to 500 or more; a non-numeric value
        // throws NumberFormatException here.
        if (Integer.parseInt(follow_count) >= 500) {
            AdsDialog.loadRewardedAd(LearningVideo.this);
        }

        // Posting to the main looper defers the start until the current onCreate message finishes,
        // still on the UI thread. The url extra must be a decimal id, because Long.parseLong
        // throws on a missing or non-numeric value. vimeoVideo runs before getIntentValue, so
        // playback starts before the title and ids are filled.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {

                String vurl = getIntent().getStringExtra("url");
                vimeoVideo(Long.parseLong(vurl));
                getIntentValue();

            }
        });

    }

    /**
     * Shows the Vimeo view and hides the ExoPlayer view, then loads the given id, seeks to
     * position 1 and plays it. Registering the view as a lifecycle observer lets it follow the
     * activity's lifecycle. The long id is cast to int before both calls.
     */
    private void vimeoVideo(long videoId) {
        ch_rotate_screen.setVisibility(View.VISIBLE);
        vimeoPlayer.setVisibility(View.VISIBLE);
        preview_video_exoplayer.setVisibility(View.GONE);

        getLifecycle().addObserver(vimeoPlayer);

        vimeoPlayer.initialize(true, (int) videoId);
        vimeoPlayer.loadVideo((int) videoId);
        vimeoPlayer.seekTo(1);
        vimeoPlayer.play();
        vimeoPlayer.clearCache();
    }

    /**
     * Loads a fixed player page into the WebView and turns on DOM storage, JavaScript, content and
     * file access, overview mode and wide-viewport layout.
     */
    private void webviewPlay() {
        prime_video_play.loadUrl("https://player.vimeo.com/video/" + "602472383");
        prime_video_play.getSettings().setDomStorageEnabled(true);
        prime_video_play.getSettings().setAllowContentAccess(true);
        prime_video_play.getSettings().setAllowFileAccess(true);
        prime_video_play.getSettings().setLoadWithOverviewMode(true);
        prime_video_play.getSettings().setUseWideViewPort(true);

        WebSettings webSettings = prime_video_play.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

    }

    /**
     * Rebuilds suggest_video_list from the videodata extra and selects the current video with the
     * poss extra. Each entry is copied into a new MyData with only title, id, url and thumbnail,
     * plus type "learningvideo" and an empty big image, so the grid adapter receives that reduced
     * set.
     */
    private void getIntentValue() {
        suggest_video_list.clear();

        // Gson returns null for a missing extra, and the loop below then fails on size(). poss
        // must parse to an index inside the list; for example, "2" picks the third entry for url,
        // id and title.
        String videoListJson = getIntent().getStringExtra("videodata");
        String pos = getIntent().getStringExtra("poss");
        Gson gson = new Gson();
        ArrayList<MyData> myModels = gson.fromJson(videoListJson, new TypeToken<ArrayList<MyData>>() {
        }.getType());

        Log.e("saklsan", myModels + pos + "snjsj ");

        for (int i = 0; i <= myModels.size() - 1; i++) {
            MyData dataa = myModels.get(i);
            MyData myData = new MyData();
            myData.setVideoTitle(dataa.getVideoTitle());
            myData.setVideoId(dataa.getVideoId());
            myData.setType("learningvideo");
            myData.setVideoUrl(dataa.getVideoUrl());
            myData.setThumbImage(dataa.getThumbImage());
            myData.setBigImage("");
            suggest_video_list.add(myData);
        }

        // videourl, videoId and shareid_end all come from the same poss entry, so reporting,
        // comments and sharing refer to the selected video.
        videourl = myModels.get(Integer.parseInt(pos)).getVideoUrl();
        videoId = shareid_end = myModels.get(Integer.parseInt(pos)).getVideoId();
        ch_video_title.setText(myModels.get(Integer.parseInt(pos)).getVideoTitle());

        // The adapter receives the rebuilt list and this activity; getVidio below handles a
        // suggestion once it is chosen.
        learningClassAdapter adapter1 = new learningClassAdapter(suggest_video_list, LearningVideo.this, this);
        channel_suggest_video.setAdapter(adapter1);
        Log.e("VIMEOVIDEOSTREAM", videourl);


    }


    /**
     * Initialises the Mobile Ads SDK, showing a toast when it reports back, and builds an AdLoader
     * for the native unit in R.string.native_ad_unit_id. When a native ad arrives, the listener
     * binds it to the template view with default styles and sets adLoaded.
     */
    private void adsPlay() {
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                Toast.makeText(LearningVideo.this, "AdMob Sdk Initialize " + initializationStatus.toString(), Toast.LENGTH_LONG).show();

            }
        });
        adLoader = new AdLoader.Builder(this, getResources().getString(R.string.native_ad_unit_id))
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {

                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {
                        NativeTemplateStyle styles = new NativeTemplateStyle.Builder().build();

                        template = findViewById(R.id.nativeTemplateView);
                        template.setStyles(styles);
                        template.setNativeAd(nativeAd);
                        adLoaded = true;
                        Toast.makeText(LearningVideo.this, "Native Ad is loaded ,now you can show the native ad  ", Toast.LENGTH_LONG).show();
                    }
                })

                .build();

        loadNativeAd();

    }

    /**
     * Shows the template once a native ad has arrived; otherwise calls loadNativeAd and tells the
     * user the ad is not loaded.
     */
    private void showNativeAd() {
        if (adLoaded) {
            template.setVisibility(View.VISIBLE);
            Toast.makeText(this, "Native Ad  is loaded and Now showing ad  ", Toast.LENGTH_LONG).show();
        } else {
            loadNativeAd();
            Toast.makeText(this, "Native Ad is not Loaded ", Toast.LENGTH_LONG).show();

        }
    }

    private void loadNativeAd() {
        Toast.makeText(this, "Native Ad is loading ", Toast.LENGTH_LONG).show();
    }

    /**
     * Reports a view of the current video with a GET request. The path carries, in order, the
     * device id, video id, viewer id, uploader id and the fixed segment "channel"; for ids "d1",
     * "42", "7" and "9" it ends in d1/42/7/9/channel. A null id is written as the text null. The
     * response is only logged and errors are ignored, so a failed count is silent.
     */
    public void viewCount() {

        String url = StaticsBase.getStatics().baseUrl + StaticsBase.getStatics().ch_addcountUrl + android_id + "/" + videoId + "/" + userId + "/" + videouserid + "/channel";
        Log.e("favoriproduct", url);

        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("favoriteproductsdfsdb", response.toString());

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {
            // Every request in this class sends the same form content type plus x-api-key and
            // Basic Authorization headers.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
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
        // Each attempt may wait up to 60 seconds, with Volley's default retry count and backoff
        // multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The queue is built on first use and then shared by viewCount, getSuggestedVideo and
        // loadmoreData.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        requestQueue.add(stringRequest);

    }

    /**
     * Attaches every click, search and scroll listener; it dereferences each view it touches, so
     * allIds must have bound them first.
     */
    private void cliks() {
        report_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog gets the current videoId, so it reports whichever video
                // getIntentValue or getVidio selected last.
                ReportCustomDialog.ReportDialog(LearningVideo.this, videoId, userId, "Video", StaticsBase.getStatics().ch_reportUrl);
            }
        });

        video_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares plain text built from shareid and shareid_end; FLAG_ACTIVITY_NEW_TASK is
                // set before the chooser wraps the intent.
                Intent shareIntent = new Intent(Intent.ACTION_SEND);

                shareIntent.setType("text/plain");

                shareIntent.putExtra(Intent.EXTRA_TEXT, "Hi, I like this Video, hope you will also like. \n\nSearch Profile by " + shareid + " in below app ," +
                        "\n\n" + "https://videoapp.example/channel/" + shareid_end + "\n\n" + "Show your talent to the world ");
                shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(Intent.createChooser(shareIntent, "Share with"));
            }
        });
        description_show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DescriptionScreen dis = new DescriptionScreen();
                // The description dialog shows bio as its text and blanks for the other three
                // arguments.
                dis.showDesc(LearningVideo.this, bio, "", "", "");

            }
        });
        full_video_search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Searching needs a logged-in user, so an empty userId opens the login dialog
                // instead. Returning true marks the submit as handled, so the SearchView does not
                // run its default action.
                if (userId.isEmpty()) {
                    LoginDialog.showDialog(LearningVideo.this);
                } else {
                    videoSearchScreen videoSearch = new videoSearchScreen();
                    videoSearch.channelsearchData(LearningVideo.this, query, userId);
                }
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Returning false leaves typing to the SearchView's default behaviour; nothing is
                // searched until the user submits.
                return false;
            }
        });

        if (allvideo_nestedScrollView != null) {
            allvideo_nestedScrollView.setOnScrollChangeListener(
                    new NestedScrollView.OnScrollChangeListener() {
                        @Override
                        public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                            // The bottom counts as reached when the child's measured height is no
                            // more than the visible height plus the scroll offset; for example, a
                            // child of 2000 in a view of 800 reaches it at scrollY 1200.
                            if (v.getChildAt(0).getMeasuredHeight() <= v.getMeasuredHeight() + scrollY) {
                                // bottom of the list reached; nothing more is loaded here
                            }
                        }
                    });
        }
        video_comments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicks are turned off first so a quick second tap cannot open two comment
                // screens. The logged-out branch turns them back on at once, and the other branch
                // after 500 ms.
                video_comments.setClickable(false);
                if (userId.isEmpty()) {
                    LoginDialog.showDialog(LearningVideo.this);
                    video_comments.setClickable(true);
                } else {
                    VideoCommentScreen videoCommentScreen = new VideoCommentScreen();
                    // The comment screen receives the current videoId, the video comment URL and
                    // the path segment "/video".
                    videoCommentScreen.onCreate(LearningVideo.this, videoId, "allvideo", StaticsBase.getStatics().ch_videocommentUrl, "/video", LearningVideo.this, 0);
                    video_comments.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            video_comments.setClickable(true);
                        }
                    }, 500);
                }
            }
        });

        // Switches the active player between an upright 450-pixel-high layout and a 90-degree
        // rotation at full display size. It resizes the ExoPlayer view when screen is "channel"
        // and the Vimeo view otherwise, and isLandcapep holds the state for the next tap.
        ch_rotate_screen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (screen.equals("channel")) {
                    if (isLandcapep.equals("true")) {

                        // Rotated branch: the view turns 90 degrees and takes the full vwidth by
                        // vHeight layout. The controller is turned on and focus is requested so
                        // the view takes input.
                        preview_video_exoplayer.setRotation(90);

                        RelativeLayout.LayoutParams parms = new RelativeLayout.LayoutParams(vwidth, vHeight);
                        preview_video_exoplayer.setLayoutParams(parms);
                        preview_video_exoplayer.setUseController(true);
                        preview_video_exoplayer.requestFocus();
                        isLandcapep = "false";
                        // The ExoPlayer branch saves the toggle and the current position to
                        // preferences. It reads the static videoPlayer, which must already exist
                        // when screen is "channel".
                        pref.saveData("isLandscape", isLandcapep);
                        pref.saveData("videolength", String.valueOf(videoPlayer.getCurrentPosition()));


                    } else {
                        isLandcapep = "true";
                        preview_video_exoplayer.setRotation(0);
                        // Upright branch: no rotation, full width and a fixed height of 450
                        // pixels.
                        RelativeLayout.LayoutParams parms1 = new RelativeLayout.LayoutParams(vwidth, 450);
                        preview_video_exoplayer.setLayoutParams(parms1);
                        pref.saveData("isLandscape", isLandcapep);
                        pref.saveData("videolength", String.valueOf(videoPlayer.getCurrentPosition()));


                    }


                }
                else {
                    // The Vimeo branch follows the same toggle but saves nothing to preferences.
                    if (isLandcapep.equals("true")) {

                        vimeoPlayer.setRotation(90);

                        RelativeLayout.LayoutParams parms = new RelativeLayout.LayoutParams(vwidth, vHeight);
                        vimeoPlayer.setLayoutParams(parms);
                        vimeoPlayer.requestFocus();
                        isLandcapep = "false";

                    } else {
                        isLandcapep = "true";
                        vimeoPlayer.setRotation(0);
                        RelativeLayout.LayoutParams parms1 = new RelativeLayout.LayoutParams(vwidth, 450);
                        vimeoPlayer.setLayoutParams(parms1);
                    }
                }
            }
        });
        ch_video_profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the profile screen for video_userid; a null value is passed through as the
                // extra.
                Intent intent = new Intent(LearningVideo.this, DashMyprofile.class);
                intent.putExtra("userid", video_userid);
                startActivity(intent);
            }
        });

    }

    /**
     * Downloads videourl with the system DownloadManager into DCIM/VideoApp/Share/video.mp4 on
     * public external storage. A horizontal progress dialog shows while a background thread polls
     * the download by its id. The dialog's number and percent labels are turned off, so only the
     * bar moves.
     */
    private void downloadVideo() {

        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(videourl));

        request.setDescription("");
        request.setTitle("Downloading..");
        // Lets the media scanner index the file and shows a notification when the download
        // completes.
        request.allowScanningByMediaScanner();
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DCIM, "VideoApp/Share/video.mp4");
        DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        // The returned id is the only handle to this download; the polling thread filters its
        // query by it.
        final long downloadId = manager.enqueue(request);
        final ProgressDialog progressBarDialog = new ProgressDialog(LearningVideo.this);
        progressBarDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressBarDialog.setProgressNumberFormat(null);
        progressBarDialog.setProgressPercentFormat(null);
        progressBarDialog.setTitle("Preparing to share...");
        progressBarDialog.setButton(ProgressDialog.BUTTON_POSITIVE, "", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        });
        progressBarDialog.setProgress(0);

        new Thread(new Runnable() {
            @Override
            public void run() {

                boolean downloading;
                DownloadManager mgr = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
                downloading = true;
                // Each pass queries the download row again. The loop stops after the pass that
                // sees SUCCESSFUL or FAILED, or at once when the row no longer exists.
                while (downloading) {

                    DownloadManager.Query q = new DownloadManager.Query();
                    q.setFilterById(downloadId);

                    Cursor cursor = mgr.query(q);
                    if (!cursor.moveToFirst()) {
                        cursor.close();
                        progressBarDialog.dismiss();
                        break;
                    }
                    int bytes_downloaded = cursor.getInt(cursor
                            .getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                    int bytes_total = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));

                    if (cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL
                            || cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_FAILED) {
                        downloading = false;
                    }
                    // The product is computed as a long before dividing so large files do not
                    // overflow int; for example, 5,000,000 of 20,000,000 bytes gives 500,000,000 /
                    // 20,000,000 = 25 percent.
                    final int dl_progress = (int) ((bytes_downloaded * 100L) / bytes_total);

                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            progressBarDialog.setProgress(dl_progress);
                        }
                    }).start();

                    // statusMessage runs on every pass, so the dismiss and share steps happen as
                    // soon as a terminal status is seen. The cursor is closed only after it has
                    // been read.
                    statusMessage(cursor, progressBarDialog);

                    cursor.close();

                }

            }
        }).start();

        progressBarDialog.show();
    }

    /**
     * Maps the row's status to a message and acts on the two terminal states. FAILED dismisses the
     * dialog. SUCCESSFUL dismisses it and posts a share intent to the main looper, because the
     * caller is a background thread.
     */
    private String statusMessage(Cursor c, ProgressDialog progressDialog) {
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
                progressDialog.dismiss();
                msg = "Download complete!";
                // The download id is read from the row so the content URI can be fetched on the
                // main thread after the cursor has been closed.
                final long id = c.getLong(c.getColumnIndex(DownloadManager.COLUMN_ID));
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("video/3gp");
                        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Video");
                        // The stream is the content URI that DownloadManager gives for the
                        // finished file, and FLAG_GRANT_READ_URI_PERMISSION lets the receiving app
                        // read it.
                        shareIntent.putExtra(Intent.EXTRA_STREAM, ((DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE)).getUriForDownloadedFile(id));
                        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        shareIntent.putExtra(Intent.EXTRA_TEXT, "Hi, I like this Video, hope you will also like. \n\nSearch Profile by " + shareid + " in below app ," +
                                "\n\n" + "https://bit.ly/3e4a0pH " + "\n\n" + "Show your talent to the world ");
                        startActivity(Intent.createChooser(shareIntent, "Email:"));

                    }
                });
                break;
            default:
                // Any status value other than the five handled above lands here.
                msg = "Download is nowhere in sight";
                break;
        }
        return (msg);
    }


    /**
     * Switches to the ExoPlayer view and plays vurl from the saved videolength position, then
     * works out the mid-roll point on a background thread. The new player goes into the static
     * videoPlayer and gets playerListener, which reads lastrduration and isShortv as set by that
     * thread.
     */
    private void playVideo(String vurl) {
        vimeoPlayer.setVisibility(View.GONE);
        ch_rotate_screen.setVisibility(View.VISIBLE);
        preview_video_exoplayer.setVisibility(View.VISIBLE);

        // Progressive media: the extractor source reads the file directly, with adaptive track
        // selection and a user agent built from the fixed name "MTH".
        DefaultDataSourceFactory mediaData = new DefaultDataSourceFactory(LearningVideo.this, Util.getUserAgent(LearningVideo.this, "MTH"));
        DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
        AdaptiveTrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory();
        trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
        mediaSource = new ExtractorMediaSource(Uri.parse(vurl), mediaData, extractorsFactory, null, null);
        videoPlayer = ExoPlayerFactory.newSimpleInstance(LearningVideo.this, trackSelector);
        preview_video_exoplayer.setPlayer(videoPlayer);
        videoPlayer.prepare(mediaSource);
        videoPlayer.seekTo(videolength);
        preview_video_exoplayer.requestFocus();
        // The background thread below overwrites videoduration with the duration from the file's
        // metadata.
        videoduration = (int) videoPlayer.getDuration();
        videoPlayer.setPlayWhenReady(true);
        playerListener();

        // MediaMetadataRetriever reads the duration from the source, so it runs off the UI thread;
        // errors from release are only printed. A duration over 60 whole seconds sets the mid-roll
        // at its midpoint, so 150000 ms gives 75000 ms. A duration of 60999 ms counts as 60
        // seconds, is treated as short and sets lastrduration to 10000.
        new Thread(new Runnable() {
            @Override
            public void run() {
                MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                mediaMetadataRetriever.setDataSource(vurl, new HashMap<String, String>());
                String time = mediaMetadataRetriever.extractMetadata(android.media.MediaMetadataRetriever.METADATA_KEY_DURATION);
                try {
                    mediaMetadataRetriever.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                videoduration = (int) Long.parseLong(time);
                videomidpoint = videoduration / 2;
                Log.e("sjoshvhidhsdsfhhssho", videomidpoint + "ihiii" + videoduration / 1000 + " sfksf" + videoduration / 2);
                if (videoduration / 1000 > 60) {
                    isShortv = false;
                    lastrduration = videomidpoint;
                } else {
                    isShortv = true;
                    lastrduration = 10000;
                }
            }
        }).start();

    }

    /**
     * Same player set-up and duration work as playVideo, but the visibility of the Vimeo and
     * ExoPlayer views is left as it is.
     */
    private void playNewVideo(String vurl) {

        DefaultDataSourceFactory mediaData = new DefaultDataSourceFactory(LearningVideo.this, Util.getUserAgent(LearningVideo.this, "MTH"));
        DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
        AdaptiveTrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory();
        trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
        mediaSource = new ExtractorMediaSource(Uri.parse(vurl), mediaData, extractorsFactory, null, null);
        videoPlayer = ExoPlayerFactory.newSimpleInstance(LearningVideo.this, trackSelector);
        preview_video_exoplayer.setPlayer(videoPlayer);
        videoPlayer.prepare(mediaSource);
        videoPlayer.seekTo(videolength);
        preview_video_exoplayer.requestFocus();
        videoduration = (int) videoPlayer.getDuration();
        videoPlayer.setPlayWhenReady(true);
        playerListener();

        new Thread(new Runnable() {
            @Override
            public void run() {
                MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                mediaMetadataRetriever.setDataSource(vurl, new HashMap<String, String>());
                String time = mediaMetadataRetriever.extractMetadata(android.media.MediaMetadataRetriever.METADATA_KEY_DURATION);
                try {
                    mediaMetadataRetriever.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Long.parseLong throws NumberFormatException if the retriever returns no
                // duration, and this thread does not catch it.
                videoduration = (int) Long.parseLong(time);
                videomidpoint = videoduration / 2;
                Log.e("sjoshvhidhsdsfhhssho", videomidpoint + "ihiii" + videoduration / 1000 + " sfksf" + videoduration / 2);
                if (videoduration / 1000 > 60) {
                    isShortv = false;
                    lastrduration = videomidpoint;
                } else {
                    isShortv = true;
                    lastrduration = 10000;
                }
            }
        }).start();

    }

    /**
     * Builds a countdown over the given milliseconds that ticks once a second and stores the
     * remaining time in lastrduration. When the remaining whole seconds equal the midpoint's whole
     * seconds, for example 60 seconds left of 120000 against a 60000 ms midpoint, it pauses the
     * static player and shows and reloads a rewarded ad. It then stores the remaining time in the
     * videoduration field, sets limit to 0 and stops.
     */
    private void countdownTimer(int videoduration) {

        countDownTimer = new CountDownTimer(videoduration, 1000) {
            public void onTick(long millisUntilFinished) {
                if (millisUntilFinished / 1000 == videomidpoint / 1000) {
                    videoPlayer.setPlayWhenReady(false);
                    AdsDialog.showRewardedAds(LearningVideo.this, "channel", videoId, userId, videouserid);
                    Log.e("sjfffffoshvhio", " long video");
                    AdsDialog.loadRewardedAd(LearningVideo.this);
                    // The field is named through LearningVideo.this because the parameter
                    // videoduration hides it.
                    LearningVideo.this.videoduration = (int) millisUntilFinished;
                    limit = 0;
                    // cancel stops further ticks; onFinish only cancels again.
                    cancel();
                    onFinish();
                }
                Log.e("sjfffffoshvhio", millisUntilFinished / 1000 + " comparevideo " + videomidpoint);
                lastrduration = (int) millisUntilFinished;
            }

            public void onFinish() {
                cancel();
            }
        };


    }

    /**
     * Connects the static player's events to the ad logic. Call it after the player is created,
     * since it registers on whatever videoPlayer holds at that moment.
     */
    private void playerListener() {
        videoPlayer.addListener(new Player.EventListener() {
            boolean retried;
            @Override
            public void onTimelineChanged(Timeline timeline, int reason) {

            }

            @Override
            public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

            }

            @Override
            public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

            }

            @Override
            public void onLoadingChanged(boolean isLoading) {

            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                switch (playbackState) {

                    // When playback ends, a rewarded ad is shown if follow_count parses to 250 or
                    // more.
                    case Player.STATE_ENDED:
                        if (Integer.parseInt(follow_count) >= 250) {
                            AdsDialog.showRewardedAds(LearningVideo.this, "channel", videoId, userId, videouserid);

                        }
                        break;

                    // On idle, the player retries loading once; it retries again only after it has
                    // been ready since, so a video that keeps failing stays idle.
                    case Player.STATE_IDLE:
                        if (!retried) {
                            retried = true;
                            videoPlayer.retry();
                        }
                        break;
                    case Player.STATE_READY:
                        retried = false;
                        break;
                }

            }

            @Override
            public void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {

            }

            @Override
            public void onIsPlayingChanged(boolean isPlaying) {

                // Each start of playback schedules one more task on the shared timer, delayed by
                // the current lastrduration in milliseconds, such as 75000 for a 150-second file.
                // The task moves to the UI thread. If the video is still playing, is not short,
                // limit is still 1 and follow_count is at least 250, it shows and reloads a
                // rewarded ad, pauses and sets limit to 3, so later tasks do nothing.
                if (isPlaying) {

                    if (midrollTimer == null) {
                        midrollTimer = new Timer();
                    }
                    // The delay is counted from the moment playback starts, not from the video
                    // position.
                    midrollTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            LearningVideo.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Log.e("sdbdfab", lastrduration + "sajshaosjia");

                                    if (videoPlayer.isPlaying()) {
                                        if (limit == 1 && !isShortv) {
                                            if (Integer.parseInt(follow_count) >= 250) {
                                                AdsDialog.showRewardedAds(LearningVideo.this, "channel", videoId, userId, videouserid);
                                                AdsDialog.loadRewardedAd(LearningVideo.this);
                                                limit = 3;
                                                videoPlayer.setPlayWhenReady(false);
                                            }
                                        }

                                    }
                                }
                            });


                        }
                    }, lastrduration);
                }
                Log.e("sdbdfab", lastrduration + "sajosjia");
            }

            @Override
            public void onRepeatModeChanged(int repeatMode) {

            }

            @Override
            public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

            }

            @Override
            public void onPlayerError(ExoPlaybackException error) {

            }

            @Override
            public void onPositionDiscontinuity(int reason) {

            }

            @Override
            public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

            }

            @Override
            public void onSeekProcessed() {

            }
        });


    }


    /**
     * Loads videos for category cateid into the suggestion grid. It uses the prime endpoint when
     * views is "prime_channel" and the channel endpoint otherwise; both append cateid and userId.
     * The list is cleared first, so the results replace what getIntentValue put there.
     */
    private void getSuggestedVideo() {
        channel_suggest_video.setHasFixedSize(true);

        suggest_video_list.clear();

        if (views.equals("prime_channel")) {
            url = StaticsBase.getStatics().baseUrl + StaticsBase.getStatics().prm_videobycategoryUrl + cateid + "/" + userId;
        } else {
            url = StaticsBase.getStatics().baseUrl + StaticsBase.getStatics().ch_videobycategoryUrl + cateid + "/" + userId;
        }
        Log.e("favoriproductsss", url);

        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("favoritevideokgf", response);
                JSONArray array = null;
                try {
                    array = new JSONArray(response);
                    // getString throws JSONException for any missing key, which ends the loop. The
                    // adapter below is still built, so the grid shows the entries parsed before
                    // the bad one.
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject jso = array.getJSONObject(i);
                        String id = jso.getString("id");
                        String title = jso.getString("title");
                        // These reads only check that the keys exist; their values are fetched
                        // again below.
                        jso.getString("views");
                        jso.getString("likes");
                        jso.getString("votes");
                        String liked = jso.getString("liked");
                        String voted = jso.getString("voted");
                        String username = jso.getString("user_name");
                        String video = jso.getString("video");
                        String vthumb = jso.getString("video_thumb");
                        String image = jso.getString("image");
                        String user_id = jso.getString("user_id");
                        String userid = jso.getString("userid");
                        String contest__id = jso.getString("contest_id");
                        String date = jso.getString("date");
                        String follow = jso.getString("follow");
                        // This local hides the follow_count field, which keeps its value.
                        String follow_count = jso.getString("follow_count");
                        String description = jso.getString("description");
                        jso.getString("vid");

                        MyData suggestion = new MyData();
                        suggestion.setVideoLikes(jso.getString("likes"));
                        suggestion.setVideoViews(jso.getString("views"));
                        suggestion.setVideoVotes(jso.getString("votes"));
                        suggestion.setVideoLiked(liked);
                        suggestion.setVideoVoted(voted);
                        suggestion.setuDate(date);
                        suggestion.setVideoUserId(user_id);
                        suggestion.setVideoUrl(video);
                        suggestion.setVideoImage(vthumb);
                        suggestion.setCatId("1");
                        suggestion.setUserImage(image);
                        suggestion.setVideoImage(vthumb);
                        suggestion.setVideoTitle(title);
                        suggestion.setUserName(username);
                        suggestion.setVideoId(id);
                        suggestion.setIsAds("false");
                        suggestion.setFollow(follow);
                        suggestion.setFollowCount(follow_count);
                        suggestion.setContestId(contest__id);
                        suggestion.setV_Id(jso.getString("vid"));
                        suggestion.setUserIDToShare(userid);
                        suggestion.setDescription(description);
                        suggestion.setScreenName(screen);
                        // For the prime endpoint, the views slot holds the marker "prime_channel"
                        // instead of a count, replacing the value set above. setUserprofile checks
                        // its views argument for the same marker.
                        if (views.equals("prime_channel")) {
                            suggestion.setVideoViews("prime_channel");
                        } else {
                            suggestion.setVideoViews(jso.getString("views"));

                        }

                        suggest_video_list.add(suggestion);
                        // The spinner is hidden once the first item parses; an empty array leaves
                        // it showing.
                        ch_progeress.setVisibility(View.GONE);

                        Log.e("fodlikesuct", image);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // A new adapter is set after each response instead of notifying the old one.
                adapter = new youtAdapter(LearningVideo.this, suggest_video_list, LearningVideo.this);
                channel_suggest_video.setAdapter(adapter);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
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
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        requestQueue.add(stringRequest);


    }


    /**
     * Binds every view field from activity_learning_video; findViewById returns null for any id
     * not present in that layout.
     */
    private void allIds() {
        vimeoPlayer = findViewById(R.id.vimeoPlayer);
        prime_video_play = findViewById(R.id.prime_video_play);
        ch_progeress = findViewById(R.id.ch_progeress);
        like_animation = findViewById(R.id.like_animation);
        channel_video_all_child_layout = findViewById(R.id.channel_video_all_child_layout);
        report_button = findViewById(R.id.report_button);
        video_share = findViewById(R.id.video_share);
        channel_video_view = findViewById(R.id.channel_video_view);
        description_show = findViewById(R.id.description_show);
        ch_video_date = findViewById(R.id.ch_video_date);
        full_video_search = findViewById(R.id.full_video_search);
        ad_view = findViewById(R.id.ad_view);
        template = findViewById(R.id.nativeTemplateView);
        ch_support = findViewById(R.id.ch_support);
        unsupport_layout = findViewById(R.id.unsupport_layout);
        allvideo_nestedScrollView = findViewById(R.id.allvideo_nestedScrollView);
        ch_video_profile = findViewById(R.id.ch_video_profile);
        ch_video_title = findViewById(R.id.ch_video_title);
        ch_video_username = findViewById(R.id.ch_video_username);
        video_content_layout = findViewById(R.id.video_content_layout);
        preview_video_exoplayer = findViewById(R.id.preview_video_exoplayer);
        ch_rotate_screen = findViewById(R.id.ch_rotate_screen);
        video_comments = findViewById(R.id.video_comments);
        channel_suggest_video = findViewById(R.id.channel_suggest_video);
        play_icon = findViewById(R.id.play_icon);
        ch_video_likes_icon = findViewById(R.id.ch_video_likes_icon);
        ch_video_likes_count = findViewById(R.id.ch_video_likes_count);
        ch_follow_layout = findViewById(R.id.ch_follow_layout);
        ch_follow_icon = findViewById(R.id.ch_follow_icon);
        ch_follow_count = findViewById(R.id.ch_follow_count);


    }

    /**
     * Parses the same videodata extra and copies the fuller field set, including likes, views,
     * votes, user and contest data, into a new MyData per entry. The first entry is logged with
     * the pos field, so an empty list makes get(0) throw IndexOutOfBoundsException.
     */
    private void getIntentData() {
        String videoListJson = getIntent().getStringExtra("videodata");
        Gson gson = new Gson();
        ArrayList<MyData> myModels = gson.fromJson(videoListJson, new TypeToken<ArrayList<MyData>>() {
        }.getType());
        Log.i("CarDddata", "fhaf" + pos + myModels.get(0));
        for (int i = 0; i < myModels.size(); i++) {
            MyData dataa = myModels.get(i);
            MyData myData = new MyData();
            myData.setVideoLikes(dataa.getVideoLikes());
            myData.setVideoViews(dataa.getVideoViews());
            myData.setVideoVotes(dataa.getVideoVotes());
            myData.setVideoLiked(dataa.getVideoLiked());
            myData.setVideoVoted(dataa.getVideoVoted());
            myData.setVideoUrl(dataa.getVideoUrl());
            myData.setVideoId(dataa.getVideoId());
            myData.setUserName(dataa.getUserName());
            myData.setVideoUserId(dataa.getVideoUserId());
            myData.setUserImage(dataa.getUserImage());
            myData.setVideoImage(dataa.getVideoImage());
            myData.setVideoTitle(dataa.getVideoTitle());
            myData.setV_Id(dataa.getV_Id());
            myData.setDescription(dataa.getDescription());
            myData.setUserIDToShare(dataa.getUserIDToShare());
            myData.setContestId(dataa.getContestId());
            myData.setScreenName(dataa.getScreenName());

        }

    }

    /**
     * Fetches the channel videos of category "1" for userId and appends them to suggest_video_list
     * without clearing it. Each video is tagged with the screen name "homee", and the grid adapter
     * is then reset. Parsing stops at the first entry with a missing key, and network errors are
     * only logged.
     */
    private void loadmoreData() {
        String url = StaticsBase.getStatics().baseUrl + StaticsBase.getStatics().ch_videobycategoryUrl + "1" + "/" + userId;
        Log.e("favoriproduct", url);

        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                Log.e("favoritevideokgf", response);
                JSONArray array = null;
                try {
                    array = new JSONArray(response);
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject jso = array.getJSONObject(i);
                        String id = jso.getString("id");
                        String title = jso.getString("title");
                        jso.getString("views");
                        jso.getString("likes");
                        jso.getString("votes");
                        String liked = jso.getString("liked");
                        String voted = jso.getString("voted");
                        String username = jso.getString("user_name");
                        String video = jso.getString("video");
                        String vthumb = jso.getString("video_thumb");
                        String image = jso.getString("image");
                        String user_id = jso.getString("user_id");
                        String userid = jso.getString("userid");
                        String contest__id = jso.getString("contest_id");
                        String follow = jso.getString("follow");
                        String follow_count = jso.getString("follow_count");
                        String date = jso.getString("date");
                        String description = jso.getString("description");


                        MyData suggestion = new MyData();
                        suggestion.setVideoLikes(jso.getString("likes"));
                        suggestion.setVideoViews(jso.getString("views"));
                        suggestion.setVideoVotes(jso.getString("votes"));
                        suggestion.setDescription(description);
                        suggestion.setVideoLiked(liked);
                        suggestion.setVideoVoted(voted);
                        suggestion.setVideoUserId(user_id);
                        suggestion.setuDate(date);
                        suggestion.setVideoUrl(video);
                        suggestion.setCatId("1");
                        suggestion.setUserImage(image);
                        suggestion.setVideoImage(vthumb);
                        suggestion.setVideoTitle(title);
                        suggestion.setUserName(username);
                        suggestion.setVideoId(id);
                        suggestion.setIsAds("false");
                        suggestion.setContestId(contest__id);
                        suggestion.setV_Id(jso.getString("vid"));
                        suggestion.setFollow(follow);
                        suggestion.setFollowCount(follow_count);
                        suggestion.setUserIDToShare(userid);
                        suggestion.setScreenName("homee");

                        suggest_video_list.add(suggestion);

                        Log.e("fodlikesuct", image);


                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                adapter = new youtAdapter(LearningVideo.this, suggest_video_list, LearningVideo.this);
                channel_suggest_video.setAdapter(adapter);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("sajkfnssa", "" + error.getMessage());

            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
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
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        requestQueue.add(stringRequest);


    }

    /**
     * super.onBackPressed finishes the activity first; the static player is then paused so it does
     * not keep playing after this screen leaves.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (videoPlayer != null) {
            videoPlayer.setPlayWhenReady(false);
            if (videoPlayer.isPlaying()) {
                videoPlayer.setPlayWhenReady(false);
            }
        }

    }

    @Override
    protected void onPause() {
        // Pauses the ExoPlayer and keeps its position only while it is playing; a paused player
        // leaves videolength unchanged.
        super.onPause();
        if (videoPlayer != null) {
            if (videoPlayer.isPlaying()) {
                videoPlayer.setPlayWhenReady(false);
                videolength = (int) videoPlayer.getCurrentPosition();

            }

        }

    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * The static player is released and cleared if it is still this screen's player.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the mid-roll timer stops any pending task from running against a destroyed
        // screen.
        if (midrollTimer != null) {
            midrollTimer.cancel();
            midrollTimer = null;
        }

        if (videoPlayer != null) {
            // Because videoPlayer is static, another instance may have replaced it; releasing it
            // only while this view still holds it leaves the other screen's player running.
            if (preview_video_exoplayer.getPlayer() == videoPlayer) {
                videoPlayer.release();
                videoPlayer = null;
            }

        }

    }

    /**
     * Handles a suggestion chosen in the grid. It records the screen name, which steers the rotate
     * button, takes url, id and title from the model and restarts the Vimeo player. videourl must
     * hold a decimal id within int range, such as "123456"; anything else makes Integer.parseInt
     * throw NumberFormatException.
     */
    @Override
    public void getVidio(MyData model, int poss, String screen) {

        this.screen = screen;
        videourl = model.getVideoUrl();
        videoId = shareid_end = model.getVideoId();
        ch_video_title.setText(model.getVideoTitle());

        // The current Vimeo video is paused and its cache cleared before vimeoVideo loads the new
        // id and registers the view as a lifecycle observer again.
        vimeoPlayer.pause();
        vimeoPlayer.clearCache();
        Log.e("video52544", videourl);
        vimeoVideo(Integer.parseInt(videourl));


    }


    private void postVideo(String s) {
    }

    /**
     * Fills the creator header with the given counts, title, name and date, and loads the profile
     * image through Glide. A views value of "prime_channel" marks a prime video and hides the
     * creator block, name, date and description button. Otherwise only the block and the profile
     * picture are made visible again, and the other views keep their current visibility.
     */
    private void setUserprofile(String follow, String likes, String title, String username, String date, String views, String profileimg, String album, String mImg) {
        ch_follow_count.setText(follow);
        ch_video_likes_count.setText(likes);
        ch_video_title.setText(title);
        ch_video_username.setText(username);
        ch_video_date.setText(date);
        channel_video_view.setText(views);
        Glide.with(this).load(profileimg).into(ch_video_profile);
        if (views.equals("prime_channel")) {
            channel_video_all_child_layout.setVisibility(View.GONE);
            ch_video_profile.setVisibility(View.GONE);
            ch_video_username.setVisibility(View.GONE);
            ch_video_date.setVisibility(View.GONE);
            description_show.setVisibility(View.GONE);
        } else {
            channel_video_all_child_layout.setVisibility(View.VISIBLE);
            ch_video_profile.setVisibility(View.VISIBLE);

        }
    }


    /**
     * AsyncTask that only logs its stages under the TAG prefix; doInBackground returns null, so
     * onPostExecute logs the text "null".
     */
    class loaddata extends AsyncTask<String, Integer, String> {
        String TAG = "njwjcwnjc";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Log.d(TAG + " PreExceute", "On pre Exceute......");
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);
            // progress[0] requires publishProgress to be called with at least one value.
            Log.d(TAG + " onProgressUpdate", "You are in progress update ... " + progress[0]);

        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Log.d(TAG + " onPostExecute", "" + result);

        }

        @Override
        protected String doInBackground(String... arg0) {

            return null;
        }

    }


}
