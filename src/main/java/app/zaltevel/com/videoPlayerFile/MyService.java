/*
 * Grabs a frame from a remote video and uploads it as a JPEG thumbnail. Binding with the "videoid"
 * and "videourl" extras starts a thread that calls videotoThumb, which reads the frame near 2
 * seconds and passes it to uploadThumb. uploadThumb writes the image to the cache directory and
 * sends it as a multipart request with the video id and the type "video", using Retrofit's
 * asynchronous enqueue. A start request only shows a toast and logs, and removing the task starts
 * the service again.
 */
package app.zaltevel.com.videoPlayerFile;

import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.Nullable;

import app.zaltevel.com.AllInterfaceFile.RetroInterfsce;
import app.zaltevel.com.RetrofitzFile.MyResponse;
import app.zaltevel.com.RetrofitzFile.RetrofitInstance;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class MyService extends Service {
    /**
     * onBind writes these fields; the worker thread reads the values captured when it starts.
     */
    String videoid,videourl;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        Toast.makeText(getApplicationContext(), "This is a Service running in Background",
                Toast.LENGTH_SHORT).show();
        Log.e("errohgsgr", "String.valueOf(size) + videoId");
        // START_STICKY asks the system to recreate the service after killing it.
        return START_STICKY;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Expects the "videoid" and "videourl" extras. The frame grab and upload run on their own
        // thread, as the video is fetched over the network; no binder is returned.
        videoid = intent.getStringExtra("videoid");
        videourl = intent.getStringExtra("videourl");
        new Thread(() -> videotoThumb(videoid, videourl)).start();
        Log.e("errohgsgr", "String.valueOf(size)");
        return null;

    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        Intent restartService = new Intent(getApplicationContext(),
                this.getClass());
        restartService.setPackage(getPackageName());
        // The restart goes through startService, so it reaches onStartCommand and not onBind, and
        // no upload runs from it.
        startService(restartService);

        super.onTaskRemoved(rootIntent);
    }

    public void videotoThumb(String videoid, String videourl) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        // The empty header map means the remote video is fetched with no extra request headers.
        retriever.setDataSource(videourl, new HashMap<String, String>());
        // 2000000 microseconds is 2 seconds; OPTION_CLOSEST_SYNC takes the nearest sync frame,
        // which may fall before or after that time.
        Bitmap thumb = retriever.getFrameAtTime(2000000,
                MediaMetadataRetriever.OPTION_CLOSEST_SYNC);

        uploadThumb(thumb, videoid);
    }

    public void uploadThumb(Bitmap bitmap, String vvideoid) {
        Retrofit retrofit = RetrofitInstance.getRetrofit();
        RetroInterfsce service = retrofit.create(RetroInterfsce.class);

        // The name comes from the id, so id "42" writes 42.jpg in the cache directory and replaces
        // any earlier file with that name.
        File file = new File(getCacheDir(), vvideoid + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 100 is the highest JPEG setting, which gives the largest file.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
        RequestBody requestFile = RequestBody.create(MediaType.parse("*/*"), file);
        // The server receives the file under the part name "image", with the video id and the
        // fixed type "video" as text parts.
        MultipartBody.Part body = MultipartBody.Part.createFormData("image", file.getName(), requestFile);
        RequestBody videoid = RequestBody.create(MediaType.parse("text/plain"), vvideoid);
        RequestBody type = RequestBody.create(MediaType.parse("text/plain"), "video");
        Call<MyResponse> callBack = service.uploadthumbImage(body, videoid, type);
        // enqueue returns at once, and Retrofit calls one of the two methods below when the
        // request finishes.
        callBack.enqueue(new Callback<MyResponse>() {
            @Override
            public void onResponse(Call<MyResponse> call, Response<MyResponse> response) {
                // The body is null for non-2xx responses, so the status is logged only when a body
                // was parsed.
                if (response.body() != null) {
                    Log.e("Resfhggponse", response.body().getStatus());
                }
                if (response.isSuccessful()) {
                    MyResponse myResponse = response.body();

                } else {
                    // For non-2xx responses, the error body is read as JSON into a MyResponse.
                    ResponseBody errorBody = response.errorBody();
                    Gson gson = new Gson();

                    try {
                        MyResponse errorResponse = gson.fromJson(errorBody.string(), MyResponse.class);

                    } catch (IOException e) {
                        //handle failure to read error
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onFailure(Call<MyResponse> call, Throwable t) {
                // Network or conversion failures are only logged.
                Log.e("Resfhponse", call.toString() + t.getMessage() + "fkfif");
            }
        });


    }

}
