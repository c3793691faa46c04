/*
 * Profile dashboard screen that shows the user's profile picture, cover picture and custom image
 * price. It lets the user change the price, share an invite, open certificate and dialog screens,
 * and replace either picture. onCreate fills the fields from stored preferences and intent extras,
 * and the click handlers read those fields later. Replacing a picture runs as a chain: click,
 * permission check, ImagePicker started for a result, onActivityResult, then a Retrofit multipart
 * upload. The upload either shows and saves the server's new URL or reloads the previous picture.
 * The price is sent as a Volley form POST on a queue that onDestroy stops.
 */
package app.zaltevel.com.Dashboardfile;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import app.zaltevel.com.AllInterfaceFile.RetroInterfsce;
import app.zaltevel.com.Imagesplash_tab.PurchesedImage;
import app.zaltevel.com.R;
import app.zaltevel.com.RetrofitzFile.MyResponse;
import app.zaltevel.com.RetrofitzFile.RetrofitInstance;
import app.zaltevel.com.Utils.FileUtil;
import app.zaltevel.com.Utils.ImagePicker;
import app.zaltevel.com.Utils.ProgressBarShow;
import app.zaltevel.com.remote.MySharedPref;
import app.zaltevel.com.remote.RunTimePermission;
import app.zaltevel.com.remote.STFAllDialog;
import app.zaltevel.com.remote.Singleton;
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
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.ShortDynamicLink;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;

public class DashMyStuff extends AppCompatActivity {
    /**
     * View references assigned in allIds; they stay null until it runs.
     */
    private TextView stf_purchesed, stf_edit_button, stf_get_invite, stf_partner_type, stf_get_cert, stf_create, stf_upgrade, stf_family_tree, stf_analytc;
    private LinearLayout custom_image_price_layout;
    private EditText stf_custome_image_price;
    private ImageView dash_mystuff_back_arrow, stf_profile_pic, stf_cover_pic;
    /**
     * Filled in onCreate. userimage and coverimage hold the last known picture URLs that a failed
     * upload falls back to, and each one is replaced by the server URL after a successful upload.
     */
    private String primeValue, cstmId, userId, my_pic, cus_img_cost, coverimage, userimage;
    private String referfriend, camount;
    private MySharedPref pref;
    private RequestQueue requestQueue;
    /**
     * Request codes: PROFILE_PIC marks the profile picker and PIC_CROP the cover picker when their
     * results return to onActivityResult.
     */
    private int PROFILE_PIC = 103;
    private int COVER_PIC = 104;
    private int PIC_CROP = 105;

    private String[] partenertype = {"User", "Micro Partner", "Prime Partner", "Affiliate partner"};

