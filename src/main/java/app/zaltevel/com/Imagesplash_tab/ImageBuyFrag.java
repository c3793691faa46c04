/*
 * Shows a scrolling list of image posts for the buy screen, fetched page by page from a POST
 * endpoint. onCreateView wires the views, reads the stored user id and calls totalVideoData for
 * the first page. allCkicks then watches for the scroll view reaching its bottom and calls
 * loadMoreData for the next page. Both requests send every id loaded so far, so the item list, the
 * id array, the ad counter and the isLoadingMore flag are shared across pages. onDestroyView
 * cancels pending requests and drops the queue.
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

public class ImageBuyFrag extends Fragment implements ImagesplashClick{
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;


    public ImageBuyFrag() {
        // Required empty public constructor
    }

    private RecyclerView imagesplash_recycler;
    private ProgressBar progressbar;
    private MySharedPref pref;
    private RequestQueue requestQueue;
    /**
     * Every item shown so far, in load order; both response handlers append to it and then rebuild
     * the adapter over the whole list.
     */
    private ArrayList<MyData> allsmages_list = new ArrayList<>();
    private ImageSplashAdpater adapter;
    private LinearLayoutManager manager;
    private NestedScrollView imagesplash_nestedscroll;
    /**
     * isAdShow spaces the ad slots. Starting at 16, it reaches 19 on the fourth item, which is
     * flagged as an ad; the counter resets to 1 and the increment makes it 2. The next ad
     * therefore falls 18 items later (item 22, then 40). Both handlers share the counter, so the
     * spacing carries on across pages.
     */
    private int isSearch = 0, loadmore =0,isAdShow =16;
    /**
     * Ids sent to the server as the loadmore parameter. It starts with videoid "0" and each parsed
     * item's id is appended, so after a first page of three items the next request sends e.g.
     * ["0","5","8","9"].
     */
    private JSONArray jsonArray2 = new JSONArray();
    private String userId ="",lasturl="", screen = "",videoid = "0";
    private ArrayList<MyData> loadmore_list = new ArrayList<>();
    /**
     * Prevents overlapping requests: it is set before a request goes out, cleared in both the
     * success and error listeners, and reset in onDestroyView.
     */
    private boolean isLoadingMore = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
       View view =  inflater.inflate(R.layout.fragment_image_buy, container, false);
       progressbar =view.findViewById(R.id.progressbar);
       imagesplash_recycler = view.findViewById(R.id.imagesplash_recycler);
       imagesplash_nestedscroll = view.findViewById(R.id.imagesplash_nestedscroll);
       pref = new MySharedPref(getContext());
       // Read from the preferences key "ids" and sent as user_id on every request.
       userId = pref.getData("ids");
       Log.e("imagesudrl", "url");
       // Added before the first request is queued, so the first page's loadmore payload is ["0"].
       jsonArray2.put(videoid);//default zero
       imagesplash_recycler.setHasFixedSize(true);
       manager = new LinearLayoutManager(getContext());
       imagesplash_recycler.setLayoutManager(manager);
       // The outer NestedScrollView does the scrolling, so the recycler's own nested scrolling is
       // off; this is why paging is detected on the scroll view in allCkicks rather than on the
       // RecyclerView.
       imagesplash_recycler.setNestedScrollingEnabled(false);
       // The first load runs before the scroll listener is attached and sets isLoadingMore, so a
       // bottom-scroll event that arrives before the first page returns does not start a second
       // load.
       totalVideoData();
       allCkicks();
        return view;
    }

    private void allCkicks() {
        if (imagesplash_nestedscroll != null){
            imagesplash_nestedscroll.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                @Override
                public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // The bottom is reached when scrollY equals the content height minus the
                    // viewport height; e.g. 2400 px of content in a 1600 px view triggers at
                    // scrollY 800.
                    if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {
                        loadmore = allsmages_list.size();
                        // Loads only outside search mode and when no request is in flight. The
                        // flag is set here, before the request is queued, so repeated callbacks at
                        // the bottom do not queue duplicates.
                        if (isSearch!=1 && !isLoadingMore) {
                            isLoadingMore = true;
                            loadMoreData(loadmore, allsmages_list);
                        }
                        Log.e("ghhg", String.valueOf(loadmore));
                    }
                }
            });
        }
    }


    /**
     * Fetches the first page and stores the endpoint path in lasturl, which loadMoreData reuses;
     * this must therefore run before any load-more request.
     */
    private void totalVideoData() {
        lasturl = StaticsBase.getStatics().imagesplashbyidUrl;
        String url = StaticsBase.getStatics().baseUrl+lasturl;
        isLoadingMore = true;
        Log.e("imagesurl", url);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                isLoadingMore = false;
                try {
                    // The response must be a JSON array of item objects. A missing key in any
                    // object throws JSONException, which stops parsing at that item, keeps the
                    // items already added, and falls through to the adapter setup below.
                    JSONArray array = new JSONArray(response);
                    Log.e("imagesp",response);
                    for (int i =0;i<array.length();i++){
                        JSONObject object = array.getJSONObject(i);
                        String id = object.getString("id");
                        String title = object.getString("title");
                        String likes = object.getString("likes");
                        String votes = object.getString("votes");
                        String liked = object.getString("liked");
                        String voted = object.getString("voted");
                        String video = object.getString("image_thumb");
                        String image = object.getString("uimage");
                        String user_name = object.getString("user_name");
                        String user_id = object.getString("user_id");
                        String contest_id = object.getString("contest_id");
                        String amount = object.getString("price");
                        MyData data = new MyData();
                        data.setVideoLikes(likes);
                        data.setVideoVotes(votes);
                        data.setVideoUserId(user_id);
                        data.setVideoId(id);
                        data.setBigImage(object.getString("image"));
                        data.setStatus(object.getString("status"));
                        data.setUserImage(image);
                        data.setVideoImage(video);
                        data.setCommentCount(object.getString("comment"));
                        data.setDescription(object.getString("description"));
                        // Each item is marked with the string "true" or "false"; see isAdShow for
                        // how the slots are spaced.
                        if (isAdShow==19) {
                            data.setIsAds("true");
                            isAdShow = 1;
                        }else {
                            data.setIsAds("false");
                        }
                        data.setVideoTitle(title);
                        data.setVideoLiked(liked);
                        data.setVideoVoted(voted);
                        data.setScreenName("buy_content");
                        data.setUserName(user_name);
                        data.setContestId(contest_id);
                        data.setAmount(amount);
                        allsmages_list.add(data);
                        // Appended so the next request's loadmore parameter includes this item's
                        // id.
                        jsonArray2.put(id);
                        isAdShow = isAdShow+1;
                        // Hidden inside the loop, so it disappears as soon as the first item
                        // parses; the catch hides it on a parse error.
                        progressbar.setVisibility(View.GONE);
                        object.getString("opencontest").equals("0");
                        Log.e("imddagesp",liked);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    progressbar.setVisibility(View.GONE);
                }
                // A new adapter is built over the full list even after a parse error, so the
                // recycler shows whatever items were added.
                adapter = new ImageSplashAdpater(getContext(),allsmages_list,ImageBuyFrag.this);
                imagesplash_recycler.setAdapter(adapter);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                isLoadingMore = false;
                Log.e("ghs", error.getMessage()+"kk");
                progressbar.setVisibility(View.GONE);
            }
        }){
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                params.put("x-api-key", "YOUR_API_KEY");
                params.put("Authorization", "Basic YOUR_BASIC_AUTH");
                return params;
            }
            @Override
            public Map<String, String> getParams()
            {
                // Volley calls this when it builds the form body, so jsonArray2 is serialized with
                // whatever ids it holds at send time.
                Map<String, String>  params = new HashMap<String, String>();
                Log.e("ton","kk"+String.valueOf(jsonArray2)+videoid+userId);
                params.put("videoid",videoid);
                params.put("user_id",userId);
                params.put("loadmore", jsonArray2.toString());
                return params;
            }
            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded";
            }

        };
        // 60-second timeout with one retry; the backoff multiplier of 1.0 keeps the retry's
        // timeout at 60 seconds too.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
        // The queue is created lazily and then reused. onDestroyView sets it to null, so a
        // recreated view builds a fresh one.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getContext());
            requestQueue.add(stringRequest);
        }else {
            requestQueue.add(stringRequest);
        }
    }



    /**
     * Requests the next page from the same lasturl with the same three parameters; the growing
     * loadmore array is what changes between calls. The page is parsed into loadmore_list first
     * and then appended to the main list.
     */
    private void loadMoreData(int loadmore, ArrayList<MyData> allsmages_list) {
        String url = StaticsBase.getStatics().baseUrl+lasturl;
        Log.e("imagesurl", url);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                isLoadingMore = false;
                // Cleared for each response so that only this page's items are appended below.
                loadmore_list.clear();
                try {
                    JSONArray array = new JSONArray(response);
                    Log.e("imagesp",response);
                    for (int i =0;i<array.length();i++){
                        JSONObject object = array.getJSONObject(i);
                        String id = object.getString("id");
                        String title = object.getString("title");
                        String likes = object.getString("likes");
                        String votes = object.getString("votes");
                        String liked = object.getString("liked");
                        String voted = object.getString("voted");
                        String video = object.getString("image_thumb");
                        String image = object.getString("uimage");
                        String username = object.getString("user_name");
                        String user_id = object.getString("user_id");
                        String contest_id = object.getString("contest_id");
                        String price = object.getString("price");

                        MyData data = new MyData();
                        data.setVideoLikes(likes);
                        data.setVideoVotes(votes);
                        data.setVideoUserId(user_id);
                        data.setVideoId(id);
                        data.setBigImage(object.getString("image"));
                        data.setUserImage(image);
                        data.setDescription(object.getString("description"));
                        data.setCommentCount(object.getString("comment"));
                        data.setVideoImage(video);
                        // The counter continues from where the earlier pages left it, so ad
                        // spacing does not restart on a new page.
                        if (isAdShow==19) {
                            data.setIsAds("true");
                            isAdShow = 1;
                        }else {
                            data.setIsAds("false");
                        }
                        data.setVideoTitle(title);
                        data.setVideoLiked(liked);
                        data.setVideoVoted(voted);
                        data.setStatus(object.getString("status"));
                        data.setScreenName("buy_content");
                        data.setUserName(username);
                        data.setContestId(contest_id);
                        data.setAmount(price);
                        loadmore_list.add(data);
                        jsonArray2.put(id);
                        isAdShow = isAdShow+1;
                        Log.e("fodufgct",video);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Inserting at size() appends the new page at the end; the adapter is then
                // recreated over the whole list.
                allsmages_list.addAll(allsmages_list.size(),loadmore_list);
                adapter = new ImageSplashAdpater(getContext(),allsmages_list,ImageBuyFrag.this);
                imagesplash_recycler.setAdapter(adapter);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Clearing the flag on error lets the next bottom-scroll event try again.
                isLoadingMore = false;
                Log.e("ghs", error.getMessage()+"kk");
            }
        }){
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                params.put("x-api-key", "YOUR_API_KEY");
                params.put("Authorization", "Basic YOUR_BASIC_AUTH");
                return params;
            }
            @Override
            public Map<String, String> getParams()
            {
                Map<String, String>  params = new HashMap<String, String>();
                Log.e("ton","kk"+String.valueOf(jsonArray2));
                params.put("videoid",videoid);
                params.put("user_id",userId);
                params.put("loadmore", jsonArray2.toString());
                return params;
            }
            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded";
            }

        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getContext());
            requestQueue.add(stringRequest);
        }else {
            requestQueue.add(stringRequest);
        }

    }

    @Override
    public void itemClick(MyData data) {

    }

    @Override
    public void setAllData(ArrayList<MyData> allsmages_list, int position) {

    }

    @Override
    public void onDestroyView() {
        if (requestQueue != null) {
            // A filter that accepts every request cancels all pending requests, so no response is
            // delivered to views that are being torn down. The queue is then stopped and set to
            // null so the next load creates a new one.
            requestQueue.cancelAll(new RequestQueue.RequestFilter() {
                @Override
                public boolean apply(Request<?> request) {
                    return true;
                }
            });
            requestQueue.stop();
            requestQueue = null;
        }
        // Reset so a recreated view can load again, even if a request was cancelled while in
        // flight.
        isLoadingMore = false;
        super.onDestroyView();
    }
}
