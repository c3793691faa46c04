/*
 * Lets the user write text and pick a photo or a video through the system picker; onActivityResult
 * copies the pick into a cache file, previews it and records which kind it is. Tapping post checks
 * login and that there is something to send, shows a blocking progress dialog, then sends through
 * Retrofit as multipart when a file exists or through Volley as a form post when it does not. Both
 * paths dismiss the dialog on every outcome and report through posted, which shows the server's
 * message and closes only on a "true" status. A later pick replaces the earlier one, so each post
 * carries at most one file.
 */
package app.zaltevel.com.SocialporchFile;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import app.zaltevel.com.AllInterfaceFile.RetroInterfsce;
import app.zaltevel.com.R;
import app.zaltevel.com.RetrofitzFile.MyResponse;
import app.zaltevel.com.RetrofitzFile.RetrofitInstance;
import app.zaltevel.com.Utils.FileUtil;
import app.zaltevel.com.remote.LoginDialog;
import app.zaltevel.com.remote.MySharedPref;
import app.zaltevel.com.remote.RunTimePermission;
import app.zaltevel.com.remote.StaticsBase;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * Creates a post (from the feed's "Create new post"): a text with a picked photo or video, sent as
 * multipart to timelinepost (uploadSocialPorchData), or the text alone as a form post there. On
 * success the screen closes; the feed shows the new post first when it loads again.
 */
public class UploadSocialData extends AppCompatActivity {
    /**
     * The codes tell onActivityResult which picker answered; REQUEST_IMAGE also routes to the
     * photo preview, REQUEST_VIDEO to the video one.
     */
    final int REQUEST_IMAGE = 101, REQUEST_VIDEO = 1;
    ImageView social_dialog_close, social_dialog_showimage;
    CircleImageView social_dialog_profileimage;
    EditText social_dialog_writecontent;
    VideoView social_dialog_showvideo;
    TextView social_dialog_post;
    ProgressDialog mDialog;
    /**
     * Read from preferences on every post tap rather than once at creation.
     */
    String userId;
    /**
     * The picked photo or video, copied into the cache; null for a text post.
     */
    File file;
    /**
     * Decides the multipart part name; it starts true and follows the kind of the most recent
     * successful pick.
     */
    boolean isImage = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.socialporch_upload_dialog);
        social_dialog_close = findViewById(R.id.social_dialog_close);
        social_dialog_profileimage = findViewById(R.id.social_dialog_profileimage);
        social_dialog_writecontent = findViewById(R.id.social_dialog_writecontent);
        social_dialog_showimage = findViewById(R.id.social_dialog_showimage);
        social_dialog_showvideo = findViewById(R.id.social_dialog_showvideo);
        social_dialog_post = findViewById(R.id.social_dialog_post);
        mDialog = new ProgressDialog(this);
        // The user's stored profile picture from preference "returnimage", with an animated
        // placeholder while it loads.
        Glide.with(this).load(new MySharedPref(this).getData("returnimage")).placeholder(R.drawable.progress_animation).into(social_dialog_profileimage);

        RunTimePermission.getPermission().cameraPermission(this);

        social_dialog_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.social_dialog_chooseimage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(Intent.createChooser(intent, "Take Image"), REQUEST_IMAGE);
            }
        });
        findViewById(R.id.social_dialog_choosevideo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
                intent.setType("video/*");
                startActivityForResult(Intent.createChooser(intent, "Select a Video "), REQUEST_VIDEO);
            }
        });
        social_dialog_post.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userId = new MySharedPref(UploadSocialData.this).getData("ids");
                String content = social_dialog_writecontent.getText().toString().trim();
                // The login check runs before the content check, so a logged-out user sees the
                // login dialog even with nothing written.
                if (userId.isEmpty()) {
                    LoginDialog.showDialog(UploadSocialData.this);
                } else if (file == null && content.isEmpty()) {
                    Toast.makeText(UploadSocialData.this, "Write something or pick a photo first", Toast.LENGTH_SHORT).show();
                } else {
                    mDialog.setTitle("Uploading ");
                    mDialog.setMessage("Please wait...");
                    // Not cancelable, which keeps the user from tapping post again while a request
                    // is in flight; every callback dismisses it.
                    mDialog.setCancelable(false);
                    mDialog.show();
                    // A picked file always takes the multipart route, even when the text is empty.
                    if (file != null) {
                        postData(content);
                    } else {
                        postContent(content);
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a result with no URI returns early, leaving any earlier pick and its
        // preview as they were.
        if (resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Uri uri = data.getData();
        try {
            // FileUtil copies the content URI into a real file because the upload body below is
            // built from a File.
            file = FileUtil.from(this, uri);
        } catch (IOException e) {
            // Clearing file makes the next post tap take the text-only route.
            file = null;
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
            return;
        }
        // Only the preview for the picked kind stays visible; the other one is hidden.
        if (requestCode == REQUEST_VIDEO) {
            isImage = false;
            social_dialog_showimage.setVisibility(View.GONE);
            social_dialog_showvideo.setVisibility(View.VISIBLE);
            social_dialog_showvideo.setVideoURI(uri);
            social_dialog_showvideo.start();
        } else if (requestCode == REQUEST_IMAGE) {
            isImage = true;
            social_dialog_showvideo.setVisibility(View.GONE);
            social_dialog_showimage.setVisibility(View.VISIBLE);
            social_dialog_showimage.setImageURI(uri);
        }
    }

    /**
     * Multipart: the file as part "image" (a photo) or "video", user_id, and the text as title.
     */
    private void postData(String content) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("*/*"), file);
        // For a photo the part is named "image" and for a video "video", each carrying the cached
        // file's name as filename.
        MultipartBody.Part body = MultipartBody.Part.createFormData(isImage ? "image" : "video", file.getName(), requestBody);
        RetroInterfsce instance = RetrofitInstance.getRetrofit().create(RetroInterfsce.class);
        // user_id goes as its own multipart body and the text as a String part.
        Call<MyResponse> call = instance.uploadSocialPorchData(body, RequestBody.create(MediaType.parse("multipart/form-data"), userId), content);
        call.enqueue(new Callback<MyResponse>() {
            @Override
            public void onResponse(Call<MyResponse> call, retrofit2.Response<MyResponse> response) {
                mDialog.dismiss();
                MyResponse values = response.body();
                // An error status or an empty body keeps the screen open with a generic message,
                // so the user can tap post again.
                if (response.isSuccessful() && values != null) {
                    posted(values.getStatus(), values.getMessage());
                } else {
                    Toast.makeText(UploadSocialData.this, "Upload failed, try again", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<MyResponse> call, Throwable t) {
                mDialog.dismiss();
                // On a network failure the throwable's own message is shown.
                Toast.makeText(UploadSocialData.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * A text-only post: form fields user_id and title; the answer is {status, message}.
     */
    private void postContent(String content) {
        String url = StaticsBase.getStatics().baseUrl + StaticsBase.getStatics().timelinepostsUrl;
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                mDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A missing "status" or "message" key throws and falls into the generic
                    // failure toast below.
                    posted(jsonObject.getString("status"), jsonObject.getString("message"));
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(UploadSocialData.this, "Upload failed, try again", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mDialog.dismiss();
                Toast.makeText(UploadSocialData.this, "Upload failed, try again", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                headers.put("x-api-key", "YOUR_API_KEY");
                headers.put("Authorization", "Basic YOUR_BASIC_AUTH");
                return headers;
            }

            @Override
            public Map<String, String> getParams() {
                // This route is taken only when no file is picked, so title is never empty here.
                HashMap<String, String> params = new HashMap<>();
                params.put("user_id", userId);
                params.put("title", content);
                return params;
            }

            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded";
            }
        };
        // no retry: a second attempt would post twice
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1.0f));
        Volley.newRequestQueue(this).add(request);
    }

    /**
     * The server's message is always shown; only a status equal to "true", in any letter case,
     * closes the screen, and any other value leaves it open for another try.
     */
    private void posted(String status, String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
        if (status.equalsIgnoreCase("true")) {
            finish();
        }
    }
}
