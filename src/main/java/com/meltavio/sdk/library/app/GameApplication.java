package com.meltavio.sdk.library.app;

import android.app.Application;

import com.meltavio.sdk.library.application.ApplicationHelper;

/**
 * Base Application of the SDK (HandApplication extends it). It hands the application context to
 * ApplicationHelper at start, as the deprecated game.SdkHandler.initHSdkApplication did.
 */
public class GameApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        ApplicationHelper.getInstance().init(getApplicationContext());
    }
}
