package com.meltavio.sdk.library.app;

import android.content.Context;
import android.widget.PopupWindow;

/**
 * Runs on the UI thread when the auto-login popup's 1.2 seconds end: closes it and runs gameLogin
 * again with the popup turned off, which logs in with the saved account, or opens
 * LoginSelectActivity when "change account" was clicked (the token is then empty).
 */
class PopupDismissTask implements Runnable {
    final PopupDelayRunnable delayRunnable;
    private final PopupWindow popupWindow;
    private final Context context;
    private final int loginType;
    private final SdkResultCallBack callback;

    PopupDismissTask(PopupDelayRunnable paramPopupDelayRunnable, PopupWindow paramPopupWindow, Context paramContext, int paramInt, SdkResultCallBack paramSdkResultCallBack) {
        this.delayRunnable = paramPopupDelayRunnable;
        this.popupWindow = paramPopupWindow;
        this.context = paramContext;
        this.loginType = paramInt;
        this.callback = paramSdkResultCallBack;
    }

    public void run() {
        if (this.popupWindow.isShowing())
            this.popupWindow.dismiss();
        SdkInit sdkInit = this.delayRunnable.sdkInit;
        sdkInit.isNotShowChangeAccountPopWhenAutoLogin = true;
        sdkInit.gameLogin(this.context, this.loginType, this.callback);
    }
}
