package com.meltavio.sdk.library.utils;

import android.app.Activity;
import android.os.Build;

public class DeviceUtil {
    /** False on an emulator or test host (generic or robolectric build fingerprint). */
    public static boolean isRealPhone(Activity activity) {
        String fp = String.valueOf(Build.FINGERPRINT);
        return !(fp.startsWith("generic") || fp.contains("robolectric") || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for"));
    }
}
