/*
 * Click listener that passes each click to the owning LoginDialog's loginWithWechat.
 */
package com.meltavio.sdk.library.onlinegame.ui;

import android.view.View;

class SendCodeListener implements View.OnClickListener {
    final LoginDialog owner;

    SendCodeListener(LoginDialog dialog) {
        owner = dialog;
    }

    public void onClick(View view) {
        owner.loginWithWechat();
    }
}
