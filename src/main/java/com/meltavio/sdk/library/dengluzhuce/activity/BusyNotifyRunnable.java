/*
 * Runnable reporting a system-busy failure through the shared static login callback and logging it
 * under the owner's activity tag; does nothing without a callback.
 */
package com.meltavio.sdk.library.dengluzhuce.activity;

import com.meltavio.sdk.library.utils.LogUtil;

class BusyNotifyRunnable implements Runnable {
	final RegisterPageWrapper owner;

	BusyNotifyRunnable(RegisterPageWrapper owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		if (LoginSelectActivity.sdkResultCallBack != null) {
			LogUtil.log(owner.activity.TAG, "系统繁忙，请稍后再试");
			LoginSelectActivity.sdkResultCallBack.onFailture(0, "系统繁忙，请稍后再试");
		}
	}
}
