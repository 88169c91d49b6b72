/*
 * Turns a successful tourist auto-login answer into the login result: it records whether a mobile
 * must be bound, caches the user id when user caching is on, hands the login to SavedLoginHandler,
 * reports the event as "tourist" and sets the login flag to "F".
 */
package com.meltavio.sdk.library.app;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import com.meltavio.sdk.library.storage.SdkCache;
import com.meltavio.sdk.library.utils.SdkConfig;
import com.meltavio.sdk.library.utils.SdkUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answer of the saved tourist account's auto-login (/api/v2/touristLogin): data carries
 * hasBindMobile, userid, username, token and hasRegistered, stored as TouristLoginHandler and
 * TouristLoginPopupHandler store them.
 */
class TouristLoginCallback extends SavedLoginHandler {
    TouristLoginCallback(SdkInit paramSdkInit, Looper paramLooper, Activity paramActivity, SdkResultCallBack paramSdkResultCallBack, Context paramContext) {
        super(paramSdkInit, paramLooper, paramSdkResultCallBack, paramContext, "游客自动登录失败，回到登录页面");
    }

    Bundle onLogin(JSONObject data) throws JSONException {
        int hasBindMobile = data.getInt("hasBindMobile");
        // 0 asks for binding and 1 clears it; any other value leaves the stored setting as it was.
        if (hasBindMobile == 0)
            SdkUtils.setNeedBindMobile(this.context, true);
        else if (hasBindMobile == 1)
            SdkUtils.setNeedBindMobile(this.context, false);
        String userId = data.getString("userid");
        if (SdkConfig.enableUserCache)
            try {
                SdkCache.getInstance().saveUserId(this.context, userId);
            } catch (Throwable t) {
                t.printStackTrace();
            }
        // A missing key throws JSONException out of onLogin before the flag is set.
        Bundle bundle = loggedIn(userId, data.getString("token"), data.getString("username"));
        reportEvent(userId, data.getString("hasRegistered"), "tourist");
        SdkUtils.setLoginFlag(this.context, "F");
        return bundle;
    }
}
