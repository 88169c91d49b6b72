/*
 * One shared instance with no state; getWindowSize passes the context and portrait flag straight
 * to LogUtil's getScreenSize and returns its list unchanged.
 */
package com.meltavio.sdk.library.utils;

import android.content.Context;

import java.util.List;

public class WindowSizeUtil {
    private static final WindowSizeUtil instance = new WindowSizeUtil();

    public static WindowSizeUtil getInstance() {
        return instance;
    }

    /** [width, height] of an SDK window, as LogUtil.getScreenSize. */
    public List<Integer> getWindowSize(Context context, boolean portrait) {
        return LogUtil.getInstance().getScreenSize(context, portrait);
    }
}
