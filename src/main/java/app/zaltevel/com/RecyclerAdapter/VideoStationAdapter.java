/*
 * Feeds a RecyclerView from a list of MyData rows and draws each row either as an ad slot or as a
 * video card, choosing by the row's isAds string. Each video card is set up from the row's screen
 * name and child screen, which decide the badge, menu, delete and download buttons and where a tap
 * leads: a profile screen, a full-feed activity, an in-app player or a pending-video dialog. Taps
 * that open a feed turn the whole list into JSON with Gson and pass it along with the tapped
 * position. Deleting removes the row from the shared list, notifies the adapter and then posts the
 * removal through remeveData. downloadVideo hands a file to the system DownloadManager and polls
 * its progress on a background thread.
 */
package app.zaltevel.com.RecyclerAdapter;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.zaltevel.com.AllModelFile.MyData;
import app.zaltevel.com.AllVideoScreen;
import app.zaltevel.com.Dashboardfile.DashMyprofile;
import app.zaltevel.com.R;
import app.zaltevel.com.YoutubeModule.PlayVideoScreen;
import app.zaltevel.com.remote.AdsDialog;
import app.zaltevel.com.remote.MySharedPref;
import app.zaltevel.com.remote.SettingDialog;
import app.zaltevel.com.remote.StaticsBase;
import app.zaltevel.com.remote.pendigVideoDIalog;
import app.zaltevel.com.videoPlayerFile.profileVideoPlay;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import app.zaltevel.com.NetworkConnections.VolleyGetNetworkCall;

/**
 * The rows are not copied: list holds the caller's ArrayList itself, so the delete handlers'
 * removals also change that caller's list.
 */
