/*
 * Returns the dialog to the login page by showing it and hiding the other five pages. Unlike
 * LoginDialog.restoreLoginPage, it does not refill the account or password fields.
 */
package com.meltavio.sdk.library.onlinegame.ui;

import android.view.View;

class ShowLoginPageListener implements View.OnClickListener {
	final LoginDialog owner;

	ShowLoginPageListener(LoginDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.pageLogin.setVisibility(View.VISIBLE);
		owner.pageRegister.setVisibility(View.GONE);
		owner.pageQuickRegister.setVisibility(View.GONE);
		owner.pageResetPsw.setVisibility(View.GONE);
		owner.pageKefu.setVisibility(View.GONE);
		owner.pagePhoneRegister.setVisibility(View.GONE);
	}
}
