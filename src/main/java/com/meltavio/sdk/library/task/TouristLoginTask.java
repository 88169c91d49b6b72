/*
 * Posts the tourist-login request to the UI thread, then waits in handleTimeout so a dialog still
 * open after ten seconds is reported as a timeout.
 */
package com.meltavio.sdk.library.task;

import android.app.Activity;

import com.meltavio.sdk.library.app.SdkResultCallBack;

public class TouristLoginTask extends ServerTask {


    public TouristLoginTask(Activity act, SdkResultCallBack cb) {
        super(act, cb);
    }

    @Override
    public void run() {
        activity.runOnUiThread(new TouristLoginRequest(this));
        handleTimeout();
    }

}
