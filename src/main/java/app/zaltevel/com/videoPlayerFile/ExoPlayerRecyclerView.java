/*
 * Drives one shared PlayerView and one ExoPlayer across the rows: play() picks the row in view,
 * takes the surface out of the old row, puts it in the new row's mediaContainer and loads that
 * row's URL, while the scroll-idle and child-detach listeners set up in init call play() and
 * resetVideoView. The playing row is tracked by playPosition, viewHolderParent and the cover,
 * volume and play-icon views read from it. Callers pass the data with setMediaObjects before
 * playVideo(true); releasePlayer ends the player, after which each method that checks player()
 * does nothing.
 */
package app.zaltevel.com.videoPlayerFile;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.zaltevel.com.AllModelFile.MyData;
import app.zaltevel.com.R;
import app.zaltevel.com.VideoFile.App;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

import java.io.IOException;
import java.util.ArrayList;

/**
 * A vertical list of video rows (layout_media_list_item) that plays the row in view with one ExoPlayer: the
 * player's surface is moved into that row's mediaContainer, its cover image is hidden once the first frame is
 * ready, and the video loops. When a scroll settles the row now in view plays. A tap on the row pauses or
 * resumes it (play_icon shows while paused); ivVolumeControl mutes it. Rows without a mediaContainer (ad rows)
 * play nothing.
 */
public class ExoPlayerRecyclerView extends RecyclerView {
    private static final String TAG = "ExoPlayerRecyclerView";

    /**
     * Holds the player unless a subclass overrides player() and setPlayer to keep it elsewhere;
     * code here reaches it only through those two.
     */
    public SimpleExoPlayer videoPlayer;
    private PlayerView videoSurfaceView;
    /**
     * Item i supplies the video for adapter position i.
     */
    private ArrayList<MyData> mediaObjects = new ArrayList<>();
    private Context context;
    private View viewHolderParent;
    private FrameLayout mediaContainer;
    private ImageView mediaCoverImage, volumeControl, playIcon;
    /**
     * Position of the row that holds the surface; -1 when none does, which makes the next play()
     * rebuild.
     */
    private int playPosition = -1;
    /**
     * True while the surface sits in a row's container.
     */
    private boolean isVideoViewAdded;

    public ExoPlayerRecyclerView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public ExoPlayerRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /** The player this list plays with (a subclass may keep it elsewhere). */
    protected SimpleExoPlayer player() {
        return videoPlayer;
    }

    protected void setPlayer(SimpleExoPlayer player) {
        videoPlayer = player;
    }

    private void init(Context context) {
        this.context = context;
        // Made once and moved from row to row.
        videoSurfaceView = new PlayerView(context);
        // No on-screen controls; rows take taps themselves through togglePlay.
        videoSurfaceView.setUseController(false);
        videoSurfaceView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM);
        SimpleExoPlayer player = new SimpleExoPlayer.Builder(context).build();
        player.setRepeatMode(Player.REPEAT_MODE_ONE);
        player.addListener(new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int state) {
                // the first frame is ready: the cover gives way to the video
                if (state == Player.STATE_READY && mediaCoverImage != null) {
                    mediaCoverImage.setVisibility(GONE);
                }
            }

