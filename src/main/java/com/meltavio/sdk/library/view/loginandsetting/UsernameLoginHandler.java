/*
 * Processes the reply to a login with a typed username and password, using the same message scheme
 * as the other login handlers: what -1 is a network failure, and what 1 carries JSON text in obj.
 * On state 1 it saves the user id and token and moves any existing history entry for the name to
 * the front, or adds a new one. It then saves the credentials and hands a result bundle to the
 * change-account step. On state 0 it reports the server's msg. The wait dialog is closed for every
 * message first.
 */
package com.meltavio.sdk.library.view.loginandsetting;

import android.app.Activity;
import android.os.Bundle;

import com.meltavio.sdk.library.utils.SdkUtils;
import com.meltavio.sdk.library.utils.LogUtil2;

import org.json.JSONObject;

class UsernameLoginHandler extends android.os.Handler {
    final LoginViewHandler loginViewHandler;
    /**
     * Kept from construction; the password is used only as the saveAccount argument paired with
     * the chosen history entry.
     */
    private final String inputUsername;
    private final String inputPassword;

    UsernameLoginHandler(LoginViewHandler loginViewHandler, String inputUsername, String inputPassword) {
        this.loginViewHandler = loginViewHandler;
        this.inputUsername = inputUsername;
        this.inputPassword = inputPassword;
    }

    @Override
    public void handleMessage(android.os.Message message) {
        super.handleMessage(message);
        if ((loginViewHandler.waitDialog != null) && (loginViewHandler.waitDialog.isShowing())) {
            loginViewHandler.waitDialog.dismiss();
        }
        // Both conditions must hold, so a -1 message with no callback only closes the dialog.
        if ((message.what == -1) && (loginViewHandler.sdkResultCallBack != null)) {
            LogUtil2.log(loginViewHandler.TAG, "网络异常，请稍候再试");
            loginViewHandler.sdkResultCallBack.onFailture(0, "网络异常，请稍候再试");
        }
        if (message.what == 1) {
            try {
                // A null obj throws here and is handled by the catch below.
                JSONObject response = new JSONObject(message.obj.toString());
                LogUtil2.log("quick", "state: " + response.optInt("state"));
                int state = response.getInt("state");
                // msg is read before state is tested, so a reply without msg ends in the catch
                // even when state is 1.
                String msg = response.getString("msg");
                if (state == 1) {
                    //请求成功
                    loginViewHandler.isHomeFinish = false;
                    JSONObject data = response.getJSONObject("data");
                    String uid = data.getString("userid");
                    String token = data.getString("token");
                    SdkUtils.saveUserId(loginViewHandler.loginViewActivity, uid);
                    SdkUtils.saveToken(loginViewHandler.loginViewActivity, token);
                    String username;
                    Activity loginViewActivity ;
                    // Suffixes are tried in the order &0, &1, &2, &3, and only the first match is
                    // moved to the front, keeping its suffix. For example, input bob with bob&1
                    // listed moves bob&1 to index 0 and saves the password under bob&1. If bob&0
                    // and bob&2 were both listed, only bob&0 would move.
                    if (loginViewHandler.hisUsernameLists.contains(inputUsername + "&0")) {

                        loginViewHandler.hisUsernameLists.remove(inputUsername + "&0");
                        loginViewHandler.hisUsernameLists.add(0, inputUsername + "&0");
                        username = inputUsername + "&0";
                        loginViewActivity = loginViewHandler.loginViewActivity;
                        SdkUtils.saveAccount(loginViewActivity, username, inputPassword);
                    } else if (loginViewHandler.hisUsernameLists.contains(inputUsername + "&1")) {

                        loginViewHandler.hisUsernameLists.remove(inputUsername + "&1");
                        loginViewHandler.hisUsernameLists.add(0, inputUsername + "&1");
                        username = inputUsername + "&1";
                        loginViewActivity = loginViewHandler.loginViewActivity;
                        SdkUtils.saveAccount(loginViewActivity, username, inputPassword);
                    } else if (loginViewHandler.hisUsernameLists.contains(inputUsername + "&2")) {

                        loginViewHandler.hisUsernameLists.remove(inputUsername + "&2");
                        loginViewHandler.hisUsernameLists.add(0, inputUsername + "&2");
                        username = inputUsername + "&2";
                        loginViewActivity = loginViewHandler.loginViewActivity;
                        SdkUtils.saveAccount(loginViewActivity, username, inputPassword);
                    } else if (loginViewHandler.hisUsernameLists.contains(inputUsername + "&3")) {

                        loginViewHandler.hisUsernameLists.remove(inputUsername + "&3");
                        loginViewHandler.hisUsernameLists.add(0, inputUsername + "&3");
                        username = inputUsername + "&3";
                        loginViewActivity = loginViewHandler.loginViewActivity;
                        SdkUtils.saveAccount(loginViewActivity, username, inputPassword);
                    } else {
                        // With no existing entry, the name goes to the front with suffix &3, the
                        // same suffix AccountLoginHandler uses.
                        loginViewHandler.hisUsernameLists.add(0, inputUsername + "&3");
                        username = inputUsername + "&3";
                        loginViewActivity = loginViewHandler.loginViewActivity;
                        SdkUtils.saveAccount(loginViewActivity, username, inputPassword);
                    }
                    if (loginViewHandler.sdkResultCallBack != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString("userid", uid);
                        bundle.putString("appid", SdkUtils.getAppId(loginViewHandler.loginViewActivity));
                        bundle.putString("token", token);
                        // The bundle carries the raw input name, without any suffix.
                        bundle.putString("username", inputUsername);
                        SdkUtils.saveLoginFlag(loginViewHandler.loginViewActivity, "F");
                        // The login type passed is LOGINTYPE_INPUTACCOUNT, where
                        // AccountLoginHandler passes LOGINTYPE_CHANGEACCOUNTLOGIN_ACCOUNT.
                        loginViewHandler.showChangeAccountPopWhenManualLogin(loginViewHandler.LOGINTYPE_INPUTACCOUNT, inputUsername, "", "", bundle, loginViewHandler.sdkResultCallBack);
                    }
                } else if (state == 0) {
                    //请求失败
                    if (loginViewHandler.sdkResultCallBack != null) {
                        LogUtil2.log(loginViewHandler.TAG, msg);
                        loginViewHandler.sdkResultCallBack.onFailture(0, msg);
                    }
                }
            } catch (Exception e) {
                // A JSON error, a missing key or a null obj ends here and is reported with the
                // generic retry message.
                e.printStackTrace();
                if (loginViewHandler.sdkResultCallBack != null) {
                    LogUtil2.log(loginViewHandler.TAG, "-----游客登录出现异常------");
                    loginViewHandler.sdkResultCallBack.onFailture(0, "登录失败，请重试。");
                }
            }
        }
    }
}
