/*
 * Collects one request's parameters, starting with the game, channel, SDK version, app version and
 * device id read from SdkUtils. Callers add more with put, sign them with addSign and render them
 * as a query string with toString. addSign must come after the last put, because the signature
 * covers only the entries present when it runs.
 */
package com.meltavio.sdk.library.onlinegame.data;

import android.content.Context;

import com.meltavio.sdk.library.utils.SdkUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 封装固定参数的请求参数 包括应用加密
 */
public class RequestParams2 {

    private Context context;
    private Map<String, String> params;

    public RequestParams2(Context context) {
        this.context = context;
        initParams();
    }

    private void initParams() {
        params = new HashMap<String, String>();
        // 设置主要参数
        params.put("gameId", SdkUtils.getGameId(context));
        params.put("channelId", SdkUtils.getChannelId(context));
        params.put("sdkVersion", SdkUtils.getSdkVersion(context));
        params.put("appVersion", SdkUtils.getAppVersion(context));
        params.put("deviceId", SdkUtils.getDeviceId(context));
    }

    public void addSign() {
        // With a null charset, RequestSigner signs the raw values without URL-encoding; a second
        // addSign call would also sign the earlier "sign" entry.
        String sign = RequestSigner.sign(context, params,null);
        params.put("sign", sign);
    }

    public void put(String key, String value) {
        params.put(key, value);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();

        // Iteration follows HashMap order, so pair order is not fixed; values are appended as they
        // are, not URL-encoded, and a null value prints as "null".
        for (Map.Entry<String, String> entry : params.entrySet()) {

            if(builder.length() > 0) builder.append("&");

            builder.append(entry.getKey());

            builder.append("=");

            builder.append(entry.getValue());
        }
        return builder.toString();
    }

}
