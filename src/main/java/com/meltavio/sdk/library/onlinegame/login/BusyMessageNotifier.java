/*
 * Runnable posted to the UI thread that logs a busy message and reports failure code 0 to the
 * callback. When the callback is null it does nothing.
 */
package com.meltavio.sdk.library.onlinegame.login;

import com.meltavio.sdk.library.app.SdkResultCallBack;
import com.meltavio.sdk.library.utils.LogUtil;

class BusyMessageNotifier implements Runnable {
   final BusyDialogTimeout owner;
   private final SdkResultCallBack callback;

   BusyMessageNotifier(BusyDialogTimeout owner, SdkResultCallBack callback) {
      this.owner = owner;
      this.callback = callback;
   }

   public void run() {
      if(this.callback != null) {
         LogUtil.log("SdkOnlineMaster", "系统繁忙，请稍后再试");
         this.callback.onFailture(0, "系统繁忙，请稍后再试");
      }

   }
}
