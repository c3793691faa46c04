/*
 * Drives a full-screen dialog for a scratch-code and referral screen: scratch() inflates the
 * layout, reads saved values from preferences, binds every view and click handler, then fires two
 * GET requests whose callbacks fill the views and the shared history list. Revealing the scratch
 * card saves the code and posts the user id; sending a code posts it to the friend's ID and then
 * reloads the collected info. All state lives in instance fields set by scratch(), so it must run
 * before any other method, and every request goes through the shared Volley queue with the same
 * headers and retry policy.
 */
package app.zaltevel.com.Utils;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.zaltevel.com.AllModelFile.MyData;
import app.zaltevel.com.Dashboardfile.DashTransferFunds;
import app.zaltevel.com.R;
import app.zaltevel.com.RecyclerAdapter.HistoryAdapter;
import app.zaltevel.com.dockerFile.DockerWebScreen;
import app.zaltevel.com.remote.AdsDialog;
import app.zaltevel.com.remote.MySharedPref;
import app.zaltevel.com.remote.StaticsBase;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.cooltechworks.views.ScratchTextView;
import com.google.android.gms.ads.AdView;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import app.zaltevel.com.NetworkConnections.VolleyGetNetworkCall;

public class ScratchCard {
    /**
     * Main full-screen dialog; a new one is created on each scratch() call and the close icon
     * dismisses it.
     */
    Dialog dialog;
    private Context context;
    /**
     * User id given to scratch(); appended to the GET URLs and sent as the user_id form field in
     * both POST requests.
     */
    private String userId;


    ScratchTextView scratchTextView;
    private TextView easybucks, thumbcode,eb_values;
   private RecyclerView recyclerView;
   private  HistoryAdapter adapter;
    /**
     * Share text read from preferences and sent by the invite button.
     */
    private String referfriend;
    private ImageView send_code,close_scratch,tutorial;
    private EditText friends_id;

    private TextView eb_text,myreferral_code, copy_id,invite,username,easybuck_button,totale_earning,withdraw;

    /**
     * History rows built by getScratcInfo and handed to HistoryAdapter when the bottom sheet
     * opens; cleared and refilled on each info load.
     */
    private ArrayList<MyData> list =new ArrayList<>();
    MySharedPref pref;


    /**
     * scr_number starts as the code saved in preferences and is replaced by the server's code once
     * getScratchnumber answers; deviceId is sent with each transfer.
     */
    private  String cust_id,scr_number="",deviceId,balance;
    /**
     * Entry point: must be called first because it sets context, userId, pref and every view field
     * that the request callbacks write to.
     */
    public void scratch(final Context context,String userId){
        this.context = context;
        this.dialog = new Dialog(context,android.R.style.Theme_Light);
        // The layout must be set before the findViewById calls below, or they would return null.
        dialog.setContentView(R.layout.scratch_ui);
        dialog.setCancelable(true);

        dialog.show();
        this.userId=userId;
        pref = new MySharedPref(context);

        // The Secure.ANDROID_ID value, later posted as device_id by sendCode.
        deviceId= Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);


        referfriend = pref.getData("referfriend");
        cust_id = pref.getData("customer_id");

        // A code saved by an earlier reveal lets the send button work before the server replies.
        scr_number = pref.getData("scratchcode");



        thumbcode = (TextView) dialog.findViewById(R.id.thumbcode);
        close_scratch = (ImageView) dialog.findViewById(R.id.close_scratch);
        myreferral_code = (TextView) dialog.findViewById(R.id.myreferral_code);
        easybucks = (TextView) dialog.findViewById(R.id.easybucks);
        eb_text = (TextView) dialog.findViewById(R.id.eb_text);
        friends_id = (EditText) dialog.findViewById(R.id.friends_id);
        send_code = (ImageView) dialog.findViewById(R.id.send_code);

