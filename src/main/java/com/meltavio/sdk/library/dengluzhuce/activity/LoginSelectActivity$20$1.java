/*
 * Runnable that sends a fixed "system busy, try again later" failure with code 0 to the static
 * sdkResultCallBack and logs it under the outer activity's TAG; with no callback it does nothing.
 */
package com.meltavio.sdk.library.dengluzhuce.activity;

import com.meltavio.sdk.library.utils.LogUtil2;

class LoginSelectActivity$20$1 implements Runnable
{
  final LoginSelectActivity$20 outer;
  
  LoginSelectActivity$20$1(LoginSelectActivity$20 paramAnonymous20)
  {
    outer = paramAnonymous20;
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
