package com.meltavio.sdk.library.view;

import android.widget.Toast;

/**
 * The phone is bound: a toast, and the binding dialog closes.
 */
class BindSuccessRunnable implements Runnable {
	final PhoneBindHandler handler;

	BindSuccessRunnable(PhoneBindHandler phonebindhandler) {
		handler = phonebindhandler;
	}

	@Override
	public void run() {
		Toast.makeText(handler.viewHandler.bindingActivity, "绑定成功", Toast.LENGTH_LONG).show();
		handler.viewHandler.bindingDialog.dismiss();
	}
}
