package com.meltavio.sdk.library.utils;

import android.content.Context;

/** Run at the end of SdkInit: keeps the application context and makes the device id. */
public class SdkStartupUtil {
    public static void init(Context context) {
        SdkUtils.initDeviceId(context);
        StatisticsUtil.getInstance().record("sdk startup, device " + SdkUtils.getDeviceId(context), 0);
    }
}
