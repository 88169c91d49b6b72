/*
 * Posted from GetCodeTimeoutThread; logs a busy message and shows it as a toast on the handler's
 * Activity.
 */
package com.meltavio.sdk.library.view;

import android.widget.Toast;

import com.meltavio.sdk.library.utils.LogUtil2;

class GetCodeTimeoutRunnable implements Runnable {
	final GetCodeTimeoutThread timeoutThread;

	GetCodeTimeoutRunnable(GetCodeTimeoutThread getcodetimeoutthread) {
		timeoutThread = getcodetimeoutthread;
	}

	@Override
	public void run() {
		// The toast appears only when show() has set a callback; unlike the binding timeout, the
		// callback itself is not called.
		if (timeoutThread.viewHandler.sdkResultCallBack != null) {
			LogUtil2.d(timeoutThread.viewHandler.TAG, "系统繁忙，请稍后再试");
			Toast.makeText(timeoutThread.viewHandler.bindingActivity, "系统繁忙，请稍后再试", Toast.LENGTH_LONG).show();
		}
	}
}
