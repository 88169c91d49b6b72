/*
 * Runnable posted by GetMobileCodeHandler after errCode 1 to show a fixed sent-confirmation toast.
 */
package com.meltavio.sdk.library.task;

import android.widget.Toast;

class CodeSentToast implements java.lang.Runnable {

    final GetMobileCodeHandler handler;

    CodeSentToast(GetMobileCodeHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        Toast.makeText(handler.request.task.activity, "已发送", Toast.LENGTH_LONG).show();
    }

}
