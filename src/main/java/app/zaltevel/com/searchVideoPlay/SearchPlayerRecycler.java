package app.zaltevel.com.searchVideoPlay;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.zaltevel.com.videoPlayerFile.ExoPlayerRecyclerView;

import com.google.android.exoplayer2.SimpleExoPlayer;

import java.io.IOException;

/**
 * The player list of profileVideoPlay's dialog: plays like ExoPlayerRecyclerView, with its player kept in the
 * static videoPlayer, which the dialog's cancel and pause() reach without holding the list.
 */
public class SearchPlayerRecycler extends ExoPlayerRecyclerView {

    public static SimpleExoPlayer videoPlayer;

    public SearchPlayerRecycler(@NonNull Context context) {
        super(context);
    }

    public SearchPlayerRecycler(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected SimpleExoPlayer player() {
        return videoPlayer;
    }

    @Override
    protected void setPlayer(SimpleExoPlayer player) {
        videoPlayer = player;
    }

    @Override
    public void playVideo(boolean play) {
        try {
            super.playVideo(play);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
