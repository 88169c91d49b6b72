/*
 * Processes the reply to a phone login request, using the loginType, phone and password captured
 * at construction. It dismisses the wait dialog and, when SdkConfig.lockPhoneLoginButton is set,
 * re-enables the login view and clears the input before looking at the result. For message.what 1,
 * the JSON state selects the outcome. State 1 saves the user id and token, updates the history
 * only when loginType is "1", reports a tracking event, hands the session to
 * showChangeAccountPopWhenManualLogin and finishes. States 0, 2 and 3 forward msg as failure code
 * 0.
 */
package com.meltavio.sdk.library.dengluzhuce.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.meltavio.sdk.library.track.event.EventReporter;
import com.meltavio.sdk.library.utils.LogUtil2;
import com.meltavio.sdk.library.utils.SdkConfig;
import com.meltavio.sdk.library.utils.SdkUtils;

import java.util.HashMap;

import org.json.JSONObject;

class LoginSelectActivity$15
  extends Handler
{
  final LoginSelectActivity activity;
  /**
   * Compared with "1" on success; only that value saves phone and password to the account history.
   */
  private final String loginType;
  private final String phone;
  private final String password;
  
  LoginSelectActivity$15(LoginSelectActivity activity, String loginType, String phone, String password)
  {
    this.activity = activity;
    this.loginType = loginType;
    this.phone = phone;
    this.password = password;
  }
  
  @Override
  public void handleMessage(Message message)
  {
    super.handleMessage(message);
    if ((this.activity.waitDialog != null) && (this.activity.waitDialog.isShowing())) {
      this.activity.waitDialog.dismiss();
    }
    // Runs before the what check, so the view is unlocked and the input cleared on network
    // failure, success and parse errors alike.
    if (SdkConfig.lockPhoneLoginButton)
    {
      this.activity.id_loginselect_page6_ll_pswlogin_part_login.setClickable(true);
      this.activity.id_loginselect_page6_ll_pswlogin_part_input.setText("");
    }
    if ((message.what == -1) && (LoginSelectActivity.sdkResultCallBack != null))
    {
      LogUtil2.log(this.activity.TAG, "网络异常，请稍候再试");
      LoginSelectActivity.sdkResultCallBack.onFailture(0, "网络异常，请稍候再试");
    }
    if (message.what == 1) {
      try
      {
        // Set before parsing, so it is cleared even when the reply later fails to parse or reports
        // an error state.
        this.activity.isHomeFinish = false;
        JSONObject response = new JSONObject(message.obj.toString());
        // Uses optInt and optString so this log line cannot throw; the getInt and getString calls
        // below are what require the keys.
        LogUtil2.log("request", "state=" + response.optInt("state") + ", msg=" + response.optString("msg"));
        int state = response.getInt("state");
        String msg = response.getString("msg");
        if (state == 1)
        {
          JSONObject data = response.getJSONObject("data");
          String userId = data.getString("userid");
          String username = data.getString("username");
          String token = data.getString("token");
          String hasRegistered = data.getString("hasRegistered");
          SdkUtils.saveUserId(this.activity, userId);
          SdkUtils.saveToken(this.activity, token);
          // For any other loginType, such as "0", the history list and saved account info are left
          // untouched.
          if (this.loginType.equals("1"))
          {
            String historyName = this.phone + "&0";
            SdkUtils.saveAccountInfo(this.activity, historyName, this.password);
            // Removing before inserting at index 0 moves an existing entry to the front instead of
            // duplicating it.
            if (this.activity.hisUsernameLists.contains(historyName)) {
              this.activity.hisUsernameLists.remove(historyName);
            }
            this.activity.hisUsernameLists.add(0, historyName);
          }
          // hasRegistered "0" reports event 11, "1" reports event 12, and any other value reports
          // nothing.
          if (hasRegistered.equals("0"))
          {
            LogUtil2.log(this.activity.TAG, "这个手机号码没有注册过");
            HashMap<String, String> params = new HashMap<>();
            params.put("userid", userId);
            params.put("method", "phone");
            params.put("is_success", "1");
            EventReporter.getInstance().report(11, params);
          }
          else if (hasRegistered.equals("1"))
          {
            LogUtil2.log(this.activity.TAG, "这个手机号码已经注册过");
            HashMap<String, String> params = new HashMap<>();
            params.put("userid", userId);
            params.put("method", "phone");
            params.put("is_success", "1");
            EventReporter.getInstance().report(12, params);
          }
          if (LoginSelectActivity.sdkResultCallBack != null)
          {
            Bundle bundle = new Bundle();
            bundle.putString("userid", userId);
            bundle.putString("appid", SdkUtils.getAppId(this.activity));
            bundle.putString("token", token);
            bundle.putString("username", username);
            SdkUtils.saveLoginMode(this.activity, "F");
            // Unlike the history block, this passes phone, password and loginType whatever
            // loginType is.
            this.activity.showChangeAccountPopWhenManualLogin(this.activity.LOGINTYPE_PHONELOGINBYPSWORCODE, this.phone, this.password, this.loginType, bundle, LoginSelectActivity.sdkResultCallBack);
          }
          // Finishes on every state-1 reply, even when no callback is registered.
          this.activity.finish();
        }
        else if (state == 0)
        {
          if (LoginSelectActivity.sdkResultCallBack != null)
          {
            LogUtil2.log(this.activity.TAG, msg);
            LoginSelectActivity.sdkResultCallBack.onFailture(0, msg);
          }
        }
        else if (state == 2)
        {
          if (LoginSelectActivity.sdkResultCallBack != null)
          {
            LogUtil2.log(this.activity.TAG, msg);
            LoginSelectActivity.sdkResultCallBack.onFailture(0, msg);
          }
        }
        else if ((state == 3) && (LoginSelectActivity.sdkResultCallBack != null))
        {
          LogUtil2.log(this.activity.TAG, msg);
          LoginSelectActivity.sdkResultCallBack.onFailture(0, msg);
        }
      }
      catch (Exception e)
      {
        // Reached on malformed JSON, missing keys, or an exception from the save or callback calls
        // once state 1 handling has begun.
        e.printStackTrace();
        if (LoginSelectActivity.sdkResultCallBack != null)
        {
          LogUtil2.log(this.activity.TAG, "-----出现异常------");
          LoginSelectActivity.sdkResultCallBack.onFailture(0, "登录失败，请重试。");
        }
      }
    }
  }
}
