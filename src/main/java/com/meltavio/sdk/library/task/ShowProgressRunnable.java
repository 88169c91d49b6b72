/*
 * Runs on the UI thread, creating a new progress dialog for the task and showing it; each call
 * replaces the task's previous dialog reference.
 */
package com.meltavio.sdk.library.task;

import com.meltavio.sdk.library.widget.ProgressDialog;

class ShowProgressRunnable implements java.lang.Runnable {

    final ServerTask task;

    ShowProgressRunnable(ServerTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.progressDialog = new ProgressDialog(task.activity,
                0, false,
                0);

        if (task.progressDialog != null && !task.progressDialog.isShowing()) {
            task.progressDialog.show();
        }
    }

}
