/*
 * Handles the reply to a guest login request. A message with what -1 reports a network error, and
 * a message with what 1 carries a JSON string with state, msg and, on success, a data object. On
 * state 1 it stores the user id, token and account, moves the account to the front of the
 * activity's history list, reports an event, passes a Bundle of credentials to the activity's
 * account-switch popup and finishes the activity. State 0 and any exception go to the shared
 * static callback's onFailture with code 0.
 */
package com.meltavio.sdk.library.dengluzhuce.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.meltavio.sdk.library.stat.event.EventReporter;
import com.meltavio.sdk.library.storage.SdkCache;
import com.meltavio.sdk.library.utils.LogUtil2;
import com.meltavio.sdk.library.utils.SdkConfig;
import com.meltavio.sdk.library.utils.SdkUtils;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * The no-argument Handler constructor binds to the creating thread's Looper, so handleMessage runs
 * on that thread, where the dialog and activity are used.
 */
class LoginSelectActivity$7 extends Handler {
    final LoginSelectActivity activity;

    LoginSelectActivity$7(LoginSelectActivity activity) {
        super();
        this.activity = activity;
    }

    public void handleMessage(final Message msg) {
        final LoginSelectActivity activity = this.activity;
        super.handleMessage(msg);
        JSONObject json;
        int state;
        String msgStr;
        String userId;
        String userName;
        String token;
        String hasRegistered;
        String userNameVersion;
        HashMap params;

        // The wait dialog is closed for every message, including what values other than -1 and 1,
        // which are otherwise ignored.
        if (activity.waitDialog != null && activity.waitDialog.isShowing()) {
            activity.waitDialog.dismiss();
        }
        // Failure is reported only when a callback is registered; with none, nothing is logged or
        // reported.
        if (msg.what == -1 && LoginSelectActivity.sdkResultCallBack != null) {
            LogUtil2.log(activity.TAG, "网络异常，请稍候再试");
            LoginSelectActivity.sdkResultCallBack.onFailture(0, "网络异常，请稍候再试");
        }
        if (msg.what == 1) {
            try {
                // A null msg.obj throws here, and the catch turns that into the generic
                // login-failure callback.
                json = new JSONObject(msg.obj.toString());
                LogUtil2.log("quick", "state=" + json.optInt("state") + ", msg=" + json.optString("msg"));

                // Unlike optInt and optString in the log line above, getInt and getString throw
                // when state or msg is missing, so such a reply ends in the catch block.
                state = json.getInt("state");
                msgStr = json.getString("msg");
                if (state == 1) {
                    // 登录成功
                    activity.isHomeFinish = false;

                    JSONObject data = json.getJSONObject("data");
                    // getInt throws if hasBindMobile is absent or not numeric, so such a reply
                    // ends in the failure callback instead of logging in.
                    data.getInt("hasBindMobile");
                    userId = data.getString("userid");
                    userName = data.getString("username");
                    token = data.getString("token");

                    // Cache write failures, including Errors, are caught and printed, so they
                    // cannot stop the login.
                    if (SdkConfig.enableUserCache) {
                        try {
                            SdkCache.getInstance().saveChannelId(activity, userId);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }

                    hasRegistered = data.getString("hasRegistered");
                    SdkUtils.saveUserId(activity, userId);
                    SdkUtils.saveToken(activity, token);
                    // The account key is the user name plus "&1", so "alice" becomes "alice&1";
                    // saveAccount gets that same text as both arguments.
                    userNameVersion = userName + "&" + 1;
                    SdkUtils.saveAccount(activity, userNameVersion, userName + "&1");

                    // 更新数据
                    if (activity.hisUsernameLists.contains(userNameVersion)) {
                        activity.hisUsernameLists.remove(userNameVersion);

                    }
                    activity.hisUsernameLists.add(0, userNameVersion);

                    // "0" reports event 11 and "1" reports event 12, both with method tourist and
                    // is_success 1; any other value reports nothing.
                    if (hasRegistered.equals("0")) {
                        // 没有注册过该游客id
                        LogUtil2.log(activity.TAG, "游客这个账号没有注册过");
                        params = new HashMap();
                        params.put("userid", userId);
                        params.put("method", "tourist");
                        params.put("is_success", "1");
                        EventReporter.getInstance().report(11, params);
                    } else if (hasRegistered.equals("1")) {
                        LogUtil2.log(activity.TAG, "游客这个账号已经注册过");
                        params = new HashMap();
                        params.put("userid", userId);
                        params.put("method", "tourist");
                        params.put("is_success", "1");
                        EventReporter.getInstance().report(12, params);
                    }
                    // The credentials reach the caller only through the popup call, which receives
                    // the callback; the login flag "F" is saved only when a callback exists.
                    if (LoginSelectActivity.sdkResultCallBack != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString("userid", userId);
                        bundle.putString("appid", SdkUtils.getAppId(activity));
                        bundle.putString("token", token);
                        bundle.putString("username", userName);
                        SdkUtils.saveLoginFlag(activity, "F");

                        activity.showChangeAccountPopWhenManualLogin(activity.LOGINTYPE_TOURIST_NOTSHOWALTER, userName,
                                "", "", bundle, LoginSelectActivity.sdkResultCallBack);
                    }
                    // Runs on every state 1 reply, whether or not a callback was set.
                    activity.finish();
                } else if (state == 0) {
                    if (LoginSelectActivity.sdkResultCallBack != null) {
                        LogUtil2.log(activity.TAG, msgStr);
                        LoginSelectActivity.sdkResultCallBack.onFailture(0, msgStr);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
                if (LoginSelectActivity.sdkResultCallBack != null) {
                    LogUtil2.log(activity.TAG, "-----游客登录出现异常------");
                    LoginSelectActivity.sdkResultCallBack.onFailture(0, "登录失败，请重试。");
                }
            }
        }
    }
};
