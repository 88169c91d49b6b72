/* Stand-in for Tencent's live-video SDK TXLivePlayConfig (LiteAVSDK not to be had here): the cache settings. */
package com.tencent.rtmp;

public class TXLivePlayConfig {
    boolean autoAdjustCacheTime = true;
    float minAutoAdjustCacheTime = 1;
    float maxAutoAdjustCacheTime = 5;
    float cacheTime = 5;

    public void setAutoAdjustCacheTime(boolean auto) {
        autoAdjustCacheTime = auto;
    }

    public void setMinAutoAdjustCacheTime(float seconds) {
        minAutoAdjustCacheTime = seconds;
    }

    public void setMaxAutoAdjustCacheTime(float seconds) {
        maxAutoAdjustCacheTime = seconds;
    }

    public void setCacheTime(float seconds) {
        cacheTime = seconds;
    }
}
