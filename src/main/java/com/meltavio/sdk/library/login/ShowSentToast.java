/*
 * Shows the sent toast on the UI thread, reaching the activity through handler, runnable and task.
 */
package com.meltavio.sdk.library.login;

import android.widget.Toast;

class ShowSentToast implements Runnable {
    final GetCodeHandler owner;

    ShowSentToast(GetCodeHandler owner) {
        this.owner = owner;
    }

    public void run() {
        Toast.makeText(this.owner.owner.owner.activity, "已发送", Toast.LENGTH_LONG).show();
    }
}
