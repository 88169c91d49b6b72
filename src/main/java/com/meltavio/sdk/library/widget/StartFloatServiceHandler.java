/*
 * When it receives what 1, calls KeepFloatWindowService.startFloatWindowService on this handler's
 * looper thread; all other what values are ignored.
 */
package com.meltavio.sdk.library.widget;

import android.os.Handler;
import android.os.Message;

class StartFloatServiceHandler extends Handler{

	final KeepFloatWindowService keepFloatWindowService;
	
	StartFloatServiceHandler(KeepFloatWindowService keepFloatWindowService){
		this.keepFloatWindowService = keepFloatWindowService;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			keepFloatWindowService.startFloatWindowService();
			break;

		default:
			break;
		}
	}
}
