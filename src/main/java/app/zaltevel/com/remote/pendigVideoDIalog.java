/*
 * Builds a dialog from pending_video_dialog_ui, shows the title, and streams videoUrl in its
 * VideoView with a MediaController; playback starts by itself once prepared and stops whenever the
 * dialog goes away.
 */
package app.zaltevel.com.remote;

import android.app.Dialog;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import app.zaltevel.com.R;

/**
 * Lets the owner watch a video that is still waiting for approval, with a note that only they can see it.
 */
public class pendigVideoDIalog {

    public void pendingVideo(Context context, String videoUrl, String title) {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.pending_video_dialog_ui);
        if (dialog.getWindow() != null) {
            // Widens the dialog to the screen width; the null check covers a dialog that has no
            // window.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        TextView pendingdlg_title = dialog.findViewById(R.id.pendingdlg_title);
        ImageView pendingdlg_close = dialog.findViewById(R.id.pendingdlg_close);
        final VideoView pendingdlg_video = dialog.findViewById(R.id.pendingdlg_video);

        pendingdlg_title.setText(title);
        MediaController mediaController = new MediaController(context);
        // Places the play and seek controls relative to the video view.
        mediaController.setAnchorView(pendingdlg_video);
        pendingdlg_video.setMediaController(mediaController);
        pendingdlg_video.setVideoURI(Uri.parse(videoUrl));
        pendingdlg_video.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Starts as soon as enough of the stream is ready, so the viewer need not press
                // play.
                mp.start();
            }
        });
        pendingdlg_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The close icon and the back key (allowed by setCancelable) both end in a dismiss, so
        // playback stops however the dialog is closed.
        dialog.setOnDismissListener(d -> pendingdlg_video.stopPlayback());
        dialog.setCancelable(true);
        dialog.show();
    }
}
