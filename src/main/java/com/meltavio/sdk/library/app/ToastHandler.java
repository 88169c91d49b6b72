package com.meltavio.sdk.library.app;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

/**
 * SdkInit's toast channel: shows msg.obj as a short Toast on the main thread.
 */
class ToastHandler extends Handler {
    final SdkInit sdkInit;

    ToastHandler(SdkInit paramSdkInit) {
        super(Looper.getMainLooper());
        this.sdkInit = paramSdkInit;
    }

    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.obj != null && SdkInit.getSdkInitActivtiy() != null)
            Toast.makeText(SdkInit.getSdkInitActivtiy(), msg.obj.toString(), Toast.LENGTH_SHORT).show();
    }
}
