/*
 * Turns the result of a phone-number auto login, delivered as a Message on the given Looper, into
 * stored SDK state and a callback. what -1, failure states and parse errors all clear the stored
 * token, report failure and open LoginSelectActivity with the same callback. what 1 with state 1
 * stores the user id and token, reports a registration event and hands the user data to onSuccess.
 * Every message first posts a UiThreadTask to the activity's UI thread.
 */
package com.meltavio.sdk.library.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.meltavio.sdk.library.dengluzhuce.activity.LoginSelectActivity;
import com.meltavio.sdk.library.track.event.EventReporter;
import com.meltavio.sdk.library.utils.LogUtil2;
import com.meltavio.sdk.library.utils.SdkUtils;

import java.util.HashMap;

import org.json.JSONObject;

class PhoneAutoLoginHandler extends Handler {
    final SdkInit sdkInit;
    private final Activity activity;
    private final SdkResultCallBack callback;
    private final Context context;

    PhoneAutoLoginHandler(SdkInit paramSdkInit, Looper paramLooper, Activity paramActivity, SdkResultCallBack paramSdkResultCallBack, Context paramContext) {
        super(paramLooper);
        this.sdkInit = paramSdkInit;
        this.activity = paramActivity;
        this.callback = paramSdkResultCallBack;
        this.context = paramContext;
    }

    public void handleMessage(Message paramMessage) {
        super.handleMessage(paramMessage);
        // Posted for every message before what is checked, so it runs on success and failure
        // alike.
        this.activity.runOnUiThread(new UiThreadTask(this));
        // what -1 needs no return: since it is not 1, the parsing block below is skipped.
        if (paramMessage.what == -1 && this.callback != null) {
            SdkUtils.setToken(this.context, "");
            LogUtil2.log("SdkInit", "手机号码自动登录失败，回到登录页面");
            this.callback.onFailture(0, "手机号码自动登录失败，回到登录页面");
            Intent intent = new Intent(this.context, LoginSelectActivity.class);
            // The callback is set through a static setter before the activity starts, so it is in
            // place by the time the started activity can read it.
            LoginSelectActivity.setSdkResultCallBack(this.callback);
            this.context.startActivity(intent);
        }
        if (paramMessage.what == 1)
            try {
                // obj must be non-null; a null obj or text that is not JSON throws and lands in
                // the catch block, which runs the same failure path as what -1.
                JSONObject response = new JSONObject(paramMessage.obj.toString());
                // the response carries the login token, so only the state is logged
                LogUtil2.log("request", "state: " + response.optInt("state"));
                int i = response.getInt("state");
                // The msg value is discarded, but getString throws if the field is absent, so a
                // response without msg fails as a whole.
                response.getString("msg");
                if (i == 1) {
                    // userid, username, token and hasRegistered are all required: a missing one
                    // throws before anything is stored, sending the message to the catch path.
                    JSONObject data = response.getJSONObject("data");
                    String userId = data.getString("userid");
                    String userName = data.getString("username");
                    String token = data.getString("token");
                    String hasRegistered = data.getString("hasRegistered");
                    SdkUtils.setUserId(this.context, userId);
                    SdkUtils.setToken(this.context, token);
                    // hasRegistered "0" reports event 11 and "1" reports event 12, both with
                    // method "phone"; any other value reports no event but login still succeeds.
                    boolean isNew = hasRegistered.equals("0");
                    if (isNew) {
                        LogUtil2.log("SdkInit", "这个手机号码没有注册过");
                        HashMap<String, String> params = new HashMap<>();
                        params.put("userid", data.getString("userid"));
                        params.put("method", "phone");
                        params.put("is_success", "1");
                        EventReporter.getInstance().report(11, params);
                    } else {
                        boolean isRegistered = hasRegistered.equals("1");
                        if (isRegistered) {
                            LogUtil2.log("SdkInit", "这个手机号码已经注册过");
                            HashMap<String, String> params = new HashMap<>();
                            params.put("userid", data.getString("userid"));
                            params.put("method", "phone");
                            params.put("is_success", "1");
                            EventReporter.getInstance().report(12, params);
                        }
                    }
                    // The login flag is set to "F" only when a callback exists; without one the id
                    // and token are still saved.
                    if (this.callback != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString("userid", userId);
                        bundle.putString("appid", SdkUtils.getAppId(this.context));
                        bundle.putString("token", token);
                        bundle.putString("username", userName);
                        SdkUtils.setLoginFlag(this.context, "F");
                        this.callback.onSuccess(bundle);
                    }
                    return;
                }
                // States 0, 2 and 3 each run the same failure path as what -1; any other state
                // value ends handling with no callback at all.
                if (i == 0) {
                    // Without a callback the handler returns before clearing the token, so the
                    // stored token stays.
                    if (this.callback == null)
                        return;
                    SdkUtils.setToken(this.context, "");
                    LogUtil2.log("SdkInit", "手机号码自动登录失败，回到登录页面");
                    this.callback.onFailture(0, "手机号码自动登录失败，回到登录页面");
                    Intent intent = new Intent(this.context, LoginSelectActivity.class);
                    LoginSelectActivity.setSdkResultCallBack(this.callback);
                    this.context.startActivity(intent);
                }
                if (i == 2) {
                    if (this.callback == null)
                        return;
                    SdkUtils.setToken(this.context, "");
                    LogUtil2.log("SdkInit", "手机号码自动登录失败，回到登录页面");
                    this.callback.onFailture(0, "手机号码自动登录失败，回到登录页面");
                    Intent intent = new Intent(this.context, LoginSelectActivity.class);
                    LoginSelectActivity.setSdkResultCallBack(this.callback);
                    this.context.startActivity(intent);
                }
                if (i == 3) {
                    if (this.callback == null)
                        return;
                    SdkUtils.setToken(this.context, "");
                    LogUtil2.log("SdkInit", "手机号码自动登录失败，回到登录页面");
                    this.callback.onFailture(0, "手机号码自动登录失败，回到登录页面");
                    Intent intent = new Intent(this.context, LoginSelectActivity.class);
                    LoginSelectActivity.setSdkResultCallBack(this.callback);
                    this.context.startActivity(intent);
                }
            } catch (Exception e) {
                // An exception thrown by onSuccess or by onFailture in the branches above is also
                // caught here, so this failure path can run after one of those callbacks has
                // already been called.
                e.printStackTrace();
                if (this.callback == null)
                    return;
                SdkUtils.setToken(this.context, "");
                LogUtil2.log("SdkInit", "手机号码自动登录失败，回到登录页面");
                this.callback.onFailture(0, "手机号码自动登录失败，回到登录页面");
                Intent intent = new Intent(this.context, LoginSelectActivity.class);
                LoginSelectActivity.setSdkResultCallBack(this.callback);
                this.context.startActivity(intent);
            }
    }
}
