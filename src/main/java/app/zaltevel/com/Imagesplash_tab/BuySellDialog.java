/*
 * Screen that lets a signed-in user either buy the shown image outright or request a custom image
 * with a description and up to four sample photos. A direct purchase runs in three steps: pay
 * posts an order to the backend, startPayment opens a Razorpay checkout with the returned order
 * id, and onPaymentSuccess sends the payment and order ids to paymentSucPostadata, which verifies
 * them before billing details are shown. The custom path collects picked photos in
 * onActivityResult, checks the form in imagesplash_submit and sends everything as one multipart
 * form in uploadProfile. Both tabs share radiovalue, which tells the backend which kind of
 * purchase was chosen. All network steps share one ProgressDialog, which each request shows and
 * its callbacks dismiss.
 */
package app.zaltevel.com.Imagesplash_tab;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.zaltevel.com.AllInterfaceFile.RetroInterfsce;
import app.zaltevel.com.AllModelFile.MyData;
import app.zaltevel.com.R;
import app.zaltevel.com.RecyclerAdapter.SampleImageAdpter;
import app.zaltevel.com.RetrofitzFile.MyResponse;
import app.zaltevel.com.RetrofitzFile.RetrofitInstance;
import app.zaltevel.com.Utils.FileUtil;
import app.zaltevel.com.Utils.ImagePicker;
import app.zaltevel.com.Utils.buy_mthn_screen;
import app.zaltevel.com.remote.MySharedPref;
import app.zaltevel.com.remote.RunTimePermission;
import app.zaltevel.com.remote.StaticsBase;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.razorpay.Checkout;
import com.razorpay.PaymentData;
import com.razorpay.PaymentResultWithDataListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * Acts as its own Razorpay result listener, so checkout results come back to onPaymentSuccess or
 * onPaymentError on this activity.
 */
