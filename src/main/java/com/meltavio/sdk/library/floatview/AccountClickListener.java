/*
 * The float menu's account item runs after the base class has closed the menu, and onItemClick
 * picks which user centre to open from the stored usenewapi setting.
 */
package com.meltavio.sdk.library.floatview;

import android.content.Intent;
import android.view.View;

import com.meltavio.sdk.library.dengluzhuce.activity.SettingActivity;
import com.meltavio.sdk.library.onlinegame.ui.UserCenterViewHandler;
import com.meltavio.sdk.library.utils.SdkUtils;

/** "Account" in the float menu: opens the user centre (the onlinegame one with usenewapi=1). */
class AccountClickListener extends MenuCloseClickListener {
    AccountClickListener(FloatViewHandler floatviewhandler) {
        super(floatviewhandler);
    }

    @Override
    void onItemClick(View view) {
        // Any value other than 1 falls through to SettingActivity, started from the activity the
        // float button is attached to.
        if (SdkUtils.getUseNewApi(handler.activity) == 1) {
            UserCenterViewHandler.getInstance().show(handler.activity, null);
            return;
        }
        handler.activity.startActivity(new Intent(handler.activity, SettingActivity.class));
    }
}
