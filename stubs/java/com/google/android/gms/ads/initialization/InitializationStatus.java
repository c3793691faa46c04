// Stands in for AdMob's initialization.InitializationStatus (the Google Mobile Ads SDK is not served here).
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
