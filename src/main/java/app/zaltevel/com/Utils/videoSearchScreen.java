/*
 * Opens a full-screen dialog that POSTs a search term to a backend endpoint with Volley and shows
 * the matching videos in a two-column grid. Both searchData and channelsearchData store the
 * context, term and user id in fields, inflate the same dialog layout and wire its close button,
 * then fire their own request. The response callback turns each entry of the JSON "data" array
 * into a MyData through getVIdeoJson, tags it, appends it to search_list and finally hands that
 * list to a new VideoStationAdapter. Both flows share every field, so an instance holds only its
 * latest search, and a second call replaces the dialog, list and views that pending callbacks will
 * write to.
 */
package app.zaltevel.com.Utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.zaltevel.com.AllModelFile.MyData;
import app.zaltevel.com.R;
import app.zaltevel.com.RecyclerAdapter.VideoStationAdapter;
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

public class videoSearchScreen {
    Context context;
  public Dialog dialog;
   /**
    * Search term, read again at send time by getParams and by the result captions, so it must be
    * set before the request is queued.
    */
   String values;
   /**
    * searchPost replaces an empty id with "0" before sending it, while channelSearchPost sends it
    * exactly as it was passed in.
    */
   String   userid;
  RecyclerView dash_total_videos_recyc;

    /**
     * Each entry point replaces this with an empty list, which the response callback then fills
     * before it builds the adapter.
     */
    ArrayList<MyData> search_list;
    TextView result;
    VideoStationAdapter adapter;

    /**
     * Counter advanced once per parsed video that is kept, and reset to 1 when it is seen at 15;
     * starting from 13, video 1 moves it to 14, video 2 to 15, and video 3 takes the reset branch
     * and leaves it at 2. Its value carries over between searches on the same instance.
     */
    int isAdShow=13;

