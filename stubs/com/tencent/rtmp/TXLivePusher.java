/*
 * Stand-in for Tencent's live-video SDK TXLivePusher (LiteAVSDK not to be had here). There is no
 * camera or encoder: startPusher accepts an rtmp URL and keeps it; nothing is sent.
 */
package com.tencent.rtmp;

import android.content.Context;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXLivePusher {
    /** The URL of the stream last started (kept for a look; nothing is sent). */
    public static String lastUrl;

    public TXLivePusher(Context context) {
    }

    public void setVideoQuality(int quality, boolean adjustBitrate, boolean adjustResolution) {
    }

    public void setConfig(TXLivePushConfig config) {
    }

    public void setPushListener(ITXLivePushListener listener) {
    }

    /** 0 when pushing starts, -1 for a URL that is not rtmp. */
    public int startPusher(String url) {
        if (url == null || !url.startsWith("rtmp://")) {
            return -1;
        }
        lastUrl = url;
        return 0;
    }

    public void startCameraPreview(TXCloudVideoView view) {
    }

    public void stopCameraPreview(boolean clear) {
    }

    public void pausePusher() {
    }

    public void resumePusher() {
    }

    public void stopPusher() {
    }
}
