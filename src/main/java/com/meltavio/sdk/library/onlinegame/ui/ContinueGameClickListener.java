/*
 * Continue-game handler for the exit dialog: it reports a failure with code 0 to the owner's
 * callback, then dismisses the dialog.
 */
package com.meltavio.sdk.library.onlinegame.ui;

import android.view.View;

class ContinueGameClickListener implements View.OnClickListener {
    final GameExitViewHandler owner;

    ContinueGameClickListener(GameExitViewHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.callback.onFailture(0, "继续游戏");
        owner.dialog.dismiss();
    }
}
