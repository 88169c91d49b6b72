/* Stand-in for QQ Connect's QQToken (the QQ open SDK is not to be had here): the app's QQ Connect id. */
package com.tencent.connect.auth;

public class QQToken {
    private final String appId;

    public QQToken(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }
}
