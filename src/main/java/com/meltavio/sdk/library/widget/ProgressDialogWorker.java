package com.meltavio.sdk.library.widget;

import android.os.Handler;
import android.os.Looper;

/**
 * The message view of a ProgressDialog exists only once the dialog is shown (onCreate), so a
 * message set before show() is lost: this waits (up to 10 s) for the dialog to show, then puts the
 * progress text in on the main thread.
 */
class ProgressDialogWorker implements Runnable {
	final ProgressDialog dialog;

	ProgressDialogWorker(ProgressDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void run() {
		try {
			for (int i = 0; i < 100 && !dialog.isShowing(); i++) {
				Thread.sleep(100);
			}
		} catch (InterruptedException e) {
			return;
		}
		if (dialog.isShowing()) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					dialog.setMessage(dialog.progress + "");
				}
			});
		}
	}
}
