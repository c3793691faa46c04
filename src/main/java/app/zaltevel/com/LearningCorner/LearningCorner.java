/*
 * Browses learning content through stacked full-screen dialogs, one level per dialog. Corner
 * fetches top-level categories, each with its sections, and shows them with LrngCrnrAdapter.
 * AllClasses, AllSubjects and AllVideos each open a new dialog and fetch one level deeper: classes
 * by id, subjects by class id, then videos by subject. Those levels render with
 * learningClassAdapter, whose class and subject row clicks call AllSubjects and AllVideos on a
 * fresh LearningCorner. Every entry method sets context and main_recycler before its fetch,
 * because the response callbacks read both. Classes arrive through VolleyNetworkCall and
 * onSuccessRequest; the other levels use a StringRequest on a queue this instance creates on first
 * use.
 */
package app.zaltevel.com.LearningCorner;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.zaltevel.com.AllModelFile.MyData;
import app.zaltevel.com.R;
import app.zaltevel.com.RecyclerAdapter.LrngCrnrAdapter;
import app.zaltevel.com.remote.LearningCornerData;
import app.zaltevel.com.remote.StaticsBase;
import app.zaltevel.com.volleyFile.VolleyNetworkCall;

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

public class LearningCorner implements VolleyNetworkCall.RequestResponseLis {
    private RecyclerView main_recycler;
    private LrngCrnrAdapter adapter;
    /**
     * Created lazily by the first StringRequest of this instance and reused by later ones.
     * learningClassAdapter makes a new LearningCorner for each row click, so each dialog level
     * gets its own queue.
     */
    private RequestQueue requestQueue;
    private Context context;
    private TextView allclasses;
    private ImageView corner_close;
    /**
     * getClassesData stores these three values so that onSuccessRequest, which only receives the
     * JSON and a service name, can copy langiageid and language into every class row.
     */
    String mainid;
    String langiageid;
    String language;
    /**
     * Only appended to, so a repeated Corner call on one instance lists the categories twice.
     */
    private ArrayList<MyData> mainlist = new ArrayList<>();

    /**
     * The dialog is shown before findViewById, after setContentView has inflated the layout; the
     * close button only dismisses this dialog, not the ones beneath it.
     */
    public void Corner(Context context1) {
        final Dialog dialog = new Dialog(context1, R.style.DialogFullScreenTheme);
        dialog.getWindow().setBackgroundDrawable(null);
        dialog.setContentView(R.layout.corner_ui);
        dialog.show();
        main_recycler = dialog.findViewById(R.id.main_recycler);
        corner_close = dialog.findViewById(R.id.corner_close);
        context = context1;
        corner_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        main_recycler.setHasFixedSize(true);
        // Categories are shown as a single vertical list; the deeper class and subject levels use
        // the same layout manager, and only videos switch to a grid.
        main_recycler.setLayoutManager(new LinearLayoutManager(context));

        getAllData();

    }

