/*
 * Stand-in for the Appodeal ads SDK's listener of rewarded videos; the stand-in Appodeal calls it.
 */
package com.appodeal.ads;

public interface RewardedVideoCallbacks {

    void onRewardedVideoFinished(double amount, String name);
}
