/*
 * Reads settings from the assets file constans.properties and posts work to an activity's UI
 * thread, printing or returning null instead of throwing on failure.
 */
package com.sybevik.mutisdk.library.api;

import android.app.Activity;
import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class HandUtil {

public static String CONSTANS_SDK_CONFIG="constans.properties";

    public static String getData(Activity activity,String config) {

        // The file is reopened and parsed on every call; nothing is cached.
        Properties properties = readPropertites(activity, CONSTANS_SDK_CONFIG);
        if (properties == null) {
            return null;
        }
        // A missing key returns the key itself, e.g. getData(a, "appid") gives "appid" when the
        // file lacks it; null means the file could not be read.
        String appid = properties.getProperty(config, config);
        return appid;
    }

    public static Properties readPropertites(Context context, String path) {
        Properties p = null;
        try (InputStream inputStream = context.getResources().getAssets().open(path)) {
            p = new Properties();
            p.load(inputStream);
        } catch (IOException e) {
            p = null;
        }

        return p;
    }

    public static void runOnUiThread(Activity activity, Runnable runnable){
        try {
            activity.runOnUiThread(runnable);
        } catch (Exception e) {
                e.printStackTrace();
        }
    }
}
