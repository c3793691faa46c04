/*
 * Shows the images bought by the logged-in account in a two-column grid. onCreateView takes that
 * account's id from MySharedPref, builds the purchased-images URL, clears the list and calls
 * getImages. The Volley response handler parses each element of the returned JSON array into a
 * MyData row and binds a new ImageSplashAdpater. The handler only appends, so clearing the list in
 * onCreateView is what keeps each fetch from repeating rows. Requests go through the queue kept by
 * VolleyGetNetworkCall.
 */
package app.zaltevel.com.TabFrag;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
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
import app.zaltevel.com.NetworkConnections.VolleyGetNetworkCall;

/**
 * Passed to the adapter as the listener for both click interfaces.
 */
public class MyPostTabFrag extends Fragment implements ParticipateIterfc, ImagesplashClick {
    MySharedPref pref;
    RecyclerView post_recycler;
    /**
     * Filled by the response handler and handed to each adapter built from it.
     */
    ArrayList<MyData> total_image_list = new ArrayList<>();
    ImageSplashAdpater imageAdapter;
    String userId = "", cstmId = "", myid = "", screen = "dash_tab";
    private ImageView error_image;
    int isAdShow = 0;
    String url = "";

    /**
     * The only constructor takes no arguments, so the fragment shows purchases for whichever
     * account is stored in preferences.
     */
    public MyPostTabFrag() {
    }




    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_my_post_tab, container, false);
        post_recycler = view.findViewById(R.id.post_recycler);
        post_recycler.setHasFixedSize(true);
        // Two columns, unlike the single-column list that MyImagesTabFrag uses.
        post_recycler.setLayoutManager(new GridLayoutManager(getContext(), 2));
        pref = new MySharedPref(getContext());
        // userId here is the logged-in account's own id, not a profile being viewed.
        userId = pref.getData("ids");
        cstmId = pref.getData("customer_id");

        // For an id of 42 the URL is baseUrl + purchasedimagesUrl + 42, with no separator added
        // between them.
        url = StaticsBase.getStatics().baseUrl + StaticsBase.getStatics().purchasedimagesUrl + userId;

        // The list field outlives the view, so without this clear a recreated view would list
        // every purchase twice.
        total_image_list.clear();
        getImages();

        return view;
    }


    private void getImages() {
        Log.e("uesrssaurl", url);
        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    // A body that is not an array throws here, and the grid is bound with whatever
                    // the list already holds.
                    JSONArray jsonArray = new JSONArray(response);
                    // True only for a non-empty array. There is no else branch, so an empty array
                    // leaves the grid blank with nothing else shown.
                    if (jsonArray.length() >= 0 && !jsonArray.toString().equals("[]") && !jsonArray.toString().isEmpty()) {
                        Log.e("uesrssddsaurl", response);

                        for (int i = 0; i < jsonArray.length(); i++) {
                            // A missing key makes getString throw, which stops the loop but keeps
                            // the rows parsed so far.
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
                            item.setCommentCount(obj.getString("comment"));
                            item.setDescription(obj.getString("description"));
                            item.setStatus(obj.getString("status"));
                            // Every purchased row is tagged uservideo, regardless of which screen
                            // opened this fragment.
                            item.setScreenName("uservideo");
                            item.setUserName(uName);
                            item.setContestId(contestId);
                            item.setViewType(1);
                            total_image_list.add(item);
                            isAdShow++;
                            // error_image is never bound in this fragment
                            if (error_image != null) {
                                error_image.setVisibility(View.GONE);
                            }
                        }
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }


                // Built on every response, even after a parse failure, so the grid shows the list
                // as it stands.
                ImageSplashAdpater adpater = new ImageSplashAdpater(getContext(), total_image_list, MyPostTabFrag.this);
                post_recycler.setAdapter(adpater);
            }
        }, new Response.ErrorListener() {
            // Errors are dropped. On a first load that fails, the grid has no adapter until a
            // later response succeeds.
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            // The GET carries the form content type, an x-api-key header and a Basic Authorization
            // header.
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
        // The retry doubles the timeout to 120000 ms, so an error can take about three minutes to
        // arrive. One queue is shared across calls.
        VolleyGetNetworkCall.getNetworkCall().requestQueue(getContext()).add(stringRequest);
    }



    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * This callback does nothing with the ids and price it receives.
     */
    @Override
    public void getItemId(String joblogId, String fName, String image, String extrePrice) {

    }

    @Override
    public void itemClick(MyData myData) {

    }

    /**
     * setAllData likewise does nothing with the list and index it is given.
     */
    @Override
    public void setAllData(ArrayList<MyData> total_video_list, int itemClick) {

    }

}
