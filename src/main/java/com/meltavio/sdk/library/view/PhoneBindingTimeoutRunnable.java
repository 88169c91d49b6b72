/*
 * Reports a bind timeout to the caller. When a callback is set, it logs a busy message and passes
 * it to onFailture with code 0 instead of showing a toast.
 */
package com.meltavio.sdk.library.view;

import com.meltavio.sdk.library.utils.LogUtil2;

class PhoneBindingTimeoutRunnable implements Runnable {
	final PhoneBindingTimeoutThread timeoutThread;

	PhoneBindingTimeoutRunnable(PhoneBindingTimeoutThread phonebindingtimeoutthread) {
		timeoutThread = phonebindingtimeoutthread;
	}

	@Override
	public void run() {
		if (timeoutThread.viewHandler.sdkResultCallBack != null) {
			LogUtil2.d(timeoutThread.viewHandler.TAG, "系统繁忙，请稍后再试");
			timeoutThread.viewHandler.sdkResultCallBack.onFailture(0, "系统繁忙，请稍后再试");
		}
	}
}
