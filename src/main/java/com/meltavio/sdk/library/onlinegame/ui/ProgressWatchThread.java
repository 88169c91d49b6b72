package com.meltavio.sdk.library.onlinegame.ui;

/**
 * Watches the pay page's load-progress dialog: if it still shows 10 s after the first progress
 * report (the page never finished loading), it is closed on the UI thread.
 */
class ProgressWatchThread extends Thread {
    final WebProgressClient client;

    ProgressWatchThread(WebProgressClient client) {
        this.client = client;
    }

    @Override
    public void run() {
        try {
            sleep(10000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        final PayViewManager owner = client.owner;
        if (owner.activity != null && owner.progressDialog != null && owner.progressDialog.isShowing()) {
            owner.activity.runOnUiThread(new Runnable() {
                public void run() {
                    owner.progressDialog.dismiss();
                }
            });
        }
    }
}
