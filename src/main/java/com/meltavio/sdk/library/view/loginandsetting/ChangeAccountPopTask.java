/*
 * Closes the change-account popup, then either passes the stored bundle to the callback's
 * onSuccess or, when the login view handler's currentLoginType is -1, resets login state instead
 * of reporting success.
 */
package com.meltavio.sdk.library.view.loginandsetting;

import android.os.Bundle;
import android.widget.PopupWindow;

import com.meltavio.sdk.library.app.SdkResultCallBack;
import com.meltavio.sdk.library.utils.SdkUtils;

class ChangeAccountPopTask implements Runnable {
    final ChangeAccountPopHandler changeAccountPopHandler;
    private final PopupWindow changeAccountPop;
    private final SdkResultCallBack sdkResultCallBack;
    private final Bundle bundle;

    ChangeAccountPopTask(ChangeAccountPopHandler changeAccountPopHandler, PopupWindow changeAccountPop, SdkResultCallBack sdkResultCallBack, Bundle bundle) {
        this.changeAccountPopHandler = changeAccountPopHandler;
        this.changeAccountPop = changeAccountPop;
        this.sdkResultCallBack = sdkResultCallBack;
        this.bundle = bundle;
    }

    @Override
    public void run() {
        this.changeAccountPop.dismiss();
        // The static flag is set to true first and goes back to false only in the -1 branch, so
        // after a success it stays true.
        LoginViewHandler.isDoNotShowChangeAccountPopWhenManualLogin = true;
        if (changeAccountPopHandler.loginViewHandler.currentLoginType == -1) {
            // This branch replaces the saved token with an empty one and sets the switch-account
            // flag, and it calls no callback.
            SdkUtils.saveToken(changeAccountPopHandler.loginViewHandler.loginViewActivity, "");
            SdkUtils.saveSwitchAccountFlag(changeAccountPopHandler.loginViewHandler.loginViewActivity, true);
            LoginViewHandler.isDoNotShowChangeAccountPopWhenManualLogin = false;
            // After this reset, a task that runs while the type is still 0 takes the success
            // branch.
            changeAccountPopHandler.loginViewHandler.currentLoginType = 0;
        } else {
            this.sdkResultCallBack.onSuccess(this.bundle);
        }
    }
}
