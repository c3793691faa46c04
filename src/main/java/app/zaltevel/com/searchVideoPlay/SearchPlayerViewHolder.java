/*
 * Binds one video row from search results: it fills a RecyclerView item from a MyData entry and
 * wires its taps for description, chat, use-sound, share, download, profile, report, search, like,
 * vote and comment. onBind must run before any tap, because every listener closes over that call's
 * item, position and the signed-in user id from MySharedPref. onBind also seeds the likevalue and
 * votevalue flags and the lcount and vcount suffixes, which the like and vote handlers and both
 * rollback methods share. A like or vote tap changes the row at once, and likePost or votePost
 * then sends a Volley POST; the reply either re-enables the button or calls rollbackLike or
 * rollbackVote to undo the change. Downloads go through DownloadManager, with a worker thread
 * polling the download into a progress dialog and statusMessage acting on the final state.
 */
package app.zaltevel.com.searchVideoPlay;

import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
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

import app.zaltevel.com.AllInterfaceFile.adapterInterface;
import app.zaltevel.com.AllInterfaceFile.getLastItem;
import app.zaltevel.com.AllModelFile.MyData;
import app.zaltevel.com.Dashboardfile.DashMyprofile;
import app.zaltevel.com.Fragments.SmartBuzzFrag;
import app.zaltevel.com.R;
import app.zaltevel.com.Utils.DescriptionScreen;
import app.zaltevel.com.VideoCommentScreen;
import app.zaltevel.com.VideoEdit.UseSound;
import app.zaltevel.com.VideoStation;
import app.zaltevel.com.remote.LoginDialog;
import app.zaltevel.com.remote.MySharedPref;
import app.zaltevel.com.remote.StaticsBase;
import app.zaltevel.com.videoPlayerFile.profileVideoPlay;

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

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import app.zaltevel.com.NetworkConnections.VolleyGetNetworkCall;

/**
 * Holds the views of one video row and the per-bind state its click listeners share. The views are
 * looked up once in the constructor. onBind sets the holder as the row's tag, and the comment tap
 * passes it to VideoCommentScreen as the adapterInterface.
 */
public class SearchPlayerViewHolder extends RecyclerView.ViewHolder implements adapterInterface {


    /**
     * Replaced on each onBind; the report tap passes the video id to its allReport.
     */
    getLastItem lastItem;
    public TextView tvTitle;
    LinearLayout mainvideo_item_ui_view_layout;
    public TextView mainvideo_item_ui_like_count;
    public TextView mainvideo_item_ui_vote_count;
    public TextView mainvideo_item_ui_view_count;
    LinearLayout mainvideo_item_ui_like_layot;
    LinearLayout vote_layout;
    public ImageView like, vote;
    /**
     * Last character of the like count text at bind time. When it is "K" the count is shown
     * abbreviated, so taps leave the number alone instead of parsing it.
     */
    private String lcount;
    /**
     * Like and vote state as the user currently sees it. onBind seeds both from the item, each tap
     * flips one before its request goes out, and rollbackLike or rollbackVote flips it back.
     */
    private boolean likevalue,votevalue;
    /**
     * Last character of the vote count text, used the same way as lcount.
     */
    private String vcount;
    public ImageView like_animation;
    public RequestManager requestManager;
    /**
     * The item view; onBind stores this holder as its tag.
     */
    private View parent;
    LinearLayout mainvideo_item_ui_disk_layot;
    public TextView video_full_desc;
    LinearLayout mainvideo_item_ui_comment_layot;
    public TextView mainvideo_item_ui_comment_count;
    RelativeLayout mainvideo_item_ui_chat_layout;
    public CircleImageView mainvideo_item_ui_face;


    public TextView mainvideo_item_ui_username;
    public TextView mainvideo_item_ui_title;

    RelativeLayout mainvideo_item_ui_download_layout;
    LinearLayout mainvideo_item_ui_share_layot;

    public ImageView mediaCoverImage;
    public ImageView play_icon;
    public ImageView volumeControl;

    RelativeLayout mainvideo_item_ui_report_layout;
    public FrameLayout mediaContainer;

    public ImageView comment;
    public ImageView share;
    /**
     * Search box inside the row; submitting a query opens VideoStation.
     */
    SearchView searchView;


