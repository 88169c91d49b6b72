/* Stand-in for the ad plug-in's InitActivity (vendor ad SDK not to be had here): a singleton, not an Android activity; with no ads to serve, its calls do nothing. */
package com.sybevik.mutisdk.plugins;

import android.app.Activity;
import android.app.Application;

public class InitActivity {
    private static final InitActivity instance = new InitActivity();

    public static InitActivity getInstance() {
        return instance;
    }

    public void pushInit(Application application) {
    }

    public void onResume(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onStart(Activity activity) {
    }

    public void onRestart(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }
}
