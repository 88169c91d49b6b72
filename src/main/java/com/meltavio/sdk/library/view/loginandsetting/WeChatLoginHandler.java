/*
 * Handles the reply to a WeChat login on the Looper given at construction. It uses the same what
 * -1 and what 1 message scheme as the other login handlers and closes the shared wait dialog
 * first. State 1 saves the user id, token and refToken, and puts the server's username with suffix
 * &2 at the front of the history list. It then passes a result bundle to the change-account step.
 * State 0 reports msg. State 2 reports msg and also drops the history entry for the name currently
 * shown in the change-account view.
 */
package com.meltavio.sdk.library.view.loginandsetting;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.meltavio.sdk.library.utils.SdkUtils;
import com.meltavio.sdk.library.utils.LogUtil2;

import org.json.JSONObject;

class WeChatLoginHandler extends Handler {
    final LoginViewHandler loginViewHandler;

    /**
     * The looper passed in decides the thread that handleMessage runs on.
     */
    WeChatLoginHandler(LoginViewHandler loginViewHandler, Looper looper) {
        super(looper);
        this.loginViewHandler = loginViewHandler;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        if ((loginViewHandler.waitDialog != null) && (loginViewHandler.waitDialog.isShowing())) {
            loginViewHandler.waitDialog.dismiss();
        }
        if ((message.what == -1) && (loginViewHandler.sdkResultCallBack != null)) {
            LogUtil2.log(loginViewHandler.TAG, "网络异常，请稍候再试");
            loginViewHandler.sdkResultCallBack.onFailture(0, "网络异常，请稍候再试");
        }
        if (message.what == 1) {
            try {
                JSONObject response = new JSONObject(message.obj.toString());
                LogUtil2.log(loginViewHandler.TAG, "state: " + response.optInt("state"));
                int state = response.getInt("state");
                // msg is required for every state, including success; a reply without it goes to
                // the catch.
                String msg = response.getString("msg");
                if (state == 1) {
                    loginViewHandler.isHomeFinish = false;
                    JSONObject data = response.getJSONObject("data");

                    String userId = data.getString("userid");
                    String token = data.getString("token");
                    // refToken is read with getString, so a reply without it fails in the catch
                    // before anything else is saved.
                    String refToken = data.getString("refToken");

                    SdkUtils.saveUserId(loginViewHandler.loginViewActivity, userId);
                    SdkUtils.saveToken(loginViewHandler.loginViewActivity, token);
                    SdkUtils.saveRefToken(loginViewHandler.loginViewActivity, refToken);

                    // Read with getString, so a reply without hasRegistered ends in the catch with
                    // the generic failure.
                    String hasRegistered = data.getString("hasRegistered");

                    // 注册状态不影响后续流程
                    if (hasRegistered.equals("1")) {
                    } else if (hasRegistered.equals("0")) {
                    }

                    // The entry comes from the server's username, not from typed input. For
                    // example, wx_user gives wx_user&2, which moves to index 0 after any earlier
                    // copy is removed.
                    String historyEntry = data.getString("username") + "&2";
                    Activity activity = loginViewHandler.loginViewActivity;
                    SdkUtils.saveAccount(activity, historyEntry, historyEntry);
                    if (loginViewHandler.hisUsernameLists.contains(historyEntry)) {
                        loginViewHandler.hisUsernameLists.remove(historyEntry);
                    }
                    loginViewHandler.hisUsernameLists.add(0, historyEntry);

                    Activity currentActivity = loginViewHandler.loginViewActivity;
                    // The login flag saved here is Y, where the account and username handlers save
                    // F.
                    SdkUtils.saveLoginFlag(currentActivity, "Y");
                    Bundle bundle = new Bundle();
                    bundle.putString("userid", data.getString("userid"));
                    bundle.putString("token", data.getString("token"));
                    bundle.putString("appid", SdkUtils.getAppId(loginViewHandler.loginViewActivity));
                    bundle.putString("username", data.getString("username"));
                    int loginType = loginViewHandler.LOGINTYPE_CHANGEACCOUNTLOGIN_WX;
                    String username = data.getString("username");
                    loginViewHandler.showChangeAccountPopWhenManualLogin(loginType, username, "", "", bundle, loginViewHandler.sdkResultCallBack);

                } else if (state == 0) {
                    //请求错误
                    if (loginViewHandler.sdkResultCallBack != null) {
                        LogUtil2.log(loginViewHandler.TAG, msg);
                        loginViewHandler.sdkResultCallBack.onFailture(0, msg);
                    }
                } else if (state == 2) {
                    LogUtil2.log(loginViewHandler.TAG, msg);
                    if (loginViewHandler.sdkResultCallBack != null) {
                        loginViewHandler.sdkResultCallBack.onFailture(0, msg);
                    }
                    // The name comes from the change-account text view when the reply arrives, so
                    // the entry removed is whatever that view shows plus &2; if no such entry
                    // exists, remove changes nothing.
                    String currentUsername = loginViewHandler.id_loginselect_page7_tv_changeaccount_text.getText().toString();
                    loginViewHandler.hisUsernameLists.remove(currentUsername + "&2");
                }
            } catch (Exception e) {
                // Exceptions are logged under TAG as a WeChat login failure and reported with the
                // generic retry message.
                e.printStackTrace();
                LogUtil2.log(loginViewHandler.TAG, "微信登录失败");
                if (loginViewHandler.sdkResultCallBack != null) {
                    loginViewHandler.sdkResultCallBack.onFailture(0, "登录失败，请重试。");
                }

            }
        }
    }
}
