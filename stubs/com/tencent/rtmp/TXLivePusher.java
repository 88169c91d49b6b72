/*
 * Stand-in for Tencent's live-video SDK TXLivePusher (LiteAVSDK not to be had here). There is no
 * camera or encoder: startPusher accepts an rtmp URL and reports the push begin event on the main
 * thread; nothing is sent.
 */
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXLivePusher {
    public static final int PUSH_EVT_PUSH_BEGIN = 1002;

    /** The URL of the stream last started (kept for a look; nothing is sent). */
    public static String lastUrl;
    private ITXLivePushListener listener;
    private TXLivePushConfig config;
    private boolean pushing;

    public TXLivePusher(Context context) {
    }

    public void setVideoQuality(int quality, boolean adjustBitrate, boolean adjustResolution) {
    }

    public void setConfig(TXLivePushConfig config) {
        this.config = config;
    }

    public void setPushListener(ITXLivePushListener listener) {
        this.listener = listener;
    }

    /** 0 when pushing starts, -1 for a URL that is not rtmp. */
    public int startPusher(String url) {
        if (url == null || !url.startsWith("rtmp://")) {
            return -1;
        }
        lastUrl = url;
        pushing = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (listener != null && pushing) {
                    listener.onPushEvent(PUSH_EVT_PUSH_BEGIN, new Bundle());
                }
            }
        });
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
        pushing = false;
    }
}
