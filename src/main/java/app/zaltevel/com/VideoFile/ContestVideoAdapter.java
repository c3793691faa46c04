/*
 * Builds a vertical feed of short videos for a RecyclerView. Each bound row plays its clip through
 * a caching proxy, preloads the next clip muted in a hidden VideoView, fills in its title and
 * counts, and wires the like, vote, comment, share, download, report and profile actions. A like
 * or vote tap updates the icon, count and model at once, disables the control, and sends a Volley
 * POST; the holder's revert methods undo the change if the server refuses or the request fails.
 * All rows share adapter-level state: the static item list, one lazily created RequestQueue, the
 * MediaPlayer prepared most recently (used by pause and resume), a single play/pause flag with its
 * saved position, and jsonArray2, the growing array of video ids that loadmoreDat sends when it
 * appends more items. Context and lastItem come only from the four-argument constructor and must
 * be set before any row is bound.
 */
package app.zaltevel.com.VideoFile;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.zaltevel.com.AllInterfaceFile.RetroInterfsce;
import app.zaltevel.com.AllInterfaceFile.adapterInterface;
import app.zaltevel.com.AllInterfaceFile.getLastItem;
import app.zaltevel.com.AllModelFile.MyData;
import app.zaltevel.com.Dashboardfile.DashMyprofile;
import app.zaltevel.com.Fragments.AllVideoFrag;
import app.zaltevel.com.Fragments.ContestVideoFrag;
import app.zaltevel.com.Fragments.SmartBuzzFrag;
import app.zaltevel.com.R;
import app.zaltevel.com.RetrofitzFile.MyResponse;
import app.zaltevel.com.RetrofitzFile.RetrofitInstance;
import app.zaltevel.com.Utils.DescriptionScreen;
import app.zaltevel.com.Utils.downloadvideo;
import app.zaltevel.com.VideoCommentScreen;
import app.zaltevel.com.VideoEdit.UseSound;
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
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.danikula.videocache.HttpProxyCacheServer;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.gson.Gson;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * Implements adapterInterface through update, which rewrites the comment count or amount of the
 * row at a given position; the comment screen receives this adapter together with a row position.
 */
public class ContestVideoAdapter extends RecyclerView.Adapter<ContestVideoAdapter.ViewHolder> implements adapterInterface {
    /**
     * Static, so every instance reads the same list; each four-argument construction replaces it
     * with the caller's list, which getItemCount, videoplay and loadmoreDat then read and extend.
     */
    public static ArrayList<MyData> list = new ArrayList<>();
    public static String addcomment = "";
    /**
     * Created on the first network call from viewCount, likePost, votePost or loadmoreDat, then
     * reused by all of them, so every request of this adapter goes through one queue.
     */
    RequestQueue requestQueue;
    /**
     * Playback position in milliseconds, saved when a row is paused by a tap or by pause(), and
     * sought to when playback resumes; one value for all rows.
     */
    int videoposition;
    VideoView videoview;
    Context context;
    /**
     * Last character of the vote count text, taken when the vote control is tapped, for example
     * "K" for "1.2K"; revertVote reads it again to decide whether the number may be changed.
     */
    private String vcount;
    /**
     * Last character of the like count text, taken on each like tap; revertLike uses it the same
     * way vcount is used for votes.
     */
    private String lcount;
    /**
     * Grows by one id on every bind, rebinds included, and by every item loadmoreDat adds; its
     * JSON text is sent as the "loadmore" parameter.
     */
    JSONArray jsonArray2 = new JSONArray();
    File file;
    /**
     * Callback that receives thumbnail requests for rows without a thumbnail URL, and download
     * requests.
     */
    private getLastItem lastItem;
    RequestManager requestManager;
    /**
     * The MediaPlayer handed to the most recent onPrepared or onCompletion of any row; pause() and
     * resume() act on this player only.
     */
    MediaPlayer payvideo;
    /**
     * Position of the row whose video was prepared most recently.
     */
    int prevposion;
    /**
     * Shared tap-to-pause flag: true means the next tap on any row pauses it. Each onPrepared sets
     * it back to true.
     */
    boolean isplay = true;
    String video;
    private int length;
    MySharedPref pref;
    /**
     * Field initialisers run before the constructor body, so this is the size of the static list
     * as it stood before the constructor replaced it. loadmoreDat increments it once per item it
     * loads.
     */
    int lastnum = list.size();

    /**
     * Leaves context, requestManager and lastItem null; onBindViewHolder uses context and
     * lastItem, so rows need the four-argument constructor.
     */
    public ContestVideoAdapter() {
    }


    /**
     * The list goes into the static field through this, so the new list is visible to every
     * ContestVideoAdapter, not only to this one.
     */
    public ContestVideoAdapter(Context context, ArrayList<MyData> list, RequestManager requestManager, getLastItem lastItem) {
        this.context = context;
        this.list = list;
        this.requestManager = requestManager;
        this.lastItem = lastItem;

    }

