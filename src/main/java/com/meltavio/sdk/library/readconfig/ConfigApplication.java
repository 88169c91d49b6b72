/*
 * Application subclass whose only added work is logging when the application object is created,
 * after the framework's own onCreate.
 */
package com.meltavio.sdk.library.readconfig;

import android.app.Application;

import com.meltavio.sdk.library.utils.LogUtil2;

public class ConfigApplication extends Application {


    private static final String TAG = ConfigApplication.class.getSimpleName();

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtil2.log(TAG,"=====onCreate=======");
    }
}
