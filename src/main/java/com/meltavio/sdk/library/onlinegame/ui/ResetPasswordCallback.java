/*
 * Handles the reply to a password reset for a LoginDialog, giving feedback only through toasts,
 * never through the dialog's callback. Success clears the four reset fields, calls
 * restoreLoginPage and confirms with a toast. Other codes show the server's msg or a fixed
 * message, and parse or network errors show fixed messages.
 */
package com.meltavio.sdk.library.onlinegame.ui;

import android.widget.Toast;

import com.meltavio.sdk.library.net.HttpCallback2;
import com.meltavio.sdk.library.utils.LogUtil;

import org.json.JSONObject;

class ResetPasswordCallback implements HttpCallback2 {
    final LoginDialog owner;

    ResetPasswordCallback(LoginDialog dialog) {
        owner = dialog;
    }

    public void onFinish(String s) {
        // Closing the progress dialog keeps ResetTimeoutThread from firing afterwards, since it
        // needs the dialog still showing.
        if (owner.progressDialog != null && owner.progressDialog.isShowing()) {
            owner.progressDialog.dismiss();
        }
        try {
            JSONObject jsonobject = new JSONObject(s);
            LogUtil.log(owner.TAG, "\u91CD\u8BBE\u5BC6\u7801\u76F8\u5173\u56DE\u8C03\uFF1A" + jsonobject.toString());
            // optInt with -1 makes a missing or non-numeric code count as failure without
            // throwing.
            if (jsonobject.optInt("code", -1) == 1) {
                owner.resetAccount.setText("");
                owner.resetCode.setText("");
                owner.resetPassword.setText("");
                owner.resetPasswordAgain.setText("");
                owner.restoreLoginPage();
                Toast.makeText(owner.activity, "\u5BC6\u7801\u91CD\u7F6E\u6210\u529F", Toast.LENGTH_SHORT).show();
                return;
            } else {
                // The fields are left as typed so the user can correct and resend.
                Toast.makeText(owner.activity, jsonobject.optString("msg", "\u8BF7\u6C42\u51FA\u9519\u4E86"), Toast.LENGTH_SHORT).show();
                return;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            Toast.makeText(owner.activity, "\u8BF7\u6C42\u62A5\u9519\u4E86", Toast.LENGTH_SHORT).show();
        }
    }

    public void onError(Throwable throwable, String s) {
        if (owner.progressDialog != null && owner.progressDialog.isShowing()) {
            owner.progressDialog.dismiss();
        }
        Toast.makeText(owner.activity, "\u7F51\u7EDC\u4E0D\u4F73\uFF0C\u8BF7\u7A0D\u540E\u518D\u8BD5", Toast.LENGTH_SHORT).show();
    }
}
