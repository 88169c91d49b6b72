package com.meltavio.sdk.library.view;

import android.content.DialogInterface;
import android.view.View;

/**
 * When the binding dialog closes, a running code countdown is stopped and the get-code button is
 * restored, so the next show() can request a code at once.
 */
class DialogDismissListener implements DialogInterface.OnDismissListener {
	final BindingViewHandler viewHandler;

	DialogDismissListener(BindingViewHandler bindingviewhandler) {
		viewHandler = bindingviewhandler;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		if (viewHandler.getVerCodeTimeCount_bindingphone != null) {
			viewHandler.getVerCodeTimeCount_bindingphone.cancel();
			viewHandler.getVerCodeTimeCount_bindingphone.onFinish();
			viewHandler.getVerCodeTimeCount_bindingphone = null;
		}
		if (viewHandler.waitDialog != null && viewHandler.waitDialog.isShowing()) {
			viewHandler.waitDialog.dismiss();
		}
	}
}
