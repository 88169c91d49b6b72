package com.meltavio.sdk.library.utils;

import android.util.Log;

/** Debug logger of the login and pay screens; SdkInit turns it off for release builds. */
public class LogUtil2 {
    public static boolean enabled = true;

    public static void log(String tag, String msg) {
        if (enabled) Log.d(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        log(tag, msg);
    }

    public static void d(String tag, String msg) {
        log(tag, msg);
    }
}