    /**
     * Inflates with attachToRoot false because RecyclerView attaches the row itself.
     */
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.main_videolist_item_ui, viewGroup, false);
        return new ViewHolder(view);
    }

    /**
     * Runs on every bind, recycled holders included, so each visible or invisible setting here
     * must be set in both directions. Otherwise a recycled row keeps the state left by the
     * previous item.
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int i) {

        final MyData mediaObject = list.get(i);
        pref = new MySharedPref(context);

        // One-element arrays let the anonymous click listeners change the flag while the variable
        // stays effectively final. The holder keeps the same arrays, so revertLike and revertVote
        // flip the same values these listeners read.
        final boolean[] likevalue = new boolean[1];
        final boolean[] votevalue = new boolean[1];
        viewHolder.likevalue = likevalue;
        viewHolder.votevalue = votevalue;
        viewHolder.mediaObject = mediaObject;
        // An empty id means nobody is logged in; each guarded action below shows LoginDialog
        // instead of acting.
        final String userid = pref.getData("ids");
        pref.getData("device_id");

        // Posts a view for every bind, so scrolling a row out of view and back, or a
        // notifyDataSetChanged, counts it again.
        viewCount(mediaObject.getVideoId());

        // Cached so the preload check below can compare the position with the last index.
        length = list.size();

        // A thumbnail string of "" hands the video URL, id and row position to lastItem. In that
        // branch the thumbnail view's visibility is left as the layout or a previous bind set it.
        // A null thumbnail string would throw on equals.
        if (mediaObject.getVideoImage().equals("")) {
            lastItem.uploadThumb(mediaObject.getVideoUrl(), mediaObject.getVideoId(), i);
        } else {
            viewHolder.thumbimage.setVisibility(View.VISIBLE);
            Glide.with(context)
                    .load(mediaObject.getVideoImage())
                    .into(viewHolder.thumbimage);
        }

        // Opens SmartBuzzFrag for the uploader's id, but only for a logged-in viewer.
        viewHolder.mainvideo_item_ui_chat_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (userid.isEmpty()) {
                    LoginDialog.showDialog(context);
                } else {
                    Intent intent = new Intent(context, SmartBuzzFrag.class);
                    intent.putExtra("userid", mediaObject.getVideoUserId());
                    context.startActivity(intent);
                }

            }
        });
        // The cache server returns a local proxy URL for a remote one; data streamed through that
        // URL is stored so later plays can read it from the device.
        HttpProxyCacheServer proxy = App.getProxy(context);
        // Installs the error, prepared and completion listeners before the path is set, so they
        // are already in place when the player prepares.
        viewHolder.videoplay(mediaObject, i, mediaObject.getIsContest());
        viewHolder.videoview.setVideoPath(proxy.getProxyUrl(mediaObject.getVideoUrl()));

        viewHolder.videoview.setVideoPath(mediaObject.getVideoUrl());

        // Preload the next video muted so it is cached before it is shown.
        if (list.size() > 1) {

            // Only rows that have a next item preload it: with 5 items, row 3 preloads item 4, and
            // row 4, the last, preloads nothing.
            if (i < (length - 1)) {

                // Goes through the same proxy as the main player, so bytes fetched by the hidden
                // view land in the cache that the next row's playback can use.
                video = App.getProxy(context).getProxyUrl(list.get(i + 1).getVideoUrl());
                viewHolder.hidevideo.setVideoURI(Uri.parse(video));
                viewHolder.hidevideo.requestFocus();

                // Volume is set to zero right after start, so the preloaded clip plays silently in
                // the background.
                viewHolder.hidevideo.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mp.start();
                        mp.setVolume(0f, 0f);
                    }
                });

                // Stops at the end instead of looping, so the hidden clip is fetched and played
                // only once per bind.
                viewHolder.hidevideo.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mp.stop();
                    }
                });

                Log.e("bjhsfdb", i + "hgtf");
            }
        }


        // Records the id for the next loadmoreDat request; rebinding the same row adds the id
        // again.
        jsonArray2.put(mediaObject.getVideoId());

        // The disk icon spins with the rotate_image animation stretched to 6.5 seconds per cycle.
        Animation rotate_image = AnimationUtils.loadAnimation(context, R.anim.rotate_image);
        rotate_image.setDuration(6500);
        viewHolder.mainvideo_item_ui_disk_layot.startAnimation(rotate_image);

        viewHolder.mainvideo_item_ui_title.setText(mediaObject.getVideoTitle());
        viewHolder.mainvideo_item_ui_like_count.setText(mediaObject.getVideoLikes());
        viewHolder.mainvideo_item_ui_vote_count.setText(mediaObject.getVideoVotes());
        viewHolder.mainvideo_item_ui_username.setText(mediaObject.getUserName());
        viewHolder.mainvideo_item_ui_view_count.setText(mediaObject.getVideoViews());

        // Descriptions of 40 characters or more show the control that opens the full text in
        // DescriptionScreen; shorter ones hide it, which also resets recycled rows.
        if (mediaObject.getDescription().length() >= 40) {
            viewHolder.video_full_desc.setVisibility(View.VISIBLE);
        } else {
            viewHolder.video_full_desc.setVisibility(View.GONE);
        }

        viewHolder.video_desc.setText(mediaObject.getDescription());
        viewHolder.video_full_desc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new DescriptionScreen().showDesc(context, mediaObject.getDescription(), "", mediaObject.getContestId(), mediaObject.getUserName());
            }
        });

        // Tapping the disk hands the title with " (Original) " appended, and the video URL, to
        // UseSound for a logged-in viewer.
        viewHolder.mainvideo_item_ui_disk_layot.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                if (userid.isEmpty()) {
                    LoginDialog.showDialog(context);
                } else {
                    new UseSound().useThisSound(context, mediaObject.getVideoTitle() + " (Original) ", mediaObject.getVideoUrl());
                }
            }

        });


        // Builds a plain-text share message with the uploader's share id and a link ending in the
        // video's V_Id, then shows the system chooser. The NEW_TASK flag lets the intent start
        // from a non-activity context.
        viewHolder.mainvideo_item_ui_share_layot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent share1 = new Intent(Intent.ACTION_SEND);
                share1.setType("text/plain");

                String body = "Hi, I like this Video, hope you will also like. \n\nSearch Profile by " + mediaObject.getUserIDToShare()+" in below app ," + "\n\n" + "https://www.videoshare.example/video/" + mediaObject.getV_Id() + "" + "\n\nShow your talent to the world " + "\n\n" + "Download VideoShare now: https://play.google.com/store/apps/details?id=com.example.videoshare&hl=en-IN";

                share1.putExtra(Intent.EXTRA_TEXT, body);
                share1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(Intent.createChooser(share1, "Share with"));
            }
        });

        // Download is delegated to lastItem with the tag "download", plus the URL, user name and
        // share id.
        viewHolder.mainvideo_item_ui_download_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lastItem.downloadVideoInterface(mediaObject.getVideoUrl(), "download", mediaObject.getUserName(), mediaObject.getUserIDToShare());
            }
        });

        // Opens the uploader's profile without a login check, unlike the chat and disk actions.
        viewHolder.mainvideo_item_ui_face.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, DashMyprofile.class);
                intent.putExtra("userid", mediaObject.getVideoUserId());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });


        viewHolder.mainvideo_item_ui_comment_count.setText(mediaObject.getCommentCount());

        // Reset to hidden on every bind so a recycled row showing the viewer's own video never
        // keeps a report button from an earlier item.
        viewHolder.mainvideo_item_ui_report_layout.setVisibility(View.GONE);

        // A contest id of "0" marks a video outside any contest, so no vote control is shown; any
        // other value shows it.
        if (mediaObject.getContestId().equals("0")) {
            viewHolder.vote_layout.setVisibility(View.GONE);
        } else {
            viewHolder.vote_layout.setVisibility(View.VISIBLE);
        }

        // An empty user image shows the progress_animation drawable; otherwise the avatar is
        // decoded at 200 by 200 pixels to keep memory low.
        if (mediaObject.getUserImage().isEmpty()) {
            Glide.with(context).load(R.drawable.progress_animation).into(viewHolder.mainvideo_item_ui_face);
        } else {
            Glide.with(context).load(mediaObject.getUserImage())
                    .apply(new RequestOptions().override(200, 200))
                    .into(viewHolder.mainvideo_item_ui_face);
        }

        // A logged-out viewer has an empty id, which never matches the uploader, so the report
        // button shows and its tap asks for login.
        if (!userid.equals(mediaObject.getVideoUserId())) {

            viewHolder.mainvideo_item_ui_report_layout.setVisibility(View.VISIBLE);
            viewHolder.mainvideo_item_ui_report_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Disabled at once to block a second tap from opening two dialogs; it is
                    // enabled again right away after the login prompt, or 500 ms after the report
                    // dialog opens.
                    viewHolder.mainvideo_item_ui_report_layout.setClickable(false);

                    if (userid.isEmpty()) {
                        LoginDialog.showDialog(context);
                        viewHolder.mainvideo_item_ui_report_layout.setClickable(true);
                    } else {
                        // The report is sent for the video's V_Id by the viewer, with the type
                        // "Video" and the shared report URL.
                        ReportCustomDialog.ReportDialog(context, mediaObject.getV_Id(), userid, "Video", StaticsBase.getStatics().reportUrl);
                        viewHolder.mainvideo_item_ui_report_layout.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                viewHolder.mainvideo_item_ui_report_layout.setClickable(true);
                            }
                        }, 500);

                    }
                }
            });
        }

        Log.e("fklgklsgdsgshgklsn", userid + "" + mediaObject.getVideoUserId());
        // Read once at bind time; later changes to the model through the setters below do not
        // change these strings.
        final String videoVoted = mediaObject.getVideoVoted();
        final String videoLiked = mediaObject.getVideoLiked();
        final String videoId = mediaObject.getVideoId();


        // "0" means not liked; any other value counts as liked and shows the filled icon.
        if (videoLiked.equals("0")) {

            likevalue[0] = false;
            Log.e("value", "0");
            viewHolder.like.setImageResource(R.drawable.gray_like);
        } else {
            likevalue[0] = true;
            viewHolder.like.setImageResource(R.drawable.short_video_like_icon);
            Log.e("value", "1");

        }
        if (videoVoted.equals("0")) {
            votevalue[0] = false;

            viewHolder.vote.setImageResource(R.drawable.red_vote);
        } else {
            votevalue[0] = true;
            viewHolder.vote.setImageResource(R.drawable.voted_icon);
        }

        // Optimistic toggle: the icon, the displayed number and the model's liked flag change
        // first, then likePost sends the request, and revertLike restores them if the server
        // refuses. For example, a liked "12" becomes "11" with the model set to "0"; a liked
        // "1.5K" keeps its text and only the icon and flag change.
        viewHolder.mainvideo_item_ui_like_layot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Counts shown in thousands ("K"/"k" suffix) are not changed locally.
                lcount = mediaObject.getVideoLikes().substring(mediaObject.getVideoLikes().length() - 1);
                if (userid.isEmpty()) {

                    LoginDialog.showDialog(context);

                } else {

                    // True means the video is currently liked, so this branch unlikes it.
                    if (likevalue[0] == true) {
                        Log.e("valuffe", lcount + "" + mediaObject.getVideoLikes());

                        if (lcount.equals("K")) {
                            Log.e("counts", "K is available false");
                        } else if (lcount.equals("k")) {

                        } else {
                            // Reads the number from the displayed text, not from the model;
                            // reaching this branch needs the text to be a plain integer, since
                            // parseInt throws otherwise.
                            int cou = Integer.parseInt(viewHolder.mainvideo_item_ui_like_count.getText().toString()) - 1;
                            mediaObject.setVideoLiked("0");
                            viewHolder.mainvideo_item_ui_like_count.setText(String.valueOf(cou));
                            Log.e("counts", "not k false" + cou);
                        }
                        // Set before the response can arrive, because Volley delivers responses on
                        // the main thread after this handler returns; revertLike flips it, so it
                        // must already hold the new state.
                        likevalue[0] = false;

                        // Stays unclickable until likePost gets a response or an error. A refused
                        // or failed request undoes the toggle.
                        viewHolder.mainvideo_item_ui_like_layot.setClickable(false);
                        // Liking and unliking go to the same method; the server toggles, so only
                        // the local state tells which way the tap went.
                        viewHolder.likePost(context, userid, videoId);
                        viewHolder.like.setImageResource(R.drawable.gray_like);
                    } else {
                        Log.e("valuffe", lcount + "" + mediaObject.getVideoLikes());
                        if (lcount.equals("K")) {
                            Log.e("counts", "K is available true");

                        } else if (lcount.equals("k")) {
                        } else {
                            // Example: a count of "7" not yet liked becomes "8" and the model's
                            // liked flag becomes "1".
                            int cou = Integer.parseInt(viewHolder.mainvideo_item_ui_like_count.getText().toString()) + 1;
                            mediaObject.setVideoLiked("1");
                            viewHolder.mainvideo_item_ui_like_count.setText(String.valueOf(cou));
                            Log.e("counts", "not like true" + cou);
                        }
                        viewHolder.mainvideo_item_ui_like_layot.setClickable(false);
                        viewHolder.likePost(context, userid, videoId);
                        // Set after the request is queued but still before any response, for the
                        // same reason as the unlike branch.
                        likevalue[0] = true;
                        viewHolder.like.setImageResource(R.drawable.short_video_like_icon);

                        // The heart overlay bounces with like_bounce while fading from alpha 1 to
                        // 0 over 600 ms after a 200 ms delay; it stays VISIBLE but transparent
                        // afterwards.
                        viewHolder.like_animation.setVisibility(View.VISIBLE);
                        Animation like_bounce = AnimationUtils.loadAnimation(context, R.anim.like_bounce);
                        viewHolder.like_animation.startAnimation(like_bounce);
                        viewHolder.like_animation.setAlpha(1);
                        viewHolder.like_animation.animate()
                                .alpha(0f)
                                .setDuration(600)
                                .setStartDelay(200);


                    }
                }
            }
        });

        viewHolder.vote_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Captured here so revertVote can tell later whether the vote number was changed
                // locally.
                vcount = mediaObject.getVideoVotes().substring(mediaObject.getVideoVotes().length() - 1);

                if (userid.isEmpty()) {

                    LoginDialog.showDialog(context);

                } else {
                    // True means the viewer has voted, so this branch removes the vote: for
                    // example "5" becomes "4" and the model's voted flag "0".
                    if (votevalue[0] == true) {

                        if (vcount.equals("K")) {

                        } else if (vcount.equals("k")) {
                        } else {
                            int vot = Integer.parseInt(viewHolder.mainvideo_item_ui_vote_count.getText().toString()) - 1;
                            mediaObject.setVideoVoted("0");
                            viewHolder.mainvideo_item_ui_vote_count.setText(String.valueOf(vot));
                        }
                        votevalue[0] = false;

                        // Re-enabled by votePost once the request succeeds, fails or errors. A
                        // refused or failed request undoes the toggle.
                        viewHolder.vote_layout.setClickable(false);
                        // Same request for voting and unvoting; votevalue was already flipped
                        // above, so revertVote can undo it.
                        viewHolder.votePost(context, userid, videoId);
                        viewHolder.vote.setImageResource(R.drawable.red_vote);
                    } else {
                        if (vcount.equals("K")) {

                        } else if (vcount.equals("k")) {
                        } else {
                            int vot = Integer.parseInt(viewHolder.mainvideo_item_ui_vote_count.getText().toString()) + 1;
                            mediaObject.setVideoVoted("1");
                            viewHolder.mainvideo_item_ui_vote_count.setText(String.valueOf(vot));
                        }
                        // Example: "5" not yet voted becomes "6"; the flag is set to true after
                        // queueing and before any response.
                        viewHolder.vote_layout.setClickable(false);
                        viewHolder.votePost(context, userid, videoId);
                        votevalue[0] = true;
                        viewHolder.vote.setImageResource(R.drawable.voted_icon);
                    }
                }

            }
        });

        // The comment control is disabled until the login prompt shows, or for 500 ms after the
        // comment screen opens, so a double tap does not open two screens.
        viewHolder.mainvideo_item_ui_comment_layot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                viewHolder.mainvideo_item_ui_comment_layot.setClickable(false);
                if (userid.isEmpty()) {

                    LoginDialog.showDialog(context);

                    viewHolder.mainvideo_item_ui_comment_layot.setClickable(true);
                } else {
                    // Passes this adapter and the row position i as fixed at bind time, along with
                    // the "allvideo" tag, the comment URL and the "/video" path.
                    new VideoCommentScreen().onCreate(context, videoId, "allvideo", StaticsBase.getStatics().videocommentUrl, "/video", ContestVideoAdapter.this, i);

                    viewHolder.mainvideo_item_ui_comment_layot.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            viewHolder.mainvideo_item_ui_comment_layot.setClickable(true);
                        }
                    }, 500);
                }
            }
        });
    }

    /**
     * Changes the item at postion in the static list, so the position must still point to the same
     * item as when it was handed out.
     */
    @Override
    public void update(String value, int postion, String type) {
        Log.e("sdfhbsd", value + "ddd");
        MyData myData = list.get(postion);
        // "amount" sets the amount; every other type value sets the comment count.
        if (type.equals("amount")) {
            myData.setAmount(value);

        } else {
            myData.setCommentCount(value);
        }
        // Rebinds every visible row rather than one; each rebind also posts another view and
        // appends the id to jsonArray2 again.
        notifyDataSetChanged();
    }


    /**
     * Shares a generic message around the link from AllVideoFrag.generateContentLink; the words
     * userName and userIDToShare are literal text here, not row values.
     */
    private void onShareClicked() {

        // generateContentLink is called statically, so the AllVideoFrag created first is not kept.
        new AllVideoFrag();
        Uri uri = AllVideoFrag.generateContentLink();

        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        String body = "Hi, I like userName Videos, hope you will also like. " + "\n\n" + "Search Profile by userIDToShare in below app ," + "\n\n" + uri + "" + "" + "\n\nShow your talent to the world " + "\n\n" + "Download VideoShare now: https://play.google.com/store/apps/details?id=com.example.videoshare&hl=en-IN";


        share.putExtra(Intent.EXTRA_TEXT, body);
        context.startActivity(Intent.createChooser(share, "Share Link"));

    }

    /**
     * Counts the static list, so items appended by loadmoreDat or by another instance's
     * constructor change the count.
     */
    @Override
    public int getItemCount() {
        return list.size();
    }


    /**
     * Non-static inner class, so each holder reads and writes the adapter's list, context,
     * requestQueue, payvideo, isplay, videoposition, lcount and vcount. Its own per-row state is
     * the flag arrays and mediaObject set by each bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {


        public SimpleExoPlayerView exoPlayerView;
        private TrackSelector trackSelector;
        public VideoView videoview, hidevideo;
        private ProgressBar progressBar;
        ImageView thumbimage;
        public ImageView mediaCoverImage, volumeControl,like_animation;
        public TextView mainvideo_item_ui_title, mainvideo_item_ui_username;
        public TextView mainvideo_item_ui_like_count, mainvideo_item_ui_comment_count, mainvideo_item_ui_view_count, mainvideo_item_ui_vote_count, video_full_desc, video_desc;
        public CircleImageView mainvideo_item_ui_face;
        RelativeLayout mainvideo_item_ui_chat_layout;
        LinearLayout mainvideo_item_ui_disk_layot, mainvideo_item_ui_view_layout;
        public ImageView like, vote, comment, share;
        public ImageView play_icon;
        LinearLayout mainvideo_item_ui_share_layot, mainvideo_item_ui_comment_layot, mainvideo_item_ui_like_layot, vote_layout;
        RelativeLayout mainvideo_item_ui_download_layout, mainvideo_item_ui_report_layout;
        /**
         * The same arrays the current bind's click listeners use; revertLike and revertVote flip
         * them in place.
         */
        boolean[] likevalue, votevalue;
        MyData mediaObject;


        /**
         * Only looks up views and installs the tap-to-pause listener; all item data is set by
         * onBindViewHolder.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            video_full_desc = itemView.findViewById(R.id.video_full_desc);
            mainvideo_item_ui_chat_layout = itemView.findViewById(R.id.mainvideo_item_ui_chat_layout);
            hidevideo = itemView.findViewById(R.id.hidevideo);
            videoview = itemView.findViewById(R.id.videoview);
            progressBar = itemView.findViewById(R.id.progressBar);
            thumbimage = itemView.findViewById(R.id.thumbimage);
            mainvideo_item_ui_comment_count = itemView.findViewById(R.id.mainvideo_item_ui_comment_count);
            play_icon = itemView.findViewById(R.id.play_icon);
            mainvideo_item_ui_disk_layot = itemView.findViewById(R.id.mainvideo_item_ui_disk_layot);
            video_desc = itemView.findViewById(R.id.video_desc);
            like_animation=itemView.findViewById(R.id.like_animation);
            mainvideo_item_ui_face = itemView.findViewById(R.id.mainvideo_item_ui_face);
            mediaCoverImage=itemView.findViewById(R.id.ivMediaCoverImage);
            volumeControl=itemView.findViewById(R.id.ivVolumeControl);
            vote_layout = itemView.findViewById(R.id.vote_layout);
            mainvideo_item_ui_like_layot = itemView.findViewById(R.id.mainvideo_item_ui_like_layot);
            mainvideo_item_ui_comment_layot = itemView.findViewById(R.id.mainvideo_item_ui_comment_layot);
            mainvideo_item_ui_share_layot = itemView.findViewById(R.id.mainvideo_item_ui_share_layot);
            mainvideo_item_ui_report_layout = itemView.findViewById(R.id.mainvideo_item_ui_report_layout);
            mainvideo_item_ui_username = itemView.findViewById(R.id.mainvideo_item_ui_username);
            mainvideo_item_ui_title = itemView.findViewById(R.id.mainvideo_item_ui_title);
            mainvideo_item_ui_vote_count = itemView.findViewById(R.id.mainvideo_item_ui_vote_count);
            mainvideo_item_ui_like_count = itemView.findViewById(R.id.mainvideo_item_ui_like_count);
            mainvideo_item_ui_view_count = itemView.findViewById(R.id.mainvideo_item_ui_view_count);
            mainvideo_item_ui_download_layout = itemView.findViewById(R.id.mainvideo_item_ui_download_layout);
            like = itemView.findViewById(R.id.mainvideo_item_ui_like);
            vote = itemView.findViewById(R.id.mainvideo_item_ui_vote);
            comment = itemView.findViewById(R.id.mainvideo_item_ui_comment);
            share = itemView.findViewById(R.id.mainvideo_item_ui_share);


            // A tap on the row toggles playback: pausing saves the current position, resuming
            // seeks there and starts. For example, a row paused at 4200 ms restarts from 4200 ms
            // on the next tap.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (isplay) {
                        videoview.pause();
                        play_icon.setVisibility(View.VISIBLE);
                        isplay = false;
                        videoposition = videoview.getCurrentPosition();
                    } else {
                        videoview.seekTo(videoposition);
                        videoview.start();
                        play_icon.setVisibility(View.GONE);
                        isplay = true;

                    }
                }
            });
        }


        /**
         * Sets up playback callbacks for one row and may trigger loading more items; the path is
         * set by onBindViewHolder after this returns.
         */
        void videoplay(final MyData data, final int pos, String isContest) {

            // Fires only when pos equals exactly the size minus 10: with 25 items at row 15. Lists
            // shorter than 10 never trigger it, since the target position would be negative.
            if (pos == (list.size() - 10)) {
                new ContestVideoFrag().loadmoreData(list.size(), context, data.getType(), isContest);
            }

            // Returning true marks the error as handled, which keeps VideoView from showing its
            // own error dialog for the hidden preload.
            hidevideo.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    return true;
                }
            });

            // Same handling for the visible player: errors are swallowed with no dialog and no
            // message.
            videoview.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    return true;
                }
            });

            // Runs when the row's clip is ready. For type "contest" the first row is not started
            // automatically; every other position, and every other type, starts playing at once.
            videoview.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer payvideo) {
                    isplay = true;
                    // The type is compared with equals, so a null type from the model would throw
                    // here.
                    if (data.getType().equals("contest")) {
                        if (pos != 0) {
                            payvideo.start();
                        }
                    } else {
                        payvideo.start();
                    }

                    // Stores this row's player for pause() and resume(); the last row to prepare
                    // wins, which may be a row prepared off screen.
                    ContestVideoAdapter.this.payvideo = payvideo;
                    play_icon.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);

                    // The thumbnail fades from alpha 1 to 0 over 600 ms after a 200 ms delay,
                    // uncovering the started video beneath it.
                    thumbimage.setAlpha(1);
                    thumbimage.animate()
                            .alpha(0f)
                            .setDuration(600)
                            .setStartDelay(200);

                    prevposion = pos;
                }
            });


            // Restarting the same player on completion makes each clip loop, and the player is
            // stored again for pause and resume.
            videoview.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer payvideo) {

                    payvideo.start();
                    ContestVideoAdapter.this.payvideo = payvideo;

                }
            });

        }

        /**
         * Saves the bitmap into the shared image store, reads back its file path from the DATA
         * column, and uploads that file as the thumbnail for videoId.
         */
        public void getImageUri(Context activityContext, Bitmap inImage, String videoId) {

            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // Compresses at quality 100 into a byte stream; insertImage below writes the bitmap
            // separately.
            inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
            // insertImage returns the new entry's content URI as a string, which is parsed and
            // queried for its file path.
            String path = MediaStore.Images.Media.insertImage(activityContext.getContentResolver(), inImage, "thumbimage", null);
            // Only the DATA column is requested, and the path is taken from the cursor's first
            // row.
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            Cursor cursor = activityContext.getContentResolver().query(Uri.parse(path), filePathColumn, null, null, null);
            cursor.moveToFirst();
            int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            String imageFilePath = cursor.getString(columnIndex);
            cursor.close();

            uploadThumb(imageFilePath, videoId);

        }

        /**
         * Multipart upload: the file goes in "image", the video id is sent as "videoid", and
         * the type is "video". The response is parsed but nothing here acts on it.
         */
        public void uploadThumb(String imageFilePath, String videoId) {

            // Built from the path read out of the image store, so that path must point to a
            // readable file.
            File file = new File(imageFilePath);
            RequestBody requestBody = RequestBody.create(MediaType.parse("*/*"), file);
            MultipartBody.Part fileToUpload = MultipartBody.Part.createFormData("image", file.getName(), requestBody);
            RequestBody id = RequestBody.create(MediaType.parse("text/plain"), videoId);
            RequestBody type = RequestBody.create(MediaType.parse("text/plain"), "video");

            // A fresh service proxy is created from the shared Retrofit instance on each upload.
            RetroInterfsce retroInterface = RetrofitInstance.getRetrofit().create(RetroInterfsce.class);
            Call<MyResponse> responseBodyCall = retroInterface.uploadthumbImage(fileToUpload, id, type);

            // Runs asynchronously; success, error body and failure all end without changing any
            // view or model.
            responseBodyCall.enqueue(new Callback<MyResponse>() {
                @Override
                public void onResponse(Call<MyResponse> call, retrofit2.Response<MyResponse> response) {
                    if (response.isSuccessful()) {
                        response.body();
                        MyResponse myResponse = response.body();
                    } else {
                        ResponseBody errorBody = response.errorBody();
                        Gson gson = new Gson();
                        try {
                            MyResponse errorResponse = gson.fromJson(errorBody.string(), MyResponse.class);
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
         * One endpoint handles both like and unlike, so the same request is sent in both branches.
         * The video id travels as "like_id". Calls share the adapter's RequestQueue.
         */
        private void likePost(final Context context, final String userid, final String like_id) {

            // Endpoint URL is the shared base URL plus the like/unlike path.
            String url = StaticsBase.getStatics().baseUrl + StaticsBase.getStatics().likeunlikeUrl;

            // Expects a JSON object with "status" and "message". A status equal to "true", in any
            // case, re-enables the control; any other status reverts the toggle and shows the
            // server's message.
            StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);

                        String status = jsonObject.getString("status");
                        String message = jsonObject.getString("message");

                        if (status.equalsIgnoreCase("true")) {
                            mainvideo_item_ui_like_layot.setClickable(true);
                        } else {
                            revertLike();
                            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        // A reply that is not valid JSON re-enables the control but keeps the
                        // optimistic change, unlike a refused or failed request.
                        mainvideo_item_ui_like_layot.setClickable(true);
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                // Any network error, timeout or HTTP error reverts the toggle and re-enables the
                // control, without a message.
                @Override
                public void onErrorResponse(VolleyError error) {
                    revertLike();
                }
            }) {

                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    // The same three headers, form content type, API key and Basic authorization,
                    // go with every request in this adapter.
                    HashMap headers = new HashMap();
                    headers.put("Content-Type", "application/x-www-form-urlencoded");
                    headers.put("x-api-key", "YOUR_API_KEY");
                    headers.put("Authorization", "Basic YOUR_BASIC_AUTH");
                    return headers;
                }

                @Override
                public Map<String, String> getParams() {

                    // Sent form-encoded: user_id, the video id under "like_id", and the type
                    // "video".
                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("user_id", userid);
                    hashMap.put("like_id", like_id);
                    hashMap.put("type", "video");
                    return hashMap;
                }

                @Override
                public String getBodyContentType() {
                    return "application/x-www-form-urlencoded";
                }
            };

            // 60 s timeout with one retry. With a backoff multiplier of 1.0 the retry's timeout
            // doubles to 120 s, so a silent server can keep the control disabled for about three
            // minutes before revertLike runs.
            int socketTimeOut = 60000;

            RetryPolicy retryPolicy = new DefaultRetryPolicy(socketTimeOut, 1, 1.0f);

            stringRequest.setRetryPolicy(retryPolicy);

            // The queue is shared with the adapter's other requests and created from this context
            // if no request has run yet.
            if (requestQueue == null) {
                requestQueue = Volley.newRequestQueue(context);
            }
            requestQueue.add(stringRequest);
        }

        /**
         * Same flow as likePost against the vote/unvote endpoint, with the id sent as "video_id":
         * success re-enables vote_layout, a refusal or error calls revertVote.
         */
        private void votePost(final Context context, final String userid, final String videoId) {
            String url = StaticsBase.getStatics().baseUrl + StaticsBase.getStatics().voteunvoteUrl;

            StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);

                        String status = jsonObject.getString("status");
                        String message = jsonObject.getString("message");

                        // Any status other than "true", compared ignoring case, undoes the vote
                        // toggle and shows the server's message.
                        if (status.equalsIgnoreCase("true")) {
                            vote_layout.setClickable(true);
                        } else {
                            revertVote();
                            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();

                        }
                    } catch (JSONException e) {
                        // Unparseable replies keep the optimistic vote state and only re-enable
                        // the control.
                        vote_layout.setClickable(true);
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    revertVote();
                }
            }) {

                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    HashMap headers = new HashMap();
                    headers.put("Content-Type", "application/x-www-form-urlencoded");
                    headers.put("x-api-key", "YOUR_API_KEY");
                    headers.put("Authorization", "Basic YOUR_BASIC_AUTH");
                    return headers;
                }

                @Override
                public Map<String, String> getParams() {

                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("user_id", userid);
                    hashMap.put("video_id", videoId);
                    hashMap.put("type", "video");
                    return hashMap;
                }

                @Override
                public String getBodyContentType() {
                    return "application/x-www-form-urlencoded";
                }
            };

            int socketTimeOut = 60000;

            RetryPolicy retryPolicy = new DefaultRetryPolicy(socketTimeOut, 1, 1.0f);

            stringRequest.setRetryPolicy(retryPolicy);

            if (requestQueue == null) {
                requestQueue = Volley.newRequestQueue(context);
            }
            requestQueue.add(stringRequest);
        }

        /**
         * Undoes the last like tap: flips the flag back, restores the icon and, when the count was
         * numeric, moves it one step toward the restored state. Example: unliked "12" became "11";
         * on refusal the flag returns to true and 11 + 1 gives "12" with the model set to "1".
         */
        private void revertLike() {
            likevalue[0] = !likevalue[0];
            like.setImageResource(likevalue[0] ? R.drawable.short_video_like_icon : R.drawable.gray_like);
            // lcount holds the suffix captured at the last like tap; "K" or "k" counts were never
            // changed, so they are left alone here too.
            if (!lcount.equals("K") && !lcount.equals("k")) {
                int cou = Integer.parseInt(mainvideo_item_ui_like_count.getText().toString()) + (likevalue[0] ? 1 : -1);
                mediaObject.setVideoLiked(likevalue[0] ? "1" : "0");
                mainvideo_item_ui_like_count.setText(String.valueOf(cou));
            }
            mainvideo_item_ui_like_layot.setClickable(true);
        }

        /**
         * Mirrors revertLike for votes: a vote that raised "5" to "6" is refused, the flag flips
         * back to false, and 6 - 1 gives "5" with the model's voted flag set to "0".
         */
        private void revertVote() {
            votevalue[0] = !votevalue[0];
            vote.setImageResource(votevalue[0] ? R.drawable.voted_icon : R.drawable.red_vote);
            if (!vcount.equals("K") && !vcount.equals("k")) {
                int vot = Integer.parseInt(mainvideo_item_ui_vote_count.getText().toString()) + (votevalue[0] ? 1 : -1);
                mediaObject.setVideoVoted(votevalue[0] ? "1" : "0");
                mainvideo_item_ui_vote_count.setText(String.valueOf(vot));
            }
            vote_layout.setClickable(true);
        }

    }

    /**
     * Posts one view for the given video id; the response is only logged and errors are ignored,
     * so the view count shown in the row is not refreshed by this call.
     */
    public void viewCount(final String video_id) {
        String url = StaticsBase.getStatics().baseUrl + StaticsBase.getStatics().updateviewsUrl;
        Log.e("favoriproduct", url + video_id);
        // Sent form-encoded with the single parameter video_id to the update-views endpoint.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("favoriteproductsdfsdb", response.toString());


                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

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

            // Only the id is sent; the request carries no user.
            @Override
            public Map<String, String> getParams() {
                HashMap<String, String> params = new HashMap<>();
                params.put("video_id", video_id);
                return params;
            }

            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded";
            }
        };
        // One retry with a 60 s timeout that doubles to 120 s for the retry.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000,
                1,
                (float) 1.0));
        // Both branches queue the request; the first creates the shared queue.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context);
            requestQueue.add(stringRequest);
        } else {
            requestQueue.add(stringRequest);
        }


    }

    /**
     * Saves the position and pauses the adapter-level videoview if it is playing, then does the
     * same for payvideo, the player last prepared or completed.
     */
    public void pause() {

        if (videoview != null) {

            if (videoview.isPlaying()) {
                videoposition = videoview.getCurrentPosition();
                videoview.pause();
                Log.e("sajnasjk", "sjancsa");
            }
        }

        // MediaPlayer.isPlaying and pause throw IllegalStateException in states that don't allow
        // them, for example after the VideoView has released the player; the catch keeps pause()
        // from crashing.
        try {
            if (payvideo != null && payvideo.isPlaying()) {
                videoposition = payvideo.getCurrentPosition();
                payvideo.pause();
            }

        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Resumes only payvideo, seeking to the saved position before starting; a player that is
     * already playing is left as it is.
     */
    public void resume() {
        try {
            if (payvideo != null && !payvideo.isPlaying()) {
                payvideo.seekTo(videoposition);
                payvideo.start();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes a file, or a directory with everything beneath it, depth first.
     */
    private void DeleteRecursive(File file) {
        if (file.isDirectory())
            for (File child : file.listFiles()) {
                child.delete();
                // child.delete() fails on a non-empty directory, so subdirectories are removed by
                // this recursive call's own final delete once their contents are gone.
                DeleteRecursive(child);
            }

        file.delete();
    }

    /**
     * Loads more items of type video and appends them to the static list. The request carries
     * every id in jsonArray2 under "loadmore", and each new item's clip is also passed to
     * downloadvideo.
     */
    public void loadmoreDat(String type) {
        MySharedPref prf = new MySharedPref(context);
        String userId = prf.getData("ids");
        String url = StaticsBase.getStatics().baseUrl + StaticsBase.getStatics().videobycategorybyidUrl;

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {

                    // The reply must be a JSON array of objects; each object needs every key read
                    // below, or getString throws and the loop stops.
                    JSONArray jsonArray = new JSONArray(response);

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        String id = jsonObject.getString("id");
                        String title = jsonObject.getString("title");
                        String views = jsonObject.getString("views");
                        String likes = jsonObject.getString("likes");
                        String liked = jsonObject.getString("liked");
                        String vote = jsonObject.getString("votes");
                        String voted = jsonObject.getString("voted");
                        String user_name = jsonObject.getString("user_name");
                        String video = jsonObject.getString("video");
                        String video_thumb = jsonObject.getString("video_thumb");
                        String image = jsonObject.getString("image");
                        String user_id = jsonObject.getString("user_id");
                        String vid = jsonObject.getString("vid");
                        String contest_id = jsonObject.getString("contest_id");
                        String description = jsonObject.getString("description");
                        String userid = jsonObject.getString("userid");
                        // Incremented before use, so with lastnum at 20 the first new item's
                        // download gets 21, the next 22.
                        lastnum++;
                        new downloadvideo().downloadVideo(context, video, lastnum);
                        MyData allVideosData = new MyData();
                        allVideosData.setVideoLikes(likes);
                        allVideosData.setVideoViews(views);
                        allVideosData.setVideoVotes(vote);
                        allVideosData.setVideoLiked(liked);
                        allVideosData.setVideoVoted(voted);
                        allVideosData.setVideoUrl(video);
                        allVideosData.setVideoId(id);
                        allVideosData.setUserName(user_name);
                        allVideosData.setVideoUserId(user_id);
                        allVideosData.setUserImage(image);
                        allVideosData.setVideoImage(video_thumb);
                        allVideosData.setVideoTitle(title);
                        allVideosData.setV_Id(vid);
                        allVideosData.setDescription(description);
                        allVideosData.setContestId(contest_id);
                        allVideosData.setUserIDToShare(userid);
                        // Appended to the end of the shared list; the rows appear after
                        // notifyDataSetChanged below.
                        list.add(allVideosData);
                        // Added so the next load-more request includes the ids just received.
                        jsonArray2.put(id);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Outside the try, so items parsed before a JSON error are still shown.
                notifyDataSetChanged();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap headers = new HashMap();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                headers.put("x-api-key", "YOUR_API_KEY");
                headers.put("Authorization", "Basic YOUR_BASIC_AUTH");
                return headers;
            }

            @Override
            public Map<String, String> getParams() {
                // Sent form-encoded: "videoid" is always "1", then the stored user id (empty when
                // logged out) and the type "video".
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("videoid", "1");
                hashMap.put("user_id", userId);
                hashMap.put("type", "video");
                // The JSON text of every id collected so far, for example ["12","15"], duplicates
                // included.
                hashMap.put("loadmore", jsonArray2.toString());
                return hashMap;

            }

            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded";
            }
        };

        // Same 60 s timeout and single retry as the other requests; the error listener does
        // nothing, so a failed load adds no items and shows no message.
        int socketTimeOut = 60000;

        RetryPolicy retryPolicy = new DefaultRetryPolicy(socketTimeOut, 1, 1.0f);

        stringRequest.setRetryPolicy(retryPolicy);

        // The first request of the adapter creates the shared queue; later ones reuse it.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context);
            requestQueue.add(stringRequest);
        } else {
            requestQueue.add(stringRequest);
        }
    }
}
