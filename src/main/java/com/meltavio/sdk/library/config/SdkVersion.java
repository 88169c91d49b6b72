package com.meltavio.sdk.library.config;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.meltavio.sdk.library.utils.SdkUtils;

/**
 * The SDK's version and the device facts that requests send.
 */
public class SdkVersion {
    private static final String VERSION = "3.0.0";

    /** The SDK version sent as "sversion". */
    public static String getVersion() {
        return VERSION;
    }

    /**
     * The device's OAID. This build has no OAID provider (the MSA library), so it is always empty
     * and callers that wait for one go on without it.
     */
    public static String getOaid() {
        return "";
    }

    /** Same as getOaid: there is no stored or provided OAID. */
    public static String readOaid(Context context) {
        return getOaid();
    }

    public static String getAndroidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** The Android release, e.g. "15". */
    public static String getSysVersion() {
        return Build.VERSION.RELEASE;
    }

    /** The SDK's device id, the one every request sends as deviceId. */
    public static String getDeviceId(Context context) {
        return SdkUtils.getDeviceId(context);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
