/*
 * Click handler that makes the register page the only visible page and hides pageLogin,
 * pageQuickRegister, pageResetPsw, pageKefu and pagePhoneRegister, following the same one-of-six
 * pattern.
 */
package com.meltavio.sdk.library.onlinegame.ui;

import android.view.View;

class PanelBShowListener implements View.OnClickListener {
    final LoginDialog owner;

    PanelBShowListener(LoginDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.pageLogin.setVisibility(View.GONE);
        owner.pageRegister.setVisibility(View.VISIBLE);
        owner.pageQuickRegister.setVisibility(View.GONE);
        owner.pageResetPsw.setVisibility(View.GONE);
        owner.pageKefu.setVisibility(View.GONE);
        owner.pagePhoneRegister.setVisibility(View.GONE);
    }
}
