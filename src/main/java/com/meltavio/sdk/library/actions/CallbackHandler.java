/*
 * Handler bound to a given Looper that logs the result of a role report: a message whose what is 1
 * is logged as success, any other value as failure.
 */
package com.meltavio.sdk.library.actions;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.meltavio.sdk.library.utils.LogUtil;

class CallbackHandler extends Handler {
   final LoginLauncher target;

   CallbackHandler(LoginLauncher launcher, Looper looper) {
      super(looper);
      this.target = launcher;
   }

   public void handleMessage(Message message) {
      super.handleMessage(message);
      StringBuilder builder = new StringBuilder();
      String result;
      // Only the value 1 counts as success, so 0, -1 or any other code gives the failure text.
      if(message.what == 1) {
         result = "成功";
      } else {
         result = "失败";
      }

      LogUtil.log("RoleInfoWorker", builder.append("角色上报").append(result).toString());
   }
}
