/*
 * When the dialog appears, fills in the saved account first and only then runs the owner's shown
 * hook.
 */
package com.meltavio.sdk.library.onlinegame.ui;

import android.content.DialogInterface;

class DialogShowListener2 implements DialogInterface.OnShowListener {
    final LoginDialog owner;

    DialogShowListener2(LoginDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        owner.fillSavedAccount();
        owner.onDialogShown();
    }
}
