/*
 * Binds a list of SocialData posts into a RecyclerView feed where each row is a video, image or
 * text-only post, and wires each row's play, like, comment, share, report and profile actions.
 * onBindViewHolder fills the row, picks the layout by the post type, and calls getItem.allItem
 * when the last row is bound. Playback state (isplay, videoposition, currentpos, mp) lives in
 * adapter fields that every ViewHolder reads and writes, so it is one state for the whole list
 * rather than one per row. Likes are sent as a Volley form POST through likePost. For a video with
 * no thumbnail, a worker thread grabs a frame, saves it to MediaStore, reads back its file path
 * and uploads it with Retrofit.
 */
package app.zaltevel.com.SocialPorchModel;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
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
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import app.zaltevel.com.AllInterfaceFile.RetroInterfsce;
import app.zaltevel.com.AllInterfaceFile.adapterInterface;
import app.zaltevel.com.AllInterfaceFile.getLastItem;
import app.zaltevel.com.AllModelFile.SocialData;
import app.zaltevel.com.Dashboardfile.DashMyprofile;
import app.zaltevel.com.Fragments.SmartBuzzFrag;
import app.zaltevel.com.R;
import app.zaltevel.com.RetrofitzFile.MyResponse;
import app.zaltevel.com.RetrofitzFile.RetrofitInstance;
import app.zaltevel.com.VideoCommentScreen;
import app.zaltevel.com.VideoFile.App;
import app.zaltevel.com.remote.MySharedPref;
import app.zaltevel.com.remote.ReportCustomDialog;
import app.zaltevel.com.remote.StaticsBase;
import app.zaltevel.com.remote.TextSizes;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.danikula.videocache.HttpProxyCacheServer;
import com.google.gson.Gson;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import app.zaltevel.com.NetworkConnections.VolleyGetNetworkCall;

/**
 * Also serves as the adapterInterface callback target: the comment button passes this adapter and
 * the row position to VideoCommentScreen.
 */
