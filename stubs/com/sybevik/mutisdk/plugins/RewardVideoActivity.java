/*
 * Stand-in for the ad plug-in's RewardVideoActivity (vendor ad SDK not to be had here). loadRewardedAd
 * loads one ad; showReward shows it (shown, then closed with the reward) and uses it up, or reports
 * no ad when none was loaded.
 */
package com.sybevik.mutisdk.plugins;

import android.app.Activity;

import com.sybevik.mutisdk.callback.VideoCallback;

public class RewardVideoActivity {
    private static final RewardVideoActivity instance = new RewardVideoActivity();
    private boolean loaded;

    public static RewardVideoActivity getInstance() {
        return instance;
    }

    public void loadRewardedAd(Activity activity, VideoCallback callback) {
        synchronized (this) {
            loaded = true;
        }
        callback.onVideoLoad("loaded");
    }

    public void showReward(Activity activity, VideoCallback callback) {
        boolean show;
        synchronized (this) {
            show = loaded;
            loaded = false;
        }
        if (show) {
            callback.onVideoSucceed();
            callback.onVideoCloseSucceed();
        } else {
            callback.onVideoFailed("no ad loaded");
        }
    }
}
