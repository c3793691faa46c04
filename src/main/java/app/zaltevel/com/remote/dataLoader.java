package app.zaltevel.com.remote;

import android.view.View;

/**
 * Hides a loading view once the given time has passed.
 */
public class dataLoader {

    public static void delayTime(final View loader, int time) {
        loader.postDelayed(new Runnable() {
            @Override
            public void run() {
                loader.setVisibility(View.GONE);
            }
        }, time);
    }
}
