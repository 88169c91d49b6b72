package com.meltavio.sdk.library.dengluzhuce.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

/**
 * Shows a page title in the user-centre panel's title bar: msg.what is the tab of the page
 * (SettingActivity.currentWeb), msg.obj its title. The sub-pages of the user centre ("账户安全",
 * "验证身份") and of help ("找回密码") take the title bar and show the back button, which
 * SettingActivity's back click resets.
 */
class TitleHandler extends Handler {
    final SettingActivity activity;

    TitleHandler(SettingActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        String title = (String) msg.obj;
        if (msg.what != activity.currentWeb) {
            return;
        }
        boolean subPage = (msg.what == 1 && ("账户安全".equals(title) || "验证身份".equals(title)))
                || (msg.what == 4 && "找回密码".equals(title));
        if (subPage) {
            if (msg.what == 1) {
                activity.usercenterTitle = title;
            }
            activity.id_setting_title.setText(title);
            activity.id_setting_iv_back.setVisibility(View.VISIBLE);
            activity.id_setting_ll_back.setVisibility(View.VISIBLE);
        }
    }
}
