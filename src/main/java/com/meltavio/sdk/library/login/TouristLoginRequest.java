/*
 * Builds and sends the tourist login request on the UI thread, where TouristLoginTask posts it. It
 * shows the dialog, fills app, channel, device, SDK version and integrateWx parameters, adds track
 * data and the unique id only when enabled, and posts to the configured API URL.
 */
package com.meltavio.sdk.library.login;

import android.text.TextUtils;

import com.meltavio.sdk.library.app.HttpClientUtils;
import com.meltavio.sdk.library.request.RequestParams2;
import com.meltavio.sdk.library.config.ApiConfig;
import com.meltavio.sdk.library.config.SdkVersion;
import com.meltavio.sdk.library.track.TrackDataManager;
import com.meltavio.sdk.library.upload.LogUploader;
import com.meltavio.sdk.library.utils.AppConfig;
import com.meltavio.sdk.library.utils.SdkUtils;

class TouristLoginRequest implements Runnable {
    final TouristLoginTask owner;

    TouristLoginRequest(TouristLoginTask owner) {
        this.owner = owner;
    }

    public void run() {
        // Already on the UI thread, so runOnUiThread inside runs ShowProgressTask at once and the
        // dialog shows before the request goes out.
        this.owner.showProgressDialog();
        RequestParams2 params = new RequestParams2();
        params.put("appId", SdkUtils.getAppId(this.owner.activity) + "");
        params.put("channelId", SdkUtils.getChannelId(this.owner.activity));
        params.put("deviceId", SdkUtils.getDeviceId(this.owner.activity));
        params.put("sversion", SdkVersion.getVersion() + "");
        params.put("integrateWx", SdkUtils.getIntegrateWx(this.owner.activity));
        if (SdkUtils.getTrackDataFlag(this.owner.activity) == 1) {
            params.put("track_data", TrackDataManager.getInstance().getTrackData(this.owner.activity));
        }

        if (AppConfig.uniqueIdEnabled && !TextUtils.isEmpty(LogUploader.getInstance().getUniqueId(this.owner.activity))) {
            params.put("uniqueId", LogUploader.getInstance().getUniqueId(this.owner.activity));
        }

        // The handler is built here on the UI thread, so its handleMessage runs on the main
        // looper.
        HttpClientUtils.post(ApiConfig.baseUrl + ApiConfig.apiPath, params, new TouristLoginResponseHandler(this));
    }
}
