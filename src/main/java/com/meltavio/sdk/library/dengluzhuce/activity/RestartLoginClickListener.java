/*
 * Click listener that restarts login: it resets the activity's current login type to -1, installs
 * the given callback as the shared static result callback, then starts a new login screen from the
 * host activity.
 */
package com.meltavio.sdk.library.dengluzhuce.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.meltavio.sdk.library.app.SdkResultCallBack;

class RestartLoginClickListener implements View.OnClickListener {
	final LoginSelectActivity activity;
	private final SdkResultCallBack callBack;
	private final Activity hostActivity;

	RestartLoginClickListener(LoginSelectActivity activity,
			SdkResultCallBack callBack, Activity hostActivity) {
		this.activity = activity;
		this.callBack = callBack;
		this.hostActivity = hostActivity;
	}

	@Override
	public void onClick(View v) {
		activity.currentLoginType = -1;
		// Set before the screen starts so the new instance reports to this callback.
		LoginSelectActivity.setSdkResultCallBack(callBack);
		hostActivity.startActivity(new Intent(hostActivity,
				LoginSelectActivity.class));
	}
}