        withdraw = (TextView) dialog.findViewById(R.id.withdraw);
        username = (TextView) dialog.findViewById(R.id.username);
        easybuck_button = (TextView) dialog.findViewById(R.id.easybuck_button);
        AdView mAdView = dialog.findViewById(R.id.ad_view);
        eb_values = (TextView) dialog.findViewById(R.id.eb_values);
        invite = (TextView) dialog.findViewById(R.id.invite);
        copy_id = (TextView) dialog.findViewById(R.id.copy_id);

        tutorial = (ImageView) dialog.findViewById(R.id.tutorial);
        totale_earning = (TextView) dialog.findViewById(R.id.totale_earning);


        // The customer id serves as the referral code that is shown here and copied by copy_id.
        myreferral_code.setText(cust_id);
        
        tutorial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the in-app web screen, passing a fixed page address and a screen title as
                // extras.
                Intent i = new Intent(context, DockerWebScreen.class);
                i.putExtra("url", "https://www.talentapp.example/easy_bucks");
                i.putExtra("screen", "How it works");
                context.startActivity(i);
            }
        });


        close_scratch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.dismiss();
            }
        });

        // Bound before the requests start, since the getScratchnumber callback shows, hides and
        // listens on this view.
        scratchTextView = (ScratchTextView)dialog.findViewById(R.id.idScratchCardIv);

        send_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Checks run in order: an empty friend ID shows a prompt in the username view, a
                // missing code shows a toast, and only with both present does sendCode run.
                if (friends_id.getText().toString().isEmpty()){
                    username.setVisibility(View.VISIBLE);
                    username.setText("Enter Friend's ID");
                }else  if (scr_number.isEmpty()){
                    Toast.makeText(context, "You have no Code", Toast.LENGTH_SHORT).show();

                }
                else {
                    sendCode();
                }

            }
        });

        withdraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
             // Opens the funds transfer screen without dismissing this dialog.
             Intent intent = new Intent(context, DashTransferFunds.class);
             context.startActivity(intent);
            }
        });


        invite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the referfriend text through the system share chooser as plain text.
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, referfriend);
                sendIntent.setType("text/plain");
                sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(Intent.createChooser(sendIntent, "Share Link"));


            }
        });

        copy_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Copies the referral code as currently displayed in the view.
                setClipboard(""+ myreferral_code.getText().toString());


            }
        });


        // Hands the dialog's AdView to the shared AdsDialog helper.
        AdsDialog.getAdsDialog().ads(context,mAdView);




        // Both requests are queued at once and may answer in either order; their callbacks write
        // to separate views, so no ordering is needed between them.
        getScratchnumber();
        getScratcInfo();


        // Look up the friend's name once enough of the ID has been typed
        friends_id.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                Log.e("sajwwasnb", editable.toString());
                // Searches only past five characters: typing "ab123" sends nothing, the sixth
                // character sends a request, and each later keystroke sends another.
                if (editable.toString().length()>5) {
                    searchuser(editable.toString());
                }

            }
        });



        easybuck_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the history sheet with whatever getScratcInfo has loaded into list so far.
                if (!list.toString().isEmpty()) {
                    bucksHistory();
                }
            }
        });

    }




    /**
     * Looks up a user by the typed ID with a GET whose URL ends in the raw text, and shows the
     * returned name in the username view.
     */
    private void searchuser( String search_string) {
        String url = StaticsBase.getStatics().baseUrl + StaticsBase.getStatics().searchuserUrl + search_string;
        Log.e("namtjteesl", url);

        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response2) {
                        Log.e("namtjtsssddeel", response2);
                        // Drops stale replies: if "abc123" was typed and then "abc1234", the first
                        // reply no longer matches the field and is ignored, so an older name
                        // cannot overwrite a newer one.
                        if (!search_string.equals(friends_id.getText().toString())) {
                            return;
                        }
                        try {

                        JSONArray jsonArray = new JSONArray(response2);
                        // Each element overwrites the name, so the last one in the array is shown;
                        // an empty array leaves the previous text in place.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);

                            String value = jsonObject.getString("name");

                            username.setText(value);

                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("namel", ""+error.getMessage());

            }
        })


        {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> stringStringMap = new HashMap<String, String>();
                stringStringMap.put("Content-Type", "application/x-www-form-urlencoded");
                stringStringMap.put("x-api-key", "YOUR_API_KEY");
                stringStringMap.put("Authorization", "Basic YOUR_CREDENTIALS");
                return stringStringMap;
            }

        };
        // 60000 ms timeout with one retry; with the default multiplier of 1 the retry waits up to
        // 120000 ms, so an unanswered request can take about three minutes before the error
        // listener runs.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                60000,
                1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // All calls share one RequestQueue.
        RequestQueue requestQueue = VolleyGetNetworkCall.getNetworkCall().requestQueue(context);
        requestQueue.add(stringRequest);

    }


    /**
     * Opens a bottom sheet listing the history rows; it uses the context saved by scratch(), and
     * its local dialog is separate from the main dialog field.
     */
    public void bucksHistory(){
        final Context context=this.context;
        BottomSheetDialog dialog = new BottomSheetDialog(context);
        dialog.setContentView(R.layout.easybucks_recycler_ui);
        dialog.setCancelable(true);

        dialog.show();
        this.userId=userId;
        pref = new MySharedPref(context);


        recyclerView = (RecyclerView) dialog.findViewById(R.id.history);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The adapter is given the same list object that getScratcInfo fills.
        adapter = new HistoryAdapter(list, context);

        recyclerView.setAdapter(adapter);


    }

    /**
     * Puts the text on the system clipboard as a plain-text clip, then changes the referral code's
     * background colour.
     */
    private void setClipboard(String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("Copied Text", text);
        clipboard.setPrimaryClip(clipData);
        myreferral_code.setBackgroundColor(ContextCompat.getColor(context, R.color.mystuff_font));

    }


    /**
     * Reports a revealed code: POSTs the user id as a form field to the scratch-number path and
     * only logs the reply.
     */
    private void scratchnumber(String scr_number) {
        String url = StaticsBase.getStatics().baseUrl + StaticsBase.getStatics().scratchnumberUrl ;
        Log.e("namtjteesl", url);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response2) {
                        Log.e("namtjteel", response2);


                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("namel", ""+error.getMessage());

            }
        })


        {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> stringStringMap = new HashMap<String, String>();
                stringStringMap.put("Content-Type", "application/x-www-form-urlencoded");
                stringStringMap.put("x-api-key", "YOUR_API_KEY");
                stringStringMap.put("Authorization", "Basic YOUR_CREDENTIALS");
                return stringStringMap;
            }

            @Override
            public Map<String, String> getParams() {
                HashMap<String,String>map=new HashMap<>();
                Log.e("ton",""+"kk"+userId);
                map.put("user_id",userId);

                return map;
            }

            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded";
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                60000,
                1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueue requestQueue = VolleyGetNetworkCall.getNetworkCall().requestQueue(context);
        requestQueue.add(stringRequest);

    }


    /**
     * Fetches the current code with a GET on the scratch-number path plus the user id; the reply
     * is an object with status, eb_values and data.
     */
    private void getScratchnumber() {
        String url = StaticsBase.getStatics().baseUrl + StaticsBase.getStatics().scratchnumberUrl + userId;
        Log.e("namtjteesl", url);

        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response2) {
                        Log.e("namtjtddeel", response2);


                        try {
                            JSONObject jsonObject = new JSONObject(response2);
                            String status = jsonObject.getString("status");
                            // Fields are read in order, so a reply lacking data still updates
                            // eb_values before the JSONException skips the rest, leaving thumbcode
                            // and the scratch view unchanged.
                            String eb_number = jsonObject.getString("eb_values");
                            eb_values.setText(eb_number);

                            // Replaces the code loaded from preferences; the send button and the
                            // reveal handlers read this field.
                            scr_number = jsonObject.getString("data");

                            thumbcode.setText(scr_number);

                            // Only a status of exactly "true" shows the scratch surface; any other
                            // value shows the code straight away in thumbcode.
                            if (status.equals("true")) {
                                scratchTextView.setVisibility(View.VISIBLE);
                                // Once scratched, store the code and report it to the server
                                scratchTextView.setRevealListener(new ScratchTextView.IRevealListener() {
                                    @Override
                                    public void onRevealed(ScratchTextView tv) {

                                        // Guards against handling a reveal twice: the first
                                        // handler hides the view, so later callbacks from either
                                        // method return here.
                                        if (scratchTextView.getVisibility() != View.VISIBLE) {
                                            return;
                                        }
                                        scratchTextView.setText(scr_number);

                                        // Saved so the next scratch() call can send this code
                                        // before the server answers.
                                        pref.saveData("scratchcode", scr_number);

                                        scratchnumber(scr_number);

                                        scratchTextView.setVisibility(View.GONE);
                                        thumbcode.setVisibility(View.VISIBLE);


                                    }

                                    @Override
                                    public void onRevealPercentChangedListener(ScratchTextView stv, float percent) {

                                        // Acts only once the library reports the surface revealed
                                        // and this view is still showing; it repeats the
                                        // onRevealed steps, so whichever callback fires first does
                                        // the work.
                                        if (!stv.isRevealed() || scratchTextView.getVisibility() != View.VISIBLE) {
                                            return;
                                        }
                                        scratchTextView.setText(scr_number);
                                        pref.saveData("scratchcode", scr_number);
                                        scratchnumber(scr_number);

                                        scratchTextView.setVisibility(View.GONE);
                                        thumbcode.setVisibility(View.VISIBLE);


                                    }
                                });
                            } else {
                                scratchTextView.setVisibility(View.GONE);
                                thumbcode.setVisibility(View.VISIBLE);

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("namel", ""+error.getMessage());

            }
        })


        {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> stringStringMap = new HashMap<String, String>();
                stringStringMap.put("Content-Type", "application/x-www-form-urlencoded");
                stringStringMap.put("x-api-key", "YOUR_API_KEY");
                stringStringMap.put("Authorization", "Basic YOUR_CREDENTIALS");
                return stringStringMap;
            }

        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                60000,
                1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueue requestQueue = VolleyGetNetworkCall.getNetworkCall().requestQueue(context);
        requestQueue.add(stringRequest);

    }

    /**
     * Loads balances and transfer history with a GET on the collect path plus the user id; the
     * reply is an array of objects, each with totals and a history array.
     */
    private void getScratcInfo() {
        String url = StaticsBase.getStatics().baseUrl + StaticsBase.getStatics().scratchcollectUrl + userId;
        Log.e("namtjteesl", url);

        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response2) {
                        Log.e("namtjtsssddeel", response2);
                        try {

                            // Clearing first keeps a reload, such as the one after a successful
                            // send, from duplicating rows; a malformed reply therefore leaves the
                            // list empty.
                            list.clear();
                            JSONArray jsonArray = new JSONArray(response2);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);

                                String easyBucks = jsonObject.getString("easybucks");
                                String earning = jsonObject.getString("earnings");

                                // Each object overwrites balance, the stored totalamount and both
                                // text views, so the last object's values win while every object's
                                // history rows are appended.
                                balance = jsonObject.getString("balance");

                                pref.saveData("totalamount",balance);

                                easybucks.setText(easyBucks);
                                // The earnings figure is shown with " INR" appended, for example
                                // "120" becomes "120 INR".
                                totale_earning.setText(earning + " INR");


                                JSONArray jsonArray2= jsonObject.getJSONArray("history");


                                for (int i2=0 ; i2 < jsonArray2.length(); i2++) {

                                    JSONObject jsonObject2 = jsonArray2.getJSONObject(i2);

                                    String amount = jsonObject2.getString("amount");
                                    String send_by = jsonObject2.getString("send_by");
                                    String send_to = jsonObject2.getString("send_to");

                                                MyData myData = new MyData();

                                    // An empty send_by marks an outgoing transfer: amount "50",
                                    // send_by "", send_to "X1" becomes "50 EB Sent to - X1" with
                                    // setAmount("send"); otherwise the row reads as received from
                                    // send_by with setAmount("received").
                                    if (send_by.isEmpty()){

                                        myData.setStatus(amount +" EB Sent to - "+ send_to);
                                        myData.setAmount("send");
                                    }else {

                                        myData.setStatus(amount + " EB Received from - "+ send_by);
                                        myData.setAmount("received");
                                    }
                                     list.add(myData);

                                }

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("namel", ""+error.getMessage());

            }
        })


        {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> stringStringMap = new HashMap<String, String>();
                stringStringMap.put("Content-Type", "application/x-www-form-urlencoded");
                stringStringMap.put("x-api-key", "YOUR_API_KEY");
                stringStringMap.put("Authorization", "Basic YOUR_CREDENTIALS");
                return stringStringMap;
            }

        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                60000,
                1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueue requestQueue = VolleyGetNetworkCall.getNetworkCall().requestQueue(context);
        requestQueue.add(stringRequest);

    }


    /**
     * Transfers the code to the friend ID: shows a loading dialog, POSTs user_id, send_to and
     * device_id, and on success resets the inputs, shows the server message in thumbcode and
     * reloads the info.
     */
    private void sendCode() {
        ProgressDialog loading = new ProgressDialog(context);
        loading.setTitle("Loading.....");
         loading.show();


        String url = StaticsBase.getStatics().baseUrl + StaticsBase.getStatics().transfernumberUrl ;
        Log.e("namtjteesl", url);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response2) {
                        Log.e("namtjtssssddeel", response2);
                        try {
                                JSONObject jsonObject = new JSONObject(response2);

                                String message = jsonObject.getString("message");
                                String status = jsonObject.getString("status");


                            // Only a status of "true" changes the screen; the server message is
                            // toasted whenever the reply parses.
                            if (status.equals("true")){

                                friends_id.setText("");
                                username.setText("");
                                thumbcode.setTextSize((float) 10.1);
                                scratchTextView.setVisibility(View.GONE);
                                thumbcode.setText(message);
                                eb_text.setVisibility(View.GONE);

                                // Reloading refreshes the balances and the history list after the
                                // transfer.
                                getScratcInfo();

                            }
                            Toast.makeText(context, ""+message, Toast.LENGTH_SHORT).show();


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // Placed after the catch so the loading dialog closes even when the reply
                        // isn't valid JSON; the error listener closes it for network failures.
                        loading.dismiss();

                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("namel", ""+error.getMessage());
                loading.dismiss();

            }
        })


        {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> stringStringMap = new HashMap<String, String>();
                stringStringMap.put("Content-Type", "application/x-www-form-urlencoded");
                stringStringMap.put("x-api-key", "YOUR_API_KEY");
                stringStringMap.put("Authorization", "Basic YOUR_CREDENTIALS");
                return stringStringMap;
            }

            @Override
            public Map<String, String> getParams() {
                // Built when Volley asks for the body, so send_to holds the field's text at that
                // moment rather than when the button was pressed.
                HashMap<String,String>map=new HashMap<>();
                Log.e("todn",""+userId+"kk"+friends_id.getText().toString());
                map.put("user_id", userId);
                map.put("send_to",""+ friends_id.getText().toString());
                map.put("device_id",""+ deviceId);

                return map;
            }

            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded";
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                60000,
                1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueue requestQueue = VolleyGetNetworkCall.getNetworkCall().requestQueue(context);
        requestQueue.add(stringRequest);

    }

}
