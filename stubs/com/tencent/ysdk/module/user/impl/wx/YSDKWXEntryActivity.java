/*
 * Stand-in for Tencent YSDK's YSDKWXEntryActivity (vendor jar not to be had here): the WeChat
 * callback activity that hands WeChat's intent to YSDK. onNewIntent stays protected, as the
 * game's WXEntryActivity subclasses override it so.
 */
package com.tencent.ysdk.module.user.impl.wx;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.ysdk.api.YSDKApi;

public class YSDKWXEntryActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        YSDKApi.handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        YSDKApi.handleIntent(intent);
    }
}
