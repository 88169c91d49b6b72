/*
 * Handles the reply to an account-and-password login. Every message first closes the shared wait
 * dialog. A message with what -1 reports a network failure, and what 1 carries JSON text in obj.
 * When that text has state 1, the user id and token are saved, and the username is stored with
 * suffix &3 both in storage and at the front of the history list. A result bundle then goes to the
 * login view handler's change-account step. Any other what value only closes the dialog.
 */
package com.meltavio.sdk.library.view.loginandsetting;

import android.os.Bundle;

import com.meltavio.sdk.library.utils.SdkUtils;
import com.meltavio.sdk.library.utils.LogUtil2;

import org.json.JSONObject;

class AccountLoginHandler extends android.os.Handler {
    final LoginViewHandler loginViewHandler;
    /**
     * Kept from construction and read only on a successful reply, to build the history entry, save
     * the password and fill the bundle.
     */
    private final String accountUsername;
    private final String accountPsw;

    AccountLoginHandler(LoginViewHandler loginViewHandler, String accountUsername, String accountPsw) {
        this.loginViewHandler = loginViewHandler;
        this.accountUsername = accountUsername;
        this.accountPsw = accountPsw;
    }

    @Override
    public void handleMessage(android.os.Message message) {
        super.handleMessage(message);
        // Closing happens before what is checked, so the dialog closes on failure as well as
        // success.
        if (loginViewHandler.waitDialog != null) {
            if (loginViewHandler.waitDialog.isShowing()) {
                loginViewHandler.waitDialog.dismiss();
            }
        }
        if (message.what == -1) {
            if (loginViewHandler.sdkResultCallBack != null) {
                loginViewHandler.sdkResultCallBack.onFailture(0, "网络异常，请稍候再试。");
            }
        }
        if (message.what == 1) {
            try {
                // A null obj or text that is not JSON throws here and lands in the catch, which
                // reports the generic login failure.
                JSONObject response = new JSONObject(message.obj.toString());
                LogUtil2.log("request", "state: " + response.optInt("state"));
                // getInt throws if state is missing, unlike the optInt used for logging; a state
                // other than 1 or 0 reports nothing.
                int state = response.getInt("state");
                if (state == 1) {
                    // Cleared before data is read, so it stays false even if a later getString
                    // throws.
                    loginViewHandler.isHomeFinish = false;
                    JSONObject data = response.getJSONObject("data");

                    String userId = data.getString("userid");
                    String token = data.getString("token");

                    SdkUtils.saveUserId(loginViewHandler.loginViewActivity, userId);
                    SdkUtils.saveToken(loginViewHandler.loginViewActivity, token);

                    // For example, username alice gives alice&3; removing any earlier copy before
                    // inserting at index 0 keeps one copy of each entry, most recent first.
                    String historyEntry = accountUsername + "&3";
                    SdkUtils.saveAccount(loginViewHandler.loginViewActivity, historyEntry, accountPsw);
                    if (loginViewHandler.hisUsernameLists.contains(historyEntry)) {
                        loginViewHandler.hisUsernameLists.remove(historyEntry);
                    }
                    loginViewHandler.hisUsernameLists.add(0, historyEntry);

                    SdkUtils.saveAccountLoginFlag(loginViewHandler.loginViewActivity, true);
                    if (loginViewHandler.sdkResultCallBack != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString("userid", data.getString("userid"));
                        bundle.putString("appid", SdkUtils.getAppId(loginViewHandler.loginViewActivity));
                        bundle.putString("token", data.getString("token"));
                        bundle.putString("username", AccountLoginHandler.this.accountUsername);
                        SdkUtils.saveLoginFlag(loginViewHandler.loginViewActivity, "F");
                        loginViewHandler.showChangeAccountPopWhenManualLogin(loginViewHandler.LOGINTYPE_CHANGEACCOUNTLOGIN_ACCOUNT, accountUsername, "", "", bundle, loginViewHandler.sdkResultCallBack);
                    }
                } else if (state == 0) {
                    if (loginViewHandler.sdkResultCallBack != null) {
                        loginViewHandler.sdkResultCallBack.onFailture(0, response.getString("msg"));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (loginViewHandler.sdkResultCallBack != null) {
                    loginViewHandler.sdkResultCallBack.onFailture(0, "登录失败，请重试。");
                }
            }
        }
    }
}
