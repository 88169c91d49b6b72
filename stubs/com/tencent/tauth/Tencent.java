/* Stand-in for QQ Connect's com.tencent.tauth.Tencent (the QQ open SDK is not to be had here). */
package com.tencent.tauth;

import android.content.Context;

import com.tencent.connect.auth.QQToken;

public class Tencent {
    private final QQToken token;

    private Tencent(String appId) {
        token = new QQToken(appId);
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public QQToken getQQToken() {
        return token;
    }
}
