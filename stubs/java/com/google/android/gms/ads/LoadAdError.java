// Stands in for AdMob's LoadAdError (the Google Mobile Ads SDK is not served here). The ad service stand-in has no
// ads, so every load ends with NO_FILL.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {

    public static final int ERROR_CODE_NO_FILL = 3;

    static LoadAdError noFill() {
        return new LoadAdError(ERROR_CODE_NO_FILL, "No ad to show.");
    }

    public LoadAdError(int code, String message) {
        super(code, message);
    }
}
