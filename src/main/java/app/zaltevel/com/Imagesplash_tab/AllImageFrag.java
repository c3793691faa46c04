/*
 * Loads a gallery of images page by page into one RecyclerView inside a NestedScrollView. Each
 * POST carries the starting videoid, the user id and a JSON array of every id received so far,
 * seeded with videoid. The answer's rows are appended to allimages_list and their ids to that
 * array. A page of 15 or more rows ends with a load-more row, and either reaching the scroll
 * bottom or tapping that row asks for the next page. The loading flag keeps at most one request in
 * flight, and onDestroyView cancels the queue and clears the flag.
 */
package app.zaltevel.com.Imagesplash_tab;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.zaltevel.com.AllInterfaceFile.ImagesplashClick;
import app.zaltevel.com.AllModelFile.MyData;
import app.zaltevel.com.R;
import app.zaltevel.com.RecyclerAdapter.ImageSplashAdpater;
import app.zaltevel.com.remote.MySharedPref;
import app.zaltevel.com.remote.StaticsBase;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The "All Images" page of PagerBindAdpter: the gallery from the image videoid on ("0" for all of it). Every
 * page is asked for with the ids already shown; the next page comes at the scroll bottom or from the
 * load-more row.
 */
public class AllImageFrag extends Fragment implements ImagesplashClick {
    private String videoid = "0";
    private String userId = "";
    private RecyclerView imagesplash_recycler;
    private ProgressBar progressbar;
    private RequestQueue requestQueue;
    private final ArrayList<MyData> allimages_list = new ArrayList<>();
    /**
     * Ids sent as "loadmore": videoid first, then each received image id in the order it arrived.
     */
    private final JSONArray jsonArray2 = new JSONArray();
    /**
     * Set while a request is in flight; both callbacks and onDestroyView clear it.
     */
    private boolean loading = false;
    /**
     * The load-more row appended last; it is taken out of the list when the next answer arrives.
     */
    private MyData moreRow;

    public AllImageFrag() {
        // Required empty public constructor
    }

    public AllImageFrag(String videoid) {
        // Kept as an argument, which the system hands back when it recreates the fragment with the
        // empty constructor.
        Bundle args = new Bundle();
        args.putString("videoid", videoid);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without arguments videoid stays "0".
        if (getArguments() != null) {
            videoid = getArguments().getString("videoid");
        }
        View view = inflater.inflate(R.layout.fragment_image_buy, container, false);
        progressbar = view.findViewById(R.id.progressbar);
        imagesplash_recycler = view.findViewById(R.id.imagesplash_recycler);
        NestedScrollView imagesplash_nestedscroll = view.findViewById(R.id.imagesplash_nestedscroll);
        userId = new MySharedPref(getContext()).getData("ids");
        jsonArray2.put(videoid);
        imagesplash_recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        // Lets the outer NestedScrollView do the scrolling, so its scroll listener sees the bottom
        // of the list.
        imagesplash_recycler.setNestedScrollingEnabled(false);
        imagesplash_nestedscroll.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            // The bottom is reached when the scroll offset equals the content height minus the
            // viewport height: content 3000 px tall in a 1200 px view reaches it at scrollY 1800.
            if (scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) {
                imagesData();
            }
        });
        imagesData();
        return view;
    }

    private void imagesData() {
        // A second call while a page is loading does nothing, so scroll events and taps cannot
        // stack requests.
        if (loading) return;
        loading = true;
        progressbar.setVisibility(View.VISIBLE);
        String url = StaticsBase.getStatics().baseUrl + StaticsBase.getStatics().imagesplashbyidUrl;
        StringRequest request = new StringRequest(Request.Method.POST, url, response -> {
            loading = false;
            progressbar.setVisibility(View.GONE);
            // Drops the old load-more row before new rows are added, so a new one always ends up
            // last; when no such row was ever added this removes nothing.
            allimages_list.remove(moreRow);
            int received = 0;
            try {
                JSONArray array = new JSONArray(response);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    MyData data = new MyData();
                    data.setVideoId(object.getString("id"));
                    data.setVideoTitle(object.getString("title"));
                    data.setVideoLikes(object.getString("likes"));
                    data.setVideoVotes(object.getString("votes"));
                    data.setVideoLiked(object.getString("liked"));
                    data.setVideoVoted(object.getString("voted"));
                    data.setVideoImage(object.getString("image_thumb"));
                    data.setUserImage(object.getString("uimage"));
                    data.setUserName(object.getString("user_name"));
                    data.setVideoUserId(object.getString("user_id"));
                    data.setContestId(object.getString("contest_id"));
                    data.setBigImage(object.getString("image"));
                    data.setDescription(object.getString("description"));
                    data.setCommentCount(object.getString("comment"));
                    data.setStatus(object.getString("status"));
                    data.setAmount(object.getString("price"));
                    data.setScreenName("imagesplash");
                    data.setViewType(1);
                    allimages_list.add(data);
                    // Each id also joins the loadmore array: after videoid "0" and a page with ids
                    // "5" and "6", the next request sends ["0","5","6"].
                    jsonArray2.put(data.getVideoId());
                    // Counts parsed rows only, so a JSON error partway leaves the count at the
                    // rows read before it.
                    received++;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // a full page may have more behind it: the load-more row follows it
            if (received >= 15) {
                MyData more = new MyData();
                more.setViewType(2);
                allimages_list.add(more);
                moreRow = more;
            }
            // After every answer a new adapter is set over the whole list rather than notifying
            // the existing one.
            imagesplash_recycler.setAdapter(new ImageSplashAdpater(getContext(), allimages_list, AllImageFrag.this));
        }, error -> {
            loading = false;
            Log.e("allimages", error.getMessage() + "kk");
            progressbar.setVisibility(View.GONE);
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
                params.put("videoid", videoid);
                params.put("user_id", userId);
                // Built when the request is sent, so it holds every id received up to then.
                params.put("loadmore", jsonArray2.toString());
                return params;
            }

            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded";
            }
        };
        // 60 second timeout, one retry, and a backoff multiplier of 1, so the retry waits just as
        // long.
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
        // The queue is made once and reused until onDestroyView drops it.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getContext());
        }
        requestQueue.add(request);
    }

    /** The load-more row: it leaves the list and the next page is asked for. */
    @Override
    public void itemClick(MyData data) {
        // Takes the tapped load-more row out before the next page is asked for.
        allimages_list.remove(data);
        imagesData();
    }

    @Override
    public void onDestroyView() {
        if (requestQueue != null) {
            // Cancelled requests deliver no callbacks, so loading is reset below; without that, a
            // new view could never load.
            requestQueue.cancelAll(request -> true);
            requestQueue.stop();
            // Set to null so the next imagesData call builds a fresh queue.
            requestQueue = null;
        }
        loading = false;
        super.onDestroyView();
    }
}