    /**
     * Builds the dialog and its views first and only then calls searchPost, because the response
     * callbacks write into result and the recycler that are looked up here.
     */
    public void searchData(Context context,String value,String userid){
        this.context=context;
        this.values=value;
        this.userid=userid;
        dialog =new Dialog(context, android.R.style.Theme_Light);
        // A transparent window background means only the layout's own views are drawn over the
        // host screen.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setContentView(R.layout.video_search_dialog);
        dialog.setCancelable(true);
        // The dialog is shown before the request starts, so the caption appears at once and the
        // grid fills in when the response arrives.
        dialog.show();
        search_list=new ArrayList<>();
        dialog.findViewById(R.id.close_dialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        result=dialog.findViewById(R.id.result);
        result.setText("Showing results for "+value);
        dash_total_videos_recyc=dialog.findViewById(R.id.videostation_recycler);
        dash_total_videos_recyc.setHasFixedSize(true);
        // Two columns, so results are laid out in pairs per row.
        GridLayoutManager grp=new GridLayoutManager(context,2);

        dash_total_videos_recyc.setLayoutManager(grp);

        searchPost();
    }

    private void searchPost() {
        // Calling isEmpty requires a non-null id; an empty id is sent as "0" in the "userid" field
        // and in the log line below.
        if(userid.isEmpty()){
            userid="0";
        }
        String url = StaticsBase.getStatics().baseUrl+ StaticsBase.getStatics().getallvideossearchUrl;
        Log.e("searchurs",url+userid);

        // Volley delivers these listeners on the main thread, which is why they can update the
        // dialog's views directly.
        StringRequest    request = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {


                    @Override
                    public void onResponse(String response) {
                        try {
                            // getString throws JSONException when "message" or "status" is
                            // missing; that jumps to the catch, and the adapter below is still
                            // attached with whatever was collected.
                            JSONObject all = new JSONObject(response);
                            String msg = all.getString("message");
                            String status = all.getString("status");
                            Log.e("searchdatas",response);
                            // Compared case-insensitively, so "true" and "TRUE" both take the
                            // success path; any other status hides the grid and shows the
                            // no-results caption.
                            if (status.equalsIgnoreCase("true")) {
                                JSONArray getArray = all.getJSONArray("data");
                                for(int i =0 ;i<getArray.length(); i++){
                                    JSONObject js = getArray.getJSONObject(i);
                                    // "opencontest" is required on every entry: a missing key
                                    // throws, which abandons the remaining entries, while the
                                    // items already added are still shown.
                                    String opencontest = js.getString("opencontest");
                                    MyData video = new getVIdeoJson().getVideo(js);
                                    // Entries that getVideo cannot build are skipped without
                                    // advancing isAdShow.
                                    if(video==null){
                                        continue;
                                    }
                                    Log.e("searchdaasss","ll");
                                    video.setScreenName("videosearch");
                                    video.setCatId("1");
                                    video.setOpenContest(opencontest);
                                    if(isAdShow==15){
                                        video.setIsAds("false");
                                        isAdShow=1;
                                    }else{
                                        video.setIsAds("false");
                                    }
                                    search_list.add(video);
                                    isAdShow+=1;
                                }
                            }else{

                                // The adapter is still set below on this path, with an empty list,
                                // but the grid stays hidden.
                                dash_total_videos_recyc.setVisibility(View.GONE);
                                result.setText("Showing results for "+values+"\n"+"\n"+" No results found!! ");

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // Reached after success, after a false status and after a parse failure,
                        // so every delivered response ends with a new adapter, possibly empty.
                        adapter=new VideoStationAdapter(context,search_list);
                        dash_total_videos_recyc.setAdapter(adapter);


                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("searchdadddtas",error.getMessage()+"ll");

                // On a network or HTTP error no adapter is attached; only the caption changes.
                result.setText("Showing results for "+values+"\n"+"\n"+" No results found for "+values);

            }
        }){
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {

                Map<String,String> headers = new HashMap<>();
                // The same form type is returned by getBodyContentType, which is what Volley uses
                // when it encodes getParams into the POST body.
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                headers.put("x-api-key","YOUR_API_KEY");
                headers.put("Authorization", "Basic YOUR_BASIC_AUTH");


                return headers;
            }


            @Override
            public Map<String,String> getParams() {
                // Built when Volley sends the request, so the fields' current values are what go
                // out.
                HashMap<String, String> map = new HashMap<>();
                Log.e("sdbasd",values);
                map.put("search",values);
                map.put("type","video");
                map.put("userid",userid);
                return map;

            }

            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded";
            }
        };
        // 60-second timeout with one retry; Volley grows the timeout by the multiplier, so the
        // retry waits 60000 + 60000 × 1.0 = 120000 ms.
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
        // The queue comes from the shared VolleyGetNetworkCall helper rather than a new queue per
        // search.
        RequestQueue queue = VolleyGetNetworkCall.getNetworkCall().requestQueue(context);
        queue.add(request);
    }


    /**
     * Same dialog setup as searchData, but it ends by starting the channel search request.
     */
    public void channelsearchData(Context context,String value,String userid){
        this.context=context;
        this.values=value;
        this.userid=userid;
        dialog =new Dialog(context, android.R.style.Theme_Light);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setContentView(R.layout.video_search_dialog);
        dialog.setCancelable(true);
        dialog.show();
        search_list=new ArrayList<>();
        dialog.findViewById(R.id.close_dialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        result=dialog.findViewById(R.id.result);
        result.setText("Showing results for "+value);
        dash_total_videos_recyc=dialog.findViewById(R.id.videostation_recycler);
        dash_total_videos_recyc.setHasFixedSize(true);
        GridLayoutManager grp=new GridLayoutManager(context,2);

        dash_total_videos_recyc.setLayoutManager(grp);

        channelSearchPost();
    }
    /**
     * Differs from searchPost in its endpoint, in sending userid without the "0" default, in
     * requiring "follow" and "follow_count" on each entry, and in tagging items as "channelvideo".
     */
    public void channelSearchPost() {

        String url = StaticsBase.getStatics().baseUrl+ StaticsBase.getStatics().ch_getallvideossearchUrl;
        Log.e("searchurs",url);

        StringRequest    request = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {


                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject all = new JSONObject(response);
                            String msg = all.getString("message");
                            String status = all.getString("status");
                            Log.e("searchdatas",response);
                            if (status.equalsIgnoreCase("true")) {
                                JSONArray getArray = all.getJSONArray("data");
                                for(int i =0 ;i<getArray.length(); i++){
                                    JSONObject js = getArray.getJSONObject(i);
                                    // Both keys must be present; a missing one throws and stops
                                    // parsing of the remaining entries.
                                    String follow = js.getString("follow");
                                    String follow_count=js.getString("follow_count");
                                    MyData video = new getVIdeoJson().getVideo(js);
                                    if(video==null){
                                        continue;
                                    }
                                    Log.e("searchdaasss","ll");
                                    video.setScreenName("channelvideo");
                                    video.setChildScreen("sdfgjisn");
                                    video.setCatId("1");
                                    video.setFollow(follow);
                                    video.setFollowCount(follow_count);
                                    if(isAdShow==15){
                                        video.setIsAds("false");
                                        isAdShow=1;
                                    }else{
                                        video.setIsAds("false");
                                    }
                                    search_list.add(video);
                                    isAdShow+=1;
                                }
                            }else{

                                dash_total_videos_recyc.setVisibility(View.GONE);
                                // This caption names the term a second time, unlike the video
                                // search's failure caption.
                                result.setText("Showing results for "+values+"\n"+"\n"+" No results found for "+values);

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        adapter=new VideoStationAdapter(context,search_list);
                        dash_total_videos_recyc.setAdapter(adapter);


                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("searchdadddtas",error.getMessage()+"ll");


                result.setText("Showing results for "+values+"\n"+"\n"+" No results found for "+values);

            }
        }){
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String,String> headers = new HashMap<>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                headers.put("x-api-key","YOUR_API_KEY");
                headers.put("Authorization", "Basic YOUR_BASIC_AUTH");


                return headers;
            }


            @Override
            public Map<String,String> getParams() {
                HashMap<String, String> map = new HashMap<>();
                Log.e("sdbasd",values);
                map.put("search",values);
                // The type field stays "video" for the channel search as well.
                map.put("type","video");
                map.put("userid",userid);
                return map;

            }

            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded";
            }
        };
        // Same timing as the video search: 60 s for the first attempt, 120 s for the single retry.
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
        RequestQueue queue = VolleyGetNetworkCall.getNetworkCall().requestQueue(context);
        queue.add(request);
    }

}
