/*
 * On each show of the real-name dialog, calls the handler's onShowBegin and then onShowEnd hooks,
 * both of which are empty.
 */
package com.meltavio.sdk.library.onlinegame.ui;

import android.content.DialogInterface;

class RealNameShowListener implements DialogInterface.OnShowListener {
    final RealNameAuthViewHandler2 owner;

    RealNameShowListener(RealNameAuthViewHandler2 h) {
        this.owner = h;
    }

    public void onShow(DialogInterface d) {
        this.owner.onShowBegin();
        this.owner.onShowEnd();
    }
 
}
