/*
 * Handles the reply to a phone-number registration for a LoginDialog. On code 1 it stores the
 * account, platform, token, refresh token and auth flag, and saves the cached phone number and
 * password. It then reports success with a Bundle, clears the four phone registration fields,
 * calls restoreLoginPage and closes the dialog. Other codes and unparsable bodies report failure
 * code 0. onError closes the progress dialog and reports a fixed network message when a callback
 * is set.
 */
package com.meltavio.sdk.library.onlinegame.ui;

import android.os.Bundle;

import com.meltavio.mutisdk.library.game.SdkCallCPParams;
import com.meltavio.sdk.library.net.HttpCallback2;
import com.meltavio.sdk.library.onlinegame.data.CachedValues;
import com.meltavio.sdk.library.utils.LogUtil;

import org.json.JSONObject;

class RegisterCallback implements HttpCallback2 {
    final LoginDialog owner;

    RegisterCallback(LoginDialog dialog) {
        owner = dialog;
    }

    public void onError(Throwable tr, String s) {
        if (owner.progressDialog != null && owner.progressDialog.isShowing()) {
            owner.progressDialog.dismiss();
        }
        if (owner.callback != null) {
            owner.callback.onFailture(0, "\u7F51\u7EDC\u4E0D\u4F73\uFF0C\u8BF7\u7A0D\u540E\u518D\u8BD5");
        }
    }

    public void onFinish(String s) {
        // Closing the progress dialog here stops RegisterTimeoutThread from also reporting a
        // timeout, since that thread only acts while the dialog is showing.
        if (owner.progressDialog != null && owner.progressDialog.isShowing()) {
            owner.progressDialog.dismiss();
        }
        try {
            JSONObject jsonobject = new JSONObject(s);
            LogUtil.log(owner.TAG, "\u624B\u673A\u53F7\u6CE8\u518C\u54CD\u5E94\u6D88\u606F\uFF1A" + jsonobject.toString());
            // A missing or non-numeric code throws and is reported through the catch block.
            if (jsonobject.getInt("code") == 1) {
                JSONObject jsonobject1 = jsonobject.getJSONObject("data");
                CachedValues.gameId = jsonobject1.getString("accountId");
                CachedValues.channelId = jsonobject1.getString("platformId");
                // The user name and password come from CachedValues.phoneNum and
                // CachedValues.password, not from the reply, so they hold whatever those fields
                // contained when the reply arrived; USERNAME below reads the stored name back.
                CachedValues.setUserName(owner.activity, CachedValues.phoneNum);
                CachedValues.setPassword(owner.activity, CachedValues.password);
                CachedValues.setToken(owner.activity, jsonobject1.getString("token"));
                // The reply's refreshToken is the value kept through setUserId.
                CachedValues.setUserId(owner.activity, jsonobject1.getString("refreshToken"));
                CachedValues.loginFlag = jsonobject1.optBoolean("auth", false);
                Bundle bundle1 = new Bundle();
                bundle1.putString(SdkCallCPParams.ACCOUNTID, CachedValues.gameId);
                bundle1.putString(SdkCallCPParams.PLATFORMID, CachedValues.channelId);
                bundle1.putString(SdkCallCPParams.TOKEN, CachedValues.getToken(owner.activity));
                bundle1.putString(SdkCallCPParams.USERNAME, CachedValues.getUserName(owner.activity));
                owner.callback.onSuccess(bundle1);
                // Clearing the four phone fields before closing means a reopened dialog shows none
                // of this registration's input.
                owner.phoneAccount.setText("");
                owner.phoneCode.setText("");
                owner.phonePassword.setText("");
                owner.phonePasswordAgain.setText("");
                owner.restoreLoginPage();
                owner.loginDialog.dismiss();
                return;
            } else {
                // The server's msg is used when present, otherwise a fixed message; the dialog
                // stays open.
                owner.callback.onFailture(0, jsonobject.optString("msg", "\u6CE8\u518C\u8BF7\u6C42\u5931\u8D25\u4E86"));
                return;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            owner.callback.onFailture(0, "\u8BF7\u6C42\u62A5\u9519\u4E86");
        }
    }
}
