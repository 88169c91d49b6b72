package com.meltavio.sdk.library.app;

import android.app.Activity;
import android.view.Gravity;
import android.widget.PopupWindow;

/**
 * Shows the change-account popup at the top of the activity window (its animation style slides
 * it in from the top); the delay runnable started with it closes it after 1.2 seconds.
 */
class ChangeAccountUiRunnable implements Runnable {
    final SdkInit sdkInit;
    private final PopupWindow popupWindow;
    private final Activity activity;

    ChangeAccountUiRunnable(SdkInit paramSdkInit, PopupWindow paramPopupWindow, Activity paramActivity) {
        this.sdkInit = paramSdkInit;
        this.popupWindow = paramPopupWindow;
        this.activity = paramActivity;
    }

    public void run() {
        if (!this.activity.isFinishing())
            this.popupWindow.showAtLocation(this.activity.getWindow().getDecorView(), Gravity.TOP, 0, 0);
    }
}
