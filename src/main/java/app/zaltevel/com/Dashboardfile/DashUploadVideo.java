/*
 * Collects a file, a title and other fields, then sends them as a multipart upload through
 * RetroInterfsce. The screen extra picks the mode once in onCreate: image mode offers only the
 * gallery picker, while video mode loads categories and shows any video_path the intent carries. A
 * video path reaches showVideo from the starting intent or a later one, and an image file comes
 * from onActivityResult; both only set videoPath or imageFile for submit. send shows progress and
 * reports the answer. After a successful video upload it starts a thumbnail upload on a background
 * thread and closes the screen.
 */
package app.zaltevel.com.Dashboardfile;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.zaltevel.com.AllInterfaceFile.RetroInterfsce;
import app.zaltevel.com.R;
import app.zaltevel.com.RetrofitzFile.MyResponse;
import app.zaltevel.com.RetrofitzFile.RetrofitInstance;
import app.zaltevel.com.Utils.FileUtil;
import app.zaltevel.com.VideoEdit.PortraitCameraActivity;
import app.zaltevel.com.VideoEdit.PreviewScreen;
import app.zaltevel.com.VideoEdit.compose.VideoItem;
import app.zaltevel.com.VideoEdit.compose.VideoListAdapter;
import app.zaltevel.com.VideoEdit.compose.VideoLoadListener;
import app.zaltevel.com.remote.LoginDialog;
import app.zaltevel.com.remote.MySharedPref;
import app.zaltevel.com.remote.RunTimePermission;
import app.zaltevel.com.remote.StaticsBase;
import app.zaltevel.com.remote.UploadThumb;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;

/**
 * Uploads the signed-in user's work. Extra screen "Add Video": a video recorded with the camera or picked on the
 * phone (both pass through PreviewScreen, which comes back with the extra video_path) goes to the video station or
 * to the user's channel, with a title, category and description. "Select Image": an image from the gallery goes to
 * the image market with a title and description.
 */
public class DashUploadVideo extends AppCompatActivity implements VideoLoadListener {
    /**
     * Request code that ties the gallery result to onActivityResult.
     */
    private static final int PICK_IMAGE = 11;

