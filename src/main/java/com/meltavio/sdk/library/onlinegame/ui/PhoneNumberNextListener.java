/*
 * Requests a verification code for the number in the reset-password page's account field. It shows
 * a toast and sends no request when that field is blank after trimming.
 */
package com.meltavio.sdk.library.onlinegame.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.meltavio.sdk.library.onlinegame.data.CachedValues;

class PhoneNumberNextListener implements View.OnClickListener {
    final LoginDialog owner;

    PhoneNumberNextListener(LoginDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (TextUtils.isEmpty(owner.resetAccount.getText().toString().trim())){
            Toast.makeText(owner.activity, "手机号码不能为空哦", Toast.LENGTH_SHORT).show();
            return;
        }
        CachedValues.phoneNum = owner.resetAccount.getText().toString().trim();
        // Uses stateFailed, not stateInit as on the phone-register page, before making the same
        // requestVerificationCode call.
        CachedValues.codeType = CachedValues.stateFailed;
        owner.requestVerificationCode();
    }
}
