/*
 * Click handler that switches the LoginDialog to pageRegister: of the six pages it sets,
 * pageRegister becomes visible and the other five are hidden.
 */
package com.meltavio.sdk.library.onlinegame.ui;

import android.view.View;

class ShowLoginPanelListener implements View.OnClickListener {
    final LoginDialog owner;

    ShowLoginPanelListener(LoginDialog dialog) {
        owner = dialog;
    }

    /**
     * Every page is set explicitly, so the result does not depend on which page was showing
     * before.
     */
    public void onClick(View view) {
        owner.pageLogin.setVisibility(View.GONE);
        owner.pageRegister.setVisibility(View.VISIBLE);
        owner.pageQuickRegister.setVisibility(View.GONE);
        owner.pageResetPsw.setVisibility(View.GONE);
        owner.pageKefu.setVisibility(View.GONE);
        owner.pagePhoneRegister.setVisibility(View.GONE);
    }
}
