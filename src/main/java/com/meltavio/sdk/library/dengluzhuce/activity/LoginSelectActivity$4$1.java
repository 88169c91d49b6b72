/*
 * Runnable that sends a fixed "system busy" failure with code 0 to the static sdkResultCallBack
 * and logs it under the outer activity's TAG; with no callback it does nothing.
 */
package com.meltavio.sdk.library.dengluzhuce.activity;

import com.meltavio.sdk.library.utils.LogUtil2;

class LoginSelectActivity$4$1 implements Runnable
{
  final LoginSelectActivity$4 outer;
  
  LoginSelectActivity$4$1(LoginSelectActivity$4 param4)
  {
    outer = param4;
  }
  
  @Override
  public void run()
  {
    if (LoginSelectActivity.sdkResultCallBack != null)
    {
      LogUtil2.log(outer.activity.TAG, "系统繁忙，请稍后再试");
      LoginSelectActivity.sdkResultCallBack.onFailture(0, "系统繁忙，请稍后再试");
    }
  }
}
