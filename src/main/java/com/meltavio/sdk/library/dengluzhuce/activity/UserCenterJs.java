package com.meltavio.sdk.library.dengluzhuce.activity;

import android.os.Bundle;
import android.webkit.JavascriptInterface;

/**
 * JS bridge "usercenter" of the user-centre and help pages: the page closes the panel, or sends
 * the player back to the game's login (the listener the game set through
 * SdkInit.setBackToGameLoginListener) and closes the panel.
 */
class UserCenterJs {
    final SettingActivity activity;

    UserCenterJs(SettingActivity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void close() {
        activity.runOnUiThread(activity::finish);
    }

    @JavascriptInterface
    public void backToGameLogin() {
        activity.runOnUiThread(() -> {
            activity.finish();
            if (SettingActivity.backToGameLoginCallBack != null) {
                SettingActivity.backToGameLoginCallBack.onSuccess(new Bundle());
            }
        });
    }
}
