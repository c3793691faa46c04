/*
 * Shows a user's image posts in a vertical list. onCreateView reads the profile id and screen from
 * the arguments and the logged-in id from MySharedPref, then builds the url that getImages reads
 * when it creates its Volley request. The response handler turns each element of the returned JSON
 * array into a view type 1 MyData row. When more than remainItem images arrive, it inserts one
 * view type 2 row, then binds a new ImageSplashAdpater to the RecyclerView. error_image becomes
 * visible only when the server returns an empty array.
 */
package app.zaltevel.com.TabFrag;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.zaltevel.com.AllInterfaceFile.ImagesplashClick;
import app.zaltevel.com.AllInterfaceFile.ParticipateIterfc;
import app.zaltevel.com.AllModelFile.MyData;
import app.zaltevel.com.R;
import app.zaltevel.com.RecyclerAdapter.ImageSplashAdpater;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment implements both click interfaces so it can be handed to the adapter as its
 * listener.
 */
public class MyImagesTabFrag extends Fragment implements ParticipateIterfc, ImagesplashClick {
    MySharedPref pref;
    RecyclerView image_recycler;
    /**
     * The fragment owns this list and passes the same object to each adapter it builds.
     */
    ArrayList<MyData> total_image_list = new ArrayList<>();
    ImageSplashAdpater imageAdapter;
    /**
     * screen defaults to dash_tab, so a fragment built with the empty constructor requests the
     * /all URL with an empty userId.
     */
    String userId = "", cstmId = "", myid = "", screen = "dash_tab";
    private ImageView error_image;
    /**
     * Incremented once per parsed image and never reset, so it counts images across every response
     * this fragment receives.
     */
    int isAdShow = 0;
    /**
     * Set in onCreateView before getImages runs, because the request is built from this field.
     */
    String url = "";
    /**
     * remainItem is the list index where the view type 2 row is inserted.
     */
    int remainItem = 15;

    public MyImagesTabFrag() {
    }

    /**
     * Stores userId and screen in the arguments Bundle instead of in the fields, so the values
     * survive recreation.
     */
    public MyImagesTabFrag(String userId, String screen) {
        // Kept as arguments, which the system hands back when it recreates the fragment with the
        // empty constructor.
        Bundle args = new Bundle();
        args.putString("userId", userId);
        args.putString("screen", screen);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Arguments exist only when the two-argument constructor set them, or when the system
        // restored them. Otherwise the field defaults stand.
        if (getArguments() != null) {
            userId = getArguments().getString("userId");
            screen = getArguments().getString("screen");
        }
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_my_images_tab, container, false);
        error_image = view.findViewById(R.id.error_image);
        image_recycler = view.findViewById(R.id.image_recycler);
        // Tells RecyclerView that adapter changes do not change its own size, so it can skip
        // re-measuring itself.
        image_recycler.setHasFixedSize(true);
        image_recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        // Hidden until a response shows the array is empty.
        error_image.setVisibility(View.GONE);
        pref = new MySharedPref(getContext());
        // myid is the logged-in account and userId is the profile being viewed. Both become path
        // segments.
        myid = pref.getData("ids");
        cstmId = pref.getData("customer_id");
        // With userId 7 and myid 3, the dashboard tab requests baseUrl + mycontentUrl +
        // image/7/3/all, and any other screen requests the same path without /all.
        if (screen.equals("dash_tab")) {
            url = StaticsBase.getStatics().baseUrl + StaticsBase.getStatics().mycontentUrl + "image/" + userId + "/" + myid + "/all";
        } else {
            url = StaticsBase.getStatics().baseUrl + StaticsBase.getStatics().mycontentUrl + "image/" + userId + "/" + myid;
        }
        // Called after url is set. The response arrives later and fills the list.
        getImages();

        return view;
    }


    /**
     * Fetches images. Each response replaces the list, so a recreated view lists each image once.
     */
    private void getImages() {
        Log.e("uesrssaurl", url);
        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                total_image_list.clear();
                try {
                    // A body that is not a JSON array throws here, jumping to the catch with the
                    // list already cleared.
                    JSONArray jsonArray = new JSONArray(response);
                    // True only for a non-empty array. An empty array takes the else branch and
                    // shows error_image.
                    if (jsonArray.length() >= 0 && !jsonArray.toString().equals("[]") && !jsonArray.toString().isEmpty()) {
                        Log.e("uesrssddsaurl", response);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // getString throws JSONException when a key is missing, which ends the
                            // loop. Rows parsed before it stay in the list and are still shown.
                            JSONObject obj = jsonArray.getJSONObject(i);
                            String userid = obj.getString("user_id");
                            String imageId = obj.getString("id");
                            String title = obj.getString("title");
                            String likes = obj.getString("likes");
                            String votes = obj.getString("votes");
                            String liked = obj.getString("liked");
                            String voted = obj.getString("voted");
                            String video_image = obj.getString("image_thumb");
                            String uImage = obj.getString("uimage");
                            String uName = obj.getString("user_name");
                            String contestId = obj.getString("contest_id");
                            String permission = obj.getString("permission");
                            String action = obj.getString("action");
                            MyData item = new MyData();
                            item.setVideoLikes(likes);
                            item.setVideoVotes(votes);
                            item.setVideoUserId(userid);
                            item.setVideoId(imageId);
                            item.setBigImage(obj.getString("image"));
                            item.setUserImage(uImage);
                            item.setVideoImage(video_image);
                            item.setVideoTitle(title);
                            item.setVideoLiked(liked);
                            item.setVideoVoted(voted);
                            item.setAmount(obj.getString("price"));
                            item.setPermission(permission);
                            item.setAction(action);
                            item.setCommentCount(obj.getString("comment"));
                            item.setDescription(obj.getString("description"));
                            item.setStatus(obj.getString("status"));
                            // Each row carries the screen value taken from the arguments.
                            item.setScreenName(screen);
                            item.setUserName(uName);
                            item.setContestId(contestId);
                            // View type 1 marks an ordinary image row, as against the single view
                            // type 2 row added below.
                            item.setViewType(1);
                            total_image_list.add(item);
                            isAdShow++;

                            error_image.setVisibility(View.GONE);
                        }
                    } else {
                        error_image.setVisibility(View.VISIBLE);
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Insert a view type 2 entry after the first remainItem images that were added
                if (total_image_list.size() > remainItem) {
                    MyData item = new MyData();
                    item.setViewType(2);
                    total_image_list.add(remainItem, item);
                }


                // A fresh adapter is built on every response, even after a parse failure, with
                // this fragment as its click listener.
                imageAdapter = new ImageSplashAdpater(getContext(), total_image_list, MyImagesTabFrag.this);
                image_recycler.setAdapter(imageAdapter);
            }
        }, new Response.ErrorListener() {
            // Network errors are dropped, so the list and error_image stay as they were.
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            // Every request carries the form content type, an x-api-key header and a Basic
            // Authorization header.
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                headers.put("x-api-key", "YOUR_API_KEY");
                headers.put("Authorization", "Basic YOUR_CREDENTIALS");
                return headers;
            }

            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded";
            }
        };
        // Adding request to request queue
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                60000,
                1,
                1.0f));
        // The request gets a 60000 ms timeout and one retry, and each call to getImages creates a
        // new queue for it.
        RequestQueue requestQueue = Volley.newRequestQueue(getContext());
        requestQueue.add(stringRequest);
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Both interface callbacks have empty bodies, so adapter clicks routed here have no effect.
     */
    @Override
    public void getItemId(String joblogId, String fName, String image, String extrePrice) {

    }

    @Override
    public void itemClick(MyData myData) {

    }
}
