/*
 * Feeds a horizontal RecyclerView from a list of MyData items, where each item's getViewType()
 * picks either a zoomable image post or a native ad slot. Image posts show the large image, the
 * like, vote and comment counts, and action buttons. A like or vote tap changes the icon and count
 * on screen at once, then sends a form-encoded POST through Volley; the button stays unclickable
 * until the server answers with status "true". Login state comes from the "ids" shared-preference
 * value, and an empty value sends like, vote and comment taps to the login dialog instead. Ad rows
 * pass their template view to AdsDialog on every bind.
 */
package app.zaltevel.com.RecyclerAdapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.zaltevel.com.AllInterfaceFile.ImagesplashClick;
import app.zaltevel.com.AllInterfaceFile.adapterInterface;
import app.zaltevel.com.AllModelFile.MyData;
import app.zaltevel.com.NetworkConnections.VolleyGetNetworkCall;
import app.zaltevel.com.R;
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
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.github.chrisbanes.photoview.PhotoView;
import com.google.android.ads.nativetemplates.TemplateView;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adapter mixing two row kinds in one list. The list is stored by reference with no copy, so the
 * caller must notify the adapter after changing it.
 */
public class HorizImageScrollAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements adapterInterface {
    Context context;
    ArrayList<MyData> list;
    ImagesplashClick imagesplashClick;

    /**
     * Compared against MyData.getViewType() in both onCreateViewHolder and onBindViewHolder, so
     * these values must match what the data items return.
     */
    final int VIEW_TYPE_IMAGE = 1;
    final int VIEW_TYPE_AD = 2;

    String likedcount;
    String votevalue;

    boolean ifvote = false;

    public HorizImageScrollAdapter(Context context, ArrayList<MyData> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        View itemView;

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // View type 1 (VIEW_TYPE_IMAGE) inflates the image post layout with ViewHolder, and view type
        // 2 (VIEW_TYPE_AD) inflates the native ad template with AddViewAdapte. getViewType() in
        // the data must return 1 or 2; any other value leaves viewHolder null.
        switch (viewType) {
            case VIEW_TYPE_AD:
                itemView = inflater.inflate(R.layout.template_ad_design, parent, false);
                viewHolder = new AddViewAdapte(itemView);
                break;

            case VIEW_TYPE_IMAGE:
                itemView = inflater.inflate(R.layout.horizontal_image_scroll_ui, parent, false);
                viewHolder = new ViewHolder(itemView);
                break;
        }
        return viewHolder;
    }

    /**
     * Dispatch uses the holder's own view type rather than re-reading the list, so each cast
     * matches the holder class built in onCreateViewHolder. The ad row receives
     * getAdapterPosition(), which its bind ignores.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MyData myData = list.get(position);
        switch (holder.getItemViewType()) {
            case VIEW_TYPE_IMAGE:
                ((ViewHolder) holder).bind(position, myData);
                break;

            case VIEW_TYPE_AD:
                ((AddViewAdapte) holder).bind(holder.getAdapterPosition());
                break;
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * The type is read straight from the item, so an ad is placed by putting a MyData whose
     * getViewType() returns 2 at the wanted index.
     */
    @Override
    public int getItemViewType(int position) {
        MyData data = list.get(position);
        return data.getViewType();
    }

    /**
     * Uses the position itself as the id, so an item's id changes whenever items before it are
     * inserted or removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Callback of adapterInterface. The adapter passes itself and a row position to
     * VideoCommentScreen, and this body leaves the row unchanged whatever value, position or type
     * arrives.
     */
    @Override
    public void update(String value, int pos, String type) {
    }

