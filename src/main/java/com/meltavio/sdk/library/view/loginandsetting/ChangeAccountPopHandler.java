package com.meltavio.sdk.library.view.loginandsetting;

import android.os.Bundle;
import android.widget.PopupWindow;

import com.meltavio.sdk.library.app.SdkResultCallBack;

/**
 * Keeps the account popup up for 1.2 s (time to tap "switch account"), then ChangeAccountPopTask
 * closes it on the UI thread and reports the login.
 */
class ChangeAccountPopHandler implements Runnable {
    final LoginViewHandler loginViewHandler;
    private final PopupWindow window;
    private final SdkResultCallBack sdkResultCallBack;
    private final Bundle bundle;

    ChangeAccountPopHandler(LoginViewHandler loginViewHandler, PopupWindow window, SdkResultCallBack sdkResultCallBack, Bundle bundle) {
        this.loginViewHandler = loginViewHandler;
        this.window = window;
        this.sdkResultCallBack = sdkResultCallBack;
        this.bundle = bundle;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(1200L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        loginViewHandler.loginViewActivity.runOnUiThread(new ChangeAccountPopTask(this, window, sdkResultCallBack, bundle));
    }
}