    ImageView upload_back_arrow, upload_preview;
    TextView upload_heading, upload_record, upload_phone_videos, upload_choose_image, upload_file_name, upload_submit;
    LinearLayout upload_video_layout;
    RadioGroup upload_destination;
    Spinner upload_category;
    EditText upload_title, upload_description;
    ProgressBar upload_progress;
    String screen;
    /**
     * Empty means no video chosen yet; submit checks this.
     */
    String videoPath = "";
    File imageFile;
    /**
     * Server ids in the same order as the spinner's names, so a spinner position indexes this
     * list.
     */
    ArrayList<String> categoryIds = new ArrayList<>();
    /**
     * Created on the first category request and stopped in onDestroy.
     */
    RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dash_upload_video);
        upload_back_arrow = findViewById(R.id.upload_back_arrow);
        upload_preview = findViewById(R.id.upload_preview);
        upload_heading = findViewById(R.id.upload_heading);
        upload_record = findViewById(R.id.upload_record);
        upload_phone_videos = findViewById(R.id.upload_phone_videos);
        upload_choose_image = findViewById(R.id.upload_choose_image);
        upload_file_name = findViewById(R.id.upload_file_name);
        upload_submit = findViewById(R.id.upload_submit);
        upload_video_layout = findViewById(R.id.upload_video_layout);
        upload_destination = findViewById(R.id.upload_destination);
        upload_category = findViewById(R.id.upload_category);
        upload_title = findViewById(R.id.upload_title);
        upload_description = findViewById(R.id.upload_description);
        upload_progress = findViewById(R.id.upload_progress);

        // Without the extra the screen works in video mode.
        screen = getIntent().getStringExtra("screen") == null ? "Add Video" : getIntent().getStringExtra("screen");
        upload_heading.setText(screen);
        // The layout is fixed here; isImage reads screen again wherever the two modes differ.
        if (isImage()) {
            upload_video_layout.setVisibility(View.GONE);
        } else {
            upload_choose_image.setVisibility(View.GONE);
            getCategories();
            // Shows a video_path the activity was started with, if any.
            showVideo(getIntent());
        }

        upload_back_arrow.setOnClickListener(view -> finish());
        // The camera screen is started without waiting for a result.
        upload_record.setOnClickListener(view -> startActivity(new Intent(this, PortraitCameraActivity.class)));
        upload_phone_videos.setOnClickListener(view -> {
            // Without permission, the video list opens only after the user grants it.
            if (videoPermission()) {
                loadPhoneVideos();
            }
        });
        // Station and channel have separate category lists, so the spinner is reloaded on each
        // change.
        upload_destination.setOnCheckedChangeListener((group, checkedId) -> getCategories());
        upload_choose_image.setOnClickListener(view -> {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.setType("image/*");
            startActivityForResult(Intent.createChooser(pick, getString(R.string.create_choose_image)), PICK_IMAGE);
        });
        upload_submit.setOnClickListener(view -> submit());
    }

    /**
     * PreviewScreen brings back the finished video.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent current for this newer intent.
        setIntent(intent);
        showVideo(intent);
    }

    private boolean isImage() {
        // Exact, case-sensitive match against the screen extra.
        return screen.equals("Select Image");
    }

    private boolean toChannel() {
        // With no radio button checked this is false, so the video goes to the station.
        return upload_destination.getCheckedRadioButtonId() == R.id.upload_to_channel;
    }

    private void showVideo(Intent intent) {
        String path = intent.getStringExtra("video_path");
        // A null or empty path leaves the earlier choice in place.
        if (path != null && !path.isEmpty()) {
            videoPath = path;
            upload_file_name.setText(new File(path).getName());
            Glide.with(this).load(path).into(upload_preview);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or one with no Uri, changes nothing.
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            try {
                // Turns the picked Uri into the File that is later sent.
                imageFile = FileUtil.from(this, data.getData());
                upload_file_name.setText(imageFile.getName());
                Glide.with(this).load(imageFile).into(upload_preview);
            } catch (IOException e) {
                Toast.makeText(this, "This image can't be read", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * The categories of the station or of the channels, whichever the video goes to.
     */
    private void getCategories() {
        // The destination is captured now, to compare with it when the answer comes.
        boolean channel = toChannel();
        String url = StaticsBase.getStatics().baseUrl + (channel ? StaticsBase.getStatics().ch_categoryUrl : StaticsBase.getStatics().categoryUrl);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // An answer for a destination no longer selected is dropped, so a slow earlier
                // request cannot replace the newer list.
                if (channel != toChannel()) {
                    return;
                }
                ArrayList<String> names = new ArrayList<>();
                // Ids are cleared and refilled together with the names, keeping both in the same
                // order.
                categoryIds.clear();
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        categoryIds.add(jsonObject.getString("id"));
                        names.add(jsonObject.getString("name"));
                    }
                } catch (JSONException e) {
                    // On a malformed element the spinner still gets the names read before it.
                    e.printStackTrace();
                }
                // A new adapter each time, so the selection goes back to the first category.
                upload_category.setAdapter(new ArrayAdapter<>(DashUploadVideo.this, android.R.layout.simple_spinner_dropdown_item, names));
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed request leaves the spinner as it was.
                Toast.makeText(DashUploadVideo.this, R.string.create_try_again, Toast.LENGTH_SHORT).show();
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
        };
        // 60 second timeout and one retry; with multiplier 1.0 Volley grows the timeout by 60 s,
        // to 120 s, for the retry.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        requestQueue.add(stringRequest);
    }

    @Override
    protected void onDestroy() {
        if (requestQueue != null) {
            // Stops the queue's dispatch threads when the screen goes away.
            requestQueue.stop();
        }
        super.onDestroy();
    }

    private void submit() {
        // Read at tap time, so signing in through LoginDialog and tapping again works without
        // reopening the screen.
        String userId = new MySharedPref(this).getData("ids");
        String title = upload_title.getText().toString().trim();
        String description = upload_description.getText().toString().trim();
        // Checks run in order (sign-in, then a chosen file for the mode, then a title), and only
        // the first that fails is reported.
        if (userId.isEmpty()) {
            LoginDialog.showDialog(this);
        } else if (isImage() ? imageFile == null : videoPath.isEmpty()) {
            Toast.makeText(this, isImage() ? R.string.create_no_image : R.string.create_no_video, Toast.LENGTH_SHORT).show();
        } else if (title.isEmpty()) {
            upload_title.setError(getString(R.string.create_no_title));
        } else {
            // The user id goes as a multipart text part; title and description are passed as plain
            // strings to the interface.
            RequestBody user = RequestBody.create(MediaType.parse("multipart/form-data"), userId);
            RetroInterfsce instance = RetrofitInstance.getRetrofit().create(RetroInterfsce.class);
            if (isImage()) {
                send(instance.uploadImage(part("image", imageFile), user, title, description), false);
            } else {
                int at = upload_category.getSelectedItemPosition();
                // Before the categories arrive the spinner has no selection (-1), so the category
                // is sent empty.
                String category = at >= 0 && at < categoryIds.size() ? categoryIds.get(at) : "";
                MultipartBody.Part video = part("video", new File(videoPath));
                // The destination is read again here and handed to send, so the thumbnail type
                // matches where the video went.
                send(toChannel() ? instance.uploadChannelVideo(video, user, title, category, description)
                        : instance.uploadVideo(video, user, title, category, description), toChannel());
            }
        }
    }

    private static MultipartBody.Part part(String name, File file) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("*/*"), file);
        return MultipartBody.Part.createFormData(name, file.getName(), requestBody);
    }

    private void send(Call<MyResponse> call, boolean channelVideo) {
        upload_progress.setVisibility(View.VISIBLE);
        // Disabled until an answer arrives, so one tap sends one upload.
        upload_submit.setEnabled(false);
        call.enqueue(new Callback<MyResponse>() {
            @Override
            public void onResponse(Call<MyResponse> call, retrofit2.Response<MyResponse> response) {
                upload_progress.setVisibility(View.GONE);
                upload_submit.setEnabled(true);
                MyResponse values = response.body();
                // A non-2xx reply, or a body that did not convert, ends here with a retry prompt.
                if (!response.isSuccessful() || values == null) {
                    Toast.makeText(DashUploadVideo.this, R.string.create_try_again, Toast.LENGTH_SHORT).show();
                    return;
                }
                Toast.makeText(DashUploadVideo.this, values.getMessage(), Toast.LENGTH_LONG).show();
                // Only status "true" closes the screen; any other status leaves the form filled
                // for another try.
                if (values.getStatus().equalsIgnoreCase("true")) {
                    if (!isImage()) {
                        // getData is passed as the new video's id, which the thumbnail upload
                        // needs.
                        uploadThumb(videoPath, values.getData(), channelVideo ? "prime" : "video");
                    }
                    finish();
                }
            }

            @Override
            public void onFailure(Call<MyResponse> call, Throwable t) {
                upload_progress.setVisibility(View.GONE);
                upload_submit.setEnabled(true);
                // The throwable's message is shown as it is.
                Toast.makeText(DashUploadVideo.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The station (type "video") or the channel ("prime") shows a frame of the new video as its thumbnail.
     */
    private void uploadThumb(String path, String videoId, String type) {
        // The application context is taken because finish() runs right after this starts, and the
        // thread outlives the activity.
        Context context = getApplicationContext();
        new Thread(() -> {
            try {
                new UploadThumb().UploadVideoThumb(context, path, videoId, type);
            } catch (Exception e) {
                // A failed thumbnail upload is only logged; the server has already accepted the
                // video.
                e.printStackTrace();
            }
        }).start();
    }

    private boolean videoPermission() {
        // Android 13 and later ask for READ_MEDIA_VIDEO; older versions ask for
        // READ_EXTERNAL_STORAGE.
        String permission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? Manifest.permission.READ_MEDIA_VIDEO : Manifest.permission.READ_EXTERNAL_STORAGE;
        if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        // Returns false while the request is shown; loading goes on in onRequestPermissionsResult
        // if the permission is granted.
        ActivityCompat.requestPermissions(this, new String[]{permission}, RunTimePermission.PERMISSION_REQUEST_CODE);
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A denial does nothing here.
        if (requestCode == RunTimePermission.PERMISSION_REQUEST_CODE && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadPhoneVideos();
        }
    }

    /**
     * Reads the phone's videos, newest first, off the main thread.
     */
    private void loadPhoneVideos() {
        new Thread(() -> {
            List<VideoItem> videos = new ArrayList<>();
            try (Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Video.Media.DATA}, null, null, MediaStore.Video.Media.DATE_ADDED + " DESC")) {
                // A null cursor gives an empty list, which onVideoLoaded reports.
                while (cursor != null && cursor.moveToNext()) {
                    videos.add(new VideoItem(cursor.getString(0)));
                }
            } catch (Exception e) {
                // Both results are handed back on the main thread, since they show toasts or a
                // dialog.
                runOnUiThread(() -> onFailed(e));
                return;
            }
            runOnUiThread(() -> onVideoLoaded(videos));
        }).start();
    }

    @Override
    public void onVideoLoaded(List<VideoItem> videos) {
        // No videos on the phone gives a toast instead of an empty dialog.
        if (videos.isEmpty()) {
            Toast.makeText(this, R.string.create_no_phone_videos, Toast.LENGTH_SHORT).show();
            return;
        }
        new AlertDialog.Builder(this)
                .setTitle(R.string.create_phone_videos)
                .setAdapter(new VideoListAdapter(this, R.layout.row_video_list, videos), (dialog, which) -> {
                    Intent intent = new Intent(this, PreviewScreen.class);
                    // which is the tapped row's index in videos, the same list the adapter shows.
                    intent.putExtra("video_path", videos.get(which).getPath());
                    startActivity(intent);
                })
                .show();
    }

    @Override
    public void onFailed(Exception e) {
        // The exception itself is not shown.
        Toast.makeText(this, R.string.create_try_again, Toast.LENGTH_SHORT).show();
    }
}
