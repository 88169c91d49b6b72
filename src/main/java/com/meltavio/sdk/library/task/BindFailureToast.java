/*
 * Runnable that shows the bind endpoint's failure message as a long toast on the activity, posted
 * to the UI thread by BindMobileHandler.
 */
package com.meltavio.sdk.library.task;

import android.widget.Toast;

class BindFailureToast implements java.lang.Runnable {
    final BindMobileHandler handler;
    private final String message;

    BindFailureToast(BindMobileHandler handler, String message) {
        this.handler = handler;
        this.message = message;
    }

    @Override
    public void run() {
        Toast.makeText(handler.request.task.activity, "" + message, Toast.LENGTH_LONG).show();
    }

}
