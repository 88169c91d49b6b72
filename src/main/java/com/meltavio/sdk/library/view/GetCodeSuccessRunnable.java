package com.meltavio.sdk.library.view;

import android.widget.Toast;

/**
 * Tells the user the binding code was sent.
 */
class GetCodeSuccessRunnable implements Runnable {
	final GetCodeHandler handler;

	GetCodeSuccessRunnable(GetCodeHandler getcodehandler) {
		handler = getcodehandler;
	}

	@Override
	public void run() {
		Toast.makeText(handler.viewHandler.bindingActivity, "已发送", Toast.LENGTH_SHORT).show();
	}
}
