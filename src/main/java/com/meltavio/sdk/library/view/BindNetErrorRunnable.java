package com.meltavio.sdk.library.view;

import android.widget.Toast;

/**
 * The bind request got no answer from the server.
 */
class BindNetErrorRunnable implements Runnable {
	final PhoneBindHandler handler;

	BindNetErrorRunnable(PhoneBindHandler phonebindhandler) {
		handler = phonebindhandler;
	}

	@Override
	public void run() {
		Toast.makeText(handler.viewHandler.bindingActivity, "网络不好，请重试", Toast.LENGTH_LONG).show();
	}
}
