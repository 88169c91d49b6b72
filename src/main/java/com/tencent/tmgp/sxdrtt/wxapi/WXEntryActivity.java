/*
 * Mirrors the creation, new-intent and configuration-change events of the YSDK WeChat entry
 * activity to the WxYsdkCallbackUtil.getInstance() object, each time after the base class has
 * handled the event, passing this activity and the unchanged argument.
 */
package com.tencent.tmgp.sxdrtt.wxapi;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.meltavio.sdk.wxapi.WxYsdkCallbackUtil;
import com.tencent.ysdk.module.user.impl.wx.YSDKWXEntryActivity;

public class WXEntryActivity extends YSDKWXEntryActivity {

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        WxYsdkCallbackUtil.getInstance().onConfigurationChanged(this,newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Android requires super.onCreate; calling it before the forward means the helper receives
        // an already-created activity.
        super.onCreate(savedInstanceState);
        WxYsdkCallbackUtil.getInstance().onCreate(this,savedInstanceState);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        WxYsdkCallbackUtil.getInstance().onNewIntent(this,intent);
    }
}
