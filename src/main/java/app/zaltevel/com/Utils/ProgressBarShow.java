/*
 * Keeps at most one spinner dialog in a static field: showing a new one first closes any open one
 * through hideProgressBar, and hiding cancels, dismisses and clears it.
 */
package app.zaltevel.com.Utils;

import android.app.ProgressDialog;
import android.content.Context;

public class ProgressBarShow {
    private static ProgressDialog progressBar;

    public static void showProgressBar(Context context, boolean indeter, String msg) {
        try {
            // To show the progress bar on the screen
            hideProgressBar();
            progressBar = new ProgressDialog(context);
            progressBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressBar.setMessage(msg);
            progressBar.show();
            // With cancelable off, back presses and outside taps do not close the dialog, so only
            // hideProgressBar removes it.
            progressBar.setCancelable(false);
         } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void hideProgressBar() {

        try {
            if (progressBar != null) {
                progressBar.cancel();
                progressBar.dismiss();
                progressBar = null;
            }
        } catch (IllegalArgumentException im) {
            im.printStackTrace();
        }
    }
}
