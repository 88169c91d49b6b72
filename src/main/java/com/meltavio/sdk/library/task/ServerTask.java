/*
 * Base for request tasks: holds the activity, result callback and progress dialog shared with
 * their request and handler helpers. The request calls showProgress on the UI thread, the handler
 * calls dismissProgress, and handleTimeout later checks the dialog to decide whether to report a
 * timeout.
 */
package com.meltavio.sdk.library.task;

import android.app.Activity;

import com.meltavio.sdk.library.app.SdkResultCallBack;
import com.meltavio.sdk.library.utils.LogUtil2;
import com.meltavio.sdk.library.widget.ProgressDialog;

public abstract class ServerTask implements Runnable {
    protected Activity activity;
    protected SdkResultCallBack callback;
    /**
     * Set on the UI thread by ShowProgressRunnable; read by handlers and by handleTimeout on the
     * task's thread.
     */
    protected ProgressDialog progressDialog;
    protected String tag = "ServerTask";

    public ServerTask(Activity act, SdkResultCallBack cb) {
        this.activity = act;
        this.callback = cb;
    }

    protected void showProgress() {
        activity.runOnUiThread(new ShowProgressRunnable(this));
    }

    protected void notifyFailure(Integer state, String msg) {
        if (callback != null) {
            LogUtil2.log(tag, msg);
            // Always reports code 0 with msg.
            callback.onFailture(0, msg);
        }
    }

    protected void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    protected void handleTimeout() {
        try {
            // Blocks the calling thread for 10000 ms; e.g. a reply at 3 s has already closed the
            // dialog, so nothing is reported afterward.
            Thread.sleep(10000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            if (callback != null) {
                LogUtil2.log(tag, "系统繁忙，请稍后再试");
                callback.onFailture(0, "系统繁忙，请稍后再试");
            }
        }
    }

    protected void handleNetworkError() {
        if (callback != null) {
            LogUtil2.log(tag, "网络异常，请稍候再试");
            callback.onFailture(0, "网络异常，请稍候再试");
        }
    }

    protected void handleLoginError() {
        if (callback != null) {
            LogUtil2.log(tag, "-----出现异常------");
            callback.onFailture(0, "登录出错，请重试。");
        }
    }
}
