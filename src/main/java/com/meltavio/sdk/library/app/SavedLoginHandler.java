package com.meltavio.sdk.library.app;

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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of the saved-account auto-login answers (WeChat, account, tourist), in the shape of
 * PhoneAutoLoginHandler: the waitDialog is closed; state 1 stores the login and hands the game a
 * Bundle (userid, appid, token, username); a network error, any other state or a bad answer
 * clears the token, reports the failure and opens LoginSelectActivity.
 */
abstract class SavedLoginHandler extends Handler {
    final SdkInit sdkInit;
    final SdkResultCallBack callback;
    final Context context;
    private final String failMsg;

    SavedLoginHandler(SdkInit paramSdkInit, Looper paramLooper, SdkResultCallBack paramSdkResultCallBack, Context paramContext, String failMsg) {
        super(paramLooper);
        this.sdkInit = paramSdkInit;
        this.callback = paramSdkResultCallBack;
        this.context = paramContext;
        this.failMsg = failMsg;
    }

    /** Stores what the response data carries; returns the Bundle for the game. */
    abstract Bundle onLogin(JSONObject data) throws JSONException;

    public void handleMessage(Message paramMessage) {
        super.handleMessage(paramMessage);
        if (this.sdkInit.waitDialog != null && this.sdkInit.waitDialog.isShowing())
            this.sdkInit.waitDialog.dismiss();
        if (paramMessage.what == -1) {
            fail();
        }
        if (paramMessage.what != 1)
            return;
        Bundle bundle = null;
        try {
            JSONObject response = new JSONObject(paramMessage.obj.toString());
            // the response carries the login token, so only the state is logged
            LogUtil2.log("SdkInit", "state: " + response.optInt("state"));
            if (response.getInt("state") == 1)
                bundle = onLogin(response.getJSONObject("data"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (bundle == null) {
            fail();
        } else if (this.callback != null) {
            this.callback.onSuccess(bundle);
        }
    }

    /** Stores user id and token and builds the Bundle the game gets. */
    Bundle loggedIn(String userId, String token, String userName) {
        SdkUtils.setUserId(this.context, userId);
        SdkUtils.setToken(this.context, token);
        Bundle bundle = new Bundle();
        bundle.putString("userid", userId);
        bundle.putString("appid", SdkUtils.getAppId(this.context));
        bundle.putString("token", token);
        bundle.putString("username", userName);
        return bundle;
    }

    /** hasRegistered "0" reports event 11 (register), "1" event 12 (login). */
    void reportEvent(String userId, String hasRegistered, String method) {
        int event = "0".equals(hasRegistered) ? 11 : "1".equals(hasRegistered) ? 12 : 0;
        if (event == 0)
            return;
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", userId);
        params.put("method", method);
        params.put("is_success", "1");
        EventReporter.getInstance().report(event, params);
    }

    private void fail() {
        if (this.callback == null)
            return;
        SdkUtils.setToken(this.context, "");
        LogUtil2.log("SdkInit", this.failMsg);
        this.callback.onFailture(0, this.failMsg);
        LoginSelectActivity.setSdkResultCallBack(this.callback);
        this.context.startActivity(new Intent(this.context, LoginSelectActivity.class));
    }
}
