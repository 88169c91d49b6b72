/*
 * Ten-second watchdog for the create-order progress dialog. If the dialog is still showing after
 * the wait, it dismisses it and has ServerBusyRunnable report a busy failure on the UI thread.
 */
package com.meltavio.sdk.library.onlinegame.ui;

import com.meltavio.sdk.library.utils.LogUtil;
import com.meltavio.sdk.library.widget.ProgressDialog;

/**
 * 读取超时
 */
class ProgressTimeoutThread extends Thread {
    final PayViewManager owner;
    private final ProgressDialog progressDialog;

    ProgressTimeoutThread(PayViewManager owner1, ProgressDialog progressDialog) {
        owner = owner1;
        this.progressDialog = progressDialog;
    }

    @Override
    public void run() {
        super.run();
        try {
            sleep(10 * 1000);// 异步请求线程休眠10s
        } catch (InterruptedException e1) {
            // An interrupt only ends the wait early; the check below still runs.
            e1.printStackTrace();
        }
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
                owner.activity.runOnUiThread(new ServerBusyRunnable(this));
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.log(owner.tag, "doSendRequest_create_order：e:" + e.getMessage());
        }
    }
}
