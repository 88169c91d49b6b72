/*
 * Runnable run on the UI thread that shows the LoginDialog singleton. It wraps the callback in
 * FallbackResult so that a successful login can open real-name authentication before the result is
 * forwarded.
 */
package com.meltavio.sdk.library.onlinegame.login;

import android.app.Activity;
import android.content.Context;

import com.meltavio.sdk.library.app.SdkResultCallBack;
import com.meltavio.sdk.library.onlinegame.ui.LoginDialog;

class FallbackTask implements Runnable {
   final FallbackCallback owner;
   private final Context context;
   private final SdkResultCallBack callback;

   FallbackTask(FallbackCallback owner, Context context, SdkResultCallBack callback) {
      this.owner = owner;
      this.context = context;
      this.callback = callback;
   }

   public void run() {
      // The context must be an Activity.
      LoginDialog.getInstance().show((Activity)this.context, new FallbackResult(this, this.context, this.callback));
   }
}
