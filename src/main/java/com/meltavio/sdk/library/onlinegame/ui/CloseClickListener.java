/*
 * Click handler that closes the owner's real-name dialog without reporting anything to a callback.
 */
package com.meltavio.sdk.library.onlinegame.ui;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final RealNameAuthViewHandler2 owner;
    CloseClickListener(RealNameAuthViewHandler2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.dialog.dismiss();
    }
}
