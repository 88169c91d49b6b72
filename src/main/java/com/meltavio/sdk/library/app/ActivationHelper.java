/*
 * Builds the activation form from the app's ids, the device, screen and OS details, the SDK
 * version, a timestamp and the channel, then posts it and turns the answer into one callback call.
 * Success first saves the activated flag through SdkUtils.setActivated and only then calls
 * onActiveSuccess, so code run from that callback already sees the device as activated.
 */
package com.meltavio.sdk.library.app;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.meltavio.sdk.library.asynchttp.RequestParams;
import com.meltavio.sdk.library.config.ApiConfig;
import com.meltavio.sdk.library.config.SdkVersion;
import com.meltavio.sdk.library.track.TrackDataManager;
import com.meltavio.sdk.library.utils.AppUtil_OuterAccess;
import com.meltavio.sdk.library.utils.LogUtil2;
import com.meltavio.sdk.library.utils.SdkUtils;

import org.json.JSONObject;

/**
 * Device activation (POST /api/active, the same request as MultiSdkHandler.doSdkActive_2). Only
 * state 1 marks the device as activated; every other outcome reports onActiveFailure.
 */
class ActivationHelper {
    static void activate(final Context context, final ActiveCallback callback) {
        RequestParams params = new RequestParams();
        params.put("appid", SdkUtils.getAppId(context));
        params.put("appkey", SdkUtils.getAppKey(context));
        params.put("deviceId", SdkUtils.getDeviceId(context));
        params.put("version", AppUtil_OuterAccess.getSdkVersion(context));
        params.put("brand", AppUtil_OuterAccess.getBrand());
        params.put("model", AppUtil_OuterAccess.getModel());
        params.put("os", AppUtil_OuterAccess.getOs(context) + "");
        params.put("wpi", AppUtil_OuterAccess.getWpi(context) + "");
        params.put("hpi", AppUtil_OuterAccess.getHpi(context) + "");
        params.put("imei", AppUtil_OuterAccess.getIMEI(context));
        params.put("imsi", AppUtil_OuterAccess.getIMSI(context));
        params.put("sysversion", AppUtil_OuterAccess.getSysversion() + "");
        params.put("time", AppUtil_OuterAccess.getTimestamp());
        params.put("channelId", SdkUtils.getChannelId(context));
        params.put("oaid", SdkVersion.getOaid());
        params.put("androidId", SdkVersion.getAndroidId(context));
        // track_data is added only when the switch reads exactly 1; any other value sends the form
        // without it.
        if (SdkUtils.getTrackDataSwitch(context) == 1) {
            params.put("track_data", TrackDataManager.getInstance().getActiveTrackData(context));
        }
        // The Handler is bound to the main looper, so both callback methods run on the UI thread.
        HttpClientUtils.post(ApiConfig.baseUrl + "/api/active", params, new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                boolean activated = false;
                // Any other what, such as -1 for a failed request, leaves activated false without
                // touching the body.
                if (msg.what == 1) {
                    try {
                        // A body that is not JSON or has no state throws and is caught, leaving
                        // false; {"state":0} also gives false, {"state":1} gives true.
                        activated = new JSONObject(msg.obj.toString()).getInt("state") == 1;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                LogUtil2.log("SdkInit", "active: " + activated);
                // Saving the flag before calling back keeps the stored state and the reported
                // outcome in step.
                if (activated) {
                    SdkUtils.setActivated(context, true);
                    callback.onActiveSuccess();
                } else {
                    callback.onActiveFailure();
                }
            }
        });
    }
}
