/*
 * Shows a bottom sheet for a chosen video, extracts the video's audio track to an MP3 with FFmpeg,
 * and once that succeeds lets the user open the camera screen with that audio. useThisSound wires
 * the views, loads a thumbnail frame and starts the extraction. The "use this sound" button stays
 * hidden until the FFmpeg callback reports return code 0. Output always goes to the same file in
 * the app's external DCIM directory, so each extraction overwrites the previous one.
 */
package app.zaltevel.com.VideoEdit;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.zaltevel.com.R;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.arthenica.mobileffmpeg.Statistics;
import com.arthenica.mobileffmpeg.StatisticsCallback;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.AdView;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.io.File;

public class UseSound extends AppCompatActivity {
    File outputFile;
    MediaPlayer player;
    AdView ad_view;
    Context context;
    ProgressDialog progressDialog;
    ImageView videostationt_back_arrow,use_video;
    TextView use_sound_title, use_this_sound,use_sound_message;
    String outputAudioMux;
    BottomSheetDialog dialog;
    String title, video;
    String duration;
    String sound;
    String startTrim = "";
    String endTrim = "";
    int position = 3;
   ContextWrapper wrapstorage;
    /**
     * allIds must run right after setContentView, because the lines that follow use the views it
     * looks up, and wrapstorage must be set before mp4Parser builds the output path.
     */
    public void useThisSound(Context context, String title, String video) {
        dialog = new BottomSheetDialog(context, R.style.TransparentDialog);
        dialog.setContentView(R.layout.activity_use_sound);
        allIds(dialog);
        this.context=context;
        // Hidden until the extraction callback reports success.
        use_this_sound.setVisibility(View.GONE);

        dialog.show();
        this.title=title;
        this.video=video;
        dialog.setCancelable(true);
        wrapstorage = new ContextWrapper(context);
        use_sound_title.setText(title);
        // Glide's frame option takes microseconds, so 3 × 1000 = 3000 µs selects the frame 3 ms
        // into the video.
        long d = 3 * 1000;
        RequestOptions options = new RequestOptions()
                .frame(d);
        Glide.with(context)
                .asBitmap()
                .load(video)
                .apply(options)
                .into(use_video);

        progressDialog=new ProgressDialog(context);
        mp4Parser(video);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                dialogInterface.dismiss();
            }
        });
        allClicks();
    }

    private void mp4Parser(String video) {

        // Fixed file name, so every run targets the same path, which the "use this sound" button
        // later passes on.
        outputFile = new File(wrapstorage.getExternalFilesDir(Environment.DIRECTORY_DCIM) + "/mth_sound" +".mp3");

        getAudio(progressDialog, video);

    }
    private void getAudio(ProgressDialog progressDialog,String video) {
        // Both callbacks are registered on mobile-ffmpeg's static Config, so they apply to every
        // FFmpeg run in the process.
        Config.enableLogCallback(message -> Log.e("mobile-ffmpeg", message.getText()));

        Config.enableStatisticsCallback(new StatisticsCallback() {
            public void apply(Statistics newStatistics) {
                progressDialog.setMessage("progress : " + "video ");
            }
        });
        // extract the audio track of the video as stereo 44.1 kHz mp3
        final  String[] complexCommand = {"-y", "-i", video, "-vn", "-ar", "44100", "-ac", "2", "-b:a", "256k", "-f", "mp3", outputFile.getAbsolutePath()};

        // Not cancelable, so the user cannot dismiss the spinner while extraction runs.
        progressDialog.setCancelable(false);
        progressDialog.show();

        // Return code 0 means success; 255 is mobile-ffmpeg's cancel code. Cancellation and every
        // other failure only close the progress dialog and leave the button hidden.
        FFmpeg.executeAsync(complexCommand, (executionId, returnCode) -> {
            if (returnCode == 0) {
                progressDialog.dismiss();
                String filePath =outputFile.getAbsolutePath();

                Log.i("Config.TAG", "Async command execution cancelled by returnCode.");
                // The completion callback can arrive off the main thread, so view changes are
                // posted to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        use_this_sound.setVisibility(View.VISIBLE);
                        use_sound_message.setVisibility(View.GONE);

                    }
                });
            } else if (returnCode == 255) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            } else {
                if (progressDialog != null) {
                    progressDialog.dismiss();

                }
            }
        });

    }
    private String getMusicFilename() {
        String filepath = "/sdcard/";
        return   filepath + File.separator +"mth_sound"+ ".mp3";
    }
    private void allClicks(){
        // Passes the extracted file's path, a "no" capture-image flag and the sound title to the
        // camera screen, then closes the sheet.
        use_this_sound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

              Intent intent=new Intent(context, PortraitCameraActivity.class);
              intent.putExtra("sound_url",outputFile.getAbsolutePath());
              intent.putExtra("captureimage","no");
                intent.putExtra("sound_title",title);

                context.startActivity(intent);
                dialog.dismiss();

            }
        });
    }
    /**
     * Looks the views up through the dialog, so it only works after setContentView has set the
     * layout.
     */
    private void allIds(BottomSheetDialog dialog){
        ad_view=(AdView)dialog.findViewById(R.id.ad_view);
        videostationt_back_arrow=(ImageView)dialog.findViewById(R.id.videostationt_back_arrow);
        use_video=(ImageView)dialog.findViewById(R.id.use_video);
        use_sound_title=(TextView)dialog.findViewById(R.id.use_sound_title);
        use_this_sound=(TextView)dialog.findViewById(R.id.use_this_sound);
        use_sound_message=(TextView)dialog.findViewById(R.id.use_sound_message);
    }

    private void test() {
    }
}
