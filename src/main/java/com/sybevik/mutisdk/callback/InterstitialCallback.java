/*
 * Listener for an interstitial ad's success, click, load, failure with a message, and close.
 */
package com.sybevik.mutisdk.callback;

/**
 * 插屏广告状态回调
 */
public interface InterstitialCallback {
    void onInterstitialSucceed();

    void onInterstitialClick();

    void onInterstitialLoad();

    void onInterstitialFailed(String message);

    void onInterstitialClose();
}