            @Override
            public void onPlayerError(@NonNull ExoPlaybackException error) {
                Log.e(TAG, "playback failed", error);
            }
        });
        videoSurfaceView.setPlayer(player);
        // Goes through setPlayer, so an overriding subclass stores it where its player() reads it.
        setPlayer(player);

        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Only a settled scroll changes the playing row; positions passed mid-scroll start
                // nothing.
                if (newState == SCROLL_STATE_IDLE) {
                    play();
                }
            }
        });
        addOnChildAttachStateChangeListener(new OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
                // Only the row holding the video matters; other rows can leave freely.
                if (view == viewHolderParent) {
                    resetVideoView();
                }
            }
        });
    }

    public void setMediaObjects(ArrayList<MyData> mediaObjects) {
        // Keeps the caller's list itself; play() reads it at each call.
        this.mediaObjects = mediaObjects;
    }

    /** true: plays the row in view (as soon as the rows are laid out); false: pauses playback. */
    public void playVideo(boolean play) throws IOException {
        if (play) {
            play();
        } else if (player() != null) {
            player().setPlayWhenReady(false);
        }
    }

    private void play() {
        if (player() == null || mediaObjects.isEmpty() || !(getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) getLayoutManager();
        // Prefers the first fully visible row; if none is (a row taller than the screen, say), the
        // first partly visible one is used.
        int targetPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
        if (targetPosition == NO_POSITION) {
            targetPosition = layoutManager.findFirstVisibleItemPosition();
        }
        if (targetPosition == NO_POSITION) {
            // nothing laid out yet: play once the rows are there
            getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Runs once: the listener removes itself first, then retries only if a row
                    // exists by now.
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    if (layoutManager.findFirstVisibleItemPosition() != NO_POSITION) {
                        play();
                    }
                }
            });
            return;
        }
        // Same row with the surface still in it: only resume, with no reload, so the video goes on
        // where it paused.
        if (targetPosition == playPosition && isVideoViewAdded) {
            player().setPlayWhenReady(true);
            playIcon.setVisibility(GONE);
            return;
        }
        View child = layoutManager.findViewByPosition(targetPosition);
        // A row not laid out, or one past the end of mediaObjects, is left alone.
        if (child == null || targetPosition >= mediaObjects.size()) {
            return;
        }
        if (mediaCoverImage != null) {
            // The cover of the row losing the video comes back before mediaCoverImage is pointed
            // at the new row.
            mediaCoverImage.setVisibility(VISIBLE);
        }
        removeVideoView();
        playPosition = targetPosition;
        mediaContainer = child.findViewById(R.id.mediaContainer);
        if (mediaContainer == null) {
            // The previous video is paused; since isVideoViewAdded is now false, coming back to
            // this row takes the full path again.
            player().setPlayWhenReady(false);
            return;
        }
        viewHolderParent = child;
        mediaCoverImage = child.findViewById(R.id.ivMediaCoverImage);
        volumeControl = child.findViewById(R.id.ivVolumeControl);
        playIcon = child.findViewById(R.id.play_icon);
        playIcon.setVisibility(GONE);
        showVolume();
        // Tapping anywhere on the row pauses or resumes; removeVideoView clears this listener when
        // the video moves on.
        child.setOnClickListener(v -> togglePlay());
        volumeControl.setOnClickListener(v -> {
            // Toggles between silent and full volume: 0 becomes 1, anything above 0 becomes 0.
            player().setVolume(player().getVolume() > 0f ? 0f : 1f);
            showVolume();
        });

        mediaContainer.addView(videoSurfaceView);
        isVideoViewAdded = true;
        videoSurfaceView.setVisibility(VISIBLE);
        // The row's video URL goes through App.getProxy's getProxyUrl, and ExoPlayer opens the
        // address that comes back.
        String url = App.getProxy(context).getProxyUrl(mediaObjects.get(targetPosition).getVideoUrl());
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(context, Util.getUserAgent(context, context.getString(R.string.app_name)));
        player().setMediaSource(new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(url)));
        player().prepare();
        // Plays once prepared; the STATE_READY callback then hides this row's cover.
        player().setPlayWhenReady(true);
    }

    private void togglePlay() {
        if (player() == null) {
            return;
        }
        // true means playing now: a playing video pauses and shows play_icon, a paused one resumes
        // and hides it.
        boolean pause = player().getPlayWhenReady();
        player().setPlayWhenReady(!pause);
        playIcon.setVisibility(pause ? VISIBLE : GONE);
    }

    private void showVolume() {
        volumeControl.setImageResource(player().getVolume() > 0f ? R.drawable.video_feed_volume_on : R.drawable.video_feed_volume_off);
    }

    private void removeVideoView() {
        ViewGroup parent = (ViewGroup) videoSurfaceView.getParent();
        if (parent != null) {
            parent.removeView(videoSurfaceView);
        }
        if (viewHolderParent != null) {
            viewHolderParent.setOnClickListener(null);
        }
        isVideoViewAdded = false;
    }

    /** The playing row left the screen: it gets its cover back and the player stops. */
    private void resetVideoView() {
        if (isVideoViewAdded) {
            removeVideoView();
            // -1 so that if the same row scrolls back, play() loads it again instead of only
            // resuming.
            playPosition = -1;
            videoSurfaceView.setVisibility(INVISIBLE);
            mediaCoverImage.setVisibility(VISIBLE);
            if (player() != null) {
                player().stop();
            }
        }
        viewHolderParent = null;
    }

    /** Pauses the playing video (e.g. while an ad or another screen is in front). */
    public void onPausePlayer() {
        if (player() != null) {
            player().setPlayWhenReady(false);
        }
    }

    public void releasePlayer() {
        if (player() != null) {
            player().release();
            // Cleared after release, so player() returns null and each method that checks it
            // returns early; init alone makes a player, so the list cannot play again.
            setPlayer(null);
        }
        viewHolderParent = null;
    }
}
