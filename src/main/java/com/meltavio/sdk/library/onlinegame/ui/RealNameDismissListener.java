/*
 * Forwards each dismiss of the real-name dialog to the handler's onDismissBegin and then
 * onDismissEnd hooks, both of which are empty.
 */
package com.meltavio.sdk.library.onlinegame.ui;

import android.content.DialogInterface;

class RealNameDismissListener implements DialogInterface.OnDismissListener {
    final RealNameAuthViewHandler2 owner;

    RealNameDismissListener(RealNameAuthViewHandler2 h) {
        this.owner = h;
    }

    public void onDismiss(DialogInterface  d) {
        this.owner.onDismissBegin();
        this.owner.onDismissEnd();
    }
 
}
