/*
 * Handles the reply to a login request made for a LoginDialog. onFinish closes the progress dialog
 * and parses the JSON body. On code 1 it stores the account, platform, token, refresh token and
 * auth flag in CachedValues, hands a Bundle to the dialog's callback and closes the login dialog.
 * Any other code, or a body that fails to parse, is reported to the callback as failure code 0.
 * onError closes the progress dialog and reports a fixed network message when a callback is set.
 */
package com.meltavio.sdk.library.onlinegame.ui;

import android.os.Bundle;

import com.meltavio.mutisdk.library.game.SdkCallCPParams;
import com.meltavio.sdk.library.net.HttpCallback2;
import com.meltavio.sdk.library.onlinegame.data.CachedValues;
import com.meltavio.sdk.library.utils.LogUtil;

import org.json.JSONObject;

class LoginCallback implements HttpCallback2 {
    final LoginDialog owner;

    LoginCallback(LoginDialog dialog) {
        owner = dialog;
    }

    public void onFinish(String s) {
        // Closing the progress dialog first also disarms the login timeout thread, whose check
        // needs the dialog still showing, so one request does not report both a result and a
        // timeout.
        if (owner.progressDialog != null && owner.progressDialog.isShowing()) {
            owner.progressDialog.dismiss();
        }
        try {
            JSONObject jsonobject = new JSONObject(s);
            LogUtil.log(owner.TAG, "\u624B\u673A\u8D26\u53F7\u767B\u5F55:" + jsonobject.toString());
            // getInt throws when code is missing or not a number; that lands in the catch below
            // and is reported as a generic failure.
            if (jsonobject.getInt("code") == 1) {
                JSONObject jsonobject1 = jsonobject.getJSONObject("data");
                CachedValues.gameId = jsonobject1.getString("accountId");
                CachedValues.channelId = jsonobject1.getString("platformId");
                CachedValues.setToken(owner.activity, jsonobject1.getString("token"));
                // The reply's refreshToken is the value kept through setUserId.
                CachedValues.setUserId(owner.activity, jsonobject1.getString("refreshToken"));
                // auth counts as false when the server leaves it out.
                CachedValues.loginFlag = jsonobject1.optBoolean("auth", false);
                Bundle bundle1 = new Bundle();
                bundle1.putString(SdkCallCPParams.ACCOUNTID, CachedValues.gameId);
                bundle1.putString(SdkCallCPParams.PLATFORMID, CachedValues.channelId);
                // TOKEN and USERNAME are read back from CachedValues; the user name is whatever
                // was cached before this reply, since the login reply does not set it.
                bundle1.putString(SdkCallCPParams.TOKEN, CachedValues.getToken(owner.activity));
                bundle1.putString(SdkCallCPParams.USERNAME, CachedValues.getUserName(owner.activity));
                owner.callback.onSuccess(bundle1);
                // Only success closes the login dialog; on failure it stays open for another try.
                owner.loginDialog.dismiss();
                return;
            } else {
                // The server's msg is passed on when present, otherwise a fixed message.
                owner.callback.onFailture(0, jsonobject.optString("msg", "\u8BF7\u6C42\u51FA\u9519\u4E86"));
                return;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            owner.callback.onFailture(0, "\u8BF7\u6C42\u62A5\u9519\u4E86");
        }
    }

    public void onError(Throwable throwable, String s) {
        if (owner.progressDialog != null && owner.progressDialog.isShowing()) {
            owner.progressDialog.dismiss();
        }
        // With no callback set, the closed progress dialog is the only sign of the error.
        if (owner.callback != null) {
            owner.callback.onFailture(0, "\u7F51\u7EDC\u4E0D\u4F73\uFF0C\u8BF7\u7A0D\u540E\u518D\u8BD5");
        }
    }
}
