package com.meltavio.sdk.library.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/** The SDK's debug logger (android.util.Log), and the size of its dialog-like windows. */
public class LogUtil {
    private static final LogUtil instance = new LogUtil();

    public static LogUtil getInstance() {
        return instance;
    }

    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void print(String tag, String msg) {
        log(tag, msg);
    }

    public static void d(String tag, String msg) {
        log(tag, msg);
    }

    /** [width, height] of an SDK window: portrait 85% x 40% of the screen, landscape 60% x 60%. */
    public List<Integer> getScreenSize(Context context, boolean portrait) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        List<Integer> size = new ArrayList<Integer>();
        size.add((int) (dm.widthPixels * (portrait ? 0.85 : 0.6)));
        size.add((int) (dm.heightPixels * (portrait ? 0.4 : 0.6)));
        return size;
    }
}
