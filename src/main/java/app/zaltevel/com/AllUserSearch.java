/*
 * Shows a screen that first lists "top creator" users in a two-column grid, loaded page by page
 * with GET requests, and lets the user run a text search that swaps the grid for a single-column
 * result list filled by a POST request. onCreate binds the views, attaches the listeners and asks
 * for the first page at offset "0". Scrolling the NestedScrollView to its exact bottom asks for
 * the next page, using the current size of allcreatorList as the offset, and loadMoreData appends
 * those rows to the same list. Search results go into allsearchList, which each search response
 * clears first. ifSearched decides whether back returns to the grid or closes the screen, and
 * isLoadingMore keeps only one page request in flight.
 */
package app.zaltevel.com;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.zaltevel.com.AllModelFile.MyData;
import app.zaltevel.com.RecyclerAdapter.NotificationAdapter;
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

import pl.droidsonroids.gif.GifImageView;

public class AllUserSearch extends AppCompatActivity {
    /**
     * Single-column list of search results, visible only while a search with rows is on screen.
     */
    RecyclerView allsearch_recycler;
    /**
     * Grid of creators inside topcreator_nestedscroll.
     */
    RecyclerView topcreator_recycler;
    /**
     * Shared by both lists: every response builds a new NotificationAdapter and stores it here, so
     * it points at whichever list was bound last.
     */
    NotificationAdapter allsearchAdapter;
    /**
     * Text box read by the search button and cleared when back leaves the search results.
     */
    AutoCompleteTextView videostation_write_message;
    /**
     * Search button whose background switches between appcolor and white.
     */
    ImageView home_serach;

    /**
     * Small progress gif shown under the grid while a further page loads.
     */
    GifImageView topcreatprogress;
    /*views*/
    private SearchView searchview;
    /**
     * Scroll container whose bottom edge triggers loadMoreData.
     */
    NestedScrollView topcreator_nestedscroll;
    ImageView alluser_back_arrow;
    /**
     * Empty-state view; searchPost also writes the server's message into it.
     */
    TextView alluser_view_no_record;
    /*list */
    ArrayList<MyData> allsearchList = new ArrayList<>();
    /**
     * Holds every creator page, appended in order; its size is the offset for the next page.
     */
    ArrayList<MyData> allcreatorList = new ArrayList<>();

    /**
     * Volley queue; allUser always makes a new one, while searchPost and loadMoreData create one
     * only when it is null.
     */
    RequestQueue requestQueue;

    /*state*/
    String user_image,userId,lasturl,search_value;
    /**
     * Full-screen loader, shown until the first page answers or fails.
     */
    GifImageView gifloader;

    /**
     * isAdShow starts at 15, so the first row resets it to 1 and the increment makes it 2; it then
     * counts up to 15 and wraps, a cycle of 14 rows. loadmore holds a page size or offset.
     */
    int isSearch=0, isAdShow=15,loadmore;

