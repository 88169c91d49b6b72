/*
 * Handles the HTTP result of a one-key registration, in which the server generates the account. On
 * code 1 it stores the returned account, platform, tokens, username and password in CachedValues.
 * It then shows only the quick-register page, with the username and password filled in and locked.
 * Errors, other codes and replies that fail to parse are shown as toasts instead of being sent to
 * the callback, so the dialog stays open.
 */
package com.meltavio.sdk.library.onlinegame.ui;

import android.view.View;
import android.widget.Toast;

import org.json.JSONObject;

import com.meltavio.sdk.library.net.HttpCallback2;
import com.meltavio.sdk.library.onlinegame.data.CachedValues;
import com.meltavio.sdk.library.utils.LogUtil;

class OneKeyRegisterCallback implements HttpCallback2 {
    final LoginDialog owner;

    OneKeyRegisterCallback(LoginDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onError(Throwable error, String msg) {
        if (owner.progressDialog != null && owner.progressDialog.isShowing()){
            owner.progressDialog.dismiss();
        }
        // The toast appears only when a callback is set, but the callback itself is not called on
        // this path.
        if (owner.callback != null) {
            Toast.makeText(owner.activity, "网络不佳，请稍后再试", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFinish(String msg) {
        if (owner.progressDialog != null && owner.progressDialog.isShowing()){
            owner.progressDialog.dismiss();
        }
        try {
            JSONObject jsonObject = new JSONObject(msg);
            // the response carries the generated password and tokens, so only code and message are logged
            LogUtil.log(owner.TAG, "一键注册：" + jsonObject.optInt("code") + "**" + jsonObject.optString("msg"));
            String code = jsonObject.getInt("code") + "";
            if (code.equals("1")) {
                JSONObject data = jsonObject.getJSONObject("data");
                CachedValues.gameId = data.getString("accountId");
                CachedValues.channelId = data.getString("platformId");
                CachedValues.setToken(owner.activity, data.getString("token"));
                CachedValues.setUserId(owner.activity, data.getString("refreshToken"));
                // Unlike the username registration, the username and password here come from the
                // server response.
                CachedValues.setUserName(owner.activity, data.getString("userName"));
                CachedValues.setPassword(owner.activity, data.getString("password"));
                CachedValues.loginFlag = data.optBoolean("auth", false);
                // Exactly one of the six pages is made visible, the same pattern the
                // page-switching listeners use.
                owner.pageLogin.setVisibility(View.GONE);
                owner.pageRegister.setVisibility(View.GONE);
                owner.pageQuickRegister.setVisibility(View.VISIBLE);
                owner.pageResetPsw.setVisibility(View.GONE);
                owner.pageKefu.setVisibility(View.GONE);
                owner.pagePhoneRegister.setVisibility(View.GONE);
                // The fields are filled from CachedValues.userName and password and then disabled,
                // so the player can read the generated credentials but not edit them.
                owner.quickAccount.setText(CachedValues.userName);
                owner.quickAccount.setEnabled(false);
                owner.quickPassword.setText(CachedValues.password);
                owner.quickPassword.setEnabled(false);
            } else {
                String errorMsg = jsonObject.optString("msg", "请求出错了");
                Toast.makeText(owner.activity, errorMsg, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e){
            e.printStackTrace();
            Toast.makeText(owner.activity, "请求报错了", Toast.LENGTH_SHORT).show();
        }
    }
}
