package com.meltavio.sdk.library.asynchttp;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * loopj's JsonHttpResponseHandler under the SDK's package name, plus a constructor that names the
 * Looper the callbacks run on (loopj's own constructors use the creating thread's Looper).
 */
public class JsonHttpResponseHandler extends com.loopj.android.http.JsonHttpResponseHandler {
    private Handler handler;

    public JsonHttpResponseHandler() {
    }

    public JsonHttpResponseHandler(Looper looper) {
        handler = new Handler(looper);
    }

    @Override
    protected void sendMessage(final Message msg) {
        if (handler == null || getUseSynchronousMode()) {
            super.sendMessage(msg);
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    handleMessage(msg);
                }
            });
        }
    }

    @Override
    protected void postRunnable(Runnable runnable) {
        if (handler == null || getUseSynchronousMode()) {
            super.postRunnable(runnable);
        } else {
            handler.post(runnable);
        }
    }
}