    /**
     * Page offset sent as the last URL segment: "0" for the first page, then updated by
     * loadMoreData.
     */
    String userlenght = "0";
    /**
     * ifSearched and isLoad become true only when a search returns at least one row; isLoadingMore
     * blocks a second page request while one is pending.
     */
    boolean ifSearched=false,isLoad=false,isLoadingMore=false;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_user_search);

        // The stored id goes into the creator URL as it is; only searchPost replaces an empty id
        // with "0".
        userId= new MySharedPref(getApplicationContext()).getData("ids");
        allIds();
        // Both content areas start hidden and only gifloader shows, so the first response decides
        // what appears.
        allsearch_recycler.setVisibility(View.GONE);
        topcreator_nestedscroll.setVisibility(View.GONE);
        topcreatprogress.setVisibility(View.GONE);
        gifloader.setVisibility(View.VISIBLE);
        topcreator_recycler.setHasFixedSize(true);
        // Two creators per row.
        GridLayoutManager manager = new GridLayoutManager(getApplicationContext(),2);
        topcreator_recycler.setLayoutManager(manager);
        // Must run after allIds because it attaches listeners to the found views; isLoad is still
        // false here, so the scroll listener is attached.
        allClicks();
        allUser(userlenght);
    }
    /*first page of top creators*/
    private void allUser(String userlenght) {
        // URL is base + top-creator path + userId + "/" + offset; for user 7 and offset "0" it
        // ends in "7/0".
        String jsonUrl= StaticsBase.getStatics().baseUrl+StaticsBase.getStatics().searchtopcreatorUrl+userId+"/"+userlenght;
        StringRequest stringRequest = new StringRequest(Request.Method.GET, jsonUrl,
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONArray jsonArray = new JSONArray(response);
                            // Set to the page size here, but the scroll listener overwrites it
                            // with the list size before it is used.
                            loadmore = jsonArray.length();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                isLoad=false;
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                String userid = jsonObject.getString("uid");
                                String userName = jsonObject.getString("d_name");
                                String userImage = jsonObject.getString("image");
                                String userfollow = jsonObject.getString("is_friend");

                                MyData myData = new MyData();
                                myData.setUserName(userName);
                                myData.setUserImage(userImage);
                                myData.setUserId(userid);
                                // The follow flag from "is_friend" is stored in the contestId
                                // field, and the screen name "tocreator" marks the row type for
                                // the adapter.
                                myData.setContestId(userfollow);
                                myData.setScreenName("tocreator");
                                if (isAdShow==15){
                                    myData.setIsAds("false");
                                    isAdShow=1;
                                }else {
                                    myData.setIsAds("false");
                                }
                                allcreatorList.add(myData);
                                isAdShow++;
                                // These visibility switches run only when the array has rows, so
                                // the grid replaces the loader.
                                gifloader.setVisibility(View.GONE);
                                allsearch_recycler.setVisibility(View.GONE);
                                topcreator_nestedscroll.setVisibility(View.VISIBLE);
                                alluser_view_no_record.setVisibility(View.GONE);
                            }
                            // An empty first page leaves the grid hidden and shows the empty state
                            // instead.
                            if (jsonArray.length() == 0) {
                                gifloader.setVisibility(View.GONE);
                                alluser_view_no_record.setVisibility(View.VISIBLE);
                            }

                        } catch (JSONException e) {
                            // Malformed JSON only hides the loader; rows parsed before the bad
                            // item stay in the list and are still bound below.
                            e.printStackTrace();
                            gifloader.setVisibility(View.GONE);
                        }
                        // Runs after both success and parse failure, binding the whole list
                        // through a new adapter.
                        allsearchAdapter = new NotificationAdapter(AllUserSearch.this, allcreatorList);
                        topcreator_recycler.setAdapter(allsearchAdapter);
                    }
                },
                error -> {
                    // On a network error no adapter is set; the screen shows only the empty state.
                    gifloader.setVisibility(View.GONE);
                    alluser_view_no_record.setVisibility(View.VISIBLE);
                }){
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                headers.put("x-api-key","YOUR_API_KEY");
                headers.put("Authorization","Basic YOUR_CREDENTIALS");
                return headers;
            }
            @Override
            public String getBodyContentType(){
                return "application/x-www-form-urlencoded";
            }
        };
        // 60-second timeout with Volley's default retry count and backoff.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue = Volley.newRequestQueue(getApplicationContext());
        requestQueue.add(stringRequest);
    }
    /*click and scroll listeners*/
    private void allClicks() {
        // isLoad is false when onCreate calls this, so the scroll listener is attached; the check
        // runs only at that one call.
        if (!isLoad){
            if (topcreator_nestedscroll!=null){
                topcreator_nestedscroll.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                    @Override
                    public void onScrollChange(NestedScrollView view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                        // Fires only at the exact bottom, since child height minus viewport height
                        // is the largest scrollY. No new request is sent while one is loading.
                        if (!isLoadingMore && scrollY == (view.getChildAt(0).getMeasuredHeight() - view.getMeasuredHeight()))
                        {
                            // The next offset is the number of rows already shown.
                            loadmore = allcreatorList.size();
                            // Set before the request so further bottom-edge scroll events are
                            // ignored until the response or error clears it.
                            isLoadingMore = true;
                            topcreatprogress.setVisibility(View.VISIBLE);
                            loadMoreData(loadmore);
                        }
                    }
                });
            }
        }
        /*back arrow*/
        alluser_back_arrow.setOnClickListener(view -> {
            // Same as onBackPressed, except it never calls the superclass.
            if (ifSearched){
                // Clearing the text does not refetch; the grid still holds the rows it had.
                videostation_write_message.setText("");
                allsearch_recycler.setVisibility(View.GONE);
                topcreator_nestedscroll.setVisibility(View.VISIBLE);
                ifSearched = false;
                isLoad = false;
            }else {
                finish();
            }
        });
        /*Enter pressed on full keyboard*/
        searchview.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting from the SearchView runs the same search as the button; returning
                // true marks the event handled.
                searchPost(query);
                return true;
            }
            @Override
            public boolean onQueryTextChange(String newText) {
                // Typing alone never searches.
                return false;
            }
        });
        /* search image only */
        home_serach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // appcolor gives press feedback; it is set back to white when the text is empty or
                // when searchPost starts.
                home_serach.setBackgroundResource(R.color.appcolor);
                search_value = videostation_write_message.getText().toString();
                // Empty text shows an error on the field and sends no request.
                if (search_value.isEmpty()) {
                    home_serach.setBackgroundResource(R.color.white);
                    videostation_write_message.setError("Enter...");
                } else {
                    try {
                        // Hides the keyboard; any exception is ignored so the search still goes
                        // ahead.
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    } catch (Exception e) {
                    }
                    home_serach.setBackgroundResource(R.color.appcolor);
                    searchPost(search_value);
                }
            }
        });
    }
    /*all Ids*/
    private void allIds() {
        // Every view the other methods touch must be bound here before onCreate changes
        // visibility.
        gifloader = findViewById(R.id.gifloader);
        searchview = findViewById(R.id.searchview);
        topcreatprogress = findViewById(R.id.topcreatprogress);
        topcreator_nestedscroll = findViewById(R.id.topcreator_nestedscroll);
        topcreator_recycler = findViewById(R.id.topcreator_recycler);
        alluser_view_no_record = findViewById(R.id.alluser_view_no_record);
        alluser_back_arrow = findViewById(R.id.alluser_back_arrow);
        home_serach = findViewById(R.id.home_serach);
        videostation_write_message = findViewById(R.id.videostation_write_message);
        allsearch_recycler = findViewById(R.id.allsearch_recycler);
    }

    /*search Post method*/
    private void searchPost(String search_value) {
        // isSearch records that a search has been run.
        isSearch=1;
        // Overwrites the field itself, so later creator page URLs also use "0" for an empty id.
        if (userId.isEmpty()){
            userId="0";
        }
        // The layout manager is set again on every search.
        allsearch_recycler.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        allsearch_recycler.setLayoutManager(linearLayoutManager);
        home_serach.setBackgroundResource(R.color.white);

        // The dialog is dismissed on every path: per result row, on empty data, on a false status,
        // on a parse error and on a network error.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Searching...");
        progressDialog.show();

        String jsonUrl=StaticsBase.getStatics().baseUrl+StaticsBase.getStatics().getallvideossearchUrl;
        StringRequest stringRequest=new StringRequest(Request.Method.POST,jsonUrl,response -> {
            try {
                JSONObject jsonObject = new JSONObject(response);
                // The response object must carry "status" and "message"; a missing key throws and
                // ends in the catch below.
                String success=jsonObject.getString("status");
                String message=jsonObject.getString("message");
                // Cleared before parsing so new results replace the previous search instead of
                // adding to it.
                allsearchList.clear();
                // Status is compared to "true" ignoring case; any other value shows the server
                // message.
                if (success.equalsIgnoreCase("true")){
                    JSONArray jsonArray = jsonObject.getJSONArray("data");

                    for (int artist = 0; artist<jsonArray.length(); artist++){
                        // Set per row, so both flags stay false when data is empty.
                        ifSearched =true;
                        isLoad = true;
                        topcreator_nestedscroll.setVisibility(View.GONE);
                        allsearch_recycler.setVisibility(View.VISIBLE);
                        alluser_view_no_record.setVisibility(View.GONE);
                        JSONObject jsonObject_artist = jsonArray.getJSONObject(artist);
                        progressDialog.dismiss();
                        String uid = jsonObject_artist.getString("id");
                        String Image = jsonObject_artist.getString("image");
                        String userName = jsonObject_artist.getString("d_name");
                        // The value is dropped, but getString throws when "uid" is missing, which
                        // stops parsing at that row.
                        jsonObject_artist.getString("uid");
                        String city = jsonObject_artist.getString("city");

                        MyData myData = new MyData();
                        myData.setUserId(uid);
                        myData.setUserName(userName);
                        myData.setUserImage(Image);
                        // The row's city is stored as its category title.
                        myData.setCategoryTitle(city);

                        // Search rows carry an empty date and the screen name "social".
                        myData.setuDate("");
                        myData.setIsAds("false");
                        myData.setScreenName("social");

                        allsearchList.add(myData);
                    }
                    // Status "true" with no rows shows the server message with both lists hidden.
                    if (jsonArray.length() == 0) {
                        topcreator_nestedscroll.setVisibility(View.GONE);
                        allsearch_recycler.setVisibility(View.GONE);
                        alluser_view_no_record.setVisibility(View.VISIBLE);
                        alluser_view_no_record.setText(message);
                        progressDialog.dismiss();
                    }
                }else {
                    topcreator_nestedscroll.setVisibility(View.GONE);
                    allsearch_recycler.setVisibility(View.GONE);
                    alluser_view_no_record.setVisibility(View.VISIBLE);
                    alluser_view_no_record.setText(message);
                    progressDialog.dismiss();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                progressDialog.dismiss();
            }
            // Rebinds the result list after every parsed or failed response.
            allsearchAdapter = new NotificationAdapter(AllUserSearch.this, allsearchList);
            allsearch_recycler.setAdapter(allsearchAdapter);

        }, error -> progressDialog.dismiss()){
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                headers.put("x-api-key","YOUR_API_KEY");
                headers.put("Authorization","Basic YOUR_CREDENTIALS");
                return headers;
            }
            @Override
            public Map<String, String> getParams() {
                // Form fields: the query, the user id and the fixed type "social".
                HashMap<String, String> map = new HashMap<>();
                map.put("search", search_value);
                map.put("userid",userId);
                map.put("type","social");
                return map;
            }
            @Override
            public String getBodyContentType(){
                return "application/x-www-form-urlencoded";
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Reuses the queue made by allUser when it exists.
        if (requestQueue==null){
            requestQueue = Volley.newRequestQueue(getApplicationContext());
            requestQueue.add(stringRequest);
        }else {
            requestQueue.add(stringRequest);
        }
    }

    private void loadMoreData(int loadmore) {

        // The offset becomes the URL's last segment; after 20 rows the request ends in "/20".
        userlenght = String.valueOf(loadmore);
        String jsonUrl= StaticsBase.getStatics().baseUrl+StaticsBase.getStatics().searchtopcreatorUrl+userId+"/"+userlenght;
        StringRequest stringRequest = new StringRequest(Request.Method.GET, jsonUrl,
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONArray jsonArray = new JSONArray(response);
                            // An empty page adds nothing and leaves the current view as it was.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                topcreator_nestedscroll.setVisibility(View.VISIBLE);
                                alluser_view_no_record.setVisibility(View.GONE);
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                String userid = jsonObject.getString("uid");
                                String userName = jsonObject.getString("d_name");
                                String userImage = jsonObject.getString("image");
                                String userfollow = jsonObject.getString("is_friend");

                                MyData myData = new MyData();
                                myData.setUserName(userName);
                                myData.setUserImage(userImage);
                                myData.setUserId(userid);

                                myData.setScreenName("tocreator");
                                myData.setContestId(userfollow);

                                if (isAdShow==15){
                                    myData.setIsAds("false");
                                    isAdShow=1;
                                }else {
                                    myData.setIsAds("false");
                                }
                                allcreatorList.add(myData);
                                isAdShow++;
                                // The progress gif is hidden per row and again after the loop, so
                                // an empty page also hides it.
                                topcreatprogress.setVisibility(View.GONE);
                            }
                        } catch (JSONException e) {
                            // Rows parsed before the error stay in the list.
                            e.printStackTrace();
                        }
                        topcreatprogress.setVisibility(View.GONE);
                        // Clearing the flag lets the next bottom-edge scroll request again.
                        isLoadingMore = false;
                        // The new adapter covers the whole list, old pages plus the new one.
                        allsearchAdapter = new NotificationAdapter(AllUserSearch.this, allcreatorList);
                        topcreator_recycler.setAdapter(allsearchAdapter);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        topcreatprogress.setVisibility(View.GONE);
                        // The list size is unchanged after an error, so scrolling to the bottom
                        // again retries the same offset.
                        isLoadingMore = false;
                        Toast.makeText(getApplicationContext(), "Could not load more creators", Toast.LENGTH_SHORT).show();
                    }
                }){
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                headers.put("x-api-key","YOUR_API_KEY");
                headers.put("Authorization","Basic YOUR_CREDENTIALS");
                return headers;
            }
            @Override
            public String getBodyContentType(){
                return "application/x-www-form-urlencoded";
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        if (requestQueue==null){
            requestQueue = Volley.newRequestQueue(getApplicationContext());
            requestQueue.add(stringRequest);
        }else {
            requestQueue.add(stringRequest);
        }
    }

    @Override
    public void onBackPressed() {
        // While search results are shown, back restores the grid and stays on the screen;
        // otherwise it closes the screen.
        if (ifSearched){
            videostation_write_message.setText("");
            allsearch_recycler.setVisibility(View.GONE);
            topcreator_nestedscroll.setVisibility(View.VISIBLE);
            ifSearched = false;
            isLoad = false;
        }else {
            finish();
            super.onBackPressed();
        }
    }
}
