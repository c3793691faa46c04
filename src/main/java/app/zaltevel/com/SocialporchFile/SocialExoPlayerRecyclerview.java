package app.zaltevel.com.SocialporchFile;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.zaltevel.com.AllModelFile.SocialData;
import app.zaltevel.com.R;

import java.util.ArrayList;

/**
 * The feed's list. Its video rows play in their own VideoView (started from the row's play icon);
 * this view pauses the one that is playing when the screen goes away or a row scrolls out of sight,
 * starts it again when the screen comes back, and stops them all when the screen is destroyed.
 */
public class SocialExoPlayerRecyclerview extends RecyclerView {
    private ArrayList<SocialData> mediaObjects = new ArrayList<>();
    /**
     * The video that onPausePlayer stopped, so playVideo(true) can go on with it.
     */
    private VideoView pausedVideo;

    public SocialExoPlayerRecyclerview(@NonNull Context context) {
        super(context);
        init();
    }

    public SocialExoPlayerRecyclerview(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SocialExoPlayerRecyclerview(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        addOnChildAttachStateChangeListener(new OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
                // a row that scrolls away stops playing
                VideoView videoView = view.findViewById(R.id.videoview);
                if (videoView != null && videoView.isPlaying()) {
                    videoView.pause();
                }
            }
        });
    }

    public void setMediaObjects(ArrayList<SocialData> mediaObjects) {
        this.mediaObjects = mediaObjects;
    }

    /**
     * true: goes on with the video that was paused; false: pauses the one that is playing.
     */
    public void playVideo(boolean play) {
        if (play) {
            if (pausedVideo != null && pausedVideo.isAttachedToWindow()) {
                pausedVideo.start();
            }
            pausedVideo = null;
        } else {
            onPausePlayer();
        }
    }

    public void onPausePlayer() {
        for (int i = 0; i < getChildCount(); i++) {
            VideoView videoView = videoOf(getChildAt(i));
            if (videoView != null && videoView.isPlaying()) {
                videoView.pause();
                pausedVideo = videoView;
            }
        }
    }

    public void releasePlayer() {
        for (int i = 0; i < getChildCount(); i++) {
            VideoView videoView = videoOf(getChildAt(i));
            if (videoView != null) {
                videoView.stopPlayback();
            }
        }
        pausedVideo = null;
    }

    /**
     * The row's VideoView when the row shows a video post, else null.
     */
    private VideoView videoOf(View row) {
        int position = getChildAdapterPosition(row);
        if (position == NO_POSITION || position >= mediaObjects.size() || !"video".equals(mediaObjects.get(position).getType())) {
            return null;
        }
        return row.findViewById(R.id.videoview);
    }
}
