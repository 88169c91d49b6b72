/*
 * Runs GetMobileCodeRunnable on the activity's UI thread, then calls handleTimeout at once without
 * waiting for the reply.
 */
package com.meltavio.sdk.library.login;

import android.app.Activity;

import com.meltavio.sdk.library.app.SdkResultCallBack;

public class GetMobileCodeTask extends BaseServerTask {

	public GetMobileCodeTask(Activity activity, SdkResultCallBack callback) {
		super(activity, callback);
	}

	@Override
	public void run() {
		
		activity.runOnUiThread(new GetMobileCodeRunnable(this));
		handleTimeout();
	}

}
