/*
 * Reports whether the ad SDK's initialization succeeded, or why not.
 */
package com.sybevik.mutisdk.callback;

/**
 * 广告SDK初始化结果回调
 */
public interface InitCallback {
    void onInitSucceed();

    void onInitFailed(String message);
}
