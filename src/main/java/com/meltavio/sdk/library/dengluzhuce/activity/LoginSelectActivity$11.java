/*
 * Handles the reply to a verification-code request on the handler's thread. It first dismisses the
 * activity's wait dialog, reports a network failure when message.what is -1, and for what 1 parses
 * message.obj as JSON and branches on its state field. State 1 only logs msg, while states 0 and 2
 * forward msg to the shared static callback as failure code 0.
 */
package com.meltavio.sdk.library.dengluzhuce.activity;

import android.os.Handler;
import android.os.Message;

import com.meltavio.sdk.library.utils.LogUtil2;

import org.json.JSONObject;

class LoginSelectActivity$11
  extends Handler
{
  final LoginSelectActivity activity;
  
  LoginSelectActivity$11(LoginSelectActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void handleMessage(Message message)
  {
    super.handleMessage(message);
    if ((this.activity.waitDialog != null) && (this.activity.waitDialog.isShowing())) {
      this.activity.waitDialog.dismiss();
    }
    if ((message.what == -1) && (LoginSelectActivity.sdkResultCallBack != null))
    {
      LogUtil2.log(this.activity.TAG, "网络异常，请稍候再试");
      LoginSelectActivity.sdkResultCallBack.onFailture(0, "网络异常，请稍候再试");
    }
    if (message.what == 1) {
      try
      {
        JSONObject response = new JSONObject(message.obj.toString());
        LogUtil2.log("request", response.toString());
        int state = response.getInt("state");
        String msg = response.getString("msg");
        if (state == 1)
        {
          LogUtil2.log(this.activity.TAG, msg);
        }
        else if (state == 0)
        {
          LogUtil2.log(this.activity.TAG, msg);
          LoginSelectActivity.sdkResultCallBack.onFailture(0, msg);
        }
        else if (state == 2)
        {
          LogUtil2.log(this.activity.TAG, msg);
          LoginSelectActivity.sdkResultCallBack.onFailture(0, msg);
        }
      }
      catch (Exception e)
      {
        e.printStackTrace();
        if (LoginSelectActivity.sdkResultCallBack != null)
        {
          LogUtil2.log(this.activity.TAG, "-----出现异常------");
          LoginSelectActivity.sdkResultCallBack.onFailture(0, "发送验证码出现错误，请稍后重试");
        }
      }
    }
  }
}
