/*
 * Validates the reset-password page and submits the change. The phone, the code, both password
 * fields and whether they match are checked in that order, and each failure ends with a short
 * toast. When every check passes, the trimmed phone, code and new password go into CachedValues
 * before resetPassword is called.
 */
package com.meltavio.sdk.library.onlinegame.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.meltavio.sdk.library.onlinegame.data.CachedValues;

class PhoneRegisterSubmitListener implements View.OnClickListener {
    final LoginDialog owner;

    PhoneRegisterSubmitListener(LoginDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (TextUtils.isEmpty(owner.resetAccount.getText().toString().trim())){
            Toast.makeText(owner.activity, "手机号不能为空哦", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(owner.resetCode.getText().toString().trim())){
            Toast.makeText(owner.activity, "验证码不能为空哦", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(owner.resetPassword.getText().toString().trim()) || TextUtils.isEmpty(owner.resetPasswordAgain.getText().toString().trim())){
            Toast.makeText(owner.activity, "密码不能为空哦", Toast.LENGTH_SHORT).show();
            return;
        }
        // The comparison uses trimmed text, so trailing spaces in either entry do not cause a
        // mismatch.
        if (!owner.resetPassword.getText().toString().trim().equals(owner.resetPasswordAgain.getText().toString().trim())){
            Toast.makeText(owner.activity, "前后两次密码不一样哦", Toast.LENGTH_SHORT).show();
            return;
        }
        CachedValues.phoneNum = owner.resetAccount.getText().toString().trim();
        CachedValues.verificationCode = owner.resetCode.getText().toString().trim();
        // The new password goes into newPassword, leaving CachedValues.password untouched.
        CachedValues.newPassword = owner.resetPassword.getText().toString().trim();
        owner.resetPassword();
    }
}
