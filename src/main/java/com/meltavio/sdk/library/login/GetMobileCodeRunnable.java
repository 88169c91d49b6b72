/*
 * Requests a verification code for ServerUrls.mobile. It shows the progress dialog of the owning
 * GetMobileCodeTask and posts app, channel, SDK version, mobile, code type and token to
 * /api/getMobileCode. The reply goes to a GetCodeHandler built around the same task.
 */
package com.meltavio.sdk.library.login;

import com.meltavio.sdk.library.net.RequestParams2;
import com.meltavio.sdk.library.config.ApiConfig;
import com.meltavio.sdk.library.config.SdkVersion;
import com.meltavio.sdk.library.utils.AppUtil_OuterAccess;
import com.meltavio.sdk.library.utils.LogUtil;
import com.meltavio.sdk.library.utils.SdkUtils;

class GetMobileCodeRunnable implements Runnable{
	final GetMobileCodeTask owner;

	GetMobileCodeRunnable(GetMobileCodeTask owner){
		this.owner = owner;
	}

	@Override
	public void run() {
		// GetMobileCodeTask runs this through runOnUiThread, so the dialog is shown on the UI
		// thread.
		owner.showProgressDialog();
        RequestParams2 requestParams2 = new RequestParams2();
        requestParams2.put("appId", SdkUtils.getAppId(owner.activity));
        requestParams2.put("channelId", SdkUtils.getChannelId(owner.activity));
        requestParams2.put("sversion", SdkVersion.getVersion());
        requestParams2.put("mobile", ServerUrls.mobile);
        requestParams2.put("codeType", "1");
        // logged before the token is added so it stays out of the log
        LogUtil.log(owner.tag, "请求参数:"+requestParams2.toString());
        requestParams2.put("token", SdkUtils.getToken(owner.activity));

        AppUtil_OuterAccess.doAppHttpClientPost(ApiConfig.baseUrl + "/api/getMobileCode", requestParams2, new GetCodeHandler(this));
	}
	
}
