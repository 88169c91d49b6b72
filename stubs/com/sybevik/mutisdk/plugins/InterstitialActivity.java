/* Stand-in for the ad plug-in's InterstitialActivity (vendor ad SDK not to be had here): no interstitial is ever loaded, so it reports no ad. */
package com.sybevik.mutisdk.plugins;

import android.app.Activity;

import com.sybevik.mutisdk.callback.InterstitialCallback;

public class InterstitialActivity {
    private static final InterstitialActivity instance = new InterstitialActivity();

    public static InterstitialActivity getInstance() {
        return instance;
    }

    public void initInterstitial(Activity activity, InterstitialCallback callback) {
        callback.onInterstitialFailed("no ad");
    }
}