    /**
     * Values passed to the family tree dialog. onCreate replaces username with the stored name;
     * the other three keep the values set here.
     */
    private String username = "Sam", referred_name = "Jordan", myfr_count = "29652", myfr_lineage_count = "54637";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dash_my_stuff);
        // Views are looked up and listeners attached before the fields below are read. This works
        // because no listener can run until onCreate has returned.
        allIds();
        clicks();

        pref = new MySharedPref(this);
        userId = pref.getData("ids");
        cstmId = pref.getData("customer_id");
        primeValue = pref.getData("primeValue");
        userimage = getIntent().getStringExtra("profileimage");
        // my_pic keeps the opening profile URL for the family tree dialog, while userimage may
        // change later after an upload.
        my_pic = userimage;
        username = pref.getData("name");
        coverimage = getIntent().getStringExtra("coverimage");
        referfriend = "https://play.google.com/store/apps/details?id=app.zaltevel.com&hl=en-IN";
        cus_img_cost = getIntent().getStringExtra("cus_img_cost");
        stf_custome_image_price.setText(cus_img_cost);



        Glide.with(getApplicationContext()).load(userimage).into(stf_profile_pic);
        Glide.with(getApplicationContext()).load(coverimage).into(stf_cover_pic);


        // The price row shows for any value other than the string "0": "25" shows it and "0" hides
        // it. The extra must be present, since equals is called on it.
        if (!cus_img_cost.equals("0")) {
            custom_image_price_layout.setVisibility(View.VISIBLE);
        } else {
            custom_image_price_layout.setVisibility(View.GONE);
        }
        // Only the stored value "1" gives Prime Partner; any other value shows Micro Partner.
        if (primeValue.equals("1")) {
            stf_partner_type.setText("Prime Partner");
        } else {
            stf_partner_type.setText("Micro Partner");
        }
    }

    private void clicks() {
        stf_purchesed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new PurchesedImage().purchesed(DashMyStuff.this);
            }
        });

        stf_edit_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The edited text is stored in cus_img_cost before posting, because postdata's
                // form params and its success branch read this field rather than the view.
                cus_img_cost = stf_custome_image_price.getText().toString();
                if (cus_img_cost.isEmpty()) {
                    stf_custome_image_price.setError("Oops!! Enter price");
                } else {
                    postdata();
                }
            }
        });
        stf_get_invite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Shares the referral text as plain text through a chooser, so the user picks the
                // target app.
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_TEXT, referfriend);
                intent.setType("text/plain");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(Intent.createChooser(intent, "Share Link"));
            }
        });

        stf_get_cert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DashMyStuff.this, DashGetCertificate.class);
                startActivity(intent);
            }
        });

        dash_mystuff_back_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        stf_create.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });



        findViewById(R.id.profile_text).setOnClickListener(v -> {
            // Android 13 and above use the api33Permissions check, and older versions the camera
            // check. When the check returns false, no picker is started from this click.
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.TIRAMISU){
                if (RunTimePermission.getPermission().api33Permissions(DashMyStuff.this)) {
                    // Profile picker with a locked 1:1 aspect ratio; its result returns to
                    // onActivityResult under PROFILE_PIC.
                    Intent intent = new Intent(DashMyStuff.this, ImagePicker.class);
                    intent.putExtra("image_picker_option", 1);
                    intent.putExtra("lock_aspect_ratio", true);
                    intent.putExtra("aspect_ratio_x", 1);
                    intent.putExtra("aspect_ratio_Y", 1);
                    intent.putExtra("max_width", 3);
                    intent.putExtra("max_height", 3);
                    startActivityForResult(intent, PROFILE_PIC);

                }
            }else {
                if (RunTimePermission.getPermission().cameraPermission(DashMyStuff.this)) {
                    Intent intent = new Intent(DashMyStuff.this, ImagePicker.class);
                    intent.putExtra("image_picker_option", 1);
                    intent.putExtra("lock_aspect_ratio", true);
                    intent.putExtra("aspect_ratio_x", 1);
                    intent.putExtra("aspect_ratio_Y", 1);
                    intent.putExtra("max_width", 3);
                    intent.putExtra("max_height", 3);
                    startActivityForResult(intent, PROFILE_PIC);
                }
            }



        });

        findViewById(R.id.cover_text).setOnClickListener(v -> {

            // Same permission split as the profile picker, but with a 24:9 aspect ratio and the
            // PIC_CROP code, so the result is routed to the banner upload.
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.TIRAMISU){

                if (RunTimePermission.getPermission().api33Permissions(DashMyStuff.this)) {
                    Intent intent = new Intent(DashMyStuff.this, ImagePicker.class);
                    intent.putExtra("image_picker_option", 1);
                    intent.putExtra("lock_aspect_ratio", true);
                    intent.putExtra("aspect_ratio_x", 24);
                    intent.putExtra("aspect_ratio_Y", 9);
                    intent.putExtra("max_width", 9);
                    intent.putExtra("max_height", 2);
                    startActivityForResult(intent, PIC_CROP);
                }
            }else {

                if (RunTimePermission.getPermission().cameraPermission(DashMyStuff.this)) {
                    Intent intent = new Intent(DashMyStuff.this, ImagePicker.class);
                    intent.putExtra("image_picker_option", 1);
                    intent.putExtra("lock_aspect_ratio", true);
                    intent.putExtra("aspect_ratio_x", 24);
                    intent.putExtra("aspect_ratio_Y", 9);
                    intent.putExtra("max_width", 9);
                    intent.putExtra("max_height", 2);
                    startActivityForResult(intent, PIC_CROP);
                }

            }


        });

        stf_family_tree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                STFAllDialog dialog = new STFAllDialog();

                // The signed-in user's own name and picture; the referrer's name and the counts are
                // the fixed field values.
                dialog.familyTree(DashMyStuff.this, username, referred_name, myfr_count, myfr_lineage_count, my_pic, userId);

            }
        });
        stf_analytc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                STFAllDialog dialog = new STFAllDialog();
                dialog.analytic(DashMyStuff.this);
            }
        });
        stf_upgrade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                STFAllDialog dialog = new STFAllDialog();
                dialog.upgrade(DashMyStuff.this);
            }
        });

    }

    private void postdata() {
        // The progress bar shown here is hidden by both the success and error listeners. A
        // response that is not valid JSON, or that lacks status or message, only prints a stack
        // trace after the bar is hidden.
        ProgressBarShow.showProgressBar(DashMyStuff.this, false, getResources().getString(R.string.loading));
        String url = StaticsBase.getStatics().baseUrl + StaticsBase.getStatics().customimagesellUrl;
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                ProgressBarShow.hideProgressBar();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.getString("status");
                    String message = jsonObject.getString("message");
                    // Status is compared as text ignoring case, so "true" and "TRUE" both count.
                    // Only then is the new price saved under cus_img_cost in preferences; both
                    // branches show the server's message.
                    if (status.equalsIgnoreCase("true")) {
                        pref.saveData("cus_img_cost", cus_img_cost);
                        Toast.makeText(DashMyStuff.this, message, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(DashMyStuff.this, message, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ProgressBarShow.hideProgressBar();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Headers sent with the form post; the content type matches what
                // getBodyContentType returns.
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                headers.put("x-api-key", "YOUR_API_KEY");
                headers.put("Authorization", "Basic YOUR_BASIC_AUTH");
                return headers;
            }

            @Override
            public Map<String, String> getParams() {
                // Read when the request is built: userId comes from preferences and the price is
                // the one the edit click stored.
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("user_id", userId);
                params.put("price", cus_img_cost);
                return params;
            }

            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded";
            }
        };
        // 60-second timeout with one retry. With the default backoff multiplier of 1, the retry's
        // timeout grows to 60000 + 60000 × 1 = 120000 ms.
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // All submits share one request queue, which is stopped at destroy.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(DashMyStuff.this);
        }
        requestQueue.add(request);
    }

    @Override
    protected void onDestroy() {
        // The queue exists only once a price has been posted; stopping it halts its dispatchers
        // when the screen goes away.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }


    /**
     * Builds a long dynamic link from the customer id and package name and asks Firebase for a
     * short link. On success a share chooser opens; on failure the exception is logged.
     */
    public void createlink() {
        String link = "https://share.example/?link=" + "https://" + cstmId + "/&apn=" + getPackageName() + "&st=Hi, I have got an unparalleled " +
                "opportunity to showcase our talent and earn handsomely &sd=Hope you will also like.";
        FirebaseDynamicLinks.getInstance().createDynamicLink()
                .setLongLink(Uri.parse(link))
                .buildShortDynamicLink()
                .addOnCompleteListener(this, new OnCompleteListener<ShortDynamicLink>() {
                    @Override
                    public void onComplete(@NonNull Task<ShortDynamicLink> task) {
                        if (task.isSuccessful()) {
                            // The shared text is the store link, not the generated short link
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_SEND);
                            intent.putExtra(Intent.EXTRA_TEXT, referfriend);
                            intent.setType("text/plain");
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(Intent.createChooser(intent, "Share Link"));
                        } else {
                            Log.e("main", " error " + task.getException());
                        }
                    }
                });
    }

    private void allIds() {
        stf_purchesed = findViewById(R.id.stf_purchesed);
        stf_edit_button = findViewById(R.id.stf_edit_button);
        stf_custome_image_price = findViewById(R.id.stf_custome_image_price);
        custom_image_price_layout = findViewById(R.id.custom_image_price_layout);
        stf_get_invite = findViewById(R.id.stf_get_invite);
        stf_get_cert = findViewById(R.id.stf_get_cert);
        stf_partner_type = findViewById(R.id.stf_partner_type);
        dash_mystuff_back_arrow = findViewById(R.id.dash_mystuff_back_arrow);
        stf_create = findViewById(R.id.stf_create);
        stf_upgrade = findViewById(R.id.stf_upgrade);
        stf_family_tree = findViewById(R.id.stf_family_tree);
        stf_analytc = findViewById(R.id.stf_analytc);
        stf_profile_pic = findViewById(R.id.stf_profile_pic);
        stf_cover_pic = findViewById(R.id.stf_cover_pic);
    }


    public void remove_profile_text(View view) {
    }

    public void remove_cover_image(View view) {
    }

    public void pickImage() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent IntentData) {
        super.onActivityResult(requestCode, resultCode, IntentData);
        // Cancelled picks are ignored. For an OK result, the picker must have put the chosen image
        // Uri in the "path" extra.
        if (resultCode == Activity.RESULT_OK) {

            if (requestCode == PROFILE_PIC) {
                Uri uri = IntentData.getParcelableExtra("path");
                try {
                    // If reading the bitmap throws IOException, both the preview and the upload
                    // are skipped and only the stack trace is printed.
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                    // The local preview appears before the upload starts; the upload callbacks
                    // later replace it with the server picture or the previous URL.
                    stf_profile_pic.setImageURI(uri);
                    File f = FileUtil.from(this, uri);
                    uploadProfile(f);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (requestCode == PIC_CROP) {
                Uri uri = IntentData.getParcelableExtra("path");
                try {
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                    stf_cover_pic.setImageURI(uri);
                    File f = FileUtil.from(this, uri);
                    uploadBanner(f);


                } catch (IOException e) {
                    e.printStackTrace();
                }


            }

        }


    }


    /**
     * Sends the profile picture and the user id as multipart parts. A null file asks the user to
     * pick a picture. A file over 10 × 1024 × 1024 = 10485760 bytes is refused with a toast, so an
     * 11 MB file (11534336 bytes) never reaches the network. On success the server's data string
     * becomes the new profile URL; on an error status or network failure, the previous URL is
     * reloaded into the view.
     */
    private void uploadProfile(File f) {
        if (f != null) {
            // Upload limit is 10 MB
            if (f.length() <= 10L * 1024 * 1024) {
                Singleton ss = Singleton.getInstance();
                // The file part uses a wildcard media type under the form name "image"; the user
                // id goes as a separate text part.
                RequestBody filePart = RequestBody.create(MediaType.parse("*/*"), f);
                MultipartBody.Part file = MultipartBody.Part.createFormData("image", f.getName(), filePart);
                RetroInterfsce getResponse = RetrofitInstance.getRetrofit().create(RetroInterfsce.class);
                RequestBody id = RequestBody.create(MediaType.parse("multipart/form-data"), userId);
                ProgressBarShow.showProgressBar(DashMyStuff.this, false, getResources().getString(R.string.loading));
                Call<MyResponse> call = getResponse.uploadProfileImage(file, id);
                call.enqueue(new Callback<MyResponse>() {
                    @Override
                    public void onResponse(@NonNull Call<MyResponse> call, @NonNull retrofit2.Response<MyResponse> response) {
                        // The progress bar shown before enqueue is hidden in each of the three
                        // outcomes: success, error status and failure.
                        if (response.isSuccessful()) {
                            ProgressBarShow.hideProgressBar();
                            MyResponse s = response.body();
                            Toast.makeText(DashMyStuff.this, "Your Image Uploaded successfully", Toast.LENGTH_SHORT).show();
                            Glide.with(getApplicationContext()).load(response.body().getData()).into(stf_profile_pic);
                            // The returned image URL is kept in preferences (the banner's under
                            // coverimage), for the next opening.
                            pref.saveData("returnimage", response.body().getData());
                            // userimage now holds the new URL, so a later failed upload falls back
                            // to it rather than to the opening picture.
                            userimage = response.body().getData();
                        } else {
                            ProgressBarShow.hideProgressBar();
                            ResponseBody errorBody = response.errorBody();
                            Gson gson = new Gson();
                            MyResponse errorResponse;
                            try {
                                // Either way a toast tells the user the upload failed, and the
                                // preview goes back to the previous image.
                                errorResponse = gson.fromJson(errorBody.string(), MyResponse.class);
                                Toast.makeText(DashMyStuff.this, "Image upload failed", Toast.LENGTH_SHORT).show();
                            } catch (IOException e) {
                                e.printStackTrace();
                                Toast.makeText(DashMyStuff.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                            Glide.with(getApplicationContext()).load(userimage).into(stf_profile_pic);
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<MyResponse> call, Throwable t) {
                        // Network or conversion failures show the throwable's message and reload
                        // the last known profile URL.
                        ProgressBarShow.hideProgressBar();
                        Toast.makeText(DashMyStuff.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                        Glide.with(getApplicationContext()).load(userimage).into(stf_profile_pic);
                    }
                });
            } else {
                Toast.makeText(this, "Image size exceeds max 10MB limit", Toast.LENGTH_SHORT).show();
            }

        } else {
            Toast.makeText(this, getResources().getString(R.string.select_image_option), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same flow and size check as uploadProfile, but it calls the banner endpoint and updates the
     * cover view, the coverimage preference and the coverimage field.
     */
    private void uploadBanner(File f) {
        if (f != null) {
            // Upload limit is 10 MB
            if (f.length() <= 10L * 1024 * 1024) {
                RequestBody filePart = RequestBody.create(MediaType.parse("*/*"), f);
                MultipartBody.Part file = MultipartBody.Part.createFormData("image", f.getName(), filePart);
                RetroInterfsce getResponse = RetrofitInstance.getRetrofit().create(RetroInterfsce.class);
                RequestBody id = RequestBody.create(MediaType.parse("multipart/form-data"), userId);
                ProgressBarShow.showProgressBar(DashMyStuff.this, false, getResources().getString(R.string.loading));
                Call<MyResponse> call = getResponse.uploadBanner(file, id);
                call.enqueue(new Callback<MyResponse>() {
                    @Override
                    public void onResponse(@NonNull Call<MyResponse> call, @NonNull retrofit2.Response<MyResponse> response) {
                        if (response.isSuccessful()) {
                            ProgressBarShow.hideProgressBar();
                            MyResponse s = response.body();
                            Toast.makeText(DashMyStuff.this, "Your Image Uploaded successfully", Toast.LENGTH_SHORT).show();
                            Glide.with(getApplicationContext()).load(response.body().getData()).into(stf_cover_pic);
                            pref.saveData("coverimage", response.body().getData());
                            // coverimage becomes the fallback for any later failed banner upload.
                            coverimage = response.body().getData();
                        } else {
                            ProgressBarShow.hideProgressBar();
                            // For an error status the body is parsed, but only a fixed failure
                            // toast is shown; if reading the body throws IOException, its message
                            // is shown instead. The last known cover URL is then reloaded.
                            ResponseBody errorBody = response.errorBody();
                            Gson gson = new Gson();
                            MyResponse errorResponse;
                            try {
                                errorResponse = gson.fromJson(errorBody.string(), MyResponse.class);
                                Toast.makeText(DashMyStuff.this, "Image upload failed", Toast.LENGTH_SHORT).show();
                            } catch (IOException e) {
                                e.printStackTrace();
                                Toast.makeText(DashMyStuff.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                            Glide.with(getApplicationContext()).load(coverimage).into(stf_cover_pic);
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<MyResponse> call, Throwable t) {
                        // A failed banner upload closes the progress bar, shows the error and
                        // restores the previous cover.
                        ProgressBarShow.hideProgressBar();
                        Toast.makeText(DashMyStuff.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                        Glide.with(getApplicationContext()).load(coverimage).into(stf_cover_pic);
                    }
                });
            } else {
                Toast.makeText(this, "Image size exceeds max 10MB limit", Toast.LENGTH_SHORT).show();
            }

        } else {
            Toast.makeText(this, getResources().getString(R.string.select_image_option), Toast.LENGTH_SHORT).show();

        }

    }
}
