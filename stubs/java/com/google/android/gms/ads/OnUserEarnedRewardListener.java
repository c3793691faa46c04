// Stands in for AdMob's OnUserEarnedRewardListener (the Google Mobile Ads SDK is not served here).
package com.google.android.gms.ads;

import com.google.android.gms.ads.rewarded.RewardItem;

public interface OnUserEarnedRewardListener {

    void onUserEarnedReward(RewardItem rewardItem);
}
