/*
 * Click listener that closes the owning LoginDialog's loginDialog whenever the view it is set on
 * is clicked.
 */
package com.meltavio.sdk.library.onlinegame.ui;

import android.view.View;

class DismissListener implements View.OnClickListener {
    final LoginDialog owner;

    DismissListener(LoginDialog dialog) {
        owner = dialog;
    }

    public void onClick(View view) {
        owner.loginDialog.dismiss();
    }
}
