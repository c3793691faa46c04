// Part of the AdMob stand-in (the Google Mobile Ads SDK is not served here): the ad service. It serves no ads: every
// load is answered "no ad" on the main thread, as the SDK answers its callbacks.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

final class AdService {

    private AdService() {
    }

    /** Posts a "no ad" answer to the listener, if there is one. */
    static void answerNoAd(AdListener listener) {
        if (listener != null) {
            onMainThread(() -> listener.onAdFailedToLoad(LoadAdError.noFill()));
        }
    }

    static void onMainThread(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
