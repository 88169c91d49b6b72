/*
 * Base for a server request that runs as a Runnable and reports to an SdkResultCallBack, sharing
 * an activity, the callback and one progress dialog with its helper runnables and response
 * handlers. showProgressDialog posts ShowProgressTask to the UI thread, which creates the dialog
 * and stores it in progressDialog; response handlers later dismiss it. handleTimeout relies on
 * that shared field: a dialog still showing after its wait means no answer came. Each failure
 * helper logs and calls onFailture only when a callback is set.
 */
package com.meltavio.sdk.library.login;

import android.app.Activity;

import com.meltavio.sdk.library.app.SdkResultCallBack;
import com.meltavio.sdk.library.utils.LogUtil;
import com.meltavio.sdk.library.widget.ProgressDialog;

public abstract class BaseServerTask implements Runnable {
    protected String tag = "ServerTask";
    protected Activity activity;
    protected SdkResultCallBack callback;
    protected ProgressDialog progressDialog;

    public BaseServerTask(Activity activity, SdkResultCallBack callback) {
        this.activity = activity;
        this.callback = callback;
    }

    protected void showProgressDialog() {
        this.activity.runOnUiThread(new ShowProgressTask(this));
    }

    protected void notifyFailure(Integer reason, String msg) {
        if (this.callback != null) {
            LogUtil.log(this.tag, msg);
            this.callback.onFailture(0, msg);
        }

    }

    protected void dismissProgressDialog() {
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }

    }

    // Waits 10 seconds; a dialog still showing by then means the request timed out.
    protected void handleTimeout() {
        try {
            // Blocks the calling thread; TouristLoginTask calls this from its run, so the single
            // worker thread is held for the full wait.
            Thread.sleep(10000L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
            if (this.callback != null) {
                LogUtil.log(this.tag, "系统繁忙，请稍后再试");
                this.callback.onFailture(0, "系统繁忙，请稍后再试");
            }
        }

    }

    protected void handleNetworkError() {
        if (this.callback != null) {
            LogUtil.log(this.tag, "网络异常，请稍候再试");
            this.callback.onFailture(0, "网络异常，请稍候再试");
        }

    }

    protected void handleLoginError() {
        if (this.callback != null) {
            LogUtil.log(this.tag, "-----出现异常------");
            this.callback.onFailture(0, "登录出错，请重试。");
        }

    }
}
