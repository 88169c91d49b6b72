/*
 * Stand-in for QQ Connect's com.tencent.connect.UserInfo (the QQ open SDK is not to be had here).
 * getUserInfo answers on the main thread with the profile keys the code reads; a token without an
 * app id answers an error, as QQ Connect does.
 */
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

public class UserInfo {
    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(final IUiListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                String appId = token == null ? null : token.getAppId();
                if (appId == null || appId.length() == 0 || "none".equals(appId)) {
                    listener.onError(new UiError(100008, "client id is not exist"));
                    return;
                }
                try {
                    JSONObject o = new JSONObject();
                    o.put("ret", 0);
                    o.put("nickname", "QQ用户" + appId);
                    o.put("gender", "男");
                    o.put("figureurl_qq_2", "avatar://qq/" + appId);
                    listener.onComplete(o);
                } catch (Exception e) {
                    listener.onError(new UiError(-1, e.toString()));
                }
            }
        });
    }
}
