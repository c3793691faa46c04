/*
 * Binds one video feed item to its views and wires up every action on it. onBind fills the text,
 * avatar and icons from a MyData entry and registers click handlers. Like and vote taps update the
 * screen at once and POST the change through Volley. revertLike and revertVote undo the change on
 * failure, using the likevalue/votevalue flags and the lcount/vcount suffixes that stay on the
 * holder between the bind and the response. Share and download enqueue DownloadManager jobs, which
 * a background thread polls to drive a progress dialog and, for shares, to open a send chooser. A
 * separate path grabs a frame from a video, stores it in MediaStore and uploads it as that video's
 * thumbnail with Retrofit.
 */
package app.zaltevel.com.videoPlayerFile;

import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import app.zaltevel.com.AllInterfaceFile.RetroInterfsce;
import app.zaltevel.com.AllInterfaceFile.adapterInterface;
import app.zaltevel.com.AllInterfaceFile.getLastItem;
import app.zaltevel.com.AllModelFile.MyData;
import app.zaltevel.com.Dashboardfile.DashMyprofile;
import app.zaltevel.com.R;
import app.zaltevel.com.RetrofitzFile.MyResponse;
import app.zaltevel.com.RetrofitzFile.RetrofitInstance;
import app.zaltevel.com.VideoCommentScreen;
import app.zaltevel.com.VideoEdit.UseSound;
import app.zaltevel.com.VideoStation;
import app.zaltevel.com.remote.LoginDialog;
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

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import app.zaltevel.com.NetworkConnections.VolleyGetNetworkCall;

/**
 * RecyclerView reuses one holder for many positions, so each onBind overwrites the texts, icons,
 * flags and listeners left by the previous item. The holder also serves as the adapterInterface
 * passed to VideoCommentScreen.
 */
public class PlayerViewHolder extends RecyclerView.ViewHolder implements adapterInterface {
    private View parent;
    public RequestManager requestManager;
    public ImageView mediaCoverImage, like_animation, volumeControl, play_icon;
    public CircleImageView mainvideo_item_ui_face;
    public TextView mainvideo_item_ui_like_count, tvTitle,
            mainvideo_item_ui_view_count, mainvideo_item_ui_username, mainvideo_item_ui_vote_count,
            mainvideo_item_ui_title;
    RelativeLayout mainvideo_item_ui_download_layout,
            mainvideo_item_ui_report_layout;
    LinearLayout mainvideo_item_ui_view_layout,
            mainvideo_item_ui_disk_layot,mainvideo_item_ui_like_layot, mainvideo_item_ui_comment_layot,
    mainvideo_item_ui_share_layot,vote_layout;

    public FrameLayout mediaContainer;
    /**
     * Callback given on each bind. The report click passes the current video's V_Id to it.
     */
    getLastItem lastItem;
    SearchView searchView;

    public ImageView like, vote, comment, share;
    /**
     * Last character of the like and vote count text as bound, for example "K" for "1.2K". It is
     * set once per bind and read by the click handlers and the revert methods to decide whether
     * the shown number can be changed by one.
     */
    private String lcount,vcount;
    /**
     * Liked and voted state as the UI currently shows it. A tap flips it at once, and revertLike
     * or revertVote flips it back, so after a failed request it returns to the value bound from
     * the server.
     */
    private boolean likevalue, votevalue;

    /**
     * Looks up the child views once when the holder is created, so each later onBind for a reused
     * holder only sets values and listeners.
     */
    public PlayerViewHolder(View itemView) {
        super(itemView);
        parent = itemView;

        play_icon=itemView.findViewById(R.id.play_icon);

        mainvideo_item_ui_disk_layot=itemView.findViewById(R.id.mainvideo_item_ui_disk_layot);

        tvTitle = itemView.findViewById(R.id.tvTitle);
        like_animation = itemView.findViewById(R.id.like_animation);

        mainvideo_item_ui_face = itemView.findViewById(R.id.mainvideo_item_ui_face);
        mediaContainer = itemView.findViewById(R.id.mediaContainer);
        mediaCoverImage = itemView.findViewById(R.id.ivMediaCoverImage);
        volumeControl = itemView.findViewById(R.id.ivVolumeControl);

        vote_layout=itemView.findViewById(R.id.vote_layout);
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

        searchView=itemView.findViewById(R.id.full_video_search);

    }


