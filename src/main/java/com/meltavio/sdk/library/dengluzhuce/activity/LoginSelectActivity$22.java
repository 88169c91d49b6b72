/*
 * Click listener that restarts login selection: it sets the activity's currentLoginType to -1,
 * installs the captured callback as the static sdkResultCallBack, then starts LoginSelectActivity
 * from the host activity.
 */
package com.meltavio.sdk.library.dengluzhuce.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.meltavio.sdk.library.app.SdkResultCallBack;

class LoginSelectActivity$22
  implements View.OnClickListener
{
  final LoginSelectActivity activity;
  private final SdkResultCallBack callback;
  private final Activity hostActivity;
  
  LoginSelectActivity$22(LoginSelectActivity paramLoginSelectActivity, SdkResultCallBack paramSdkResultCallBack, Activity paramActivity)
  {
    activity = paramLoginSelectActivity;
    callback = paramSdkResultCallBack;
    hostActivity = paramActivity;
  }
  
  @Override
  public void onClick(View paramView)
  {
    activity.currentLoginType = -1;
    // Set before starting the activity so the static callback is already in place when the new
    // screen reports results.
    LoginSelectActivity.setSdkResultCallBack(callback);
    hostActivity.startActivity(new Intent(hostActivity, LoginSelectActivity.class));
  }
}