    /**
     * Expects a JSON array of objects with id, name and a data array of sections, each carrying id
     * and c_name. Each outer object becomes one MyData(name, id, seclist) row for LrngCrnrAdapter.
     */
    private void getAllData() {
        String url = StaticsBase.getStatics().baseUrl + StaticsBase.getStatics().learningcornerUrl;
        Log.e("learningcornerUrl", url);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("learningcornerUrl", response);
                try {
                    JSONArray jsonArray=new JSONArray(response);
                    for(int i=0;i<jsonArray.length();i++){
                        // A new section list for each category keeps the sections of different
                        // categories separate.
                        ArrayList<LearningCornerData> seclist= new ArrayList<>();
                        JSONObject jsonObject=jsonArray.getJSONObject(i);
                        String id= jsonObject.getString("id");
                        String name= jsonObject.getString("name");
                        JSONArray sectionArray=jsonObject.getJSONArray("data");
                        if (sectionArray!=null){
                            for(int i2=0;i2<sectionArray.length();i2++){
                                JSONObject section=sectionArray.getJSONObject(i2);
                                String secid=section.getString("id");
                                String secname=section.getString("c_name");
                                LearningCornerData learningCornerData=new LearningCornerData();
                                learningCornerData.setId(secid);
                                learningCornerData.setName(secname);
                                seclist.add(learningCornerData);
                                Log.e("learningcorwwnerUrl",secname);
                            }
                        }

                        // The category row owns its own section list, so the adapter can show
                        // sections under the right category.
                        MyData myData=new MyData(name,id,seclist);
                        mainlist.add(myData);
                        Log.e("learningcorwwnerUrl",sectionArray.toString());
                    }
                } catch (JSONException e) {
                    // A missing key ends parsing at that category; categories already added are
                    // still shown because the adapter is set after the catch.
                    e.printStackTrace();
                }

                // Runs after both a complete and an interrupted parse, so the list always gets an
                // adapter once a response arrives.
                adapter=new LrngCrnrAdapter(mainlist,context);
                main_recycler.setAdapter(adapter);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("learningcornerUrl",String.valueOf(error.getMessage()));
            }
        }
        ){
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers  = new HashMap<String, String>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                headers.put("x-api-key", "YOUR_API_KEY");
                headers.put("Authorization", "Basic YOUR_BASIC_AUTH");
                return headers;
            }

            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded";
            }

        };
        DefaultRetryPolicy policy = new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);
        // Both branches enqueue the request; the only difference is whether the queue must be
        // created first.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context);
            requestQueue.add(stringRequest);
        } else {
            requestQueue.add(stringRequest);
        }


    }

    /**
     * Uses the same layout as Corner but shows the allclasses header, whose text is left as the
     * layout defines it here. id selects the classes, while lanId and s are only carried forward
     * into the class rows.
     */
    public void AllClasses(Context context1, String id, String lanId, String s) {

        final Dialog dialog = new Dialog(context1, R.style.DialogFullScreenTheme);
        dialog.getWindow().setBackgroundDrawable(null);
        dialog.setContentView(R.layout.corner_ui);
        dialog.show();
        main_recycler = dialog.findViewById(R.id.main_recycler);
        corner_close=dialog.findViewById(R.id.corner_close);
        allclasses=dialog.findViewById(R.id.allclasses);
        allclasses.setVisibility(View.VISIBLE);
        context = context1;
        corner_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        main_recycler.setHasFixedSize(true);
        main_recycler.setLayoutManager(new LinearLayoutManager(context));
        getClassesData( id,lanId,s);
    }

    /**
     * The "classdata" tag is the only service name onSuccessRequest handles, so the response
     * reaches the class branch there instead of an inline listener.
     */
    private void getClassesData(String id, String lanId, String s) {
        mainid=id;
        langiageid=lanId;
        language=s;
        String url=StaticsBase.getStatics().baseUrl+StaticsBase.getStatics().learningclassUrl+id;
        new VolleyNetworkCall(this,context,url,Request.Method.GET).netWorkCallGet("classdata");

    }

    /**
     * A class row click calls this with the row's catId as id, its videoId as classid, its
     * description as language and its title as title. The title becomes the dialog header.
     */
    public void AllSubjects(Context context1, String id, String classid, String language, String title) {
        final Dialog dialog = new Dialog(context1, R.style.DialogFullScreenTheme);
        dialog.getWindow().setBackgroundDrawable(null);
        dialog.setContentView(R.layout.corner_ui);
        dialog.show();
        main_recycler = dialog.findViewById(R.id.main_recycler);
        corner_close=dialog.findViewById(R.id.corner_close);
        allclasses=dialog.findViewById(R.id.allclasses);
        allclasses.setVisibility(View.VISIBLE);
        allclasses.setText(title);
        context = context1;
        corner_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        main_recycler.setHasFixedSize(true);
        main_recycler.setLayoutManager(new LinearLayoutManager(context));
        getSubData(id,classid,language);

    }

    /**
     * The third argument received here is the caller's language, not the dialog title. Trace:
     * AllSubjects(..., language = "en", title = "Class 5") calls getSubData(id, classid, "en"), so
     * each subject row stores "en" as its category title. A subject click then passes that value
     * back to AllVideos as language.
     */
    private void getSubData(String id, String classid, String title) {
        // A local list per call means each subject dialog shows only its own response.
        ArrayList<MyData> sublist=new ArrayList<>();
        String url=StaticsBase.getStatics().baseUrl+StaticsBase.getStatics().learningsubjectUrl+classid;
        Log.e("classsssgdg",url);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("classsssgdg",response);
                try {
                    JSONArray jsonArray=new JSONArray(response);
                    for(int i=0;i<jsonArray.length();i++){
                        JSONObject jsonObject=jsonArray.getJSONObject(i);
                        String videoid=jsonObject.getString("id");
                        String name=jsonObject.getString("title");
                        String description=jsonObject.getString("description");
                        MyData myData=new MyData();
                        myData.setVideoTitle(name);
                        myData.setVideoId(videoid);
                        // Type "subject" makes learningClassAdapter open AllVideos on click, and
                        // catId "main" is passed there as id. As a result, videos reached from a
                        // subject always take the three-segment URL branch in getVideoData.
                        myData.setType("subject");
                        myData.setCatId("main");
                        myData.setDescription(description);
                        myData.setBigImage("");
                        myData.setCategoryTitle(title);
                        sublist.add(myData);

                    }
                } catch (JSONException e) {
                    // As in the other parsers, a missing key stops the loop while keeping the
                    // subjects already added.
                    e.printStackTrace();
                }
                learningClassAdapter adapter1=new learningClassAdapter(sublist,context);
                main_recycler.setAdapter(adapter1);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("learningcornerUrl",String.valueOf(error.getMessage()));
            }
        }
        ){
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers  = new HashMap<String, String>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                headers.put("x-api-key", "YOUR_API_KEY");
                headers.put("Authorization", "Basic YOUR_BASIC_AUTH");
                return headers;
            }

            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded";
            }

        };
        DefaultRetryPolicy policy = new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context);
            requestQueue.add(stringRequest);
        } else {
            requestQueue.add(stringRequest);
        }


    }

    /**
     * Videos use a different layout and a two-column grid; title is both the header text and, for
     * ids other than "courses", a path segment of the video URL.
     */
    public void AllVideos(Context context1, String id, String subjectid, String language, String title) {
        final Dialog dialog = new Dialog(context1, R.style.DialogFullScreenTheme);
        dialog.getWindow().setBackgroundDrawable(null);
        dialog.setContentView(R.layout.learningcrn_video_ui);
        dialog.show();
        main_recycler = dialog.findViewById(R.id.main_recycler);
        corner_close=dialog.findViewById(R.id.corner_close);
        allclasses=dialog.findViewById(R.id.allclasses);
        allclasses.setVisibility(View.VISIBLE);
        allclasses.setText(title);
        context = context1;
        corner_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        main_recycler.setHasFixedSize(true);
        main_recycler.setLayoutManager(new GridLayoutManager(context,2));
        getVideoData(id,subjectid,language,title);

    }

    /**
     * The URL shape depends on id. For "courses" it is subjectid/language; otherwise it is
     * subjectid/title/language. Each segment goes through Uri.encode, so spaces and slashes cannot
     * split the path; for example "12", "Algebra Basics" and "en" become 12/Algebra%20Basics/en.
     */
    private void getVideoData(String id, String subjectid, String language, String title) {
        ArrayList<MyData> sublist=new ArrayList<>();
        String url;
        if (id.equals("courses")){
            url = StaticsBase.getStatics().baseUrl + StaticsBase.getStatics().learningcornervideobycatUrl + Uri.encode(subjectid) +"/"+ Uri.encode(language);
        }else {
            url = StaticsBase.getStatics().baseUrl + StaticsBase.getStatics().learningcornervideobycatUrl + Uri.encode(subjectid) +"/"+ Uri.encode(title) + "/" + Uri.encode(language);

        }

        Log.e("classsssgdg",url);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("classsssgdg",response);
                try {
                    JSONArray jsonArray=new JSONArray(response);
                    for(int i=0;i<jsonArray.length();i++){
                        JSONObject jsonObject=jsonArray.getJSONObject(i);
                        String videoid=jsonObject.getString("id");
                        String name=jsonObject.getString("title");
                        String video=jsonObject.getString("video");
                        String thumbnail=jsonObject.getString("video_thumb");
                        MyData myData=new MyData();
                        myData.setVideoTitle(name);
                        myData.setVideoId(videoid);
                        myData.setVideoUrl(video);
                        myData.setThumbImage(thumbnail);
                        myData.setBigImage("");
                        // Type "video" makes learningClassAdapter show the thumbnail block and
                        // open LearningVideo on click.
                        myData.setType("video");
                        sublist.add(myData);

                    }
                } catch (JSONException e) {
                    // Videos parsed before a missing key are still shown, because the adapter is
                    // set after the catch.
                    e.printStackTrace();
                }
                learningClassAdapter adapter1=new learningClassAdapter(sublist,context);
                main_recycler.setAdapter(adapter1);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("learningcornerUrl",String.valueOf(error.getMessage()));
            }
        }
        ){
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers  = new HashMap<String, String>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                headers.put("x-api-key", "YOUR_API_KEY");
                headers.put("Authorization", "Basic YOUR_BASIC_AUTH");
                return headers;
            }

            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded";
            }

        };
        DefaultRetryPolicy policy = new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context);
            requestQueue.add(stringRequest);
        } else {
            requestQueue.add(stringRequest);
        }


    }

    /**
     * Only the "classdata" response is handled; any other service name is ignored. Each class row
     * takes langiageid as catId and language as description, which a class click later hands to
     * AllSubjects as its id and language.
     */
    @Override
    public void onSuccessRequest(String json, String serviceName) {
        if (serviceName.equals("classdata")){
            ArrayList<MyData> sublist=new ArrayList<>();
            try {
                Log.e("sacbas",json);
                JSONArray jsonArray=new JSONArray(json);
                for(int i=0;i<jsonArray.length();i++){
                    JSONObject jsonObject=jsonArray.getJSONObject(i);
                    String videoid=jsonObject.getString("id");
                    String name=jsonObject.getString("title");
                    String description=jsonObject.getString("description");
                    MyData myData=new MyData();
                    myData.setVideoTitle(name);
                    myData.setVideoId(videoid);
                    myData.setCatId(langiageid);
                    myData.setDescription(language);
                    myData.setType("class");
                    sublist.add(myData);

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The rows go to the main_recycler set by the AllClasses call that issued the request.
            learningClassAdapter adapter1=new learningClassAdapter(sublist,context);
            main_recycler.setAdapter(adapter1);

        }
    }

    @Override
    public void onFailRequest(String error) {

    }
}
