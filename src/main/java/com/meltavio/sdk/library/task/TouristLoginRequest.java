/*
 * Runs on the UI thread, shows progress and posts the tourist-login form with device ids, SDK
 * version, and optional tracking data and unique id. The reply goes to a TouristLoginHandler
 * created here, so it is handled on the main thread.
 */
package com.meltavio.sdk.library.task;

import android.text.TextUtils;

import com.meltavio.sdk.library.config.ApiConfig;
import com.meltavio.sdk.library.config.SdkVersion;
import com.meltavio.sdk.library.app.HttpClientUtils;
import com.meltavio.sdk.library.asynchttp.RequestParams;
import com.meltavio.sdk.library.storage.SdkCache;
import com.meltavio.sdk.library.track.TrackDataManager;
import com.meltavio.sdk.library.utils.SdkConfig;
import com.meltavio.sdk.library.utils.SdkUtils;

/**
 * 获取游客帐号
 * 
 * 
 */
class TouristLoginRequest implements java.lang.Runnable {

	final TouristLoginTask task;

	TouristLoginRequest(TouristLoginTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		task.showProgress();

		RequestParams params = new RequestParams();
		// Concatenating with an empty string sends the app id as text.
		params.put("appId", SdkUtils.getAppId(task.activity) + "");
		params.put("channelId", SdkUtils.getChannelId(task.activity));// 渠道标识
		params.put("deviceId", SdkUtils.getDeviceId(task.activity));
		params.put("new_deviceId", SdkUtils.getNewDeviceId(task.activity));
		params.put("sversion", SdkVersion.getVersion() + "");// sdk版本号
		params.put("integrateWx",SdkUtils.getIntegrateWx(task.activity));
		// Tracking data is attached only when the stored flag equals 1.
		if(SdkUtils.getTrackDataEnabled(task.activity) == 1){
		    params.put("track_data", TrackDataManager.getInstance().getTrackData(task.activity));
        }
		
		// uniqueId is sent only when enabled and a cached id exists, as after an earlier login
		// stored one through the handler.
		if(SdkConfig.useUniqueId && !TextUtils.isEmpty(SdkCache.getInstance().getChannelId(task.activity))){
			params.put("uniqueId",SdkCache.getInstance().getChannelId(task.activity));
		}
	 
		
		HttpClientUtils.post(ApiConfig.baseUrl + "/api/v2/touristLogin", params
				, new TouristLoginHandler(this));
		

		
	}
}
