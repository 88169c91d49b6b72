/*
 * Listener for a banner ad's success, click, failure message and close.
 */
package com.sybevik.mutisdk.callback;

/**
 * Banner广告状态回调
 */
public interface BannerCallback {
    void onBannerSucceed();

    void onBannerClick();

    void onBannerFailed(String message);

    void onBannerClose();
}
