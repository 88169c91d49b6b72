/* Stand-in for Umeng's UMConfigure (the Umeng AARs are not served here): keeps what init got; push registration answers from the app key. */
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    static volatile String appKey;
    public static volatile String channel, pushSecret;
    public static volatile Context context;

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        UMConfigure.appKey = appKey;
        UMConfigure.channel = channel;
        UMConfigure.pushSecret = pushSecret;
        UMConfigure.context = context;
    }

    /** For the PushAgent stand-in: the key set by init, or null. */
    public static String getAppKey() {
        return appKey;
    }
}
