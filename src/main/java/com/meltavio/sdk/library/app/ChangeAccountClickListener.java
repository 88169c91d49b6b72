package com.meltavio.sdk.library.app;

import android.content.Context;
import android.view.View;

import com.meltavio.sdk.library.dengluzhuce.activity.LoginSelectActivity;
import com.meltavio.sdk.library.utils.SdkUtils;

/**
 * "Change account" on the auto-login popup: drops the stored token and marks the change, as
 * ChangeAccountPopUiTask does, so the login that PopupDismissTask resumes opens
 * LoginSelectActivity instead of logging in again.
 */
class ChangeAccountClickListener implements View.OnClickListener {
    final SdkInit sdkInit;
    private final Context context;

    ChangeAccountClickListener(SdkInit paramSdkInit, Context paramContext) {
        this.sdkInit = paramSdkInit;
        this.context = paramContext;
    }

    public void onClick(View v) {
        SdkUtils.setToken(this.context, "");
        SdkUtils.setChangeAccountFlag(this.context, true);
        LoginSelectActivity.isDoNotShowChangeAccountPopWhenManualLogin = false;
    }
}
