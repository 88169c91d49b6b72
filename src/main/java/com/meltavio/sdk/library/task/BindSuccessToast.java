/*
 * Runnable posted by BindMobileHandler after errCode 1 to show a fixed success toast on the
 * activity.
 */
package com.meltavio.sdk.library.task;

import android.widget.Toast;

class BindSuccessToast implements java.lang.Runnable {

    final BindMobileHandler handler;

    BindSuccessToast(BindMobileHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        Toast.makeText(handler.request.task.activity, "绑定成功", Toast.LENGTH_LONG).show();
    }

}
