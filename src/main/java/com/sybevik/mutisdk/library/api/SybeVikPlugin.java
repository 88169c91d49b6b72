package com.sybevik.mutisdk.library.api;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.sybevik.mutisdk.callback.InitCallback;

/**
 * Plugin contract driven by SybeVikSdk. Only pushInit is required, and lifecycle hooks default to
 * doing nothing, so a plugin overrides only what it uses.
 */
public abstract class SybeVikPlugin {

    protected abstract void pushInit(Activity activity, InitCallback initCallback);

    protected void onApplicationCreate(Application applicationContext) {

    }

    protected void onResume(Activity activity) {
    }

    protected void onPause(Activity activity) {
    }

    protected void onStop(Activity activity) {
    }

    protected void onRestart(Activity activity) {
    }

    protected void onDestroy(Activity activity) {
    }

    protected void onStart(Activity activity) {
    }

    protected void onNewIntent(Activity activity, Intent intent) { }

    protected void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) { }

}
