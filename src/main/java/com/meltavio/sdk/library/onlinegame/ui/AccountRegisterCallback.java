/*
 * Handles the HTTP result of a username registration started from the login dialog. Network errors
 * and every code other than 1 end in failure code 0, with a message chosen by the code. Code 1
 * saves the username and password already held in CachedValues, together with the returned
 * account, platform and tokens. It then reports them to the callback, clears the register fields,
 * switches back to the login page and closes the dialog.
 */
package com.meltavio.sdk.library.onlinegame.ui;

import android.os.Bundle;

import com.meltavio.mutisdk.library.game.SdkCallCPParams;
import com.meltavio.sdk.library.net.HttpCallback2;
import com.meltavio.sdk.library.onlinegame.data.CachedValues;
import com.meltavio.sdk.library.utils.LogUtil;

import org.json.JSONObject;

class AccountRegisterCallback implements HttpCallback2 {
    final LoginDialog owner;

    AccountRegisterCallback(LoginDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onError(Throwable error, String msg) {
        if (owner.progressDialog != null && owner.progressDialog.isShowing()){
            owner.progressDialog.dismiss();
        }
        if (owner.callback != null) {
            owner.callback.onFailture(0, "网络不佳，请稍后再试");
        }
    }

    @Override
    public void onFinish(String msg) {
        // Dismissing first means a running timeout watchdog finds no showing dialog and stays
        // silent.
        if (owner.progressDialog != null && owner.progressDialog.isShowing()){
            owner.progressDialog.dismiss();
        }
        try {
            JSONObject jsonObject = new JSONObject(msg);
            // the response carries tokens, so only code and message are logged
            LogUtil.log(owner.TAG, "账号注册响应信息：" + jsonObject.optInt("code") + "**" + jsonObject.optString("msg"));
            // A missing or non-numeric code throws here and ends in the generic request-error
            // message. For example, code 2 becomes "2" and selects the name-taken message, while 0
            // selects the registration-error message.
            int i = jsonObject.getInt("code");
            String code = i+"";
            if (code.equals("1")) {
                JSONObject data = jsonObject.getJSONObject("data");
                CachedValues.gameId = data.getString("accountId");
                CachedValues.channelId = data.getString("platformId");
                // The userName and password fields of CachedValues must already hold what the
                // player entered, because they are written to storage here only after the server
                // accepts them.
                CachedValues.setUserName(owner.activity, CachedValues.userName);
                CachedValues.setPassword(owner.activity, CachedValues.password);
                CachedValues.setToken(owner.activity, data.getString("token"));
                CachedValues.setUserId(owner.activity, data.getString("refreshToken"));
                CachedValues.loginFlag = data.optBoolean("auth", false);
                Bundle bd = new Bundle();
                bd.putString(SdkCallCPParams.ACCOUNTID, CachedValues.gameId);
                bd.putString(SdkCallCPParams.PLATFORMID, CachedValues.channelId);
                bd.putString(SdkCallCPParams.TOKEN, CachedValues.getToken(owner.activity));
                bd.putString(SdkCallCPParams.USERNAME, CachedValues.getUserName(owner.activity));
                owner.callback.onSuccess(bd);
                // Emptying the fields and restoring the login page before dismissing leaves the
                // dialog in its starting state if it is shown again.
                owner.registerAccount.setText("");
                owner.registerPassword.setText("");
                owner.registerPasswordAgain.setText("");
                owner.restoreLoginPage();
                owner.loginDialog.dismiss();
            } else if (code.equals("0")) {
                owner.callback.onFailture(0, "注册请求出错了");
            } else if (code.equals("2")) {
                owner.callback.onFailture(0, "用户名已经存在哦");
            } else {
                String errorMsg = jsonObject.optString("msg", "账号注册出错了");
                owner.callback.onFailture(0, errorMsg);
            }
        } catch (Exception e){
            e.printStackTrace();
            owner.callback.onFailture(0, "请求报错了");
        }
    }
}
