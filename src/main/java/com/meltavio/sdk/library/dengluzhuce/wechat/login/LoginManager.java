package com.meltavio.sdk.library.dengluzhuce.wechat.login;

import android.app.Activity;

import com.meltavio.sdk.library.app.SdkResultCallBack;
import com.meltavio.sdk.library.utils.SdkUtils;
import com.meltavio.sdk.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat login straight from the game (SdkInit's login type 12): asks WeChat for an auth code;
 * WXEntryActivity gets WeChat's reply, logs in on the SDK server and reports to the callback.
 * With WeChat missing the callback gets a failure at once.
 */
public class LoginManager {
    private static LoginManager instance;

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public void login(Activity activity, SdkResultCallBack callBack) {
        String wxAppId = SdkUtils.getWxAppId(activity);
        IWXAPI api = WXAPIFactory.createWXAPI(activity, wxAppId, false);
        if (!api.isWXAppInstalled()) {
            callBack.onFailture(0, "请安装微信或者升级新版微信");
            return;
        }
        // no login screen is open: the reply goes straight to the callback
        WXEntryActivity.setSdkResultCallBack(callBack);
        WXEntryActivity.setHisUsernameLists(null);
        WXEntryActivity.setLoginSelectActivity(null);
        api.registerApp(wxAppId);
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        api.sendReq(req);
    }
}
