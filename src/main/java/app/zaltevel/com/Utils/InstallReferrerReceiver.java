/*
 * Broadcast receiver that returns at once for a null intent and otherwise reads the "referrer"
 * string extra from the delivered intent.
 */
package app.zaltevel.com.Utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class InstallReferrerReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        intent.getStringExtra("referrer");
    }
}
