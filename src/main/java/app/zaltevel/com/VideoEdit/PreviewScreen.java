package app.zaltevel.com.VideoEdit;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.zaltevel.com.AllInterfaceFile.onItemClickListener;
import app.zaltevel.com.AllModelFile.MyData;
import app.zaltevel.com.Dashboardfile.DashUploadVideo;
import app.zaltevel.com.R;
import app.zaltevel.com.VideoEdit.compose.TestFilterAdapter;
import app.zaltevel.com.VideoEdit.compose.filterFrame;
import app.zaltevel.com.remote.AllMusicDialog;
import app.zaltevel.com.remote.playMusic;

import com.arthenica.mobileffmpeg.FFmpeg;
import com.daasuu.gpuv.egl.filter.GlWatermarkFilter;
import com.daasuu.gpuv.player.GPUPlayerView;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;

import java.io.File;
import java.util.ArrayList;

/**
 * Plays a recorded (or picked) video, extra video_path, in a loop with a filter or frame and a sound (extras
 * sound_url and sound_title, or one picked in the music dialog). Next puts the sound on the video and hands it to
 * DashUploadVideo.
 */
public class PreviewScreen extends AppCompatActivity implements playMusic, onItemClickListener, filterFrame {
    GPUPlayerView preview_player;
    RecyclerView preview_filter_list, preview_frame_list;
    TextView preview_music, preview_next;
    ImageView preview_back;
    SimpleExoPlayer videoPlayer, soundPlayer;
    String videoPath, soundUrl, soundTitle;
    ArrayList<MyData> frames = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_screen);
        preview_player = findViewById(R.id.preview_player);
        preview_filter_list = findViewById(R.id.preview_filter_list);
        preview_frame_list = findViewById(R.id.preview_frame_list);
        preview_music = findViewById(R.id.preview_music);
        preview_next = findViewById(R.id.preview_next);
        preview_back = findViewById(R.id.preview_back);

        videoPath = getIntent().getStringExtra("video_path");
        soundUrl = getIntent().getStringExtra("sound_url") == null ? "" : getIntent().getStringExtra("sound_url");
        soundTitle = getIntent().getStringExtra("sound_title") == null ? "" : getIntent().getStringExtra("sound_title");

        videoPlayer = BaseCameraActivity.player(this, videoPath);
        videoPlayer.setRepeatMode(Player.REPEAT_MODE_ALL);
        preview_player.setSimpleExoPlayer(videoPlayer);
        if (!soundUrl.isEmpty()) {
            useSound();
        }

        preview_filter_list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        preview_filter_list.setAdapter(new TestFilterAdapter(this, FilterType.createFilterList(), BaseCameraActivity.FILTER_ICONS, preview_player, this));

        MyData noFrame = new MyData();
        noFrame.setScreenName("preview_default");
        frames.add(noFrame);
        preview_frame_list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        preview_frame_list.setAdapter(new VideoFrameAdapter(this, frames, preview_player, this));
        BaseCameraActivity.getFrames(this, "preview", frames, () -> preview_frame_list.getAdapter().notifyDataSetChanged());

        preview_back.setOnClickListener(view -> finish());
        preview_music.setOnClickListener(view -> new AllMusicDialog().musicDialog(this, null, this));
        preview_next.setOnClickListener(view -> next());
    }

    @Override
    protected void onResume() {
        super.onResume();
        preview_player.onResume();
        videoPlayer.setPlayWhenReady(true);
        if (soundPlayer != null) {
            soundPlayer.setPlayWhenReady(true);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        videoPlayer.setPlayWhenReady(false);
        if (soundPlayer != null) {
            soundPlayer.setPlayWhenReady(false);
        }
        preview_player.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        videoPlayer.release();
        if (soundPlayer != null) {
            soundPlayer.release();
        }
    }

    /**
     * Plays the chosen sound in place of the video's own.
     */
    private void useSound() {
        preview_music.setText(soundTitle);
        if (soundPlayer != null) {
            soundPlayer.release();
        }
        soundPlayer = BaseCameraActivity.player(this, soundUrl);
        soundPlayer.setRepeatMode(Player.REPEAT_MODE_ALL);
        soundPlayer.setPlayWhenReady(true);
        videoPlayer.setVolume(0f);
    }

    /**
     * With a sound, ffmpeg writes a copy of the video that carries the sound; then the video goes to the upload.
     */
    private void next() {
        if (soundUrl.isEmpty()) {
            upload(videoPath);
            return;
        }
        String output = new File(getExternalFilesDir(Environment.DIRECTORY_DCIM), "zaltevel_sound_" + System.currentTimeMillis() + ".mp4").getAbsolutePath();
        String[] command = {"-y", "-i", videoPath, "-i", soundUrl, "-map", "0:v", "-map", "1:a", "-c:v", "copy", "-shortest", output};
        preview_next.setEnabled(false);
        FFmpeg.executeAsync(command, (executionId, returnCode) -> runOnUiThread(() -> {
            preview_next.setEnabled(true);
            if (returnCode == 0) {
                upload(output);
            } else {
                Toast.makeText(this, R.string.create_try_again, Toast.LENGTH_SHORT).show();
            }
        }));
    }

    private void upload(String path) {
        Intent intent = new Intent(this, DashUploadVideo.class);
        intent.putExtra("screen", "Add Video");
        intent.putExtra("video_path", path);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public void addFilter(FilterType filterType) {
        preview_player.setGlFilter(FilterType.createGlFilter(filterType, this));
    }

    /**
     * A frame was tapped: its image is fetched and laid over the video.
     */
    @Override
    public void addfilteFrame(String bigImage) {
        new Thread(() -> {
            Bitmap frame = VideoFrameAdapter.getBitmapFromURL(bigImage);
            if (frame != null) {
                runOnUiThread(() -> preview_player.setGlFilter(new GlWatermarkFilter(frame, GlWatermarkFilter.Position.CENTER, this)));
            }
        }).start();
    }

    @Override
    public void getTouch(String title, String url, String isOnline) {
        soundTitle = title;
        soundUrl = url;
        useSound();
        AllMusicDialog.dismissDialog();
    }

    @Override
    public void onItemCLickListener(String id, String status, View view) {
        AllMusicDialog.getCatagoryID(id, status);
    }
}
