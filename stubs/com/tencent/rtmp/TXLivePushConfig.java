/* Stand-in for Tencent's live-video SDK TXLivePushConfig (LiteAVSDK not to be had here): takes the push settings; nothing is pushed, so none is kept. */
package com.tencent.rtmp;

import android.graphics.Bitmap;

public class TXLivePushConfig {
    public void setWatermark(Bitmap watermark, int x, int y) {
    }

    public void setPauseImg(int seconds, int fps) {
    }

    public void setPauseImg(Bitmap image) {
    }

    public void setPauseFlag(int flag) {
    }

    public void enableNearestIP(boolean enable) {
    }

    public void enablePureAudioPush(boolean enable) {
    }
}
