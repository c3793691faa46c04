/*
 * Binds a scrolling feed of videos into RecyclerView rows. Each bind loads the thumbnail and
 * avatar with Glide, wires the like, vote, comment, share, download, report and profile taps, and
 * hands playback to a VideoView whose prepared MediaPlayer is stored in the adapter so pause() and
 * resume() can control it. The MyData list is a static field that every adapter instance shares.
 * The bind-time page trigger in videoplay and loadmoreDat both add to it. Likes and votes change
 * the row at once, then likePost or votePost confirm with the server, and revertLike or revertVote
 * undo the change when the server refuses or the request fails. Every bound video ID also collects
 * in jsonArray2, which loadmoreDat sends with its request.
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
import app.zaltevel.com.remote.checkNetworkConnection;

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
 * Implements adapterInterface so that a screen holding this adapter can push a new comment count
 * or amount into a row through update().
 */
public class videoAdapter extends RecyclerView.Adapter<videoAdapter.ViewHolder> implements adapterInterface {
    /**
     * Static, so it is shared by every videoAdapter instance. The four-argument constructor
     * replaces it and loadmoreDat appends to it. The positions used by onBindViewHolder and
     * update() index into this list.
     */
    public static ArrayList<MyData> list = new ArrayList<>();
    /**
     * Host callback. It receives the thumbnail work for rows whose thumbnail URL is empty, and the
     * download requests from the download button.
     */
    private getLastItem lastItem;
    Context context;
    /**
     * MediaPlayer of the row that most recently finished preparing or looped. pause() and resume()
     * act on it, not on a particular holder.
     */
    MediaPlayer payvideo;
    /**
     * Play state shared by all rows. The item tap handler flips it, and every onPrepared sets it
     * back to true, so it tracks the last player to start rather than one row.
     */
    boolean isplay = true;
    VideoView videoview;
    /**
     * Playback offset in milliseconds. pause() and the item tap handler write it; resume() and the
     * tap handler read it to continue from the same point.
     */
    int videoposition;
    String video;
    /**
     * Field initializers run before the constructor body, so this holds the size of the static
     * list at the moment the instance was created, before the constructor replaces the list.
     * loadmoreDat raises it once per received video.
     */
    int lastnum = list.size();
    /**
     * Video IDs from every bind and from every item loadmoreDat receives. Rebinding a row appends
     * its ID again, so entries can repeat. The whole array is sent as the loadmore parameter.
     */
    JSONArray jsonArray2 = new JSONArray();
    /**
     * Position of the last row whose player became prepared.
     */
    int prevposion;
    /**
     * List size captured at the start of each bind and used as the bound for preloading the next
     * video.
     */
    private int length;
    public static String addcomment = "";
    MySharedPref pref;
    /**
     * Volley queue, created lazily from context by whichever request method runs first.
     */
    RequestQueue requestQueue;
    /**
     * Last character of the vote count string at the most recent vote tap. revertVote reads it to
     * decide whether the displayed number must be undone.
     */
    private String vcount;
    /**
     * Last character of the like count string at the most recent like tap. revertLike reads it the
     * same way.
     */
    private String lcount;
    RequestManager requestManager;
    File file;

    /**
     * Leaves context, callback and list untouched, so onBindViewHolder and the request methods
     * only work after the four-argument constructor has run on some instance.
     */
    public videoAdapter() {
    }

    /**
     * this.list writes the static field, so constructing a second adapter also changes the list
     * the first adapter reads.
     */
    public videoAdapter(Context context, ArrayList<MyData> list, RequestManager requestManager, getLastItem lastitem) {
        this.context = context;
        this.list = list;
        this.requestManager = requestManager;
        lastItem = lastitem;

    }

