/*
 * Makes a thumbnail for a video and uploads it. UploadVideoThumb stores the context and type, then
 * grabs a frame near the start of the video. getImageUri saves that frame to the device's image
 * store and reads back its file path. uploadThum then posts the file, the video id and the stored
 * type as a multipart request and handles the reply asynchronously, only logging it. The context
 * and type fields link the steps, so UploadVideoThumb must run before the later steps read them.
 */
package app.zaltevel.com.remote;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.util.Log;

import app.zaltevel.com.AllInterfaceFile.RetroInterfsce;
import app.zaltevel.com.RetrofitzFile.MyResponse;
import app.zaltevel.com.RetrofitzFile.RetrofitInstance;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.Calendar;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UploadThumb {
    private String type = "";
    private Context context;
    /**
     * Sets the fields that getImageUri and uploadThum read later. Calling
     * retriveVideoFrameFromVideo directly, for example through TestAsync, uses whatever was set
     * last, or a null context and an empty type if nothing was.
     */
    public void UploadVideoThumb(Context context,String videouri, String VideoId,String type) throws IOException {
        this.context = context ;
        this.type = type ;
        Log.e("errohgsgr", "image + videoId");
        retriveVideoFrameFromVideo(videouri,VideoId);
    }

    public void retriveVideoFrameFromVideo(String videoPath, String Id) throws IOException {
        Bitmap bitmap = null;
        MediaMetadataRetriever mediaMetadataRetriever = null;
        try {
            mediaMetadataRetriever = new MediaMetadataRetriever();
            // The map overload takes request headers, and an empty map sends none. Any exception
            // here is only printed, leaving bitmap null.
            mediaMetadataRetriever.setDataSource(videoPath, new HashMap<String, String>());
            // The time is in microseconds, and OPTION_CLOSEST picks the frame nearest that time,
            // not only a key frame, so this gives effectively the first frame.
            bitmap = mediaMetadataRetriever.getFrameAtTime(1, MediaMetadataRetriever.OPTION_CLOSEST);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {

            if (mediaMetadataRetriever != null) {
                mediaMetadataRetriever.release();
            }


        }
        // With no frame nothing is saved or uploaded, and the caller gets no signal.
        if(bitmap != null){
            getImageUri(context,bitmap,Id);
        }


    }

    public void getImageUri(Context inContext, Bitmap inImage,String videoId) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);

        // Writes the bitmap into the shared image store under a title made of IMG_ and the current
        // time, and returns a content URI string.
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "IMG_"+ Calendar.getInstance().getTime(), null);

        String[] filePathColumn = { MediaStore.Images.Media.DATA };
        // Get the cursor
        Cursor cursor = inContext.getContentResolver().query(Uri.parse(path),
                filePathColumn, null, null, null);
        // Move to first row
        cursor.moveToFirst();

        // The DATA column holds a filesystem path, which uploadThum needs to build a File.
        int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        String imgDecodableString = cursor.getString(columnIndex);
        cursor.close();
        uploadThum(imgDecodableString,videoId);
    }

    public void uploadThum(String path, String videoId)
    {

        File file = new File(path);
        RequestBody requestFile =  RequestBody.create(MediaType.parse("*/*"), file);
        // The server receives the file under the form field name "image".
        MultipartBody.Part thumfile = MultipartBody.Part.createFormData("image", file.getName(), requestFile);
        RetroInterfsce retroInterfsce = RetrofitInstance.getRetrofit().create(RetroInterfsce.class);
        RequestBody video_id = RequestBody.create(MediaType.parse("text/plain"), videoId);
        RequestBody type_ = RequestBody.create(MediaType.parse("text/plain"), type);
        Log.e("errohgsgr",path+videoId);


        // enqueue returns at once, and the callback below runs later when the reply or an error
        // arrives.
        retroInterfsce.uploadthumbImage(thumfile,video_id,type_).enqueue(new Callback<MyResponse>() {
            @Override
            public void onResponse(Call<MyResponse> call, Response<MyResponse> response) {
                // The body is null for error responses
                if (response.body() != null) {
                    Log.e("Resfhggponse", "ddd"+ response.body().getStatus()+response.body().getData());
                }

                if (response.isSuccessful()) {

                    Log.e("Resfhponse", response.body().getStatus()+response.body().getData()+"fkfif");
                    MyResponse r = response.body();
                } else {
                    ResponseBody responseBody = response.errorBody();
                    Gson gson = new Gson();

                    MyResponse errorResponse;
                    try {
                        // Gson returns null for an empty error body, which the null check in the
                        // log line handles.
                        errorResponse = gson.fromJson(responseBody.string(), MyResponse.class);
                        Log.e("Resfhponse", response.code() + " " + (errorResponse != null ? "" + errorResponse.getStatus() + errorResponse.getData() : "") + "fkfif");
                    } catch (IOException e) {
                        e.printStackTrace();
                        Log.e("Resfhponse", response.code() + " " + e.getMessage() + "fkfif");
                    }
                }
            }

            @Override
            public void onFailure(Call<MyResponse> call, Throwable t) {
                Log.e("Resfhponse", call.toString()+t.getMessage()+"fkfif");
            }
        });
    }

    /**
     * Inner class, so it uses its enclosing instance's context and type. params[0] must be the
     * video path and params[1] the video id, and both must be present.
     */
    class TestAsync extends AsyncTask<String, Integer, String> {

        String TAG = "njwjcwnjc";

        @Override
        protected String doInBackground(String... params) {
            String videoPath = params[0].toString();
           String videoId = params[1].toString();

            try {
                retriveVideoFrameFromVideo(videoPath,videoId);


            } catch (IOException e) {
                throw new RuntimeException(e);
            }

            Log.d(" PreExceute", "On pre retriveVideoFrameFromVideo......");
            // Always returns null, so onPostExecute logs an empty result.
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Log.d(" PreExceute", "On pre Exceute......");
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            Log.d(" onProgressUpdate", "You are in progress update ... " + values[0]);

        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Log.d(" onPostExecute", "" + result);

        }
    }
}
