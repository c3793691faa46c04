// Stands in for AdMob's initialization.OnInitializationCompleteListener (the Google Mobile Ads SDK is not served here).
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {

    void onInitializationComplete(InitializationStatus initializationStatus);
}
