/*
 * Static setters let the login screen leave a callback, the history list and the select activity
 * before it opens WeChat. This activity reads those values when WeChat's reply arrives, so they
 * must be set first, and they are shared by every instance. onCreate and onNewIntent both pass the
 * intent to the WeChat API, which calls onReq or onResp. onResp sorts the reply, and wxLogin posts
 * the auth code. Every login outcome ends in loginSucceeded or fail, and both of those finish the
 * activity.
 */
package com.meltavio.sdk.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.meltavio.sdk.library.app.HttpClientUtils;
import com.meltavio.sdk.library.app.SdkResultCallBack;
import com.meltavio.sdk.library.asynchttp.JsonHttpResponseHandler;
import com.meltavio.sdk.library.asynchttp.RequestParams;
import com.meltavio.sdk.library.config.ApiConfig;
import com.meltavio.sdk.library.config.SdkVersion;
import com.meltavio.sdk.library.dengluzhuce.activity.LoginSelectActivity;
import com.meltavio.sdk.library.dengluzhuce.wx.bind.WxBindManager;
import com.meltavio.sdk.library.storage.SdkCache;
import com.meltavio.sdk.library.track.TrackDataManager;
import com.meltavio.sdk.library.utils.LogUtil2;
import com.meltavio.sdk.library.utils.SdkUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONObject;

import java.util.List;

import cz.msebera.android.httpclient.Header;

