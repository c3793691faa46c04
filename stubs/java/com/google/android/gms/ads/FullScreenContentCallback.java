// Stands in for AdMob's FullScreenContentCallback (the Google Mobile Ads SDK is not served here): the callbacks of a
// full-screen (rewarded) ad being shown.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {

    public void onAdDismissedFullScreenContent() {
    }
}
