/*
 * Binds a caller-owned list of MyData as one of two row kinds picked per item, so changes the
 * caller makes to the list show after its next notify. Likes and votes update at once: a tap flips
 * the item's flag and count, redraws the row and then posts to the server, and revert flips them
 * back when the server refuses or the request fails. Dialogs opened from a row, ImageSellDialog
 * and the comment screen, get this adapter and the row's position and report back through update.
 * Purchased images take a separate, shorter path inside the same card holder.
 */
package app.zaltevel.com.RecyclerAdapter;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.zaltevel.com.AllInterfaceFile.ImagesplashClick;
import app.zaltevel.com.AllInterfaceFile.adapterInterface;
import app.zaltevel.com.AllModelFile.MyData;
import app.zaltevel.com.Imagesplash_tab.BuySellDialog;
import app.zaltevel.com.Imagesplash_tab.ImageSellDialog;
import app.zaltevel.com.R;
import app.zaltevel.com.VideoCommentScreen;
import app.zaltevel.com.remote.ImageZoomDialog;
import app.zaltevel.com.remote.LoginDialog;
import app.zaltevel.com.remote.MySharedPref;
import app.zaltevel.com.remote.ReportCustomDialog;
import app.zaltevel.com.remote.StaticsBase;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Image cards of the gallery ("imagesplash"), its buy list ("buy_content"), the image search and the
 * profile tabs, and the tiles of the purchased images ("purchesedimage"). View type 1 is an image, view type 2
 * the load-more row, which hands the tap to imagesplashClick (it may be null). In the buy list the price opens
 * BuySellDialog, or ImageSellDialog for the image's owner; a gallery image opens the image posts
 * (HorizImageScrollAdapter) at that image.
 */
public class ImageSplashAdpater extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements adapterInterface {
    Context context;
    ArrayList<MyData> list;
    ImagesplashClick imagesplashClick;
    final int VIEW_TYPE_ITEM = 1;
    final int VIEW_TYPE_LOADMORE = 2;
    /**
     * Created on the first like or vote from this adapter and reused after that; it is separate
     * from the shared queue in VolleyGetNetworkCall.
     */
    private RequestQueue requestQueue;

