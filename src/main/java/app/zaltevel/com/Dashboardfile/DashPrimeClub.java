/*
 * Runs the prime club screen: it shows the user's prime income figures, lets them buy a prime
 * order through Razorpay checkout, and offers referral sharing. onCreate reads the user's ids and
 * contact details from MySharedPref and the "prime" and "username" intent extras, then calls
 * profileDilaog. profileDilaog wires every button, picks member or non-member labels from
 * prime_value, and fetches the income figures with a GET request. A purchase runs in this order:
 * postData asks the server for an order id, startPayment opens checkout with it, Razorpay calls
 * onPaymentSuccess on this activity, and paymentSucPostadata posts the payment for verification
 * before profileDilaog reloads the figures.
 */
package app.zaltevel.com.Dashboardfile;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import app.zaltevel.com.LearningCorner.LearningCorner;
import app.zaltevel.com.PrimeVideo;
import app.zaltevel.com.R;
import app.zaltevel.com.remote.MySharedPref;
import app.zaltevel.com.remote.STFAllDialog;
import app.zaltevel.com.remote.StaticsBase;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.denzcoskun.imageslider.ImageSlider;
import com.denzcoskun.imageslider.models.SlideModel;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.razorpay.Checkout;
import com.razorpay.PaymentData;
import com.razorpay.PaymentResultWithDataListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements PaymentResultWithDataListener so that Razorpay reports the checkout opened in
 * startPayment back to this activity, through onPaymentSuccess or onPaymentError.
 */
