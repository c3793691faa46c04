// Stands in for AdMob's AdListener (the Google Mobile Ads SDK is not served here): the callbacks of a banner or
// native ad load.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
