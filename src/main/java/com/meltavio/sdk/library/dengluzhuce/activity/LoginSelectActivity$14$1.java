/*
 * Runnable that, when a result callback is registered, logs a busy message, reports it as failure
 * code 0, and makes id_loginselect_page6_ll_pswlogin_part_login clickable again if
 * SdkConfig.lockLoginButton is set; with no callback it does nothing.
 */
package com.meltavio.sdk.library.dengluzhuce.activity;

import com.meltavio.sdk.library.utils.LogUtil2;
import com.meltavio.sdk.library.utils.SdkConfig;

class LoginSelectActivity$14$1
  implements Runnable
{
  final LoginSelectActivity$14 outer;
  
  LoginSelectActivity$14$1(LoginSelectActivity$14 outer)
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
      if (SdkConfig.lockLoginButton) {
        this.outer.activity.id_loginselect_page6_ll_pswlogin_part_login.setClickable(true);
      }
    }
  }
}
