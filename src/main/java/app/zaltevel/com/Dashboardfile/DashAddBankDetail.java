/*
 * Lets a user view and update payout details: name, Google Pay, Paytm, bank name, account number,
 * IFSC and an optional bank proof image. On creation it reads the user id from MySharedPref,
 * fetches the saved record with a Volley GET, fills the form and then wires the clicks. Picking an
 * image goes through the system picker and onActivityResult, which keeps the file only if it is a
 * jpg, jpeg or png of at most 10 MB. The update button copies the form into the string fields and,
 * only when the checkbox is ticked, sends everything as a multipart POST through Retrofit.
 */
package app.zaltevel.com.Dashboardfile;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.zaltevel.com.AllInterfaceFile.RetroInterfsce;
import app.zaltevel.com.R;
import app.zaltevel.com.RetrofitzFile.MyResponse;
import app.zaltevel.com.RetrofitzFile.RetrofitInstance;
import app.zaltevel.com.Utils.FileUtil;
import app.zaltevel.com.Utils.ProgressBarShow;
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
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;

public class DashAddBankDetail extends AppCompatActivity {
    LinearLayout bankdetails_choose_image;
    ImageView dash_bank_back_arrow,bankdetails_upload_image;
    /**
     * Set only by onActivityResult, after the type and size checks pass. postImage attaches it
     * when it is non-null and otherwise sends an empty bank_image field.
     */
    private File imagefile;
    private Uri imageUri;
    /**
     * Request code that ties the picker launch to its result in onActivityResult.
     */
    static final int REQUEST_IMAGE = 101;
    EditText bankdetails_username,bankdetails_googlepay,bankdetails_paytm,bankdetails_bankname,bankdetails_account,bankdetails_ifsc;
    CheckBox bankdetails_check;
    TextView bankdetails_udate;
    /**
     * Shared between the fetch, which fills these from the server, and the update click, which
     * overwrites them from the text fields before posting. They start as empty strings, so a
     * failed fetch leaves them empty.
     */
    String username = "",googlepay ="",paytm = "",bankname ="" ,account = "",ifsc ="",userId = "";
    RequestQueue requestQueue;
    boolean isBhim = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dash_add_bank_detail);
        allIds();
        MySharedPref mySharedPref = new MySharedPref(getApplicationContext());
        // The user id must be read before getkycData runs, because getkycData appends it to the
        // fetch URL.
        userId = mySharedPref.getData("ids");
        // The fetch is asynchronous and the clicks are wired right after it. The form can
        // therefore be edited before the server data arrives, and those edits are then overwritten
        // when the data lands.
        getkycData();
        allClick();
    }

    private void getkycData() {
        // Built by plain concatenation of the base URL, the kyc path and the user id.
        String url =  StaticsBase.getStatics().baseUrl +  StaticsBase.getStatics().kycUrl + userId;
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // The reply is parsed as a JSON array. Each element overwrites the same fields
                    // and views, so the form shows the last element, and an empty array leaves the
                    // form unchanged.
                    JSONArray array = new JSONArray(response);
                    for (int i = 0 ;i<array.length();i++){
                        JSONObject jsonObject = array.getJSONObject(i);
                        jsonObject.getString("id");
                        username = jsonObject.getString("name");
                        googlepay = jsonObject.getString("gpay");
                        paytm = jsonObject.getString("paytm");
                        bankname = jsonObject.getString("bank_name");
                        account = jsonObject.getString("account_no");
                        ifsc = jsonObject.getString("ifsc");
                        String bank_image = jsonObject.getString("bank_image");

                        // An empty bank_image string hides the preview. Otherwise Picasso shows a
                        // placeholder animation until the image loads.
                        if (bank_image.isEmpty()){
                            bankdetails_upload_image.setVisibility(View.GONE);
                        } else {
                            bankdetails_upload_image.setVisibility(View.VISIBLE);
                             Picasso.get().load(bank_image)
                                     .placeholder(R.drawable.progress_animation)
                                     .into(bankdetails_upload_image);
                        }

                        bankdetails_username.setText(username);
                        bankdetails_googlepay.setText(googlepay);
                        bankdetails_paytm.setText(paytm);
                        bankdetails_bankname.setText(bankname);
                        bankdetails_account.setText(account);
                        bankdetails_ifsc.setText(ifsc);
                    }
                } catch (JSONException e) {
                    // A missing key or a reply that is not an array stops parsing here. Fields
                    // already set from earlier elements keep their values.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }){
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                params.put("x-api-key", "YOUR_API_KEY");
                params.put("Authorization", "Basic YOUR_CREDENTIALS");
                return params;
            }

            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded";
            }
        };
        // Sets a 60 s first timeout and allows one retry. With a backoff multiplier of 1.0, Volley
        // adds the current timeout to itself, so the retry waits 120 s.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy( 60000 , 1 , 1.0f ) );

        // The queue is created lazily and kept in the field so that onDestroy can stop it.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue( this );
            requestQueue.add( stringRequest );
        } else {
            requestQueue.add( stringRequest );
        }
    }

    @Override
    protected void onDestroy() {
        // Stopping the queue halts its dispatcher threads, so queued requests from this screen are
        // not processed after the activity ends. Setting the field to null makes a later
        // getkycData call build a new queue.
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDestroy();
    }

    private void allClick() {
        dash_bank_back_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
            }
        });

        bankdetails_choose_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Launches ACTION_PICK on external image content inside a chooser. The result
                // returns to onActivityResult under REQUEST_IMAGE.
                Intent i = new Intent(Intent.ACTION_PICK,android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(Intent.createChooser(i, "Tack Image"), REQUEST_IMAGE);
            }
        });

        bankdetails_udate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current text field values replace whatever the fetch loaded, so the user's
                // edits take precedence over server data.
                username = bankdetails_username.getText().toString();
                googlepay = bankdetails_googlepay.getText().toString();
                paytm = bankdetails_paytm.getText().toString();
                bankname = bankdetails_bankname.getText().toString();
                account = bankdetails_account.getText().toString();
                ifsc = bankdetails_ifsc.getText().toString();

                // Nothing is sent unless the checkbox is ticked. Otherwise the toast is the only
                // feedback.
                if(bankdetails_check.isChecked()){
                    postImage(userId,username,googlepay,paytm,bankname,account,ifsc);
                }else {
                    Toast.makeText(DashAddBankDetail.this, "Please check the chek box", Toast.LENGTH_SHORT).show();
                }


            }
        });
    }

    /**
     * Sends the text fields, without an image, as a URL-encoded Volley POST to bankupdateUrl. If
     * the JSON reply's status is true, it shows the message and closes the screen. For any other
     * status it shows the message and stays open.
     */
    private void postData(String userId, String username,String googlepay,String paytm,String bankname,String account,String ifsc) {
        ProgressBarShow.showProgressBar(this,false,getResources().getString(R.string.loading));
        String url = StaticsBase.getStatics().baseUrl + StaticsBase.getStatics().bankupdateUrl;
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String status =   jsonObject.getString("status");
                    String message =  jsonObject.getString("message");
                    if (status.equalsIgnoreCase("true")){
                        ProgressBarShow.hideProgressBar();
                        Toast.makeText(DashAddBankDetail.this, message, Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        ProgressBarShow.hideProgressBar();
                        Toast.makeText(DashAddBankDetail.this, message, Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    // The progress bar is hidden on every outcome, including a reply that is not
                    // JSON or lacks status or message.
                    ProgressBarShow.hideProgressBar();
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ProgressBarShow.hideProgressBar();
            }
        }){
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                params.put("x-api-key", "YOUR_API_KEY");
                params.put("Authorization", "Basic YOUR_CREDENTIALS");
                return params;
            }

            @Override
            public Map<String, String> getParams() {
                // Volley encodes these pairs into the URL-encoded body declared by
                // getBodyContentType.
                Map<String, String> params = new HashMap<>();
                Log.e("ton","kk"+userId);
                params.put("user_id",userId);
                params.put("name",username);
                params.put("gpay",googlepay);
                params.put("paytm",paytm);
                params.put("bank_name",bankname);
                params.put("account_no",account);
                params.put("ifsc",ifsc);
                return params;

            }

            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded";
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy( 60000 , 1 , 1.0f ) );
        // A separate queue built on the application context rather than the field, so onDestroy
        // does not stop it.
        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
        requestQueue.add(request);
    }

    private void allIds() {
        bankdetails_choose_image = findViewById(R.id.bankdetails_choose_image);
        dash_bank_back_arrow = findViewById(R.id.dash_bank_back_arrow);
        bankdetails_username = findViewById(R.id.bankdetails_username);
        bankdetails_googlepay = findViewById(R.id.bankdetails_googlepay);
        bankdetails_paytm = findViewById(R.id.bankdetails_paytm);
        bankdetails_bankname = findViewById(R.id.bankdetails_bankname);
        bankdetails_account = findViewById(R.id.bankdetails_account);
        bankdetails_ifsc = findViewById(R.id.bankdetails_ifsc);
        bankdetails_username = findViewById(R.id.bankdetails_username);
        bankdetails_upload_image = findViewById(R.id.bankdetails_upload_image);
        bankdetails_check = findViewById(R.id.bankdetails_check);
        bankdetails_udate = findViewById(R.id.bankdetails_udate);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick returns a result other than RESULT_OK and is ignored, as is any other
        // request code.
        if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK){
            imageUri = data.getData();
            try {
                String displayName = FileUtil.getFileName(this, imageUri);
                // Holds the last four characters of the name, or the whole name when it is
                // shorter. For photo.png it is .png, but for photo.jpeg it is jpeg, which is why
                // .jpeg is tested with endsWith on the full name.
                String extensins =  displayName.length() >= 4 ? displayName.substring(displayName.length()-4,displayName.length()) : displayName;
                boolean isJpegOrPng = (displayName.endsWith(".jpeg") | extensins.equals(".png"));
                // The matching is case-sensitive, so a name ending in .JPG or .PNG fails and gets
                // the only-image toast.
                boolean isJpg = (extensins.equals(".jpg"));

                if (isJpegOrPng | isJpg){
                    // FileUtil.from turns the content URI into a File so its length can be
                    // measured.
                    File file = FileUtil.from(this,imageUri);
                    if (file.exists()) {
                        long length = file.length();
                        // Files over 10 MB (10 × 1024 × 1024 bytes) are refused.
                        if (length <= 10L * 1024 * 1024) {
                            // The preview shows the picked URI directly, while the File itself is
                            // kept for upload.
                            bankdetails_upload_image.setVisibility(View.VISIBLE);
                            bankdetails_upload_image.setImageURI(imageUri);
                            // A later pick that fails any check leaves the earlier accepted
                            // imagefile in place.
                            imagefile = file;

                        } else {
                            Toast.makeText(this, "Image size exceeds max 10MB limit", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(this, "Oops! Something went wrong, Please select another Image", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, "You can only upload Image", Toast.LENGTH_SHORT).show();
                }

            } catch (IOException e) {
                // A failure while reading the name or converting the URI lands here and leaves
                // imagefile unchanged.
                e.printStackTrace();
                Toast.makeText(this, "Oops! Something went wrong, Please select another Image", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Builds a multipart form from the passed fields plus the kept image and sends it through
     * Retrofit's changeBankDetails. Unlike postData, it does not close the screen on success.
     */
    private void postImage(String userId,String username,String googlepay,String paytm,String bankname, String account,String ifsc) {
        ProgressBarShow.showProgressBar(this,false,getResources().getString(R.string.loading));
        RetroInterfsce retroInterfsce = RetrofitInstance.getRetrofit().create(RetroInterfsce.class);
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        builder.addFormDataPart("user_id",userId);
        builder.addFormDataPart("name",username);
        builder.addFormDataPart("gpay",googlepay);
        builder.addFormDataPart("paytm",paytm);
        builder.addFormDataPart("bank_name",bankname);
        builder.addFormDataPart("account_no",account);
        builder.addFormDataPart("ifsc",ifsc);
        if (imagefile != null) {
            // The file part uses the file's own name and the generic multipart/form-data media
            // type.
            builder.addFormDataPart("bank_image", imagefile.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), imagefile));
        } else {
            // Without a picked image the bank_image part is still sent, as an empty text field, so
            // the form always carries that key.
            builder.addFormDataPart("bank_image", "");
        }

        // enqueue runs the call off the main thread, and on Android Retrofit delivers the
        // callbacks on the main thread, so the toasts below can touch the UI.
        retroInterfsce.changeBankDetails(builder.build()).enqueue(new Callback<MyResponse>() {
            @Override
            public void onResponse(Call<MyResponse> call, retrofit2.Response<MyResponse> response) {
                // Hidden first so that both the success and the error branch clear it.
                ProgressBarShow.hideProgressBar();
                if (response.isSuccessful()){
                    MyResponse bankResponse = response.body();
                    // On success only the server's message is shown, and the screen stays open.
                    Toast.makeText(DashAddBankDetail.this, response.body().getMessage().toString(), Toast.LENGTH_SHORT).show();
                } else{
                    // A non-2xx reply's error body is parsed into MyResponse and its message is
                    // shown.
                    ResponseBody errorBody = response.errorBody();
                    Gson gson = new Gson();
                    try {
                        // The error body can be read only once. A reply with no usable message
                        // falls back to the generic toast.
                        MyResponse errorResponse = gson.fromJson(errorBody.string(), MyResponse.class);
                        if (errorResponse != null && errorResponse.getMessage() != null) {
                            Toast.makeText(DashAddBankDetail.this, errorResponse.getMessage().toString(), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(DashAddBankDetail.this, "Oops! Something went wrong", Toast.LENGTH_SHORT).show();
                        }


                    } catch (IOException e) {
                        e.printStackTrace();
                        ProgressBarShow.hideProgressBar();
                        Toast.makeText(DashAddBankDetail.this, "Oops! Something went wrong", Toast.LENGTH_SHORT).show();

                    }
                }

            }

            @Override
            public void onFailure(Call<MyResponse> call, Throwable t) {
                ProgressBarShow.hideProgressBar();
                // Network and conversion failures show the throwable's own message.
                Toast.makeText(DashAddBankDetail.this, t.getMessage(), Toast.LENGTH_SHORT).show();

            }
        });

    }


}
