/*
 * Handles the reply to a verification-code request for a LoginDialog. On code 1 it starts a
 * 60-second countdown on the page chosen by CachedValues.codeType and shows a toast. Other codes,
 * parse errors and network errors only show toasts.
 */
package com.meltavio.sdk.library.onlinegame.ui;

import android.widget.Toast;

import com.meltavio.sdk.library.net.HttpCallback2;
import com.meltavio.sdk.library.onlinegame.data.CachedValues;

import org.json.JSONObject;

class SendCodeCallback implements HttpCallback2 {
    final LoginDialog owner;

    SendCodeCallback(LoginDialog dialog) {
        owner = dialog;
    }

    public void onFinish(String s) {
        // Closing the progress dialog also keeps the active timeout watchdog from firing for this
        // request.
        if (owner.progressDialog != null && owner.progressDialog.isShowing()) {
            owner.progressDialog.dismiss();
        }
        try {
            JSONObject jsonobject = new JSONObject(s);
            // optInt with -1 treats a missing or non-numeric code as failure.
            if (jsonobject.optInt("code", -1) == 1) {
                // stateFailed drives the reset-password countdown stored in loginTask, and
                // stateInit drives the phone registration countdown stored in loginHandler; any
                // other codeType starts no timer but still shows the toast.
                if (CachedValues.codeType == CachedValues.stateFailed) {
                    // 60000 ms in total with a tick every 1000 ms, so the label counts down by
                    // about one second per tick.
                    owner.loginTask = new SendCodeCountDownTimer(owner, 60000L, 1000L);
                    owner.loginTask.start();
                } else if (CachedValues.codeType == CachedValues.stateInit) {
                    owner.loginHandler = new ResendCountDownTimer(owner, 60000L, 1000L);
                    owner.loginHandler.start();
                }
                Toast.makeText(owner.activity, "\u8BF7\u6CE8\u610F\u67E5\u6536", Toast.LENGTH_SHORT).show();
                return;
            } else {
                Toast.makeText(owner.activity, jsonobject.optString("msg", "\u53D1\u9001\u5931\u8D25\uFF0C\u8BF7\u7A0D\u540E\u518D\u8BD5\u54E6"), Toast.LENGTH_SHORT).show();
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