    /**
     * Looks up every child view once so onBind can reuse them when the row is recycled.
     * findViewById returns null for an id missing from the layout, and onBind would then fail when
     * it touches that field.
     */
    public SearchPlayerViewHolder(View itemView) {
        super(itemView);
        parent = itemView;
        play_icon = itemView.findViewById(R.id.play_icon);
        video_full_desc = itemView.findViewById(R.id.video_full_desc);
        mainvideo_item_ui_disk_layot = itemView.findViewById(R.id.mainvideo_item_ui_disk_layot);
        tvTitle = itemView.findViewById(R.id.tvTitle);
        like_animation = itemView.findViewById(R.id.like_animation);
        mainvideo_item_ui_face = itemView.findViewById(R.id.mainvideo_item_ui_face);
        mediaContainer = itemView.findViewById(R.id.mediaContainer);
        mediaCoverImage = itemView.findViewById(R.id.ivMediaCoverImage);
        volumeControl = itemView.findViewById(R.id.ivVolumeControl);
        mainvideo_item_ui_chat_layout = itemView.findViewById(R.id.mainvideo_item_ui_chat_layout);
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
        mainvideo_item_ui_comment_count = itemView.findViewById(R.id.mainvideo_item_ui_comment_count);
        like = itemView.findViewById(R.id.mainvideo_item_ui_like);
        vote = itemView.findViewById(R.id.mainvideo_item_ui_vote);
        comment = itemView.findViewById(R.id.mainvideo_item_ui_comment);
        share = itemView.findViewById(R.id.mainvideo_item_ui_share);
        searchView = itemView.findViewById(R.id.full_video_search);

    }



