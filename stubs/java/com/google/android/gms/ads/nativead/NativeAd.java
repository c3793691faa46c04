// Stands in for AdMob's nativead.NativeAd (the Google Mobile Ads SDK is not served here). The ad service stand-in
// never loads one, so no instance is ever made.
package com.google.android.gms.ads.nativead;

public abstract class NativeAd {

    public interface OnNativeAdLoadedListener {

        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
