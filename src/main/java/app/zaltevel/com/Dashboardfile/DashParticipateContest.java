/*
 * Lets a signed-in user enter their approved videos or images into a contest, and pays any entry
 * fee through Razorpay Checkout. A tab picks the media type; that triggers one request for the fee
 * and one for the open contests. Tapping a contest comes back through getItemId, which loads the
 * user's eligible items, and tapping items adds or removes their ids in jsonArray2. The pay button
 * posts an order. The server's reply either finishes a free entry or opens Checkout, and a
 * successful payment is then posted for verification. One Volley queue is shared by all requests,
 * and fields written by one response (totalamount, isRound1, contestRound, the selected contest
 * ids, promocode) are read later when other requests are sent.
 */
package app.zaltevel.com.Dashboardfile;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.zaltevel.com.AllInterfaceFile.ParticipateIterfc;
import app.zaltevel.com.AllModelFile.MyData;
import app.zaltevel.com.R;
import app.zaltevel.com.RecyclerAdapter.DashToatalVideoAdapter;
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
import com.razorpay.Checkout;
import com.razorpay.PaymentData;
import com.razorpay.PaymentResultWithDataListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

/**
 * The activity is its own payment-result listener and its own ParticipateIterfc, so both the
 * Checkout result and getItemId calls arrive on this instance.
 */
public class DashParticipateContest extends AppCompatActivity implements PaymentResultWithDataListener, ParticipateIterfc {
     /**
      * The first list shows contests and the second shows the user's own items; both are given
      * horizontal LinearLayoutManagers before any data arrives.
      */
     RecyclerView dash_contest_selectcontest_recyc,dash_total_videos_recyc;
    ImageView partic_back_arrow;
    /**
     * Created lazily by whichever request method runs first, then reused by every later request
     * and stopped in onDestroy.
     */
    RequestQueue requestQueue;
    /**
     * Both are read from MySharedPref in onCreate. userId is used in item-list URLs and in every
     * POST body.
     */
    String userId,cust_id;
     EditText dash_coupon_code_enter;
     TextView dash_promocode_button;
    /**
     * Filled from the fee response and cleared at the start of each fee fetch.
     */
    TextView participate_hfee,participate_gst;

    TextView dash_parti_video,dash_parti_image,pcontest_selectimage;

    LinearLayout image_contest_layout;
    private GifImageView gif_loader;
    LinearLayout process_fee_layout,contest_layout,video_layout;
    TextView no_connetion,dash_parti_pay_now,total_amount ,pcontest_title;
    /**
     * Holds "video" or "image" according to the active tab. paymentSucPostadata reads this field,
     * not a parameter, when it builds its body.
     */
    String type;
    private View dash_parti_image_line,dash_parti_video_line;
     DashToatalVideoAdapter adapter;
     DashToatalVideoAdapter contestAdapter;


 /**
  * Names the JSON key that holds the thumbnail. The pay button also uses it to tell which tab is
  * active: "image_thumb" means images, anything else means videos.
  */
 String videopara="video_thumb";
    ArrayList<MyData>total_video_list=new ArrayList<>();
    ArrayList<MyData>contestlist=new ArrayList<>();


    /**
     * The literal string "null" is used as the "nothing chosen" marker here and in the contest
     * fields below, so checks compare against that text, not against Java null.
     */
    String selectedImagelist="null";
    String selectVideolist="null";

    /**
     * Stays "null" until a contest tap reaches getItemId with type "icontest" or "vcontest". The
     * pay button refuses to post while it still equals "null".
     */
    String selectedImageContest="null";
    String selectedVideoContest="null";
    /**
     * Sent as the coupon parameter. It is empty unless the coupon field is open when the pay
     * button is tapped.
     */
    String promocode="";
/**
 * Empty until a fee response arrives, and cleared again on each tab switch. It is sent as
 * total_amount and parsed by startPayment, so an empty value there makes Double.parseDouble throw.
 */
String totalamount="";

String round="";
    String url;
   String phone="",email="";

    /**
     * Starts as "0". Parsing the contest list overwrites it with the round of the last contest in
     * the response, and a contest tap then replaces it with that contest's round. Whatever it
     * holds when an order is sent goes out as the round parameter.
     */
    String  contestRound="0";



