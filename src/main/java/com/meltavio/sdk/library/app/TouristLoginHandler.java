/*
 * Turns a tourist login result Message into stored user data and a callback, first dismissing the
 * progress dialog. what -1 reports a network failure. what 1 is parsed as JSON: state 1 saves the
 * user id and token, optionally caches the id, reports a registration event and calls onSuccess;
 * state 0 reports the server's msg; other states report a generic failure.
 */
package com.meltavio.sdk.library.app;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.meltavio.sdk.library.track.event.EventReporter;
import com.meltavio.sdk.library.utils.LogUtil2;
import com.meltavio.sdk.library.utils.SdkConfig;
import com.meltavio.sdk.library.utils.SdkUtils;
import com.meltavio.sdk.library.storage.SdkCache;
import com.meltavio.sdk.library.widget.ProgressDialog;

import java.util.HashMap;

import org.json.JSONObject;

class TouristLoginHandler extends Handler {
    final SdkInit sdkInit;
    private final ProgressDialog dialog;
    private final SdkResultCallBack callback;
    private final Context context;

    TouristLoginHandler(SdkInit paramSdkInit, ProgressDialog paramProgressDialog, SdkResultCallBack paramSdkResultCallBack, Context paramContext) {
        this.sdkInit = paramSdkInit;
        this.dialog = paramProgressDialog;
        this.callback = paramSdkResultCallBack;
        this.context = paramContext;
    }

    public void handleMessage(Message paramMessage) {
        super.handleMessage(paramMessage);
        // The dialog is dismissed for every message before what is checked, so even an unknown
        // what closes it.
        if (this.dialog != null && this.dialog.isShowing())
            this.dialog.dismiss();
        if (paramMessage.what == -1 && this.callback != null) {
            LogUtil2.log("SdkInit", "网络异常，请稍候再试");
            this.callback.onFailture(0, "网络异常，请稍候再试");
        }
        if (paramMessage.what == 1)
            try {
                JSONObject response = new JSONObject(paramMessage.obj.toString());
                // the response carries the login token, so only the state is logged
                LogUtil2.log("SdkInit", "state: " + response.optInt("state"));
                int i = response.getInt("state");
                // msg is kept for the state-0 failure; a missing msg throws even when state is 1.
                String msg = response.getString("msg");
                if (i == 1) {
                    JSONObject data = response.getJSONObject("data");
                    // The value is unused, yet getInt throws if hasBindMobile is missing or not
                    // numeric, which sends a state-1 response to the catch path.
                    data.getInt("hasBindMobile");
                    String userId = data.getString("userid");
                    String userName = data.getString("username");
                    String token = data.getString("token");
                    // Cache failures, Errors included, are caught and printed here, so the login
                    // continues.
                    if (SdkConfig.enableUserCache)
                        try {
                            SdkCache.getInstance().saveUserId(this.context, userId);
                        } catch (Throwable t) {
                            t.printStackTrace();
                        }
                    // hasRegistered is read after the cache write, so a missing field throws after
                    // the id may already be cached but before the id and token are stored.
                    String hasRegistered = data.getString("hasRegistered");
                    SdkUtils.setUserId(this.context, userId);
                    SdkUtils.setToken(this.context, token);
                    // "0" reports event 11 and "1" reports event 12, both with method "tourist";
                    // other values report nothing.
                    boolean isNew = hasRegistered.equals("0");
                    if (isNew) {
                        LogUtil2.log("SdkInit", "游客这个账号没有注册过");
                        HashMap<String, String> params = new HashMap<>();
                        params.put("userid", data.getString("userid"));
                        params.put("method", "tourist");
                        params.put("is_success", "1");
                        EventReporter.getInstance().report(11, params);
                    } else {
                        boolean isRegistered = hasRegistered.equals("1");
                        if (isRegistered) {
                            LogUtil2.log("SdkInit", "游客这个账号已经注册过");
                            HashMap<String, String> params = new HashMap<>();
                            params.put("userid", data.getString("userid"));
                            params.put("method", "tourist");
                            params.put("is_success", "1");
                            EventReporter.getInstance().report(12, params);
                        }
                    }
                    if (this.callback != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString("userid", userId);
                        bundle.putString("appid", SdkUtils.getAppId(this.context));
                        bundle.putString("token", token);
                        bundle.putString("username", userName);
                        // The flag is set before onSuccess, so it is stored even if the callback
                        // throws; that throw is caught and printed, and no failure is reported.
                        SdkUtils.setLoginFlag(this.context, "F");
                        try {
                            this.callback.onSuccess(bundle);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                } else if (i == 0) {
                    if (this.callback != null) {
                        LogUtil2.log("SdkInit", msg);
                        this.callback.onFailture(0, msg);
                    }
                } else if (this.callback != null) {
                    LogUtil2.log("SdkInit", "登录失败");
                    this.callback.onFailture(0, "登录失败，请重试");
                }
            } catch (Exception e) {
                // This covers a null obj, bad JSON and missing fields. Exceptions thrown from
                // onSuccess are caught where it is called.
                e.printStackTrace();
                if (this.callback != null) {
                    LogUtil2.log("SdkInit", "-----游客登录出现异常------");
                    this.callback.onFailture(0, "登录出错，请重试。");
                }
            }
    }
}
