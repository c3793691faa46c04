/*
 * Shows a two-column grid of videos for one category, a horizontal category strip above it and
 * buttons for uploading, the leaderboard and search. The first page of a category goes through
 * VolleyGetNetworkCall and comes back in onSuccessRequest, which rebuilds total_video_list in
 * totalVideoData. Scrolling to the bottom calls loadMoreData, which appends the next page through
 * the activity's own Volley queue. categoryId, loadmore and isScrolling are shared by these paths,
 * so changing the category resets the offset and causes replies for the old category to be
 * dropped. allIds has to run before any other setup, since every later step uses the view fields
 * it fills.
 */
package app.zaltevel.com;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.zaltevel.com.AllInterfaceFile.onItemClickListener;
import app.zaltevel.com.AllModelFile.MyData;
import app.zaltevel.com.Dashboardfile.DashUploadVideo;
import app.zaltevel.com.NetworkConnections.VolleyGetNetworkCall;
import app.zaltevel.com.RecyclerAdapter.VideoStationAdapter;
import app.zaltevel.com.RecyclerAdapter.Video_stationCategoryAdapter;
import app.zaltevel.com.Utils.getVIdeoJson;
import app.zaltevel.com.Utils.videoSearchScreen;
import app.zaltevel.com.remote.LoginDialog;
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

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.OptionalDataException;
import java.io.StreamCorruptedException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

public class VideoStation extends AppCompatActivity implements onItemClickListener, VolleyGetNetworkCall.RequestResponseLis {
    SearchView full_video_search;
    RecyclerView video_category, dash_total_videos_recyc;
    VideoStationAdapter adapter;
    Video_stationCategoryAdapter categoryAdapter;
    GifImageView gifloader, progress_bar;
    NestedScrollView allvideo_nestedScrollView;
    MySharedPref pref;
    LinearLayoutManager manager;

