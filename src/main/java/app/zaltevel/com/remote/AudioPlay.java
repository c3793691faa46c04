/*
 * Shows a small dialog that streams one audio URL through an ExoPlayer control view, with the
 * given text as a scrolling title. play builds the dialog and hands its views to playAudio, which
 * creates a new player for each call, starts it, and ties its release to the close icon.
 */
package app.zaltevel.com.remote;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.zaltevel.com.R;

import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

public class AudioPlay {


    public static void play(Context context, String URL, String data) {
        final Dialog audioDialog = new Dialog(context);
        // Window.setLayout takes pixels, so the size is 325 by 150 pixels.
        audioDialog.getWindow().setLayout(325, 150);
        audioDialog.setContentView(R.layout.play_music_dialog);
        audioDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        final PlayerControlView exoPlayerView = audioDialog.findViewById(R.id.exoplayer);
        ImageView close = audioDialog.findViewById(R.id.close_audio_dialog);
        TextView audioData = audioDialog.findViewById(R.id.audio_title);
        audioData.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // The marquee scrolls only while the view is selected and single-line.
        audioData.setSelected(true);
        audioData.setSingleLine(true);
        audioData.setText(data);

        playAudio(URL, context, exoPlayerView, close, audioDialog);


        // The dialog cannot be cancelled, so back presses and outside taps leave it open; the
        // close icon is the only way out, and that path releases the player.
        audioDialog.setCancelable(false);

        audioDialog.show();

    }


    static void playAudio(String URL, Context context, final PlayerControlView exoPlayerView, ImageView close, final Dialog audioDialog) {
        DataSource.Factory dataSourceFactory = new DefaultDataSourceFactory(context, Util.getUserAgent(context, "MTH"));

        ExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();

        AdaptiveTrackSelection.Factory trackSelection = new AdaptiveTrackSelection.Factory();
        TrackSelector trackSelector = new DefaultTrackSelector(trackSelection);
        // Passing null for the event handler and listener means no source events are reported.
        MediaSource audiosource = new ExtractorMediaSource(Uri.parse(URL), dataSourceFactory, extractorsFactory, null, null);
        final SimpleExoPlayer audioPlayer = ExoPlayerFactory.newSimpleInstance(context, trackSelector);
        audioPlayer.prepare(audiosource);
        exoPlayerView.setPlayer(audioPlayer);
        // Playback starts as soon as enough data is buffered.
        audioPlayer.setPlayWhenReady(true);


        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (audioPlayer != null) {
                    // Each dialog owns its own player, so stopping and releasing it here frees
                    // only this dialog's player before the dialog closes.
                    audioPlayer.stop();
                    audioPlayer.release();

                }
                audioDialog.dismiss();
            }
        });

    }
}
