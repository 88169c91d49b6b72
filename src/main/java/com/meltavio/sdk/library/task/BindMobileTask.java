/*
 * Hands the bind request to the UI thread, then blocks the calling thread for ten seconds in
 * handleTimeout.
 */
package com.meltavio.sdk.library.task;

import android.app.Activity;

import com.meltavio.sdk.library.app.SdkResultCallBack;

public class BindMobileTask extends ServerTask {

	public BindMobileTask(Activity act, SdkResultCallBack cb) {
		super(act, cb);
	}

	@Override
	public void run() {
		activity.runOnUiThread(new BindMobileRequest(this));
		handleTimeout();
	}

}
