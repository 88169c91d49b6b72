/*
 * Shows the change-account popup window at the top centre of the login activity's decor view; it
 * touches a window, so it is posted to run on the UI thread.
 */
package com.meltavio.sdk.library.view.loginandsetting;

import android.view.Gravity;
import android.widget.PopupWindow;

/**
 * Shows the logged-in account popup at the top of the game window.
 */
class ChangeAccountPopShowTask implements Runnable {
    final LoginViewHandler loginViewHandler;
    private final PopupWindow window;

    ChangeAccountPopShowTask(LoginViewHandler loginViewHandler, PopupWindow window) {
        this.loginViewHandler = loginViewHandler;
        this.window = window;
    }

    @Override
    public void run() {
        // Gravity TOP with CENTER_HORIZONTAL and offsets 0,0 put the popup flush against the top
        // edge, centred across the screen.
        window.showAtLocation(loginViewHandler.loginViewActivity.getWindow().getDecorView(), Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
}
