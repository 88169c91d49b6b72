/*
 * Plugin that SybeVikSdk drives. pushInit reports success at once, and the application and
 * activity lifecycle hooks each run the base class's empty default and then forward to the
 * InitActivity singleton. onNewIntent and onActivityResult are not overridden, so those keep the
 * base class's empty behaviour.
 */
package com.sybevik.mutisdk.count;

import android.app.Activity;
import android.app.Application;

import com.sybevik.mutisdk.callback.InitCallback;
import com.sybevik.mutisdk.library.api.SybeVikPlugin;
import com.sybevik.mutisdk.plugins.InitActivity;

/**
 * Loaded by class name through reflection in SybeVikSdk.onApplicationCreate. Its package and name
 * must match that string, and it needs a public no-argument constructor.
 */
public class SybeVikInit extends SybeVikPlugin {

    @Override
    protected void pushInit(Activity activity, InitCallback callback) {
        // Called synchronously, so the caller's callback fires before pushInit returns; the
        // activity is not used and failure is never reported.
        callback.onInitSucceed();
    }


    @Override
    protected void onApplicationCreate(Application applicationContext) {
        super.onApplicationCreate(applicationContext);

        // Gets the Application rather than an Activity because SybeVikSdk.onApplicationCreate
        // supplies only that.
        InitActivity.getInstance().pushInit(applicationContext);

    }

    @Override
    protected void onResume(Activity activity) {
        super.onResume(activity);
        InitActivity.getInstance().onResume(activity);
    }

    @Override
    protected void onStop(Activity activity) {
        super.onStop(activity);
        InitActivity.getInstance().onStop(activity);
    }

    @Override
    protected void onPause(Activity activity) {
        super.onPause(activity);
        InitActivity.getInstance().onPause(activity);
    }

    @Override
    protected void onStart(Activity activity) {
        super.onStart(activity);
        InitActivity.getInstance().onStart(activity);
    }

    @Override
    protected void onRestart(Activity activity) {
        super.onRestart(activity);
        InitActivity.getInstance().onRestart(activity);
    }

    @Override
    protected void onDestroy(Activity activity) {
        super.onDestroy(activity);
        InitActivity.getInstance().onDestroy(activity);
    }


}
