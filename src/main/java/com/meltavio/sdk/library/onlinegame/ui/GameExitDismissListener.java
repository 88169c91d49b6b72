/*
 * Dismiss listener for the exit dialog; it keeps its handler but does nothing on dismiss.
 */
package com.meltavio.sdk.library.onlinegame.ui;

import android.content.DialogInterface;

class GameExitDismissListener implements DialogInterface.OnDismissListener {
	final GameExitViewHandler owner;

	GameExitDismissListener(GameExitViewHandler h) {
		owner = h;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {

	}

}