    @NonNull
    @Override
    public videoAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself. parent is passed
        // only so the row's layout params resolve against it.
        View v = LayoutInflater.from(context).inflate(R.layout.main_videolist_item_ui, parent, false);
        return new ViewHolder(v);
    }


    @Override
    public void onBindViewHolder(@NonNull final videoAdapter.ViewHolder holder, int position) {
        // Each bind creates new click listeners and a fresh pair of one-element flag arrays, so
        // the liked or voted state of a recycled row does not carry over. The arrays let the
        // anonymous listeners and the holder's revertLike and revertVote read and change the same
        // flag.
        final MyData mediaObject = list.get(position);

        // pref must be set before holder.videoplay runs, because videoplay reads it through this
        // adapter field.
        pref = new MySharedPref(context);
        final boolean[] likevalue = new boolean[1];
        final boolean[] votevalue = new boolean[1];
        holder.likevalue = likevalue;
        holder.votevalue = votevalue;
        holder.mediaObject = mediaObject;
        // An empty "ids" value is treated as logged out. The chat, disk, like, vote, report and
        // comment taps then show LoginDialog instead of acting; share, download and the profile
        // taps do not check it.
        final String userid = pref.getData("ids");

        pref.getData("device_id");
        // Posts a view update for this video on every bind, so scrolling back to a row posts it
        // again.
        viewCount(mediaObject.getVideoId());

        length = list.size();

        // An empty thumbnail URL passes the video URL, ID and position to the host so it can
        // produce and upload a thumbnail. Only the other branch makes thumbimage visible and loads
        // it with Glide.
        if (mediaObject.getVideoImage().equals("")) {
            lastItem.uploadThumb(mediaObject.getVideoUrl(), mediaObject.getVideoId(), position);
        } else {
            holder.thumbimage.setVisibility(View.VISIBLE);
            Glide.with(context).load(mediaObject.getVideoImage()).into(holder.thumbimage);
        }

        // Opens SmartBuzzFrag for the uploader, passing their ID as the "userid" extra.
        holder.mainvideo_item_ui_chat_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (userid.isEmpty()){
                    LoginDialog.showDialog(context);
                }else {
                    Intent ln = new Intent(context, SmartBuzzFrag.class);
                    ln.putExtra("userid", mediaObject.getVideoUserId());
                    context.startActivity(ln);
                }
            }
        });

        // The cache server turns a remote URL into a local proxy URL that caches the stream while
        // it plays. The same proxy is used below for the preloaded next video.
        HttpProxyCacheServer proxy = App.getProxy(context);

        // videoplay attaches the prepared, error and completion listeners before any path is set,
        // so they are in place when the VideoView starts preparing.
        holder.videoplay(mediaObject, position,mediaObject.getIsContest());
        holder.videoview.setVideoPath(proxy.getProxyUrl(mediaObject.getVideoUrl()));
        holder.videoview.setVideoPath(mediaObject.getVideoUrl());


        // Preload the next video muted in the hidden view
        if (list.size() > 1 && position < length - 1) {

            // The bound keeps position + 1 inside the list. With five items, positions 0 to 3
            // preload the following item, and position 4, the last, preloads nothing. A
            // single-item list never preloads.
            video = App.getProxy(context).getProxyUrl(list.get(position + 1).getVideoUrl());
            holder.hidevideo.setVideoURI(Uri.parse(video));
            holder.hidevideo.requestFocus();
            // Starts the hidden player only on a fast connection and otherwise shows a network
            // toast. The volume is set to 0 in both cases, so the preload plays silently.
            holder.hidevideo.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    if (checkNetworkConnection.isConnectedFast(context)) {
                        mp.start();
                    } else {
                        Toast.makeText(context, "Network error!!", Toast.LENGTH_SHORT).show();
                    }
                    mp.setVolume(0, 0);
                }
            });
            // Stops the hidden player at the end instead of restarting it the way the main view's
            // completion listener does.
            holder.hidevideo.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.stop();
                }
            });
            Log.e("bjhsfdb", position + "hgtf");
        }


        jsonArray2.put(mediaObject.getVideoId());

        // setDuration overrides the duration in rotate_image, making one rotation of the disk take
        // 6500 ms.
        Animation anim = AnimationUtils.loadAnimation(context, R.anim.rotate_image);
        anim.setDuration(6500);
        holder.mainvideo_item_ui_disk_layot.startAnimation(anim);


        holder.mainvideo_item_ui_title.setText(mediaObject.getVideoTitle());
        // Counts are shown exactly as the server sent them. A count ending in K or k is
        // abbreviated, and the like and vote handlers leave such text unchanged.
        holder.mainvideo_item_ui_like_count.setText(mediaObject.getVideoLikes());
        holder.mainvideo_item_ui_vote_count.setText(mediaObject.getVideoVotes());
        holder.mainvideo_item_ui_username.setText(mediaObject.getUserName());
        holder.mainvideo_item_ui_view_count.setText(mediaObject.getVideoViews());


        // The full-description link appears only at 40 or more characters: a 39-character
        // description shows none, a 40-character one shows it. Both branches set visibility
        // because the holder may be recycled.
        if (mediaObject.getDescription().length() >= 40) {
            holder.video_full_desc.setVisibility(View.VISIBLE);
        } else {
            holder.video_full_desc.setVisibility(View.GONE);
        }
        holder.video_desc.setText(mediaObject.getDescription());

        // Shows the complete description in DescriptionScreen together with the contest ID and
        // user name.
        holder.video_full_desc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DescriptionScreen descriptionScreen = new DescriptionScreen();
                String description = mediaObject.getDescription();
                descriptionScreen.showDesc(context, description, "",
                        mediaObject.getContestId(), mediaObject.getUserName());
            }
        });

        // Blocks repeat taps, then passes the title with a fixed suffix and the video URL to
        // UseSound. The view becomes clickable again 500 ms later.
        holder.mainvideo_item_ui_disk_layot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.mainvideo_item_ui_disk_layot.setClickable(false);
                if (userid.isEmpty()) {
                    LoginDialog.showDialog(context);
                } else {
                    String vtitle = mediaObject.getVideoTitle() + " (Original) ";
                    UseSound useSound = new UseSound();
                    useSound.useThisSound(context, vtitle, mediaObject.getVideoUrl());
                    holder.mainvideo_item_ui_disk_layot.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            holder.mainvideo_item_ui_disk_layot.setClickable(true);
                        }
                    }, 500);
                }
            }
        });

        // Builds a plain-text message with the uploader's share ID and the video's V_Id and opens
        // it through a chooser. NEW_TASK lets startActivity run from a context that is not an
        // Activity. The button is disabled for 500 ms to absorb double taps.
        holder.mainvideo_item_ui_share_layot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.mainvideo_item_ui_share_layot.setClickable(false);
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                share.putExtra(Intent.EXTRA_TEXT, "Hi, I like this Video, hope you will also like. \n\n" + "Search Profile by " + mediaObject.getUserIDToShare() + " in below app ," + "\n\n" +
                        "https://www.videoapp.example/video/" + mediaObject.getV_Id() + "\n\n" +
                        "Show your talent to the world" + " \n\n" +
                        "Download" +
                        " " + "MTH" + " " + "now: https://play.google.com/store/apps/details?id=app.zaltevel.com&hl=en-IN");

                share.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(Intent.createChooser(share, "Share with"));
                holder.mainvideo_item_ui_share_layot.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        holder.mainvideo_item_ui_share_layot.setClickable(true);
                    }
                }, 500);
            }
        });

        // Delegates the download to the host callback with the video URL, the fixed mode string
        // "download", the user name and the share ID. No login check happens here.
        holder.mainvideo_item_ui_download_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lastItem.downloadVideoInterface(mediaObject.getVideoUrl(), "download", mediaObject.getUserName(), mediaObject.getUserIDToShare());
            }
        });

        // Both the avatar tap and the user-name tap open DashMyprofile for the uploader, using
        // NEW_TASK for the same non-Activity context reason as share.
        holder.mainvideo_item_ui_face.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent ln = new Intent(context, DashMyprofile.class);
                ln.putExtra("userid", mediaObject.getVideoUserId());
                ln.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(ln);
            }
        });
        holder.mainvideo_item_ui_username.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent ln = new Intent(context, DashMyprofile.class);
                ln.putExtra("userid", mediaObject.getVideoUserId());
                ln.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(ln);
            }
        });
        holder.mainvideo_item_ui_comment_count.setText(mediaObject.getCommentCount());
        // Hidden first so a recycled row does not keep the report button of an earlier item. It is
        // shown again below only when the viewer is not the uploader.
        holder.mainvideo_item_ui_report_layout.setVisibility(View.GONE);


        // Vote layout is shown only for contest videos
        if (mediaObject.getContestId().equals("0")) {
            holder.vote_layout.setVisibility(View.GONE);
        } else {
            holder.vote_layout.setVisibility(View.VISIBLE);
        }

        // An empty avatar URL shows the progress_animation drawable. Otherwise the avatar is
        // loaded resized to 200 by 200 pixels.
        if (mediaObject.getUserImage().isEmpty()) {
            Glide.with(context).load(R.drawable.progress_animation)
                    .into(holder.mainvideo_item_ui_face);
        } else {
            Glide.with(context).load(mediaObject.getUserImage())
                    .apply(new RequestOptions().override(200, 200))
                    .into(holder.mainvideo_item_ui_face);
        }

        // A logged-out viewer has an empty ID, which never equals a non-empty uploader ID. They
        // therefore also see the button and get the login dialog when they tap it.
        if (!userid.equals(mediaObject.getVideoUserId())) {
            holder.mainvideo_item_ui_report_layout.setVisibility(View.VISIBLE);
            holder.mainvideo_item_ui_report_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    holder.mainvideo_item_ui_report_layout.setClickable(false);
                    if (userid.isEmpty()) {
                        LoginDialog.showDialog(context);
                        holder.mainvideo_item_ui_report_layout.setClickable(true);
                    } else {
                        // Opens the report dialog for this video's V_Id with the report URL from
                        // StaticsBase. The button is re-enabled after 500 ms.
                        ReportCustomDialog.ReportDialog(context, mediaObject.getV_Id(), userid, "Video",
                                StaticsBase.getStatics().reportUrl);

                        holder.mainvideo_item_ui_report_layout.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                holder.mainvideo_item_ui_report_layout.setClickable(true);
                            }
                        }, 500);
                    }
                }
            });
        }


        Log.e("fklgklsgdsgshgklsn", userid + mediaObject.getVideoUserId());

        String videoVoted = mediaObject.getVideoVoted();
        String videoLiked = mediaObject.getVideoLiked();
        String videoId = mediaObject.getVideoId();

        // Only the exact string "0" means not liked. Any other value, such as "1", selects the
        // liked icon and sets the flag.
        if (videoLiked.equals("0")) {
            likevalue[0] = false;
            Log.e("value", "0");
            holder.like.setImageResource(R.drawable.gray_like);
        } else {
            likevalue[0] = true;
            holder.like.setImageResource(R.drawable.short_video_like_icon);
            Log.e("value", "1");
        }

        // Same rule for votes: "0" gives the unvoted icon, and anything else counts as voted.
        if (videoVoted.equals("0")) {
            votevalue[0] = false;
            holder.vote.setImageResource(R.drawable.red_vote);
        } else {
            votevalue[0] = true;
            holder.vote.setImageResource(R.drawable.voted_icon);
        }

        holder.mainvideo_item_ui_like_layot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The last character decides whether the count can change locally. "1.2K" gives
                // "K" and the number is left alone; "57" gives "7" and the handler parses the
                // displayed text. An empty like string makes substring throw here.
                lcount = mediaObject.getVideoLikes().substring(mediaObject.getVideoLikes().length() - 1);
                if (userid.isEmpty()) {
                    LoginDialog.showDialog(context);
                } else {
                    // Unliking a plain count lowers the displayed number by one, so 57 becomes 56,
                    // and marks the model "0". For an abbreviated count only the icon and the flag
                    // change. The number is parsed from the TextView, so it follows earlier taps
                    // on this row.
                    if (likevalue[0]) {
                        int count;
                        Log.e("valuffe", lcount + mediaObject.getVideoLikes());
                        if (lcount.equals("K")) {
                            Log.e("counts", "K is available false");
                        } else if (lcount.equals("k")) {
                        } else {
                            count = Integer.parseInt(holder.mainvideo_item_ui_like_count.getText().toString()) - 1;
                            mediaObject.setVideoLiked("0");
                            holder.mainvideo_item_ui_like_count.setText(String.valueOf(count));
                            Log.e("counts", "not k false" + count);
                        }
                        likevalue[0] = false;
                        // Stays disabled until likePost gets a response or an error. A refused
                        // or failed request undoes the toggle.
                        holder.mainvideo_item_ui_like_layot.setClickable(false);
                        holder.likePost(context, userid, videoId);
                        holder.like.setImageResource(R.drawable.gray_like);


                    } else {
                        // Liking mirrors the unlike path: 57 becomes 58 and the model is marked
                        // "1". The overlay then bounces and fades to transparent over 600 ms after
                        // a 200 ms delay.
                        int count;
                        Log.e("valuffe", lcount + mediaObject.getVideoLikes());
                        if (lcount.equals("K")) {
                            Log.e("counts", "K is available true");
                        } else if (lcount.equals("k")) {

                        } else {
                            count = Integer.parseInt(holder.mainvideo_item_ui_like_count.getText().toString()) + 1;
                            mediaObject.setVideoLiked("1");
                            holder.mainvideo_item_ui_like_count.setText(String.valueOf(count));
                            Log.e("counts", "not like true" + count);
                        }

                        holder.mainvideo_item_ui_like_layot.setClickable(false);
                        holder.likePost(context, userid, videoId);
                        // Volley delivers likePost's callbacks later on the main thread, so this
                        // flag is already true before any revertLike can flip it.
                        likevalue[0] = true;
                        holder.like.setImageResource(R.drawable.short_video_like_icon);
                        holder.like_animation.setVisibility(View.VISIBLE);
                        Animation anims = AnimationUtils.loadAnimation(context,R.anim.like_bounce);
                        holder.like_animation.startAnimation(anims);
                        holder.like_animation.setAlpha(1f);
                        holder.like_animation.animate().alpha(0f).setDuration(600).setStartDelay(200);

                    }
                }
            }
        });

        holder.vote_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Votes follow the same rule as likes. A count ending in K or k is not changed
                // locally: "2K" stays as it is, while "12" becomes 11 or 13.
                vcount = mediaObject.getVideoVotes().substring(mediaObject.getVideoVotes().length() - 1);

                int count;
                if (userid.isEmpty()) {
                    LoginDialog.showDialog(context);
                } else {

                    if (votevalue[0]) {
                        if (vcount.equals("K") || vcount.equals("k")) {
                        } else {
                            count = Integer.parseInt(holder.mainvideo_item_ui_vote_count.getText().toString()) - 1;
                            mediaObject.setVideoVoted("0");
                            holder.mainvideo_item_ui_vote_count.setText(String.valueOf(count));
                        }
                        votevalue[0] = false;
                        // Re-enabled by votePost; a false status or a network error undoes the
                        // toggle.
                        holder.vote_layout.setClickable(false);
                        holder.votePost(context, userid, videoId);
                        holder.vote.setImageResource(R.drawable.red_vote);
                    } else {

                        // Voting adds one to a plain count and marks the model "1", then votePost
                        // confirms and the flag and icon switch to voted.
                        if (vcount.equals("K") || vcount.equals("k")) {
                        } else {
                            count = Integer.parseInt(holder.mainvideo_item_ui_vote_count.getText().toString()) + 1;
                            mediaObject.setVideoVoted("1");
                            holder.mainvideo_item_ui_vote_count.setText(String.valueOf(count));
                        }
                        holder.vote_layout.setClickable(false);
                        holder.votePost(context, userid, videoId);
                        votevalue[0] = true;
                        holder.vote.setImageResource(R.drawable.voted_icon);
                    }
                }
            }
        });

        holder.mainvideo_item_ui_comment_layot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Disabled while the comment screen opens. The login path re-enables it at once;
                // the other path re-enables it after 500 ms.
                holder.mainvideo_item_ui_comment_layot.setClickable(false);
                if (userid.isEmpty()) {
                    LoginDialog.showDialog(context);
                    holder.mainvideo_item_ui_comment_layot.setClickable(true);
                } else {

                    VideoCommentScreen cs = new VideoCommentScreen();
                    // Hands the comment screen this adapter, as adapterInterface, together with
                    // the row position. That is the index update() uses to find the item in the
                    // list.
                    cs.onCreate(context, videoId, "allvideo", StaticsBase.getStatics().videocommentUrl, "/video", videoAdapter.this, position);

                    holder.mainvideo_item_ui_comment_layot.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            holder.mainvideo_item_ui_comment_layot.setClickable(true);
                        }
                    }, 500);
                }
            }
        });
    }

    /**
     * Writes an outside value into the item at pos. Type "amount" sets the amount, and any other
     * type sets the comment count. A pos outside the list makes list.get throw.
     */
    @Override
    public void update(String url, int pos, String type) {
        Log.e("sdfhbsd", url + "ddd");
        MyData data = list.get(pos);
        if (type.equals("amount")) {
            data.setAmount(url);
        } else
            data.setCommentCount(url);

        // Rebinds every visible row, which posts their view counts again and sets their video
        // paths again.
        notifyDataSetChanged();


    }

    /**
     * Builds a share text around a link from generateContentLink on a new AllVideoFrag instance
     * and opens a chooser. Unlike the row share button it adds no NEW_TASK flag, so context has to
     * be able to start activities directly.
     */
    private void onShareClicked() {
        AllVideoFrag fragg = new AllVideoFrag();

        Uri dynamicLink = fragg.generateContentLink();

        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_TEXT, "Hi, I like userName Videos, hope you will also like. \n\n" + "Search Profile by userIDToShare in below app ," + "\n\n" +
                dynamicLink + "\n\n" +
                "Show your talent to the world ");
        context.startActivity(Intent.createChooser(share, "Share Link"));
    }


    @Override
    public int getItemCount() {
        // Counts the static list, so items appended by loadmoreDat appear once
        // notifyDataSetChanged runs.
        return list.size();
    }

    //view count
    public void viewCount(String videoId) {
        // Form POST of video_id to updateviewsUrl. The response is only logged and errors are
        // ignored.
        String urls = StaticsBase.getStatics().baseUrl + StaticsBase.getStatics().updateviewsUrl;

        Log.e("favoriproduct", urls + videoId);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, urls, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                Log.e("favoriteproductsdfsdb", response.toString());


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {

            // These headers go with every request. getBodyContentType below sets the form encoding
            // that Volley uses for the body built from getParams.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                headers.put("x-api-key", "YOUR_API_KEY");
                headers.put("Authorization", "Basic YOUR_BASIC_AUTH");
                return headers;
            }

            @Override
            public Map<String, String> getParams() {
                HashMap<String, String> params = new HashMap<>();
                params.put("video_id", videoId);
                return params;
            }

            public String getBodyContentType() {
                return "application/x-www-form-urlencoded";
            }
        };

        // A 60 s timeout with one retry. With a backoff multiplier of 1.0, Volley adds the current
        // timeout again before retrying, so the second attempt can wait up to 120 s.
        int socketTimeout = 60000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1.0f);
        stringRequest.setRetryPolicy(policy);

        // Created once and then reused for viewCount, loadmoreDat, likePost and votePost.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context);
            requestQueue.add(stringRequest);

        } else {
            requestQueue.add(stringRequest);
        }
    }

    /**
     * Pauses the adapter-level VideoView if one is set and playing, and also the stored
     * MediaPlayer. If both are playing, videoposition ends up holding the MediaPlayer's offset
     * because it is read second. IllegalStateException is caught because a MediaPlayer that its
     * VideoView has already released rejects isPlaying and pause.
     */
    public void pause() {
        if (videoview != null && videoview.isPlaying()) {
            videoposition = videoview.getCurrentPosition();
            videoview.pause();
            Log.e("sajnasjk", "sjancsa");
        }
        try {
            if (payvideo != null && payvideo.isPlaying()) {
                videoposition = payvideo.getCurrentPosition();
                payvideo.pause();
            }
        } catch (IllegalStateException ed) {
            ed.printStackTrace();
        }

    }

    /**
     * Seeks the stored player to the offset saved by pause() and starts it. Without an earlier
     * pause, videoposition holds whatever the tap handler last wrote, or 0.
     */
    public void resume() {
        try {
            if (payvideo != null) {
                payvideo.seekTo(videoposition);
                payvideo.start();
            }
        } catch (IllegalStateException ed) {
            ed.printStackTrace();
        }

    }

    /**
     * Holds the row views plus the bound item and its flag arrays. onBindViewHolder sets these
     * before any like or vote request can call revertLike or revertVote.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView video_full_desc;
        RelativeLayout mainvideo_item_ui_chat_layout;
        private ProgressBar progressBar;
        public VideoView videoview;
        public VideoView hidevideo;
        public SimpleExoPlayerView exoPlayerView;

        ImageView thumbimage;
        public CircleImageView mainvideo_item_ui_face;
        public TextView mainvideo_item_ui_title;
        public ImageView mediaCoverImage;
        public ImageView volumeControl;
        public ImageView play_icon;
        public ImageView like_animation;

        public TextView mainvideo_item_ui_like_count, video_desc;
        public TextView mainvideo_item_ui_vote_count;
        public TextView mainvideo_item_ui_view_count;
        public TextView mainvideo_item_ui_comment_count;
        public TextView mainvideo_item_ui_username;
        public ImageView like;
        public ImageView vote;
        public ImageView comment;

        LinearLayout mainvideo_item_ui_like_layot;
        LinearLayout mainvideo_item_ui_share_layot, vote_layout;
        RelativeLayout mainvideo_item_ui_download_layout;
        LinearLayout mainvideo_item_ui_comment_layot, mainvideo_item_ui_disk_layot, mainvideo_item_ui_view_layout;
        public ImageView share;
        RelativeLayout mainvideo_item_ui_report_layout;
        private TrackSelector trackSelector;
        /**
         * The same array objects that the listeners in onBindViewHolder capture, so a revert made
         * here is seen by the next tap.
         */
        boolean[] likevalue, votevalue;
        MyData mediaObject;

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
            like_animation = itemView.findViewById(R.id.like_animation);
            mainvideo_item_ui_face = itemView.findViewById(R.id.mainvideo_item_ui_face);
            mediaCoverImage = itemView.findViewById(R.id.ivMediaCoverImage);
            volumeControl = itemView.findViewById(R.id.ivVolumeControl);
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

            // Tapping the item toggles play/pause
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // isplay and videoposition belong to the adapter, so this toggle shares its
                    // state with every other row and with pause() and resume().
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
         * Attaches this row's player listeners and, at one specific position, asks for more items.
         * It must run before a path is set on videoview.
         */
        void videoplay(final MyData data, final int pos,String isContest) {
            Log.e("sismnac", pref.getData("vide_cateid") + "csoanas"+isContest);


            // Load more videos when ten items remain
            if (pos == list.size() - 10) {
                // The test is an exact match. With 30 items only position 20 triggers, rebinding
                // position 20 triggers again, and a list of fewer than 10 items never triggers.
                // The request goes through a new AllVideoFrag instance, with the current size as
                // offset plus the item's type and contest flag.
                AllVideoFrag allVideoFrag = new AllVideoFrag();
                allVideoFrag.loadmoreData(list.size(), context, data.getType(),isContest);



            }

           // Returning true marks the error as handled, so VideoView shows no error dialog and
           // does not go on to call the completion listener.
           hidevideo.setOnErrorListener(new MediaPlayer.OnErrorListener() {
               @Override
               public boolean onError(MediaPlayer mp, int what, int extra) {
                   return true;
               }
           });
            videoview.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    return true;
                }
            });
            // Contest items at position 0 are prepared but not started; every other item starts at
            // once. The player is then stored in payvideo, so pause() and resume() reach the row
            // that prepared last.
            videoview.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    isplay = true;
                    if (data.getType().equals("contest")) {
                        if (pos == 0) {
                        } else {
                            mp.start();
                        }
                    } else {
                        mp.start();
                    }


                    payvideo = mp;
                    play_icon.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                    thumbimage.setVisibility(View.GONE);
                    thumbimage.setAlpha(1f);
                    thumbimage.animate().alpha(0f).setDuration(600).setStartDelay(200);

                    prevposion = pos;

                }
            });
            // Restarting on completion makes each video loop. payvideo is refreshed so it still
            // points at this player.
            videoview.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.start();
                    payvideo = mp;
                }
            });
        }


        // Saves the bitmap to the gallery and uploads it as the video thumbnail
        public void getImageUri(Context inContext, Bitmap inImage,String videoId) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
            // insertImage returns a content URI string. The query below resolves it to a file path
            // through the DATA column, and that path is the file uploadThumb reads.
            String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "thumbimage", null);
            String[] filePathColumn = {MediaStore.Images.Media.DATA};

            // Get the cursor
            Cursor cursor = inContext.getContentResolver().query(Uri.parse(path),
                    filePathColumn, null, null, null);
            // Move to first row
            cursor.moveToFirst();

            int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            String   imagePath = cursor.getString(columnIndex);
            cursor.close();
            uploadThumb(imagePath,videoId);


        }

        /**
         * Multipart upload: the file as part "image" under its own name, plus the video ID and the
         * fixed type "video" as text parts. Success and error bodies are parsed but not acted on,
         * and failures are ignored.
         */
        public void uploadThumb(String filePath,String videoId) {
            File file = new File(filePath);
            final RequestBody fileBody = RequestBody.create(MediaType.parse("*/*"), file);

            MultipartBody.Part image = MultipartBody.Part.createFormData("image", file.getName(),fileBody);

            final RequestBody id = RequestBody.create(MediaType.parse("text/plain"), videoId);
            final RequestBody type = RequestBody.create(MediaType.parse("text/plain"), "video");

            RetroInterfsce retroInterface = RetrofitInstance.getRetrofit().create(RetroInterfsce.class);
            Call<MyResponse> call = retroInterface.uploadthumbImage(image, id, type);
            call.enqueue(new Callback<MyResponse>() {
                @Override
                public void onResponse(Call<MyResponse> call,
                                       retrofit2.Response<MyResponse> response) {


                    if (response.isSuccessful()) {
                        MyResponse res = response.body();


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
         * Form POST of user_id, like_id and type "video" on the adapter's request queue. A "true"
         * status re-enables the like button; any other status shows the server message.
         */
        private void likePost(final Context context, final String userId, final String videoId) {
            String url = StaticsBase.getStatics().baseUrl + StaticsBase.getStatics().likeunlikeUrl;

            StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String status = jsonObject.getString("status");
                        String message = jsonObject.getString("message");
                        // Only a "true" status, in any letter case, confirms the toggle. A
                        // response that is not valid JSON re-enables the button without reverting.
                        if (status.equalsIgnoreCase("true")) {
                            mainvideo_item_ui_like_layot.setClickable(true);

                        } else {
                            revertLike();
                            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        mainvideo_item_ui_like_layot.setClickable(true);
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    revertLike();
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
                public Map<String, String> getParams() {
                    HashMap<String, String> paramV = new HashMap<>();
                    paramV.put("user_id", userId);
                    paramV.put("like_id", videoId);
                    paramV.put("type", "video");

                    return paramV;
                }

                public String getBodyContentType() {
                    return "application/x-www-form-urlencoded";
                }
            };
            int socketTimeout = 60000;
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1.0f);
            stringRequest.setRetryPolicy(policy);

            if (requestQueue == null) {
                requestQueue = Volley.newRequestQueue(context);
            }
            requestQueue.add(stringRequest);


        }


        /**
         * Form POST of user_id, video_id and type "video" to voteunvoteUrl. A "true" status
         * re-enables the vote button. Any other status reverts the vote and shows the server
         * message, and invalid JSON only re-enables the button.
         */
        private void votePost(final Context context, final String userId, final String videoId) {
            String url = StaticsBase.getStatics().baseUrl + StaticsBase.getStatics().voteunvoteUrl;

            StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {

                        JSONObject jsonObject = new JSONObject(response);
                        String status = jsonObject.getString("status");
                        String message = jsonObject.getString("message");
                        if (status.equalsIgnoreCase("true")) {
                            vote_layout.setClickable(true);
                        } else {
                            revertVote();
                            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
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
                    HashMap<String, String> headers = new HashMap<String, String>();
                    headers.put("Content-Type", "application/x-www-form-urlencoded");
                    headers.put("x-api-key", "YOUR_API_KEY");
                    headers.put("Authorization", "Basic YOUR_BASIC_AUTH");
                    return headers;
                }

                @Override
                public Map<String, String> getParams() {
                    HashMap<String, String> paramV = new HashMap<>();
                    paramV.put("user_id", userId);
                    paramV.put("video_id", videoId);
                    paramV.put("type", "video");

                    return paramV;
                }

                public String getBodyContentType() {
                    return "application/x-www-form-urlencoded";
                }
            };
            int socketTimeout = 60000;
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1.0f);
            stringRequest.setRetryPolicy(policy);

            if (requestQueue == null) {
                requestQueue = Volley.newRequestQueue(context);
            }
            requestQueue.add(stringRequest);


        }

        /**
         * Undoes the optimistic like toggle: the flag flips back, the icon follows it, and a plain
         * count moves back toward the restored state. For example, a failed like turns 58 back
         * into 57 and the model into "0". lcount is the adapter field set by the most recent like
         * tap.
         */
        private void revertLike() {
            likevalue[0] = !likevalue[0];
            like.setImageResource(likevalue[0] ? R.drawable.short_video_like_icon : R.drawable.gray_like);
            if (!lcount.equals("K") && !lcount.equals("k")) {
                int count = Integer.parseInt(mainvideo_item_ui_like_count.getText().toString()) + (likevalue[0] ? 1 : -1);
                mediaObject.setVideoLiked(likevalue[0] ? "1" : "0");
                mainvideo_item_ui_like_count.setText(String.valueOf(count));
            }
            mainvideo_item_ui_like_layot.setClickable(true);
        }

        /**
         * Same undo for votes. A failed unvote turns 11 back into 12 and the model into "1".
         * Abbreviated counts keep their text, and only the icon, the flag and the clickability
         * change.
         */
        private void revertVote() {
            votevalue[0] = !votevalue[0];
            vote.setImageResource(votevalue[0] ? R.drawable.voted_icon : R.drawable.red_vote);
            if (!vcount.equals("K") && !vcount.equals("k")) {
                int count = Integer.parseInt(mainvideo_item_ui_vote_count.getText().toString()) + (votevalue[0] ? 1 : -1);
                mediaObject.setVideoVoted(votevalue[0] ? "1" : "0");
                mainvideo_item_ui_vote_count.setText(String.valueOf(count));
            }
            vote_layout.setClickable(true);
        }


    }

    //delete
    private void DeleteRecursive(File fileOrDirectory) {
        // Deletes depth first. A child directory's first delete fails while it still has entries;
        // the recursive call then empties and deletes it. The starting file or directory is
        // deleted last.
        if (fileOrDirectory.isDirectory()) {
            for (File child : fileOrDirectory.listFiles()) {
                child.delete();
                DeleteRecursive(child);
            }
        }
        fileOrDirectory.delete();
    }


    //adding video
    public void loadmoreDat(final String cateid) {
        // Posts the IDs collected in jsonArray2 as "loadmore", along with the stored user ID,
        // videoid "1" and type "video". Each video in the returned array is appended to the static
        // list.
        MySharedPref sharedPref = new MySharedPref(context);
        String userid = sharedPref.getData("ids");
        String url = StaticsBase.getStatics().baseUrl + StaticsBase.getStatics().videobycategorybyidUrl;

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {

                try {

                    //search response json
                    JSONArray jsonArray = new JSONArray(response);

                    // Every object must carry all the keys read below. getString throws on a
                    // missing key, which ends the loop, keeps the items already appended, and
                    // still reaches notifyDataSetChanged.
                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                        String id = jsonObject.getString("id");
                        String title = jsonObject.getString("title");
                        String views = jsonObject.getString("views");
                        String likes = jsonObject.getString("likes");
                        String liked = jsonObject.getString("liked");
                        String votes = jsonObject.getString("votes");
                        String voted = jsonObject.getString("voted");

                        String userName = jsonObject.getString("user_name");
                        String videourl = jsonObject.getString("video");
                        String thumburl = jsonObject.getString("video_thumb");
                        String userimage = jsonObject.getString("image");
                        String userid = jsonObject.getString("user_id");
                        String vId = jsonObject.getString("vid");
                        String contestId = jsonObject.getString("contest_id");
                        String description = jsonObject.getString("description");
                        String useridtoshare = jsonObject.getString("userid");

                        // Download numbers continue from the previous value. Starting at 5, three
                        // received items are downloaded as 6, 7 and 8.
                        lastnum = lastnum + 1;
                        downloadvideo dl = new downloadvideo();
                        dl.downloadVideo(context, videourl, lastnum);

                        MyData data = new MyData();

                        data.setVideoLikes(likes);
                        data.setVideoViews(views);
                        data.setVideoVotes(votes);
                        data.setVideoLiked(liked);
                        data.setVideoVoted(voted);
                        data.setVideoUrl(videourl);
                        data.setVideoId(id);
                        data.setUserName(userName);
                        data.setVideoUserId(userid);
                        data.setUserImage(userimage);
                        data.setVideoImage(thumburl);
                        data.setVideoTitle(title);
                        data.setV_Id(vId);
                        data.setDescription(description);
                        data.setContestId(contestId);
                        data.setUserIDToShare(useridtoshare);
                        list.add(data);
                        // The new ID goes into jsonArray2, so the next loadmore request includes
                        // it.
                        jsonArray2.put(id);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                notifyDataSetChanged();

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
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
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("videoid", "1");
                params.put("user_id", userid);
                params.put("type", "video");
                // jsonArray2.toString() sends the IDs as one JSON array text inside a single form
                // field.
                params.put("loadmore", jsonArray2.toString());


                return params;
            }

            public String getBodyContentType() {
                return "application/x-www-form-urlencoded";
            }
        };

        int socketTimeout = 60000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1.0f);
        stringRequest.setRetryPolicy(policy);

        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context);
            requestQueue.add(stringRequest);

        } else {
            requestQueue.add(stringRequest);
        }
    }
}
