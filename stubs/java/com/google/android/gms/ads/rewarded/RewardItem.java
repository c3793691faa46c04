// Stands in for AdMob's rewarded.RewardItem (the Google Mobile Ads SDK is not served here).
package com.google.android.gms.ads.rewarded;

public interface RewardItem {

    int getAmount();

    String getType();
}
