/*
 * Handles a tourist login result, taking the dialog and the success step from SdkInit. It
 * dismisses sdkInit.waitDialog, which WaitDialogTimeoutThread also checks. On state 1 it hands the
 * user bundle and callback to showChangeAccountPopWhenOnlyTouristLogin instead of calling
 * onSuccess, and it records whether a mobile binding is needed.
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

import java.util.HashMap;

import org.json.JSONObject;

class TouristLoginPopupHandler extends Handler {
    final SdkInit sdkInit;
    private final SdkResultCallBack callback;
    private final Context context;

    TouristLoginPopupHandler(SdkInit paramSdkInit, SdkResultCallBack paramSdkResultCallBack, Context paramContext) {
        this.sdkInit = paramSdkInit;
        this.callback = paramSdkResultCallBack;
        this.context = paramContext;
    }

    public void handleMessage(Message paramMessage) {
        super.handleMessage(paramMessage);
        // The wait dialog is read through sdkInit on each message, so it reflects whatever dialog
        // SdkInit holds at that moment.
        if (this.sdkInit.waitDialog != null && this.sdkInit.waitDialog.isShowing())
            this.sdkInit.waitDialog.dismiss();
        // what -1 reports a network failure and skips parsing; any other what besides 1 only
        // dismisses the dialog.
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
                String msg = response.getString("msg");
                if (i == 1) {
                    JSONObject data = response.getJSONObject("data");
                    int hasBindMobile = data.getInt("hasBindMobile");
                    // hasBindMobile 0 sets the need-bind flag, 1 clears it, and any other number
                    // leaves the stored flag unchanged; a missing field throws.
                    if (hasBindMobile == 0)
                        SdkUtils.setNeedBindMobile(this.context, true);
                    else if (hasBindMobile == 1)
                        SdkUtils.setNeedBindMobile(this.context, false);
                    String userId = data.getString("userid");
                    String userName = data.getString("username");
                    String token = data.getString("token");
                    // Cache errors, Errors included, are caught so they cannot abort the login.
                    if (SdkConfig.enableUserCache)
                        try {
                            SdkCache.getInstance().saveUserId(this.context, userId);
                        } catch (Throwable t) {
                            t.printStackTrace();
                        }
                    // A missing hasRegistered throws after the id may be cached but before the id
                    // and token are stored.
                    String hasRegistered = data.getString("hasRegistered");
                    SdkUtils.setUserId(this.context, userId);
                    SdkUtils.setToken(this.context, token);
                    // "0" reports event 11 and "1" reports event 12, both with method "tourist";
                    // other values report no event.
                    boolean isNew = hasRegistered.equals("0");
                    if (isNew) {
                        LogUtil2.log("SdkInit", "游客这个账号没有注册过");
                        HashMap<String, String> params = new HashMap<>();
                        params.put("userid", data.getString("userid"));
                        params.put("method", "tourist");
                        params.put("is_success", "1");
                        // 发送注册账号回调
                        EventReporter.getInstance().report(11, params);
                    } else {
                        boolean isRegistered = hasRegistered.equals("1");
                        if (isRegistered) {
                            LogUtil2.log("SdkInit", "游客这个账号已经注册过");
                            HashMap<String, String> params = new HashMap<>();
                            params.put("userid", data.getString("userid"));
                            params.put("method", "tourist");
                            params.put("is_success", "1");
                            // 发送账号登录回调
                            EventReporter.getInstance().report(12, params);
                        }
                    }
                    // The flag is set and the bundle built only when a callback is present;
                    // without one the id and token are still saved, but nothing is shown or
                    // reported.
                    if (this.callback != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString("userid", userId);
                        bundle.putString("appid", SdkUtils.getAppId(this.context));
                        bundle.putString("token", token);
                        bundle.putString("username", userName);
                        SdkUtils.setLoginFlag(this.context, "F");
                        // Exceptions from this call fall into the catch below and are reported as
                        // a login failure.
                        this.sdkInit.showChangeAccountPopWhenOnlyTouristLogin(this.context, userName, bundle, this.callback);
                    }
                } else if (i == 0) {
                    if (this.callback != null) {
                        LogUtil2.log("SdkInit", msg);
                        this.callback.onFailture(0, msg);
                    }
                }
            } catch (Exception e) {
                // A null obj, bad JSON or a missing required field ends here and, when a callback
                // exists, is reported with a fixed retry message.
                e.printStackTrace();
                if (this.callback != null) {
                    LogUtil2.log("SdkInit", "-----游客登录出现异常------");
                    this.callback.onFailture(0, "登录失败，请重试。");
                }
            }
    }
}
