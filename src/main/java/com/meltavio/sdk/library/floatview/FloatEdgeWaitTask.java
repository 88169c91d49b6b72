/*
 * Runs on a worker thread after a drag is released. It rechecks the float view's position, with no
 * pause between checks, until the view sits flush against a screen edge. It then posts a
 * FloatRestoreTask to the UI thread, which plays the tuck animation and saves the final position.
 */
package com.meltavio.sdk.library.floatview;

import com.meltavio.sdk.library.config.SdkVersion;
import com.meltavio.sdk.library.utils.LogUtil2;

class FloatEdgeWaitTask implements Runnable {
    final FloatViewHandler handler;

    FloatEdgeWaitTask(FloatViewHandler floatviewhandler) {
        handler = floatviewhandler;
    }

    public void run() {
        try {
            do {
                // The edges match the bounds the release snaps to: left or top of 0, or the screen
                // size minus floatSizePx.
                if (handler.floatView.getLeft() == 0 || handler.floatView.getLeft() == (SdkVersion.getScreenWidth(handler.activity) - FloatViewHandler.floatSizePx) || handler.floatView.getTop() == 0 || handler.floatView.getTop() == (SdkVersion.getScreenHeight(handler.activity) - FloatViewHandler.floatSizePx)) {
                    handler.activity.runOnUiThread(new FloatRestoreTask(FloatEdgeWaitTask.this));
                    break;
                }
            } while(true);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil2.log("FloatViewHandler", (new StringBuilder("onTouch e=")).append(e.getMessage()).toString());
        }
    }
}
