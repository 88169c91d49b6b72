/*
 * Validates the phone-register page and submits it. The checks run in order: phone, code, both
 * passwords, then whether the passwords match. The first failure shows a long toast and stops.
 * Only when every check passes are the phone, password and code copied into CachedValues and
 * phoneRegister called.
 */
package com.meltavio.sdk.library.onlinegame.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.meltavio.sdk.library.onlinegame.data.CachedValues;

class PhoneRegisterNextListener implements View.OnClickListener {
    final LoginDialog owner;

    PhoneRegisterNextListener(LoginDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (TextUtils.isEmpty(owner.phoneAccount.getText().toString().trim())) {
            Toast.makeText(owner.activity, "手机号不能为空哦", Toast.LENGTH_LONG).show();
            return;
        }
        if (TextUtils.isEmpty(owner.phoneCode.getText().toString().trim())) {
            Toast.makeText(owner.activity, "验证码不能为空哦", Toast.LENGTH_LONG).show();
            return;
        }
        // If either password box is blank, one shared message is shown and the match check is
        // never reached.
        if (TextUtils.isEmpty(owner.phonePassword.getText().toString().trim()) ||
                TextUtils.isEmpty(owner.phonePasswordAgain.getText().toString().trim())) {
            Toast.makeText(owner.activity, "密码不能为空哦", Toast.LENGTH_LONG).show();
            return;
        }
        // Both entries are trimmed before comparing, so "abc " and "abc" count as the same
        // password.
        if (!owner.phonePassword.getText().toString().trim().equals(owner.phonePasswordAgain.getText().toString().trim())) {
            Toast.makeText(owner.activity, "前后两次密码不一致呢", Toast.LENGTH_LONG).show();
            return;
        }

        // phoneRegister takes no arguments; the trimmed values are left in CachedValues just
        // before it runs.
        CachedValues.phoneNum = owner.phoneAccount.getText().toString().trim();
        CachedValues.password = owner.phonePassword.getText().toString().trim();
        CachedValues.verificationCode = owner.phoneCode.getText().toString().trim();
        owner.phoneRegister();
    }
}
