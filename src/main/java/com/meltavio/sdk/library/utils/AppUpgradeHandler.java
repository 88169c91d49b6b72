package com.meltavio.sdk.library.utils;

import android.app.Activity;

/** The ingame answer's update offer (vinfo), shown by UpdateHelper. */
public class AppUpgradeHandler {
    private final Activity activity;

    public AppUpgradeHandler(Activity activity) {
        this.activity = activity;
    }

    public void checkUpgrade(int lastVer, int forcedUpdate, String downUrl, String verName) {
        new UpdateHelper(activity).showUpdate(lastVer, forcedUpdate, downUrl, verName);
    }
}
