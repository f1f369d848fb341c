// Stand-in for Google Mobile Ads (AdMob, com.google.android.gms:play-services-ads), not served on
// Maven Central: only the members the app calls. Never called: nothing is rewarded.
package com.google.android.gms.ads;

import com.google.android.gms.ads.rewarded.RewardItem;

public interface OnUserEarnedRewardListener {
    void onUserEarnedReward(RewardItem rewardItem);
}
