/*
 * Binds a list of MyData videos into RecyclerView rows. Each bind writes the row's vote count,
 * like count, user name and title, then hands the row's video URL to playMedia. One
 * SimpleExoPlayer field serves every row: each bind releases the previous player, builds a new
 * one, attaches it to the shared exoPlayerView and prepares the new URL. As a result, only the
 * most recently bound row's video is loaded. exoPlayerView must be assigned before the first bind,
 * because playMedia calls setPlayer on it. videoContent builds a player the same way but uses a
 * DefaultDataSourceFactory source and starts playback at once.
 */
package app.zaltevel.com.AdapterFile;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.zaltevel.com.AllInterfaceFile.getLastItem;
import app.zaltevel.com.AllModelFile.MyData;
import app.zaltevel.com.R;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.LoopingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

import java.util.ArrayList;
import java.util.HashMap;

public class AllVideoListAdapter extends RecyclerView.Adapter<AllVideoListAdapter.ViewHolder>{
    /**
     * The caller's list is kept by reference, so getItemCount always reports that list's current
     * size.
     */
    ArrayList<MyData> videolist;
    Context context;
    String likevalue,votevalue,commentvalue="comment";
    int pos=0;
    public SimpleExoPlayerView exoPlayerView;
    /**
     * A single player shared by all rows; it is replaced on every bind and every videoContent
     * call.
     */
    public SimpleExoPlayer exoPlayer;
    public View itemvieww;
    private TrackSelector trackSelector;
    MediaSource mediaSource,videoSource;
    HashMap<Integer, ViewHolder> holderlist;
    getLastItem getLastItem;
    private int MIN_BUFFER_DURATION = 2000;
    //Max Video you want to buffer during PlayBack
    private int MAX_BUFFER_DURATION = 5000;
    //Min Video you want to buffer before start Playing it
    private int MIN_PLAYBACK_START_BUFFER = 1500;
    //Min video You want to buffer when user resumes video
    private int MIN_PLAYBACK_RESUME_BUFFER = 500;
    private static final String TAG = "ExoPlayerRecyclerView";
    private boolean playWhenReady = false;
    DataSource.Factory dataSourceFactory;
    DefaultBandwidthMeter defaultBandwidthMeter;
    AdaptiveTrackSelection.Factory factory;
    DefaultLoadControl loadControl;
    LoopingMediaSource loopingMediaSource;
    int lcount,vcount,spareIndex;int mPlayerCurrentPosition;
    /**
     * The getLastItem callback is only stored here; holderlist starts empty.
     */
    public AllVideoListAdapter(Context context, ArrayList<MyData> videolist, getLastItem getLastItem) {
        this.context = context;
        this.videolist = videolist;
        this.getLastItem = getLastItem;
        holderlist=new HashMap<>();
    }


