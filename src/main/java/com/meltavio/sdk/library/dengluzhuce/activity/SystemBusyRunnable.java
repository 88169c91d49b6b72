/*
 * Runnable that logs a system-busy message under the login page owner's activity tag and reports
 * it as a failure through the shared static callback, if one is set.
 */
package com.meltavio.sdk.library.dengluzhuce.activity;

import com.meltavio.sdk.library.utils.LogUtil;

class SystemBusyRunnable implements Runnable {
	final LoginPageWrapper owner;

	SystemBusyRunnable(LoginPageWrapper owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		if (LoginSelectActivity.sdkResultCallBack != null) {
			LogUtil.log(owner.activity.TAG,
					"系统繁忙，请稍后再试");
			LoginSelectActivity.sdkResultCallBack
					.onFailture(0,
							"系统繁忙，请稍后再试");
		}
	}
}
