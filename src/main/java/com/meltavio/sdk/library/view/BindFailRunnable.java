package com.meltavio.sdk.library.view;

import android.widget.Toast;

/**
 * Shows why binding failed; the dialog stays open for another try.
 */
class BindFailRunnable implements Runnable {
	final PhoneBindHandler handler;
	private final String msg;

	BindFailRunnable(PhoneBindHandler phonebindhandler, String msg) {
		handler = phonebindhandler;
		this.msg = msg;
	}

	@Override
	public void run() {
		Toast.makeText(handler.viewHandler.bindingActivity, msg, Toast.LENGTH_LONG).show();
	}
}
