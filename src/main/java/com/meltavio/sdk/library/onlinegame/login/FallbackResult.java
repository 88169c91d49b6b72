/*
 * Wraps the caller's callback for the re-shown login dialog. Failures pass straight through. On
 * success it first opens the real-name view when CachedValues.loginFlag is false, then forwards
 * the bundle without waiting for that view.
 */
package com.meltavio.sdk.library.onlinegame.login;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.meltavio.sdk.library.app.SdkResultCallBack;
import com.meltavio.sdk.library.onlinegame.data.CachedValues;
import com.meltavio.sdk.library.onlinegame.ui.RealNameAuthViewHandler2;

class FallbackResult implements SdkResultCallBack {
   final FallbackTask owner;
   private final Context context;
   private final SdkResultCallBack callback;

   FallbackResult(FallbackTask owner, Context context, SdkResultCallBack callback) {
      this.owner = owner;
      this.context = context;
      this.callback = callback;
   }

   public void onFailture(int code, String message) {
      this.callback.onFailture(code, message);
   }

   public void onSuccess(Bundle bundle) {
      if(!CachedValues.loginFlag) {
         // The cast requires the context to be an Activity, and the view's result is discarded
         // through FallbackNoOp.
         RealNameAuthViewHandler2.getInstance().show((Activity)this.context, new FallbackNoOp(this));
      }

      this.callback.onSuccess(bundle);
   }
}
