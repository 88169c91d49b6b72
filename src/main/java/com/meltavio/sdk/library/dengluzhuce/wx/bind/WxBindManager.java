/*
 * Binding takes two calls on the shared instance. First, bind stores the caller's callback and
 * sends the auth request. Later, onAuthResp is called with WeChat's reply, takes that callback
 * once and posts the code to the server. The pending callback is the only state between the two
 * calls. A second bind before the reply replaces the first caller's callback, and a reply with
 * nothing pending is dropped.
 */
package com.meltavio.sdk.library.dengluzhuce.wx.bind;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.meltavio.mutisdk.library.game.SdkResultCallBack;
import com.meltavio.sdk.library.app.HttpClientUtils;
import com.meltavio.sdk.library.asynchttp.JsonHttpResponseHandler;
import com.meltavio.sdk.library.asynchttp.RequestParams;
import com.meltavio.sdk.library.config.ApiConfig;
import com.meltavio.sdk.library.utils.SdkUtils;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONObject;

import cz.msebera.android.httpclient.Header;

/**
 * Binds WeChat to the logged-in account (MultiSdkHandler.bindingLoginType): asks WeChat for an
 * auth code (state STATE_BIND, so WXEntryActivity hands the reply back here), then sends it with
 * the login token to the SDK server (/api/wxBind). With WeChat missing the callback gets a failure
 * at once, and the caller falls back to its binding dialog.
 */
public class WxBindManager {
    public static final String STATE_BIND = "wechat_sdk_bind";
    private static WxBindManager instance;
    /**
     * Set by bind and cleared by onAuthResp; null means no bind is waiting.
     */
    private SdkResultCallBack callBack;

    public static synchronized WxBindManager getInstance() {
        if (instance == null) {
            instance = new WxBindManager();
        }
        return instance;
    }

    public void bind(Activity activity, int type, SdkResultCallBack callBack) {
        String wxAppId = SdkUtils.getWxAppId(activity);
        IWXAPI api = WXAPIFactory.createWXAPI(activity, wxAppId, false);
        if (!api.isWXAppInstalled()) {
            callBack.onFailture(0, "请安装微信或者升级新版微信");
            return;
        }
        // Stored only after the WeChat check, so the early failure above leaves any earlier
        // pending callback in place.
        this.callBack = callBack;
        api.registerApp(wxAppId);
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = STATE_BIND;
        api.sendReq(req);
    }

    /** WeChat's reply to the bind request, from WXEntryActivity. */
    public void onAuthResp(Context context, SendAuth.Resp resp) {
        // The callback is taken and cleared before anything else, so each bind gets at most one
        // result; a repeated reply finds null and returns.
        final SdkResultCallBack cb = callBack;
        callBack = null;
        if (cb == null) {
            return;
        }
        // Any code other than ERR_OK, such as a cancel or a denial, ends the bind and passes
        // WeChat's code to the callback.
        if (resp.errCode != BaseResp.ErrCode.ERR_OK) {
            cb.onFailture(resp.errCode, "微信授权失败");
            return;
        }
        RequestParams requestParams = new RequestParams();
        requestParams.put("appid", SdkUtils.getAppId(context) + "");
        requestParams.put("token", SdkUtils.getLoginToken(context));
        requestParams.put("wxAppId", SdkUtils.getWxAppId(context));
        requestParams.put("wxAppSecret", SdkUtils.getWxAppSecret(context));
        requestParams.put("code", resp.code);
        // The handler is built on the context's main looper, so both overrides below run on the
        // main thread.
        HttpClientUtils.post(ApiConfig.BASE_URL + "/api/wxBind", requestParams, new JsonHttpResponseHandler(context.getMainLooper()) {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // Status 0 means no response arrived, and a missing JSON body gives no message, so
                // both get the network text; otherwise the body's "m" field is used, falling back
                // to the bind-failed text.
                cb.onFailture(0, statusCode == 0 || errorResponse == null ? "网络好像开小差了" : errorResponse.optString("m", "绑定失败"));
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // HTTP success is not enough: the body's own code must be 200. For example,
                // {"code":200} succeeds, while {"code":500,"m":"x"} fails with "x", and a missing
                // code reads as 0 and fails.
                if (200 == response.optInt("code")) {
                    cb.onSuccess(new Bundle());
                } else {
                    cb.onFailture(0, response.optString("m", "绑定失败"));
                }
            }
        });
    }
}
