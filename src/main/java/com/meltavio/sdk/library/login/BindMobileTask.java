/*
 * Builds and posts the bind-mobile request for a BindMobileSession. It shows the session's
 * progress dialog and fills the form with app, channel, SDK version, mobile number, code type,
 * token and verification code. The reply goes to a BindMobileHandler, which reaches the session
 * again through its owner field.
 */
package com.meltavio.sdk.library.login;

import com.meltavio.sdk.library.net.RequestParams2;
import com.meltavio.sdk.library.config.ApiConfig;
import com.meltavio.sdk.library.config.SdkVersion;
import com.meltavio.sdk.library.utils.AppUtil_OuterAccess;
import com.meltavio.sdk.library.utils.LogUtil;
import com.meltavio.sdk.library.utils.SdkUtils;

class BindMobileTask implements Runnable {

	BindMobileSession owner;
	
	BindMobileTask(BindMobileSession owner){
		this.owner = owner;
	}
	@Override
	public void run() {
		owner.showProgressDialog();
        RequestParams2 requestParams2 = new RequestParams2();
        requestParams2.put("appId", SdkUtils.getAppId(owner.activity));
        requestParams2.put("channelId", SdkUtils.getChannelId(owner.activity));
        requestParams2.put("sversion", SdkVersion.getVersion());
        requestParams2.put("mobile", ServerUrls.mobile);
        // Code type "1" is the same value GetMobileCodeRunnable sends when asking for the code.
        requestParams2.put("codeType", "1");
        // logged before the token and code are added so they stay out of the log
        LogUtil.log(owner.tag, "请求参数:"+requestParams2.toString());
        requestParams2.put("token", SdkUtils.getToken(owner.activity));
        requestParams2.put("code", ServerUrls.code);

        AppUtil_OuterAccess.doAppHttpClientPost(ApiConfig.baseUrl + "/api/sdk/bindMobile", requestParams2, new BindMobileHandler(this));
	}

	
	
}
