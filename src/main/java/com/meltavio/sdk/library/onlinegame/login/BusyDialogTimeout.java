/*
 * Background thread that waits 10 seconds and then checks the holder's loading dialog. If the
 * dialog is still showing, it closes it and posts a BusyMessageNotifier to the UI thread, which
 * reports failure.
 */
package com.meltavio.sdk.library.onlinegame.login;

import android.app.Activity;

import com.meltavio.sdk.library.app.SdkResultCallBack;

class BusyDialogTimeout extends Thread {
   final LoginDialogHolder dialog;
   private final Activity activity;
   private final SdkResultCallBack callback;

   BusyDialogTimeout(LoginDialogHolder holder, Activity activity, SdkResultCallBack callback) {
      this.dialog = holder;
      this.activity = activity;
      this.callback = callback;
   }

   // 10秒后加载框仍在显示则关闭并回调失败
   public void run() {
      super.run();

      try {
         // An interrupt only cuts the wait short, and the dialog check below still runs.
         sleep(10000L);
      } catch (InterruptedException e) {
         e.printStackTrace();
      }

      if(this.dialog.loadingDialog != null && this.dialog.loadingDialog.isShowing()) {
         this.dialog.loadingDialog.dismiss();
         this.activity.runOnUiThread(new BusyMessageNotifier(this, this.callback));
      }

   }
}
