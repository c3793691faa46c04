package app.zaltevel.com.remote;

import java.io.IOException;

/**
 * Receives the sound the user picked: its title, its URL (or local path) and "true"/"false" for online/local.
 */
public interface playMusic {

    void getTouch(String title, String url, String isOnline) throws IOException;
}
