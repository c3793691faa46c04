/*
 * Shows a user's videos in a two-column grid. onCreateView reads userId and screen from the
 * arguments, and the screen value picks both the request URL and the screen name written into
 * every row. It then calls getVideo. The Volley response handler builds each MyData through
 * getVIdeoJson, adds permission, status and the two screen names, and binds a new
 * VideoStationAdapter; an empty array shows error_image. onPause asks profileVideoPlay's recycler
 * view, when one is set, to pause playback.
 */
package app.zaltevel.com.TabFrag;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.zaltevel.com.AllModelFile.MyData;
import app.zaltevel.com.R;
import app.zaltevel.com.RecyclerAdapter.VideoStationAdapter;
import app.zaltevel.com.Utils.getVIdeoJson;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyVideoTabFrag extends Fragment {
    /**
     * Stays null until the first getVideo call, and later calls on this fragment reuse it.
     */
    RequestQueue requestQueue;
    MySharedPref pref;
    RecyclerView video_recycler;
    ArrayList<MyData> total_video_list = new ArrayList<>();
    VideoStationAdapter adapter;
    String userId = "", cstmId = "", myid = "";
    private ImageView error_image;
    int isAdShow = 0;
    /**
     * mainscreen is derived from screen in onCreateView and stored as each row's screen name,
     * while screen itself is stored as the child screen.
     */
    String url = "", video = "", screen = "dash_tab", mainscreen = "";

    public MyVideoTabFrag() {

    }

    /**
     * Stores userId and screen as arguments so they are read back in onCreateView.
     */
    public MyVideoTabFrag(String userId, String screen) {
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
        // Without arguments, userId stays empty and screen stays dash_tab.
        if (getArguments() != null) {
            userId = getArguments().getString("userId");
            screen = getArguments().getString("screen");
        }
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_my_video_tab, container, false);

        video_recycler = view.findViewById(R.id.video_recycler);
        error_image = view.findViewById(R.id.error_image);

        video_recycler.setHasFixedSize(true);
        video_recycler.setLayoutManager(new GridLayoutManager(getContext(), 2));
        // Hidden until a response shows the array is empty.
        error_image.setVisibility(View.GONE);
        pref = new MySharedPref(getContext());
        myid = pref.getData("ids");
        cstmId = pref.getData("customer_id");

        // Any screen other than dash_tab gives mainscreen profilevideo and a URL without /all.
        // With userId 7 and myid 3, that request is .../video/7/3, and the dashboard tab requests
        // .../video/7/3/all with dash_profile.
        if (!screen.equals("dash_tab")) {
            mainscreen = "profilevideo";
            url = StaticsBase.getStatics().baseUrl + StaticsBase.getStatics().mycontentUrl + "video/" + userId + "/" + myid;
        } else {
            mainscreen = "dash_profile";
            url = StaticsBase.getStatics().baseUrl + StaticsBase.getStatics().mycontentUrl + "video/" + userId + "/" + myid + "/all";
        }

        // The context passed here is used only to create the queue on the first call.
        getVideo(getContext());

        return view;
    }


    public void getVideo(Context context) {
        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                // Cleared on each response so that a refetch replaces the rows rather than
                // appending to them.
                total_video_list.clear();
                try {
                    // A body that is not an array throws here, and the grid is then bound to an
                    // empty list.
                    JSONArray jsonArray = new JSONArray(response);
                    if (jsonArray.length() >= 0 && !jsonArray.toString().equals("[]") && !jsonArray.toString().isEmpty()) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            // getVIdeoJson fills the shared video fields. A missing permission or
                            // status key throws, ending the loop with earlier rows kept.
                            MyData myData = new getVIdeoJson().getVideo(jsonObject);
                            myData.setScreenName(mainscreen);
                            myData.setChildScreen(screen);
                            String permission = jsonObject.getString("permission");
                            myData.setPermission(permission);
                            myData.setStatus(jsonObject.getString("status"));
                            // After 15 rows isAdShow is 15, so the 16th row resets it to 1 and the
                            // increment below makes it 2. Both branches store false, so no row is
                            // marked as an ad.
                            if (isAdShow == 15) {
                                myData.setIsAds("false");
                                isAdShow = 1;
                            } else {
                                myData.setIsAds("false");
                            }
                            total_video_list.add(myData);

                            isAdShow++;
                            error_image.setVisibility(View.GONE);
                        }
                    } else {
                        total_video_list.clear();
                        error_image.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // A new adapter is bound on every response, and notifyDataSetChanged then redraws
                // that same list.
                adapter = new VideoStationAdapter(getContext(), total_video_list);
                video_recycler.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
        }, new Response.ErrorListener() {
            // Failures are ignored, leaving any previous adapter and error_image as they were.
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
        // The request has a 60000 ms timeout with one retry. The first call creates the queue from
        // the given context and every later call adds to that queue.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context);
            requestQueue.add(stringRequest);
        } else {
            requestQueue.add(stringRequest);
        }


    }


    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Reads mRecyclerView through a new profileVideoPlay instance and pauses its player only
        // when it is set.
        if (new profileVideoPlay().mRecyclerView != null) {
            new profileVideoPlay().mRecyclerView.onPausePlayer();
        }
    }
}
