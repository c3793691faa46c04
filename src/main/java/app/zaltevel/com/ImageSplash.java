/*
 * Shows a feed of images from the server in one of two lists, all images or images for sale. Two
 * tab labels switch between the lists, and each tab clears both lists and fetches its own from the
 * start. allImagesData picks the endpoint, posts the form and fills the list through bindData.
 * loadMoreData is reached by scrolling to the bottom or through itemClick from the adapter; it
 * posts to the same endpoint and appends. Both requests send jsonArray2, the ids already shown,
 * and rebuild the adapter on every response. remainItem and totaltitem decide where the load-more
 * row goes.
 */
package app.zaltevel.com;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.zaltevel.com.AllInterfaceFile.ImagesplashClick;
import app.zaltevel.com.AllModelFile.MyData;
import app.zaltevel.com.Dashboardfile.DashUploadVideo;
import app.zaltevel.com.Imagesplash_tab.ImagesSplashSearch;
import app.zaltevel.com.Imagesplash_tab.PagerBindAdpter;
import app.zaltevel.com.RecyclerAdapter.ImageSplashAdpater;
import app.zaltevel.com.remote.LoginDialog;
import app.zaltevel.com.remote.MySharedPref;
import app.zaltevel.com.remote.StaticsBase;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ImageSplash extends AppCompatActivity implements ImagesplashClick {
    TextView all_images_tab,buy_images_tab,imagesplash_view_no_record,imagesplash_view_all;
    RecyclerView all_images_recycler,buy_images_recycler;
    ProgressBar gifloader,image_splash_progress;
    ImageSplashAdpater adapter;
    LinearLayoutManager manager;
    private TabLayout tabLayout;
    private ViewPager2 viewPager;
    private PagerBindAdpter viewPagerAdapter;
    NestedScrollView imagesplash_nestedscroll;
    ImageView full_video_search,home_serach,single_chat_back_arrow;
    String imageuserId;
    TextView image_splash_upload,image_splash_leader;
    /**
     * Backing lists for the two recyclers; only the one matching isAllImages is filled at a time,
     * because each tab click clears both.
     */
    ArrayList<MyData> total_video_list=new ArrayList<>(),buy_image_list=new ArrayList<>();
    ArrayList<MyData> loadmore_list= new ArrayList<>();
    ArrayList<MyData> search_list= new ArrayList<>();
    /**
     * "buy_content" selects the sale endpoint and adds cus_img_cost to each item; any other value
     * selects the by-id endpoint.
     */
    String screenname="imagesplash";
    String userId;
    /**
     * remainItem is the list index where the load-more row is inserted and grows by 15 after each
     * load-more response; totaltitem counts items received since the tab's first page.
     */
    int isSearch = 0,loadmore=0,isAdShow=0,remainItem=15,totalItemCount,visibleItemCount,pastVisiblesItems,totaltitem;
    // ids already shown; sent as "loadmore" so the server returns the next items
    JSONArray jsonArray2=new JSONArray();
    boolean loading= true;
    /**
     * Guard for loadMoreData: cleared when a request starts and set again on success or error, so
     * repeated bottom-scroll events send only one request at a time.
     */
    private boolean loadings = true;
    MySharedPref pref;
    private FragmentManager fm;
    ImageView imageview;
    AutoCompleteTextView videostation_write_message;
    /**
     * lasturl starts as the intent's url but allImagesData always replaces it, so loadMoreData
     * posts to whichever endpoint the current tab last chose.
     */
    String lasturl,videoid,screen,search_value,opencontest;
    /**
     * Created lazily by the first request and reused by every later one.
     */
    RequestQueue requestQueue;
    /**
     * True while the all-images recycler is shown; the scroll listener and itemClick use it to
     * pick the list and recycler to extend.
     */
    private boolean isAllImages=true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_splash);
        // Views must be bound first, since the lines below and AllClicks use them.
        allIds();
        imagesplash_view_no_record.setVisibility(View.GONE);
        imagesplash_view_all.setVisibility(View.GONE);
        imagesplash_nestedscroll.setVisibility(View.VISIBLE);
        image_splash_progress.setVisibility(View.VISIBLE);
        pref= new MySharedPref(getApplicationContext());
        // Read before AllClicks, whose upload button treats an empty id as not logged in.
        userId=pref.getData("ids");
        lasturl=getIntent().getStringExtra("url");
        screen=getIntent().getStringExtra("screen");
        videoid=getIntent().getStringExtra("videoid");
        // Seeding the sent ids with the opened image's id keeps that image out of the first page.
        jsonArray2.put(videoid);
        imagesplash_view_no_record.setVisibility(View.GONE);
        all_images_recycler.setHasFixedSize(true);
        // A grid with span 1 lays items out in a single column.
        manager = new GridLayoutManager(this, 1);
        all_images_recycler.setLayoutManager(manager);
        // The buy recycler sits inside the nested scroll view with its own scrolling off, so
        // scroll events, and load-more, come from the NestedScrollView listener.
        buy_images_recycler.setHasFixedSize(false);
        LinearLayoutManager buyManager = new LinearLayoutManager(this);
        buy_images_recycler.setLayoutManager(buyManager);
        buy_images_recycler.setNestedScrollingEnabled(false);
        AllClicks();
        Log.e("sdjcnb",screen);
        // First fetch uses the default "imagesplash" screen name, so the all-images endpoint is
        // used on opening.
        allImagesData(screenname,total_video_list,all_images_recycler);
    }

    /**
     * Sets up the ViewPager2 with two pages, passing videoid, and keeps tabs and pages in step in
     * both directions.
     */
    public void bindAllTab() {
        fm = getSupportFragmentManager();
        viewPagerAdapter = new PagerBindAdpter(fm, getLifecycle());
        int isNumber = 2;
        viewPagerAdapter.putLength(isNumber,videoid);
        viewPager.setAdapter(viewPagerAdapter);

        /**
         * Setting tablayout with view pager after view pager is setup
         */
        tabLayout.addTab(tabLayout.newTab().setText("All Images"));
        tabLayout.addTab(tabLayout.newTab().setText("Buy Images"));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab position maps straight to page index: tab 0 to page 0, tab 1 to page 1.
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // Mirrors a swipe back to the tab strip so the selected tab follows the page.
                tabLayout.selectTab(tabLayout.getTabAt(position));
            }
        });
    }

    private void allImagesData(String screenname, ArrayList<MyData> total_video_list, RecyclerView all_images_recycler) {
        // a tab's first page puts its load-more row after 15 items again
        remainItem=15;
        // The endpoint choice is stored in lasturl so later load-more calls hit the same list.
        if (screenname.equals("buy_content")){
            lasturl= StaticsBase.getStatics().imagessellUrl;
        }else {
            lasturl= StaticsBase.getStatics().imagesplashbyidUrl;
        }
        String url = StaticsBase.getStatics().baseUrl+lasturl;
        StringRequest request = new StringRequest(Request.Method.POST,url, response -> {
            try {

                // The response must be a top-level JSON array; otherwise the catch logs it and the
                // list stays as it was.
                JSONArray jsonArray= new JSONArray(response);
                Log.e("urllll",response);
                // Set rather than added to, so the count restarts with each first page.
                totaltitem=jsonArray.length();
                for (int i = 0; i<jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    // price and id are read here, outside bindData's own catch, so a missing one
                    // stops the loop and keeps only the items before it.
                    String amount = jsonObject.getString("price");
                    String id = jsonObject.getString("id");
                    bindData(jsonObject,total_video_list,amount,id,all_images_recycler);
                    // Appending each received id lets the next load-more request leave these items
                    // out.
                    jsonArray2.put(id);
                    // Any item with a non-zero opencontest reveals the leaderboard button; nothing
                    // here hides it again.
                    if (!jsonObject.getString("opencontest").equals("0")) {
                        image_splash_leader.setVisibility(View.VISIBLE);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            image_splash_progress.setVisibility(View.GONE);
            // Example: 20 items arrive; 20 > 15, so the marker goes at index 15 and the list holds
            // 21 rows. With 15 or fewer, no marker is added.
            if (total_video_list.size()>remainItem){
                // row of view type 2 lets the user load more items
                MyData model= new MyData();
                model.setViewType(2);
                total_video_list.add(remainItem,model);
            }
            // A new adapter is built on every response rather than notifying the old one.
            adapter = new ImageSplashAdpater(this,total_video_list,this);
            all_images_recycler.setAdapter(adapter);
        }, error -> {
            Log.e("ghs", error.getMessage() + "kk");
            gifloader.setVisibility(View.GONE);
            image_splash_progress.setVisibility(View.GONE);
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Both requests send the same form content type, API key and Basic authorization
                // headers.
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                headers.put("x-api-key", "YOUR_API_KEY");
                headers.put("Authorization", "Basic YOUR_BASIC_AUTH");
                return headers;
            }

            @Override
            public Map<String, String> getParams() {
                // Volley reads these params when it builds the body, so loadmore carries
                // jsonArray2 as it stands at send time.
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("videoid", videoid);
                map.put("user_id",userId);
                map.put("loadmore",jsonArray2.toString());
                return map;
            }

            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded";
            }
        };
        int socketTimeout = 60000;
        // 60-second socket timeout with Volley's default retry count and backoff multiplier.
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        request.setRetryPolicy(policy);
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
            requestQueue.add(request);
        } else {
            requestQueue.add(request);
        }
    }

    private void allIds() {
        all_images_tab=findViewById(R.id.all_images_tab);
        buy_images_tab=findViewById(R.id.buy_images_tab);
        viewPager = findViewById(R.id.pager);
        tabLayout = findViewById(R.id.tab_layout);
        full_video_search=findViewById(R.id.full_video_search);
        gifloader=findViewById(R.id.gifloader);
        imagesplash_view_no_record=findViewById(R.id.imagesplash_view_no_record);
        imagesplash_view_all=findViewById(R.id.imagesplash_view_all);
        image_splash_progress=findViewById(R.id.image_splash_progress);
        imagesplash_nestedscroll=findViewById(R.id.dash_mainlayout);
        home_serach=findViewById(R.id.home_serach);
        videostation_write_message=findViewById(R.id.videostation_write_message);
        single_chat_back_arrow=findViewById(R.id.single_chat_back_arrow);
        buy_images_recycler=findViewById(R.id.buy_images_recycler);
        all_images_recycler=findViewById(R.id.all_images_recycler);
        image_splash_upload=findViewById(R.id.image_splash_upload);
        image_splash_leader=findViewById(R.id.image_splash_leader);
    }

    private void AllClicks() {
        // The "view all" link appears only when the screen extra is "adapter"; tapping it reopens
        // this screen for all images with videoid "0" and closes the current one.
        if (screen.equals("adapter")) {
            imagesplash_view_all.setVisibility(View.VISIBLE);
            imagesplash_view_all.setOnClickListener(v -> {
                imagesplash_view_all.setVisibility(View.GONE);
                Intent intent=new Intent(this,ImageSplash.class);
                intent.putExtra("url", StaticsBase.getStatics().imagesplashUrl);
                intent.putExtra("videoid","0");
                intent.putExtra("screen","imagesplash");
                startActivity(intent);
                finish();
            });
        }
        // Bottom-of-scroll paging covers both tabs; the list to extend follows isAllImages.
        if (imagesplash_nestedscroll != null) {
            imagesplash_nestedscroll.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                @Override
                public void onScrollChange(NestedScrollView view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                    // reached the bottom of the scroll content
                    if (scrollY == view.getChildAt(0).getMeasuredHeight() - view.getMeasuredHeight()) {
                        Log.e("sdvbsd", "csd" + view.getChildAt(0).getMeasuredHeight() + view.getMeasuredHeight());
                        if (isSearch!=1){
                                if (isAllImages){
                                  // loadmore only records the list size at this point; the request
                                  // itself is paced by the loadings guard.
                                  loadmore=total_video_list.size();
                                  loadMoreData(total_video_list,all_images_recycler);
                              }else {
                                    loadmore=buy_image_list.size();
                                    loadMoreData(buy_image_list,buy_images_recycler);
                                }
                        }
                        Log.e("ghhg", String.valueOf(loadmore));
                    }
                }
            });
        }
        full_video_search.setOnClickListener(view -> {
            ImagesSplashSearch searchFull=new ImagesSplashSearch();
            // Passes the current screen name, so a search runs against whichever tab is shown.
            searchFull.seaarch(ImageSplash.this,screenname,userId);
        });
        single_chat_back_arrow.setOnClickListener(view -> finish());
        image_splash_upload.setOnClickListener(view -> {
            // An empty stored user id opens the login dialog instead of the upload screen.
            if (userId.isEmpty()) {
                LoginDialog.showDialog(ImageSplash.this);
            }else {
                Intent intent = new Intent(this, DashUploadVideo.class);
                intent.putExtra("screen", "Select Image");
                startActivity(intent);
            }
        });
        image_splash_leader.setOnClickListener(view -> {
            Intent intent = new Intent(ImageSplash.this, LeaderboardScreen.class);
            // The type extra "image" tells the leaderboard which content kind to rank.
            intent.putExtra("type", "image");
            startActivity(intent);
        });
        all_images_tab.setOnClickListener(view -> {
            all_images_tab.setBackgroundResource(R.drawable.dashboard_button_corner);
            buy_images_tab.setBackgroundResource(R.color.social_porch_active_screen);
            buy_images_recycler.setVisibility(View.GONE);
            all_images_recycler.setVisibility(View.VISIBLE);
            isAllImages=true;
            screenname="imagesplash";
            // Both lists are cleared, so switching tabs always refetches from the first page.
            buy_image_list.clear();
            total_video_list.clear();
            // the id list restarts as on opening, so no image shown in the buy list is left out here
            jsonArray2=new JSONArray();
            jsonArray2.put(videoid);
            allImagesData(screenname,total_video_list,all_images_recycler);
        });
        buy_images_tab.setOnClickListener(view -> {
            buy_images_tab.setBackgroundResource(R.drawable.dashboard_button_corner);
            all_images_tab.setBackgroundResource(R.color.social_porch_active_screen);
            all_images_recycler.setVisibility(View.GONE);
            buy_images_recycler.setVisibility(View.VISIBLE);
            isAllImages=false;
            screenname="buy_content";
            total_video_list.clear();
            buy_image_list.clear();
            // The buy list is seeded with "0" rather than videoid, so the opened image is not
            // excluded from the sale list.
            jsonArray2=null;
            jsonArray2=new JSONArray();
            jsonArray2.put("0");
            // Fills buy_image_list and, through screenname, makes bindData read cus_img_cost for
            // each item.
            allImagesData(screenname,buy_image_list,buy_images_recycler);
        });
    }

    private void loadMoreData(ArrayList<MyData> total_video_list, RecyclerView all_images_recycler) {
        // Returns at once while an earlier load-more request is still in flight.
        if (!loadings) {
            return;
        }
        loadings = false;
        image_splash_progress.setVisibility(View.VISIBLE);
        // Reuses lasturl as last set by allImagesData, so the page comes from the current tab's
        // endpoint.
        String url = StaticsBase.getStatics().baseUrl+lasturl;
        StringRequest request = new StringRequest(Request.Method.POST,url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONArray jsonArray= new JSONArray(response);
                    Log.e("imagesddp",response);
                    // Added, not set, so totaltitem holds every item received for this tab so far.
                    totaltitem+=jsonArray.length();
                    for (int i = 0; i<jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        String amount = jsonObject.getString("price");
                        String id = jsonObject.getString("id");
                        bindData(jsonObject,total_video_list,amount,id,all_images_recycler);
                        // Extends the excluded-id list so the following page starts after these
                        // items.
                        jsonArray2.put(id);
                        image_splash_progress.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    image_splash_progress.setVisibility(View.GONE);
                }
                image_splash_progress.setVisibility(View.GONE);
                loadings = true;
                // Moves the load-more slot 15 rows on even when parsing failed.
                remainItem+=15;
                // Example: 20 items then 12 more give totaltitem 32 and a list of 33 rows;
                // remainItem becomes 30, both checks pass, and a marker goes at index 30.
                if (totaltitem>remainItem && total_video_list.size()>=remainItem){
                    MyData model= new MyData();
                    model.setViewType(2);
                    total_video_list.add(remainItem,model);
                }
                adapter = new ImageSplashAdpater(ImageSplash.this,total_video_list,ImageSplash.this);
                all_images_recycler.setAdapter(adapter);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("ghs", error.getMessage() + "kk");
                image_splash_progress.setVisibility(View.GONE);
                // Re-arming the guard on error lets the next bottom scroll or click try again.
                loadings = true;
            }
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
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("videoid", videoid);
                map.put("user_id",userId);
                map.put("loadmore",jsonArray2.toString());
                return map;
            }

            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded";
            }
        };
        int socketTimeout = 60000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        request.setRetryPolicy(policy);
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
            requestQueue.add(request);
        } else {
            requestQueue.add(request);
        }
    }

    /**
     * Turns one JSON item into a view-type-1 MyData row and appends it to the given list.
     */
    private void bindData(JSONObject jsonObject, ArrayList<MyData> list, String amount, String id, RecyclerView recyclerView) {
        try {
            // Any missing key throws before list.add, so that item is skipped while the caller's
            // loop continues with the next.
            String title = jsonObject.getString("title");
            String likes = jsonObject.getString("likes");
            String votes = jsonObject.getString("votes");
            String liked = jsonObject.getString("liked");
            String voted = jsonObject.getString("voted");
            String imageThumb = jsonObject.getString("image_thumb");
            String userImage = jsonObject.getString("uimage");
            String userName = jsonObject.getString("user_name");
            String videoUserId = jsonObject.getString("user_id");
            String contestId = jsonObject.getString("contest_id");
            MyData model = new MyData();
            model.setVideoLikes(likes);
            model.setVideoVotes(votes);
            model.setVideoUserId(videoUserId);
            model.setVideoId(id);
            model.setBigImage(jsonObject.getString("image"));
            model.setUserImage(userImage);
            model.setDescription(jsonObject.getString("description"));
            model.setCommentCount(jsonObject.getString("comment"));
            model.setVideoImage(imageThumb);
            model.setViewType(1);
            model.setVideoTitle(title);
            model.setVideoLiked(liked);
            model.setVideoVoted(voted);
            model.setStatus(jsonObject.getString("status"));
            // Uses the field, not a parameter, so rows are tagged with the tab active when the
            // response arrives.
            model.setScreenName(screenname);
            model.setUserName(userName);
            model.setContestId(contestId);
            model.setAmount(amount);
            // Only sale items carry cus_img_cost; reading it for other items would throw and drop
            // them.
            if (screenname.equals("buy_content")) {
                model.setCus_img_cost(jsonObject.getString("cus_img_cost"));
            }
            list.add(model);
            image_splash_progress.setVisibility(View.GONE);
            loading = true;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
      super.onBackPressed();
    }

    @Override
    public void itemClick(MyData myData) {
        if (isAllImages){
            loadmore=total_video_list.size();
            loadMoreData(total_video_list,all_images_recycler);
        }else {
            loadmore=buy_image_list.size();
            loadMoreData(buy_image_list,buy_images_recycler);
        }
    }
}
