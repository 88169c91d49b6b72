/*
 * Network availability check that delegates entirely to SdkSessionUtil.isNetworkAvailable.
 */
package com.meltavio.sdk.library.utils;

import android.content.Context;

public class NetworkUtils {
    public static boolean isNetworkAvailable(Context context) {
        return SdkSessionUtil.isNetworkAvailable(context);
    }
}