    /**
     * Fills the row for list[pos] and sets every listener again, so each one closes over this
     * call's item, position and user id. The context is used to start activities, show dialogs and
     * reach the network. The RequestManager and getLastItem are stored on the holder.
     */
    void onBind(ArrayList<MyData> list, int pos, Context context, getLastItem lastItem, RequestManager requestManager) {
        final MyData mediaObject = list.get(pos);
        // Signed-in user id stored under "ids". An empty value is treated as signed out, so the
        // chat, report, like, vote and comment taps show LoginDialog instead of acting.
        final String userid = new MySharedPref(context).getData("ids");
        this.requestManager = requestManager;
        this.lastItem = lastItem;
        // Lets code that holds only the item view get this holder back through getTag.
        parent.setTag(this);
        // The cover is made visible on every bind, whatever the previous item left.
        mediaCoverImage.setVisibility(View.VISIBLE);
        // Descriptions of 40 characters or more show video_full_desc, which opens the full text in
        // DescriptionScreen. Example: a 39-character description hides it, and tapping tvTitle
        // then does nothing either.
        if (mediaObject.getDescription().length() >= 40) {
            video_full_desc.setVisibility(View.VISIBLE);
        } else {
            video_full_desc.setVisibility(View.GONE);
        }
        video_full_desc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                new DescriptionScreen().showDesc(context, mediaObject.getDescription(), "", "", "");
            }
        });
        // Opens SmartBuzzFrag with the uploader's id; a signed-out user gets the login dialog.
        mainvideo_item_ui_chat_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (userid.isEmpty()) {
                    LoginDialog.showDialog(context);
                } else {
                    Intent intent = new Intent(context, SmartBuzzFrag.class);
                    intent.putExtra("userid", mediaObject.getVideoUserId());
                    context.startActivity(intent);
                }
            }
        });

        mainvideo_item_ui_comment_count.setText(mediaObject.getCommentCount());


        String videoIsAds = list.get(pos).getIsAds();
        if (videoIsAds.equals("true")) {
        }
        // Report is hidden on the "dash_profile" screen and on the viewer's own videos. A
        // signed-out viewer has an empty id, which differs from any non-empty uploader id, so that
        // viewer sees the button and is asked to log in on tap.
        if (mediaObject.getScreenName().equals("dash_profile")) {
            mainvideo_item_ui_report_layout.setVisibility(View.GONE);
        } else {
            if (!userid.equals(mediaObject.getVideoUserId())) {
                mainvideo_item_ui_report_layout.setVisibility(View.VISIBLE);
            } else {
                mainvideo_item_ui_report_layout.setVisibility(View.GONE);
            }
        }
        Log.e("sabjhsbjh", "" + mediaObject.getScreenName());

        mainvideo_item_ui_title.setText(mediaObject.getVideoTitle());
        mainvideo_item_ui_like_count.setText(mediaObject.getVideoLikes());
        mainvideo_item_ui_vote_count.setText(mediaObject.getVideoVotes());
        mainvideo_item_ui_username.setText(mediaObject.getUserName());
        mainvideo_item_ui_like_count.setText(mediaObject.getVideoLikes());
        mainvideo_item_ui_view_count.setText(mediaObject.getVideoViews());

        tvTitle.setText(mediaObject.getDescription());
        tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mediaObject.getDescription().length() >= 40) {
                    new DescriptionScreen().showDesc(context, mediaObject.getDescription(), "", "", "");
                }
            }
        });
        // Hands UseSound the title with " (Original ) " and the user name, plus the video URL. The
        // layout is unclickable for 500 ms so a double tap does not start it twice.
        mainvideo_item_ui_disk_layot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mainvideo_item_ui_disk_layot.setClickable(false);
                new UseSound().useThisSound(context, mediaObject.getVideoTitle() + " (Original ) " + mediaObject.getUserName(), mediaObject.getVideoUrl());
                mainvideo_item_ui_disk_layot.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mainvideo_item_ui_disk_layot.setClickable(true);
                    }
                }, 500);
            }
        });
        // Opens a plain-text share chooser whose message carries the uploader's share id and the
        // video's V_Id. Taps are blocked for 500 ms, as on the sound button.
        mainvideo_item_ui_share_layot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mainvideo_item_ui_share_layot.setClickable(false);
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                String shareBody = "Hi, I like this Video, hope you will also like. \n\nSearch Profile by " + mediaObject.getUserIDToShare() + " in below app ," +
                        "\n\nhttps://www.videohub.example/video/" + mediaObject.getV_Id() + "" +
                        "\n\nShow your talent to the world " +
                        "\n\nDownload MTH now: https://play.google.com/store/apps/details?id=app.zaltevel.com&hl=en-IN";
                shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(Intent.createChooser(shareIntent, "Share with"));
                mainvideo_item_ui_share_layot.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mainvideo_item_ui_share_layot.setClickable(true);
                    }
                }, 500);
            }
        });
        // Always passes type "download", so the file goes to the plain download path and no share
        // chooser follows.
        mainvideo_item_ui_download_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                downloadVideo(context, mediaObject.getVideoUrl(), "download", mediaObject.getUserName(), mediaObject.getUserIDToShare());
            }
        });
        // Outside the "profilevideo" screen this opens DashMyprofile for the uploader, then calls
        // pause on a new profileVideoPlay. On that screen the tap does nothing.
        mainvideo_item_ui_username.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!mediaObject.getScreenName().equals("profilevideo")) {
                    Intent intent = new Intent(context, DashMyprofile.class);
                    intent.putExtra("userid", mediaObject.getVideoUserId());
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    new profileVideoPlay().pause();
                }
            }
        });
        // Same behaviour as the user name tap.
        mainvideo_item_ui_face.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!mediaObject.getScreenName().equals("profilevideo")) {
                    Intent intent = new Intent(context, DashMyprofile.class);
                    intent.putExtra("userid", mediaObject.getVideoUserId());
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    new profileVideoPlay().pause();
                }
            }
        });

        // The vote control appears only when the contest id is not "0".
        if (mediaObject.getContestId().equals("0")){
            vote_layout.setVisibility(View.GONE);
        }else{vote_layout.setVisibility(View.VISIBLE);}

        // An empty image URL shows the progress_animation drawable; otherwise Glide loads the URL
        // resized to 200 by 200 pixels.
        if (mediaObject.getUserImage().isEmpty()) {
            Glide.with(context)
                    .load(R.drawable.progress_animation).into(mainvideo_item_ui_face);
        } else {
            Glide.with(context)
                    .load(mediaObject.getUserImage())
                    .apply(new RequestOptions().override(200, 200))
                    .into(mainvideo_item_ui_face);

        }

        // Disabled at once. It is re-enabled right away if the login dialog shows, or 500 ms after
        // the video id goes to lastItem.allReport.
        mainvideo_item_ui_report_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mainvideo_item_ui_report_layout.setClickable(false);
                if (userid.isEmpty()) {
                    LoginDialog.showDialog(context);
                    mainvideo_item_ui_report_layout.setClickable(true);
                } else {

                    lastItem.allReport(mediaObject.getV_Id());
                    mainvideo_item_ui_report_layout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mainvideo_item_ui_report_layout.setClickable(true);
                        }
                    },500);
                }
            }
        });
        // Submitting the search opens VideoStation with the query in the "key" extra. Returning
        // true marks the submit as handled.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            // Toasts the query, then starts VideoStation.
            @Override
            public boolean onQueryTextSubmit(String query) {
                Toast.makeText(context, query, Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(context, VideoStation.class);
                intent.putExtra("key", query);
                context.startActivity(intent);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {


                return false;
            }
        });
        // Read once per bind; the like, vote and comment listeners close over these values.
        final String videoVoted = mediaObject.getVideoVoted();
        final String videoLiked = mediaObject.getVideoLiked();
        final String videoId = mediaObject.getVideoId();
        // Keeps the count's last character to detect an abbreviated count. Example: "1.2K" gives
        // "K", so taps never parse the label; "42" gives "2", so a like shows 43.
        lcount = (mediaObject.getVideoLikes().substring(mediaObject.getVideoLikes().length() - 1));
        vcount = (mediaObject.getVideoVotes().substring(mediaObject.getVideoVotes().length() - 1));
        // Any value other than "0" counts as liked, and the flag and icon follow it.
        if (videoLiked.equals("0")) {
            likevalue = false;
            Log.e("value", "0");
            like.setImageResource(R.drawable.gray_like);
        } else {
            likevalue = true;
            like.setImageResource(R.drawable.short_video_like_icon);
            Log.e("value", "1");
        }
        // Any value other than "0" counts as voted.
        if (videoVoted.equals("0")) {
            votevalue = false;
            vote.setImageResource(R.drawable.red_vote);
        } else {
            votevalue = true;
            vote.setImageResource(R.drawable.voted_icon);
        }

        // Like toggles optimistically. The icon, the count and likevalue change at once, before
        // the server replies. The layout stays unclickable until likePost gets a reply or an
        // error, so a second tap cannot send a second request while the first is in flight.
        // A reply other than "true" or an error undoes the local toggle.
        mainvideo_item_ui_like_layot .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (userid.isEmpty()) {
                    LoginDialog.showDialog(context);
                } else if (likevalue) {
                    Log.e("value", "0");
                    // An abbreviated count stays as shown; only the icon and the flag change.
                    if (lcount.equals("K")) {
                        Log.e("counts", "K is available false");
                    } else {
                        // Reads the number from the label, not the item, so repeated taps build on
                        // what is shown. Example: 43 becomes 42 on unlike.
                        int counts = Integer.parseInt(mainvideo_item_ui_like_count.getText().toString()) - 1;
                        mainvideo_item_ui_like_count.setText(String.valueOf(counts));
                        Log.e("counts", "not k false" + counts);
                    }
                    // Flipped before the request, so rollbackLike can invert it if the server
                    // refuses.
                    likevalue = false;
                    mainvideo_item_ui_like_layot.setClickable(false);
                    likePost(context, userid, videoId);
                    like.setImageResource(R.drawable.gray_like);

                } else {
                    // Not liked yet, so this tap likes: the count rises by one and the overlay
                    // animation plays.
                    Log.e("value", "1");
                    if (lcount.equals("K")) {
                        Log.e("counts", "K is available true");
                    } else {
                        int counts = Integer.parseInt(mainvideo_item_ui_like_count.getText().toString()) + 1;
                        mainvideo_item_ui_like_count.setText(String.valueOf(counts));
                        Log.e("counts", "not like true" + counts);
                    }
                    mainvideo_item_ui_like_layot.setClickable(false);
                    likePost(context, userid, videoId);

                    likevalue = true;
                    like.setImageResource(R.drawable.short_video_like_icon);
                    // Shows the overlay and plays like_bounce, then fades its alpha from 1 to 0
                    // over 600 ms after a 200 ms delay. The view stays visible but transparent.
                    like_animation.setVisibility(View.VISIBLE);
                    Animation a = AnimationUtils.loadAnimation(context, R.anim.like_bounce);
                    like_animation.startAnimation(a);
                    like_animation.setAlpha(1f);
                    like_animation.animate()
                            .alpha(0f)
                            .setDuration(600)
                            .setStartDelay(200);
                }
            }
        });


        if (videoVoted.equals("0")) {
            votevalue = false;
            vote.setImageResource(R.drawable.red_vote);
        } else {
            votevalue = true;
            vote.setImageResource(R.drawable.voted_icon);
        }
        // Mirrors the like handler. The flag, icon and count change at once, the layout stays
        // unclickable until votePost gets a reply, and rollbackVote undoes a refused or failed
        // vote. No animation plays here.
        vote_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (userid.isEmpty()) {
                    LoginDialog.showDialog(context);
                } else if (votevalue) {
                    // Vote counts ending in "K" are left as shown.
                    if (!vcount.equals("K")) {
                        int counts = Integer.parseInt(mainvideo_item_ui_vote_count.getText().toString()) - 1;
                        mainvideo_item_ui_vote_count.setText(String.valueOf(counts));
                    }
                    votevalue = false;
                    vote_layout.setClickable(false);
                    votePost(context, userid, videoId);
                    vote.setImageResource(R.drawable.red_vote);

                } else {
                    if (!vcount.equals("K")) {
                        int counts = Integer.parseInt(mainvideo_item_ui_vote_count.getText().toString()) + 1;
                        mainvideo_item_ui_vote_count.setText(String.valueOf(counts));
                    }
                    vote_layout.setClickable(false);
                    votePost(context, userid, videoId);

                    votevalue = true;
                    vote.setImageResource(R.drawable.voted_icon);


                }

            }
        });
        // Opens VideoCommentScreen for this video with "allvideo", the comment URL from
        // StaticsBase, "/video", this holder and its position. The button is off during the tap
        // and comes back 500 ms later, or at once when the login dialog shows.
        mainvideo_item_ui_comment_layot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mainvideo_item_ui_comment_layot.setClickable(false);
                if (userid.isEmpty()) {
                    LoginDialog.showDialog(context);
                    mainvideo_item_ui_comment_layot.setClickable(true);
                } else {
                    new VideoCommentScreen().onCreate(context, videoId, "allvideo", StaticsBase.getStatics().videocommentUrl, "/video", SearchPlayerViewHolder.this, pos);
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
     * Sends the like toggle as a form-encoded POST with user_id, like_id and type=video. The like
     * button is re-enabled when the response arrives or the request fails. A "status" other than
     * "true" (ignoring case) shows the server's message as a toast and undoes the local toggle, as
     * does an error. All calls share one RequestQueue.
     */
    private void likePost(Context context, final String userid, final String id) {
        // Base URL plus the like path, both read from StaticsBase.
        String url = StaticsBase.getStatics().baseUrl + StaticsBase.getStatics().likeunlikeUrl;
        Log.e("logindsurl", url);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            Log.e("logindsds", response);
                            JSONObject jsonObject = new JSONObject(response);
                            String status = jsonObject.getString("status");
                            String msg = jsonObject.getString("message");
                            // On success only the button is re-enabled, because the row already
                            // shows the new state.
                            if (status.equalsIgnoreCase("true")) {
                                mainvideo_item_ui_like_layot.setClickable(true);

                            } else {
                                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                                rollbackLike();

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("respaokkl", error.getMessage() + "mm");
                rollbackLike();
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
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                Log.e("ton", "kk" + userid);
                params.put("user_id", userid);
                params.put("like_id", id);
                params.put("type", "video");
                return params;
            }

            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded";
            }
        };
        // 60-second timeout with one retry. A failure after the retry reaches onErrorResponse,
        // which rolls the like back.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000,
                1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueue requestQueue = VolleyGetNetworkCall.getNetworkCall().requestQueue(context);
        requestQueue.add(stringRequest);
    }

    /**
     * Undoes one optimistic like toggle: it flips likevalue back, then restores the icon and the
     * count. Example: at 10 and not liked, a tap shows 11 and liked; a refusal flips back to not
     * liked, and 11 - 1 gives 10. The like layout is always re-enabled, which ends the blocked
     * period that started with the tap.
     */
    private void rollbackLike() {
        likevalue = !likevalue;
        like.setImageResource(likevalue ? R.drawable.short_video_like_icon : R.drawable.gray_like);
        if (!lcount.equals("K")) {
            int counts = Integer.parseInt(mainvideo_item_ui_like_count.getText().toString()) + (likevalue ? 1 : -1);
            mainvideo_item_ui_like_count.setText(String.valueOf(counts));
        }
        mainvideo_item_ui_like_layot.setClickable(true);
    }

    /**
     * Vote counterpart of rollbackLike. It flips votevalue back, restores the icon, adds or
     * removes one vote unless the count ends in "K", and re-enables the vote layout.
     */
    private void rollbackVote() {
        votevalue = !votevalue;
        vote.setImageResource(votevalue ? R.drawable.voted_icon : R.drawable.red_vote);
        if (!vcount.equals("K")) {
            int counts = Integer.parseInt(mainvideo_item_ui_vote_count.getText().toString()) + (votevalue ? 1 : -1);
            mainvideo_item_ui_vote_count.setText(String.valueOf(counts));
        }
        vote_layout.setClickable(true);
    }

    /**
     * Same request shape as likePost, but sent to the vote URL with video_id in place of like_id.
     * A "true" status re-enables the vote button; any other status or an error undoes the local
     * toggle.
     */
    private void votePost(final Context context, final String userid, final String id) {

        // Base URL plus the vote path, both read from StaticsBase.
        String url = StaticsBase.getStatics().baseUrl + StaticsBase.getStatics().voteunvoteUrl;
        Log.e("votesurl", url);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            Log.e("logindsds", response);
                            JSONObject jsonObject = new JSONObject(response);
                            String status = jsonObject.getString("status");
                            String msg = jsonObject.getString("message");
                            // Success only re-enables the button, since the toggle is already
                            // shown.
                            if (status.equalsIgnoreCase("true")) {
                                vote_layout.setClickable(true);

                            } else {
                                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                                rollbackVote();

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("respokkl", error.getMessage() + "mm");
                rollbackVote();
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
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                Log.e("ton", "kk" + userid);
                params.put("user_id", userid);
                params.put("video_id", id);
                params.put("type", "video");
                return params;
            }

            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded";
            }
        };
        // Same 60-second timeout and single retry as likePost.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000,
                1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueue requestQueue = VolleyGetNetworkCall.getNetworkCall().requestQueue(context);
        requestQueue.add(stringRequest);
    }
    /**
     * Downloads the video at idUrl through the system DownloadManager and shows a horizontal
     * progress dialog, fed by a background thread that polls the download. A type of "share" saves
     * to DCIM/ZalteVel/Share/video.mp4 and opens a share chooser when the download finishes.
     * Any other type saves to DCIM/ZalteVel/Download_video.mp4. Each type always uses the same
     * file name.
     */
    private void downloadVideo(Context context, String idUrl, String type, String userName, String userIDToShare) {
        Log.e("kfkfjkf", type);
        // The URL is enqueued as given. The request carries a "Downloading.." title and a
        // notification that stays after completion, and media scanning is allowed so the saved
        // file can appear in galleries.
        Uri Download_Uri = Uri.parse(idUrl);
        DownloadManager.Request request = new DownloadManager.Request(Download_Uri);
        request.setDescription("");
        request.setTitle("Downloading..");
        request.allowScanningByMediaScanner();
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        if (type.equals("share")) {
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DCIM, "ZalteVel/Share/" + "video" + ".mp4");

        } else {
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DCIM, "ZalteVel/" + "Download" + "_" + "video" + ".mp4");

        }
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // The poller filters on the id returned here.
        long downloadId = manager.enqueue(request);
        // Progress bar only: the null formats hide the number and percent text. The positive
        // button gets an empty label and a listener that does nothing.
        final ProgressDialog progressBarDialog = new ProgressDialog(context);
        progressBarDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressBarDialog.setProgressNumberFormat(null);
        progressBarDialog.setProgressPercentFormat(null);
        if (type.equals("share")) {
            progressBarDialog.setTitle("Preparing to share...");
        } else {
            progressBarDialog.setTitle("Downloading...");
        }
        progressBarDialog.setButton(DialogInterface.BUTTON_POSITIVE, "", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        progressBarDialog.setProgress(0);
        // Polling runs on a worker thread, so this method returns without waiting for the
        // download.
        new Thread(new Runnable() {
            @Override
            public void run() {


                boolean downloading = true;

                DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                // The loop ends on STATUS_SUCCESSFUL, STATUS_FAILED or a removed download. Paused and pending
                // downloads keep it polling, and each pass opens a new cursor for the same
                // download id.
                while (downloading) {

                    DownloadManager.Query query;
                    query = new DownloadManager.Query();
                    query.setFilterById(downloadId);

                    Cursor cursor = downloadManager.query(query);
                    // No row means the download has been removed, so the dialog closes and polling
                    // stops.
                    if (!cursor.moveToFirst()) {
                        cursor.close();
                        progressBarDialog.dismiss();
                        break;
                    }
                    final int downloaded = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                    final int totalSize = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                    int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                    //check the status when the download finished or not
                    if (status == DownloadManager.STATUS_SUCCESSFUL || status == DownloadManager.STATUS_FAILED) {
                        // The loop still finishes this pass, so statusMessage sees the final
                        // status once before the loop ends.
                        downloading = false;
                    }
                    // Widened to long before multiplying so large sizes do not overflow int.
                    // Example: 30,000,000 of 60,000,000 bytes gives 3,000,000,000 / 60,000,000 =
                    // 50, and the product alone exceeds the int range.
                    final int dl_progress = (int) ((long) downloaded * 100 / (long) totalSize);


                    // Each pass starts a short thread to push the new value into the dialog.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            progressBarDialog.setProgress(dl_progress);

                        }
                    }).start();
                    // Acts on the status of the current pass, including the final one.
                    statusMessage(cursor, context, progressBarDialog, type, userName, userIDToShare);

                    // Closed only after statusMessage, which still reads from this cursor.
                    cursor.close();

                }

            }



        }).start();
        // Shown once the poller has started; the first progress value comes from the poller.
        progressBarDialog.show();
    }

    /**
     * Maps the cursor's current status to a message and handles the end states. A failure closes
     * the dialog. A finished share download closes it and opens a share chooser, and a finished
     * plain download retitles the dialog and makes it cancelable. Paused, pending and running only
     * set the message. It runs on the polling thread, so the success UI work is posted to the main
     * looper.
     */
    private String statusMessage(Cursor c, Context context, ProgressDialog progressBarDialog, String type, String userName, String userIDToShare) {
        String msg = "";

        switch (c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS))) {

            case DownloadManager.STATUS_FAILED:
                msg = "Download failed!";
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
                // Reached on the final pass of the poll loop.
                if (type.equals("share")) {
                    progressBarDialog.dismiss();
                    Handler handler = new Handler(Looper.getMainLooper());
                    // Read now, as the cursor is closed before the chooser runs.
                    final long downloadId = c.getLong(c.getColumnIndex(DownloadManager.COLUMN_ID));
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                            sharingIntent.setType("video/3gp");
                            sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Video");
                            // Attaches the DownloadManager content URI of the finished file.
                            // FLAG_GRANT_READ_URI_PERMISSION lets the app chosen in the chooser
                            // open it.
                            sharingIntent.putExtra(Intent.EXTRA_STREAM, ((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE)).getUriForDownloadedFile(downloadId));
                            sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            sharingIntent.putExtra(Intent.EXTRA_TEXT, "Hi, I like " +
                                    userName + " Videos, hope you will also like. \n\nSearch Profile by " + userIDToShare + " in below app ," +
                                    "\n\nhttps://short.example/app " + "" +
                                    "\n\nShow your talent to the world ");
                            context.startActivity(Intent.createChooser(sharingIntent, "Email:"));

                        }
                    });

                } else {
                    // The dialog stays open with a new title, and setCancelable(true) lets the
                    // back key dismiss it.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            progressBarDialog.setTitle("Downloaded Successfully");
                            progressBarDialog.setCancelable(true);
                        }
                    });
                }

                msg = "Download complete!";
                break;

            // Covers any status not matched above.
            default:
                msg = "Download is nowhere in sight";
                break;
        }

        return (msg);
    }
}