public class DashPrimeClub extends AppCompatActivity implements PaymentResultWithDataListener {
    /**
     * userId, cust_id, phone, email and referfriend come from shared preferences in onCreate;
     * orderId holds the order id from the last successful postData response.
     */
    String userId,cust_id,orderId,prime="0",username,email,phone,referfriend;
    ArrayList<SlideModel> sliderList = new ArrayList<>();
    ImageSlider imageSlider;
    private LinearLayout mainlayout;
    ImageView prime_back_arrow,zoom;
    TextView prime_partener_button;
    /**
     * The default "1" is replaced in onCreate by the "prime" intent extra, which decides the
     * member or non-member layout.
     */
    String prime_value="1";
    CircleImageView[] shownumpoint = new CircleImageView[10];
    String circlecount="2";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.prime_add_bilance);
        // Each getData key ("ids", "customer_id", "phone", "email", "referfriend") fills the
        // matching field before any request is built, because the request params and the checkout
        // prefill read these fields.
        MySharedPref preferce=new MySharedPref(getApplicationContext());
        userId=preferce.getData("ids");
        cust_id=preferce.getData("customer_id");
        // Precondition: the starting intent must carry a "prime" extra, because getStringExtra
        // returns null when it is absent and profileDilaog calls equals on this value.
        prime_value=getIntent().getStringExtra("prime");
        username=getIntent().getStringExtra("username");
        phone=preferce.getData("phone");
        email=preferce.getData("email");
        referfriend=preferce.getData("referfriend");
        // Must run after setContentView, since profileDilaog looks up every view by id in the
        // prime_add_bilance layout.
        profileDilaog();
        prime_back_arrow=(ImageView) findViewById(R.id.prime_dialog_back_arrow);

        Log.e("kafkf",prime_value);
        // profileDilaog already set a listener on this same view, and this one replaces it; both
        // only call finish().
        prime_back_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * Builds the checkout options from the server order id and a rupee amount string, then hands
     * control to Razorpay; the outcome arrives later through the listener methods, not as a return
     * value.
     */
    public void startPayment(String order_id, String amounts) {
        final Checkout co = new Checkout();

        co.setKeyID("YOUR_RAZORPAY_KEY_ID");

        try{
            JSONObject options = new JSONObject();
            options.put("name", "My TalentHunt");
            options.put("currency", "INR");
            // The order id from postData ties this checkout to the server-side order that
            // paymentSucPostadata later verifies.
            options.put("order_id", order_id);
            options.put("prefill.email", email);
            options.put("prefill.contact", phone);

            // The amount string is in rupees and checkout takes paise, so it is multiplied by 100:
            // "300" from postData becomes 30000.0.
            double totalAmountInPaise = Double.parseDouble(amounts) * 100;
            options.put("amount", totalAmountInPaise);

            // Opens the checkout UI over this activity; since the activity is the result listener,
            // success or failure returns to onPaymentSuccess or onPaymentError.
            co.open(this, options);
        } catch (Exception e) {
            Log.e("suchtrcs", "Error in payment: " + e.getMessage());
            e.printStackTrace();
        }

    }

    /**
     * Creates a prime order on the server for the given rupee price and, if the server accepts it,
     * starts checkout with the returned order id; a progress dialog stays up until the response or
     * the error arrives.
     */
    private void postData(String price) {

        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setTitle("Loading.....");
        dialog.show();


        // The endpoint is the shared base URL plus the prime member path, both read from the
        // StaticsBase singleton.
        String url = StaticsBase.getStatics().baseUrl + StaticsBase.getStatics().primememberUrl;

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {

                        try {
                            Log.e("primeda", response);
                            JSONObject jsonObject = new JSONObject(response);

                            // getString throws JSONException if "status", "message" or "data" is
                            // missing, so a partial response goes to the catch below and no
                            // payment starts.
                            String status = jsonObject.getString("status");
                            String message = jsonObject.getString("message");
                            String paymented_id = jsonObject.getString("data");

                            // Only a status of "true" (any letter case) goes on to payment; any
                            // other status shows the server's message as a toast.
                            if (status.equalsIgnoreCase("true")) {
                                dialog.dismiss();
                                orderId = paymented_id;
                                // price is the same string sent as total_amount, so the checkout
                                // amount matches the order that was requested.
                                startPayment(paymented_id, price);

                            } else {
                                dialog.dismiss();
                                Toast.makeText(DashPrimeClub.this, message, Toast.LENGTH_SHORT).show();

                            }
                        } catch (JSONException e) {
                            // The dialog must be dismissed on every path, including a parse
                            // failure, or it would stay on screen.
                            dialog.dismiss();
                            e.printStackTrace();
                        }


                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A network failure or timeout only closes the dialog, so the tap appears
                        // to do nothing.
                        dialog.dismiss();

                    }
                }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                headers.put("x-api-key", "YOUR_API_KEY");
                headers.put("Authorization", "Basic YWRtaW46MTIzNA==");
                return headers;
            }

            // Sent as form fields: the user id from preferences, the fixed order type "prime", and
            // the price as given.
            @Override
            public Map<String, String> getParams() {

                HashMap<String, String> params = new HashMap<String, String>();
                params.put("user_id", userId);
                params.put("order_type", "prime");
                params.put("total_amount", price);
                return params;
            }

            @Override
            public String getBodyContentType()
            {
                return "application/x-www-form-urlencoded";
            }

        };

        // Each try waits up to 60000 ms, with one retry and a backoff multiplier of 1, so the
        // second try also waits 60000 ms.
        stringRequest.setRetryPolicy(
                new DefaultRetryPolicy(
                        60000,
                        1,
                        1f));


        // Builds a new request queue on every call rather than sharing one queue across requests.
        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
        requestQueue.add(stringRequest);

    }

    /**
     * Binds the screen's views and listeners, sets member or non-member labels from prime_value,
     * and loads the income figures; it runs from onCreate and again after a verified payment, so
     * each run rebinds the listeners and refetches the data.
     */
    private void profileDilaog() {



        mainlayout=(LinearLayout) findViewById(R.id.mainlayout);
        TextView prime_mmbr_ledger_total=(TextView) findViewById(R.id.prime_mmbr_ledger_total);
        TextView prime_mmbr_ledger_balance=(TextView) findViewById(R.id.prime_mmbr_ledger_balance);
        TextView prime_mmbr_royality_limit=(TextView) findViewById(R.id.prime_mmbr_royality_limit);
        CardView primeclub_channel=(CardView) findViewById(R.id.primeclub_channel);
        TextView prime_mmbr_royality=(TextView) findViewById(R.id.prime_mmbr_royality);
        TextView prime_mmbr_monitization=(TextView) findViewById(R.id.prime_mmbr_monitization);
        TextView prime_mmbr_pac=(TextView) findViewById(R.id.prime_mmbr_pac);
        ImageView prime_dialog_back_arrow=(ImageView) findViewById(R.id.prime_dialog_back_arrow);
        TextView primeclub_refer=(TextView) findViewById(R.id.primeclub_refer);
        TextView per_amount=(TextView)findViewById(R.id.per_amount);

        ProgressBar customProgress=(ProgressBar)findViewById(R.id.customProgress);
        LinearLayout linearLayout12=(LinearLayout) findViewById(R.id.linearLayout12);
        RelativeLayout linearLayout11=(RelativeLayout) findViewById(R.id.linearLayout11);

        TextView primeclub_primevide=(TextView) findViewById(R.id.primeclub_primevide);

        primeclub_primevide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                  // The button's action depends on the label set further down: "Invite Friends"
                  // (non-member) opens the referral sheet, and any other label opens PrimeVideo.
                  if (primeclub_primevide.getText().toString().equals("Invite Friends")){

                      // The sheet is inflated again on each tap, so its close and share listeners
                      // are bound to that new instance every time.
                      BottomSheetDialog bottomSheetRight = new BottomSheetDialog(DashPrimeClub.this);
                      bottomSheetRight.setContentView(R.layout.prime_refer_layout);
                      bottomSheetRight.show();
                      bottomSheetRight.setCancelable(true);
                      ImageView close_refer_layout=(ImageView) bottomSheetRight.findViewById(R.id.close_refer_layout);
                      TextView share_now=(TextView) bottomSheetRight.findViewById(R.id.share_now);


                      close_refer_layout.setOnClickListener(new View.OnClickListener() {
                          @Override
                          public void onClick(View view4) {
                              bottomSheetRight.cancel();
                          }
                      });


                      share_now.setOnClickListener(new View.OnClickListener() {
                          @Override
                          public void onClick(View view) {
                              Intent shareIntent = new Intent();
                              shareIntent.setAction(Intent.ACTION_SEND);
                              // Shares the referral text saved in preferences as plain text
                              // through the system chooser.
                              shareIntent.putExtra(Intent.EXTRA_TEXT, referfriend);
                              shareIntent.setType("text/plain");
                              // FLAG_ACTIVITY_NEW_TASK lets the share target start as its own
                              // task.
                              shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                              startActivity(Intent.createChooser(shareIntent, "Share Link"));

                          }
                      });


                  }else{
                      Intent intent=new Intent(DashPrimeClub.this, PrimeVideo.class);
                      startActivity(intent);
                  }

            }
        });

        primeclub_channel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // LearningCorner.Corner receives this activity as its context.
                LearningCorner learningCorner =new LearningCorner();
                learningCorner.Corner(DashPrimeClub.this);
            }
        });


        // Opens the same referral sheet as the "Invite Friends" branch above; this button is
        // hidden in both layout branches below, so the listener only fires if something makes it
        // visible.
        primeclub_refer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                BottomSheetDialog bottomSheetRight = new BottomSheetDialog(DashPrimeClub.this);
                bottomSheetRight.setContentView(R.layout.prime_refer_layout);
                bottomSheetRight.show();
                bottomSheetRight.setCancelable(true);
                ImageView close_refer_layout=(ImageView) bottomSheetRight.findViewById(R.id.close_refer_layout);
                TextView share_now=(TextView) bottomSheetRight.findViewById(R.id.share_now);


                close_refer_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view4) {
                        bottomSheetRight.cancel();
                    }
                });


                share_now.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent shareIntent = new Intent();
                        shareIntent.setAction(Intent.ACTION_SEND);
                        shareIntent.putExtra(Intent.EXTRA_TEXT, referfriend);
                        shareIntent.setType("text/plain");
                        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(Intent.createChooser(shareIntent, "Share Link"));

                    }
                });
            }
        });

        TextView primeclub_add_binalce=(TextView) findViewById(R.id.primeclub_add_binalce);


        LinearLayout monetization_layout=(LinearLayout) findViewById(R.id.monetization_layout);


        LinearLayout roylitybonus_layout=(LinearLayout)findViewById(R.id.roylitybonus_layout);



        prime_dialog_back_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        primeclub_add_binalce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // The label decides the action: "Upgrade" (non-member) opens the upgrade dialog, and
              // any other label starts a purchase with a fixed price of "300" rupees.
              if (primeclub_add_binalce.getText().equals("Upgrade")){
                  STFAllDialog stfAllDialog =new STFAllDialog();
                  stfAllDialog.upgrade(DashPrimeClub.this);

              }else{
                  postData("300");
              }
            }
        });






        // "0" selects the non-member layout: the income panels and the channel card are hidden,
        // and the two buttons are relabelled so that the click listeners above take their upgrade
        // and invite branches.
        if(prime_value.equals("0")){
            linearLayout11.setVisibility(View.GONE);
            linearLayout12.setVisibility(View.GONE);
            primeclub_add_binalce.setText("Upgrade");
            primeclub_primevide.setVisibility(View.VISIBLE);
            primeclub_primevide.setText("Invite Friends");
            primeclub_channel.setVisibility(View.GONE);

            primeclub_refer.setVisibility(View.GONE);





        }else{
            linearLayout12.setVisibility(View.VISIBLE);
            linearLayout11.setVisibility(View.VISIBLE);
            // This label is not "Upgrade", so a tap on it calls postData("300").
            primeclub_add_binalce.setText("Add 2 more Videos");
            primeclub_primevide.setVisibility(View.VISIBLE);
            primeclub_primevide.setText("My Prime Videos");

            primeclub_channel.setVisibility(View.VISIBLE);
            primeclub_refer.setVisibility(View.VISIBLE);
            // The later call wins, so in the member layout the refer button also ends up hidden.
            primeclub_refer.setVisibility(View.GONE);


        }





        // GET endpoint with the user id appended directly to the path, for example base + income
        // path + "42" for user 42.
        String logindshddsd = StaticsBase.getStatics().baseUrl + StaticsBase.getStatics().prime_incomeUrl + userId;
        Log.e("primeurl", logindshddsd);

        StringRequest stringRequest = new StringRequest(Request.Method.GET, logindshddsd,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {

                        try {
                            Log.e("prime_income", response);
                            JSONObject jsonObject = new JSONObject(response);

                            // Each key is read with getString, so one missing key throws and none
                            // of the views below are updated.
                            String royality_limit = jsonObject.getString("royality_limit");
                            String ledger_total = jsonObject.getString("ledger_total");
                            String ledger_balance = jsonObject.getString("ledger_balance");
                            String royality = jsonObject.getString("royality");
                            String pac = jsonObject.getString("pac");
                            String monitization = jsonObject.getString("monitization");

                            // Progress is the ledger total as a percentage of 120000, with a small minimum
                            int total=Integer.parseInt(ledger_total);
                            int pers =0;
                            // Zero, negative or one-unit totals show 2 percent. Otherwise integer
                            // division truncates: 60000 gives 6000000 / 120000 = 50, while 1000
                            // gives 100000 / 120000 = 0.
                            if(total<=1){
                                pers =2;
                            }else{
                                pers = total*100/120000;
                            }

                            Log.e("pers", String.valueOf(pers));


                            // ProgressBar clamps the value to its max, so totals above 120000 show
                            // a full bar.
                            customProgress.setProgress(pers);
                            // The raw ledger total appears both beside the bar and in the ledger
                            // total field.
                            per_amount.setText(ledger_total);

                            prime_mmbr_ledger_total.setText(ledger_total);
                            prime_mmbr_ledger_balance.setText(ledger_balance);
                            prime_mmbr_royality_limit.setText(royality_limit);
                            prime_mmbr_royality.setText(royality);
                            prime_mmbr_monitization.setText(monitization);
                            prime_mmbr_pac.setText(pac);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Unlike the purchase calls, a failed load of the figures tells the user
                        // with a toast.
                        Toast.makeText(DashPrimeClub.this, "Unable to load data, please try again", Toast.LENGTH_SHORT).show();
                    }
                }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                headers.put("x-api-key", "YOUR_API_KEY");
                headers.put("Authorization", "Basic YWRtaW46MTIzNA==");

                return headers;
            }

            @Override
            public String getBodyContentType()
            {
                return "application/x-www-form-urlencoded";
            }

        };

        stringRequest.setRetryPolicy(
                new DefaultRetryPolicy(
                        60000,
                        1,
                        1f));

        // The activity itself is the queue's context here, while postData uses the application
        // context.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);





    }

    @Override

    public void onPaymentSuccess(String razorpayid, PaymentData paymentData) {
        String paymentId = paymentData.getPaymentId();
        String signature = paymentData.getSignature();
        String ordersId = paymentData.getOrderId();

        Log.e("succs", " payment successfull " + razorpayid+" idess"+paymentId+"+++++]"+ordersId);
        // The server must confirm the payment before the screen refreshes; the local checkout
        // result alone changes nothing on screen.
        paymentSucPostadata(this,paymentId,ordersId);



    }


    @Override
    public void onPaymentError(int i, String s, PaymentData paymentData) {

        Log.e("errorcode", "error code " + String.valueOf(i) + " -- Payment failed " + s.toString());
        // The toast is wrapped so that an exception raised while showing it is logged instead of
        // escaping the callback.
        try {
            Toast.makeText(this, "Payment error please try again", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Log.e("OnPaymentError", "Exception in onPaymentError", e);
        }
    }



    /**
     * Posts the payment and order ids to the verify endpoint; on a "true" status it calls
     * profileDilaog again, so the income figures are fetched afresh.
     */
    public void  paymentSucPostadata(Context context,String payment_id,String ordersId){



        // The dialog is built on this activity, whatever context is passed in.
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setTitle("Loading.....");
        dialog.show();


        String url = StaticsBase.getStatics().baseUrl + StaticsBase.getStatics().verifyorderUrl;

        Log.e("logindsds_urld", url);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {

                        try {
                            Log.e("logindsds", response);
                            JSONObject jsonObject = new JSONObject(response);

                            String status = jsonObject.getString("status");
                            String message = jsonObject.getString("message");
                            // "data" must be present or parsing fails, although its value is not
                            // used on the success path.
                            String paymented_id = jsonObject.getString("data");

                            if (status.equalsIgnoreCase("true")) {
                                dialog.dismiss();
                                // Reruns the whole binding and GET request; prime_value still
                                // holds the intent extra, so the layout branch chosen stays the
                                // same.
                                profileDilaog();

                            } else {
                                dialog.dismiss();
                                Toast.makeText(DashPrimeClub.this, message, Toast.LENGTH_SHORT).show();

                            }
                        } catch (JSONException e) {
                            dialog.dismiss();
                            e.printStackTrace();
                        }


                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A network failure only closes the dialog and logs the error message; no
                        // retry beyond the policy and no user message.
                        dialog.dismiss();
                        Log.e("respokkl","err"+error.getMessage());

                    }
                }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                headers.put("x-api-key", "YOUR_API_KEY");
                headers.put("Authorization", "Basic YWRtaW46MTIzNA==");
                return headers;
            }

            @Override
            public Map<String, String> getParams() {

                HashMap<String, String> params = new HashMap<String, String>();
                // Logs cust_id, which is not among the params sent.
                Log.e("ton","kkcutm:"+cust_id+"order:"+ordersId+"payment: "+payment_id);
                // Sends the checkout's order and payment ids with the preference user id, plus
                // fixed values for status, amount, type and contest_type.
                params.put("order_id", ordersId);
                params.put("status", "Approved");
                params.put("user_id", userId);
                params.put("payment_id", payment_id);
                params.put("amount", "550");
                params.put("type", "prime");
                params.put("contest_type", "prime");

                return params;
            }

            @Override
            public String getBodyContentType()
            {
                return "application/x-www-form-urlencoded";
            }

        };

        stringRequest.setRetryPolicy(
                new DefaultRetryPolicy(
                        60000,
                        1,
                        1f));


        // Uses the context argument for the queue; onPaymentSuccess passes this activity.
        RequestQueue requestQueue = Volley.newRequestQueue(context);
        requestQueue.add(stringRequest);

    }

    @Override
    public void onBackPressed() {
        // Only delegates to the default back behaviour, which finishes the activity like the back
        // arrow does.
        super.onBackPressed();
    }
}
