package com.meltavio.sdk.library.floatview;

import android.app.Activity;

/**
 * Started by FloatViewHandler.onResume: puts the float button on the resumed activity, on its UI
 * thread, unless it is already attached there.
 */
class FloatResumeTask implements Runnable {
    final FloatViewHandler handler;
    private final Activity activity;

    FloatResumeTask(FloatViewHandler floatviewhandler, Activity activity) {
        handler = floatviewhandler;
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (handler.floatView != null && handler.floatView.getParent() != null) {
                    return;
                }
                handler.showFloatView(activity);
            }
        });
    }
}
