/*
 * Ten-second watchdog for a password-reset request. After sleeping, it acts only if it is still
 * the owner's current progressTimeout and the progress dialog is still showing; it then closes the
 * dialog and posts ResetTimeoutTask to the UI thread.
 */
package com.meltavio.sdk.library.onlinegame.ui;

class ResetTimeoutThread extends Thread {
    final LoginDialog owner;

    ResetTimeoutThread(LoginDialog dialog) {
        owner = dialog;
        // Registering here lets any later watchdog replace this one, so this one's identity check
        // fails later.
        owner.progressTimeout = this;
    }

    public void run() {
        super.run();
        try {
            sleep(10000);
        } catch (InterruptedException ex) {
            ex.printStackTrace();
        }
        if (owner.progressTimeout == this && owner.progressDialog != null && owner.progressDialog.isShowing()) {
            owner.progressDialog.dismiss();
            owner.activity.runOnUiThread(new ResetTimeoutTask(this));
        }
    }
}
