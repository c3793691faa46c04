/*
 * Plays one video picked from a JSON list passed in the intent and builds the screen around it:
 * header counts and profile, like and follow toggles, share, report, comments, search, and
 * suggested videos from the same category. A "primechannel" screen tag sends the item to the Vimeo
 * player view, with its URL parsed as a numeric id; any other tag plays it through an ExoPlayer
 * held in a static field. Every Volley request shares one lazily created queue. Tapping a
 * suggestion calls getVidio, which releases the player and reruns the same setup for that item.
 * Once the duration is read, a timer may pause playback for a rewarded mid-roll ad.
 */
package app.zaltevel.com.YoutubeModule;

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
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.zaltevel.com.AllInterfaceFile.adapterInterface;
import app.zaltevel.com.AllInterfaceFile.getLastItem;
import app.zaltevel.com.AllModelFile.MyData;
import app.zaltevel.com.Dashboardfile.DashMyprofile;
import app.zaltevel.com.R;
import app.zaltevel.com.Utils.DescriptionScreen;
import app.zaltevel.com.Utils.videoSearchScreen;
import app.zaltevel.com.VideoCommentScreen;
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
import com.android.volley.RetryPolicy;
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
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import de.hdodenhof.circleimageview.CircleImageView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlayVideoScreen  extends AppCompatActivity implements getLastItem,adapterInterface {
    ImageView ch_follow_icon,ch_rotate_screen,play_icon;
    private ImageView ch_video_likes_icon;
    LinearLayout video_share;
    LinearLayout video_comments;
    private ImageView report_button,like_animation;
    /**
     * Rebuilt from scratch each time getSuggestedVideo or loadmoreData gets a response, and then
     * set on channel_suggest_video.
     */
    youtAdapter adapter;
    RecyclerView channel_suggest_video;
    private ProgressBar ch_progeress;
    private AdView ad_view;
    String username;
    WebView prime_video_play;
    /**
     * Filled in onCreate from the default display. Only height and width are taken from it.
     */
    DisplayMetrics displayMetrics = new DisplayMetrics();
    private ImageView description_show;
    int height, width,pos;
    TemplateView template;
    String url;
    private CircleImageView ch_video_profile;
    private LinearLayout channel_video_all_child_layout;
    LinearLayout video_content_layout;
    SimpleExoPlayerView preview_video_exoplayer;
    private SearchView full_video_search;
    private TextView ch_video_title,ch_video_username,channel_video_view;
    private  TextView ch_video_date;
    private TextView ch_follow_count,ch_video_likes_count,ch_support;
    /**
     * Start position in milliseconds, passed to seekTo in playVideo and playNewVideo. onCreate
     * reads it from preferences, the rotate button saves the current position back, onPause
     * updates it in memory, and getVidio resets it to 0 so a newly picked video starts from the
     * beginning.
     */
    private int videolength=0;
    /**
     * Static, so the player reference outlives this activity instance. onDestroy releases it only
     * while this activity's player view still holds it.
     */
    static SimpleExoPlayer videoPlayer,videonewPlayer;
    TrackSelector trackSelector;
    private  ArrayList<MyData> suggest_video_list = new ArrayList<>();
    RequestQueue requestQueue;
    private NestedScrollView allvideo_nestedScrollView;
    private static int REQUEST_CODE=1234;
    /**
     * videoduration holds the video length in milliseconds. It is overwritten from the media
     * metadata as soon as playback is set up.
     */
    int vwidth,vHeight,position=5,videoduration=0;
    /**
     * follow_count is display text from the server. It can be a plain integer such as "12" or an
     * abbreviated value ending in K, and several methods branch on its last character.
     */
    private String videourl,follow, follow_count = "0";
    /**
     * isfollow and isliked use "0" for not following or not liked; any other value counts as
     * followed or liked. shareid and shareid_end go into the share text, and cateid picks the
     * suggestion category.
     */
    private String cateid, isfollow = "0",shareid,shareid_end,videouserid,videoId,likes,isliked, views, time, title, profileimg, lcount,fcount;
    /**
     * Description text shown by the description dialog. getIntentValue and getVidio overwrite it
     * with the selected item's description.
     */
    private String bio="null";
    ExtractorMediaSource mediaSource;
    private String userId,video_userid;
    private MySharedPref pref;
    /**
     * Holds "true" while the player sits in its unrotated layout, 450 pixels tall, so that the
     * next tap on the rotate button turns it sideways. It is persisted under the "isLandscape"
     * preference key only on the ExoPlayer path.
     */
    String isLandcapep;
    private String android_id,screen;
    Handler handler;
    Runnable myRunnable;
    /**
     * One Timer per activity, created the first time playback starts and cancelled in onDestroy.
     * Every start of playback schedules a one-shot mid-roll task on it.
     */
    Timer midrollTimer;
    static boolean isPlay;
    LinearLayout unsupport_layout,ch_follow_layout;
    /**
     * Local toggle state for the like and follow buttons. Each tap flips it right away, without
     * waiting for the server reply.
     */
    private boolean likevalue,folowvalue;
    VimeoPlayerView vimeoPlayer;
    CountDownTimer countDownTimer;
    private AdLoader adLoader;
    /**
     * Set by the native ad callback in adsPlay. showNativeAd reads it to decide between showing
     * the template and requesting another load.
     */
    private boolean adLoaded = false;
    /**
     * limit equal to 1 allows the timer-driven mid-roll ad. That task sets it to 3 after showing
     * the ad, and countdownTimer sets it to 0. getVidio never resets it, so a mid-roll ad shows at
     * most once per activity.
     */
    int adshow = 0;
    int  videomidpoint = 0;
    int limit = 1;
    /**
     * Delay in milliseconds for the mid-roll TimerTask. It is half the duration for videos longer
     * than 60 seconds and 10000 for shorter ones. Each countdownTimer tick overwrites it with the
     * remaining time.
     */
    int lastrduration = 0;
    /**
     * True when the video lasts 60 seconds or less. A short video never gets the timer-driven
     * mid-roll ad.
     */
    boolean isShortv = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be inflated before allIds, because every findViewById there would
        // otherwise return null. allIds in turn must run before cliks, which attaches listeners to
        // those views.
        setContentView(R.layout.activity_play_video_screen);
        allIds();
        findViewById(R.id.videostationt_back_arrow).setOnClickListener((view)->{
            finish();
        });
        // The screen tag picks the player: "primechannel" routes to the Vimeo view. The rotate
        // button checks for "channel" to decide which view to turn.
        screen = getIntent().getStringExtra("screen");
        // The device's Secure.ANDROID_ID becomes the first path segment of the view-count request
        // in viewCount.
        android_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        height = displayMetrics.heightPixels;
        width = displayMetrics.widthPixels;
        Display display = getWindowManager().getDefaultDisplay();
        // The raw display size becomes the layout size of the rotated player. Turned by 90
        // degrees, the player then covers the screen.
        vwidth = display.getWidth();
        vHeight = display.getHeight();
        pref = new MySharedPref(this);
        userId = pref.getData("ids");
        isLandcapep = pref.getData("isLandscape");
        // Integer.parseInt throws NumberFormatException unless the stored "videolength" value is a
        // decimal integer, so that preference has to hold one before this screen opens.
        videolength = Integer.parseInt(pref.getData("videolength"));
        cliks();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        channel_suggest_video.setLayoutManager(layoutManager);
        if (Integer.parseInt(follow_count) >= 500) {
            AdsDialog.loadRewardedAd(this);
            AdsDialog.getAdsDialog().ads(this, ad_view);
        }
        Handler mainHandler = new Handler(Looper.getMainLooper());
        // Posting to the main looper runs these three calls after onCreate returns, in this order.
        // getIntentValue has to come first, because getSuggestedVideo reads cateid and views, and
        // viewCount reads videoId and videouserid, all of which it sets.
        mainHandler.post(() -> {
            getIntentValue();
            getSuggestedVideo();
            viewCount();
        });
    }

    /**
     * Shows the Vimeo view and hides the ExoPlayer view. Registering the player view as a
     * lifecycle observer lets it follow the activity's lifecycle. The id is the item's URL field
     * parsed as an int, so a non-numeric URL throws NumberFormatException in the caller.
     */
    private void vimeoVideo(int videoId){
        ch_rotate_screen.setVisibility(View.VISIBLE);
        vimeoPlayer.setVisibility(View.VISIBLE);
        preview_video_exoplayer.setVisibility(View.GONE);
        getLifecycle().addObserver(vimeoPlayer);
        vimeoPlayer.initialize(true,videoId);
        vimeoPlayer.loadVideo(videoId);
        vimeoPlayer.play();
        vimeoPlayer.clearCache();
    }
    /**
     * Loads a fixed player page into the WebView, with JavaScript, DOM storage, file and content
     * access, and wide-viewport overview mode turned on.
     */
    private  void webviewPlay(){
        prime_video_play.loadUrl("https://player.vimeo.com/video/602472383");
        prime_video_play .getSettings().setDomStorageEnabled(true);
        prime_video_play .getSettings().setAllowContentAccess(true);
        prime_video_play .getSettings().setAllowFileAccess(true);
        prime_video_play .getSettings().setLoadWithOverviewMode(true);
        prime_video_play .getSettings().setUseWideViewPort(true);
        WebSettings webSettings = prime_video_play .getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
    }

    /**
     * Gson needs the TypeToken to rebuild ArrayList<MyData>, because the generic type is erased at
     * runtime. The "pos" extra is a decimal string index into that list: for example, "2" selects
     * the third item. A missing or out-of-range pos throws.
     */
    private void getIntentValue() {
        String data = getIntent().getStringExtra("videodata");
        String pos = getIntent().getStringExtra("pos");
        Type type = new TypeToken<ArrayList<MyData>>() {}.getType();
        ArrayList<MyData> videoList =
                new Gson().fromJson(data, type);
        // Playback starts before the remaining fields are copied. Neither player method reads
        // those fields, so the order does not affect them.
        videourl = videoList.get(Integer.parseInt(pos)).getVideoUrl();
        if(screen.equals("primechannel")){
            vimeoVideo(Integer.parseInt(videourl));
            Log.e("VIMEOVIDEOSTREAM",videourl);
        }
        else {
            playVideo(videourl);
        }
        // Clears the suggestion list so the request fired right after this method fills an empty
        // list.
        suggest_video_list.clear();
        cateid =  videoList.get(Integer.parseInt(pos)).getCatId();
        shareid =  videoList.get(Integer.parseInt(pos)).getUserIDToShare();
        shareid_end =  videoList.get(Integer.parseInt(pos)).getV_Id();
        videouserid = videoList.get(Integer.parseInt(pos)).getVideoUserId();
        videoId = videoList.get(Integer.parseInt(pos)).getVideoId();
        likes = videoList.get(Integer.parseInt(pos)).getVideoLikes();
        isliked = videoList.get(Integer.parseInt(pos)).getVideoLiked();
        views = videoList.get(Integer.parseInt(pos)).getVideoViews();
        time = videoList.get(Integer.parseInt(pos)).getuDate();
        title = videoList.get(Integer.parseInt(pos)).getVideoTitle();
        profileimg = videoList.get(Integer.parseInt(pos)).getUserImage();
        video_userid = videoList.get(Integer.parseInt(pos)).getVideoUserId();
        isfollow = videoList.get(Integer.parseInt(pos)).getFollow();
        // This may be an abbreviated text such as "1.2K". followYou and followCountAtLeast both
        // handle that case.
        follow_count = videoList.get(Integer.parseInt(pos)).getFollowCount();
        bio =  videoList.get(Integer.parseInt(pos)).getDescription();
        username = videoList.get(Integer.parseInt(pos)).getUserName();
         // Fills the title, counts, date, views and profile image from the values just copied, and
         // applies the prime-channel layout rules.
         setUserprofile(follow_count,likes,title,username,time,views,profileimg,isliked,isfollow);
        likeYou(isliked);
        followYou(isfollow);
    }

    /**
     * Initializes the Mobile Ads SDK, builds an AdLoader for the native ad unit and requests an ad
     * right away. The callback binds the ad to the template view and sets adLoaded. loadNativeAd
     * and showNativeAd both use adLoader, so this method has to run before either of them.
     */
    private void adsPlay() {
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                Toast.makeText(PlayVideoScreen.this, "AdMob Sdk Initialize " + initializationStatus.toString(), Toast.LENGTH_LONG).show();
            }
        });
        AdLoader.Builder builder = new AdLoader.Builder(this, getResources().getString(R.string.native_ad_unit_id))
                .forNativeAd(nativeAd -> {
                    NativeTemplateStyle styles = new
                            NativeTemplateStyle.Builder().build();
                    template = findViewById(R.id.nativeTemplateView);
                    template.setStyles(styles);
                    template.setNativeAd(nativeAd);
                    adLoaded = true;
                    Toast.makeText(this, "Native Ad is loaded ,now you can show the native ad  ", Toast.LENGTH_LONG).show();
                });
        adLoader = builder.build();
        loadNativeAd();
    }
    /**
     * When an ad has arrived it only makes the template visible. Otherwise it requests another ad,
     * and a later call can show it once the callback sets adLoaded.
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
    /**
     * Each call starts a separate load on the shared AdLoader. The result arrives through the
     * forNativeAd callback registered in adsPlay.
     */
    private void loadNativeAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        adLoader.loadAd(adRequest);
        Toast.makeText(this, "Native Ad is loading ", Toast.LENGTH_LONG).show();
    }

    /**
     * Records a view through a GET request whose path is device id, videoId, userId, videouserid
     * and the literal "channel", joined by slashes after the count endpoint. Both the response and
     * any error are ignored.
     */
    public void viewCount(){
        String url = StaticsBase.getStatics().baseUrl+ StaticsBase.getStatics().ch_addcountUrl+android_id+"/"+videoId+"/"+userId+"/"+videouserid+"/"+"channel";
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {
            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded";
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Content-Type","application/x-www-form-urlencoded");
                params.put("x-api-key","YOUR_API_KEY");
                params.put("Authorization", "Basic YOUR_CREDENTIALS");
                return params;
            }
        };
        // Allows 60 seconds for the first attempt and keeps Volley's default retry count and
        // backoff multiplier. Every request in this class uses the same policy.
        stringRequest.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(60000, com.android.volley.DefaultRetryPolicy.DEFAULT_MAX_RETRIES, com.android.volley.DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Whichever request runs first creates the queue, and every later request reuses it.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
            requestQueue.add(stringRequest);
        }
        else
            requestQueue.add(stringRequest);
    }
    /**
     * Attaches every click, search and scroll listener that does not depend on the loaded video.
     * The like and follow listeners are attached later in likeYou and followYou, because they need
     * the item's state.
     */
    private void cliks() {
        report_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the report dialog for this video id and the current user, with "Video" as
                // the type and the channel report endpoint.
                ReportCustomDialog.ReportDialog(PlayVideoScreen.this, videoId, userId, "Video", StaticsBase.getStatics().ch_reportUrl);
            }
        });
        video_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                // Plain-text share containing shareid and a channel link ending in shareid_end.
                // Both values come from the currently selected item, so the share text changes
                // when getVidio switches video.
                shareIntent.putExtra(Intent.EXTRA_TEXT, "Hi, I like this Video, hope you will also like. \n\nSearch Profile by "+shareid+" in below app ,\n\nhttps://www.videoapp.example/channel/"+shareid_end+"\n\nShow your talent to the world \n\nDownload VideoApp now: https://play.google.com/store/apps/details?id=app.zaltevel.com&hl=en-IN");
                // FLAG_ACTIVITY_NEW_TASK is added to the share intent before it is wrapped in the
                // chooser.
                shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(Intent.createChooser(shareIntent, "Share with"));
            }
        });
        description_show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DescriptionScreen descriptionScreen = new DescriptionScreen();
                descriptionScreen.showDesc(PlayVideoScreen.this, bio, "", "", username);
            }
        });
        /* Search videos */
    full_video_search.setOnQueryTextListener(new androidx.appcompat.widget.SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextSubmit(String query) {
            // userId comes from the "ids" preference. Searching needs a logged-in user, so an
            // empty id opens the login dialog instead.
            if (userId.isEmpty()) {
                LoginDialog.showDialog(PlayVideoScreen.this);
            } else {
                videoSearchScreen searchScreen = new videoSearchScreen();
                searchScreen.channelsearchData(PlayVideoScreen.this, query, userId);
            }
            // Returning true marks the submit as handled, so the SearchView does nothing further
            // with it. onQueryTextChange returns false, so typing keeps the default behaviour.
            return true;
        }

        @Override
        public boolean onQueryTextChange(String newText) {
            return false;
        }
    });
        if (allvideo_nestedScrollView != null) {
            allvideo_nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                @Override
                public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    int diff = (v.getChildAt(0).getMeasuredHeight() - (v.getMeasuredHeight()));
                    if (diff == (scrollY)) {
                    }
                }
            });
        }
        video_comments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabling the button blocks double taps while the comment screen opens. It comes
                // back after 500 ms, or at once when the login dialog is shown instead.
                video_comments.setClickable(false);
                if(userId.isEmpty()){
                    LoginDialog.showDialog(PlayVideoScreen.this);
                    video_comments.setClickable(true);
                }
                else {
                    VideoCommentScreen comment = new VideoCommentScreen();
                    // Opens the comment view for the current videoId with the channel comment
                    // endpoint. The activity is passed twice, as the context and as a further
                    // argument.
                    comment.onCreate(PlayVideoScreen.this, videoId, "allvideo", StaticsBase.getStatics().ch_videocommentUrl, "/video", PlayVideoScreen.this, 0);
                    video_comments.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            video_comments.setClickable(true);
                        }
                    }, 500);
                }
            }
        });
        // On the "channel" screen this toggles the ExoPlayer view between a 90-degree rotation at
        // full display size, with controls on, and an unrotated view 450 pixels tall. It saves the
        // new state and the current position to preferences, so videoPlayer must already exist
        // there. Other screens toggle the Vimeo view the same way without saving anything.
        ch_rotate_screen.setOnClickListener((v)->{
            if(screen.equals("channel")) {
                if (isLandcapep.equals("true")) {
                    preview_video_exoplayer.setRotation(90);
                    preview_video_exoplayer.setLayoutParams(new RelativeLayout.LayoutParams(vwidth, vHeight));
                    preview_video_exoplayer.setUseController(true);
                    preview_video_exoplayer.requestFocus();
                    isLandcapep = "false";
                    pref.saveData("isLandscape", isLandcapep);
                    pref.saveData("videolength", String.valueOf(videoPlayer.getCurrentPosition()));
                } else {
                    isLandcapep = "true";
                    preview_video_exoplayer.setRotation(0);
                    RelativeLayout.LayoutParams params =
                            new RelativeLayout.LayoutParams(vwidth, 450);
                    preview_video_exoplayer.setLayoutParams(params);
                    pref.saveData("isLandscape", isLandcapep);
                    pref.saveData("videolength", String.valueOf(videoPlayer.getCurrentPosition()));
                }
            }else {
                if(isLandcapep.equals("true")) {
                    vimeoPlayer.setRotation(90);
                    vimeoPlayer.setLayoutParams(new RelativeLayout.LayoutParams(vwidth, vHeight));
                    vimeoPlayer.requestFocus();
                    isLandcapep="false";
                }else {
                    isLandcapep="true";
                    vimeoPlayer.setRotation(0);
                    RelativeLayout.LayoutParams params =
                            new RelativeLayout.LayoutParams(vwidth, 450);
                    vimeoPlayer.setLayoutParams(params);
                }
            }

        });
        // Opens the uploader's profile. video_userid is refreshed whenever a new video is
        // selected.
        ch_video_profile.setOnClickListener((v)->{
            Intent iv = new Intent(PlayVideoScreen.this, DashMyprofile.class);
            iv.putExtra("userid",video_userid);
            startActivity(iv);
        });
    }

    /**
     * Downloads videourl into the public DCIM folder under VideoApp/Share/video.mp4 and shows a
     * horizontal progress dialog. A background thread polls DownloadManager for this download id.
     * When the download finishes, statusMessage closes the dialog and opens a share chooser for
     * the file.
     */
    private void downloadVideo() {
        Uri download_uri = Uri.parse(videourl);
        DownloadManager.Request request = new DownloadManager.Request(download_uri);
        request.setDescription("");
        request.setTitle("Downloading..");
        request.allowScanningByMediaScanner();
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        String nameOfFile = "video.mp4";
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DCIM, "VideoApp/Share/" + nameOfFile);
        DownloadManager manager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        // The id that enqueue returns is the only link to this download. The polling query filters
        // on it.
        long downloadId = manager.enqueue(request);
        ProgressDialog progressBarDialog = new ProgressDialog(this);
        progressBarDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressBarDialog.setProgressNumberFormat(null);
        progressBarDialog.setProgressPercentFormat(null);
        progressBarDialog.setTitle("Preparing to share...");
        progressBarDialog.setButton(ProgressDialog.BUTTON_POSITIVE, "", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        progressBarDialog.setProgress(0);
        new Thread(new Runnable() {
            @Override
            public void run() {
                DownloadManager manger = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
                boolean downloading = true;
                // Polls the DownloadManager row for this download until its status reads
                // STATUS_SUCCESSFUL or STATUS_FAILED, or the row is gone. Each pass opens and closes one cursor.
                while (downloading) {
                    DownloadManager.Query q = new DownloadManager.Query();
                    q.setFilterById(downloadId);
                    Cursor cursor = manger.query(q);
                    // An empty cursor means the download row is gone, for example after it was
                    // cancelled. The dialog is closed and polling stops.
                    if (!cursor.moveToFirst()) {
                        cursor.close();
                        progressBarDialog.dismiss();
                        break;
                    }
                    int bytes_downloaded = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                    int total_size = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                    if (cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL
                            || cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_FAILED) {
                        downloading = false;
                    }
                    // Multiplying by the long 100L first keeps the product from overflowing int.
                    // For example, 5,000,000 of 20,000,000 bytes gives 500,000,000 / 20,000,000 =
                    // 25 percent.
                    final int dl_progress = (int) ((bytes_downloaded * 100L) / total_size);
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            progressBarDialog.setProgress(dl_progress);
                        }
                    }).start();
                    // Closes the dialog on success or failure. On success it also opens the share
                    // chooser for the downloaded file.
                    statusMessage(cursor, progressBarDialog);
                    cursor.close();
                }
            }
        }).start();
        progressBarDialog.show();
    }

    /**
     * Maps the download's status column to a message. FAILED closes the dialog. SUCCESSFUL closes
     * it, reads the row id and posts the share intent to the main looper, because the polling
     * thread cannot start an activity's UI work itself. The share intent carries the file's
     * content URI, granted for reading.
     */
    private String statusMessage(Cursor c, ProgressDialog dialog) {
        String msg = "";
        switch (c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS))) {
            case DownloadManager.STATUS_FAILED:
                dialog.dismiss();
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
                dialog.dismiss();
                final long id = c.getLong(c.getColumnIndex(DownloadManager.COLUMN_ID));
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Intent iv = new Intent(Intent.ACTION_SEND);
                        iv.setType("video/3gp");
                        iv.putExtra(Intent.EXTRA_SUBJECT, "Video");
                        iv.putExtra(Intent.EXTRA_STREAM, ((DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE)).getUriForDownloadedFile(id));
                        iv.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        iv.putExtra(Intent.EXTRA_TEXT, "Hi, I like this Video, hope you will also like. \n\nSearch Profile by"+" "+shareid+" "+"in below app "+",\n\nhttps://link.example/app \n\nShow your talent to the world ");
                        startActivity(Intent.createChooser(iv, "Email:"));
                    }
                });
                msg = "Download complete!";
                break;
            default:
                msg = "Download is nowhere in sight";
                break;
        }
        return (msg);
    }

    /**
     * fcount keeps only the last character of the follow count. "12" gives "2", so a tap moves the
     * shown count to 11 or 13. "1.2K" gives "K", and the shown count is left unchanged because it
     * cannot be parsed as an integer. The icon is chosen from isfollow.
     */
    private void followYou(String followState) {
        String followv = follow_count;
        fcount = followv.substring(followv.length() - 1);
        Log.e("sdfnanfa", "asuisia" + isfollow);
        if (isfollow.equals("0")) {
            folowvalue = false;
            Log.e("value", "0");
            ch_support.setVisibility(View.GONE);
            ch_follow_icon.setImageResource(R.drawable.profile_unsupport_icon);
        } else {
            folowvalue = true;
            ch_follow_icon.setImageResource(R.drawable.support_red_icon);
            ch_support.setVisibility(View.GONE);
        }
        // setOnClickListener replaces any earlier listener, so calling this method again, as
        // setUserprofile and getIntentValue both do, leaves exactly one listener. That listener
        // reads the fcount and folowvalue of the latest call.
        ch_follow_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("valussse", userId);
                if (userId.isEmpty()) {
                    LoginDialog.showDialog(PlayVideoScreen.this);
                } else if (folowvalue) {
                    Log.e("value", "0");
                    if (fcount.equals("K")) {
                        Log.e("counts", "K is available false");
                    } else {
                        // The shown text is parsed back as an integer, so this relies on it being
                        // a plain number. The K check above filters out abbreviated counts first.
                        int followsd = Integer.parseInt(ch_follow_count.getText().toString()) - 1;
                        ch_follow_count.setText(String.valueOf(followsd));
                        Log.e("counts", "not k false" + followsd);
                    }
                    folowvalue = false;
                    // The layout stays unclickable until followPost gets a "true" status back or a
                    // network error. After any other status it stays locked.
                    ch_follow_layout.setClickable(false);
                    followPost(videoId);
                    ch_follow_icon.setImageResource(R.drawable.profile_unsupport_icon);
                } else {
                    Log.e("value", "1");
                    if (fcount.equals("K")) {
                        Log.e("counts", "K is available true");
                    } else {
                        int foll = Integer.parseInt(ch_follow_count.getText().toString()) + 1;
                        ch_follow_count.setText(String.valueOf(foll));
                        Log.e("counts", "not like true" + foll);
                    }
                    ch_follow_layout.setClickable(false);
                    followPost(videoId);
                    // The state flips only after the request is queued. Both happen on the main
                    // thread, so the response cannot arrive in between.
                    folowvalue = true;
                    ch_follow_icon.setImageResource(R.drawable.support_red_icon);
                    ch_support.setVisibility(View.GONE);
                    // Plays a bounce on the overlay icon, then fades it from fully opaque to
                    // transparent over 600 ms after an 800 ms delay.
                    Animation anim = AnimationUtils.loadAnimation(PlayVideoScreen.this, R.anim.like_bounce);
                    like_animation.setBackgroundResource(R.drawable.support_anim_icon);
                    like_animation.startAnimation(anim);
                    like_animation.setVisibility(View.VISIBLE);
                    like_animation.setAlpha(1f);
                    like_animation.animate().alpha(0f).setDuration(600).setStartDelay(800);
                }
            }
        });
    }
    /**
     * Sends the same form, user_id and follow_id, for both follow and unfollow. The request itself
     * carries no direction, so the server decides whether it follows or unfollows. The ids
     * argument is not part of the request.
     */
    private void followPost(String ids) {
        String url = StaticsBase.getStatics().baseUrl + StaticsBase.getStatics().ch_followunfollowUrl;
        Log.e("deletedid", userId + " userid" + videouserid + url);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("favoriteproductsdfsdb", response.toString());
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.getString("status");
                    // A reply without a "status" key throws JSONException, which is only printed,
                    // so the layout also stays unclickable in that case.
                    if (status.equalsIgnoreCase("true")) {
                        ch_follow_layout.setClickable(true);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("error", error.toString());
                ch_follow_layout.setClickable(true);
            }
        }) {
            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded";
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                params.put("x-api-key", "YOUR_API_KEY");
                params.put("Authorization", "Basic YOUR_CREDENTIALS");
                return params;
            }

            // Volley encodes this map as the form body of the POST, which matches the form content
            // type above.
            @Override
            public Map<String, String> getParams() {
                HashMap<String, String> hashMap = new HashMap();
                hashMap.put("user_id", userId);
                hashMap.put("follow_id", videouserid);
                return hashMap;
            }
        };
        stringRequest.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(60000, com.android.volley.DefaultRetryPolicy.DEFAULT_MAX_RETRIES, com.android.volley.DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        requestQueue.add(stringRequest);
    }

    /**
     * lcount keeps only the last character of the like count, with the same K rule as followYou.
     * isliked "0" shows the red_like icon, and any other value shows channel_heart. The click
     * listener replaces any earlier one on the video_likes view.
     */
    private void likeYou(String likedState) {
        String like = likes;
        lcount = like.substring(like.length() - 1);
        if (isliked.equals("0")) {
            likevalue = false;
            Log.e("value", "0");
            ch_video_likes_icon.setImageResource(R.drawable.red_like);
        } else {
            likevalue = true;
            ch_video_likes_icon.setImageResource(R.drawable.channel_heart);
            Log.e("value", "1");
        }
        findViewById(R.id.video_likes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (userId.isEmpty()) {
                    LoginDialog.showDialog(PlayVideoScreen.this);
                } else if (likevalue) {
                    Log.e("value", "0");
                    if (lcount.equals("K")) {
                        Log.e("counts", "K is available false");
                    } else {
                        // The shown like count is parsed as a plain integer and lowered by one.
                        // Abbreviated counts never reach this line.
                        int likess = Integer.parseInt(ch_video_likes_count.getText().toString()) - 1;
                        ch_video_likes_count.setText(String.valueOf(likess));
                        Log.e("counts", "not k false" + likess);
                    }
                    likevalue = false;
                    // The like button is locked until likePost gets a "true" status or a network
                    // error.
                    findViewById(R.id.video_likes).setClickable(false);
                    likePost(videoId);
                    ch_video_likes_icon.setImageResource(R.drawable.red_like);
                } else {
                    Log.e("value", "1");
                    if (lcount.equals("K")) {
                        Log.e("counts", "K is available true");
                    } else {
                        int like = Integer.parseInt(ch_video_likes_count.getText().toString()) + 1;
                        ch_video_likes_count.setText(String.valueOf(like));
                        Log.e("counts", "not like true" + like);
                    }
                    findViewById(R.id.video_likes).setClickable(false);
                    likePost(videoId);
                    likevalue = true;
                    ch_video_likes_icon.setImageResource(R.drawable.channel_heart);
                    Animation anim = AnimationUtils.loadAnimation(PlayVideoScreen.this, R.anim.like_bounce);
                    like_animation.setBackgroundResource(R.drawable.like_animation);
                    like_animation.startAnimation(anim);
                    like_animation.setVisibility(View.VISIBLE);
                    like_animation.setAlpha(1f);
                    like_animation.animate().alpha(0f).setDuration(600).setStartDelay(800);
                }
            }
        });
    }
    /**
     * Posts user_id, like_id (the video id passed in) and type "video". A "true" status unlocks
     * the button again. Any other status shows the server's message as a toast and leaves the
     * button locked.
     */
    private void likePost(String ids) {
        String url = StaticsBase.getStatics().baseUrl + StaticsBase.getStatics().ch_likeunlikeUrl;
        Log.e("logindsurl", url);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    Log.e("logindsds", response);
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.getString("status");
                    String msg = jsonObject.getString("message");
                    if (status.equalsIgnoreCase("true")) {
                        findViewById(R.id.video_likes).setClickable(true);
                    }  else {
                        Toast.makeText(PlayVideoScreen.this, msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("respaokkl", error.getMessage() + "mm");
                findViewById(R.id.video_likes).setClickable(true);
            }
        }) {
            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded";
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                params.put("x-api-key", "YOUR_API_KEY");
                params.put("Authorization", "Basic YOUR_CREDENTIALS");
                return params;
            }
            // There is no @Override annotation here, but the method still overrides
            // Request.getParams, so Volley uses this map as the form body.
            public Map<String, String> getParams() {
                HashMap<String, String> hashMap = new HashMap();
                Log.e("ton", "kk"+userId);
                hashMap.put("user_id", userId);
                hashMap.put("like_id",ids);
                hashMap.put("type","video");
                return hashMap;
            }
        };
        stringRequest.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(60000, com.android.volley.DefaultRetryPolicy.DEFAULT_MAX_RETRIES, com.android.volley.DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        requestQueue.add(stringRequest);
    }

    /**
     * Builds a new ExoPlayer with an adaptive track selector and a progressive
     * ExtractorMediaSource for the URL, attaches it to the view, prepares it, seeks to videolength
     * and starts playback. It then reads the duration from the file's metadata and derives the
     * mid-roll timing from it.
     */
    private void playVideo(String url) {
        vimeoPlayer.setVisibility(View.GONE);
        ch_rotate_screen.setVisibility(View.VISIBLE);
        preview_video_exoplayer.setVisibility(View.VISIBLE);
        String userAgent = Util.getUserAgent(PlayVideoScreen.this, "VideoApp");
        DefaultDataSourceFactory defaultDataSourceFactory = new DefaultDataSourceFactory(PlayVideoScreen.this, userAgent);
        DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
        AdaptiveTrackSelection.Factory factory = new AdaptiveTrackSelection.Factory();
        trackSelector = new DefaultTrackSelector(factory);
        mediaSource = new ExtractorMediaSource(Uri.parse(url), defaultDataSourceFactory, extractorsFactory, null, null);
        videoPlayer = ExoPlayerFactory.newSimpleInstance(PlayVideoScreen.this, trackSelector);
        preview_video_exoplayer.setPlayer(videoPlayer);
        videoPlayer.prepare(mediaSource);
        videoPlayer.seekTo((long) videolength);
        preview_video_exoplayer.requestFocus();
        // Right after prepare, ExoPlayer usually does not know the duration yet. The value is
        // replaced a few lines below by the metadata read.
        videoduration = (int) videoPlayer.getDuration();
        videoPlayer.setPlayWhenReady(true);
        playerListener();
        // This method is reached on the main thread, so runOnUiThread runs the block immediately,
        // before playVideo returns. That means lastrduration is set before the listener can
        // schedule the mid-roll.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                mediaMetadataRetriever.setDataSource(url, new HashMap<String, String>());
                // METADATA_KEY_DURATION is in milliseconds. Long.parseLong throws if the file
                // reports no duration.
                videoduration = (int) Long.parseLong(mediaMetadataRetriever.extractMetadata(mediaMetadataRetriever.METADATA_KEY_DURATION));
                try {
                    mediaMetadataRetriever.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Worked example: 150,000 ms gives a midpoint of 75,000 and 150 s, which is over
                // 60, so the video counts as long and the mid-roll is scheduled 75 s after
                // playback starts. A 45,000 ms video is short, so lastrduration becomes 10,000,
                // but isShortv blocks the ad.
                videomidpoint = videoduration/2;
                Log.e("sjoshvhidhsdsfhhssho",videomidpoint+"ihiii" + videoduration/1000 + " sfksf"+ videoduration/2);
                if((videoduration/1000)>60){
                    isShortv = false;
                    lastrduration = videomidpoint;

                }
                else {
                    isShortv = true;
                    lastrduration = 10000;
                }
            }
        });
    }
    /**
     * Does the same setup as playVideo without switching the view visibility. The new player
     * replaces videoPlayer, and the seek uses the current videolength.
     */
    private void playNewVideo(String url) {
        String userAgent = Util.getUserAgent(PlayVideoScreen.this, "VideoApp");
        DefaultDataSourceFactory defaultDataSourceFactory = new DefaultDataSourceFactory(PlayVideoScreen.this, userAgent);
        DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
        AdaptiveTrackSelection.Factory factory = new AdaptiveTrackSelection.Factory();
        trackSelector = new DefaultTrackSelector(factory);
        mediaSource = new ExtractorMediaSource(Uri.parse(url), defaultDataSourceFactory, extractorsFactory, null, null);
        videoPlayer = ExoPlayerFactory.newSimpleInstance(PlayVideoScreen.this, trackSelector);
        preview_video_exoplayer.setPlayer(videoPlayer);
        videoPlayer.prepare(mediaSource);
        videoPlayer.seekTo((long) videolength);
        preview_video_exoplayer.requestFocus();
        videoduration = (int) videoPlayer.getDuration();
        videoPlayer.setPlayWhenReady(true);
        playerListener();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                mediaMetadataRetriever.setDataSource(url, new HashMap<String, String>());
                videoduration = (int) Long.parseLong(mediaMetadataRetriever.extractMetadata(mediaMetadataRetriever.METADATA_KEY_DURATION));
                try {
                    mediaMetadataRetriever.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
               videomidpoint = videoduration/2;
                Log.e("sjoshvhidhsdsfhhssho",videomidpoint+"ihiii" + videoduration/1000 + " sfksf"+ videoduration/2);
                if((videoduration/1000)>60){
                    isShortv =false;
                    lastrduration = videomidpoint;
                }
                else {
                    isShortv=true;
                    lastrduration = 10000;
                }
            }
        });

    }

    /**
     * Builds a CountDownTimer over videodura milliseconds that ticks once a second; starting it is
     * left to the caller. On the tick where the whole seconds left equal the midpoint in seconds,
     * it pauses, shows a rewarded ad and preloads the next one. It also sets limit to 0, which
     * blocks the timer-driven mid-roll. For example, with a 75,000 ms midpoint, the ad fires when
     * 75 seconds remain.
     */
    private void countdownTimer(int videodura) {
        countDownTimer = new CountDownTimer(videodura,1000){
            @Override
            public void onTick(long l) {
                long secondsUntilFinish = l/1000;

               if(secondsUntilFinish == videomidpoint / 1000){
                   videoPlayer.setPlayWhenReady(false);
                   AdsDialog.showRewardedAds(PlayVideoScreen.this,"channel",videoId,userId,videouserid);
                   Log.e("sjfffffoshvhio"," long video");
                   AdsDialog.loadRewardedAd(PlayVideoScreen.this);
                   videoduration = (int)l;
                   limit = 0;
                   cancel();
                   onFinish();
               }
                Log.e("sjfffffoshvhio",secondsUntilFinish+" comparevideo "+ videomidpoint);
              // Each tick stores the remaining milliseconds, so a mid-roll scheduled later waits
              // only as long as this countdown has left.
              lastrduration = (int)l;
            }

            @Override
            public void onFinish() {
                cancel();
            }
        };
    }

    /**
     * Plain integers are compared directly: "300" passes a minimum of 250 and "120" does not. Any
     * text that does not parse passes only if it ends with K, so "1.2K" passes and "n/a" fails.
     */
    private boolean followCountAtLeast(int min) {
        try {
            return Integer.parseInt(follow_count) >= min;
        } catch (NumberFormatException e) {
            return follow_count.endsWith("K");
        }
    }

    /**
     * Adds a new listener to the current player on each call. The retried flag belongs to that
     * listener, so each new player gets its own single retry.
     */
    private void playerListener() {
         videoPlayer.addListener(new Player.EventListener() {
            boolean retried;
            @Override
            public void onTimelineChanged(Timeline timeline, int reason) {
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
                    case Player.STATE_BUFFERING:
                        break;
                    case Player.STATE_ENDED:
                        // When playback ends, a rewarded ad is shown for creators with 250 or more
                        // followers. A count abbreviated with K counts as 250 or more.
                        if(followCountAtLeast(250)){
                            AdsDialog.showRewardedAds(PlayVideoScreen.this,"channel",videoId,userId,videouserid);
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
                    default:
                        break;
                }
            }
            // Each time playback starts, one task is scheduled lastrduration ms later on the
            // shared Timer. The task runs on the UI thread and shows the ad only if the player is
            // still playing, limit is still 1, the video is long, and the creator has enough
            // followers. Pausing and resuming can queue several tasks, but after the first ad sets
            // limit to 3 the rest do nothing.
            @Override
            public void onIsPlayingChanged(boolean isPlaying) {
                if(isPlaying) {
                    if (midrollTimer == null) {
                        midrollTimer = new Timer();
                    }
                    midrollTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    Log.e("sdbdfab",lastrduration+"sajshaosjia");
                                    if(videoPlayer.isPlaying()&&limit == 1&&!isShortv) {
                                        // The mid-roll ad also needs 250 or more followers. An
                                        // abbreviated count ending in K counts as 250 or more.
                                        if (followCountAtLeast(250)) {
                                            AdsDialog.showRewardedAds(PlayVideoScreen.this, "channel", videoId, userId, videouserid);
                                            AdsDialog.loadRewardedAd(PlayVideoScreen.this);
                                            limit = 3;
                                            // Pauses the video while the rewarded ad is shown.
                                            // This shown code never resumes it.
                                            videoPlayer.setPlayWhenReady(false);
                                        }
                                    }
                                }
                            });
                        }
                    }, lastrduration);

                }
                Log.e("sdbdfab",lastrduration+"sajosjia");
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
            @Override
            public void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) { }
            // The older overload of the timeline callback, which also carries a manifest argument.
            // The listener interface still declares it, so it is implemented here as well.
            @Override
            public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
            }
        });
    }

    /**
     * Picks the prime or channel category endpoint from the views marker, appends cateid and
     * userId, and parses the response as a JSON array of videos. getString throws on a missing
     * key, which stops the loop but keeps the items parsed so far, and the adapter is still set
     * with them.
     */
    private void getSuggestedVideo() {
        channel_suggest_video.setHasFixedSize(true);
        suggest_video_list.clear();
        if(views.equals("prime_channel")){
            url = StaticsBase.getStatics().baseUrl + StaticsBase.getStatics().prm_videobycategoryUrl + cateid+"/"+userId;
        }else {
            url = StaticsBase.getStatics().baseUrl + StaticsBase.getStatics().ch_videobycategoryUrl + cateid+"/"+userId;
        }
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            public void onResponse(String response) {
                try {
                    JSONArray array = new JSONArray(response);
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        String ids = object.getString("id");
                        String titles = object.getString("title");
                        String album_names = object.getString("views");
                        String likes = object.getString("likes");
                        String votes = object.getString("votes");
                        String liked = object.getString("liked");
                        String voted = object.getString("voted");
                        String user_name = object.getString("user_name");
                        String video = object.getString("video");
                        String thumb = object.getString("video_thumb");
                        String images = object.getString("image");
                        String ch_userid = object.getString("user_id");
                        String userid_tocodeshare = object.getString("userid");
                        String contest_id = object.getString("contest_id");
                        String date = object.getString("date");
                        String follow = object.getString("follow");
                        String follow_count = object.getString("follow_count");
                        String description = object.getString("description");
                        String v_id = object.getString("vid");
                        MyData suggestion = new MyData();
                        suggestion.setVideoLikes(object.getString("likes"));
                        suggestion.setVideoViews(object.getString("views"));
                        suggestion.setVideoVotes(object.getString("votes"));
                        suggestion.setVideoLiked(liked);
                        suggestion.setVideoVoted(voted);
                        suggestion.setuDate(date);
                        suggestion.setVideoUserId(ch_userid);
                        suggestion.setVideoUrl(video);
                        suggestion.setVideoImage(thumb);
                        // Every suggestion is tagged with category "1", so picking one makes the
                        // next suggestion list load that category.
                        suggestion.setCatId("1");
                        suggestion.setUserImage(images);
                        suggestion.setVideoImage(thumb);
                        suggestion.setVideoTitle(titles);
                        suggestion.setUserName(user_name);
                        suggestion.setVideoId(ids);
                        suggestion.setIsAds("false");
                        suggestion.setFollow(follow);
                        suggestion.setFollowCount(follow_count);
                        suggestion.setContestId(contest_id);
                        suggestion.setV_Id(object.getString("vid"));
                        suggestion.setUserIDToShare(userid_tocodeshare);
                        suggestion.setDescription(description);
                        suggestion.setScreenName(screen);
                        // On a prime channel the views field holds the "prime_channel" marker
                        // instead of a count. Passed on through getVidio, it keeps the next screen
                        // on the prime endpoint and the prime header layout.
                        if(views.equals("prime_channel")){
                            suggestion.setVideoViews("prime_channel");
                        }
                        else {
                            suggestion.setVideoViews(object.getString("views"));
                        }
                        suggest_video_list.add(suggestion);
                        // The spinner is hidden only inside the loop, so an empty array leaves it
                        // showing.
                        ch_progeress.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                adapter = new youtAdapter(PlayVideoScreen.this, suggest_video_list, PlayVideoScreen.this);
                channel_suggest_video.setAdapter(adapter);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded";
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                params.put("x-api-key", "YOUR_API_KEY");
                params.put("Authorization", "Basic YOUR_CREDENTIALS");
                return params;
            }
        };
        stringRequest.setRetryPolicy(new
                com.android.volley.DefaultRetryPolicy(60000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
            requestQueue.add(stringRequest);
        } else
            requestQueue.add(stringRequest);
    }

    /**
     * Binds every view field from the layout. Each id has to exist in activity_play_video_screen,
     * or later calls on that field throw NullPointerException.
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
     * Parses the same "videodata" extra as getIntentValue and copies each item's fields into a
     * fresh MyData. The log line reads videoList.get(0), which throws on an empty list.
     */
    private void getIntentData() {
        String data = getIntent().getStringExtra("videodata");
        Type type = new TypeToken<ArrayList<MyData>>() {}.getType();
        ArrayList<MyData> videoList =
                new Gson().fromJson(data, type);
        Log.i("CarDddata","fhaf"+pos+videoList.get(0));
        for (int i = 0; i < videoList.size();i++) {
            MyData item = videoList.get(i);
            MyData myData = new MyData();
            myData.setVideoLikes(item.getVideoLikes());
            myData.setVideoViews(item.getVideoViews());
            myData.setVideoVotes(item.getVideoVotes());
            myData.setVideoLiked(item.getVideoLiked());
            myData.setVideoVoted(item.getVideoVoted());
            myData.setVideoUrl(item.getVideoUrl());
            myData.setVideoId(item.getVideoId());
            myData.setUserName(item.getUserName());
            myData.setVideoUserId(item.getVideoUserId());
            myData.setUserImage(item.getUserImage());
            myData.setVideoImage(item.getVideoImage());
            myData.setVideoTitle(item.getVideoTitle());
            myData.setV_Id(item.getV_Id());
            myData.setDescription(item.getDescription());
            myData.setUserIDToShare(item.getUserIDToShare());
            myData.setContestId(item.getContestId());
            myData.setScreenName(item.getScreenName());
        }
    }

    /**
     * Always loads channel category "1" and appends the results to suggest_video_list without
     * clearing it first, so repeated calls grow the list. Every added item gets the screen name
     * "homee".
     */
    private void loadmoreData() {
        String url = StaticsBase.getStatics().baseUrl + StaticsBase.getStatics().ch_videobycategoryUrl +"1/"+userId;
        Log.e("favoriproduct", url);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    public void onResponse(String response) {
                        try {
                            JSONArray array = new JSONArray(response);
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject object = array.getJSONObject(i);
                                String ids = object.getString("id");
                                String titles = object.getString("title");
                                String album_names = object.getString("views");
                                String likes = object.getString("likes");
                                String votes = object.getString("votes");
                                String liked = object.getString("liked");
                                String voted = object.getString("voted");
                                String user_name = object.getString("user_name");
                                String video = object.getString("video");
                                String thumb = object.getString("video_thumb");
                                String images = object.getString("image");
                                String ch_userid = object.getString("user_id");
                                String userid_tocodeshare = object.getString("userid");
                                String contest_id = object.getString("contest_id");
                                String follow = object.getString("follow");
                                String follow_count = object.getString("follow_count");
                                String date = object.getString("date");
                                String description = object.getString("description");
                                MyData suggestion = new MyData();
                                suggestion.setVideoLikes(object.getString("likes"));
                                suggestion.setVideoViews(object.getString("views"));
                                suggestion.setVideoVotes(object.getString("votes"));
                                suggestion.setDescription(description);
                                suggestion.setVideoLiked(liked);
                                suggestion.setVideoVoted(voted);
                                suggestion.setVideoUserId(ch_userid);
                                suggestion.setuDate(date);
                                suggestion.setVideoUrl(video);
                                suggestion.setCatId("1");
                                suggestion.setUserImage(images);
                                suggestion.setVideoImage(thumb);
                                suggestion.setVideoTitle(titles);
                                suggestion.setUserName(user_name);
                                suggestion.setVideoId(ids);
                                suggestion.setIsAds("false");
                                suggestion.setContestId(contest_id);
                                suggestion.setV_Id(object.getString("vid"));
                                suggestion.setFollow(follow);
                                suggestion.setFollowCount(follow_count);
                                suggestion.setUserIDToShare(userid_tocodeshare);
                                suggestion.setScreenName("homee");
                                suggest_video_list.add(suggestion);
                                Log.e("fodlikesuct", images);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        adapter = new youtAdapter(PlayVideoScreen.this, suggest_video_list, PlayVideoScreen.this);
                        channel_suggest_video.setAdapter(adapter);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("sajkfnssa", "" + error.getMessage());
            }
        }) {
            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded";
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                params.put("x-api-key", "YOUR_API_KEY");
                params.put("Authorization", "Basic YOUR_CREDENTIALS");
                return params;
            }
        };
        int socketTimeout = 60000;
        RetryPolicy policy = new com.android.volley.DefaultRetryPolicy(socketTimeout,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
            requestQueue.add(stringRequest);
        } else
            requestQueue.add(stringRequest);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes the activity first, and playback is paused afterwards on
        // the same call.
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
        super.onPause();
        // The position is saved only while the player is playing, and only in memory. The next
        // playVideo or playNewVideo in this instance seeks to it.
        if (videoPlayer != null && videoPlayer.isPlaying())
        {
            videoPlayer.setPlayWhenReady(false);
            videolength = (int) videoPlayer.getCurrentPosition();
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the Timer drops any pending mid-roll tasks, so none can touch the player
        // after the activity is gone.
        if (midrollTimer != null) {
            midrollTimer.cancel();
            midrollTimer = null;
        }
        // The player is static, so this instance releases it only while its own view still holds
        // it.
        if (videoPlayer != null && preview_video_exoplayer.getPlayer() == videoPlayer){
            videoPlayer.release();
            videoPlayer = null;
        }
    }

    /**
     * Releases the current player, clears the static reference and resets the start position to 0
     * before playing the picked item. It then copies that item's fields, refreshes the header and
     * toggles, and reloads the suggestions and the view count for the new video. A "primechannel"
     * tag switches to the Vimeo view, and any other tag builds a new ExoPlayer.
     */
    @Override
    public void getVidio(MyData myData, int pos, String screen) {
        this.screen = screen;
        videourl = myData.getVideoUrl();
        ch_progeress.setVisibility(View.VISIBLE);
        if (videoPlayer != null) {
            videoPlayer.release();
        }
        videoPlayer = null;
        videolength = 0;
        suggest_video_list.clear();
        if(this.screen.equals("primechannel")){
            vimeoVideo(Integer.parseInt(videourl));
        }
        else {
            playVideo(videourl);
        }
        cateid = myData.getCatId();
        shareid = myData.getUserIDToShare();
        shareid_end = myData.getV_Id();
        videouserid = myData.getVideoUserId();
        videoId = myData.getVideoId();
        likes = myData.getVideoLikes();
        isliked = myData.getVideoLiked();
        views = myData.getVideoViews();
        time = myData.getuDate();
        title = myData.getVideoTitle();
        profileimg = myData.getUserImage();
        video_userid = myData.getVideoUserId();
        isfollow = myData.getFollow();
        follow_count = myData.getFollowCount();
        bio =  myData.getDescription();
        username = myData.getUserName();
        setUserprofile(follow_count, likes, title,username,time, views,profileimg,isliked,isfollow);
        getSuggestedVideo();
        viewCount();
    }

    /**
     * Writes the counts, title, name, date and views into the header, and loads the profile image
     * with Glide. It then rebuilds the like and follow listeners. The "prime_channel" marker hides
     * the child layout, profile image, name, date and description button. Otherwise the child
     * layout and profile image are made visible.
     */
    private void setUserprofile(String followCount, String likeCount, String videoTitle, String username, String date,String view,String profileImage,String isLiked,String follow) {
        ch_follow_count.setText(followCount);
        ch_video_likes_count.setText(likeCount);
        ch_video_title.setText(videoTitle);
        ch_video_username.setText(username);
        ch_video_date.setText(date);
        channel_video_view.setText(view);
        Glide.with(PlayVideoScreen.this).load(profileImage).into(ch_video_profile);
        likeYou(isLiked);
        followYou(follow);
        if(view.equals("prime_channel")) {
            channel_video_all_child_layout.setVisibility(View.GONE);
            ch_video_profile.setVisibility(View.GONE);
            ch_video_username.setVisibility(View.GONE);
            ch_video_date.setVisibility(View.GONE);
            description_show.setVisibility(View.GONE);
        }else {
            channel_video_all_child_layout.setVisibility(View.VISIBLE);
            ch_video_profile.setVisibility(View.VISIBLE);
        }
    }

    private void postVideo(String ids) {

    }
    /**
     * AsyncTask that only logs its stages. doInBackground returns null, so onPostExecute logs the
     * text "null".
     */
    class  loaddata extends AsyncTask<String,Integer,String>{
        String TAG = "njwjcwnjc";
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Log.d(TAG+" PreExceute","On pre Exceute......");
        }

        @Override
        protected String doInBackground(String... params) {
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            Log.d(TAG+" onProgressUpdate","You are in progress update ... " + values[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Log.d(TAG+" onPostExecute", "" + result);
        }
    }
}
