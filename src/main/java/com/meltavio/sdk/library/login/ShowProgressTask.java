/*
 * Runs on the UI thread and stores a fresh ProgressDialog in the task's shared field, where
 * dismissal and timeout checks find it, then shows it.
 */
package com.meltavio.sdk.library.login;

import com.meltavio.sdk.library.widget.ProgressDialog;

class ShowProgressTask implements Runnable {
    final BaseServerTask task;

    ShowProgressTask(BaseServerTask task) {
        this.task = task;
    }

    public void run() {
        this.task.progressDialog = new ProgressDialog(this.task.activity, 0, false, 0);
        if (this.task.progressDialog != null && !this.task.progressDialog.isShowing()) {
            this.task.progressDialog.show();
        }

    }
}
