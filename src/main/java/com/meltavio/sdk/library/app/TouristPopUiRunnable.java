package com.meltavio.sdk.library.app;

import android.app.Activity;
import android.widget.PopupWindow;

/**
 * Shows the tourist-login popup as ChangeAccountUiRunnable shows the change-account popup.
 */
class TouristPopUiRunnable extends ChangeAccountUiRunnable {
    TouristPopUiRunnable(SdkInit paramSdkInit, PopupWindow paramPopupWindow, Activity paramActivity) {
        super(paramSdkInit, paramPopupWindow, paramActivity);
    }
}
