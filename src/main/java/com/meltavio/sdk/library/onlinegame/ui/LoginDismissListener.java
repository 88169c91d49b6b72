/*
 * Passes a Dialog dismissal on to LoginDialog, calling onDialogDismissed and then
 * onDialogDismissedExtra, in that order.
 */
package com.meltavio.sdk.library.onlinegame.ui;

import android.content.DialogInterface;

class LoginDismissListener implements DialogInterface.OnDismissListener {
	final LoginDialog owner;

	LoginDismissListener(LoginDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		owner.onDialogDismissed();
		owner.onDialogDismissedExtra();
	}
}