    @NonNull
    @Override
    public AllVideoListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to its parent itself.
        View itemLayoutView = LayoutInflater.from(context).inflate(R.layout.main_videolist_item_ui, parent,false);
        return new AllVideoListAdapter.ViewHolder(itemLayoutView);
    }

    @Override
    public void onBindViewHolder(@NonNull AllVideoListAdapter.ViewHolder holder, int postition) {
        // postition comes from RecyclerView and indexes videolist directly, so it lies in the
        // range 0 to size minus 1.
        MyData data=videolist.get(postition);
        String votes=data.getVideoVotes();
        String likes=data.getVideoLikes();
        holder.mainvideo_item_ui_vote_count.setText(votes);
        holder.mainvideo_item_ui_like_count.setText(likes);
        holder.mainvideo_item_ui_username.setText(data.getUserName());
        holder.mainvideo_item_ui_title.setText(data.getVideoTitle());
        String video_url=data.getVideoUrl();
        // Starting the player on bind means each newly bound row takes over the shared player. For
        // example, binding rows 0, 1 and 2 in turn leaves only row 2's URL prepared.
        playMedia(video_url,holder.itemView);
    }

    /**
     * Creates a fresh player, attaches it to exoPlayerView and prepares videourl for playback. Any
     * existing player is overwritten without being released first.
     */
    public void videoContent(String videourl){
        defaultBandwidthMeter = new DefaultBandwidthMeter();
        factory = new AdaptiveTrackSelection.Factory();
        trackSelector = new DefaultTrackSelector(factory);
        loadControl = new DefaultLoadControl();
        exoPlayer = ExoPlayerFactory.newSimpleInstance(context,trackSelector, loadControl);
        exoPlayerView.setPlayer(exoPlayer);
        DefaultBandwidthMeter defaultBandwidthMeter = new DefaultBandwidthMeter();
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(context,
                Util.getUserAgent(context, "com.exoplayerdemo"),defaultBandwidthMeter);
        DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
        // Uri.parse does not validate the string, so a malformed URL only surfaces later as a
        // player error.
        Uri url=Uri.parse(videourl);
        ExtractorMediaSource source = new ExtractorMediaSource(url,
                dataSourceFactory, extractorsFactory, null, null);
        // prepare below receives source itself rather than this looping wrapper, so playback ends
        // after one pass.
        loopingMediaSource = new LoopingMediaSource(source);
        exoPlayer.prepare(source);
        // Playback begins as soon as enough media has buffered.
        exoPlayer.setPlayWhenReady(true);
    }

    @Override
    public int getItemCount() {
        return videolist.size();
    }

    private void playMedia(String url,View view){
        defaultBandwidthMeter = new DefaultBandwidthMeter();
        factory = new AdaptiveTrackSelection
                .Factory();
        trackSelector = new DefaultTrackSelector(factory);
        loadControl = new DefaultLoadControl();
        // Releasing the old player before replacing it stops its decoding and network loading.
        // Without this, every bind would leave another player holding resources.
        if (exoPlayer != null) {
            exoPlayer.release();
        }
        exoPlayer = ExoPlayerFactory
                .newSimpleInstance(context, trackSelector, loadControl);
        // This throws if exoPlayerView has not been assigned before binding.
        exoPlayerView.setPlayer(exoPlayer);

        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(context,
                Util.getUserAgent(context, "com.exoplayerdemo"), bandwidthMeter);
        DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();

        // The media is fetched through DefaultHttpDataSourceFactory, which takes this string as
        // its user agent. Only network URLs it can open will load.
        mediaSource = new ExtractorMediaSource.Factory(
                new DefaultHttpDataSourceFactory("exoplayer-codelab")).
                createMediaSource(Uri.parse(url));

        loopingMediaSource = new LoopingMediaSource(mediaSource);
        // setPlayWhenReady is not called here, so the player prepares but stays paused until
        // something else starts it.
        exoPlayer.prepare(mediaSource);
        // The listener belongs to the newly created player, and that player is replaced on the
        // next bind, so listeners never pile up on one instance.
        exoPlayer.addListener(new Player.EventListener() {
            public void onTimelineChanged(Timeline timeline, Object manifest) {
            }

            @Override
            public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
            }

            @Override
            public void onLoadingChanged(boolean isLoading) {
            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            }

            @Override
            public void onPlayerError(ExoPlaybackException error) {
                // Errors with an empty or null message are silently ignored; any others are shown
                // as a short toast.
                if (!TextUtils.isEmpty(error.getMessage())) {
                    Toast.makeText(context, "Error::" + error.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            public void onPositionDiscontinuity() {
                exoPlayer.getCurrentWindowIndex();
            }
        });
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView coverimage,vote,like,comment,share,userprofile;
        TextView mainvideo_item_ui_username,mainvideo_item_ui_title,mainvideo_item_ui_vote_count,
        mainvideo_item_ui_like_count;
        private long playbackPosition;
        private int currentWindow;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Every new holder overwrites the adapter's itemvieww. It therefore points at the most
            // recently inflated row, not at the row being bound.
            AllVideoListAdapter.this.itemvieww=itemView;
            coverimage=itemView.findViewById(R.id.thumbimage);
            mainvideo_item_ui_username=itemView.findViewById(R.id.mainvideo_item_ui_username);
            mainvideo_item_ui_title=itemView.findViewById(R.id.mainvideo_item_ui_title);
            mainvideo_item_ui_vote_count=itemView.findViewById(R.id.mainvideo_item_ui_vote_count);
            mainvideo_item_ui_like_count=itemView.findViewById(R.id.mainvideo_item_ui_like_count);
            like=itemView.findViewById(R.id.mainvideo_item_ui_like);
            vote=itemView.findViewById(R.id.mainvideo_item_ui_vote);
            comment=itemView.findViewById(R.id.mainvideo_item_ui_comment);
            userprofile=itemView.findViewById(R.id.mainvideo_item_ui_face);
            share=itemView.findViewById(R.id.mainvideo_item_ui_share);
        }
    }
}
