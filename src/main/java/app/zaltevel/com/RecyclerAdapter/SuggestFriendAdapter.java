/*
 * Lists suggested users to follow, each row with a name, a picture, an optional follower count and
 * a follow label. onBindViewHolder fills a recycled MyHelper and attaches two handlers. Tapping
 * the row swaps the label, calls AddFriendClass.addFriend with the user id, the video user id and
 * the row's own URL path, and removes the row from the list. Tapping the picture opens that user's
 * profile. The private addFriend posts a follow request through a new Volley queue on each call.
 */
package app.zaltevel.com.RecyclerAdapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.zaltevel.com.AllModelFile.MyData;
import app.zaltevel.com.Dashboardfile.DashMyprofile;
import app.zaltevel.com.R;
import app.zaltevel.com.remote.AddFriendClass;
import app.zaltevel.com.remote.ItemSizes;
import app.zaltevel.com.remote.StaticsBase;
import app.zaltevel.com.remote.TextSizes;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SuggestFriendAdapter extends RecyclerView.Adapter<SuggestFriendAdapter.MyHelper> {
    int adapter_pos;
    Context context;
    /**
     * This is the caller's list, changed in place when a row is removed, so its owner sees the
     * removal too.
     */
    ArrayList<MyData> list;


    public SuggestFriendAdapter(Context context, ArrayList<MyData> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public MyHelper onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.suggestfriend_list_ui, parent, false);
        return new MyHelper(view);
    }

    @Override
    public void onBindViewHolder(final MyHelper holder, final int position) {
        // Values are captured at bind time for the listeners; the captured position becomes stale
        // once an earlier row is removed.
        final MyData myData = list.get(position);
        final String userid = myData.getUserId();
        final String user_name = myData.getUserName();
        String user_image = myData.getUserImage();
        final String follow = myData.getFollow();
        final String unfollow = myData.getUnfollow();
        final  String myurl = myData.getMyUrl();


        holder.sggfr_name.setText(user_name);
        holder.sggs_follower_count.setVisibility(View.GONE);

        // "not" marks a missing follower count and hides the view; any other string is shown as it
        // is.
        if (myData.getFollowCount().equals("not")){
            holder.sggs_follower_count.setVisibility(View.GONE);
        }
        else {
            holder.sggs_follower_count.setVisibility(View.VISIBLE);
            holder.sggs_follower_count.setText(myData.getFollowCount());
        }

        Picasso.get().load(user_image).placeholder(R.drawable.progress_animation).into(holder.sggfr_image);
        holder.sggfr_friendunfr.setText(follow);
        // Reset on every bind because holders are recycled; without it a reused holder would keep
        // the false left by an earlier row's tap.
        holder.is_friend = true;

        holder.sugg_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (holder.is_friend == true) {
                    holder.sggfr_friendunfr.setText(unfollow);

                    // The request goes out before the row is removed; the video user id is read
                    // from myData at click time.
                    AddFriendClass.addFriend(context,userid,myData.getVideoUserId(),myurl);
                    holder.is_friend = false;

                    if (list.size() >= 0 ){
                        // The row is removed at its captured position. notifyItemRangeChanged then
                        // rebinds the rows after it, so their listeners capture their new, shifted
                        // positions instead of removing the wrong item later.
                        list.remove(position);
                        notifyItemRemoved(position);
                        notifyItemChanged(position);
                        notifyItemRangeChanged(position,list.size());

                    }
                } else {
                    // The reverse tap restores the follow label and sends the same addFriend call.
                    holder.sggfr_friendunfr.setText(follow);
                    AddFriendClass.addFriend(context,userid,myData.getVideoUserId(),myurl);
                    holder.is_friend = true;
                }
            }


        });


        holder.sggfr_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, DashMyprofile.class);
                intent.putExtra("userid", userid);
                context.startActivity(intent);
            }
        });

        TextSizes.iconsize90(context,holder.sggfr_image);
        ItemSizes.chitchatHomeiem(context,holder.itemView);

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Posts user_id and follow_id as form fields to baseUrl plus myurl; note that the first
     * argument, friend_id, becomes follow_id. Responses are only logged and parsed, and a
     * JSONException is printed.
     */
    private void addFriend(final String friend_id, final String user_id, String myurl) {
        String apiName = StaticsBase.getStatics().baseUrl + myurl;

        StringRequest request = new StringRequest(Request.Method.POST, apiName, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("favoriteproduct", response.toString());

                try {
                    JSONObject object = new JSONObject(response);
                    String status = object.getString("status");

                    if (status.equalsIgnoreCase("true")) {
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.e("error", volleyError.toString());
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
                params.put("user_id", user_id);
                params.put("follow_id", friend_id);
                return params;
            }

            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded";
            }
        };
        // 60-second timeout with one retry.
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
        RequestQueue requestQueue = Volley.newRequestQueue(context);
        requestQueue.add(request);

    }


    public class MyHelper extends RecyclerView.ViewHolder {
        TextView sggs_follower_count, sggfr_name, sggfr_friendunfr;
        ImageView sggfr_image;
        LinearLayout sugg_layout;
        // each row keeps its own follow state: the first tap follows (and takes the row away)
        boolean is_friend;

        public MyHelper(View itemView) {
            super(itemView);
            sugg_layout = itemView.findViewById(R.id.sugg_layout);
            sggs_follower_count = itemView.findViewById(R.id.sggs_follower_count);
            sggfr_image = itemView.findViewById(R.id.sggfr_image);
            sggfr_name = itemView.findViewById(R.id.sggfr_name);
            sggfr_friendunfr = itemView.findViewById(R.id.sggfr_friendunfr);
        }
    }
}