    /**
     * Backs the video grid; a first page replaces its contents and each further page is appended
     * to it.
     */
    ArrayList<MyData> total_video_list = new ArrayList<>();
    ArrayList<MyData> loadmore_video_list = new ArrayList<>();
    ArrayList<MyData> search_list = new ArrayList<>();
    /**
     * Starts with a local "All" entry whose id is "1", followed by the categories fetched from the
     * server.
     */
    ArrayList<MyData> categorylist = new ArrayList<>();
    ImageView videostationt_back_arrow;
    /**
     * Defaults to "1", the id given to the local "All" entry, so the first page shown belongs to
     * that entry.
     */
    String categoryId = "1";
    TextView imagesplash_view_no_record, video_station_upload, video_station_leaderboard;
    /**
     * Offset sent as the last path segment of the video URL, 0 for a category's first page.
     */
    int loadmore = 0;
    String userId, opencontest, search_value, screen;
    /**
     * Counter for the ad flag; it starts at 15 so the first item resets it, and from then on it
     * cycles through 2 to 15.
     */
    int isAdShow = 15;
    ProgressDialog dialog;
    String videoarray[];
    /**
     * True while a next-page request is in flight, so further bottom-of-scroll events don't send
     * duplicate requests.
     */
    boolean isScrolling = false;
    boolean isSearching = false;
    /**
     * Set when a search is submitted; onBackPressed reads it to decide whether to leave the
     * screen.
     */
    boolean isSearch = false;
    /**
     * Created on first use by getVideoQueue and stopped in onDestroy.
     */
    private RequestQueue videoQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_station);
        // Must come first: the lines below use the view fields it fills and would throw on null
        // without it.
        allIds();
        search_value = getIntent().getStringExtra("key");
        screen = this.getIntent().getStringExtra("screen");
        imagesplash_view_no_record.setVisibility(View.GONE);

        pref = new MySharedPref(this.getApplicationContext());

        // An empty id means no one is logged in; the upload button checks for that before opening
        // the upload screen.
        userId = pref.getData("ids");

        dash_total_videos_recyc.setVisibility(View.GONE);
        dash_total_videos_recyc.setHasFixedSize(true);
        // GridLayoutManager extends LinearLayoutManager, which lets the field keep the wider type.
        manager = new GridLayoutManager(getApplicationContext(), 2);
        dash_total_videos_recyc.setLayoutManager(manager);
        // The path is category id, then user id, then offset, here "1/<user>/0" on first open; the
        // reply is passed to onSuccessRequest tagged "videostation".
        String url = StaticsBase.getStatics().videobycategoryUrl + categoryId + "/" + userId + "/" + loadmore;
        VolleyGetNetworkCall.getNetworkCall().netWorkCall(this, this, url, Request.Method.GET, param(), "videostation");
        categoryRecycler();
        AllClicks();
        // Runs after the listeners are in place, so a search passed in the extras can trigger the
        // submit handler straight away.
        searchData(search_value);
    }

    /**
     * Empty map, because these GET requests carry all their inputs in the URL path.
     */
    public HashMap<String, String> param() {
        HashMap<String, String> params = new HashMap<>();

        return params;
    }

    private void DeleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory())
            for (File child : fileOrDirectory.listFiles()) {
                child.delete();
                DeleteRecursive(child);
            }
        fileOrDirectory.delete();
    }

    /**
     * Submitting a query hands the work to videoSearchScreen along with the current user id, then
     * marks the screen as in search mode.
     */
    private void searchData(String searchValue) {

        full_video_search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                videoSearchScreen videoSearchScreen = new videoSearchScreen();
                videoSearchScreen.searchData(VideoStation.this, query, userId);
                isSearch = true;
                // Returning true tells SearchView the submit has been handled, so it does not run
                // its default search action.
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {

                // Returning false leaves typing to SearchView's default behaviour; nothing is
                // searched until submit.
                return false;
            }
        });
        // A query handed over in the "key" extra (the players' search) is searched at once.
        if (searchValue != null && !searchValue.isEmpty()) {
            full_video_search.setQuery(searchValue, true);
        }
    }


    /**
     * Turns a JSON array of videos into the grid's contents, replacing what was there and clearing
     * both paging flags so scrolling can request the next page.
     */
    private void totalVideoData(String response) {
        isSearch = false;
        isScrolling = false;
        String.valueOf(loadmore);
        Log.e("favoritjjyeproduct", categoryId + " sdjivs " + response);

        try {
            // Clearing before parsing means a new category replaces the old list rather than
            // adding to it.
            total_video_list.clear();
            final JSONArray jsonArray = new JSONArray(response);
            videoarray = new String[jsonArray.length()];
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                isSearching = false;

                MyData myData = new getVIdeoJson().getVideo(jsonObject);
                myData.setScreenName("videostation");
                opencontest = jsonObject.getString("opencontest");
                myData.setCatId(categoryId);
                // Traced from 15: the first item resets the counter to 1 and the increment below
                // makes it 2, so the reset comes round again on every fourteenth item after that.
                if (isAdShow == 15) {
                    myData.setIsAds("false");
                    isAdShow = 1;
                } else {
                    myData.setIsAds("false");
                }
                total_video_list.add(myData);
                isAdShow = isAdShow + 1;
                // These visibility changes run inside the loop. An empty array is handled after
                // the loop.
                gifloader.setVisibility(View.GONE);
                imagesplash_view_no_record.setVisibility(View.GONE);
                dash_total_videos_recyc.setVisibility(View.VISIBLE);
                progress_bar.setVisibility(View.GONE);
                // Any item whose opencontest is not "0" makes the leaderboard button visible.
                if (!opencontest.equals("0")) {
                    video_station_leaderboard.setVisibility(View.VISIBLE);
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Covers both an empty array and a parse failure on the first element; either way the
        // loaders hide and the no-record text shows.
        if (total_video_list.isEmpty()) {
            gifloader.setVisibility(View.GONE);
            progress_bar.setVisibility(View.GONE);
            imagesplash_view_no_record.setVisibility(View.VISIBLE);
        }
        // A new adapter over the whole list replaces the old one, so the grid redraws from its
        // first item.
        adapter = new VideoStationAdapter(this, total_video_list);
        dash_total_videos_recyc.setAdapter(adapter);
    }

    private void readData(final int i, String cat) {
        try {
            ObjectInputStream objectInputStream = new ObjectInputStream(new FileInputStream(new File(getCacheDir() + File.separator + "cacheFile" + ".srl")));
            JSONObject jsonObject = new JSONObject((String) objectInputStream.readObject());
            objectInputStream.close();

            MyData myData = new getVIdeoJson().getVideo(jsonObject);
            myData.setScreenName("videostation");
            myData.setCatId(cat);
            if (isAdShow == 15) {
                myData.setIsAds("false");
                isAdShow = 1;
            } else {
                myData.setIsAds("false");
            }
            total_video_list.add(myData);

        } catch (ClassNotFoundException e) {
            e.printStackTrace();

        } catch (OptionalDataException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (StreamCorruptedException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void allIds() {


        gifloader = findViewById(R.id.gifloader);
        imagesplash_view_no_record = findViewById(R.id.imagesplash_view_no_record);
        progress_bar = findViewById(R.id.progress_bar);
        allvideo_nestedScrollView = findViewById(R.id.allvideo_nestedScrollView);
        videostationt_back_arrow = findViewById(R.id.videostationt_back_arrow);
        full_video_search = findViewById(R.id.full_video_search);
        video_category = findViewById(R.id.video_category);
        dash_total_videos_recyc = findViewById(R.id.videostation_recycler);
        video_station_upload = findViewById(R.id.video_station_upload);
        video_station_leaderboard = findViewById(R.id.video_station_leaderboard);


    }

    private void AllClicks() {
        if (allvideo_nestedScrollView != null) {
            allvideo_nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {


                // The bottom is reached when scrollY equals the content height minus the viewport
                // height; isScrolling blocks repeat triggers until the pending page comes back.
                public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // on scroll change we are checking when users scroll as bottom.
                    if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) && !isScrolling) {
                        // in this method we are incrementing page number,
                        // making progress bar visible and calling get data method.
                        progress_bar.setVisibility(View.VISIBLE);
                        if (isSearching) {
                            loadmore = loadmore + search_list.size();
                            loadMoreData(categoryId, loadmore, search_list);
                        } else {
                            // The offset is the current list size. For example, 20 items
                            // loaded gives 20.
                            loadmore = total_video_list.size();
                            loadMoreData(categoryId, loadmore, total_video_list);
                        }

                        Log.e("ghhg", String.valueOf(loadmore));
                    }
                }
            });

        }


        videostationt_back_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        video_station_upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A logged-out user gets the login dialog instead of the upload screen.
                if (userId.isEmpty()) {
                    LoginDialog.showDialog(VideoStation.this);
                } else {
                    Intent intent = new Intent(VideoStation.this, DashUploadVideo.class);
                    intent.putExtra("screen", "Add Video");
                    startActivity(intent);
                }
            }
        });
        video_station_leaderboard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(VideoStation.this, LeaderboardScreen.class);
                intent.putExtra("type", "video");
                startActivity(intent);
            }
        });
    }

    /**
     * Fetches the page of videos for catids that starts at offset loadmore and appends it to
     * total_video_list, then re-sets the adapter.
     */
    private void loadMoreData(final String catids, int loadmore, ArrayList<MyData> mylist) {

        imagesplash_view_no_record.setVisibility(View.GONE);
        // Cleared again when the reply or error arrives for the same category, or by
        // totalVideoData once a new category's first page loads.
        isScrolling = true;
        String lod = String.valueOf(loadmore);
        String url = StaticsBase.getStatics().baseUrl + StaticsBase.getStatics().videobycategoryUrl + catids + "/" + userId + "/" + lod;
        Log.e("favoritjjyeproduct", url);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("favoriteproduct", response);
                // categoryId may have changed while the request was in flight; a reply for the old
                // category is dropped so its items don't mix into the new list.
                if (!catids.equals(categoryId)) {
                    return;
                }
                isScrolling = false;

                try {
                    final JSONArray jsonArray = new JSONArray(response);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        MyData myData = new getVIdeoJson().getVideo(jsonObject);
                        myData.setScreenName("videostation");
                        myData.setCatId(catids);
                        if (isAdShow == 15) {
                            myData.setIsAds("false");
                            isAdShow = 1;
                        } else {
                            myData.setIsAds("false");
                        }
                        isAdShow = isAdShow + 1;
                        total_video_list.add(myData);
                        progress_bar.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Setting a new adapter over the list with the appended items redraws the whole
                // grid.
                adapter = new VideoStationAdapter(VideoStation.this, total_video_list);
                dash_total_videos_recyc.setAdapter(adapter);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The spinner always hides, but isScrolling is only released for the current
                // category, because totalVideoData releases it after a category switch.
                progress_bar.setVisibility(View.GONE);
                if (catids.equals(categoryId)) {
                    isScrolling = false;
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                headers.put("x-api-key", "YOUR_API_KEY");
                headers.put("Authorization", "Basic YOUR_BASIC_AUTH");
                return headers;
            }

            public String getBodyContentType() {
                return "application/x-www-form-urlencoded";
            }


        };
        // A 60000 ms first timeout with Volley's default retry count and backoff multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Requests go through the activity's shared Volley queue.
        RequestQueue requestQueue = getVideoQueue();
        requestQueue.add(stringRequest);
    }

    /**
     * Sets up the category strip as a horizontal list, adds the local "All" entry first, then
     * fetches the server categories to follow it.
     */
    private void categoryRecycler() {
        video_category.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(this.getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        video_category.setLayoutManager(manager);
        // The category id goes in the userId field and the image in userCoverImage; the server
        // entries below fill the same fields.
        MyData myData = new MyData();
        myData.setCategoryTitle("All");
        myData.setUserId("1");
        myData.setUserCoverImage("");
        categorylist.add(myData);
        getCategoryDatas();
    }

    /**
     * Adds each server category after "All" and only sets the strip's adapter once the reply has
     * been parsed.
     */
    private void getCategoryDatas() {
        String url = StaticsBase.getStatics().baseUrl + StaticsBase.getStatics().categoryUrl;
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("favoriteproduct", response.toString());
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        String cat_id = jsonObject.getString("id");
                        String cat_title = jsonObject.getString("name");
                        String cate_image = jsonObject.getString("image");
                        // categoryId stays "1" (All), the list the first page showed, so paging
                        // goes on in that list.
                        if (i == 0) {
                            Log.e("ijij", categoryId);
                        }
                        MyData myData = new MyData();
                        myData.setUserId(cat_id);
                        myData.setCategoryTitle(cat_title);
                        myData.setUserCoverImage(cate_image);
                        myData.setScreenName("videostationcat");
                        categorylist.add(myData);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The activity serves as both the context and the click listener, so a tap on a
                // category reaches onItemCLickListener.
                categoryAdapter = new Video_stationCategoryAdapter(VideoStation.this, categorylist, VideoStation.this);
                video_category.setAdapter(categoryAdapter);
            }
        }, new Response.ErrorListener() {
            // On error nothing is done, so the strip keeps no adapter and shows no entries.
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                headers.put("x-api-key", "YOUR_API_KEY");
                headers.put("Authorization", "Basic YOUR_BASIC_AUTH");
                return headers;
            }

            public String getBodyContentType() {
                return "application/x-www-form-urlencoded";
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueue requestQueue = getVideoQueue();
        requestQueue.add(stringRequest);
    }


    /**
     * Switches the grid to the tapped category: name is used as the category id and the first page
     * is requested through the same path as in onCreate.
     */
    @Override
    public void onItemCLickListener(String name, String position, View view) {
        Log.e("ijij", name);
        if (total_video_list.size() >= 0) {
            // Set before the request, so any next-page reply for the previous category that
            // arrives later fails the check in loadMoreData and is ignored.
            categoryId = name;
            // A new category starts from its first page.
            loadmore = 0;
            // The grid stays hidden with the spinner showing until totalVideoData makes it visible
            // again.
            dash_total_videos_recyc.setVisibility(View.GONE);
            progress_bar.setVisibility(View.VISIBLE);
            String url = StaticsBase.getStatics().videobycategoryUrl + name + "/" + userId + "/" + loadmore;
            VolleyGetNetworkCall.getNetworkCall().netWorkCall(this, this, url, Request.Method.GET, param(), "videostation");
        }
    }

    /**
     * After a search submit, the first back press only clears the search flag; otherwise it opens
     * MainDrawerScreen and finishes this activity, without calling the default back handling.
     */
    @Override
    public void onBackPressed() {
        if (isSearch) {
            isSearch = false;
        } else {
            Intent i = new Intent(VideoStation.this, MainDrawerScreen.class);
            startActivity(i);
            finish();
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Stopping the queue ends its dispatcher threads along with the activity.
     */
    @Override
    protected void onDestroy() {
        if (videoQueue != null) {
            videoQueue.stop();
        }
        super.onDestroy();
    }

    /**
     * Uses the application context, so the queue does not hold a reference to this activity.
     */
    private RequestQueue getVideoQueue() {
        if (videoQueue == null) {
            videoQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return videoQueue;
    }

    @Override
    public void onSuccessRequest(String response, String screenName) {
        // Only replies tagged "videostation" are handled, here and in onFailRequest.
        if (screenName.equals("videostation")) {
            totalVideoData(response);
        }
    }

    /**
     * A failed first page hides both loaders and shows the no-record text, with no retry.
     */
    @Override
    public void onFailRequest(String response, String screenName) {
        if (screenName.equals("videostation")) {
            gifloader.setVisibility(View.GONE);
            progress_bar.setVisibility(View.GONE);
            imagesplash_view_no_record.setVisibility(View.VISIBLE);
        }
    }
}
