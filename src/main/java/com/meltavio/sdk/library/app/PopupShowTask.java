package com.meltavio.sdk.library.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.PopupWindow;

import com.meltavio.sdk.library.dengluzhuce.activity.LoginSelectActivity;
import com.meltavio.sdk.library.utils.SdkUtils;

/**
 * Runs on the UI thread when the tourist-login popup's 1.2 seconds end: closes it and hands the
 * login Bundle to the callback, or, when "change account" was clicked, drops the new token and
 * opens LoginSelectActivity with the same callback.
 */
class PopupShowTask implements Runnable {
    final PopupDelayShowRunnable delayRunnable;
    private final PopupWindow popupWindow;
    private final Context context;
    private final SdkResultCallBack callback;
    private final Bundle bundle;

    PopupShowTask(PopupDelayShowRunnable paramPopupDelayShowRunnable, PopupWindow paramPopupWindow, Context paramContext, SdkResultCallBack paramSdkResultCallBack, Bundle paramBundle) {
        this.delayRunnable = paramPopupDelayShowRunnable;
        this.popupWindow = paramPopupWindow;
        this.context = paramContext;
        this.callback = paramSdkResultCallBack;
        this.bundle = paramBundle;
    }

    public void run() {
        if (this.popupWindow.isShowing())
            this.popupWindow.dismiss();
        SdkInit sdkInit = this.delayRunnable.sdkInit;
        if (sdkInit.isUserClickChangeAccountWhenOnlyTouristPopShow) {
            sdkInit.isUserClickChangeAccountWhenOnlyTouristPopShow = false;
            SdkUtils.setToken(this.context, "");
            SdkUtils.setChangeAccountFlag(this.context, true);
            LoginSelectActivity.setCurrentLoginContext(this.context);
            LoginSelectActivity.setSdkResultCallBack(this.callback);
            this.context.startActivity(new Intent(this.context, LoginSelectActivity.class));
        } else if (this.callback != null) {
            this.callback.onSuccess(this.bundle);
        }
    }
}
