/*
 * Ten-second watchdog for a login dialog's progress spinner. When the time runs out, it closes a
 * spinner that is still showing and posts a notifier to the UI thread.
 */
package com.meltavio.sdk.library.onlinegame.ui;

class LoadingTimeoutThread extends Thread {
    final LoginDialog owner;
    LoadingTimeoutThread(LoginDialog owner) {
        this.owner = owner;
        owner.progressTimeout = this;
    }

    @Override
    public void run() {
        super.run();
        try {
            sleep(10000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // Each constructor overwrites progressTimeout, so only the most recently created watchdog
        // can act.
        if (owner.progressTimeout == this && owner.progressDialog != null && owner.progressDialog.isShowing()) {
            owner.progressDialog.dismiss();
            owner.activity.runOnUiThread(new AccountDialogTimeoutNotifier(this));
        }
    }
}
