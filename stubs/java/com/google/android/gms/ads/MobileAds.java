// Stands in for AdMob's MobileAds (the Google Mobile Ads SDK is not served here): initialising the ad service
// completes at once, on the main thread, with no ad networks ready.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class MobileAds {

    private MobileAds() {
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        if (listener != null) {
            AdService.onMainThread(() -> listener.onInitializationComplete(new InitializationStatus() {
                @Override
                public String toString() {
                    return "InitializationStatus{no ad networks}";
                }
            }));
        }
    }
}
