/*
 * Switches the dialog to the phone-register page, hiding the login page and the other four so that
 * only one page stays visible.
 */
package com.meltavio.sdk.library.onlinegame.ui;

import android.view.View;

class ShowPhoneRegisterListener implements View.OnClickListener {
	final LoginDialog owner;

	ShowPhoneRegisterListener(LoginDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.pageLogin.setVisibility(View.GONE);
		owner.pageRegister.setVisibility(View.GONE);
		owner.pageQuickRegister.setVisibility(View.GONE);
		owner.pageResetPsw.setVisibility(View.GONE);
		owner.pageKefu.setVisibility(View.GONE);
		owner.pagePhoneRegister.setVisibility(View.VISIBLE);
	}
}
