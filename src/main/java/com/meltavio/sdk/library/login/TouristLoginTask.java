/*
 * Posts TouristLoginRequest to the UI thread, then blocks in handleTimeout, reporting failure if
 * no answer dismissed the dialog.
 */
package com.meltavio.sdk.library.login;

import android.app.Activity;

import com.meltavio.sdk.library.app.SdkResultCallBack;

public class TouristLoginTask extends BaseServerTask {
    public TouristLoginTask(Activity activity, SdkResultCallBack callback) {
        super(activity, callback);
    }

    public void run() {
        this.activity.runOnUiThread(new TouristLoginRequest(this));
        this.handleTimeout();
    }

}
