/* Stand-in for Tencent's live-video SDK TXLivePushConfig (LiteAVSDK not to be had here): the push settings. */
package com.tencent.rtmp;

import android.graphics.Bitmap;

public class TXLivePushConfig {
    Bitmap watermark;
    Bitmap pauseImg;
    int pauseFlag;
    boolean pureAudio;

    public void setWatermark(Bitmap watermark, int x, int y) {
        this.watermark = watermark;
    }

    public void setPauseImg(int seconds, int fps) {
    }

    public void setPauseImg(Bitmap image) {
        pauseImg = image;
    }

    public void setPauseFlag(int flag) {
        pauseFlag = flag;
    }

    public void enableNearestIP(boolean enable) {
    }

    public void enablePureAudioPush(boolean enable) {
        pureAudio = enable;
    }
}
