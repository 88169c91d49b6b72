/*
 * Runs on the UI thread: shows progress, builds the code-request form from app settings and
 * CodeInput.mobile, adds the token after logging, and posts it with a GetMobileCodeHandler.
 * Because the handler is created here, its replies are delivered on the main thread.
 */
package com.meltavio.sdk.library.task;

import com.meltavio.sdk.library.config.ApiConfig;
import com.meltavio.sdk.library.config.SdkVersion;
import com.meltavio.sdk.library.asynchttp.RequestParams;
import com.meltavio.sdk.library.utils.AppUtil_OuterAccess;
import com.meltavio.sdk.library.utils.LogUtil2;
import com.meltavio.sdk.library.utils.SdkUtils;

/**
 * 获取验证码
 * 
 */
class GetMobileCodeRequest implements java.lang.Runnable {

	final GetMobileCodeTask task;

	GetMobileCodeRequest(GetMobileCodeTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		task.showProgress();

		RequestParams params = new RequestParams();
		params.put("appId", SdkUtils.getAppId(task.activity));
		params.put("channelId", SdkUtils.getChannelId(task.activity));
		params.put("sversion", SdkVersion.getVersion());
		// CodeInput.mobile must be set before the task runs; the bind step later sends the same
		// number.
		params.put("mobile", CodeInput.mobile);
		params.put("codeType", "1");
		// 在加入 token 之前记录参数
		LogUtil2.log(task.tag, "请求参数:" + params.toString());
		params.put("token", SdkUtils.getToken(task.activity));

		AppUtil_OuterAccess.doAppHttpClientPost(ApiConfig.baseUrl + "/api/getMobileCode", params
				,new GetMobileCodeHandler(this));
	}

}
