/*
 * Opens a full-screen dialog that loads an image from a URL with Glide and closes on its close
 * icon or the back key.
 */
package app.zaltevel.com.remote;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import app.zaltevel.com.R;

/**
 * Shows an image over the whole screen.
 */
public class ImageZoomDialog {

    public static void profileDilaog(Context context, String imageUrl) {
        final Dialog dialog = new Dialog(context, R.style.DialogFullScreenTheme);
        dialog.setContentView(R.layout.zoom_image_dialog_ui);
        ImageView zoomdlg_image = dialog.findViewById(R.id.zoomdlg_image);
        ImageView zoomdlg_close = dialog.findViewById(R.id.zoomdlg_close);
        // The progress animation stands in the image view until Glide has fetched and decoded the
        // image.
        Glide.with(context).load(imageUrl).placeholder(R.drawable.progress_animation).into(zoomdlg_image);
        zoomdlg_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Being cancelable lets the back key close the dialog as well as the close icon.
        dialog.setCancelable(true);
        dialog.show();
    }
}
