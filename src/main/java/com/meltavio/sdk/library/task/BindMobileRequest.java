/*
 * Runs on the UI thread and posts the bind-mobile form: app and channel ids, SDK version, the
 * number and code held in CodeInput, and the saved token. The progress dialog shown first is
 * closed by BindMobileHandler or by the task's timeout.
 */
package com.meltavio.sdk.library.task;

import com.meltavio.sdk.library.config.ApiConfig;
import com.meltavio.sdk.library.config.SdkVersion;
import com.meltavio.sdk.library.asynchttp.RequestParams;
import com.meltavio.sdk.library.utils.AppUtil_OuterAccess;
import com.meltavio.sdk.library.utils.LogUtil2;
import com.meltavio.sdk.library.utils.SdkUtils;

/**
 * 绑定手机号码
 * 
 * 
 */
class BindMobileRequest implements java.lang.Runnable {

	final BindMobileTask task;

	BindMobileRequest(BindMobileTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		task.showProgress();
		RequestParams params = new RequestParams();
		params.put("appId", SdkUtils.getAppId(task.activity));
		params.put("channelId", SdkUtils.getChannelId(task.activity));
		params.put("sversion", SdkVersion.getVersion());
		// CodeInput.mobile and CodeInput.code must be filled before this task runs.
		params.put("mobile", CodeInput.mobile);
		params.put("codeType", "1");
		// 在加入 token 和验证码之前记录参数
		LogUtil2.log(task.tag, "请求参数:" + params.toString());
		params.put("token", SdkUtils.getToken(task.activity));
		params.put("code", CodeInput.code);
		AppUtil_OuterAccess.doAppHttpClientPost(ApiConfig.baseUrl
				+ "/api/sdk/bindMobile", params, new BindMobileHandler(this));

	}
}