    /**
     * Holds one image-post row. bind() replaces its listeners each time the holder is reused, and
     * their closures capture the current item's ids and state arrays.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        PhotoView imagesplash_zoom_image;
        ImageView delete_video;
        TextView image_splash_desc_ui, image_splash_comment_count;
        ImageView social_porch_report_menu;
        TextView video_status;
        LinearLayout splash_linear1;
        RelativeLayout relative;
        ImageView home_likeimage;
        ImageView like_animation;
        ImageView image_splash_blur;
        LinearLayout image_splash_report_layout, image_splash_like_layout, image_splash_comment, image_splash_share_layout;
        LinearLayout image_splash_vote_layout;
        TextView image_splash_title_ui;
        CircleImageView profile_image;
        ImageView image_splash_thumb_ui, image_splash_like, image_splash_vote, image_splash_share, image_splash_report, image_splash_comment_icon;
        TextView image_splash_likes_count, image_splash_votes_count;
        TextView image_splash_username_ui;

        RelativeLayout home_image_layout;
        ImageView home_imagesplash;
        TextView home_imagesplash_item_title;
        TextView home_imagesplash_username;
        TextView home_imagesplash_like_count;

        /**
         * Looks up every child view once, when the holder is created, so bind() avoids
         * findViewById calls while scrolling.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            imagesplash_zoom_image = itemView.findViewById(R.id.imagesplash_zoom_image);
            delete_video = itemView.findViewById(R.id.delete_video);
            image_splash_desc_ui = itemView.findViewById(R.id.image_splash_desc_ui);
            image_splash_comment_count = itemView.findViewById(R.id.image_splash_comment_count);
            social_porch_report_menu = itemView.findViewById(R.id.social_porch_report_menu);
            video_status = itemView.findViewById(R.id.video_status);
            splash_linear1 = itemView.findViewById(R.id.splash_linear1);
            relative = itemView.findViewById(R.id.relative);
            home_likeimage = itemView.findViewById(R.id.home_likeimage);
            like_animation = itemView.findViewById(R.id.like_animation);
            image_splash_blur = itemView.findViewById(R.id.image_splash_blur);

            image_splash_report_layout = itemView.findViewById(R.id.image_splash_report_layout);
            image_splash_like_layout = itemView.findViewById(R.id.image_splash_like_layout);
            image_splash_comment = itemView.findViewById(R.id.image_splash_comment);
            image_splash_vote_layout = itemView.findViewById(R.id.image_splash_vote_layout);
            image_splash_title_ui = itemView.findViewById(R.id.image_splash_title_ui);
            profile_image = itemView.findViewById(R.id.image_splash_ui_profile);
            image_splash_thumb_ui = itemView.findViewById(R.id.image_splash_thumb_ui);
            image_splash_like = itemView.findViewById(R.id.image_splash_like);
            image_splash_vote = itemView.findViewById(R.id.image_splash_vote);
            image_splash_share = itemView.findViewById(R.id.image_splash_share);
            image_splash_report = itemView.findViewById(R.id.image_splash_report);
            image_splash_comment_icon = itemView.findViewById(R.id.image_splash_comment_icon);

            image_splash_likes_count = itemView.findViewById(R.id.image_splash_likes_ui);
            image_splash_votes_count = itemView.findViewById(R.id.image_splash_votes_ui);
            image_splash_username_ui = itemView.findViewById(R.id.image_splash_username_ui);

            home_image_layout = (RelativeLayout) itemView.findViewById(R.id.home_image_layout);
            home_imagesplash = (ImageView) itemView.findViewById(R.id.home_imagesplash);
            home_imagesplash_item_title = (TextView) itemView.findViewById(R.id.home_imagesplash_item_title);
            home_imagesplash_username = (TextView) itemView.findViewById(R.id.home_imagesplash_username);
            home_imagesplash_like_count = (TextView) itemView.findViewById(R.id.home_imagesplash_like_count);

            image_splash_share_layout = (LinearLayout) itemView.findViewById(R.id.image_splash_share_layout);
        }

        /**
         * Binds one post: it loads the image, seeds like and vote state from the server flags, and
         * installs listeners that share the one-element arrays below.
         */
        void bind(int position, MyData myData) {
            // Picasso shows the progress_animation drawable until the large image has loaded into
            // the zoomable PhotoView.
            Picasso.get().load(myData.getBigImage()).placeholder(R.drawable.progress_animation).into(imagesplash_zoom_image);

            final MySharedPref mySharedPref = new MySharedPref(context);
            // One-element arrays let the anonymous listeners flip the liked and voted state after
            // bind() returns, since captured locals must be effectively final. Each bind() makes
            // fresh arrays, so the state resets to the server flags on every rebind.
            final boolean[] likevalue = {false};

            final boolean[] votevalue = {false};
            // An empty user id marks a logged-out viewer, and the like, vote and comment taps then
            // open LoginDialog.
            final String userid = mySharedPref.getData("ids");
            final String videoid = myData.getVideoId();
            // likeId and videoid hold the same getVideoId() value; the like request sends it as
            // like_id and the vote request as video_id.
            final String likeId = myData.getVideoId();
            final String videoVoted = myData.getVideoVoted();
            final String videoLiked = myData.getVideoLiked();

            // Counts are shown exactly as the server's strings, so abbreviated values such as
            // "1.2K" appear unchanged.
            image_splash_likes_count.setText(myData.getVideoLikes());
            image_splash_votes_count.setText(myData.getVideoVotes());
            image_splash_comment_count.setText(myData.getCommentCount());

            // Any value other than "0" counts as liked; for example, "1" shows the filled like
            // icon and sets likevalue to true.
            if (videoLiked.equals("0")) {
                likevalue[0] = false;
                Log.e("value", "0");
                image_splash_like.setImageResource(R.drawable.gray_like);
            } else {
                likevalue[0] = true;
                image_splash_like.setImageResource(R.drawable.short_video_like_icon);
                Log.e("value", "1");
            }

            // Same rule for votes: "0" shows the red vote icon, and any other value shows the
            // voted icon.
            if (videoVoted.equals("0")) {
                votevalue[0] = false;
                image_splash_vote.setImageResource(R.drawable.red_vote);
            } else {
                votevalue[0] = true;
                image_splash_vote.setImageResource(R.drawable.voted_icon);
            }

            String lcount = null;

            // Counts abbreviated with a "K" suffix are not adjusted locally
            if (myData.getVideoLikes().length() >= 1) {
                // Takes the last character of the bound count, so "1.2K" gives "K" and "15" gives
                // "5". It is read once here, not from the text view at tap time. An empty count
                // string skips this block, so this bind sets no like listener.
                lcount = myData.getVideoLikes().substring(myData.getVideoLikes().length() - 1);
                final String finalLcount = lcount;
                image_splash_like_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (userid.isEmpty()) {
                            LoginDialog.showDialog(context);
                        } else {
                            // Already liked, so the tap unlikes. The icon and count change at once
                            // rather than waiting for the server; for example, a shown "15"
                            // becomes 14.
                            if (likevalue[0]) {
                                Log.e("value", "0");
                                likePost(image_splash_like_layout, userid, likeId);

                                if (finalLcount.equals("K")) {
                                    Log.e("counts", "K is available false");
                                } else {
                                    // Parses what the text view shows now, so repeated taps count
                                    // from the latest on-screen value: 15, then 14, then 15 again.
                                    int likescount = Integer.parseInt(image_splash_likes_count.getText().toString()) - 1;
                                    image_splash_likes_count.setText(String.valueOf(likescount));
                                    Log.e("counts", "not k false" + likescount);
                                }

                                // Blocks further taps until likePost sees status "true" and
                                // re-enables the layout.
                                image_splash_like_layout.setClickable(false);

                                likevalue[0] = false;
                                image_splash_like.setImageResource(R.drawable.gray_like);
                            } else {
                                Log.e("value", "1");
                                if (finalLcount.equals("K")) {
                                    Log.e("counts", "K is available true");
                                } else {
                                    int likescount = Integer.parseInt(image_splash_likes_count.getText().toString()) + 1;
                                    image_splash_likes_count.setText(String.valueOf(likescount));
                                    Log.e("counts", "not like true" + likescount);
                                }

                                // Sends the same parameters as the unlike branch; the request
                                // carries no liked or unliked flag.
                                likePost(image_splash_like_layout, userid, likeId);
                                image_splash_like_layout.setClickable(false);

                                likevalue[0] = true;
                                image_splash_like.setImageResource(R.drawable.short_video_like_icon);

                                // Plays the like_bounce animation on the overlay heart, then fades
                                // it from full opacity to zero over 600 ms after an 800 ms delay.
                                // The view stays VISIBLE but becomes transparent.
                                Animation animZoomIn = AnimationUtils.loadAnimation(context, R.anim.like_bounce);
                                like_animation.startAnimation(animZoomIn);
                                like_animation.setVisibility(View.VISIBLE);
                                like_animation.setAlpha(1.0f);
                                like_animation.animate().alpha(0.0f).setDuration(600).setStartDelay(800);
                            }
                        }
                    }
                });
            }

            // A contest id of "0" hides voting. Any other id shows the vote layout and, if the
            // vote count string is non-empty, wires its listener.
            if (myData.getContestId().equals("0")) {
                image_splash_vote_layout.setVisibility(View.GONE);
            } else {
                image_splash_vote_layout.setVisibility(View.VISIBLE);
                String vcount = null;
                if (myData.getVideoVotes().length() >= 1) {
                    vcount = myData.getVideoVotes().substring(myData.getVideoVotes().length() - 1);
                    final String finalVcount = vcount;
                    image_splash_vote_layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (userid.isEmpty()) {
                                LoginDialog.showDialog(context);
                            } else {
                                // Mirrors the like toggle: a voted post drops one vote and an
                                // unvoted one gains one, so "7" becomes 8, unless the bound count
                                // ends in "K". The button stays disabled until votePost gets
                                // status "true".
                                if (votevalue[0]) {
                                    if (!finalVcount.equals("K")) {
                                        int votescount = Integer.parseInt(image_splash_votes_count.getText().toString()) - 1;
                                        image_splash_votes_count.setText(String.valueOf(votescount));
                                    }
                                    votevalue[0] = false;
                                    image_splash_vote_layout.setClickable(false);

                                    votePost(image_splash_vote_layout, userid, likeId);
                                    image_splash_vote.setImageResource(R.drawable.red_vote);
                                } else {

                                    if (!finalVcount.equals("K")) {
                                        int votescount = Integer.parseInt(image_splash_votes_count.getText().toString()) + 1;
                                        image_splash_votes_count.setText(String.valueOf(votescount));

                                    }
                                    image_splash_vote_layout.setClickable(false);

                                    votePost(image_splash_vote_layout, userid, likeId);
                                    votevalue[0] = true;
                                    image_splash_vote.setImageResource(R.drawable.voted_icon);
                                }
                            }
                        }
                    });
                }
            }

            // Share opens the system chooser with a plain-text message naming the poster. No login
            // check is made here.
            image_splash_share_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(Intent.EXTRA_TEXT, "Hi, I like " + myData.getUserName() + " Images and thought you will also like, https://play.google.com/store/apps/details?id=app.zaltevel.com");
                    shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    view.getContext().startActivity(Intent.createChooser(shareIntent, "Share with"));
                }
            });

            image_splash_comment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Disabling the button first, then re-enabling it 500 ms later in the
                    // logged-in path, swallows a rapid second tap that would open the comment
                    // screen twice.
                    image_splash_comment.setClickable(false);
                    if (userid.isEmpty()) {
                        LoginDialog.showDialog(context);
                    } else {
                        VideoCommentScreen videoCommentScreen = new VideoCommentScreen();
                        // Passes this adapter as the adapterInterface callback with the bound
                        // position, along with the comment URL, the "/image" path and the
                        // "allvideo" argument as given.
                        videoCommentScreen.onCreate(context, videoid, "allvideo", StaticsBase.getStatics().videocommentUrl, "/image", HorizImageScrollAdapter.this, position);
                        image_splash_comment.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                image_splash_comment.setClickable(true);
                            }
                        }, 500);
                    }
                }
            });

            // The report button shows only when the viewer's id differs from the post owner's id,
            // so users cannot report their own posts.
            if (!userid.equals(myData.getVideoUserId())) {
                image_splash_report_layout.setVisibility(View.VISIBLE);
            } else {
                image_splash_report_layout.setVisibility(View.GONE);
            }

            image_splash_report_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Report goes through ReportCustomDialog with type "Image"; no login check is
                    // made here.
                    ReportCustomDialog.ReportDialog(context, videoid, userid, "Image", StaticsBase.getStatics().reportUrl);
                }
            });
        }

        /**
         * Sends the like toggle as a form-encoded POST to baseUrl plus likeunlikeUrl. The response
         * JSON must contain both "status" and "message"; otherwise the JSONException is only
         * printed.
         */
        private void likePost(final LinearLayout image_splash_like_layout, final String userid, final String likeId) {
            String url = StaticsBase.getStatics().baseUrl + StaticsBase.getStatics().likeunlikeUrl;
            StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        Log.e("logindsds", response);
                        JSONObject jsonObject = new JSONObject(response);
                        String status = jsonObject.getString("status");
                        String message = jsonObject.getString("message");
                        // Only a status of "true" (in any letter case) re-enables the like layout;
                        // any other status shows the server's message as a toast.
                        if (status.equalsIgnoreCase("true")) {
                            image_splash_like_layout.setClickable(true);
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
                    // Network and HTTP failures are only logged here.
                    Log.e("respokkl", error.getMessage() + "kll");
                }
            }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> params = new HashMap<>();
                    params.put("Content-Type", "application/x-www-form-urlencoded");
                    params.put("x-api-key", "YOUR_API_KEY");
                    params.put("Authorization", "Basic YOUR_CREDENTIALS");
                    return params;
                }

                @Override
                public Map<String, String> getParams() {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("user_id", userid);
                    params.put("like_id", likeId);
                    params.put("type", "image");
                    return params;
                }

                @Override
                public String getBodyContentType() {
                    return "application/x-www-form-urlencoded";
                }
            };

            // The initial timeout is 60 s, with one retry and a multiplier of 1.0. Volley adds
            // timeout × multiplier before retrying, so the second attempt gets 120 s, about 3
            // minutes in all.
            request.setRetryPolicy(new DefaultRetryPolicy(
                    60000,
                    1,
                    1.0f));

            // Adds the request to the queue from VolleyGetNetworkCall. Volley delivers responses
            // on the main thread by default, which lets the listeners update views directly.
            RequestQueue queue = VolleyGetNetworkCall.getNetworkCall().requestQueue(context);
            queue.add(request);
        }

        /**
         * Vote counterpart of likePost: it posts to voteunvoteUrl and sends the post id as
         * video_id. Its status handling and retry timing match likePost.
         */
        private void votePost(final LinearLayout image_splash_vote_layout, final String userid, final String videoId) {
            String url = StaticsBase.getStatics().baseUrl + StaticsBase.getStatics().voteunvoteUrl;

            StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        Log.e("logindsds", response);
                        JSONObject jsonObject = new JSONObject(response);
                        String status = jsonObject.getString("status");
                        String message = jsonObject.getString("message");
                        if (status.equalsIgnoreCase("true")) {
                            image_splash_vote_layout.setClickable(true);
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
                    Log.e("respokkl", String.valueOf(error.getMessage()));
                }
            }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> params = new HashMap<>();
                    params.put("Content-Type", "application/x-www-form-urlencoded");
                    params.put("x-api-key", "YOUR_API_KEY");
                    params.put("Authorization", "Basic YOUR_CREDENTIALS");
                    return params;
                }

                @Override
                public Map<String, String> getParams() {
                    HashMap<String, String> params = new HashMap<>();
                    Log.e("ton", "kk" + userid);
                    params.put("user_id", userid);
                    params.put("video_id", videoId);
                    params.put("type", "image");
                    return params;
                }

                @Override
                public String getBodyContentType() {
                    return "application/x-www-form-urlencoded";
                }
            };

            request.setRetryPolicy(new DefaultRetryPolicy(
                    60000,
                    1,
                    1.0f));

            RequestQueue queue = VolleyGetNetworkCall.getNetworkCall().requestQueue(context);
            queue.add(request);
        }
    }

    /**
     * Ad row. The hide_ads button is hidden as soon as the holder is built, so ads in this list
     * offer no dismiss control.
     */
    class AddViewAdapte extends RecyclerView.ViewHolder {
        TemplateView templateView;
        ImageView hide_ads;

        public AddViewAdapte(@NonNull View itemView) {
            super(itemView);
            templateView = (TemplateView) itemView.findViewById(R.id.nativeTemplateView);
            hide_ads = (ImageView) itemView.findViewById(R.id.hide_ads);
            hide_ads.setVisibility(View.GONE);
        }

        /**
         * The position is ignored. Every bind passes the template view to AdsDialog.nativeTemplate
         * again, including when a recycled row scrolls back into view.
         */
        void bind(int position) {
            AdsDialog adsDialog = AdsDialog.getAdsDialog();
            adsDialog.nativeTemplate(context, templateView);
        }
    }
}
