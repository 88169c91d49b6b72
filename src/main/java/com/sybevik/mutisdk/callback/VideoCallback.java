package com.sybevik.mutisdk.callback;

/**
 * 广告状态回调接口
 */
public interface VideoCallback {
    /** 广告曝光回调 */
    void onVideoSucceed();

    /** 广告加载结果回调 msg:成功或者失败的原因*/
    void onVideoLoad(String msg);

    /** 广告点击回调 */
    void onVideoClick();

    /** 广告展示失败回调 message:失败原因 */
    void onVideoFailed(String message);

    /** 广告关闭失败回调 */
    void onVideoCloseFailed();

    /** 广告关闭成功回调 */
    void onVideoCloseSucceed();
}
