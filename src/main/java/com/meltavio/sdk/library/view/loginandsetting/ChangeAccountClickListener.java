package com.meltavio.sdk.library.view.loginandsetting;

import android.view.View;

import com.meltavio.sdk.library.app.SdkResultCallBack;

/**
 * "Switch account" in the popup shown after a login: the login is not reported
 * (ChangeAccountPopTask sees type -1 and clears the session) and the login dialog opens again.
 */
class ChangeAccountClickListener implements View.OnClickListener {
    final LoginViewHandler loginViewHandler;
    private final SdkResultCallBack sdkResultCallBack;

    ChangeAccountClickListener(LoginViewHandler loginViewHandler, SdkResultCallBack sdkResultCallBack) {
        this.loginViewHandler = loginViewHandler;
        this.sdkResultCallBack = sdkResultCallBack;
    }

    @Override
    public void onClick(View v) {
        loginViewHandler.currentLoginType = -1;
        loginViewHandler.show(loginViewHandler.loginViewActivity, sdkResultCallBack);
    }
}
