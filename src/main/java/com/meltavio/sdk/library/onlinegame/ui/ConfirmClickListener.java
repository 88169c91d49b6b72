/*
 * Confirm handler for the exit dialog: it reports success with an empty Bundle to the owner's
 * callback, then dismisses the dialog.
 */
package com.meltavio.sdk.library.onlinegame.ui;

import android.os.Bundle;
import android.view.View;

class ConfirmClickListener implements View.OnClickListener{
    final GameExitViewHandler owner;
    ConfirmClickListener(GameExitViewHandler owner){
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.callback.onSuccess(new Bundle());
        owner.dialog.dismiss();
    }
}
