package com.meltavio.sdk.library.app;

import android.app.Application;

import com.meltavio.sdk.library.application.ApplicationHelper;
import com.meltavio.sdk.library.push.PushMaster;

/**
 * Base Application of the SDK (HandApplication extends it). It hands the application context to
 * ApplicationHelper at start, as the deprecated game.SdkHandler.initHSdkApplication did, and
 * starts push (PushMaster: Umeng registers when the settings give an app key).
 */
public class GameApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        ApplicationHelper.getInstance().init(getApplicationContext());
        PushMaster.getInstance().init(this);
    }
}