    /**
     * True while the coupon field is hidden. The promo button flips it, and the pay button only
     * re-reads the field when it is false.
     */
    boolean isEnterPromo=true;
    String firstVideo="";
    String secondVideo="";
    String thirdvideo="";
    String order_type;
    /**
     * A path suffix appended to the fee URL for the first load in onCreate.
     */
    String htype="/video";
    /**
     * Set by the pay button to the first selected id, or to an empty string when nothing is
     * selected.
     */
    String value="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before allIds, because findViewById returns null on an
        // activity with no content view.
        setContentView(R.layout.activity_dash_participate_contest);
        // Binds every view field. Every line after this touches those fields, so this call has to
        // stay first.
        allIds();
        // The loader stays visible until the contest-list or item-list response, or an error,
        // hides it.
        gif_loader.setVisibility(View.VISIBLE);
        // Warms up Checkout ahead of time, so a later startPayment call opens it faster.
        Checkout.preload(getApplicationContext());
        MySharedPref sh = new MySharedPref(getApplicationContext());
        userId = sh.getData("ids");
        cust_id = sh.getData("customer_id");


       phone = sh.getData("phone");
       email = sh.getData("email");
        // These lines draw the video tab as active, matching type and videopara set below.
        dash_parti_video.setBackgroundResource(R.color.social_porch_active_screen);
        dash_parti_image.setBackgroundResource(R.color.social_porch_deactive_screen);
        dash_parti_video_line.setBackgroundResource(R.color.appcolor);
        dash_parti_image_line.setBackgroundResource(R.color.white);
        // Hiding the coupon field here matches isEnterPromo starting as true.
        dash_coupon_code_enter.setVisibility(View.GONE);
        // These containers stay hidden until the contest and item responses make them visible.
        contest_layout.setVisibility(View.GONE);
        video_layout.setVisibility(View.GONE);
        image_contest_layout.setVisibility(View.GONE);
        pcontest_selectimage.setText("Select Video");
        // Only prepares the URL. The user's items are not fetched until a contest is tapped and
        // getItemId calls loadUserVideo.
        url= StaticsBase.getStatics().baseUrl+StaticsBase.getStatics().uservideosUrl+userId+"/approved";
        // The fee request and the contest request are queued one after the other but answer in any
        // order. They write separate fields, apart from the shared loader.
        phFeeData(htype);
        type="video";
        contestListData("video", videopara);
        allClicks();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the queue halts its dispatcher threads, so requests still waiting are not
        // processed after the activity is gone.
        if (requestQueue != null) {
            requestQueue.stop();
        }
    }
    /**
     * Fetches the handling fee for a contest type and decides between the free path and the paid
     * path by setting isRound1 and the pay-button label.
     */
    private void phFeeData(String contestType) {

        // Clears any fee left from the other tab first, so a stale amount cannot be shown or sent
        // while the new request is pending.
        total_amount.setText("");
       participate_hfee.setText("");
        participate_gst.setText("");
        round="";
        totalamount="";
        // Also sets a fresh horizontal layout manager on the user-item list every time the fee is
        // reloaded.
        dash_total_videos_recyc.setHasFixedSize(true);
        LinearLayoutManager layoutManager= new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL,false);
        dash_total_videos_recyc.setLayoutManager(layoutManager);
        String url= StaticsBase.getStatics().baseUrl+ StaticsBase.getStatics().processhandlingfeesUrl+contestType;
        Log.e("processhandlingfeesUrl",url);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("processha",response);
                        try {
                            // The response is parsed as an array, and each element overwrites the
                            // same views and fields, so the last element wins. An empty array
                            // leaves everything blank, with totalamount still "".
                            JSONArray jsonArray = new JSONArray(response);
                            for(int i=0;i<jsonArray.length();i++){
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                String phf=jsonObject.getString("phf");
                                String gst=jsonObject.getString("gst");
                                String total=jsonObject.getString("total");
                                total_amount.setText(total);
                                participate_hfee.setText(phf);
                                participate_gst.setText(gst);
                                totalamount=total;
                                // This is an exact string comparison: "0" takes the free path,
                                // while a total of "0.00" would take the Pay Now branch.
                                if (total.equals("0")){
                                    process_fee_layout.setVisibility(View.GONE);

                                    dash_parti_pay_now.setVisibility(View.VISIBLE);
                                    dash_parti_pay_now.setText("Participate Now");
                                    // isRound1 is read in the order responses. When true, a
                                    // successful order just finishes the activity and Checkout is
                                    // never opened.
                                    isRound1=true;
                                }
                                else {
                                    isRound1=false;
                                    process_fee_layout.setVisibility(View.VISIBLE);
                                    dash_parti_pay_now.setVisibility(View.VISIBLE);
                                   dash_parti_pay_now.setText("Pay Now");
                                }




                            }

                        } catch (JSONException e) {
                            e.printStackTrace();

                            Log.e("processhandlingsUrl",e.getMessage());

                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                            // Errors are only logged, so the fee views stay blank and totalamount
                            // stays empty.
                            Log.e("processhandlingl",String.valueOf(error.getMessage()));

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
            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded";
            }
        };


        // Sets a 60-second timeout with one retry. Because a backoff multiplier of 1.0 adds the
        // current timeout again, the retry waits 120 seconds.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));

        // The queue is created lazily here and in each other request method, so the first request
        // to run creates the shared queue.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
            requestQueue.add(stringRequest);
        } else {
            requestQueue.add(stringRequest);
        }
    }
    /**
     * Wires the back arrow, the coupon toggle, the two media tabs and the pay button.
     */
    private void allClicks() {
        partic_back_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        dash_promocode_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The first tap opens the coupon field and relabels the pay button "Apply Now".
                // The next tap closes the field and drops the coupon.
                if (isEnterPromo){
                    dash_coupon_code_enter.setVisibility(View.VISIBLE);
                    dash_parti_pay_now.setText("Apply Now");
                    isEnterPromo=false;
                    // Captures whatever text is in the field at the moment it opens. The pay
                    // button reads it again at tap time, so the code actually sent is the later
                    // one.
                    promocode=dash_coupon_code_enter.getText().toString();
                }
                else {
                    dash_coupon_code_enter.setVisibility(View.GONE);
                    dash_parti_pay_now.setText("Pay Now");
                    isEnterPromo=true;
                    // Clearing promocode here means an order sent after closing the field carries
                    // an empty coupon.
                    promocode="";
                }

            }
        });
        // Switches to videos: it resets the selection, then reloads both the fee and the contest
        // list for type "video".
        dash_parti_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

               dash_parti_video.setBackgroundResource(R.color.social_porch_active_screen);
               dash_parti_image.setBackgroundResource(R.color.social_porch_deactive_screen);
                dash_parti_video_line.setBackgroundResource(R.color.appcolor);
               dash_parti_image_line.setBackgroundResource(R.color.white);
                image_contest_layout.setVisibility(View.GONE);
                // The selection is cleared so that ids picked under the other tab are not posted
                // with this one.
                firstVideo="";
                secondVideo="";
                thirdvideo="";
                // A new array replaces the old one rather than emptying it. The pay button's
                // getString(0) then fails, which blocks posting until new items are picked.
                jsonArray2=new JSONArray();
                pcontest_title.setText("Select Contest");
              pcontest_selectimage.setText("Select Video");
               total_video_list.clear();
               contestlist.clear();
              // The item URL is only stored here. A contest tap passes it to loadUserVideo.
              url= StaticsBase.getStatics().baseUrl+StaticsBase.getStatics().uservideosUrl+userId+"/approved";
              videopara="video_thumb";
              type="video";
              // Both lists are refetched for the new type, and the loader stays up until the
              // contest response hides it.
              phFeeData(type);
              contestListData(type,videopara);
            }
        });
        // Mirrors the video tab for images, using the image URL and the "image_thumb" key.
        dash_parti_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dash_parti_image.setBackgroundResource(R.color.social_porch_active_screen);
               dash_parti_video.setBackgroundResource(R.color.social_porch_deactive_screen);
                dash_parti_video_line.setBackgroundResource(R.color.white);
                dash_parti_image_line.setBackgroundResource(R.color.appcolor);
                image_contest_layout.setVisibility(View.GONE);
                firstVideo="";
                secondVideo="";
                thirdvideo="";
                jsonArray2=new JSONArray();
                pcontest_title.setText("Select Contest");
                pcontest_selectimage.setText("Select Image");
                url= StaticsBase.getStatics().baseUrl+StaticsBase.getStatics().userimagesUrl+userId+"/approved";

                total_video_list.clear();
              contestlist.clear();
                videopara="image_thumb";
                type="image";
               phFeeData(type);
                contestListData(type,videopara);



            }
        });
        dash_parti_pay_now.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-reads the coupon only while the field is open, so the text typed after
                // opening it is the one sent.
                if (!isEnterPromo){
                    promocode=dash_coupon_code_enter.getText().toString();
                }
                // getString(0) throws on an empty array. The catch sets value to an empty string,
                // and that triggers the "select" toast below instead of posting.
                try {
                    value= jsonArray2.getString(0);
                } catch (JSONException e) {
                    e.printStackTrace();
                    value="";
                }

                // The tab decides which contest id and which post method are used.
                if (videopara.equals("image_thumb")){
                    // The contest is checked before the items. With neither chosen, only the
                    // contest toast appears.
                    if (selectedImageContest.equals("null")){
                        Toast.makeText(DashParticipateContest.this,"Please select any contest?",Toast.LENGTH_SHORT).show();
                    }
                    else if (value.isEmpty()){
                        Toast.makeText(DashParticipateContest.this,"Please select  Images?",Toast.LENGTH_SHORT).show();
                    }

                    else {
                        order_type="image";
                        // Passes the field array itself, so the ids posted are those selected at
                        // this moment.
                        postImageData(order_type,jsonArray2);
                    }

                }
                else {
                    if (selectedVideoContest.equals("null")){
                        Toast.makeText(DashParticipateContest.this,"Please select any contest?",Toast.LENGTH_SHORT).show();
                    }
                else if (value.isEmpty()){
                        Toast.makeText(DashParticipateContest.this,"Please select  Videos?",Toast.LENGTH_SHORT).show();
                    }

                    else {
                        order_type="video";
                        // Same as the image branch, but it posts video ids against
                        // selectedVideoContest.
                        postVideoData(order_type,jsonArray2);
                    }

                }

            }
        });


    }
    /**
     * Creates the order for the selected videos. The response either ends a free entry or hands
     * the returned order id to startPayment.
     */
    private void postVideoData(final String type, final JSONArray jsonArray2) {




        // The same order endpoint serves images; only the parameter names and values differ.
        String url= StaticsBase.getStatics().baseUrl+ StaticsBase.getStatics().addorderUrl;
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {

                            Log.e("logindsds",response);
                            // The response is expected to be an object with status, message and
                            // data. A missing key throws, which lands in the catch and leaves the
                            // screen open.
                            JSONObject jsonObject = new JSONObject(response);

                            // The value is discarded, but getString still throws when "status" is
                            // absent.
                            jsonObject.getString("status");
                            String message=jsonObject.getString("message");
                            String data=jsonObject.getString("data");
                            // Success is decided by the message text, compared case-insensitively.
                            // Any other message is shown as a toast and the activity closes.
                            if (message.equalsIgnoreCase("order Added successfully.")){
                                Log.e("ndsds",data);
                                gif_loader.setVisibility(View.GONE);
                                // isRound1 comes from the last fee response. True means the fee
                                // was "0", so the order alone completes the entry.
                                if(isRound1){
                                    Toast.makeText(DashParticipateContest.this,data,Toast.LENGTH_SHORT).show();
                                    finish();
                                }
                                else {
                                    // On the paid path, data is passed as the order id for
                                    // Checkout, and type becomes the payment type.
                                    startPayment(totalamount, data, type);
                                }
                                // The coupon is cleared after both outcomes, so a later order does
                                // not reuse it.
                                promocode="";

                                dash_coupon_code_enter.setText("");

                            }
                           else {
                                promocode="";
                                dash_coupon_code_enter.setText("");
                                gif_loader.setVisibility(View.GONE);
                                Toast.makeText(DashParticipateContest.this,message, Toast.LENGTH_SHORT).show();
                               finish();
                            }

                        } catch (JSONException e) {
                            // A parse failure only hides the loader. The activity stays open with
                            // the selection intact.
                            gif_loader.setVisibility(View.GONE);
                            e.printStackTrace();

                    }
                }},
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A network failure is logged and the loader is hidden. No toast is shown.
                        gif_loader.setVisibility(View.GONE);
                        Log.e("respokkl",String.valueOf(error.getMessage()));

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
            @Override
            public Map<String, String> getParams()
            {
                // Volley calls getParams when it builds the body, so fields such as totalamount,
                // promocode and contestRound are read at send time, not when the request was
                // created.
                Map<String, String>  params = new HashMap<>();
                Log.e("ton","kk"+totalamount);
                params.put("user_id", userId);
                // The whole id array is sent as JSON text, for example ["12","15"].
                params.put("video_id", jsonArray2.toString());
                params.put("contest_id", selectedVideoContest);
                params.put("total_amount", totalamount);
                params.put("coupon", promocode);
                params.put("order_type", type);
                // contestRound holds the round of the tapped contest, set in getItemId.
                params.put("round", contestRound);


                return params;
            }

            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded";
            }
        };

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));

        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
            requestQueue.add(stringRequest);
        } else {
            requestQueue.add(stringRequest);
        }
    }
    /**
     * Creates the order for the selected images. Unlike the video method, it shows the loader
     * before sending.
     */
    private void postImageData(final String type, final JSONArray jsonArray2) {
        gif_loader.setVisibility(View.VISIBLE);

        String url= StaticsBase.getStatics().baseUrl+ StaticsBase.getStatics().addorderUrl;
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {

                            Log.e("logindsds",response);
                            JSONObject jsonObject = new JSONObject(response);

                            jsonObject.getString("status");
                            String message=jsonObject.getString("message");
                            String data=jsonObject.getString("data");
                            // Clears the coupon field before checking the outcome, so both
                            // branches start from an empty field.
                            dash_coupon_code_enter.setText("");
                            if (message.equalsIgnoreCase("order Added successfully.")){
                                Log.e("ndshds",data);
                                gif_loader.setVisibility(View.GONE);
                                if(isRound1){
                                    Toast.makeText(DashParticipateContest.this,message,Toast.LENGTH_SHORT).show();
                                    finish();
                                }
                                else {
                                    // Hands the returned order id to Checkout, and then falls
                                    // through to the toast below.
                                    startPayment(totalamount, data, type);
                                }
                                promocode="";

                                dash_coupon_code_enter.setText("");

                                // This toast also shows on the free path after finish, because it
                                // runs after the isRound1 branch.
                                Toast.makeText(DashParticipateContest.this,message,Toast.LENGTH_SHORT).show();

                            }
                           else {
                                gif_loader.setVisibility(View.GONE);
                                promocode="";

                                dash_coupon_code_enter.setText("");
                                Toast.makeText(DashParticipateContest.this,message, Toast.LENGTH_SHORT).show();
                               finish();
                            }

                        } catch (JSONException e) {
                            gif_loader.setVisibility(View.GONE);
                            e.printStackTrace();

                        }
                    }},
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        gif_loader.setVisibility(View.GONE);
                        Log.e("respokkl",String.valueOf(error.getMessage()));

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
            @Override
            public Map<String, String> getParams()
            {


                Map<String, String>  params = new HashMap<>();
                params.put("user_id", userId);
                // Same JSON-array text as the video order, but sent under the key image_id.
                params.put("image_id", jsonArray2.toString());
                params.put("contest_id", selectedImageContest);
                params.put("total_amount", totalamount);
                params.put("coupon", promocode);
                params.put("order_type", type);
                params.put("round", contestRound);

                Log.e("sdjivssnds",params.toString());


                return params;
            }

            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded";
            }
        };

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));

        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
            requestQueue.add(stringRequest);
        } else {
            requestQueue.add(stringRequest);
        }
    }
    /**
     * Fetches the user's approved items from listUrl and shows only those with contest_id "0".
     * Each item is tagged with the thumbnail key and the round of the chosen contest.
     */
    private void loadUserVideo(String listUrl, String thumbpara, String contestRound )
    {

        dash_total_videos_recyc.setHasFixedSize(true);
        LinearLayoutManager layoutManager= new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL,false);
        dash_total_videos_recyc.setLayoutManager(layoutManager);
        Log.e("videofiless",listUrl+thumbpara+contestRound);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, listUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("userVideoos",response);
                        try {
                             // Clearing first means repeated contest taps replace the list instead
                             // of appending to it.
                             total_video_list.clear();
                            JSONArray jsonArray = new JSONArray(response);
                            // The loader is hidden and the layouts shown only once the body parses
                            // as an array.
                            gif_loader.setVisibility(View.GONE);
                            video_layout.setVisibility(View.VISIBLE);
                            image_contest_layout.setVisibility(View.VISIBLE);
                            for(int i=0;i<jsonArray.length();i++){
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                String id=jsonObject.getString("id");
                                String tital=jsonObject.getString("title");
                                String contest_id=jsonObject.getString("contest_id");
                                // thumbpara selects the key, for example "video_thumb" for videos
                                // or "image_thumb" for images. A missing key throws and ends the
                                // loop early.
                                String video_thumb=jsonObject.getString(thumbpara);

                                // only items not yet entered in a contest
                                if(contest_id.equals("0")) {
                                    MyData myData = new MyData();
                                    myData.setUserId(id);
                                    myData.setVideoTitle(tital);
                                    // Stamps every item with the round of the tapped contest, not
                                    // with a round read from the item itself.
                                    myData.setContestRround(contestRound);
                                    myData.setVideoImage(video_thumb);
                                    myData.setScreenName(thumbpara);

                                    total_video_list.add(myData);
                                    Log.e("foduct",contestRound);
                                }

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();

                        }
                        // The adapter is rebuilt even after a parse error, so it shows whatever
                        // items were added before the failure.
                        adapter= new  DashToatalVideoAdapter(DashParticipateContest.this,total_video_list,DashParticipateContest.this);
                        dash_total_videos_recyc.setAdapter(adapter);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        gif_loader.setVisibility(View.GONE);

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


            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded";
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));

        // The shared queue is created here if needed, exactly as in the other request methods.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
            requestQueue.add(stringRequest);
            // Volley's start stops any running dispatchers before launching new ones, so calling
            // it on an already-started queue restarts it.
            requestQueue.start();

        } else {
            requestQueue.add(stringRequest);
            requestQueue.start();
        }

    }
    /**
     * Loads the contests open for a media type, keeping only entries whose contest_id is "0", and
     * fills the contest list.
     */
    private void contestListData( final String contestType, final String thumbPara) {

        gif_loader.setVisibility(View.VISIBLE);
        dash_contest_selectcontest_recyc.setHasFixedSize(true);
        LinearLayoutManager layoutManager= new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL,false);
        dash_contest_selectcontest_recyc.setLayoutManager(layoutManager);
        // The list stays hidden while loading. The response shows it again even when the body
        // turns out to be invalid.
        dash_contest_selectcontest_recyc.setVisibility(View.GONE);
        String url= StaticsBase.getStatics().baseUrl+ StaticsBase.getStatics().contestUrl+contestType;
        Log.e("conrtd",url);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        dash_contest_selectcontest_recyc.setVisibility(View.VISIBLE);
                        // Clearing on arrival, rather than only on tab switch, keeps a second
                        // response from appending duplicates.
                        contestlist.clear();
                        contest_layout.setVisibility(View.VISIBLE);
                        image_contest_layout.setVisibility(View.VISIBLE);
                        gif_loader.setVisibility(View.GONE);
                        Log.e("contestfrtd",response);
                        try {

                            JSONArray jsonArray = new JSONArray(response);
                            for(int i=0;i<jsonArray.length();i++){

                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                String id=jsonObject.getString("id");
                                String name=jsonObject.getString("name");
                                String thumb_image=jsonObject.getString("thumb_image");
                                String contest_id=jsonObject.getString("contest_id");
                                // Every element overwrites contestRound, so for rounds "1" then
                                // "2" it ends as "2". A later contest tap replaces it with that
                                // contest's own round.
                                contestRound=jsonObject.getString("round");
                                round=contestRound;

                                // Contests whose contest_id is not "0" are skipped, but their
                                // round has already been written to contestRound above.
                                if(contest_id.equals("0")) {
                                    MyData myData = new MyData();
                                    myData.setUserId(id);
                                    myData.setVideoTitle(name);
                                    myData.setVideoImage(thumb_image);
                                    // The media type is stored as the screen name, so each item
                                    // carries "video" or "image".
                                    myData.setScreenName(contestType);
                                    myData.setContestRround(contestRound);

                                    contestlist.add(myData);
                                    Log.e("fosduct",contestRound);
                                }


                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            gif_loader.setVisibility(View.GONE);
                        }
                        // Built after the try, so a parse failure still shows any contests added
                        // before the failure.
                        contestAdapter= new  DashToatalVideoAdapter(DashParticipateContest.this,contestlist,DashParticipateContest.this);
                        dash_contest_selectcontest_recyc.setAdapter(contestAdapter);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On error the contest list keeps its hidden state, and only the loader is
                        // cleared.
                        gif_loader.setVisibility(View.GONE);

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


            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded";
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));

        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
            requestQueue.add(stringRequest);
        } else {
            requestQueue.add(stringRequest);
        }

    }
    /**
     * Binds every view field. onCreate calls it before any field is used.
     */
    private void allIds() {
        dash_parti_image_line=findViewById(R.id.dash_parti_image_line);
        dash_parti_video_line=findViewById(R.id.dash_parti_video_line);
        gif_loader = (GifImageView)findViewById( R.id.gif_loader);

        contest_layout=findViewById(R.id.contest_layout);
        video_layout=findViewById(R.id.video_layout);

        no_connetion=findViewById(R.id.no_connetion);

        participate_gst=findViewById(R.id.participate_gst);
        participate_hfee=findViewById(R.id.participate_hfee);

        process_fee_layout=findViewById(R.id.process_fee_layout);


        partic_back_arrow=findViewById(R.id.partic_back_arrow);
        dash_coupon_code_enter=findViewById(R.id.dash_coupon_code_enter);
        dash_promocode_button=findViewById(R.id.dash_promocode_button);
        dash_contest_selectcontest_recyc=findViewById(R.id.dash_contest_selectcontest_recyc);
        // The user-item list field is bound to the view with id dash_contest_svideos_recyc.
        dash_total_videos_recyc=findViewById(R.id.dash_contest_svideos_recyc);

        dash_parti_image=findViewById(R.id.dash_parti_image);
        dash_parti_video=findViewById(R.id.dash_parti_video);

        image_contest_layout=findViewById(R.id.image_contest_layout);
        dash_parti_pay_now=findViewById(R.id.dash_parti_pay_now);
        total_amount=findViewById(R.id.total_amount);
        pcontest_title=findViewById(R.id.pcontest_title);
        pcontest_selectimage=findViewById(R.id.pcontest_selectimage);
    }
    /**
     * Opens Razorpay Checkout for the order id returned by the order endpoint, charging
     * totalamount converted to the smallest currency unit.
     */
    public void startPayment(String totalamount, String data, String payType) {
        // A new Checkout is created for each payment, with the key id set before opening.
        final Checkout checkout = new Checkout();
        checkout.setKeyID("YOUR_RAZORPAY_KEY_ID");
        try {
            JSONObject options = new JSONObject();



            options.put("name", "My TalentHunt");
            options.put("currency", "INR");
            // data is the order id returned by the order POST, which ties this payment to that
            // server-side order.
            options.put("order_id",data);
            options.put("prefill.email",email);
            options.put("prefill.contact",phone);

            // amount is passed in paise
            long Damount=Math.round(Double.parseDouble(totalamount)*100);
            // Worked example: a total of "149.50" becomes 149.50 × 100 = 14950 after rounding.
            // Rounding avoids truncation errors such as 0.29 × 100 giving 28.999….
            options.put("amount", Damount);

        // Checkout reports its outcome through onPaymentSuccess or onPaymentError on this
        // activity.
        checkout.open(DashParticipateContest.this, options);
        }catch(Exception e) {
            // Any failure lands here, including parsing an empty totalamount when the fee response
            // never arrived. Checkout then does not open, and the only trace is this log line.
            Log.e("suchtrcs", "Error in payment: " + e.getMessage());
            e.printStackTrace();

        }

    }
    /**
     * Receives item and contest taps. "video" and "image" change the selected-item list, while
     * "vcontest" and "icontest" record the contest and its round and then load the user's matching
     * items.
     */
    @Override
    public void getItemId(String itemId, String type, String videooperation, String round) {
        Log.e("itemids",itemId+type+"round"+round+"lmkkm"+videooperation);
        // Video and image taps both go through TotalVideo. Only the image branch also records the
        // last tapped id in selectedImagelist.
        if(type.equals("video")){
            TotalVideo(itemId,videooperation,type ,round);

        }
        else if (type.equals("image")){
            TotalVideo(itemId,videooperation,type ,round);
            selectedImagelist=itemId;
        }
        else if(type.equals("vcontest")){
            // The tapped contest's round replaces the one left over from list parsing, and it is
            // sent with the order.
            this.contestRound=round;
           selectedVideoContest=itemId;
           url= StaticsBase.getStatics().baseUrl+StaticsBase.getStatics().uservideosUrl+userId+"/approved";
            // The round is passed on so that every loaded item carries it.
            loadUserVideo(url,"video_thumb",round);

        }
        else if(type.equals("icontest")){
            this.contestRound=round;
           selectedImageContest=itemId;
         url= StaticsBase.getStatics().baseUrl+StaticsBase.getStatics().userimagesUrl+userId+"/approved";
            loadUserVideo(url,"image_thumb",round);

        }


    }
    /**
     * Holds the ids of the currently selected items in tap order. A tab switch replaces it with a
     * new empty array.
     */
    JSONArray jsonArray2=new JSONArray();
    /**
     * Set only by the fee response: true when the total is exactly "0".
     */
    boolean isRound1=false;
    // adds or removes the item id in the list of selected items
    private void TotalVideo(String itemId, String videooperation, String type, String round) {
        Integer.parseInt(round);

        // "increament" appends the id without checking for duplicates, so the same id tapped twice
        // appears twice.
        if(videooperation.equals("increament")){

            jsonArray2.put(itemId);

        }
       else if(videooperation.equals("decreament")){
            // "decreament" removes entries equal to itemId. For example, ["12","15"] with itemId
            // "12" becomes ["15"].
            for(int i=0;i<jsonArray2.length();i++){


                try {
                     String value= jsonArray2.getString(i);
                    if(value.equals(itemId)){
                        jsonArray2.remove(i);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }



            }


        }


    }

    /**
     * Called by Checkout after a completed payment. It forwards the payment id and order id to the
     * server for verification.
     */
    @Override
    public void onPaymentSuccess(String s, PaymentData paymentData) {
        String paymentId = paymentData.getPaymentId();
        paymentData.getSignature();
        String orderId = paymentData.getOrderId();
        // The verification request runs asynchronously. The toast below appears at once, before
        // the server answers.
        paymentSucPostadata(paymentId, orderId);
        Log.e("succs"," payment successfull "+s+" idess"+paymentId+"+++++]"+orderId);
        Toast.makeText(this, "Payment successfully done! " + s, Toast.LENGTH_SHORT).show();

    }

    /**
     * Only logs the error code and shows a toast. The order stays on the server, and the user can
     * tap pay again, which posts a new order.
     */
    @Override
    public void onPaymentError(int i, String s, PaymentData paymentData) {
        Log.e("errorcode","error code "+String.valueOf(i)+" -- Payment failed "+s.toString());
        try {

            Toast.makeText(this, "Payment error please try again", Toast.LENGTH_SHORT).show();


        } catch (Exception e) {
            Log.e("OnPaymentError", "Exception in onPaymentError", e);
        }
    }
    /**
     * Reports the payment to the verify endpoint. An answer with status "true" closes the screen;
     * any other answer shows its message and keeps the screen open.
     */
    private void paymentSucPostadata(final String paymentId, final String orderId) {

        gif_loader.setVisibility(View.VISIBLE);

        String url= StaticsBase.getStatics().baseUrl+ StaticsBase.getStatics().verifyorderUrl;
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {

                            Log.e("logindsds",response);
                            JSONObject jsonObject = new JSONObject(response);

                            // Here success is decided by the status text, unlike the order
                            // responses, which compare the message.
                            String status=jsonObject.getString("status");
                            String message=jsonObject.getString("message");
                            String data=jsonObject.getString("data");

                            // The comparison is case-insensitive, so "True" or "TRUE" also counts
                            // as success.
                            if (status.equalsIgnoreCase("true")){
                                Log.e("ndshds",data);
                                gif_loader.setVisibility(View.GONE);

                                Toast.makeText(DashParticipateContest.this,message, Toast.LENGTH_LONG).show();

                                finish();


                            }
                            else {
                                // On a non-true status the activity stays open with the loader
                                // hidden, and the server's message is shown.
                                gif_loader.setVisibility(View.GONE);

                                Toast.makeText(DashParticipateContest.this,message, Toast.LENGTH_LONG).show();
                            }

                        } catch (JSONException e) {
                            gif_loader.setVisibility(View.GONE);
                            e.printStackTrace();

                        }
                    }},
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        gif_loader.setVisibility(View.GONE);

                       // A network failure is only logged. The user sees the earlier payment toast
                       // but no verification result.
                       Log.e("respokkl","err"+error.getMessage());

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
            @Override
            public Map<String, String> getParams()
            {


                Map<String, String>  params = new HashMap<>();
                // orderId and paymentId come from Checkout's PaymentData, not from the stored
                // order response.
                params.put("order_id", orderId);
                params.put("status", "Approved");
                params.put("user_id", userId);
                params.put("payment_id", paymentId);
                params.put("amount", "0");
                params.put("type", "contest");

                // type is read from the activity field when the body is built, so it reflects the
                // tab active at that moment, "video" or "image".
                params.put("contest_type", type);

                Log.e("sdjivnds",params.toString());


                return params;
            }

            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded";
            }
        };

        // Uses the same 60-second timeout and single retry as the other requests.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));

        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
            requestQueue.add(stringRequest);
        } else {
            requestQueue.add(stringRequest);
        }
    }

}
