package com.meltavio.sdk.library.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.meltavio.sdk.library.floatview.FloatViewHandler;
import com.meltavio.sdk.library.widget.FloatWindowService;

/**
 * SdkInit's float-button channel, sent to by ResumeThreadOne/Two when the game resumes:
 * what 1 starts the system float window service (widget.FloatWindowService),
 * what 2 shows the float button inside the game activity (FloatViewHandler).
 */
class FlowViewServiceHandler extends Handler {
    FlowViewServiceHandler() {
        super(Looper.getMainLooper());
    }

    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        Context context = SdkInit.getSdkInitActivtiy();
        if (context == null)
            return;
        try {
            if (msg.what == 1) {
                context.startService(new Intent(context, FloatWindowService.class));
            } else if (msg.what == 2 && context instanceof Activity) {
                FloatViewHandler.getInstance().onResume((Activity) context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
