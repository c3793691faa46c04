/*
 * Shows a feed of posts, one row per SocialData, each with the author's name and picture, a like
 * count, a comment count, text, and either an image or a video. onBindViewHolder fills a recycled
 * MyHelper from the row's data and attaches click handlers. These are a like toggle that updates
 * the icon and label and calls likePost, plus buttons that open the comment screen, a share
 * chooser and the author's profile. likePost sends a form-encoded POST through Volley and only
 * reacts to a non-true status, by showing the server's message.
 */
package app.zaltevel.com.RecyclerAdapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.zaltevel.com.AllModelFile.SocialData;
import app.zaltevel.com.Dashboardfile.DashMyprofile;
import app.zaltevel.com.NetworkConnections.VolleyGetNetworkCall;
import app.zaltevel.com.R;
import app.zaltevel.com.VideoCommentScreen;
import app.zaltevel.com.remote.MySharedPref;
import app.zaltevel.com.remote.StaticsBase;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SocilaPorchAdpater extends RecyclerView.Adapter<SocilaPorchAdpater.MyHelper> {

    Context context;
    /**
     * The empty list is replaced by the constructor's argument, so the adapter reads the caller's
     * list directly rather than a copy.
     */
    ArrayList<SocialData> list = new ArrayList<>();
    /**
     * These are adapter-wide fields, not per-row state. Every bind overwrites them; a click
     * handler reads its own row's copies.
     */
    String likevalue;
    int updatelike, lcount;

    public SocilaPorchAdpater(Context context, ArrayList<SocialData> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public MyHelper onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.social_porch_image_ui, parent, false);
        return new MyHelper(view);
    }

    @Override
    public void onBindViewHolder(MyHelper holder, int position) {
        // Everything the click handlers need is copied into finals here, because this holder will
        // later be rebound for other posts.
        final SocialData myData = list.get(position);
        final String liked = myData.getLiked();
        final String likedid = myData.getLikeid();
        final String userid = myData.getUser_id();
        String likecount = myData.getLikes();
        String comment = myData.getComment();
        myData.getVideo();
        // Parsed with the same dot and K handling as lcount below.
        updatelike = Integer.parseInt(likecount.replace(".", "").replace("K", "1000"));

        // A like string such as "1.2K" becomes "12K" and then "121000", so lcount is 121000, while
        // a plain "45" stays 45. A string with any other non-digit character makes parseInt throw
        // NumberFormatException.
        lcount = Integer.parseInt(likecount.replace(".", "").replace("K", "1000"));

        holder.social_porch_username.setText(myData.getF_name() + " " + myData.getL_name());
        // The label shows the raw server string, not the parsed number, e.g. "1.2K  Likes".
        holder.social_porch_likes_count.setText(likecount + "  Likes");
        holder.social_image_ui_comment_count.setText(comment);

        String postimage = myData.getPostimage();
        String content = myData.getContent();

        // A liked value of "0" is paired with red_like and any other value with like_icon; the
        // click handler keeps the same pairing when it flips the value.
        if (liked.equals("0")) {
            likevalue = "0";
            holder.social_porch_ui_like.setImageResource(R.drawable.red_like);
        } else {
            likevalue = "1";
            holder.social_porch_ui_like.setImageResource(R.drawable.like_icon);
        }
        // A one-element array lets the anonymous listener change the row's like value. Each bind
        // makes a fresh array, so the value returns to the server's whenever the row is rebound.
        final String[] rowLike = {likevalue};
        final int rowLcount = lcount;


        holder.social_porch_ui_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the row's like value and the icon on each tap. The count only moves while lcount is
                // below 998. Both branches send the same request, and that request carries no like
                // or unlike flag.
                if (rowLike[0].equals("1")) {
                    rowLike[0] = "0";
                    if ((rowLcount < 998)) {
                        updatelike--;
                        // Both branches build the label from the bound likecount string, not from
                        // updatelike. The label therefore alternates between likecount and
                        // likecount + 1, e.g. "45  Likes" and "46  Likes".
                        holder.social_porch_likes_count.setText(likecount + "  Likes");
                    }
                    likePost(new MySharedPref(context).getData("ids"), likedid);
                    // The icon changes right away, without waiting for likePost; the response only
                    // decides whether a toast appears.
                    holder.social_porch_ui_like.setImageResource(R.drawable.red_like);
                } else {
                    rowLike[0] = "1";
                    if ((rowLcount < 998)) {
                        updatelike++;
                        // Any count containing K parses to at least 1000 in rowLcount, so such
                        // strings never reach this parseInt.
                        holder.social_porch_likes_count.setText((Integer.parseInt(likecount) + 1) + "  Likes");
                    }
                    likePost(new MySharedPref(context).getData("ids"), likedid);
                    holder.social_porch_ui_like.setImageResource(R.drawable.like_icon);
                }
            }
        });

        // An empty postimage marks a video post. Both branches set both visibilities because a
        // recycled holder may still show the other kind of media.
        if (postimage.equals("")) {
            holder.social_porch_postimage.setVisibility(View.GONE);
            holder.social_porch_video.setVisibility(View.VISIBLE);
            holder.social_porch_video.loadUrl(myData.getVideo());
        } else {
            holder.social_porch_postimage.setVisibility(View.VISIBLE);
            holder.social_porch_video.setVisibility(View.GONE);
            // resize followed by centerCrop scales the image to cover 800 by 500 pixels and crops
            // the overflow; progress_animation shows until loading finishes.
            Picasso.get().load(postimage).placeholder(R.drawable.progress_animation).resize(800, 500).centerCrop().into(holder.social_porch_postimage);
        }

        Picasso.get().load(myData.getUserimage()).placeholder(R.drawable.progress_animation).resize(100, 100).centerCrop().into(holder.social_porch_userprofile);

        holder.social_porch_content.setText(content);

        // This wrapper only shows a toast; the like request is sent from social_porch_ui_like's
        // listener.
        holder.social_porch_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(context, "Liked", Toast.LENGTH_SHORT).show();
            }
        });
        holder.social_porch_commnts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, VideoCommentScreen.class);
                // The post's like id is passed as "videoid" along with the author id, and "video"
                // is set to an empty string.
                intent.putExtra("videoid", likedid);
                intent.putExtra("userid", userid);
                intent.putExtra("video", "");
                context.startActivity(intent);
            }
        });

        holder.social_porch_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                // The shared text is a fixed string, the same for every post.
                String shareBody = "My Talent hunt url...";
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                context.startActivity(Intent.createChooser(sharingIntent, "Share with"));
            }
        });

        holder.social_porch_userprofile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, DashMyprofile.class);
                // This is read from myData at click time and holds the same value as the userid
                // captured above.
                intent.putExtra("userid", myData.getUser_id());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holds the row's views, looked up once when the row is inflated so that each bind does not
     * search the view tree again.
     */
    public class MyHelper extends RecyclerView.ViewHolder {
        LinearLayout online_user, social_porch_like, social_porch_commnts, social_porch_share;
        ImageView social_porch_postimage, social_porch_ui_like;
        CircleImageView social_porch_userprofile;
        TextView social_porch_username, social_porch_likes_count, social_image_ui_comment_count, social_porch_content;
        WebView social_porch_video;

        public MyHelper(View itemView) {
            super(itemView);
            social_porch_ui_like = itemView.findViewById(R.id.social_porch_ui_like);
            social_porch_username = itemView.findViewById(R.id.social_porch_username);
            social_porch_likes_count = itemView.findViewById(R.id.social_porch_likes_count);
            social_image_ui_comment_count = itemView.findViewById(R.id.social_image_ui_comment_count);
            social_porch_userprofile = itemView.findViewById(R.id.social_porch_userprofile);
            social_porch_postimage = itemView.findViewById(R.id.social_porch_postimage);
            social_porch_like = itemView.findViewById(R.id.social_porch_like);
            social_porch_commnts = itemView.findViewById(R.id.social_porch_commnts);
            social_porch_share = itemView.findViewById(R.id.social_porch_share);
            social_porch_content = itemView.findViewById(R.id.social_porch_content);
            social_porch_video = itemView.findViewById(R.id.social_porch_video);
        }
    }


    /**
     * Posts user_id, like_id and type "porch" as form fields to baseUrl plus likeunlikeUrl. A
     * response without status or message, or one that is not JSON, ends in the JSONException catch
     * and is only printed. Network failures are only logged.
     */
    private void likePost(String user_id, String likeId) {

        String apiName = StaticsBase.getStatics().baseUrl + StaticsBase.getStatics().likeunlikeUrl;

        StringRequest request = new StringRequest(Request.Method.POST, apiName, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    Log.e("logindsds", response);
                    JSONObject object = new JSONObject(response);
                    String status = object.getString("status");
                    String msg = object.getString("message");

                    // Comparison ignores case, so "TRUE" counts as success and shows nothing,
                    // while "false" toasts the message.
                    if (!status.equalsIgnoreCase("true")) {
                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // String.valueOf turns a null error message into the text "null".
                Log.e("respokkl", String.valueOf(volleyError.getMessage()));
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                params.put("x-api-key", "YOUR_API_KEY");
                params.put("Authorization", "Basic YOUR_BASIC_AUTH");
                return params;
            }

            @Override
            public Map<String, String> getParams() {
                HashMap<String, String> params = new HashMap<String, String>();
                Log.e("ton", "kk" + user_id);
                params.put("user_id", user_id);
                params.put("like_id", likeId);
                params.put("type", "porch");
                return params;
            }

            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded";
            }
        };
        // 60-second timeout, one retry, backoff multiplier 1.0.
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
        // One RequestQueue is shared by every call.
        RequestQueue requestQueue = VolleyGetNetworkCall.getNetworkCall().requestQueue(context);
        requestQueue.add(request);
    }
}
