/*
 * Background thread that marks a still-pending SdkConfig state as failed after a fixed wait.
 */
package com.meltavio.sdk.library.onlinegame.login;

import com.meltavio.sdk.library.utils.SdkConfig;

class LoginTimeoutThread extends Thread {
   // 10秒后状态仍为0则置为失败(-1)
   public void run() {
      try {
         sleep(10000L);
         if(SdkConfig.getInstance().getState() == 0) {
            SdkConfig.getInstance().setState(-1);
         }
      } catch (InterruptedException e) {
         e.printStackTrace();
      }

   }
}
