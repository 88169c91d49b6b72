/*
 * When a code request times out, logs the busy message under the handler's TAG and reports it with
 * code 0; a null callback skips both steps.
 */
package com.meltavio.sdk.library.view.loginandsetting;

import com.meltavio.sdk.library.utils.LogUtil2;

class BusyPhoneCodeTask implements Runnable {
	final BusyPhoneCodeHandler handler;

	BusyPhoneCodeTask(BusyPhoneCodeHandler outer) {
		this.handler = outer;
	}

	@Override
	public void run() {
		if (this.handler.loginViewHandler.sdkResultCallBack != null) {
			LogUtil2.log(this.handler.loginViewHandler.TAG, "系统繁忙，请稍后再试");
			this.handler.loginViewHandler.sdkResultCallBack.onFailture(0, "系统繁忙，请稍后再试");
		}
	}
}
