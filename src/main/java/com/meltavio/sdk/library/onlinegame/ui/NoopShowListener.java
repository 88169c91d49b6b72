/*
 * Show listener for the exit dialog that does nothing when the dialog appears; it only holds its
 * owner.
 */
package com.meltavio.sdk.library.onlinegame.ui;

import android.content.DialogInterface;

class NoopShowListener implements DialogInterface.OnShowListener {
    final GameExitViewHandler owner;
    NoopShowListener(GameExitViewHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onShow(DialogInterface dialog) {

    }
}