public class BuySellDialog extends AppCompatActivity implements PaymentResultWithDataListener {
    /**
     * Created by whichever of pay or getSampleImage runs first, then reused by both;
     * paymentSucPostadata builds its own queue instead.
     */
    public RequestQueue requestQueue;
    public MySharedPref pref;
    /**
     * One progress indicator for every request; each request shows it and dismisses it on its
     * response or error path.
     */
    public ProgressDialog dialog;
    public EditText image_amount;
    public TextView imagesplash_buy_desc;
    public TextView imagesplash_buy_price;
    public TextView imagesplash_buy_title;
    public PhotoView imagesplash_zoom_image;
    public TextView imagesplash_buy_pay;
    public TextView imagesplash_buy_with_mthn;
    /**
     * Filled from the custom price view on submit, only to check that it is not empty.
     */
    String expectedamount;
    /**
     * Backend order id from the last pay call whose reply confirmed the order.
     */
    private String orderId;
    private String email;
    private String phone;
    private String userId;
    private String custmAmount;
    /**
     * Image details from the launching Intent; amount is the direct-buy price shown after "INR",
     * and imageid is sent to the backend as video_id.
     */
    private String imageid, amount, image, title, des;
    private ImageView imagesplash_close;
    private LinearLayout upload_image_sample_layout;
    public TextView social_porch_feed;
    public TextView social_porch_media;
    /**
     * Purchase kind sent as value with the order and to buy_mthn_screen; the two tab handlers
     * switch it between "This image" and "Custom Image".
     */
    private String radiovalue = "This image";
    public RadioGroup imagesplash_buy_radiogroup;
    public EditText custom_image_descrition;
    /**
     * Description text captured at submit time and sent as value in the custom upload.
     */
    private String customDesc = "";
    private RecyclerView sample_image_recycler;
    SampleImageAdpter sampleImageAdpter;
    /**
     * Request codes for the four sample slots; onActivityResult uses them to decide which slot a
     * picked photo belongs to.
     */
    private static final int IMAGE_CODE1 = 1;
    private static final int IMAGE_CODE2 = 2;
    private static final int IMAGE_CODE3 = 3;
    private static final int IMAGE_CODE4 = 4;
    /**
     * Picked sample files gathered just before upload; uploadProfile rebuilds it on each call.
     */
    private JSONArray jsonArray2 = new JSONArray();
    /**
     * Sample photos for the custom request, one per slot, null until a pick for that slot
     * succeeds; submit goes ahead only when Image1 is set.
     */
    private File Image1, Image2, Image3, Image4;
    private LinearLayout custom_next_sample_layout;
    private LinearLayout custom_submit_sample_layout;
    public TextView imagesplash_buy_custom_price;
    private RelativeLayout buy_image_layout;
    private ImageView exmpl_image1, exmpl_image2, exmpl_image3, exmpl_image4;
    /**
     * Example images loaded by getSampleImage and shown in the recycler.
     */
    private ArrayList<MyData> list = new ArrayList<>();
    /**
     * Price of a custom image from the launching Intent; shown on screen and sent as total_amount
     * in the custom upload.
     */
    private String cus_img_cost;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display on while this activity is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.image_buy_ui);
        imagesplash_buy_with_mthn = findViewById(R.id.imagesplash_buy_with_mthn);
        sample_image_recycler = findViewById(R.id.sample_image_recycler);
        custom_next_sample_layout = findViewById(R.id.custom_next_sample_layout);
        custom_submit_sample_layout = findViewById(R.id.custom_submit_sample_layout);
        imagesplash_buy_custom_price = findViewById(R.id.imagesplash_buy_custom_price);
        social_porch_feed = findViewById(R.id.social_porch_feed);
        social_porch_media = findViewById(R.id.social_porch_media);
        upload_image_sample_layout = findViewById(R.id.upload_image_sample_layout);
        buy_image_layout = findViewById(R.id.buy_image_layout);
        exmpl_image1 = findViewById(R.id.exmpl_image1);
        exmpl_image2 = findViewById(R.id.exmpl_image2);
        exmpl_image3 = findViewById(R.id.exmpl_image3);
        exmpl_image4 = findViewById(R.id.exmpl_image4);
        imagesplash_zoom_image = findViewById(R.id.imagesplash_zoom_image);
        imagesplash_close = findViewById(R.id.imagesplash_zoom_close);
        imagesplash_buy_price = findViewById(R.id.imagesplash_buy_price);
        imagesplash_buy_pay = findViewById(R.id.imagesplash_buy_pay);
        custom_image_descrition = findViewById(R.id.custom_image_descrition);
        // User identity comes from shared preferences: userId is sent as user_id with each order,
        // verification and upload, and email and phone prefill the checkout.
        pref = new MySharedPref(this);
        email = pref.getData("email");
        phone = pref.getData("phone");
        userId = pref.getData("ids");
        cus_img_cost = getIntent().getStringExtra("cus_img_cost");
        amount = getIntent().getStringExtra("amount");
        imageid = getIntent().getStringExtra("imageid");
        image = getIntent().getStringExtra("image");
        title = getIntent().getStringExtra("title");
        des = getIntent().getStringExtra("des");

        dialog = new ProgressDialog(this);
        dialog.setTitle("Loading.....");
        imagesplash_buy_price.setText("INR " + amount);
        imagesplash_buy_custom_price.setText("Price:- INR " + cus_img_cost);
        Glide.with(this).load(image).into(imagesplash_zoom_image);

        // A grid with a single column, so the sample images stack in one list.
        sample_image_recycler.setHasFixedSize(true);
        sample_image_recycler.setLayoutManager(new GridLayoutManager(this, 1));

        // Starts the sample image request at once; the shared progress dialog stays up until the
        // reply or an error arrives.
        getSampleImage();

        allCliks();

        imagesplash_buy_with_mthn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the currently chosen tab, so this route sends the same purchase kind that
                // pay would send.
                HashMap<String, String> extraGta = new HashMap<>();
                extraGta.put("value", radiovalue);
                buy_mthn_screen buy_mthn_screen = new buy_mthn_screen();
                buy_mthn_screen.buy(BuySellDialog.this, amount, imageid, "image", extraGta);
            }
        });

    }

    /**
     * Wires up the two tabs, the direct pay button and the four sample slots. Each slot opens
     * ImagePicker with the same options and its own request code, so only the code differs, and
     * onActivityResult puts the result in the matching slot.
     */
    private void allCliks() {
        imagesplash_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        imagesplash_buy_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pay(BuySellDialog.this, imageid, amount);
            }
        });

        social_porch_feed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches to the direct purchase tab: highlights it, shows the buy panel, hides
                // the sample upload panel and marks the purchase as "This image".
                social_porch_feed.setBackgroundResource(R.drawable.dashboard_button_corner);
                social_porch_media.setBackgroundResource(R.color.social_porch_active_screen);
                buy_image_layout.setVisibility(View.VISIBLE);
                upload_image_sample_layout.setVisibility(View.GONE);
                radiovalue = "This image";
            }
        });

        social_porch_media.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirror of the other tab: shows the custom request panel and marks the purchase
                // as "Custom Image", which pay and buy_mthn_screen then send.
                social_porch_media.setBackgroundResource(R.drawable.dashboard_button_corner);
                social_porch_feed.setBackgroundResource(R.color.social_porch_active_screen);
                upload_image_sample_layout.setVisibility(View.VISIBLE);
                buy_image_layout.setVisibility(View.GONE);
                radiovalue = "Custom Image";
            }
        });

        exmpl_image1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens only when cameraPermission returns true.
                if (RunTimePermission.getPermission().cameraPermission(BuySellDialog.this)) {
                    Intent intent1 = new Intent(BuySellDialog.this, ImagePicker.class);
                    intent1.putExtra("image_picker_option", 1);
                    intent1.putExtra("lock_aspect_ratio", true);
                    intent1.putExtra("aspect_ratio_x", 1);
                    intent1.putExtra("aspect_ratio_Y", 1);
                    intent1.putExtra("max_width", 3);
                    intent1.putExtra("max_height", 3);
                    // IMAGE_CODE1 routes the picked photo to slot one in onActivityResult.
                    startActivityForResult(intent1, IMAGE_CODE1);

                }
            }
        });

        exmpl_image2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (RunTimePermission.getPermission().cameraPermission(BuySellDialog.this)) {
                    Intent intent1 = new Intent(BuySellDialog.this, ImagePicker.class);
                    intent1.putExtra("image_picker_option", 1);
                    intent1.putExtra("lock_aspect_ratio", true);
                    intent1.putExtra("aspect_ratio_x", 1);
                    intent1.putExtra("aspect_ratio_Y", 1);
                    intent1.putExtra("max_width", 3);
                    intent1.putExtra("max_height", 3);
                    startActivityForResult(intent1, IMAGE_CODE2);

                }
            }
        });

        exmpl_image3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (RunTimePermission.getPermission().cameraPermission(BuySellDialog.this)) {
                    Intent intent1 = new Intent(BuySellDialog.this, ImagePicker.class);
                    intent1.putExtra("image_picker_option", 1);
                    intent1.putExtra("lock_aspect_ratio", true);
                    intent1.putExtra("aspect_ratio_x", 1);
                    intent1.putExtra("aspect_ratio_Y", 1);
                    intent1.putExtra("max_width", 3);
                    intent1.putExtra("max_height", 3);
                    startActivityForResult(intent1, IMAGE_CODE3);

                }
            }
        });

        exmpl_image4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (RunTimePermission.getPermission().cameraPermission(BuySellDialog.this)) {
                    Intent intent1 = new Intent(BuySellDialog.this, ImagePicker.class);
                    intent1.putExtra("image_picker_option", 1);
                    intent1.putExtra("lock_aspect_ratio", true);
                    intent1.putExtra("aspect_ratio_x", 1);
                    intent1.putExtra("aspect_ratio_Y", 1);
                    intent1.putExtra("max_width", 3);
                    intent1.putExtra("max_height", 3);
                    startActivityForResult(intent1, IMAGE_CODE4);

                }
            }
        });
    }


    /**
     * Creates a backend order for the direct purchase and, when the reply confirms it, passes the
     * order id to startPayment. videoid carries the image id and is sent as video_id; amount is
     * sent unchanged as total_amount. The reply must be JSON with status, message and data keys; a
     * missing key leads to the JSONException branch, which only logs and closes the progress
     * dialog.
     */
    private void pay(Context context, final String videoid, final String amount) {
        dialog.show();
        String URL = StaticsBase.getStatics().baseUrl + StaticsBase.getStatics().addorderUrl;
        Log.e("imagesurl", URL);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("imagesssurl", response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // status is read only so that a reply without it fails parsing; the
                            // message text decides the outcome.
                            jsonObject.getString("status");
                            String message = jsonObject.getString("message");
                            String idvakue = jsonObject.getString("data");
                            dialog.dismiss();
                            // Success is recognised by this exact message, ignoring case; any
                            // other message is shown as a toast and no checkout opens.
                            if (message.equalsIgnoreCase("order Added successfully.")) {
                                Log.e("ndsds", idvakue);
                                orderId = idvakue;
                                startPayment(context, idvakue, amount);
                            } else {
                                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                                Log.e("ndsdds", message + idvakue);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Log.e("ghs", e.getMessage() + "kk");
                            dialog.dismiss();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("ghs", error.getMessage() + "kk");
                        dialog.dismiss();
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> header = new HashMap<>();
                header.put("Content-Type", "application/x-www-form-urlencoded");
                header.put("x-api-key", "YOUR_API_KEY");
                header.put("Authorization", "Basic YOUR_BASIC_AUTH");
                return header;
            }

            // Volley calls this when it sends the request, so radiovalue reflects the tab selected
            // at that moment.
            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                Log.e("ton", videoid + "kk" + radiovalue + " userId" + userId + " amount" + amount);
                params.put("user_id", userId);
                params.put("video_id", videoid);
                params.put("total_amount", amount);
                params.put("order_type", "imagebuy");
                params.put("value", radiovalue);
                return params;
            }


            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded";
            }
        };
        // 60 second timeout with one retry; Volley adds timeout × 1.0 for the retry, giving 60 s
        // and then 120 s.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000,
                1, 1.0f));
        // Lazily creates the shared queue; whichever of this method or getSampleImage runs first
        // creates it.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context);
            requestQueue.add(stringRequest);
        } else {
            requestQueue.add(stringRequest);
        }
    }

    /**
     * Opens the Razorpay checkout for an order created by pay. context must be an Activity because
     * co.open casts it. The result arrives in onPaymentSuccess or onPaymentError.
     */
    public void startPayment(Context context, String idvakue, String amount) {
        final Checkout co = new Checkout();
        co.setKeyID("YOUR_RAZORPAY_KEY_ID");
        try {
            JSONObject options = new JSONObject();
            options.put("name", "Example Studio");
            options.put("currency", "INR");
            options.put("order_id", idvakue);
            options.put("prefill.email", email);
            options.put("prefill.contact", phone);
            // Razorpay takes the amount in the smallest currency unit, so rupees are multiplied by
            // 100: "49.50" becomes 4950.0 paise. A null or non-numeric amount throws here and the
            // catch below only logs it, so no checkout appears.
            options.put("amount", Double.parseDouble(amount) * 100);
            co.open((Activity) context, options);
        } catch (Exception e) {
            Log.e("suchtrcs", "Error in payment: " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Fetches example images with a GET request and fills the recycler. The reply must be a
     * top-level JSON array of objects, each with an image key.
     */
    private void getSampleImage() {
        dialog.show();
        String URL = StaticsBase.getStatics().baseUrl + StaticsBase.getStatics().imageideasUrl;
        Log.e("imagesurl", URL);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("imagesurresponsel", response);
                        try {
                            JSONArray jsonArray = new JSONArray(response);
                            dialog.dismiss();
                            // Items are appended one at a time, so if the third entry lacks image,
                            // the first two are kept and the adapter below still shows them.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                MyData myData = new MyData();
                                myData.setBigImage(jsonArray.getJSONObject(i).getString("image"));
                                list.add(myData);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            dialog.dismiss();
                        }

                        // Set outside the try, so the list is shown after both full and partial
                        // parsing.
                        sampleImageAdpter = new SampleImageAdpter(list, BuySellDialog.this);
                        sample_image_recycler.setAdapter(sampleImageAdpter);

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("ghs", error.getMessage() + "kk");
                        dialog.dismiss();
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> header = new HashMap<>();
                header.put("Content-Type", "application/x-www-form-urlencoded");
                header.put("x-api-key", "YOUR_API_KEY");
                header.put("Authorization", "Basic YOUR_BASIC_AUTH");
                return header;
            }

            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded";
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000,
                1, 1.0f));
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
            requestQueue.add(stringRequest);
        } else {
            requestQueue.add(stringRequest);
        }
    }

    @Override
    public void onPaymentSuccess(String s, PaymentData paymentData) {
        // Payment and order ids are taken from PaymentData; the order id is the one this checkout
        // was opened with.
        String paym = paymentData.getPaymentId();
        paymentData.getSignature();
        String orderiid = paymentData.getOrderId();
        Log.e("succs", " payment successfull " + s + " idess" + paym + "+++++]" + orderiid + paymentData.getData().toString());
        // Verification goes to the backend first; BillingInfo is shown only after the backend
        // accepts it.
        paymentSucPostadata(this, paym, orderiid);
    }

    /**
     * Reports a completed Razorpay payment to the backend with status Approved and, when the reply
     * status is "true", opens BillingInfo with the returned id. Uses a new local queue that
     * shadows the shared requestQueue field.
     */
    public void paymentSucPostadata(Context context, final String pay, final String order) {
        dialog.show();
        String URL = StaticsBase.getStatics().baseUrl + StaticsBase.getStatics().verifyorderUrl;
        Log.e("logindsds_urld", URL);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            Log.e("logindsds", response);
                            JSONObject jsonObject = new JSONObject(response);
                            String status = jsonObject.getString("status");
                            String message = jsonObject.getString("message");
                            // A reply without returnid goes to the catch branch, which only closes
                            // the progress dialog.
                            String returnid = jsonObject.getString("returnid");
                            dialog.dismiss();
                            // status is compared as text, so a JSON boolean true also matches
                            // through its string form.
                            if (status.equalsIgnoreCase("true")) {
                                BillingInfo billingInfo = new BillingInfo();
                                billingInfo.info(BuySellDialog.this, returnid);


                            } else {
                                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            dialog.dismiss();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("respokkl", "err" + error.getMessage());
                        dialog.dismiss();
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> header = new HashMap<>();
                header.put("Content-Type", "application/x-www-form-urlencoded");
                header.put("x-api-key", "YOUR_API_KEY");
                header.put("Authorization", "Basic YOUR_BASIC_AUTH");
                return header;
            }

            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                Log.e("ton", "kkcutm:" + order + "order:" + order + "payment: " + pay);
                params.put("order_id", order);
                params.put("status", "Approved");
                params.put("user_id", userId);
                params.put("payment_id", pay);
                // amount here is the direct-buy price from the Intent, not a value from the
                // payment data.
                params.put("amount", amount);
                params.put("type", "imagebuy");
                params.put("contest_type", "imagebuy");
                return params;
            }

            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded";
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000,
                1, 1.0f));
        RequestQueue requestQueue = Volley.newRequestQueue(context);
        requestQueue.add(stringRequest);
    }

    /**
     * Razorpay calls this when checkout fails or is cancelled. It only logs the code and
     * description and shows a toast, so the order stays unverified; tapping pay again creates a
     * new order.
     */
    @Override
    public void onPaymentError(int i, String s, PaymentData paymentData) {
        Log.e("errorcode", "error code " + String.valueOf(i) + " -- Payment failed " + s.toString());
        try {
            Toast.makeText(this, "Payment error please try again", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Log.e("OnPaymentError", "Exception in onPaymentError", e);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful picks are handled, so a cancelled picker leaves the slot as it was; the
        // picked image comes back as a Uri under the "path" extra.
        if (resultCode == RESULT_OK) {
            if (requestCode == IMAGE_CODE1) {
                Uri uri = data.getParcelableExtra("path");
                try {
                    exmpl_image1.setImageURI(uri);
                    // If FileUtil.from throws, the preview already shows the image, but Image1
                    // stays unset and slot two is not revealed.
                    File file = FileUtil.from(BuySellDialog.this, uri);
                    // Each successful pick reveals the next slot, so photos are added in order:
                    // one, then two, three and four.
                    exmpl_image2.setVisibility(View.VISIBLE);
                    Image1 = file;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (requestCode == IMAGE_CODE2) {
                Uri uri = data.getParcelableExtra("path");
                try {
                    exmpl_image2.setImageURI(uri);
                    File file2 = FileUtil.from(BuySellDialog.this, uri);
                    Image2 = file2;
                    exmpl_image3.setVisibility(View.VISIBLE);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (requestCode == IMAGE_CODE3) {
                Uri uri = data.getParcelableExtra("path");
                try {
                    exmpl_image3.setImageURI(uri);
                    File file3 = FileUtil.from(BuySellDialog.this, uri);
                    Image3 = file3;
                    exmpl_image4.setVisibility(View.VISIBLE);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (requestCode == IMAGE_CODE4) {
                Uri uri = data.getParcelableExtra("path");
                try {
                    exmpl_image4.setImageURI(uri);
                    File file4 = FileUtil.from(BuySellDialog.this, uri);
                    // The fourth slot is the last one, so no further slot is revealed.
                    Image4 = file4;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * Sends the custom image request as a multipart form through Retrofit: the text fields first,
     * then one file[] part for each picked sample. It relies on imagesplash_submit having checked
     * the description and that Image1 is set.
     */
    private void uploadProfile() {
        // start from an empty list so a repeated submit doesn't send the same files twice
        jsonArray2 = new JSONArray();
        // Empty slots are skipped, so picking only slots one and two sends two files.
        if (Image1 != null) {
            jsonArray2.put(Image1);
        }
        if (Image2 != null) {
            jsonArray2.put(Image2);
        }
        if (Image3 != null) {
            jsonArray2.put(Image3);
        }
        if (Image4 != null) {
            jsonArray2.put(Image4);
        }
        dialog.show();
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        builder.addFormDataPart("user_id", userId);
        builder.addFormDataPart("value", customDesc);
        builder.addFormDataPart("total_amount", cus_img_cost);
        builder.addFormDataPart("order_type", "imagebuy");
        builder.addFormDataPart("video_id", imageid);

        for (int i = 0; i < jsonArray2.length(); i++) {
            try {
                // Each entry is read back as its path string and turned into a File again; the
                // part is named after the file.
                File sourceFile = new File(jsonArray2.getString(i));
                builder.addFormDataPart("file[]", sourceFile.getName(),
                        RequestBody.create(MediaType.parse("multipart/form-data"), sourceFile));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        MultipartBody requestBody = builder.build();
        RetroInterfsce retroInterfsce = RetrofitInstance.getRetrofit().create(RetroInterfsce.class);
        retroInterfsce.CustImgBuy(requestBody).enqueue(new Callback<MyResponse>() {
            @Override
            public void onResponse(Call<MyResponse> call, retrofit2.Response<MyResponse> response) {
                Log.e("Resfhponse", response.toString());
                // On a successful HTTP status the description is cleared, a toast confirms the
                // upload and the activity closes.
                if (response.isSuccessful()) {
                    Log.e("Resfhponssse", response.body().getData());

                    custom_image_descrition.setText("");
                    dialog.dismiss();
                    Toast.makeText(BuySellDialog.this, "Uploaded successfully", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }

            @Override
            public void onFailure(Call<MyResponse> call, Throwable t) {
                Log.e("kkls", t.getMessage());
                dialog.dismiss();
                Toast.makeText(BuySellDialog.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Takes a View to fit the click-handler signature; swaps the next panel for the submit panel
     * with a slide-in animation.
     */
    public void imagesplash_next(View view) {
        custom_next_sample_layout.setVisibility(View.GONE);
        custom_submit_sample_layout.setAnimation(AnimationUtils.loadAnimation(this, android.R.anim.slide_in_left));
        custom_submit_sample_layout.setVisibility(View.VISIBLE);
    }

    /**
     * Checks the price text, then the description, then the first sample, and stops at the first
     * one missing; uploadProfile runs only when all three pass. Images two to four are optional.
     */
    public void imagesplash_submit(View view) {
        expectedamount = imagesplash_buy_custom_price.getText().toString();
        customDesc = custom_image_descrition.getText().toString();
        if (expectedamount.isEmpty()) {
            imagesplash_buy_custom_price.setError("");
        } else if (customDesc.isEmpty()) {
            custom_image_descrition.setError("");
        } else if (Image1 == null) {
            Toast.makeText(this, "Sample images are required ", Toast.LENGTH_SHORT).show();
        } else {
            uploadProfile();
        }

    }

    /**
     * Reverse of imagesplash_next: hides the submit panel and shows the next panel again, keeping
     * the picked photos and typed text.
     */
    public void close_custom_dialog(View view) {
        custom_submit_sample_layout.setVisibility(View.GONE);
        custom_next_sample_layout.setVisibility(View.VISIBLE);
    }


    /**
     * Keeps the default back handling, which finishes the activity.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
