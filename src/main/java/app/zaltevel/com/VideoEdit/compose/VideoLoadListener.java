/*
 * Reports the outcome of loading videos: either the list of items or the exception that stopped
 * loading.
 */
package app.zaltevel.com.VideoEdit.compose;

import java.util.List;

public interface VideoLoadListener {
    void onVideoLoaded(List<VideoItem> videos);

    void onFailed(Exception e);
}
