package com.meltavio.sdk.library.track;

import android.content.Context;
import android.os.Build;

import com.meltavio.sdk.library.config.SdkVersion;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the "track_data" value that requests carry when tracking is on: a JSON text with the
 * device facts the server attributes installs and logins by, and the step it was sent with.
 */
public class TrackDataManager {
    private static final TrackDataManager instance = new TrackDataManager();

    private TrackDataManager() {
    }

    public static TrackDataManager getInstance() {
        return instance;
    }

    /** For the login and pay requests. */
    public String getTrackData(Context context) {
        return build(context, "login");
    }

    /** For the activation request. */
    public String getActiveTrackData(Context context) {
        return build(context, "active");
    }

    /** For the ingame (start-up check) request. */
    public String getIngameTrackData(Context context) {
        return build(context, "ingame");
    }

    private String build(Context context, String event) {
        JSONObject data = new JSONObject();
        try {
            data.put("event", event);
            data.put("deviceId", SdkVersion.getDeviceId(context));
            data.put("androidId", SdkVersion.getAndroidId(context));
            data.put("oaid", SdkVersion.getOaid());
            data.put("brand", Build.BRAND);
            data.put("model", Build.MODEL);
            data.put("os", "android");
            data.put("osVersion", SdkVersion.getSysVersion());
            data.put("sdkVersion", SdkVersion.getVersion());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data.toString();
    }
}
