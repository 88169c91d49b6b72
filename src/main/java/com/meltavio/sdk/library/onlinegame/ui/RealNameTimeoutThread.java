/*
 * Three-second watchdog for a real-name submit. If the owner's spinner is still showing after the
 * sleep, it closes it and posts the busy-failure runnable to the UI thread, where the answered
 * flag decides whether that failure is reported.
 */
package com.meltavio.sdk.library.onlinegame.ui;

class RealNameTimeoutThread extends Thread {
    final RealNameAuthViewHandler2 owner;
    RealNameTimeoutThread(RealNameAuthViewHandler2 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        super.run();
        try {
            sleep(3000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        if (owner.progressDialog != null && owner.progressDialog.isShowing()) {
            owner.progressDialog.dismiss();
            owner.activity.runOnUiThread(new RealNameTimeoutRunnable(this));
        }
    }
}
