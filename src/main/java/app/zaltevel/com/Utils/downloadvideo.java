package app.zaltevel.com.Utils;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;

/**
 * The background step does nothing; all download work is queued through DownloadManager.
 */
public class downloadvideo extends AsyncTask<Void, Void, String> {

    @Override
    protected String doInBackground(Void... voids) {
        return null;
    }

    /**
     * Saves to DCIM/ZalteVel/videolist<i>.mp4, e.g. i = 3 gives videolist3.mp4. The entry is
     * hidden from the Downloads UI, while media scanning lets galleries index it.
     */
    public void downloadVideo(Context context, String videoUrl, int i) {
        Uri video=Uri.parse(videoUrl);
        DownloadManager.Request request = new DownloadManager.Request(video);
        request.setDescription("");
        request.setTitle("Downloading..");
        request.allowScanningByMediaScanner();
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DCIM, "ZalteVel/"+"videolist"+i+".mp4");
        DownloadManager downloadmanager = (DownloadManager)
                context.getSystemService(Context.DOWNLOAD_SERVICE);
        request.setVisibleInDownloadsUi(false);
        downloadmanager.enqueue(request);
    }
}
