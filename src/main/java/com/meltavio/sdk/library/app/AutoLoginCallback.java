package com.meltavio.sdk.library.app;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;

import com.meltavio.sdk.library.utils.SdkUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answer of the account/password auto-login (/api/login): data carries userid and token; the
 * username is the one that was sent. Any answer sets isAutoLoginFinish, which ends
 * AutoLoginThread's wait.
 */
class AutoLoginCallback extends SavedLoginHandler {
    private final String userName;

    AutoLoginCallback(SdkInit paramSdkInit, Looper paramLooper, Activity paramActivity, SdkResultCallBack paramSdkResultCallBack, Context paramContext, String paramUserName) {
        super(paramSdkInit, paramLooper, paramSdkResultCallBack, paramContext, "账号自动登录失败，回到登录页面");
        this.userName = paramUserName;
    }

    public void handleMessage(Message paramMessage) {
        this.sdkInit.isAutoLoginFinish = true;
        super.handleMessage(paramMessage);
    }

    Bundle onLogin(JSONObject data) throws JSONException {
        String userId = data.getString("userid");
        Bundle bundle = loggedIn(userId, data.getString("token"), this.userName);
        reportEvent(userId, "1", "account");
        SdkUtils.setLoginFlag(this.context, "F");
        return bundle;
    }
}
