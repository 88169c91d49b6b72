/*
 * Runs on the UI thread after ChangeAccountPopDelayTask's delay. It dismisses the popup and then
 * either passes the login bundle to the callback's onSuccess, or, when the activity's
 * currentLoginType is -1, clears the saved token and sets the change-account flag instead of
 * reporting success.
 */
package com.meltavio.sdk.library.dengluzhuce.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.PopupWindow;

import com.meltavio.sdk.library.app.SdkResultCallBack;
import com.meltavio.sdk.library.utils.SdkUtils;

class ChangeAccountPopUiTask implements Runnable {
    
    final ChangeAccountPopDelayTask delayTask;
    private final PopupWindow popupWindow;
    private final Activity activity;
    private final SdkResultCallBack callBack;
    private final Bundle bundle;
    private final String username;
    private final String password;
    private final String phone;

    ChangeAccountPopUiTask(ChangeAccountPopDelayTask delayTask, PopupWindow popupWindow,
            Activity activity, SdkResultCallBack callBack, Bundle bundle, String username,
            String password, String phone) {
        this.delayTask = delayTask;
        this.popupWindow = popupWindow;
        this.activity = activity;
        this.callBack = callBack;
        this.bundle = bundle;
        this.username = username;
        this.password = password;
        this.phone = phone;
    }

    @Override
    public void run() {
        popupWindow.dismiss();
        // The flag is set before the branch. The -1 branch sets it back to false and sets
        // currentLoginType to 0, so only the success path leaves it true.
        LoginSelectActivity.isDoNotShowChangeAccountPopWhenManualLogin = true;
        if (delayTask.loginActivity.currentLoginType == -1) {
            // An empty string is saved as the token, and no success bundle is delivered on this
            // path.
            SdkUtils.saveToken(activity, "");
            SdkUtils.saveChangeAccountFlag(activity, true);
            LoginSelectActivity.isDoNotShowChangeAccountPopWhenManualLogin = false;
            delayTask.loginActivity.currentLoginType = 0;
        } else {
            callBack.onSuccess(bundle);
        }
    }
}
