/*
 * Opens a full-screen search dialog over the chit-chat screen and shows the matching users in a
 * two-column grid. search must run first: it stores the context and screen, shows the dialog and
 * binds the views that searchPost and its listeners use later. Only a submitted query sends a
 * request, as a form POST with type "chitchat"; typing alone sends nothing. Each reply rebuilds
 * the shared list and sets a new adapter, with this object as both click listeners, and an item
 * click closes the dialog.
 */
package app.zaltevel.com.Utils;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.zaltevel.com.AllInterfaceFile.chitChatItemClick;
import app.zaltevel.com.AllInterfaceFile.onItemClickListener;
import app.zaltevel.com.AllModelFile.MyData;
import app.zaltevel.com.NetworkConnections.VolleyGetNetworkCall;
import app.zaltevel.com.ChitChatScreen;
import app.zaltevel.com.R;
import app.zaltevel.com.RecyclerAdapter.ChitChtAdapter;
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
 * The list field is shared by every search on this instance; each reply or error clears it before
 * filling it again, so results from one query never mix with another's.
 */
public class chitchatSearch implements chitChatItemClick, onItemClickListener {
    Context context;
    SearchView searchView;
    ImageView backbutton;
    RecyclerView recyclerView;
    ArrayList<MyData> list = new ArrayList<>();
    TextView imagesplash_view_no_record;
    ChitChtAdapter adapter;
    Dialog dialog;
    ChitChatScreen chitChatScreen;

    /**
     * Binds views by id from chitchatsearch_ui, so that layout must provide every id used here or
     * the later calls fail on null views.
     */
    public void search(Context context, ChitChatScreen chitChatScreen) {
        this.context = context;
        this.chitChatScreen= chitChatScreen;
        dialog = new Dialog(context, R.style.DialogFullScreenTheme);
        // A null background drawable removes the window's default dialog background, so only the
        // layout's own background shows.
        dialog.getWindow().setBackgroundDrawable(null);
        dialog.setContentView(R.layout.chitchatsearch_ui);
        dialog.show();
        backbutton = dialog.findViewById(R.id.backbutton);
        searchView = dialog.findViewById(R.id.searchview);
        recyclerView = dialog.findViewById(R.id.recyclerView);
        imagesplash_view_no_record = dialog.findViewById(R.id.imagesplash_view_no_record);

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Each submit sends a new request; returning true marks the submit as handled by
                // this listener.
                searchPost(query);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Returning false leaves text changes to SearchView's default handling, so no
                // request is sent while typing.
                return false;
            }
        });


    }

    private void searchPost(String query) {
        // The layout manager is set on every search; a new GridLayoutManager with 2 spans replaces
        // the previous one.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        String url = StaticsBase.getStatics().baseUrl + StaticsBase.getStatics().getallvideossearchUrl;
        Log.e("searchurs", url);
        StringRequest stringRequest = new StringRequest(
                Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        list.clear();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // A missing "message" or "status" key throws, which skips to the
                            // catch, so that reply shows as no records.
                            jsonObject.getString("message");
                            String status = jsonObject.getString("status");
                            Log.e("searchdatas", response);
                            // The list is cleared on every response. On any other status or a
                            // parse error, the grid is empty and the no-record view is shown.
                            if (status.equalsIgnoreCase("true")) {
                                imagesplash_view_no_record.setVisibility(View.GONE);
                                // Every item must have all five keys. A missing key throws and
                                // ends the loop, but the items added before it stay, e.g. if the
                                // third item lacks "city", two results show and the no-record view
                                // stays hidden.
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObjecta = jsonArray.getJSONObject(i);
                                    String id = jsonObjecta.getString("id");
                                    String d_name = jsonObjecta.getString("d_name");
                                    String image = jsonObjecta.getString("image");
                                    String city = jsonObjecta.getString("city");
                                    String uid = jsonObjecta.getString("uid");
                                    MyData data= new MyData();
                                    data.setUserId(id);
                                    data.setUserName(d_name);
                                    data.setUserImage(image);
                                    data.setUserCity(city);
                                    data.setUid(uid);
                                    data.setScreenName("search");
                                    list.add(data);
                                }
                            }
                        } catch (JSONException ex) {
                            ex.printStackTrace();
                        }
                        // Visibility is decided by the list contents alone, which also covers a
                        // true status with an empty "data" array.
                        imagesplash_view_no_record.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                        // A new adapter is created on every reply instead of notifying the old one
                        // about changes.
                        adapter = new ChitChtAdapter(context, list,chitchatSearch.this,chitchatSearch.this);
                        recyclerView.setAdapter(adapter);
                    }
                },
                new Response.ErrorListener() {
                    // Network errors empty the grid and show the no-record view.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        list.clear();
                        adapter = new ChitChtAdapter(context, list,chitchatSearch.this,chitchatSearch.this);
                        recyclerView.setAdapter(adapter);
                        imagesplash_view_no_record.setVisibility(View.VISIBLE);
                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Sends the API key and Basic authorization headers with each search request.
                Map<String, String> params = new HashMap<>();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                params.put("x-api-key", "YOUR_API_KEY");
                params.put("Authorization", "Basic YOUR_BASIC_AUTH");
                return params;
            }

            @Override
            public Map<String, String> getParams() {
                // The form body carries the submitted query as "search" and fixes the type to
                // "chitchat".
                HashMap<String,String> params= new HashMap<String, String>();
                params.put("search",query);
                params.put("type","chitchat");
                Log.e("asklcmna",params.toString());
                return params;
            }

            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded";
            }
        };
        // Same timeout rule as elsewhere: 60 seconds per attempt, one retry, with the default
        // backoff multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                60000,
                1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The queue comes from VolleyGetNetworkCall instead of a new Volley.newRequestQueue call.
        RequestQueue requestQueue = VolleyGetNetworkCall.getNetworkCall().requestQueue(context);
        requestQueue.add(stringRequest);
    }

    @Override
    public void itemClick(String image_url, String id, String videoid) {
        // A click on any result only closes the search dialog; the image URL and ids passed in are
        // not used here.
        dialog.dismiss();
    }
}
