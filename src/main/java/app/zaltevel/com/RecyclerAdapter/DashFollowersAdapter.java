/*
 * Fills a RecyclerView with banner-ad rows and people rows, and connects each people row's buttons
 * to the server. getItemViewType takes the type from each MyData item, onCreateViewHolder inflates
 * the matching layout, and onBindViewHolder passes the row to that holder's bind. ViewHolder2.bind
 * chooses labels and actions from the item's screen name: Followers, My Friends, Following,
 * Supporters, or anything else as a pending request. Its click handlers open profile or chat
 * screens, or post follow, unfollow, unfriend and accept requests through three Volley helpers.
 * All of them use the static context set by the constructor, so an adapter must be constructed
 * before the static accesptFriend runs.
 */
package app.zaltevel.com.RecyclerAdapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.zaltevel.com.AllModelFile.MyData;
import app.zaltevel.com.Dashboardfile.DashMyprofile;
import app.zaltevel.com.R;
import app.zaltevel.com.remote.AdsDialog;
import app.zaltevel.com.remote.StaticsBase;
import app.zaltevel.com.smartbuzzfile.SingleChatScreen;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import app.zaltevel.com.NetworkConnections.VolleyGetNetworkCall;

public class DashFollowersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Compared with MyData.getViewType(). Only 2 selects the banner layout; every other value gets
     * the people layout.
     */
    final int VIEW_TYPE_AD = 2;
    final int VIEW_TYPE_ITEM = 1;

    ArrayList<MyData> list;
    /**
     * One flag for the whole adapter, not one per row. Each Followers bind and each toggle
     * overwrites it, so it holds the state of whichever row was touched last.
     */
    boolean isFollow = false;
    /**
     * Static, so every adapter instance and the static accesptFriend share it. Constructing a
     * second adapter replaces the context the first one uses for inflating, Glide, intents and
     * requests.
     */
    private static Context context;

    public DashFollowersAdapter(Context c, ArrayList<MyData> list) {
        this.context = c;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 2 gets the ad holder, and every other type, not just 1, gets ViewHolder2.
        if (viewType == VIEW_TYPE_AD) {
            return new ViewHolder1(LayoutInflater.from(context).inflate(R.layout.banner_ads_layout, parent, false));
        } else {
            // attachToRoot is false because RecyclerView adds the view itself. parent is passed
            // only so the layout params resolve against it.
            return new ViewHolder2(LayoutInflater.from(context).inflate(R.layout.dash_followers_ui_design, parent, false));

        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // A type that is neither 1 nor 2 was inflated as ViewHolder2 but matches neither branch,
        // so its row stays unbound.
        if (holder.getItemViewType() == VIEW_TYPE_AD) {
            ((ViewHolder1) holder).bind(position);
        } else if (holder.getItemViewType() == VIEW_TYPE_ITEM) {
            ((ViewHolder2) holder).bind(position);
        }

    }

    @Override
    public int getItemCount() {
        // Ad rows and people rows live in the same list, so both count here. The removals below
        // shrink this count at once.
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type comes from the item itself, so whoever builds the list decides where ads
        // appear.
        return list.get(position).getViewType();
    }


    // Banner ad row
    class ViewHolder1 extends RecyclerView.ViewHolder {

        AdView ad_view;

        ViewHolder1(View view) {
            super(view);


            ad_view = view.findViewById(R.id.ad_view);
        }

        /**
         * position is not read. The ad load depends only on the shared context and this holder's
         * AdView.
         */
        void bind(final int position) {
            AdsDialog.getAdsDialog().ads(context, ad_view);

        }
    }

    /**
     * Finds the row widgets once per inflated view. RecyclerView reuses the holder for other
     * items, so bind must reset everything it sets.
     */
    class ViewHolder2 extends RecyclerView.ViewHolder {
        TextView dash_followers_item_name, dash_followerd_item_request, dash_followerd_item_cancel;

        ImageView dash_userimage;
        AdView ad_view;

        ViewHolder2(View view) {
            super(view);
            dash_followers_item_name = view.findViewById(R.id.dash_followers_item_name);
            dash_followerd_item_request = view.findViewById(R.id.dash_followerd_item_request);
            dash_followerd_item_cancel = view.findViewById(R.id.dash_followerd_item_cancel);
            dash_userimage = view.findViewById(R.id.dash_userimage);
            // The item layout has its own ad_view, and every branch of bind hides it.
            ad_view = view.findViewById(R.id.ad_view);
        }

        void bind(final int position) {
            // The click listeners below capture mydata and userId. A later tap therefore sends the
            // ids of the item bound now, even after that item has been removed from list.
            final MyData mydata = list.get(position);
            final String userId = mydata.getUserId();
            String screenName = mydata.getScreenName();
            String user_profile_image = mydata.getUserImage();
            final String user_name = mydata.getUserName();

            // Both buttons start hidden so a recycled view does not keep the buttons of the branch
            // it showed before. Each branch then shows the ones it needs.
            dash_followerd_item_cancel.setVisibility(View.GONE);
            dash_followerd_item_request.setVisibility(View.GONE);
            Glide.with(context).load(user_profile_image).into(dash_userimage);

            // screenName must be non-null, or equals throws NullPointerException. Any value other
            // than the four names tested here falls through to the pending-request branch.
            if (screenName.equals("Followers")) {
                dash_followerd_item_cancel.setVisibility(View.VISIBLE);
                dash_followerd_item_cancel.setText("Follow");
                dash_followerd_item_request.setVisibility(View.GONE);
                dash_followers_item_name.setText(user_name);
                ad_view.setVisibility(View.GONE);

                dash_userimage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, DashMyprofile.class);
                        intent.putExtra("userid", userId);
                        context.startActivity(intent);
                    }
                });

                // Only the exact string "1" counts as followed. A null from getFollow would throw
                // here.
                if (mydata.getFollow().equals("1")) {
                    isFollow = true;
                    dash_followerd_item_cancel.setText("Unfollow");

                } else {
                    isFollow = false;
                    dash_followerd_item_cancel.setText("Follow");
                }
                // The toggle reads the button's current label, not mydata, so repeated taps
                // alternate between the two directions. mydata is not updated, so a rebind
                // restores the label from getFollow.
                dash_followerd_item_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Both directions post identical parameters to the same endpoint; only the
                        // local label differs between them.
                        String baseUrl = StaticsBase.getStatics().baseUrl + StaticsBase.getStatics().followunfollowbackUrl;

                        if (dash_followerd_item_cancel.getText().toString().equals("Unfollow")) {
                            // The unfollow direction leaves the button clickable, so it can be
                            // tapped again before its request returns.
                            isFollow = false;
                            dash_followerd_item_cancel.setText("Follow");
                            remeveData(dash_followerd_item_cancel, mydata.getVideoId(), userId, baseUrl);
                        } else {
                            isFollow = true;
                            // Disabled only when switching to following. remeveData makes it
                            // clickable again when the request completes.
                            dash_followerd_item_cancel.setClickable(false);
                            dash_followerd_item_cancel.setText("Unfollow");
                            remeveData(dash_followerd_item_cancel, mydata.getVideoId(), userId, baseUrl);
                        }
                    }
                });
            } else if (screenName.equals("My Friends")) {
                ad_view.setVisibility(View.GONE);
                dash_followerd_item_cancel.setVisibility(View.VISIBLE);
                dash_followerd_item_request.setVisibility(View.VISIBLE);
                dash_followerd_item_request.setText("Chat");
                dash_followerd_item_cancel.setText("Unfriend");
                dash_followers_item_name.setText(user_name);
                dash_followerd_item_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The position is read at tap time because the bind-time position can be
                        // stale after earlier removals. NO_POSITION means the holder is no longer
                        // tied to an item, for example a row already being removed, and the tap is
                        // then ignored.
                        final int pos = getAdapterPosition();
                        if (pos != RecyclerView.NO_POSITION) {
                            // The list changes before the notify calls, so getItemCount already
                            // matches what RecyclerView is told.
                            list.remove(pos);
                            notifyItemRemoved(pos);
                            // After the removal, pos refers to the item that slid up into it.
                            notifyItemChanged(pos);
                            // Listeners read the row's current position when clicked. Rebinding
                            // every row after the removed one refreshes them. For
                            // example, after removing position 2 from 6 rows, rows 2 to 4 are
                            // rebound with new indices.
                            notifyItemRangeChanged(pos, list.size());
                            // The request goes out after the row is already gone. Nothing puts the
                            // row back if the request fails.
                            firendUnFriend(mydata.getVideoId(), userId);
                        }
                    }
                });
                dash_followerd_item_request.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        // Opens the chat screen with the row's user id, name and image.
                        Intent intent = new Intent(context, SingleChatScreen.class);
                        intent.putExtra("usercstmrId", mydata.getUserId());
                        intent.putExtra("username", mydata.getUserName());
                        intent.putExtra("profileimage", mydata.getUserImage());
                        context.startActivity(intent);



                    }
                });

                dash_userimage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, DashMyprofile.class);
                        // This branch opens the profile with getContestId. Following and
                        // Supporters pass getVideoId, and Followers and pending requests pass
                        // getUserId.
                        intent.putExtra("userid", mydata.getContestId());
                        context.startActivity(intent);

                    }
                });
            } else if (screenName.equals("Following")) {
                ad_view.setVisibility(View.GONE);
                dash_followerd_item_cancel.setVisibility(View.VISIBLE);
                dash_followerd_item_request.setVisibility(View.GONE);
                dash_followerd_item_cancel.setText("Unfollow");
                dash_followers_item_name.setText(user_name);

                // Loads the same image into the same view a second time; the first load happens
                // before the branch.
                Glide.with(context).load(user_profile_image).into(dash_userimage);

                dash_userimage.setOnClickListener(v -> {
                    Intent intent = new Intent(context, DashMyprofile.class);
                    intent.putExtra("userid", mydata.getVideoId());
                    context.startActivity(intent);
                });
                dash_followerd_item_cancel.setOnClickListener(v -> {
                    // Unlike the Followers toggle, this posts to followunfollowUrl, with the same
                    // user_id and follow_id fields.
                    String baseUrl = StaticsBase.getStatics().baseUrl + StaticsBase.getStatics().followunfollowUrl;

                    final int pos = getAdapterPosition();
                    if (pos != RecyclerView.NO_POSITION) {
                        list.remove(pos);
                        notifyItemRemoved(pos);
                        notifyItemChanged(pos);
                        notifyItemRangeChanged(pos, list.size());
                        // Stays disabled until remeveData's response or error re-enables it. By
                        // then the row has been removed and its holder may show another item, so
                        // the re-enable lands on whatever that view displays.
                        dash_followerd_item_cancel.setClickable(false);
                        remeveData(dash_followerd_item_cancel, mydata.getVideoId(), userId, baseUrl);


                    }

                });
            } else if (screenName.equals("Supporters")) {
                ad_view.setVisibility(View.GONE);
                // Both buttons stay hidden, so in this branch only the profile picture responds to
                // taps.
                dash_followerd_item_cancel.setVisibility(View.GONE);
                dash_followerd_item_request.setVisibility(View.GONE);

                dash_followerd_item_cancel.setText("Unfollow");
                dash_followers_item_name.setText(user_name);

                Glide.with(context).load(user_profile_image).into(dash_userimage);

                dash_userimage.setOnClickListener(v -> {
                    Intent intent = new Intent(context, DashMyprofile.class);
                    intent.putExtra("userid", mydata.getVideoId());

                    context.startActivity(intent);
                });


                dash_followerd_item_cancel.setOnClickListener(v -> {
                    String baseUrl = StaticsBase.getStatics().baseUrl + StaticsBase.getStatics().followunfollowUrl;

                    final int pos = getAdapterPosition();
                    if (pos != RecyclerView.NO_POSITION) {
                        list.remove(pos);
                        notifyItemRemoved(pos);
                        notifyItemChanged(pos);
                        notifyItemRangeChanged(pos, list.size());
                        dash_followerd_item_cancel.setClickable(false);
                        remeveData(dash_followerd_item_cancel, mydata.getVideoId(), userId, baseUrl);
                    }

                });
            } else {
                ad_view.setVisibility(View.GONE);
                dash_followerd_item_cancel.setVisibility(View.VISIBLE);
                dash_followerd_item_request.setVisibility(View.VISIBLE);
                // Default branch, a pending friend request with Cancel Request and Confirm
                // buttons.
                dash_followerd_item_cancel.setText("Cancel Request");
                dash_followerd_item_request.setText("Confirm");
                dash_followers_item_name.setText(user_name);

                dash_userimage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, DashMyprofile.class);
                        intent.putExtra("userid", userId);
                        context.startActivity(intent);
                    }
                });

                dash_followerd_item_cancel.setOnClickListener(v -> {

                    final int pos = getAdapterPosition();
                    if (pos != RecyclerView.NO_POSITION) {
                        list.remove(pos);
                        notifyItemRemoved(pos);
                        notifyItemChanged(pos);
                        notifyItemRangeChanged(pos, list.size());
                        // Cancelling a request posts to the same unfriend endpoint, with the same
                        // ids, as the Unfriend button under My Friends.
                        firendUnFriend(mydata.getVideoId(), userId);
                    }

                });

                dash_followerd_item_request.setOnClickListener(v -> {

                    final int pos = getAdapterPosition();
                    if (pos != RecyclerView.NO_POSITION) {
                        list.remove(pos);
                        notifyItemRemoved(pos);
                        notifyItemChanged(pos);
                        notifyItemRangeChanged(pos, list.size());
                        // Confirm sends getV_Id, not the user or video id that the other calls
                        // use.
                        accesptFriend(mydata.getV_Id());

                    }
                });
            }
        }
    }

    /**
     * Posts a single form field, id, to the friend-accept endpoint and only logs the response. The
     * caller has already removed the row, so the row stays gone after a failure. Because the
     * method is static, it relies on the shared context field having been set.
     */
    public static void accesptFriend(final String fid) {
        Log.e("sfdnl", fid + "sgdjkgnk");
        String baseUrl = StaticsBase.getStatics().baseUrl + StaticsBase.getStatics().friendacceptUrl;
        final StringRequest stringRequest = new StringRequest(Request.Method.POST, baseUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("favoriteproduct", response.toString());
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // getString throws JSONException when status is absent, and a non-JSON body
                    // fails in the constructor. Both cases end in the catch below.
                    String status = jsonObject.getString("status");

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
                Map<String, String> heders = new HashMap<>();
                heders.put("Content-Type", "application/x-www-form-urlencoded");
                heders.put("x-api-key", "YOUR_API_KEY");
                heders.put("Authorization", "Basic YOUR_CREDENTIALS");
                return heders;
            }

            @Override
            public Map<String, String> getParams() {
                Map<String, String> prams = new HashMap<>();
                prams.put("id", fid);
                return prams;
            }

            // Must agree with how getParams is encoded, since Volley form-encodes the params map
            // into the body for this type.
            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded";
            }
        };
        // Sets a 60 s first timeout, one retry and a backoff multiplier of 1.0. Volley adds
        // timeout times multiplier on retry, so the retry waits 120 s, and an unreachable server
        // reaches the error listener after about 180 s.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
        // One queue shared by every call, created on first use with the application context.
        RequestQueue requestQueue = VolleyGetNetworkCall.getNetworkCall().requestQueue(context);
        requestQueue.add(stringRequest);

    }

    /**
     * Shared by the follow toggle and the Following/Supporters removal, which pass different base
     * URLs. user_id is the row's user id and follow_id is its video id. The button passed in is
     * re-enabled once the request completes, whatever its outcome.
     */
    private void remeveData(final TextView dash_followerd_item_cancel, final String fid, final String myIds, final String baseUrl) {
        Log.e("deletedid", myIds + " userid" + fid + baseUrl);
        final StringRequest stringRequest = new StringRequest(Request.Method.POST, baseUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Re-enables the button as soon as any response arrives, before the body is
                // parsed. A malformed body still leaves the button usable.
                dash_followerd_item_cancel.setClickable(true);
                Log.e("favoriteproductsdfsdb", response.toString());
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.getString("status");

                    if (status.equalsIgnoreCase("true")) {
                        dash_followerd_item_cancel.setClickable(true);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.e("error", volleyError.toString());
                // The toast appends the Volley error text to a fixed message. The button is then
                // re-enabled just as on success.
                Toast.makeText(context, "Wrong password" + volleyError, Toast.LENGTH_SHORT).show();
                dash_followerd_item_cancel.setClickable(true);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {

                Map<String, String> heders = new HashMap<>();
                heders.put("Content-Type", "application/x-www-form-urlencoded");
                heders.put("x-api-key", "YOUR_API_KEY");
                heders.put("Authorization", "Basic YOUR_CREDENTIALS");
                return heders;
            }

            @Override
            public Map<String, String> getParams() {

                Map<String, String> prams = new HashMap<>();
                prams.put("user_id", myIds);
                prams.put("follow_id", fid);

                return prams;
            }

            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded";
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
        RequestQueue requestQueue = VolleyGetNetworkCall.getNetworkCall().requestQueue(context);
        requestQueue.add(stringRequest);
    }


    /**
     * Callers pass the video id first and the user id second. It therefore posts user_id as the
     * row's user id and follow_id as its video id, the same fields remeveData sends, to the
     * unfriend endpoint. Neither outcome changes the UI, since the caller has already removed the
     * row.
     */
    private void firendUnFriend(final String fid, final String myids) {
        String baseUrl = StaticsBase.getStatics().baseUrl + StaticsBase.getStatics().friendunfriendUrl;
        final StringRequest stringRequest = new StringRequest(Request.Method.POST, baseUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("favoriteproduct", response.toString());
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.getString("status");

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

                Map<String, String> heders = new HashMap<>();
                heders.put("Content-Type", "application/x-www-form-urlencoded");
                heders.put("x-api-key", "YOUR_API_KEY");
                heders.put("Authorization", "Basic YOUR_CREDENTIALS");
                return heders;
            }

            @Override
            public Map<String, String> getParams() {

                Map<String, String> prams = new HashMap<>();
                // Volley calls getParams while building the body, so this log shows the ids
                // actually sent, once for each time the body is built.
                Log.e("iddhhsgs", myids + " kdkdkdk " + fid);
                prams.put("user_id", myids);
                prams.put("follow_id", fid);
                return prams;
            }

            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded";
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
        RequestQueue requestQueue = VolleyGetNetworkCall.getNetworkCall().requestQueue(context);
        requestQueue.add(stringRequest);
    }
}
