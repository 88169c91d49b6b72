package com.meltavio.sdk.library.dengluzhuce.activity;

import android.content.Intent;

/**
 * Run after the pay page is left while a pay was under way (pay state 1): starts the app again
 * from its launcher activity, on top of a cleared task.
 */
class RestartAppRunnable implements Runnable {
    final PayWebActivity activity;

    RestartAppRunnable(PayWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
        }
    }
}
