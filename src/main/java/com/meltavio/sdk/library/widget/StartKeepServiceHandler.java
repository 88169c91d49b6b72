/*
 * When it receives what 1, calls FloatWindowService.startKeepFloatWindowService on this handler's
 * looper thread; any other what value is ignored.
 */
package com.meltavio.sdk.library.widget;

import android.os.Handler;
import android.os.Message;

class StartKeepServiceHandler extends Handler{

	final FloatWindowService floatWindowService;
	
	StartKeepServiceHandler(FloatWindowService floatWindowService){
		this.floatWindowService = floatWindowService;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			floatWindowService.startKeepFloatWindowService();
			break;

		default:
			break;
		}
	}
}
