/*
 * Stand-in for Tencent's live-video SDK TXLivePlayer (LiteAVSDK not to be had here). There is no
 * stream to decode: startPlay accepts the URLs the SDK accepts and then, on the main thread, reports
 * what a player reports once a 1280x720 stream starts (begin, resolution, net status), so callers
 * run to their callbacks. Nothing is drawn.
 */
package com.tencent.rtmp;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXLivePlayer {
    public static final int PLAY_EVT_PLAY_BEGIN = 2004;
    public static final int PLAY_EVT_CHANGE_RESOLUTION = 2009;
    static final int WIDTH = 1280;
    static final int HEIGHT = 720;

    public interface ITXSnapshotListener {
        void onSnapshot(Bitmap bmp);
    }

    /** The URL of the stream last started (kept for a look; nothing is fetched). */
    public static String lastUrl;
    private final Handler main = new Handler(Looper.getMainLooper());
    private ITXLivePlayListener listener;
    private boolean playing;

    public TXLivePlayer(Context context) {
    }

    public void setPlayerView(TXCloudVideoView view) {
    }

    public void setConfig(TXLivePlayConfig config) {
    }

    public void setPlayListener(ITXLivePlayListener listener) {
        this.listener = listener;
    }

    public boolean enableHardwareDecode(boolean enable) {
        return true;
    }

    /** 0 when playback starts, -1 for a URL that is neither rtmp, http(s) nor a local path. */
    public int startPlay(String url, int type) {
        if (url == null || !(url.startsWith("rtmp://") || url.startsWith("http://") || url.startsWith("https://")
                || url.startsWith("/"))) {
            return -1;
        }
        lastUrl = url;
        playing = true;
        main.post(new Runnable() {
            public void run() {
                if (listener == null || !playing) {
                    return;
                }
                listener.onPlayEvent(PLAY_EVT_PLAY_BEGIN, new Bundle());
                Bundle resolution = new Bundle();
                resolution.putInt("EVT_PARAM1", WIDTH);
                resolution.putInt("EVT_PARAM2", HEIGHT);
                listener.onPlayEvent(PLAY_EVT_CHANGE_RESOLUTION, resolution);
                Bundle status = new Bundle();
                status.putInt("VIDEO_WIDTH", WIDTH);
                status.putInt("VIDEO_HEIGHT", HEIGHT);
                listener.onNetStatus(status);
            }
        });
        return 0;
    }

    public int stopPlay(boolean clearLastFrame) {
        playing = false;
        return 0;
    }

    public void pause() {
    }

    public void resume() {
    }

    public void setMute(boolean mute) {
    }

    public int stopRecord() {
        return 0;
    }

    /** Answers with a blank frame of the stream's size while playing, null otherwise. */
    public void snapshot(final ITXSnapshotListener listener) {
        final boolean hasFrame = playing;
        main.post(new Runnable() {
            public void run() {
                listener.onSnapshot(hasFrame ? Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888) : null);
            }
        });
    }
}
