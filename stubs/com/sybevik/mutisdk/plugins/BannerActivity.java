/* Stand-in for the ad plug-in's BannerActivity (vendor ad SDK not to be had here): no banner is ever loaded, so it reports no ad. */
package com.sybevik.mutisdk.plugins;

import android.app.Activity;

import com.sybevik.mutisdk.callback.BannerCallback;

public class BannerActivity {
    private static final BannerActivity instance = new BannerActivity();

    public static BannerActivity getInstance() {
        return instance;
    }

    public void initBanner(Activity activity, BannerCallback callback) {
        callback.onBannerFailed("no ad");
    }
}
