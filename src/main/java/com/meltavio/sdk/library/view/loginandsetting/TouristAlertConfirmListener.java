package com.meltavio.sdk.library.view.loginandsetting;

import android.app.Dialog;
import android.view.View;

/**
 * "Continue" on the tourist alert: the alert closes and the tourist login runs.
 */
class TouristAlertConfirmListener implements View.OnClickListener {
    final LoginViewHandler loginViewHandler;
    private final Dialog dialog;

    TouristAlertConfirmListener(LoginViewHandler loginViewHandler, Dialog dialog) {
        this.loginViewHandler = loginViewHandler;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        loginViewHandler.doTouristLoginIsShowAlert();
    }
}
