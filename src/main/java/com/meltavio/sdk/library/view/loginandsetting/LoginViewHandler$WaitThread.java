/*
 * Thread that blocks once on the SdkHandler singleton's monitor until another thread calls notify
 * on that same instance, then exits.
 */
package com.meltavio.sdk.library.view.loginandsetting;

import com.meltavio.sdk.library.app.SdkHandler;
import com.meltavio.sdk.library.utils.LogUtil2;

class LoginViewHandler$WaitThread extends Thread {
   private LoginViewHandler$WaitThread waitThread;
   final LoginViewHandler loginViewHandler;

   private LoginViewHandler$WaitThread(LoginViewHandler handler) {
      this.loginViewHandler = handler;
   }

   @Override
   public void run() {
      // The loop body runs exactly once, because the update step sets waiting to false after the
      // first pass.
      for(boolean waiting = true; waiting; waiting = false) {
         synchronized(SdkHandler.getInstance()) {
            LogUtil2.log("waitnotify", "wait!!");

            // If interrupted while waiting, the trace is printed and the thread ends without
            // waiting again.
            try {
               SdkHandler.getInstance().wait();
            } catch (InterruptedException e) {
               e.printStackTrace();
            }
         }
      }

   }
}
