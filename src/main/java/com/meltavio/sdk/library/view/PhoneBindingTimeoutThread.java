package com.meltavio.sdk.library.view;

/**
 * Waits 10 s after a bind request; if no answer has closed the wait dialog by then, closes it and
 * reports the timeout on the UI thread.
 */
class PhoneBindingTimeoutThread extends Thread {
	final BindingViewHandler viewHandler;

	PhoneBindingTimeoutThread(BindingViewHandler bindingviewhandler) {
		viewHandler = bindingviewhandler;
		viewHandler.waitTimeout = this;
	}

	@Override
	public void run() {
		try {
			sleep(10000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		if (viewHandler.waitTimeout == this && viewHandler.waitDialog != null && viewHandler.waitDialog.isShowing()) {
			viewHandler.waitDialog.dismiss();
			viewHandler.bindingActivity.runOnUiThread(new PhoneBindingTimeoutRunnable(this));
		}
	}
}
