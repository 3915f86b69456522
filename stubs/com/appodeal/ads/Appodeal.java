/*
 * Stand-in for the Appodeal ads SDK, which is not served as a jar: no ad is loaded or shown. It
 * keeps the ad types given to initialize and whether the bottom banner is showing, and writes
 * each call to Android's log under the tag "Appodeal". A rewarded video that may be shown counts
 * as watched to its end at once, with no reward settings of its own.
 */
package com.appodeal.ads;

import android.app.Activity;
import android.util.Log;

public class Appodeal {

    private static final String TAG = "Appodeal";
    private static final int BANNER = 4;
    private static final int BANNER_BOTTOM = 8;
    private static final int REWARDED_VIDEO = 128;

    private static int adTypes = 0;
    private static boolean bannerShowing = false;
    private static RewardedVideoCallbacks rewardedVideoCallbacks;

    public static void confirm(int adType) {
        Log.i(TAG, "confirm " + adType);
    }

    public static void initialize(Activity activity, String appKey, int adTypes) {
        Appodeal.adTypes = adTypes;
        Log.i(TAG, "initialize " + adTypes);
    }

    /**
     * Only a type given to initialize is shown; the bottom banner is a kind of banner.
     */
    public static boolean show(Activity activity, int adType) {
        if ((adTypes & (adType == BANNER_BOTTOM ? BANNER : adType)) == 0) {
            Log.i(TAG, "show " + adType + " refused: not initialized");
            return false;
        }
        if (adType == BANNER_BOTTOM) bannerShowing = true;
        Log.i(TAG, "show " + adType + (bannerShowing ? ", banner showing" : ""));
        if (adType == REWARDED_VIDEO && rewardedVideoCallbacks != null) {
            rewardedVideoCallbacks.onRewardedVideoFinished(0, null);
        }
        return true;
    }

    public static void setRewardedVideoCallbacks(RewardedVideoCallbacks callbacks) {
        rewardedVideoCallbacks = callbacks;
    }

    public static void hide(Activity activity, int adType) {
        if (adType == BANNER_BOTTOM) bannerShowing = false;
        Log.i(TAG, "hide " + adType + (bannerShowing ? ", banner showing" : ""));
    }
}
