/* Stand-in for Tencent's live-video SDK TXLivePlayConfig (LiteAVSDK not to be had here): takes the cache settings; nothing is decoded, so none is kept. */
package com.tencent.rtmp;

public class TXLivePlayConfig {
    public void setAutoAdjustCacheTime(boolean auto) {
    }

    public void setMinAutoAdjustCacheTime(float seconds) {
    }

    public void setMaxAutoAdjustCacheTime(float seconds) {
    }

    public void setCacheTime(float seconds) {
    }
}
