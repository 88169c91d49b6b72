/*
 * Dismiss listener for the pay dialog; it keeps its manager but does nothing on dismiss.
 */
package com.meltavio.sdk.library.onlinegame.ui;

import android.content.DialogInterface;

class WebDismissListener implements DialogInterface.OnDismissListener {
    final PayViewManager owner;

    WebDismissListener(PayViewManager h) {
        owner = h;
    }

    public void onDismiss(DialogInterface d) {
    }

}
