package app.zaltevel.com.VideoEdit.compose;

/**
 * One video file on the phone, by its path.
 */
public class VideoItem {
    private final String path;

    public VideoItem(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
