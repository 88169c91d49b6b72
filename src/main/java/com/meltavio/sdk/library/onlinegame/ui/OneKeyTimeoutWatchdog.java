/*
 * Public ten-second timeout thread for one-key registration. Constructing it registers it as the
 * owner's progressTimeout, which displaces any earlier watchdog.
 */
package com.meltavio.sdk.library.onlinegame.ui;

public class OneKeyTimeoutWatchdog extends Thread {
    final LoginDialog owner;

    OneKeyTimeoutWatchdog(LoginDialog owner) {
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
        // Fires only if no newer watchdog was created since and the progress dialog is still open.
        if (owner.progressTimeout == this && owner.progressDialog != null && owner.progressDialog.isShowing()){
            owner.progressDialog.dismiss();
            owner.activity.runOnUiThread(new OneKeyTimeoutNotifier(this));
        }
    }
}