    /**
     * Binds the entry at pos, so pos must be a valid index into mediaObject. The click handlers
     * capture mediaObj, context, userid and pos, so each listener acts on the item of the most
     * recent bind.
     */
    void onBind(ArrayList<MyData> mediaObject, int pos, Context context, getLastItem getLastItem
            , RequestManager requestManager) {
        MyData mediaObj = mediaObject.get(pos);
        MySharedPref mySharedPref = new MySharedPref(context);
        // An empty id means no user is logged in. The like, vote and comment handlers then show
        // the login dialog instead of acting.
        String userid = mySharedPref.getData("ids");

        this.requestManager = requestManager;
        lastItem = getLastItem;
        // Stores this holder as the item view's tag, so code that only has the view can get the
        // holder back with getTag.
        parent.setTag(this);
        // The cover image is made visible again on each bind, because a reused holder may carry
        // state from the item it showed before.
        mediaCoverImage.setVisibility(View.VISIBLE);
        new RequestOptions().frame(10000L);

        String isads=mediaObject.get(pos).getIsAds();
        isads.equals("true");


        mainvideo_item_ui_title.setText(mediaObj.getVideoTitle());
        mainvideo_item_ui_like_count.setText(mediaObj.getVideoLikes());
        mainvideo_item_ui_vote_count.setText(mediaObj.getVideoVotes());
        mainvideo_item_ui_username.setText(mediaObj.getUserName());
        mainvideo_item_ui_like_count.setText(mediaObj.getVideoLikes());
        mainvideo_item_ui_view_count.setText(mediaObj.getVideoViews());
        tvTitle.setText(mediaObj.getDescription());


        // Hands the video's title and URL to UseSound.useThisSound.
        mainvideo_item_ui_disk_layot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UseSound useSound=new UseSound();
                useSound.useThisSound(context,mediaObj.getVideoTitle(),mediaObj.getVideoUrl());
            }
        });


        mainvideo_item_ui_share_layot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The share download always targets this fixed path. Any file left there by an
                // earlier share is deleted before the new download is enqueued to the same place.
                String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
                        .getAbsolutePath() + "/ZalteVel/Share/video.mp4";

                File file=new File(path);
                file.delete();

                // The "share" type makes downloadVideo save to the Share path and open a send
                // chooser once the download succeeds.
                downloadVideo(context,mediaObj.getVideoUrl(),"share",mediaObj.getUserName(),
                        mediaObj.getUserIDToShare());
            }
        });

        mainvideo_item_ui_download_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Any type other than "share" saves to Download_video.mp4 and only retitles the
                // progress dialog when done.
                downloadVideo(context,mediaObj.getVideoUrl(),"download",
                        mediaObj.getUserName(), mediaObj.getUserIDToShare());
            }
        });



        mainvideo_item_ui_face.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opening a profile is skipped when the item belongs to the "profilevideo" screen.
                // Otherwise DashMyprofile starts with the video owner's id under "userid".
                if (!mediaObj.getScreenName().equals("profilevideo")){
                    Intent i=new Intent(context, DashMyprofile.class);
                    i.putExtra("userid",mediaObj.getVideoUserId());
                    // FLAG_ACTIVITY_NEW_TASK lets startActivity work when the given context is not
                    // an Activity.
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i);
                    exoAllVideoScreen allvideoscreen=new exoAllVideoScreen();
                    allvideoscreen.mRecyclerView.onPausePlayer();
                }
            }
        });

        // A contest id of "0" means the video is in no contest, so the vote controls are hidden.
        // Any other id shows them.
        if (mediaObj.getContestId().equals("0")){
            vote_layout.setVisibility(View.GONE);
        }else {
            vote_layout.setVisibility(View.VISIBLE);
        }

        // With no avatar URL a placeholder drawable is loaded. Otherwise the image is decoded at
        // 200x200 so a small avatar does not hold a full-size bitmap.
        if (mediaObject.get(pos).getUserImage().isEmpty()){
            Glide.with(context).load(R.drawable.progress_animation).
                    into(mainvideo_item_ui_face);
        }else{
            Glide.with(context).load(mediaObject.get(pos).getUserImage())
                    .apply(new RequestOptions().override(200, 200))
                    .into(mainvideo_item_ui_face);
        }

        mainvideo_item_ui_report_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reporting is left to the getLastItem callback given in onBind, keyed by V_Id
                // rather than VideoId.
                lastItem.allReport(mediaObj.getV_Id());
            }
        });

        // Submitting a query opens VideoStation with the text under "key". Returning true marks
        // the submit as handled. Text changes are left to the default behavior.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                Toast.makeText(context, query, Toast.LENGTH_SHORT).show();
                Intent intent=new Intent(context, VideoStation.class);
                intent.putExtra("key",query);
                context.startActivity(intent);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });

        // The server sends "0" for not liked or not voted. Any other value counts as liked or
        // voted.
        String vote = mediaObj.getVideoVoted();
        String like = mediaObj.getVideoLiked();
        String Video_id = mediaObj.getVideoId();
        // Last character of the count; "K" means the count is abbreviated and is not adjusted locally
        lcount = mediaObj.getVideoLikes().substring(mediaObj.getVideoLikes().length() - 1);
        vcount = mediaObj.getVideoVotes().substring(mediaObj.getVideoVotes().length() - 1);

        // Seeds likevalue and the icon from the server value, so a reused holder never keeps the
        // previous item's like state.
        if (like.equals("0")) {
            likevalue = false;
            Log.e("value", "0");
            this.like.setImageResource(R.drawable.gray_like);

        } else {
            likevalue = true;
            this.like.setImageResource(R.drawable.like_icon);
            Log.e("value", "1");

        }

        if (vote.equals("0")) {
            votevalue = false;
            this.vote.setImageResource(R.drawable.red_vote);

        } else {
            votevalue = true;
            this.vote.setImageResource(R.drawable.voted_icon);

        }

        mainvideo_item_ui_like_layot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (userid.isEmpty()) {
                    LoginDialog.showDialog(context);
                } else {
                    // The like is toggled optimistically: the count text and icon flip before the
                    // server replies. The layout is made unclickable so a second tap cannot send
                    // another toggle while this one is in flight. likePost makes it clickable
                    // again on success, and reverts the toggle on a failed or false response.
                    if (likevalue) {
                        Log.e("value", "0");
                        if (lcount.equals("K")) {
                            Log.e("counts", "K is available false");
                        } else {
                            // Worked example: the count "57" ends in "7", not "K", so unliking
                            // shows 56. A count such as "1.2K" cannot be parsed and is left
                            // unchanged.
                            int s = Integer.parseInt(mainvideo_item_ui_like_count.getText().toString()) - 1;
                            mainvideo_item_ui_like_count.setText(String.valueOf(s));
                            Log.e("counts", "not k false" + s);
                        }

                        likevalue = false;
                     mainvideo_item_ui_like_layot.setClickable(false);
                        // The flag change and the request can happen in either order. Volley
                        // delivers responses on the main thread, so likePost's listener cannot run
                        // before this onClick returns.
                        likePost(context,userid,Video_id);

                        PlayerViewHolder.this.like.setImageResource(R.drawable.gray_like);
                    } else {
                        Log.e("value", "1");

                        if (lcount.equals("K")) {
                            Log.e("counts", "K is available true");
                        } else {

                            int s = Integer.parseInt(mainvideo_item_ui_like_count.getText().toString()) + 1;
                            mainvideo_item_ui_like_count.setText(String.valueOf(s));
                            Log.e("counts", "not like true" + s);

                        }
                       mainvideo_item_ui_like_layot.setClickable(false);
                        likePost(context,userid,Video_id);

                        likevalue = true;
                        PlayerViewHolder.this.like.setImageResource(R.drawable.like_icon);
                        // The overlay heart plays the bounce animation while its alpha is reset to
                        // 1 and then faded to 0 over 600 ms after a 200 ms delay.
                        like_animation.setVisibility(View.VISIBLE);
                        Animation animation = AnimationUtils.loadAnimation(context, R.anim.like_bounce);
                        like_animation.startAnimation(animation);
                        like_animation.setAlpha(1);
                        like_animation.animate().alpha(0).setDuration(600).setStartDelay(200);



                    }

                }

            }
        });

        if (vote.equals("0")) {
            votevalue = false;
            this.vote.setImageResource(R.drawable.red_vote);

        } else {
            votevalue = true;
            this.vote.setImageResource(R.drawable.voted_icon);

        }

        // Vote toggling follows the same optimistic pattern as like. The count is adjusted locally
        // unless it ends in "K", and the layout stays unclickable until votePost gets a response.
        // A failed or false response reverts the toggle.
        vote_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (userid.isEmpty()) {
                    LoginDialog.showDialog(context);
                } else {
                    if (votevalue) {
                        if (!vcount.equals("K")) {
                            // Worked example: a vote count of "12" becomes 11 when unvoting and 13
                            // when voting. A count ending in "K" is left as shown.
                            int s = Integer.parseInt(mainvideo_item_ui_vote_count.getText().toString()) - 1;
                            mainvideo_item_ui_vote_count.setText(String.valueOf(s));

                        }

                        votevalue = false;
                        vote_layout.setClickable(false);
                        votePost(context, userid, Video_id);

                        PlayerViewHolder.this.vote.setImageResource(R.drawable.red_vote);
                    } else {
                        if (!vcount.equals("K")) {

                            int s = Integer.parseInt(mainvideo_item_ui_vote_count.getText().toString()) + 1;
                            mainvideo_item_ui_vote_count.setText(String.valueOf(s));
                        }
                        vote_layout.setClickable(false);
                        votePost(context, userid, Video_id);

                        votevalue = true;
                        PlayerViewHolder.this.vote.setImageResource(R.drawable.voted_icon);

                    }

                }

            }
        });

        mainvideo_item_ui_comment_layot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The comment button is disabled at once, so fast repeated taps cannot open the
                // comment screen more than once.
                mainvideo_item_ui_comment_layot.setClickable(false);

                if (userid.isEmpty()) {
                    LoginDialog.showDialog(context);
                    // It is re-enabled right away when only the login dialog was shown.
                    mainvideo_item_ui_comment_layot.setClickable(true);
                } else {

                    // Opens the comment screen for this video with the comment URL and "/video"
                    // path. It passes this holder, typed as adapterInterface, and the bound
                    // position.
                    new VideoCommentScreen().onCreate(context,Video_id,"allvideo", StaticsBase.getStatics().videocommentUrl,
                            "/video",PlayerViewHolder.this,pos);

                    // Taps are allowed again 500 ms later, which covers the time the comment
                    // screen takes to appear.
                    mainvideo_item_ui_comment_layot.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                           mainvideo_item_ui_comment_layot.setClickable(true);
                        }
                    },500);


                }

            }
        });


    }

    /**
     * Reads a frame from the remote video and shows it as the cover image.
     */
    private void createThumb(Context context, String vid_url) {

        MediaMetadataRetriever metadataRetriever = new MediaMetadataRetriever();
        metadataRetriever.setDataSource(vid_url, new HashMap<String, String>());
        // 2000000 microseconds is 2 seconds. OPTION_CLOSEST_SYNC returns the nearest sync (key)
        // frame, which can lie a little before or after that time.
        Bitmap frame = metadataRetriever.getFrameAtTime(2000000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);

        mediaCoverImage.setImageBitmap(frame);


    }
    /**
     * Shows a frame from the start of the video as the cover, then saves and uploads it as the
     * thumbnail for videoId. Extraction errors are logged and swallowed. The retriever is
     * released in every case.
     */
    public void retriveVideoFrameFromVideo(Context context,String videoPath,String videoId) throws IOException
    {
        Bitmap bitmap = null;

        MediaMetadataRetriever mediaMetadataRetriever = null;
        try
        {
            mediaMetadataRetriever = new MediaMetadataRetriever();
            mediaMetadataRetriever.setDataSource(videoPath, new HashMap<String, String>());
            //  Create thumb from the frame closest to 1 microsecond
            bitmap = mediaMetadataRetriever.getFrameAtTime(1, MediaMetadataRetriever.OPTION_CLOSEST);
        }

        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            if (mediaMetadataRetriever != null)
            {
                mediaMetadataRetriever.release();
            }
        }

        // When extraction failed the bitmap is null, so the cover is cleared and nothing is stored
        // or uploaded.
        mediaCoverImage.setImageBitmap(bitmap);
        if (bitmap != null) {
            getImageUri(context,bitmap,videoId);
        }

    }

    /**
     * Saves the bitmap to MediaStore, resolves the file path of the stored image and passes it to
     * uploadThumb. Despite its name, it returns nothing.
     */
    public void getImageUri(Context inContext, Bitmap inImage,String videoId) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        // insertImage writes the bitmap as a new gallery image titled "thumbimage" and returns its
        // content URI as a string.
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(),
                inImage, "thumbimage", null);

        String[] proj = {MediaStore.Images.Media.DATA};


        // The content URI is queried for its DATA column to get a file system path, because
        // uploadThumb builds a File from a path.
        Cursor cursor = inContext.getContentResolver().query(Uri.parse(path), proj, null, null, null);
        cursor.moveToFirst();
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);

        String path1 = cursor.getString(column_index);

        cursor.close();

        uploadThumb(path1,videoId);
    }


    /**
     * Uploads the image at vid_path as the thumbnail for v_id through the Retrofit
     * uploadthumbImage call. The call is asynchronous and changes no UI.
     */
    public  void uploadThumb(String vid_path,String v_id)
    {
        File file = new File(vid_path);

        RequestBody fileToUplod = RequestBody.create(MediaType.parse("*/*"), file);

        // The multipart form carries the file under "image", the video id as plain text and the
        // screen name "video" as plain text.
        MultipartBody.Part image = MultipartBody.Part.createFormData("image", file.getName(), fileToUplod);

        RequestBody id = RequestBody.create(MediaType.parse("text/plain"),v_id);
        RequestBody screen = RequestBody.create(MediaType.parse("text/plain"),"video");

        RetroInterfsce interfsce = RetrofitInstance.getRetrofit().create(RetroInterfsce.class);

        Call<MyResponse> callthumb = interfsce.uploadthumbImage(image, id,screen);

        callthumb.enqueue(new Callback<MyResponse>() {
            @Override
            public void onResponse(Call<MyResponse> call, Response<MyResponse> response) {

                // The body's status and data are only logged. On an unsuccessful response the
                // error body is read and parsed into MyResponse.
                if (response.body() != null) {
                    Log.e("Resfhggponse", response.body().getStatus() + response.body().getData());
                }
                if (response.isSuccessful()) {
                    MyResponse hit = response.body();

                } else {
                    ResponseBody errorBody = response.errorBody();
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
                Log.e("Resfhponse", call.toString() + t.getMessage() + "fkfif");
            }
        });

    }

    /**
     * Sends the like toggle to the server. The server decides whether this is a like or an unlike,
     * because only the user, the item and the type are posted.
     */
    private void likePost(Context context,String userId,String videoId) {

        // The endpoint is the shared base URL plus the like/unlike path from StaticsBase.
        String url = StaticsBase.getStatics().baseUrl + StaticsBase.getStatics().likeunlikeUrl;

        Log.e("logindsurl", url);
        StringRequest request = new StringRequest(Request.Method.POST, url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    Log.e("logindsds", response);
                    JSONObject jobj = new JSONObject(response);
                    String status = jobj.getString("status");
                    String message = jobj.getString("message");
                    // A "true" status (matched case-insensitively) confirms the optimistic change,
                    // so only clickability is restored. Any other status shows the server message
                    // and undoes the change.
                    if (status.equalsIgnoreCase("true")) {
                        mainvideo_item_ui_like_layot.setClickable(true);

                    } else {


                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                        revertLike();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                Log.e("respaokkl", error.getMessage() + "mm");
                // A network or HTTP error undoes the optimistic change too, restoring the icon,
                // count and clickability.
                revertLike();

            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                params.put("x-api-key", "YOUR_API_KEY");
                params.put("Authorization", "Basic YOUR_BASIC_AUTH");

                return params;
            }

            @Override
            public Map<String, String> getParams() {

                // The like endpoint expects the video id under "like_id", unlike the vote
                // endpoint, which uses "video_id".
                HashMap<String, String> data = new HashMap<>();
                Log.e("ton", "kk"+userId);
                data.put("user_id", userId);
                data.put("like_id", videoId);
                data.put("type","video");
                return data;
            }

            @Override
            public String getBodyContentType() {

                return "application/x-www-form-urlencoded";
            }
        };
        // A 60-second timeout with one retry. With a backoff multiplier of 1.0, Volley doubles the
        // timeout for the retry, so the second attempt waits up to 120 seconds.
        request.setRetryPolicy(new DefaultRetryPolicy(60000,
                1,
                (float) 1.0));
        // Uses the request queue supplied by VolleyGetNetworkCall instead of creating one per
        // request.
        RequestQueue requestQueue = VolleyGetNetworkCall.getNetworkCall().requestQueue(context);
        requestQueue.add(request);


    }

    /**
     * Sends the vote toggle. It mirrors likePost, except for the endpoint, the "video_id" key and
     * the vote layout and revertVote it acts on.
     */
    private void votePost(Context context,String userId,String videoId) {

        String url = StaticsBase.getStatics().baseUrl + StaticsBase.getStatics().voteunvoteUrl;

        Log.e("votesurl", url);
        StringRequest request = new StringRequest(Request.Method.POST, url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    Log.e("logindsds", response);
                    JSONObject jobj = new JSONObject(response);
                    String status = jobj.getString("status");
                    String message = jobj.getString("message");
                    if (status.equalsIgnoreCase("true")) {
                        vote_layout.setClickable(true);

                    } else {


                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                        revertVote();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                Log.e("respokkl", error.getMessage() + "mm");
                revertVote();

            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                params.put("x-api-key", "YOUR_API_KEY");
                params.put("Authorization", "Basic YOUR_BASIC_AUTH");

                return params;
            }

            @Override
            public Map<String, String> getParams() {

                HashMap<String, String> data = new HashMap<>();
                Log.e("ton", "kk"+userId);
                data.put("user_id", userId);
                // The vote endpoint takes the id under "video_id".
                data.put("video_id", videoId);
                data.put("type","video");
                return data;
            }

            @Override
            public String getBodyContentType() {

                return "application/x-www-form-urlencoded";
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(60000,
                1,
                (float) 1.0));
        RequestQueue requestQueue = VolleyGetNetworkCall.getNetworkCall().requestQueue(context);
        requestQueue.add(request);


    }

    /**
     * Undoes the last optimistic like toggle and re-enables the button. Worked example: a tap to
     * unlike set likevalue to false and the count from 58 to 57. The revert sets likevalue back to
     * true, adds 1 to return to 58 and restores the like icon.
     */
    private void revertLike() {
        likevalue = !likevalue;
        like.setImageResource(likevalue ? R.drawable.like_icon : R.drawable.gray_like);
        if (!lcount.equals("K")) {
            int s = Integer.parseInt(mainvideo_item_ui_like_count.getText().toString()) + (likevalue ? 1 : -1);
            mainvideo_item_ui_like_count.setText(String.valueOf(s));
        }
        mainvideo_item_ui_like_layot.setClickable(true);
    }

    /**
     * Same undo for votes. Example: voting turned 12 into 13 with votevalue true. The revert makes
     * votevalue false, subtracts 1 back to 12 and shows the unvoted icon.
     */
    private void revertVote() {
        votevalue = !votevalue;
        vote.setImageResource(votevalue ? R.drawable.voted_icon : R.drawable.red_vote);
        if (!vcount.equals("K")) {
            int s = Integer.parseInt(mainvideo_item_ui_vote_count.getText().toString()) + (votevalue ? 1 : -1);
            mainvideo_item_ui_vote_count.setText(String.valueOf(s));
        }
        vote_layout.setClickable(true);
    }

    /**
     * Downloads through DownloadManager to a fixed file under DCIM/ZalteVel, either
     * Share/video.mp4 or Download_video.mp4. Each new download therefore targets the same name as
     * the last one of its type. Progress is shown in a dialog fed by a polling thread.
     */
    private void downloadVideo(Context context, String Url, String type, String userName, String userIDToShare) {

        Log.e("kfkfjkf",type);
        // The request downloads the given URL directly. The title shows in the system
        // notification.
        DownloadManager.Request request =new DownloadManager.Request(Uri.parse(Url));
        request.setDescription("");
        request.setTitle("Downloading..");

        // Lets the media scanner index the finished file so it can appear in gallery apps.
        request.allowScanningByMediaScanner();
        // The system notification stays visible while downloading and after completion.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        if (type.equals("share")){
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DCIM,
                    "ZalteVel/"+"Share/video.mp4");
        }else {
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DCIM,
                    "ZalteVel/"+"Download_video.mp4");
        }

        DownloadManager manager=(DownloadManager)context.getSystemService(Context.DOWNLOAD_SERVICE);


        // The id returned by enqueue is the only link between this call and the polling thread,
        // which filters its queries by it.
        final long downloadId = manager.enqueue(request);

        final ProgressDialog progressBarDialog = new ProgressDialog(context);
        progressBarDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // Null formats hide the numeric and percent labels, leaving only the bar.
        progressBarDialog.setProgressNumberFormat(null);
        progressBarDialog.setProgressPercentFormat(null);

        if (type.equals("share")){
            progressBarDialog.setTitle("Preparing to share...");
        }else {
            progressBarDialog.setTitle("Downloading...");
        }


        progressBarDialog.setButton(DialogInterface.BUTTON_POSITIVE,"", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        progressBarDialog.setProgress(0);
        // Poll the download manager until the download has finished
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean downloading =true;
                // The polling thread needs its own handle to DownloadManager to query status. It
                // uses the same context as the enqueue.
                DownloadManager dm1=(DownloadManager)context.getSystemService(Context.DOWNLOAD_SERVICE);
                // The loop ends once the row reports SUCCESSFUL or FAILED, or is gone. statusMessage
                // still runs for that final row, so the dismiss and share steps happen exactly
                // once.
                while (downloading)
                {
                    DownloadManager.Query query=new DownloadManager.Query();
                    query.setFilterById(downloadId);
                    Cursor cursor=dm1.query(query);
                    // An empty cursor means the download row no longer exists, for example after
                    // it was removed, so the dialog is dismissed and polling stops.
                    if (!cursor.moveToFirst()) {
                        cursor.close();
                        progressBarDialog.dismiss();
                        break;
                    }
                    int bytes_downloaded= cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                    int bytes_total= cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                    int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                    // SUCCESSFUL and FAILED are the terminal states. The loop body still finishes
                    // this pass, so statusMessage sees the final row.
                    if(status==DownloadManager.STATUS_SUCCESSFUL || status==DownloadManager.STATUS_FAILED)
                    {
                        downloading=false;
                    }
                    // Percent of bytes received. Worked example: 3,000,000 of 12,000,000 bytes
                    // gives 25. The 100L makes the product a long, so files above about 21.4
                    // million bytes do not overflow int before the division.
                    final int dl_progress=(int)((bytes_downloaded*100L)/bytes_total);



                    new Thread (new Runnable() {
                        @Override
                        public void run()
                        {
                            progressBarDialog.setProgress(dl_progress);
                        }
                    }).start();
                    // Acts on the current status row. The cursor is closed only after this call,
                    // because statusMessage reads from it.
                    statusMessage(cursor,context,progressBarDialog,type,userName,userIDToShare);
                    cursor.close();

                }


            }
        }).start();

        // The dialog is shown after the polling thread starts. The thread's own dismiss calls then
        // close it on failure or after a successful share.
        progressBarDialog.show();


    }

    /**
     * Maps the download status in the cursor's current row to a message and performs the
     * end-of-download UI steps. It runs on the polling thread, so UI work for success is posted to
     * the main looper.
     */
    private String statusMessage(Cursor c,Context context,ProgressDialog progressBarDialog,String type,
                                 String uer_name,String user_id)
    {
        String msg = "";
        switch(c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS)))
        {
            case DownloadManager.STATUS_FAILED:
                msg = "Download failed!";
                // On failure the progress dialog is closed and nothing else happens.
                progressBarDialog.dismiss();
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
                msg = "Download complete!";

                // For a share, the dialog is closed and the download id is read from the row. The
                // URI lookup and chooser run on the main thread.
                if (type.equals("share")){
                    progressBarDialog.dismiss();
                    final long downloadId = c.getLong(c.getColumnIndex(DownloadManager.COLUMN_ID));
                    // getUriForDownloadedFile gives a content URI for the finished file, which
                    // other apps can read with the permission granted below.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            Uri videoURI = ((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE))
                                    .getUriForDownloadedFile(downloadId);

                            Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                            String shareBody = "Hi, I like "+uer_name+" Videos, hope you will also like. \n\nSearch Profile by "+user_id
                                    +" in below app ,\n\nhttps://share.example/app \n\nShow your talent to the world ";

                            String shareSubText = "Video";


                            shareIntent.setType("video/3gp");
                            shareIntent.putExtra(Intent.EXTRA_SUBJECT, shareSubText);
                            shareIntent.putExtra(android.content.Intent.EXTRA_STREAM, videoURI);
                            // The read grant lets the app chosen in the chooser open the shared
                            // content URI.
                            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                            context.startActivity(Intent.createChooser(shareIntent, "Email:"));



                        }
                    });

                }else {
                    // For a plain download, the dialog stays open with a success title and becomes
                    // cancelable, so the user closes it.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            progressBarDialog.setTitle("Downloaded Successfully");
                            progressBarDialog.setCancelable(true);
                        }
                    });
                }
                break;

            default:
                msg = "Download is nowhere in sight";
                break;
        }

        // Returns the message for the status last read from the row. The value is not shown
        // anywhere here.
        return(msg);
    }


}