/**
 * The SDK's WeChat entry (the app's <applicationId>.wxapi.WXEntryActivity is an alias of it).
 * WeChat opens it with its reply to a SendAuth request: the auth code logs the player in on the
 * SDK server (/api/wxlogin), the account goes first in the login history, and the result goes to
 * the callback that the login screen set, through LoginSelectActivity's change-account popup when
 * the login started there. A reply to WxBindManager's request is handed to WxBindManager; any other
 * answer (a share's) to WxYsdkCallbackUtil.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private static final String TAG = "WXEntryActivity";
    /**
     * Static, so the value outlives the activity that set it and is seen by whichever instance
     * WeChat starts. When it is null, no one is told the result.
     */
    private static SdkResultCallBack sdkResultCallBack;
    /**
     * The login screen's list, changed in place: the WeChat account is moved to its front.
     */
    private static List<String> hisUsernameLists;
    /**
     * When set, a successful login goes through this activity's change-account popup instead of
     * straight to the callback.
     */
    private static LoginSelectActivity loginSelectActivity;
    private IWXAPI api;

    public static void setSdkResultCallBack(SdkResultCallBack callBack) {
        sdkResultCallBack = callBack;
    }

    public static void setHisUsernameLists(List<String> lists) {
        hisUsernameLists = lists;
    }

    public static void setLoginSelectActivity(LoginSelectActivity activity) {
        loginSelectActivity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The WeChat app id comes from SdkUtils. handleIntent returns false when the intent is not
        // a WeChat reply, and then the activity closes at once.
        api = WXAPIFactory.createWXAPI(this, SdkUtils.getWxAppId(this), false);
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() current, because the share path in onResp reads it.
        setIntent(intent);
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        // Requests that WeChat starts are not served; the entry simply closes.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        LogUtil2.log(TAG, "onResp: type=" + resp.getType() + ", errCode=" + resp.errCode);
        if (resp.getType() != ConstantsAPI.COMMAND_SENDAUTH) {
            // a share's answer goes to the callback SharePop left there, which closes this entry
            WxYsdkCallbackUtil.getInstance().onNewIntent(this, getIntent());
            return;
        }
        SendAuth.Resp authResp = (SendAuth.Resp) resp;
        // A reply whose state equals STATE_BIND came from a bind request. It goes to WxBindManager
        // before any error check, so that class also sees cancellations and denials.
        if (WxBindManager.STATE_BIND.equals(authResp.state)) {
            WxBindManager.getInstance().onAuthResp(this, authResp);
            finish();
            return;
        }
        // A cancel gets its own message, and every other error gets a generic authorisation
        // failure. In both cases the server is not called.
        if (resp.errCode != BaseResp.ErrCode.ERR_OK) {
            fail(resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL ? "取消微信登录" : "微信授权失败");
            return;
        }
        wxLogin(authResp.code);
    }

    /** Logs in on the SDK server with the WeChat auth code. */
    private void wxLogin(String code) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("appid", SdkUtils.getAppId(this) + "");
        requestParams.put("wxAppId", SdkUtils.getWxAppId(this));
        requestParams.put("wxAppSecret", SdkUtils.getWxAppSecret(this));
        requestParams.put("channelId", SdkUtils.getChannelId(this));
        requestParams.put("deviceId", SdkUtils.getDeviceId(this));
        requestParams.put("new_deviceId", SdkUtils.getNewDeviceId(this));
        requestParams.put("sversion", SdkVersion.getVersion() + "");
        requestParams.put("code", code);
        requestParams.put("refToken", "");
        // Track data is added only when the stored track flag is exactly 1.
        if (SdkUtils.getTrackDataFlag(this) == 1) {
            requestParams.put("track_data", TrackDataManager.getInstance().getTrackData(this));
        }
        // The handler is given the main looper, so both callbacks run on the UI thread and can
        // finish the activity.
        HttpClientUtils.post(ApiConfig.BASE_URL + "/api/wxlogin", requestParams, new JsonHttpResponseHandler(getMainLooper()) {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                LogUtil2.log(TAG, "wxlogin onFailure: statusCode:" + statusCode + ";throwable:" + throwable);
                // A status of 0 (no HTTP reply) or a missing JSON error body gives the network
                // message. Otherwise the server's m field is used, or the default WeChat login
                // failure.
                fail(statusCode == 0 || errorResponse == null ? "网络好像开小差了" : errorResponse.optString("m", "微信登录失败"));
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                // The JSON code field decides success, not the HTTP status. A missing code reads
                // as 0 and counts as a failure.
                if (200 != response.optInt("code")) {
                    fail(response.optString("m", "微信登录失败"));
                    return;
                }
                loginSucceeded(response);
            }
        });
    }

    private void loginSucceeded(JSONObject response) {
        SdkCache.getInstance().setFourTriadCipher(response.optString("fourTriadCipher"));
        JSONObject data = response.optJSONObject("data");
        // Fields are read from data when it exists and from the top level otherwise. optString
        // gives "" for a missing key, so a reply without them still saves empty values.
        if (data == null) {
            data = response;
        }
        String userId = data.optString("userid");
        String token = data.optString("token");
        String username = data.optString("username");
        String refToken = data.optString("refToken");
        SdkUtils.saveUserId(this, userId);
        SdkUtils.saveToken(this, token);
        // The stored refresh token is replaced only by a non-empty one, but the history entry
        // below is written even when the token is empty.
        if (!TextUtils.isEmpty(refToken)) {
            SdkUtils.saveRefreshToken(this, refToken);
        }
        // the refresh token is the history secret of a WeChat account: the next login uses it
        SdkUtils.saveLoginHistory(this, username, refToken, "2");
        // The key is username plus "&2". Removing it before adding at index 0 keeps one copy,
        // first; for example, [x&0, u&2] becomes [u&2, x&0].
        if (hisUsernameLists != null) {
            hisUsernameLists.remove(username + "&2");
            hisUsernameLists.add(0, username + "&2");
        }
        SdkUtils.saveLoginFlag(this, "Y");
        Bundle bundle = new Bundle();
        bundle.putString("userid", userId);
        bundle.putString("appid", SdkUtils.getAppId(this) + "");
        bundle.putString("token", token);
        bundle.putString("username", username);
        // With no callback set, the ids, tokens and history are still saved, but no one is told.
        if (sdkResultCallBack != null) {
            if (loginSelectActivity != null) {
                loginSelectActivity.showChangeAccountPopWhenManualLogin(loginSelectActivity.LOGINTYPE_OTHERLOGINSDK_WX,
                        username, "", "", bundle, sdkResultCallBack);
            } else {
                sdkResultCallBack.onSuccess(bundle);
            }
        }
        // The activity finishes right after handing over, whether or not a popup was started on
        // loginSelectActivity.
        finish();
    }

    /**
     * Logs msg, reports it with code 0 when a callback is set, and closes the activity in every
     * case.
     */
    private void fail(String msg) {
        LogUtil2.log(TAG, msg);
        if (sdkResultCallBack != null) {
            sdkResultCallBack.onFailture(0, msg);
        }
        finish();
    }
}