public class VideoStationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * getItemCount, getItemViewType and every bind read this field, so it must be non-null before
     * the adapter is attached; only the two-argument constructor sets it.
     */
    public ArrayList<MyData> list;
    /**
     * Used to inflate rows, start activities, read shared preferences and build dialogs, so it
     * must be able to start activities and show dialogs.
     */
    Context context;
    /**
     * View-type codes returned by getItemViewType and checked in onCreateViewHolder, where any
     * code other than VIEW_TYPE_AD gets an item holder.
     */
    final int VIEW_TYPE_AD = 1;
    final int VIEW_TYPE_ITEM = 2;

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;

       // Inflation uses the stored context rather than the parent's context, so the theme comes
       // from whatever context the caller passed in.
       if(viewType==VIEW_TYPE_AD){
           View view = LayoutInflater.from(context).inflate(R.layout.native_express_adview_layout, parent, false);
           holder = new AdViewAdapter(view);

       }else {
        View view = LayoutInflater.from(context).inflate(R.layout.videostation_ui_design, parent, false);
        holder = new ItemsAdapter(view);
       }
       return holder;
    }

    @SuppressLint("NewApi")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {


        // The cast depends on getItemViewType applying the same test, so the recycled holder's
        // class always matches the row. getIsAds must not return null here.
        if(list.get(position).getIsAds().equals("true")){

            ((AdViewAdapter) holder).bind(position);

        }else{
            ((ItemsAdapter) holder).bind(position);

        }

    }

    @Override
    public int getItemViewType(int position) {

        // Only the exact lowercase string "true" marks an ad row; "True", "false" or an empty
        // string all yield VIEW_TYPE_ITEM.
        if(list.get(position).getIsAds().equals("true")){

            return VIEW_TYPE_AD;
        }else {

            return VIEW_TYPE_ITEM;
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Leaves list and context null; an adapter made this way needs both set before RecyclerView
     * calls any method above.
     */
    public VideoStationAdapter() {
    }

    /**
     * Stores both references as given; the adapter then shares the list with its caller.
     */
    public VideoStationAdapter(Context context1, ArrayList<MyData> arrayList) {
        context = context1;
        list = arrayList;
    }

    /**
     * Sends one form-encoded POST to url with the video id and a type tag ("video" or "channel"
     * from the delete handlers). It does not touch list, so the row the caller already removed
     * stays removed whatever the server replies. The context parameter shadows the field and is
     * what the toast and the request queue use.
     */
    public void remeveData(String vid, String url, String type, Context context) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,

                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // The reply must be a JSON object with a "status" key; a true status
                            // currently leads to no further action.
                            if (jsonObject.getString("status").equalsIgnoreCase("true")) {
                                if (jsonObject.getString("status").equalsIgnoreCase("true")) {

                                }
                            }


                        } catch (JSONException e) {
                            // A body that is not JSON, or lacks "status", ends up here and is only
                            // printed.
                            e.printStackTrace();

                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Reached on timeout, network failure or a non-2xx HTTP reply, after the
                        // retry below is spent.
                        Log.e("error", error.toString());
                        Toast.makeText(context, "Wrong password" + error, Toast.LENGTH_SHORT).show();

                    }
                }) {

            // Every delete request carries the form content type plus a fixed API key and a Basic
            // Authorization header.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                headers.put("x-api-key", "<API_KEY>");
                headers.put("Authorization", "Basic <BASIC_AUTH_CREDENTIALS>");
                return headers;
            }

            // Volley encodes this map as the request body because getBodyContentType below
            // declares form encoding.
            @Override
            public Map<String, String> getParams() {
                //Creating parameters
                HashMap<String, String> params = new HashMap<>();

                //Adding parameters
                params.put("vid", vid);
                // type tells the server which kind of item vid names.
                params.put("type", type);

                //returning parameters
                return params;
            }

            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded";
            }
        };
        // 60000 ms initial timeout, 1 retry, backoff multiplier 1. Volley adds timeout times
        // multiplier before each retry, so the second attempt may wait 60000 + 60000 = 120000 ms,
        // about three minutes worst case overall.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                60000,
                1,
                1));

        //Adding the string request to the queue

        VolleyGetNetworkCall.getNetworkCall().requestQueue(context).add(stringRequest);

    }

    /**
     * Attaches a click that opens SettingDialog.privacy with the row's video id, its permission
     * and the given type ("video" or "channel_video"), then shows the icon.
     */
    private void clickMenu(final ImageView imageView, final MyData mydata, final String type) {
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                SettingDialog settingDialog = new SettingDialog();
                settingDialog.privacy(context, mydata.getVideoId(), type,mydata.getPermission());
            }
        });
        imageView.setVisibility(View.VISIBLE);
    }

    /**
     * Queues VideoUrl with the system DownloadManager, builds a horizontal progress dialog, and
     * starts a thread that polls the manager by download id and feeds the percentage into that
     * dialog.
     */
    private void downloadVideo(Context context, String VideoUrl) {
        // Uri.parse accepts any string; a URL the manager cannot handle makes enqueue throw below.
        DownloadManager.Request request1 = new DownloadManager.Request(Uri.parse(VideoUrl));

        request1.setDescription(""); //appears the same in Notification bar while downloading
        // Title and empty description appear in the system notification, which stays visible after
        // completion.
        request1.setTitle("Downloading..");
        request1.allowScanningByMediaScanner();
        request1.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // Saves under the app's own external files directory, in DCIM, at the fixed relative path
        // ZalteVel/Download_video.mp4, so every download aims at the same file name.
        request1.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DCIM, "ZalteVel/Download_video.mp4");
        // Both Wi-Fi and mobile data are allowed, so the download does not wait for Wi-Fi.
        request1.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
        final DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // The id returned here is the only link between this request and the polling thread's
        // query.
        final long downloadId = manager.enqueue(request1);
        // Built on the given context, so that context must be an activity-capable one for the
        // dialog to display.
        final ProgressDialog progressBarDialog = new ProgressDialog(context);
        progressBarDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // Null formats hide the "n/max" and percent captions, leaving only the bar.
        progressBarDialog.setProgressNumberFormat(null);
        progressBarDialog.setProgressPercentFormat(null);
        progressBarDialog.setTitle("Downloading...");
        progressBarDialog.setButton(DialogInterface.BUTTON_POSITIVE, "", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        // The bar starts empty; the poller raises it as bytes arrive.
        progressBarDialog.setProgress(0);
        // Back presses cannot dismiss the dialog.
        progressBarDialog.setCancelable(false);
        // Polling runs off the main thread because DownloadManager.query hits a content provider.
        new Thread(new Runnable() {
            @Override
            public void run() {

                // Cleared by a terminal status or a missing row; nothing else stops the loop.
                boolean downloading = true;
                DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                // Polls the download manager with no pause between queries. The loop ends once
                // the row's status reads successful or failed, or the row is gone.
                while (downloading) {
                    DownloadManager.Query q = new DownloadManager.Query();
                    q.setFilterById(downloadId);
                    Cursor cursor = dm.query(q);
                    // moveToFirst is false when no row matches the id, for example once the
                    // download is removed, and that ends polling.
                    if (cursor.moveToFirst()) {

                        cursor.moveToFirst();
                        // Both byte columns are read as int, which limits correct values to files
                        // under 2 GB.
                        int bytes_downloaded = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                        int bytes_total = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                        int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                        // Paused, pending and running statuses keep the loop going; only
                        // successful or failed stop it.
                        if (status == DownloadManager.STATUS_SUCCESSFUL || status == DownloadManager.STATUS_FAILED) {
                            downloading = false;
                        }

                        // The 100L makes the product a long before dividing, so it cannot overflow
                        // int. Example: 2,500,000 of 10,000,000 bytes gives 250,000,000 /
                        // 10,000,000 = 25.
                        final int dl_progress = (int) ((bytes_downloaded * 100L) / bytes_total);

                        // Each poll starts a separate short thread just to push the percentage
                        // into the dialog.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {

                                progressBarDialog.setProgress(dl_progress);

                            }
                        }).start();
                    } else {
                        // Row gone: stop polling without touching the dialog.
                        downloading = false;
                    }
                    // Closed on every pass, matched or not, so each iteration releases its query.
                    cursor.close();
                }
            }
        }).start();

    }

    /**
     * Maps the status column of a cursor already moved to a download row to a message, and on
     * failure or success also changes the given dialog.
     */
    private String statusMessage(Cursor c, ProgressDialog progressDialog) {
        String msg = "???";
        // c must already point at a row, as moveToFirst leaves it; the status column is read as an
        // int.
        switch (c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS))) {
            // Failure dismisses the dialog so it no longer blocks the screen.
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
            // Success keeps the dialog but retitles it and lets the user dismiss it.
            case DownloadManager.STATUS_SUCCESSFUL:

                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath();
                progressDialog.setTitle("Downloaded Successfully");
                progressDialog.setCancelable(true);
                msg = "Download complete!";
                break;
            // Any status code outside the five handled ones lands here.
            default:
                msg = "Download is nowhere in sight";
                break;
        }
        return (msg);
    }

    /**
     * Video-card holder: looks each child view up once in the constructor so bind can reuse the
     * references every time the row is recycled.
     */
    class ItemsAdapter extends RecyclerView.ViewHolder {
        /**
         * delete_video and downloadvideo are only made visible by the dash_profile and
         * channelvideo branches of bind.
         */
        ImageView videostation_thumbimage, social_porch_report_menu, videostatin_view, videostatin_likes, videostatin_votes, delete_video;
        TextView videostatin_view_count, videostatin_likes_count, videostatin_votes_count, video_status;
        CircleImageView profile_image;
        LinearLayout online_use, videostation_vote_layout;
        TextView videostatin_title;
        ImageView downloadvideo;

        TextView videostatin_username;

        public ItemsAdapter(@NonNull View itemView) {
            super(itemView);
            downloadvideo = itemView.findViewById(R.id.downloadvideo);
            delete_video = itemView.findViewById(R.id.delete_video);
            videostation_vote_layout = itemView.findViewById(R.id.videostation_vote_layout);
            videostatin_title = itemView.findViewById(R.id.videostatin_title);
            profile_image = itemView.findViewById(R.id.profile_image);
            videostation_thumbimage = itemView.findViewById(R.id.videostation_thumbimage);
            videostatin_view_count = itemView.findViewById(R.id.videostatin_view_count);
            videostatin_likes_count = itemView.findViewById(R.id.videostatin_likes_count);
            videostatin_votes_count = itemView.findViewById(R.id.videostatin_votes_count);

            videostatin_username = itemView.findViewById(R.id.videostatin_username);
            social_porch_report_menu = itemView.findViewById(R.id.social_porch_report_menu);
            videostatin_view = itemView.findViewById(R.id.videostatin_view);
            videostatin_likes = itemView.findViewById(R.id.videostatin_likes);
            videostatin_votes = itemView.findViewById(R.id.videostatin_votes);
            video_status = itemView.findViewById(R.id.video_status);
        }

        /**
         * Everything is read from list.get(position) at bind time. The listeners capture that
         * position and mydata, which is why the delete handlers call notifyItemRangeChanged: later
         * rows rebind and capture their new positions.
         */
        void bind(final int position) {
            final MyData mydata = list.get(position);
            // Captured for the profile-image click, which opens that user's profile.
            final String userid = mydata.getVideoUserId();
            mydata.getVideoId();
            mydata.getVideoUrl();
            mydata.getVideoLiked();
            mydata.getVideoVoted();
            mydata.getVideoVotes();
            mydata.getVideoLikes();
            // View and like counts are shown as the raw strings from MyData, with no number
            // formatting.
            videostatin_title.setText(mydata.getVideoTitle());
            videostatin_view_count.setText(mydata.getVideoViews());
            videostatin_likes_count.setText(mydata.getVideoLikes());
            videostatin_username.setText(mydata.getUserName());
            // The report menu starts hidden on every bind. The owner's "dash_tab" branches show it
            // through clickMenu.
            social_porch_report_menu.setVisibility(View.GONE);
            // A contest id of "0" means no contest, so the vote row and count hide; any other
            // value shows them. The branches below parse this id with Integer.parseInt, so
            // non-numeric ids throw NumberFormatException there.
            if (mydata.getContestId().equals("0")) {
                videostation_vote_layout.setVisibility(View.GONE);
                videostatin_votes_count.setVisibility(View.GONE);
            } else {
                videostation_vote_layout.setVisibility(View.VISIBLE);
                videostatin_votes_count.setVisibility(View.VISIBLE);
                // Every bind resets the vote icon to the unvoted drawable, whatever getVideoVoted
                // holds.
                videostatin_votes.setBackgroundResource(R.drawable.unvoted_icon);


                videostatin_votes_count.setText(mydata.getVideoVotes());

            }


            // Picasso loads the thumbnail only when the image string is non-empty; a null string
            // would throw here.
            if (!mydata.getVideoImage().isEmpty() || !mydata.getVideoImage().equals("")) {
                // Cropped to 200x160 px with an animated placeholder while loading.
                Picasso.get()
                        .load(mydata.getVideoImage())
                        .placeholder(R.drawable.progress_animation)
                        .resize(200, 160)
                        .centerCrop()
                        .into(videostation_thumbimage);
            }


            // Public grid ("videostation"): the only branch that shows the uploader's avatar and
            // links it to a profile.
            if (mydata.getScreenName().equals("videostation")) {
                videostatin_likes.setBackgroundResource(R.drawable.like_icon);

                profile_image.setVisibility(View.VISIBLE);
                // Avatar resized to 50x50 px and fitted inside without cropping.
                Picasso.get().
                        load(mydata.getUserImage())
                        .resize(50, 50)
                        .centerInside().into(profile_image);

                // The avatar has its own click, so tapping it opens the profile rather than the
                // feed.
                profile_image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // DashMyprofile gets the uploader's id and the origin tag "videostation".
                        Intent intent = new Intent(context, DashMyprofile.class);
                        intent.putExtra("userid", userid);
                        intent.putExtra("screen", "videostation");

                        context.startActivity(intent);
                    }
                });
                // A tap on the card opens the full-feed activity at this row.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override

                    public void onClick(View view) {
                        // the feed pages on within the category this grid shows
                        new MySharedPref(context).saveData("vide_cateid", mydata.getCatId());
                        // AllVideoScreen gets the list, the start position and the contest data as
                        // intent extras.
                        Intent intent = new Intent(context, AllVideoScreen.class);

                        // The whole list, ad rows included, becomes one JSON string, so pos
                        // indexes into that same sequence.
                        String videoListJson = new Gson().toJson(list);

                        intent.putExtra("screen", "");
                        // Position travels as a string: row 3 becomes "3".
                        intent.putExtra("pos", position + "");
                        intent.putExtra("videodata", videoListJson);

                        intent.putExtra("contestid", mydata.getContestId());
                        // This branch passes getIsContest as openContest; the search branch at the
                        // end passes getOpenContest.
                        intent.putExtra("openContest", mydata.getIsContest());
                        context.startActivity(intent);
                    }
                });
            } else {
                // Profile video grid. A child screen of "dash_tab" marks the user's own dashboard
                // tab, which shows the status, the settings menu and the pending-video dialog; any
                // other child screen gets a plain play-on-tap card.
                if (mydata.getScreenName().equals("profilevideo")) {
                    videostatin_likes.setBackgroundResource(R.drawable.like_icon);
                    // Exact match only; any other child screen takes the else branch.
                    if (mydata.getChildScreen().equals("dash_tab")) {
                        video_status.setVisibility(View.VISIBLE);
                        // A positive contest id overrides the status text; e.g. contest id "12"
                        // shows "Contest Video", "0" shows the row's status such as "Pending".
                        if (Integer.parseInt(mydata.getContestId()) > 0) {
                            video_status.setText("Contest Video");

                        } else {
                            video_status.setText(mydata.getStatus());
                        }
                        // Shows the owner's settings menu, tagged "video" for SettingDialog.
                        clickMenu(social_porch_report_menu, mydata, "video");


                        // The owner's tap either explains a pending upload or plays from this row.
                        itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String status = mydata.getStatus();
                                // Case-sensitive: only "Pending" opens the dialog; "pending" plays
                                // the video.
                                if (status.equals("Pending")){
                                    pendigVideoDIalog pendigVideoDIalog = new pendigVideoDIalog();
                                    pendigVideoDIalog.pendingVideo(context, mydata.getVideoUrl(), mydata.getVideoTitle());

                                }else {
                                    String videoListJson = new Gson().toJson(list);
                                    profileVideoPlay profileVideoPlay = new profileVideoPlay();
                                    // The "dashprofile" tag here, against "profile" in the
                                    // non-owner branch, is how profileVideoPlay tells the owner's
                                    // view apart.
                                    profileVideoPlay.onCreatess(context, videoListJson, position + "", "dashprofile");
                                }



                            }
                        });
                    } else {
                        // Non-owner view: the label appears only for contest videos and stays
                        // hidden otherwise.
                        if (Integer.parseInt(mydata.getContestId()) > 0) {
                            video_status.setVisibility(View.VISIBLE);
                            video_status.setText("Contest Video");

                        } else {
                            video_status.setVisibility(View.GONE);
                        }
                        // Hidden explicitly so a holder that last showed an owner row loses the
                        // menu.
                        social_porch_report_menu.setVisibility(View.GONE);
                        itemView.setOnClickListener(new View.OnClickListener() {
                            @SuppressLint("NewApi")
                            @Override
                            public void onClick(View v) {
                                String videoListJson = new Gson().toJson(list);
                                profileVideoPlay profileVideoPlay = new profileVideoPlay();
                                // Same player call as the owner branch but with the "profile" tag
                                // and without the pending check.
                                profileVideoPlay.onCreatess(context, videoListJson, position + "", "profile");


                            }
                        });
                    }

                    // The avatar is loaded and then hidden, so this screen does not show it.
                    Picasso.get().
                            load(mydata.getUserImage())
                            .resize(50, 50)
                            .centerInside().into(profile_image);
                    profile_image.setVisibility(View.GONE);

                    mydata.getCatId();


                } else if (mydata.getScreenName().equals("dash_profile")) {
                    // dash_profile cards show the delete button in both child screens, so even
                    // non-dash_tab rows can be deleted.
                    delete_video.setVisibility(View.VISIBLE);
                    videostatin_likes.setBackgroundResource(R.drawable.like_icon);

                    // Only the dash_tab variant also gets the download button, status label and
                    // settings menu.
                    if (mydata.getChildScreen().equals("dash_tab")) {
                        video_status.setVisibility(View.VISIBLE);
                        // Wires the download to this row's video URL.
                        downloadvideo.setVisibility(View.VISIBLE);
                        downloadvideo.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                downloadVideo(context, mydata.getVideoUrl());
                            }
                        });
                        // Same label rule as the profile branch: a positive contest id shows
                        // "Contest Video", otherwise the raw status.
                        if (Integer.parseInt(mydata.getContestId()) > 0) {
                            video_status.setText("Contest Video");

                        } else {
                            video_status.setText(mydata.getStatus());
                        }
                        // Same settings menu as profilevideo, tagged "video".
                        clickMenu(social_porch_report_menu, mydata, "video");


                        itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String status = mydata.getStatus();

                               // Pending videos open the explanation dialog instead of the player.
                               if (status.equals("Pending")){
                                   pendigVideoDIalog pendigVideoDIalog = new pendigVideoDIalog();
                                   pendigVideoDIalog.pendingVideo(context, mydata.getVideoUrl(), mydata.getVideoTitle());

                               }else {
                                   String videoListJson = new Gson().toJson(list);
                                   profileVideoPlay profileVideoPlay = new profileVideoPlay();
                                   profileVideoPlay.onCreatess(context, videoListJson, position + "", "dashprofile");
                               }



                            }
                        });
                    } else {
                        // Non-dash_tab dash_profile rows: label only for contest videos, menu
                        // hidden.
                        if (Integer.parseInt(mydata.getContestId()) > 0) {
                            video_status.setVisibility(View.VISIBLE);
                            video_status.setText("Contest Video");

                        } else {
                            video_status.setVisibility(View.GONE);
                        }
                        social_porch_report_menu.setVisibility(View.GONE);
                        // Plays from this row with the "profile" tag, the same as a visitor's
                        // view.
                        itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Logs the URL under a fixed tag before playback.
                                Log.e("listdskj", mydata.getVideoUrl() + "");

                                String videoListJson = new Gson().toJson(list);
                                profileVideoPlay profileVideoPlay = new profileVideoPlay();
                                profileVideoPlay.onCreatess(context, videoListJson, position + "", "profile");


                            }
                        });
                    }

                    // Avatar loaded then hidden, the same as the profilevideo branch.
                    Picasso.get().
                            load(mydata.getUserImage())
                            .resize(50, 50)
                            .centerInside().into(profile_image);
                    profile_image.setVisibility(View.GONE);

                    mydata.getCatId();


                    // Deletion asks for confirmation first; nothing changes unless the user picks
                    // yes.
                    delete_video.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // The endpoint is the shared base URL plus the delete path from
                            // StaticsBase.
                            String url = StaticsBase.getStatics().baseUrl + StaticsBase.getStatics().delete_videoUrl;

                            if (list.size() >= 0) {
                                // Builds the confirm dialog on the adapter's context.
                                new AlertDialog.Builder(context)
                                        .setTitle("Delete Video")
                                        .setMessage("Are you sure you want to delete this Video?")

                                        // Specifying a listener allows you to take an action before dismissing the dialog.
                                        // The dialog is automatically dismissed when a dialog button is clicked.
                                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // Continue with delete operation
                                                list.remove(position);
                                                // Removal is announced before the server call, so
                                                // the card disappears at once whatever the reply.
                                                notifyItemRemoved(position);
                                                notifyItemChanged(position);
                                                // Rebinds every row from position on. Example:
                                                // deleting row 2 of 6 leaves 5 rows, and the old
                                                // rows 3 to 5 rebind as 2 to 4 so their listeners
                                                // hold the right index.
                                                notifyItemRangeChanged(position, list.size());
                                                // mydata still holds the removed row, so its id
                                                // reaches the server even though the list no longer
                                                // contains it. The type tag is "video".
                                                remeveData(mydata.getVideoId(), url, "video", context);
                                            }
                                        })

                                        // A null listener allows the button to dismiss the dialog and take no further action.
                                        .setNegativeButton(android.R.string.no, null)
                                        .setIcon(android.R.drawable.ic_dialog_alert)
                                        .show();
                            }
                        }
                    });

                } else if (mydata.getScreenName().equals("channelvideo")) {
                    // Channel videos use the red like icon, set on every bind of this branch.
                    videostatin_likes.setBackgroundResource(R.drawable.red_like);

                    // The owner's tab adds delete, status, menu and the pending check; other child
                    // screens just play.
                    if (mydata.getChildScreen().equals("dash_tab")) {
                        delete_video.setVisibility(View.VISIBLE);
                        video_status.setVisibility(View.VISIBLE);
                        if (Integer.parseInt(mydata.getContestId()) > 0) {
                            video_status.setText("Contest Video");

                        } else {
                            video_status.setText(mydata.getStatus());
                        }
                        // The menu is tagged "channel_video" for SettingDialog, while delete uses
                        // "channel".
                        clickMenu(social_porch_report_menu, mydata, "channel_video");


                        itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String status = mydata.getStatus();

                              // Pending uploads get the dialog; anything else opens the channel
                              // player.
                              if (status.equals("Pending")){
                                  pendigVideoDIalog pendigVideoDIalog = new pendigVideoDIalog();
                                  pendigVideoDIalog.pendingVideo(context, mydata.getVideoUrl(), mydata.getVideoTitle());

                              }else {
                                  // Both preference values are written just before launch,
                                  // overwriting whatever was stored before.
                                  MySharedPref mySharedPref = new MySharedPref(context);
                                  mySharedPref.saveData("isLandscape", "true");
                                  mySharedPref.saveData("videolength", "0");
                                  // Channel videos go to PlayVideoScreen, not profileVideoPlay,
                                  // with the serialized list and start position.
                                  Intent intent = new Intent(context, PlayVideoScreen.class);
                                  String videoListJson = new Gson().toJson(list);
                                  intent.putExtra("screen", "");
                                  intent.putExtra("pos", position + "");
                                  intent.putExtra("videodata", videoListJson);
                                  context.startActivity(intent);


                              }


                            }
                        });

                        // Same confirm-then-remove flow as dash_profile, sending the type
                        // "channel".
                        delete_video.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                String url = StaticsBase.getStatics().baseUrl + StaticsBase.getStatics().delete_videoUrl;

                                if (list.size() >= 0) {
                                    new AlertDialog.Builder(context)
                                            .setTitle("Delete Video")
                                            .setMessage("Are you sure you want to delete this Video?")

                                            // Specifying a listener allows you to take an action before dismissing the dialog.
                                            // The dialog is automatically dismissed when a dialog button is clicked.
                                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    // Continue with delete operation
                                                    list.remove(position);
                                                    notifyItemRemoved(position);
                                                    notifyItemChanged(position);
                                                    notifyItemRangeChanged(position, list.size());
                                                    // Tagged "channel" for the server, unlike the
                                                    // "channel_video" menu tag.
                                                    remeveData(mydata.getVideoId(), url, "channel", context);
                                                }
                                            })

                                            // A null listener allows the button to dismiss the dialog and take no further action.
                                            .setNegativeButton(android.R.string.no, null)
                                            .setIcon(android.R.drawable.ic_dialog_alert)
                                            .show();
                                }
                            }
                        });

                    } else {
                        // Non-owner channel view: label only for contest videos.
                        if (Integer.parseInt(mydata.getContestId()) > 0) {
                            video_status.setText("Contest Video");
                            video_status.setVisibility(View.VISIBLE);

                        } else {
                            video_status.setVisibility(View.GONE);
                        }
                        // Same launch as the owner branch without the pending check: preferences
                        // set, then PlayVideoScreen.
                        itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                MySharedPref mySharedPref = new MySharedPref(context);
                                mySharedPref.saveData("isLandscape", "true");
                                mySharedPref.saveData("videolength", "0");
                                Intent intent = new Intent(context, PlayVideoScreen.class);
                                String videoListJson = new Gson().toJson(list);
                                intent.putExtra("screen", "");
                                intent.putExtra("pos", position + "");
                                intent.putExtra("videodata", videoListJson);
                                context.startActivity(intent);
                            }
                        });
                    }


                    // The avatar is hidden both before and after the Picasso call, so it stays
                    // hidden while the image loads.
                    profile_image.setVisibility(View.GONE);

                    Picasso.get().
                            load(mydata.getUserImage())
                            .resize(50, 50)
                            .centerInside().into(profile_image);
                    profile_image.setVisibility(View.GONE);

                } else {
                    // Any other screen name, such as search results, lands here: plain like icon,
                    // no avatar.
                    videostatin_likes.setBackgroundResource(R.drawable.like_icon);

                    profile_image.setVisibility(View.GONE);
                    // Opens the full-feed activity at this row, the same as the videostation grid.
                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override

                        public void onClick(View view) {
                            // a search's feed pages on through all videos ("1" = all)
                            new MySharedPref(context).saveData("vide_cateid", "1");
                            // Same extras as the videostation branch except openContest.
                            Intent intent = new Intent(context, AllVideoScreen.class);

                            // The whole list is serialized, so the feed can page from this row.
                            String videoListJson = new Gson().toJson(list);

                            intent.putExtra("screen", "");
                            intent.putExtra("pos", position + "");
                            // The contest id is passed as the raw string, not parsed.
                            intent.putExtra("contestid", mydata.getContestId());
                            intent.putExtra("videodata", videoListJson);

                            // Uses getOpenContest, where the videostation branch uses
                            // getIsContest.
                            intent.putExtra("openContest", mydata.getOpenContest());
                            context.startActivity(intent);
                        }
                    });


                }

            }

        }


    }

    /**
     * Ad-slot holder: an AdView with an image that stands in when no native ad is shown.
     */
    class AdViewAdapter extends RecyclerView.ViewHolder{

        /**
         * Filled by AdsDialog.nativeAds during bind.
         */
        AdView adView;
        ImageView custome_ad;

        /**
         * Both views come from native_express_adview_layout, inflated in onCreateViewHolder.
         */
        public AdViewAdapter(@NonNull View itemView) {
            super(itemView);
            adView = itemView.findViewById(R.id.adView);
            custome_ad = itemView.findViewById(R.id.custome_ad);

        }

         /**
          * Rebuilds the ad on every bind through the shared AdsDialog instance; the position is
          * not read.
          */
         void bind(final int position){
             AdsDialog adsDialog = AdsDialog.getAdsDialog();
         // The boolean from nativeAds decides which of the two views shows.
         boolean adStatus =  adsDialog.nativeAds(adView,context);
        // true hides the fallback image; false shows it in the ad's place.
        if(adStatus){
            custome_ad.setVisibility(View.GONE);
        }else {
            custome_ad.setVisibility(View.VISIBLE);
        }


        }
    }
}
