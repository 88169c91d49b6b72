/*
 * Click listener that passes each click to the owning LoginDialog's quickRegister.
 */
package com.meltavio.sdk.library.onlinegame.ui;

import android.view.View;

class OpenPanelListener implements View.OnClickListener {
    final LoginDialog owner;

    OpenPanelListener(LoginDialog dialog) {
        owner = dialog;
    }

    public void onClick(View view) {
        owner.quickRegister();
    }
}
