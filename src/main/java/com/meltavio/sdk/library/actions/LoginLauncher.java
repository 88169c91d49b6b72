/*
 * Contract for starting a login from an Activity and reporting the outcome through the callback.
 */
package com.meltavio.sdk.library.actions;

import android.app.Activity;

import com.meltavio.sdk.library.app.SdkResultCallBack;

public interface LoginLauncher {
   void launch(Activity activity, SdkResultCallBack callback);
}
