/*
 * Runnable that shows a fixed network-error toast, posted by BindMobileHandler when the reply's
 * what is not 1.
 */
package com.meltavio.sdk.library.task;

import android.widget.Toast;

class NetworkErrorToast implements java.lang.Runnable {
    final BindMobileHandler handler;

    NetworkErrorToast(BindMobileHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        Toast.makeText(handler.request.task.activity, "网络不好，请重试",
                Toast.LENGTH_LONG).show();
    }

}