public class SocialPorchAdapter extends RecyclerView.Adapter<SocialPorchAdapter.ViewHolder>implements adapterInterface {
    /**
     * Backs both binding and getItemCount; the three-argument constructor swaps in the caller's
     * list reference, so later changes the caller makes to that list show up here once the adapter
     * is notified.
     */
    private ArrayList<SocialData> list = new ArrayList<SocialData>();
    /**
     * Last MediaPlayer handed to any row's onPrepared; pause and resume in every holder check this
     * single field, whichever row it came from.
     */
    private MediaPlayer mp;
    /**
     * Playback offset in milliseconds, saved on pause and fed to seekTo on the next play; one
     * value for the whole adapter, not one per row.
     */
    private int videoposition = 0;
    /**
     * Position of the most recently bound row; videoplay's onPrepared compares against it before
     * starting playback.
     */
    private int currentpos = 0;
    private Context context;
    private getLastItem getItem;
    /**
     * Single play/pause flag shared by all rows; the play icon click toggles it and
     * onPrepared/onCompletion also set it.
     */
    private boolean isplay =false;
    private boolean isPlayPos = false;
    private int pos;
    /**
     * Re-read from shared preferences on each bind and used as the user id for report dialogs.
     */
    private String userid ;
    /**
     * Like-ids whose frame extraction has already been started; Set.add returns false for a
     * repeat, so each post starts at most one extraction thread per adapter instance.
     */
    private final Set<String> thumbRequested = new HashSet<String>();
    /**
     * Leaves list empty and context and getItem null; the thumbnail worker builds one of these
     * only to run the frame-to-upload chain.
     */
    public SocialPorchAdapter(){
    }
    /**
     * Context is used for inflating, Glide, preferences, intents and network queues; item receives
     * the end-of-list callback.
     */
    public SocialPorchAdapter(ArrayList<SocialData> list, Context context,getLastItem item) {
        this.list = list;
        this.context = context;
        this.getItem = item;
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        View view = LayoutInflater.from(context).inflate(R.layout.socialporch_ui_video_model, parent, false);
        return new ViewHolder(view);
    }
    /**
     * Runs for every row that scrolls into view, including recycled holders, so every view state
     * and listener is set again here; listeners capture this bind's mediaObject and position.
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder,final int position) {
        SocialData mediaObject = list.get(position);
        // One-element array so the anonymous like listener can flip the value while the captured
        // variable stays effectively final; each bind gets a fresh one seeded from getLiked.
        boolean likevalue[] = {false};
        MySharedPref mySharedPre = new MySharedPref(context);
        userid = mySharedPre.getData("ids");
        holder.social_porch_username.setText(mediaObject.getF_name()+" "+mediaObject.getL_name());
        holder.social_porch_likes_count.setText(mediaObject.getLikes());
        holder.social_image_ui_comment_count.setText(mediaObject.getComment());
        holder.social_porch_content.setText(mediaObject.getContent());
        holder.social_porch_date.setText(mediaObject.getRdate());
        TextSizes.textsiz8(context,holder.social_porch_username);
        TextSizes.textsiz8(context,holder.social_porch_content);

        Log.e("sdkjcbasibc",list.size()+" dd "+ (position+1));
        // Paging trigger: with 10 items, binding position 9 gives 9 + 1 == 10 and calls
        // allItem("10"); it fires again every time the last row is rebound.
        if(list.size() ==(position+1)){
            getItem.allItem(String.valueOf(list.size()));
        }
        currentpos = holder.getAdapterPosition();
        // The cover is first loaded from the video URL and then overwritten below by the thumbnail
        // URL when one exists, because Glide replaces the earlier request on the same target view.
        if(!mediaObject.getVideo().isEmpty()){
            Glide.with(context).load(mediaObject.getVideo()).into(holder.mediaCoverImage);
        }
        // An empty user image shows the progress_animation drawable; otherwise the photo is
        // decoded at 200 by 200 pixels.
        if (mediaObject.getUserimage().isEmpty()) {
            Glide.with(context).load(R.drawable.progress_animation).into(holder.social_porch_userprofile);
        } else {
            Glide.with(context).load(mediaObject.getUserimage()).apply(new RequestOptions().override(200, 200)).into(holder.social_porch_userprofile);
        }
        if(!mediaObject.getVideo_thumb().equals("")){
            Glide.with(context).load(mediaObject.getVideo_thumb()).into(holder.mediaCoverImage);
        }
        // Stops playback left over from a recycled holder; it only acts when mp is set and this
        // holder's VideoView is playing.
        holder.pause();

        // Type "video" shows the player, "image" shows only the cover image, and any other type
        // hides the whole media area.
        if(mediaObject.getType().equals("video")) {
            // The proxy returns a local URL that streams the remote video while caching it, so
            // replays can be served from the cache.
            HttpProxyCacheServer proxy = App.getProxy(context);
            if(!mediaObject.getVideo_thumb().equals("")){
                Glide.with(context).load(mediaObject.getVideo_thumb()).into(holder.mediaCoverImage);
            }else{
                // Only reached when video_thumb is empty; the like-id keys the dedupe set and is
                // also the id sent with the uploaded thumbnail.
                if (thumbRequested.add(mediaObject.getLikeid())) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Runs only when there is no thumbnail, once per post, off the UI thread.
                                // It uses an instance built with the no-arg constructor, so that
                                // instance's context and getItem fields are null.
                                // The checked IOException is logged.
                                new SocialPorchAdapter().retriveVideoFrameFromVideo(context,mediaObject.getVideo(),mediaObject.getLikeid(),position);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                }
            }

            holder.videoview.setVisibility(View.VISIBLE);
            // The path is set at bind time, but the play click sets it again because stopPlayback
            // releases the VideoView's player.
            holder.videoview.setVideoPath(proxy.getProxyUrl(mediaObject.getVideo()));
            holder.relative_1.setVisibility(View.VISIBLE);
            holder.mediaCoverImage.setVisibility(View.VISIBLE);
            holder.socialporch_play_icon.setVisibility(View.VISIBLE);
            // If isplay is true, the handler saves the offset, stops and shows the play icon.
            // Otherwise it shows the spinner, stops any playback in this holder, resets the path,
            // installs the listeners through videoplay, seeks to the shared offset and starts. The
            // play icon is hidden while the video plays.
            holder.socialporch_play_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isplay) {
                        videoposition = holder.videoview.getCurrentPosition();
                        holder.videoview.stopPlayback();
                        holder.videoview.pause();
                        holder.socialporch_play_icon.setVisibility(View.VISIBLE);
                        isplay = false;
                        holder.socialporch_play_icon.setBackgroundResource(R.drawable.exo_icon_play);
                    } else {
                        holder.progressBar.setVisibility(View.VISIBLE);
                        holder.pause();
                        holder.videoview.setVideoPath(proxy.getProxyUrl(mediaObject.getVideo()));
                        holder.videoplay(holder.getAdapterPosition());
                        holder.videoview.seekTo(videoposition);
                        holder.videoview.start();
                        holder.socialporch_play_icon.setVisibility(View.GONE);
                        isplay = true;
                        holder.socialporch_play_icon.setBackgroundResource(android.R.drawable.ic_media_pause);

                    }
                }
            });

            // Tapping the media area shows the icon matching the current play state, then playIcon
            // fades it out again.
            holder.relative_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.socialporch_play_icon.setVisibility(View.VISIBLE);
                    if (isplay) {
                        holder.socialporch_play_icon.setBackgroundResource(android.R.drawable.ic_media_pause);
                    } else {
                        holder.socialporch_play_icon.setBackgroundResource(R.drawable.exo_icon_play);
                    }
                    Log.e("skcxsskxlsd", isplay+"LL");
                    holder.playIcon();

                }
            });
// volume control for video not used
            holder.volumeControl.setVisibility(View.GONE);

            holder.social_porch_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // delete temp video post share
                    String currentPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath()+"/ZalteVel/Share/video.mp4";
                    File video = new File(currentPath);
                    Log.e("videodeleted",video.getAbsolutePath());
                    boolean deleted = video.delete();
                }
            });
            if (mediaObject.getVideo_thumb().equals("")) {
                Log.e("errgagagohgsgr", mediaObject.getVideo_thumb() + "ss");
            }

        }else if(mediaObject.getType().equals("image")){
            // Image posts reuse the cover image view and hide the video view, the volume control
            // and the play icon.
            holder.relative_1.setVisibility(View.VISIBLE);
            holder.videoview.setVisibility(View.GONE);
            holder.mediaCoverImage.setVisibility(View.VISIBLE);
            holder.volumeControl.setVisibility(View.GONE);
            holder.socialporch_play_icon.setVisibility(View.GONE);

            holder.social_porch_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Shares a plain-text store link through a chooser; FLAG_ACTIVITY_NEW_TASK
                    // lets startActivity work when the context is not an Activity.
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=app.zaltevel.com");
                    sendIntent.setType("text/plain");
                    sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    v.getContext().startActivity(Intent.createChooser(sendIntent, "Share with"));
                }
            });
        }else {
            // Text-only posts hide the media container and cover so the row collapses to text and
            // actions.
            holder.volumeControl.setVisibility(View.GONE);
            holder.socialporch_play_icon.setVisibility(View.GONE);
            holder.relative_1.setVisibility(View.GONE);
            holder.mediaCoverImage.setVisibility(View.GONE);
        }
        // Opens SmartBuzzFrag for the post's author, passing user_id under the "userid" extra.
        holder.mainvideo_item_ui_chat_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, SmartBuzzFrag.class);
                i.putExtra("userid", mediaObject.getUser_id());
                context.startActivity(i);
            }
        });

        // Reset on every bind because a recycled holder may keep a disabled like button from a
        // porchmedia row or a pending like request.
        holder.social_porch_report_menu.setVisibility(View.VISIBLE);
        holder.soaicl_dropdown.setVisibility(View.GONE);
        holder.social_porch_report_menu.setClickable(true);
        holder.social_porch_like.setClickable(true);
        holder.social_porch_userprofile.setClickable(true);
        // Avatar and name both open DashMyprofile for the post author, with FLAG_ACTIVITY_NEW_TASK
        // so a non-Activity context can start it.
        holder.social_porch_userprofile.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent  profileintent = new Intent(context, DashMyprofile.class);
                profileintent.putExtra("userid", mediaObject.getUser_id());
                profileintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(profileintent);
            }
        });
        holder.social_porch_username.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent  profileintent = new Intent(context, DashMyprofile.class);
                profileintent.putExtra("userid", mediaObject.getUser_id());
                profileintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(profileintent);
            }
        });
        // Inflates the report menu on each tap; the listener returns false, so the menu does not
        // report the click as consumed.
        holder.social_porch_report_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final PopupMenu popup = new PopupMenu(context,v);
                popup.getMenuInflater().inflate(R.menu.porch_report_poup_menu, popup.getMenu());
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {

                        if(item.getItemId() ==R.id.porch_report){
                            // Reports this post by its like-id, with the current user id, type
                            // "Post" and the report endpoint.
                            ReportCustomDialog.ReportDialog(context,mediaObject.getLikeid(),userid,"Post", StaticsBase.getStatics().reportUrl);
                        }
                        return false;
                    }
                });
                popup.show();
            }
        });
        // Last character of the like count; "K" marks an abbreviated count such as "1.2K", which
        // cannot be parsed, so the like handlers leave the shown number unchanged in that case. An
        // empty likes string makes substring throw.
        String lcount = mediaObject.getLikes().substring(mediaObject.getLikes().length() - 1);
        String like = mediaObject.getLiked();
        String likeid = mediaObject.getLikeid();
        // A liked flag of "0" seeds likevalue false with the red_like icon; any other value seeds
        // true with like_icon.
        if (like.equals("0")) {
            likevalue[0] = false;
            holder.social_porch_ui_like.setImageResource(R.drawable.red_like);
        }else {
            likevalue[0] = true;
            holder.social_porch_ui_like.setImageResource(R.drawable.like_icon);
        }
        // If the post is liked, the count parsed from the TextView drops by one ("12" becomes 11)
        // and liked is set to "0". Otherwise the count rises by one and liked is set to "1". Both
        // branches disable the button, send the same likePost request and swap the icon; likePost
        // enables the button again only on a "true" status.
        holder.social_porch_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (likevalue[0]) {
                    Log.e("value", "0");
                    if (lcount.equals("K")) {
                        Log.e("counts", "K is available false");
                    } else {
                        int likecount = Integer.parseInt(holder.social_porch_likes_count.getText().toString()) - 1;
                        mediaObject.setLiked("0");
                        mediaObject.setLikes(String.valueOf(likecount));
                        holder.social_porch_likes_count.setText(String.valueOf(likecount));
                        Log.e("counts", "not k false" + likecount);
                    }
                    holder.social_porch_like.setClickable(false);
                    likevalue[0] = false;
                    holder.likePost(userid, likeid, context);
                    holder.social_porch_ui_like.setImageResource(R.drawable.red_like);
                } else {
                    Log.e("value", "1");
                    if (lcount.equals("K")) {
                        Log.e("counts", "K is available true");
                    } else {
                        int likecount = Integer.parseInt(holder.social_porch_likes_count.getText().toString()) + 1;
                        holder.social_porch_likes_count.setText(String.valueOf(likecount));
                        mediaObject.setLiked("1");
                        mediaObject.setLikes(String.valueOf(likecount));
                        Log.e("counts", "not like true" + likecount);
                    }
                    holder.social_porch_like.setClickable(false);
                    holder.likePost(userid, likeid, context);
                    likevalue[0] = true;
                    holder.social_porch_ui_like.setImageResource(R.drawable.like_icon);
                    // The heart overlay bounces with like_bounce while its alpha fades from 1 to 0
                    // over 600 ms after a 200 ms delay; it stays VISIBLE but transparent
                    // afterwards.
                    holder.like_animation.setVisibility(View.VISIBLE);
                    Animation anim = AnimationUtils.loadAnimation(context, R.anim.like_bounce);
                    holder.like_animation.startAnimation(anim);
                    holder.like_animation.setAlpha(1.0f);
                    holder.like_animation.animate().alpha(0.0f).setDuration(600).setStartDelay(200);
                }
            }
        });
        holder.social_porch_commnts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled for 500 ms so a quick double tap does not open the comment screen
                // twice.
                holder.social_porch_commnts.setClickable(false);
                VideoCommentScreen videoCommentScreen = new VideoCommentScreen();
// videotype == allvideo         screen == /porch
                videoCommentScreen.onCreate(context, likeid,"allvideo", StaticsBase.getStatics().videocommentUrl,"/porch",SocialPorchAdapter.this,position);

                holder.social_porch_commnts.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        holder.social_porch_commnts.setClickable(true);
                    }
                },500);
            }
        });

        // Runs last so it overrides the like icon and clickability set above: "porchmedia" rows
        // show a disabled icon and ignore taps.
        if(mediaObject.getScreen().equals("socialporch")){
            holder.social_porch_like.setClickable(true);
        }else if(mediaObject.getScreen().equals("porchmedia")){
            holder.social_porch_ui_like.setImageResource(R.drawable.like_disable);
            holder.social_porch_like.setClickable(false);
        }
    }
    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Inner rather than static so the holder can read and write the adapter's shared playback
     * fields (isplay, mp, videoposition, currentpos).
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private VideoView videoview;
        public ImageView socialporch_play_icon,volumeControl,social_porch_ui_like,like_animation,social_porch_report_menu,soaicl_dropdown,mediaCoverImage;
        public CircleImageView social_porch_userprofile;
        public TextView social_porch_username,social_porch_likes_count,social_image_ui_comment_count,social_porch_content,social_porch_date;
        public LinearLayout social_porch_like,social_porch_share,social_porch_commnts,online_user;
        public getLastItem lastItem;
        public RequestManager requestManager;
        private View parent;
        RelativeLayout relative_1;
        private boolean likevalue;
        public ProgressBar progressBar;
        RelativeLayout mainvideo_item_ui_chat_layout;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // View ids come from socialporch_ui_video_model; soaicl_dropdown and
            // mainvideo_item_ui_chat_layout are bound here and only toggled or clicked in
            // onBindViewHolder.
            videoview = itemView.findViewById(R.id.videoview);
            socialporch_play_icon = itemView.findViewById(R.id.socialporch_play_icon);
            volumeControl = itemView.findViewById(R.id.ivVolumeControl);
            social_porch_userprofile = itemView.findViewById(R.id.social_porch_userprofile);
            social_porch_report_menu = itemView.findViewById(R.id.social_porch_report_menu);
            soaicl_dropdown = itemView.findViewById(R.id.soaicl_dropdown);
            mediaCoverImage = itemView.findViewById(R.id.ivMediaCoverImage);
            progressBar = (ProgressBar) itemView.findViewById(R.id.social_progress);
            relative_1 = itemView.findViewById(R.id.relative_1);
            like_animation = itemView.findViewById(R.id.like_animation);
            mainvideo_item_ui_chat_layout = itemView.findViewById(R.id.mainvideo_item_ui_chat_layout);
            social_porch_ui_like = itemView.findViewById(R.id.social_porch_ui_like);
            social_porch_username = itemView.findViewById(R.id.social_porch_username);
            social_porch_likes_count = itemView.findViewById(R.id.social_porch_likes_count);
            social_image_ui_comment_count = itemView.findViewById(R.id.social_image_ui_comment_count);
            social_porch_like = itemView.findViewById(R.id.social_porch_like);
            social_porch_commnts = itemView.findViewById(R.id.social_porch_commnts);
            social_porch_share = itemView.findViewById(R.id.social_porch_share);
            social_porch_content = itemView.findViewById(R.id.social_porch_contents);
            social_porch_date = itemView.findViewById(R.id.social_porch_date);
            // Starts every new holder with the play drawable; onBindViewHolder and the click
            // handlers swap it afterwards.
            socialporch_play_icon.setBackgroundResource(R.drawable.exo_icon_play);
        }
        /**
         * Shows the play icon fully, then fades it to transparent over 1000 ms after a 2000 ms
         * delay.
         */
        void playIcon(){
            socialporch_play_icon.setAlpha(1.0f);
            socialporch_play_icon.animate().alpha(0.0f).setDuration(1000).setStartDelay(2000);
        }
        /**
         * Installs the prepare and completion listeners; the play click calls it before start so
         * the spinner and cover are cleared once the video is ready.
         */
        public void videoplay(int adapterPosition) {
            Log.e("skssscscxklsd",adapterPosition+"adapter pos");
            videoview.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {

                    isplay = true;
                    progressBar.setVisibility(View.GONE);
                    // Starts from here only when the row's position plus one equals currentpos,
                    // e.g. row 4 when currentpos is 5; the click handler also calls start
                    // directly.
                    if (adapterPosition + 1 == currentpos) {
                        mediaPlayer.start();
                        mediaCoverImage.setVisibility(View.GONE);

                        Log.e("skscxklsd","adapter pos");
                    }
                    // Publishing the player here is what lets pause and resume act, since both
                    // return early while mp is null.
                    mp = mediaPlayer;

                    mediaCoverImage.setVisibility(View.GONE);
                    mediaCoverImage.setAlpha(1.0f);
                    mediaCoverImage.animate().alpha(0.0f).setDuration(600).setStartDelay(200);

                    Log.e("skcxklsd",(adapterPosition+1)+"adapter pos"+currentpos);
                }
            });

            // Calling start after playback completes plays the video again from the beginning,
            // while isplay is cleared and the cover is shown.
            videoview.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.start();
                    isplay = false;
                    mediaCoverImage.setVisibility(View.VISIBLE);
                }
            });
        }

        /**
         * The same request is sent for both like and unlike, carrying user_id, like_id and type
         * "porch". All calls share one RequestQueue.
         */
        public void likePost(String userid, String likeid, Context context) {
            // Endpoint is the shared base URL plus the like/unlike path from StaticsBase.
            String url = StaticsBase.getStatics().baseUrl + StaticsBase.getStatics().likeunlikeUrl;
            StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        Log.e("logindsds", response);
                        JSONObject jsonObject = new JSONObject(response);
                        String status = jsonObject.getString("status");
                        String message = jsonObject.getString("message");
                        // Status "true", in any case, re-enables the like button; any other status
                        // shows the server message, and the button stays disabled until the row is
                        // bound again.
                        if (status.equalsIgnoreCase("true")) {
                            social_porch_like.setClickable(true);
                        } else {
                            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.e("respaokkl", error.getMessage()+"mm");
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

                // userid and likeid are this method's parameters, which shadow the adapter's
                // userid field.
                public Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    Log.e("ton", "kk" + userid);
                    params.put("user_id", userid);
                    params.put("like_id", likeid);
                    params.put("type", "porch");

                    return params;
                }

                // Matches the form encoding of getParams so Volley sends the map as a URL-encoded
                // body.
                public String getBodyContentType() {
                    return "application/x-www-form-urlencoded";
                }
            };
            // 60000 ms timeout per attempt, with Volley's default retry count and backoff
            // multiplier.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // Every call goes through the single queue held by VolleyGetNetworkCall, so requests
            // share its threads and cache.
            VolleyGetNetworkCall.getNetworkCall().requestQueue(context).add(stringRequest);
        }

        /**
         * Stops only while a player exists and this view is playing: the offset is saved for the
         * next seekTo, the play flag is cleared and the cover is shown again.
         */
        public void pause() {
            if (mp != null) {
                if (videoview.isPlaying()) {
                    videoposition = videoview.getCurrentPosition();
                    videoview.stopPlayback();
                    isplay = false;
                    Log.e("skcklsd","stop");
                    videoview.pause();
                    mediaCoverImage.setVisibility(View.VISIBLE);
                }
            }
        }
        /**
         * Seeks this holder's view to the shared offset but starts the shared mp, which may belong
         * to a different row.
         */
        public void resume() {
            if (mp != null) {
                videoview.seekTo(videoposition);
                mp.start();
            }
        }
    }
    /**
     * Posts only postid to the delete endpoint; the userid argument is not put in the request. The
     * returned status is read but not used, and any network error shows a toast.
     */
    public void deleteMedia(String postId,String userid) {
        String url = StaticsBase.getStatics().baseUrl +  StaticsBase.getStatics().deleteUrl;
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("favoriteproduct", response.toString());
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    jsonObject.getString("status");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("error", error.toString());
                Toast.makeText(context, "Wrong password" + error, Toast.LENGTH_SHORT).show();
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
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                Log.e("erroitemidr", postId);
                params.put("postid", postId);
                return params;
            }

            public String getBodyContentType() {
                return "application/x-www-form-urlencoded";
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleyGetNetworkCall.getNetworkCall().requestQueue(context).add(stringRequest);
    }
    /**
     * Runs on the worker thread started in onBindViewHolder. It decodes the frame nearest 1
     * microsecond into the video. Any failure is logged and leaves bitmap null, so nothing is
     * saved or uploaded. The retriever is released in finally on both paths.
     */
    public void retriveVideoFrameFromVideo(Context context ,String videoPath,String videoId,int position)
            throws IOException {
        MediaMetadataRetriever mediaMetadataRetriever = null;
        Bitmap bitmap = null;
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
        if(bitmap!=null){
        getImageUri(context,bitmap,videoId,position);
    }
    }
    /**
     * Saves the frame into the shared image store, then queries the returned content Uri for its
     * DATA column to get a file path for upload. A null cursor or a missing row throws from this
     * call.
     */
    public void getImageUri(Context context , Bitmap bitmap,String videoId,int position) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        // Title built from the current Date's toString, so two frames saved in the same second get
        // the same title.
        String idPhoto = "IMG_" + Calendar.getInstance().getTime();
        String path= MediaStore.Images.Media.insertImage(context.getContentResolver(),bitmap, idPhoto, null);
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(Uri.parse(path), projection, null, null, null);
        cursor.moveToFirst();
        int column_index_data = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        String picturePath = cursor.getString(column_index_data);
        cursor.close();
       // Uses this instance's context field rather than the context parameter; uploadThumb passes
       // its context argument on to no call.
       uploadThumb(this.context,picturePath,videoId,position);
    }
    /**
     * Sends the file as multipart part "image" with text parts for the video id and the literal
     * "porch". enqueue runs the call asynchronously and Retrofit delivers the callbacks on
     * Android's main thread.
     */
    public void uploadThumb(Context context , String image,String videoId,int position) {
        File file = new File(image);
        final RequestBody requestBody = RequestBody.create(MediaType.parse("*/*"), file);
        final MultipartBody.Part simg = MultipartBody.Part.createFormData("image", file.getName(), requestBody);
        Retrofit retrofit = RetrofitInstance.getRetrofit();
        RetroInterfsce retroInterfsce2 = retrofit.create(RetroInterfsce.class);
        final Call<MyResponse> call2 = retroInterfsce2.uploadthumbImage(simg, RequestBody.create(MediaType.parse("text/plain"), videoId),RequestBody.create(MediaType.parse("text/plain"), "porch"));
        call2.enqueue(new Callback<MyResponse>() {
            @Override
            public void onResponse(Call<MyResponse> call, retrofit2.Response<MyResponse> response) {
                Log.e("Resfhggponse", "ddd" + response.body());
                Log.e("errohgsgr", "image" + videoId);
                // On an HTTP success the local image file is deleted; the parsed MyResponse is not
                // examined.
                if (response.isSuccessful()) {
                    if (file != null) {
                      boolean delet =  file.delete();
                    }
                    Log.e("errohgsgr", "image" + videoId);
                    MyResponse myResponse = response.body();

                } else {
                    Log.e("errohgsgr", image + "videoId");
                    // On an HTTP error the error body is parsed with Gson into MyResponse, reading
                    // the body is the step that can throw IOException, and the parsed result is
                    // not acted on.
                    ResponseBody responseBodyError = response.errorBody();
                    Gson gsonError = new Gson();
                    MyResponse responseError = null;
                    try {
                        responseError = gsonError.fromJson(responseBodyError.string(), MyResponse.class);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }
            }
            @Override
            public void onFailure(Call<MyResponse> call, Throwable t) {
                // Transport failures such as no connection or a timeout are only logged, and the
                // saved frame file is kept.
                Log.e("Resfhponse", call.toString() + t.getMessage() + "fkfif");
            }
        });
    }
}
