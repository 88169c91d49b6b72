/*
 * Runnable that sends a fixed "system busy, try again later" failure with code 0 to the static
 * sdkResultCallBack and logs it under the outer activity's TAG; with no callback set it does
 * nothing.
 */
package com.meltavio.sdk.library.dengluzhuce.activity;

import com.meltavio.sdk.library.utils.LogUtil2;

class LoginSelectActivity$18$1 implements Runnable
{
  final LoginSelectActivity$18 outer;
  
  LoginSelectActivity$18$1(LoginSelectActivity$18 paramAnonymous18)
  {
    outer = paramAnonymous18;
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
