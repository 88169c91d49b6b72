/*
 * Reports a busy-system failure to the login view's result callback when run, doing nothing if no
 * callback is registered.
 */
package com.meltavio.sdk.library.view.loginandsetting;

import com.meltavio.sdk.library.utils.LogUtil2;

class BusyMessageRunnable implements Runnable {
   final BusyTouristHandler parent;

   BusyMessageRunnable(BusyTouristHandler parent) {
      this.parent = parent;
   }

   @Override
   public void run() {
      // The callback is read through the parent handler each run, so a callback set or cleared
      // after construction is honoured.
      if(this.parent.loginViewHandler.sdkResultCallBack != null) {
         LogUtil2.log(this.parent.loginViewHandler.TAG, "系统繁忙，请稍后再试");
         this.parent.loginViewHandler.sdkResultCallBack.onFailture(0, "系统繁忙，请稍后再试");
      }

   }
}
