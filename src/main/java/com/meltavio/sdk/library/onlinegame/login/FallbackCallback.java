/*
 * Forwards success unchanged but turns any failure into a retry. It posts a FallbackTask to the UI
 * thread, which shows the login dialog again with the same downstream callback.
 */
package com.meltavio.sdk.library.onlinegame.login;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.meltavio.sdk.library.app.SdkResultCallBack;

class FallbackCallback implements SdkResultCallBack {
   final LoginDialogHolder fallback;
   private final SdkResultCallBack callback;
   private final Context context;

   /**
    * On failure the context is cast to Activity, so it must be one.
    */
   FallbackCallback(LoginDialogHolder holder, SdkResultCallBack callback, Context context) {
      this.fallback = holder;
      this.callback = callback;
      this.context = context;
   }

   // 失败时在UI线程重新弹出登录框
   public void onFailture(int code, String message) {
      ((Activity)this.context).runOnUiThread(new FallbackTask(this, this.context, this.callback));
   }

   public void onSuccess(Bundle bundle) {
      this.callback.onSuccess(bundle);
   }
}
