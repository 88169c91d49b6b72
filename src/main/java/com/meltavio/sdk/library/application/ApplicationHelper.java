/*
 * Keeps one process-wide instance that holds the context init receives.
 */
package com.meltavio.sdk.library.application;

import android.content.Context;

/**
 * Holds the application context given at start (game.SdkHandler.initHSdkApplication).
 */
public class ApplicationHelper {
    private static final ApplicationHelper instance = new ApplicationHelper();
    private Context context;

    private ApplicationHelper() {
    }

    public static ApplicationHelper getInstance() {
        return instance;
    }

    public void init(Context context) {
        // Stores the application context, so passing an Activity does not keep that Activity
        // alive.
        this.context = context.getApplicationContext();
    }
}
