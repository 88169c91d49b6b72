/*
 * When run, does nothing unless LoginSelectActivity.sdkResultCallBack is set; otherwise it logs a
 * busy message under the activity TAG and reports failure code 0.
 */
package com.meltavio.sdk.library.dengluzhuce.activity;

import com.meltavio.sdk.library.utils.LogUtil2;

class LoginSelectActivity$12$1
  implements Runnable
{
  final LoginSelectActivity$12 outer;
  
  LoginSelectActivity$12$1(LoginSelectActivity$12 outer)
  {
    this.outer = outer;
  }
  
  @Override
  public void run()
  {
    if (LoginSelectActivity.sdkResultCallBack != null)
    {
      LogUtil2.log(this.outer.activity.TAG, "系统繁忙，请稍后再试");
      LoginSelectActivity.sdkResultCallBack.onFailture(0, "系统繁忙，请稍后再试");
    }
  }
}
