/*
 * Callback that ignores both outcomes, used by LoginRetryResult as the result target of the
 * real-name view.
 */
package com.meltavio.sdk.library.onlinegame.login;

import android.os.Bundle;

import com.meltavio.sdk.library.app.SdkResultCallBack;

class LoginRetryNoOp implements SdkResultCallBack {
   final LoginRetryResult owner;

   LoginRetryNoOp(LoginRetryResult owner) {
      this.owner = owner;
   }

   public void onFailture(int code, String message) {
   }

   public void onSuccess(Bundle bundle) {
   }
}