    public ImageSplashAdpater(Context context, ArrayList<MyData> list, ImagesplashClick imagesplashClick) {
        this.context = context;
        this.list = list;
        this.imagesplashClick = imagesplashClick;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == VIEW_TYPE_LOADMORE) {
            return new LoadMoreHolder(inflater.inflate(R.layout.imagesplash_load_more_row, parent, false));
        }
        return new MyHolder(inflater.inflate(R.layout.image_splash_ui_design, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The holder's class, not the position, picks the bind; they match because
        // onCreateViewHolder and getItemViewType use the same two constants.
        if (holder instanceof LoadMoreHolder) {
            ((LoadMoreHolder) holder).bind(list.get(position));
        } else {
            ((MyHolder) holder).bind(position, list.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Any value other than 2 maps to an image card, so only items set to the load-more type
        // become that row.
        return list.get(position).getViewType() == VIEW_TYPE_LOADMORE ? VIEW_TYPE_LOADMORE : VIEW_TYPE_ITEM;
    }

    /**
     * ImageSellDialog reports a new price ("amount"; the expected custom price is in pref cus_img_cost), and
     * the comment screen a new comment count.
     */
    @Override
    public void update(String value, int pos, String type) {
        // A position that no longer fits the list, for example after it shrank while a dialog was
        // open, is ignored instead of throwing.
        if (pos < 0 || pos >= list.size()) return;
        MyData data = list.get(pos);
        // Only the exact type "amount" changes the price; every other type is taken as a new
        // comment count.
        if (type.equals("amount")) {
            data.setAmount(value);
            String cusImgCost = new MySharedPref(context).getData("cus_img_cost");
            // An empty stored cost leaves the item's own custom price as it was.
            if (!cusImgCost.isEmpty()) data.setCus_img_cost(cusImgCost);
        } else {
            data.setCommentCount(value);
        }
        // Rebinding the row redraws the new price text or comment count.
        notifyItemChanged(pos);
    }

    class LoadMoreHolder extends RecyclerView.ViewHolder {
        TextView imagesplash_load_more;

        LoadMoreHolder(View itemView) {
            super(itemView);
            imagesplash_load_more = itemView.findViewById(R.id.imagesplash_load_more);
        }

        void bind(MyData data) {
            imagesplash_load_more.setOnClickListener(v -> {
                if (imagesplashClick != null) {
                    // the row has done its work once the next page is asked for
                    imagesplash_load_more.setVisibility(View.GONE);
                    imagesplashClick.itemClick(data);
                }
            });
            // Set on every bind, so a row reused after a tap shows again; with no listener the row
            // stays hidden and a tap does nothing.
            imagesplash_load_more.setVisibility(imagesplashClick == null ? View.GONE : View.VISIBLE);
        }
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        CardView imagesplash_layout, home_image_layout;
        RelativeLayout purched_layout;
        ImageView purchesed_image, purchesed_image_download, image_splash_thumb_ui, image_splash_like, image_splash_vote, delete_video;
        CircleImageView profile_image;
        TextView image_splash_username_ui, image_splash_title_ui, image_splash_desc_ui, image_splash_price,
                image_splash_likes_count, image_splash_votes_count, image_splash_comment_count;
        LinearLayout image_splash_like_layout, image_splash_vote_layout, image_splash_comment, image_splash_share_layout, image_splash_report_layout;

        public MyHolder(View view) {
            super(view);
            imagesplash_layout = view.findViewById(R.id.imagesplash_layout);
            home_image_layout = view.findViewById(R.id.home_image_layout);
            purched_layout = view.findViewById(R.id.purched_layout);
            purchesed_image = view.findViewById(R.id.purchesed_image);
            purchesed_image_download = view.findViewById(R.id.purchesed_image_download);
            image_splash_thumb_ui = view.findViewById(R.id.image_splash_thumb_ui);
            image_splash_like = view.findViewById(R.id.image_splash_like);
            image_splash_vote = view.findViewById(R.id.image_splash_vote);
            delete_video = view.findViewById(R.id.delete_video);
            profile_image = view.findViewById(R.id.image_splash_ui_profile);
            image_splash_username_ui = view.findViewById(R.id.image_splash_username_ui);
            image_splash_title_ui = view.findViewById(R.id.image_splash_title_ui);
            image_splash_desc_ui = view.findViewById(R.id.image_splash_desc_ui);
            image_splash_price = view.findViewById(R.id.image_splash_price);
            image_splash_likes_count = view.findViewById(R.id.image_splash_likes_ui);
            image_splash_votes_count = view.findViewById(R.id.image_splash_votes_ui);
            image_splash_comment_count = view.findViewById(R.id.image_splash_comment_count);
            image_splash_like_layout = view.findViewById(R.id.image_splash_like_layout);
            image_splash_vote_layout = view.findViewById(R.id.image_splash_vote_layout);
            image_splash_comment = view.findViewById(R.id.image_splash_comment);
            image_splash_share_layout = view.findViewById(R.id.image_splash_share_layout);
            image_splash_report_layout = view.findViewById(R.id.image_splash_report_layout);
        }

        void bind(int position, MyData data) {
            // Read from the preferences on each bind and captured by the click lambdas below, so a
            // row bound before a sign-in keeps seeing an empty id until it is bound again.
            final String userid = new MySharedPref(context).getData("ids");
            final String screen = data.getScreenName() == null ? "" : data.getScreenName();
            // This adapter never uses the home layout and hides it on every bind.
            home_image_layout.setVisibility(View.GONE);

            // A purchased image shows only the big image with zoom and download; the early return
            // skips all the card binding below.
            if (screen.equals("purchesedimage")) {
                imagesplash_layout.setVisibility(View.GONE);
                purched_layout.setVisibility(View.VISIBLE);
                Glide.with(context).load(data.getBigImage()).placeholder(R.drawable.progress_animation).into(purchesed_image);
                purchesed_image.setOnClickListener(v -> ImageZoomDialog.profileDilaog(context, data.getBigImage()));
                purchesed_image_download.setOnClickListener(v -> download(data));
                return;
            }
            // Both layouts are set on each path because holders are reused between purchased and
            // ordinary items.
            purched_layout.setVisibility(View.GONE);
            imagesplash_layout.setVisibility(View.VISIBLE);

            image_splash_username_ui.setText(data.getUserName());
            image_splash_title_ui.setText(data.getVideoTitle());
            image_splash_desc_ui.setText(data.getDescription());
            if (data.getUserImage() != null && !data.getUserImage().isEmpty()) {
                Glide.with(context).load(data.getUserImage()).placeholder(R.drawable.placeholder_image).into(profile_image);
            }
            // A null or empty thumbnail falls back to the big image.
            String thumb = data.getVideoImage() != null && !data.getVideoImage().isEmpty() ? data.getVideoImage() : data.getBigImage();
            Glide.with(context).load(thumb).placeholder(R.drawable.progress_animation).into(image_splash_thumb_ui);
            image_splash_thumb_ui.setOnClickListener(v -> openPosts(data));

            bindPrice(position, data, userid, screen);

            image_splash_likes_count.setText(data.getVideoLikes());
            image_splash_votes_count.setText(data.getVideoVotes());
            image_splash_comment_count.setText(data.getCommentCount());
            // Any value other than "0", null included, counts as liked here and as voted on the
            // next line.
            image_splash_like.setImageResource("0".equals(data.getVideoLiked()) ? R.drawable.gray_like : R.drawable.short_video_like_icon);
            image_splash_vote.setImageResource("0".equals(data.getVideoVoted()) ? R.drawable.red_vote : R.drawable.voted_icon);
            // The vote control appears only for an image in a contest: a null or "0" contest id
            // hides it.
            image_splash_vote_layout.setVisibility(data.getContestId() == null || data.getContestId().equals("0") ? View.GONE : View.VISIBLE);

            image_splash_like_layout.setOnClickListener(v -> {
                if (userid.isEmpty()) {
                    LoginDialog.showDialog(context);
                } else {
                    // The new state and count are applied and drawn before the request goes out;
                    // e.g. liked "1" with likes "12" becomes liked "0" with "11", and if the
                    // server refuses, revert applies the same flip again and restores "1" and
                    // "12".
                    boolean liked = !"0".equals(data.getVideoLiked());
                    data.setVideoLiked(liked ? "0" : "1");
                    data.setVideoLikes(String.valueOf(count(data.getVideoLikes()) + (liked ? -1 : 1)));
                    notifyItemChanged(position);
                    // The image id is sent under the key like_id, which revert also uses to tell a
                    // like from a vote.
                    post(StaticsBase.getStatics().likeunlikeUrl, userid, "like_id", data.getVideoId());
                }
            });
            image_splash_vote_layout.setOnClickListener(v -> {
                if (userid.isEmpty()) {
                    LoginDialog.showDialog(context);
                } else {
                    boolean voted = !"0".equals(data.getVideoVoted());
                    data.setVideoVoted(voted ? "0" : "1");
                    data.setVideoVotes(String.valueOf(count(data.getVideoVotes()) + (voted ? -1 : 1)));
                    notifyItemChanged(position);
                    // The vote goes under the key video_id; revert treats any key other than
                    // like_id as a vote.
                    post(StaticsBase.getStatics().voteunvoteUrl, userid, "video_id", data.getVideoId());
                }
            });
            image_splash_comment.setOnClickListener(v -> {
                if (userid.isEmpty()) {
                    LoginDialog.showDialog(context);
                } else {
                    // This adapter and the position go to the comment screen, which reports the
                    // new comment count back through update.
                    new VideoCommentScreen().onCreate(context, data.getVideoId(), "allvideo", StaticsBase.getStatics().videocommentUrl, "/image", ImageSplashAdpater.this, position);
                }
            });
            image_splash_share_layout.setOnClickListener(v -> {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_TEXT, "Hi, I like " + data.getUserName() + " Images and thought you will also like, https://play.google.com/store/apps/details?id=app.zaltevel.com");
                // FLAG_ACTIVITY_NEW_TASK lets the chooser start even when the view's context is
                // not an Activity.
                shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                v.getContext().startActivity(Intent.createChooser(shareIntent, "Share with"));
            });
            // Hidden on the user's own image; when signed out the id is empty so the control
            // shows, and a tap asks for sign-in.
            image_splash_report_layout.setVisibility(userid.equals(data.getVideoUserId()) ? View.GONE : View.VISIBLE);
            image_splash_report_layout.setOnClickListener(v -> {
                if (userid.isEmpty()) {
                    LoginDialog.showDialog(context);
                } else {
                    ReportCustomDialog.ReportDialog(context, data.getVideoId(), userid, "Image", StaticsBase.getStatics().reportUrl);
                }
            });
        }

        /** In the buy list: "Buy" opens BuySellDialog; the owner's own image opens ImageSellDialog to set its price. */
        private void bindPrice(int position, MyData data, String userid, String screen) {
            // The price shows only in the buy list and only when the item has an amount; every
            // other screen hides it.
            if (!screen.equals("buy_content") || data.getAmount() == null) {
                image_splash_price.setVisibility(View.GONE);
                return;
            }
            image_splash_price.setVisibility(View.VISIBLE);
            // A signed-out user is never the owner, even when the item's owner id is empty as
            // well.
            final boolean mine = !userid.isEmpty() && userid.equals(data.getVideoUserId());
            if (mine) {
                // For the owner, amount "0" reads "Set price" and "250" reads "INR 250 - Edit";
                // any other user sees "Buy INR 250".
                image_splash_price.setText(data.getAmount().equals("0") ? "Set price" : "INR " + data.getAmount() + " - Edit");
            } else {
                image_splash_price.setText("Buy INR " + data.getAmount());
            }
            // A missing custom cost is passed on as "0" to both dialogs.
            final String cusImgCost = data.getCus_img_cost() == null ? "0" : data.getCus_img_cost();
            image_splash_price.setOnClickListener(v -> {
                if (userid.isEmpty()) {
                    LoginDialog.showDialog(context);
                } else if (mine) {
                    // The adapter and position go with the dialog so that update can write the new
                    // amount back into this row.
                    new ImageSellDialog().sell(context, data.getVideoTitle(), data.getDescription(), data.getBigImage(), data.getVideoId(), data.getAmount(), cusImgCost, ImageSplashAdpater.this, position);
                } else {
                    // BuySellDialog is started as an Activity, with the image's details passed as
                    // extras.
                    Intent intent = new Intent(context, BuySellDialog.class);
                    intent.putExtra("cus_img_cost", cusImgCost);
                    intent.putExtra("amount", data.getAmount());
                    intent.putExtra("imageid", data.getVideoId());
                    intent.putExtra("image", data.getBigImage());
                    intent.putExtra("title", data.getVideoTitle());
                    intent.putExtra("des", data.getDescription());
                    context.startActivity(intent);
                }
            });
        }
    }

    /** The image posts, scrolled sideways, opened at the given image. */
    private void openPosts(MyData opened) {
        // Load-more rows are left out so the viewer only pages through images; e.g. [A, B,
        // load-more] gives [A, B], and tapping B opens at index 1.
        ArrayList<MyData> posts = new ArrayList<>();
        for (MyData data : list) {
            if (data.getViewType() != VIEW_TYPE_LOADMORE) posts.add(data);
        }
        Dialog dialog = new Dialog(context, R.style.DialogFullScreenTheme);
        dialog.setContentView(R.layout.imagesplash_post_viewer);
        RecyclerView recyclerView = dialog.findViewById(R.id.imagesplash_post_viewer_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // PagerSnapHelper makes the sideways scroll stop on one whole image at a time.
        new PagerSnapHelper().attachToRecyclerView(recyclerView);
        recyclerView.setAdapter(new HorizImageScrollAdapter(context, posts));
        recyclerView.scrollToPosition(posts.indexOf(opened));
        dialog.findViewById(R.id.imagesplash_post_viewer_close).setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    /** Saves a purchased image to Pictures/ZalteVel. */
    private void download(MyData data) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(data.getBigImage()));
        request.setTitle(data.getVideoTitle());
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // The file name is built from the image id; e.g. id 42 saves
        // Pictures/ZalteVel/image42.png.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_PICTURES, "ZalteVel/image" + data.getVideoId() + ".png");
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        downloadManager.enqueue(request);
        // The toast only confirms that the download was queued; completion is reported by
        // DownloadManager's notification.
        Toast.makeText(context, "Downloading " + data.getVideoTitle(), Toast.LENGTH_SHORT).show();
    }

    /** Undoes the shown like or vote of the image when the server did not store it. */
    private void revert(String idKey, String imageId) {
        // Every item with this id is flipped, so copies of one image stay in step; load-more rows
        // and a null id never match.
        for (int i = 0; i < list.size(); i++) {
            MyData data = list.get(i);
            if (data.getViewType() == VIEW_TYPE_LOADMORE || imageId == null || !imageId.equals(data.getVideoId())) continue;
            // like_id means a like is undone; any other key means a vote.
            if (idKey.equals("like_id")) {
                boolean liked = !"0".equals(data.getVideoLiked());
                data.setVideoLiked(liked ? "0" : "1");
                data.setVideoLikes(String.valueOf(count(data.getVideoLikes()) + (liked ? -1 : 1)));
            } else {
                boolean voted = !"0".equals(data.getVideoVoted());
                data.setVideoVoted(voted ? "0" : "1");
                data.setVideoVotes(String.valueOf(count(data.getVideoVotes()) + (voted ? -1 : 1)));
            }
            // Each matching row is redrawn by its own index, not the position captured when it was
            // tapped.
            notifyItemChanged(i);
        }
    }

    /**
     * A null or non-numeric count reads as 0, so a like on such an item shows 1.
     */
    private static int count(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }

    /** likeunlike / voteunvote for an image: the server toggles the user's like or vote. */
    private void post(String path, String userid, String idKey, String imageId) {
        // This request does not go through VolleyGetNetworkCall; it builds the full URL itself
        // from baseUrl and the path.
        String url = StaticsBase.getStatics().baseUrl + path;
        StringRequest request = new StringRequest(Request.Method.POST, url, response -> {
            try {
                JSONObject jsonObject = new JSONObject(response);
                String status = jsonObject.getString("status");
                String message = jsonObject.getString("message");
                // Any status other than "true", in any letter case, shows the server's message and
                // undoes the shown change.
                if (!status.equalsIgnoreCase("true")) {
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    revert(idKey, imageId);
                }
            } catch (JSONException e) {
                // An answer that is not valid JSON is only logged, and the shown change is kept.
                e.printStackTrace();
            }
        }, error -> {
            Log.e("imagesplashpost", error.getMessage() + "kk");
            // A network or server error also undoes the shown change.
            revert(idKey, imageId);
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
                params.put("user_id", userid);
                params.put(idKey, imageId);
                // The type is always "image" for requests from this adapter.
                params.put("type", "image");
                return params;
            }

            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded";
            }
        };
        // 60000 ms timeout, one retry, and a backoff multiplier of 1.0, so the retry waits the
        // same timeout.
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
        if (requestQueue == null) {
            // Made on first use with the adapter's context and kept for every later like or vote.
            requestQueue = Volley.newRequestQueue(context);
        }
        requestQueue.add(request);
    }
}
