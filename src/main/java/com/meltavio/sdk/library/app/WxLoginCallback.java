package com.meltavio.sdk.library.app;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import com.meltavio.sdk.library.utils.SdkUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answer of the WeChat auto-login (/api/wxlogin with the stored refresh token): data carries
 * userid, token, refToken, hasRegistered and username. The login flag is "Y" (other login), as
 * the WeChat login pages set it.
 */
class WxLoginCallback extends SavedLoginHandler {
    WxLoginCallback(SdkInit paramSdkInit, Looper paramLooper, Activity paramActivity, SdkResultCallBack paramSdkResultCallBack, Context paramContext) {
        super(paramSdkInit, paramLooper, paramSdkResultCallBack, paramContext, "微信自动登录失败，回到登录页面");
    }

    Bundle onLogin(JSONObject data) throws JSONException {
        String userId = data.getString("userid");
        Bundle bundle = loggedIn(userId, data.getString("token"), data.getString("username"));
        SdkUtils.saveRefToken(this.context, data.getString("refToken"));
        reportEvent(userId, data.getString("hasRegistered"), "weixin");
        SdkUtils.setLoginFlag(this.context, "Y");
        return bundle;
    }
}
