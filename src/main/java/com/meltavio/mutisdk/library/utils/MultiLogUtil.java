/*
 * Sends info and debug lines to the Android log; String.valueOf turns a null message into the text
 * "null".
 */
package com.meltavio.mutisdk.library.utils;

import android.util.Log;

/** Logger of the multi-channel layer (android.util.Log). */
public class MultiLogUtil {
    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
