package com.meltavio.sdk.library.floatview;

import android.content.Intent;
import android.view.View;

import com.meltavio.sdk.library.dengluzhuce.activity.SettingActivity;

/** "Account" in the float menu: opens the user centre. */
class AccountClickListener extends MenuCloseClickListener {
    AccountClickListener(FloatViewHandler floatviewhandler) {
        super(floatviewhandler);
    }

    @Override
    void onItemClick(View view) {
        handler.activity.startActivity(new Intent(handler.activity, SettingActivity.class));
    }
}
