/*
 * Handles the reply to an account-name login, using the username and password captured at
 * construction. After dismissing the wait dialog, it treats message.what -1 as a network failure
 * and parses what 1 as JSON. State 1 saves the user id and token, moves or adds the username's
 * history entry, stores it with the password and reports event 12. It then passes the session to
 * showChangeAccountPopWhenManualLogin and finishes the activity. State 0 forwards msg as failure
 * code 0, and other states are ignored.
 */
package com.meltavio.sdk.library.dengluzhuce.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.meltavio.sdk.library.track.event.EventReporter;
import com.meltavio.sdk.library.utils.LogUtil2;
import com.meltavio.sdk.library.utils.SdkUtils;

import java.util.HashMap;

import org.json.JSONObject;

class LoginSelectActivity$17
  extends Handler
{
  final LoginSelectActivity activity;
  private final String username;
  private final String password;
  
  LoginSelectActivity$17(LoginSelectActivity activity, String username, String password)
  {
    this.activity = activity;
    this.username = username;
    this.password = password;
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
        LogUtil2.log("quick", "state=" + response.optInt("state") + ", msg=" + response.optString("msg"));
        int state = response.getInt("state");
        String msg = response.getString("msg");
        if (state == 1)
        {
          // Cleared only on state 1, before the data fields are read.
          this.activity.isHomeFinish = false;
          JSONObject data = response.getJSONObject("data");
          String userId = data.getString("userid");
          String token = data.getString("token");
          SdkUtils.saveUserId(this.activity, userId);
          SdkUtils.saveToken(this.activity, token);
          // Move the matching history entry to the top; a new entry gets the "&3" suffix.
          String historyName;
          // Suffixes are tried in the order &0, &1, &2, &3 and the first match wins; e.g. with
          // both "bob&1" and "bob&3" present, only "bob&1" moves to index 0 and "bob&3" stays
          // where it was.
          if (this.activity.hisUsernameLists.contains(this.username + "&0"))
          {
            this.activity.hisUsernameLists.remove(this.username + "&0");
            this.activity.hisUsernameLists.add(0, this.username + "&0");
            historyName = this.username + "&0";
          }
          else if (this.activity.hisUsernameLists.contains(this.username + "&1"))
          {
            this.activity.hisUsernameLists.remove(this.username + "&1");
            this.activity.hisUsernameLists.add(0, this.username + "&1");
            historyName = this.username + "&1";
          }
          else if (this.activity.hisUsernameLists.contains(this.username + "&2"))
          {
            this.activity.hisUsernameLists.remove(this.username + "&2");
            this.activity.hisUsernameLists.add(0, this.username + "&2");
            historyName = this.username + "&2";
          }
          else if (this.activity.hisUsernameLists.contains(this.username + "&3"))
          {
            this.activity.hisUsernameLists.remove(this.username + "&3");
            this.activity.hisUsernameLists.add(0, this.username + "&3");
            historyName = this.username + "&3";
          }
          else
          {
            this.activity.hisUsernameLists.add(0, this.username + "&3");
            historyName = this.username + "&3";
          }
          // historyName carries the matched or new suffix, so the saved account info key agrees
          // with the entry now at index 0.
          SdkUtils.saveAccountInfo(this.activity, historyName, this.password);
          HashMap<String, String> params = new HashMap<>();
          // Reads userid from data again; it is the same key already read into userId above.
          params.put("userid", data.getString("userid"));
          params.put("method", "acount");
          params.put("is_success", "1");
          // Event 12 is reported on every successful login here, with no hasRegistered check.
          EventReporter.getInstance().report(12, params);
          if (LoginSelectActivity.sdkResultCallBack != null)
          {
            Bundle bundle = new Bundle();
            bundle.putString("userid", userId);
            bundle.putString("appid", SdkUtils.getAppId(this.activity));
            bundle.putString("token", token);
            // The bundle's username is the captured name passed at construction, not a value read
            // from the reply.
            bundle.putString("username", this.username);
            SdkUtils.saveLoginMode(this.activity, "F");
            // Empty strings fill the password and type arguments, unlike the phone-login handler,
            // which passes its captured values.
            this.activity.showChangeAccountPopWhenManualLogin(this.activity.LOGINTYPE_INPUTACCOUNT, this.username, "", "", bundle, LoginSelectActivity.sdkResultCallBack);
          }
          // Finishes on every state-1 reply, even when no callback is registered.
          this.activity.finish();
        }
        else if ((state == 0) && (LoginSelectActivity.sdkResultCallBack != null))
        {
          LogUtil2.log(this.activity.TAG, msg);
          LoginSelectActivity.sdkResultCallBack.onFailture(0, msg);
        }
      }
      catch (Exception e)
      {
        // Any JSON or key error, or an exception from the save and callback calls, ends here with
        // a generic login failure if a callback is set.
        e.printStackTrace();
        if (LoginSelectActivity.sdkResultCallBack != null)
        {
          LogUtil2.log(this.activity.TAG, "-----游客登录出现异常------");
          LoginSelectActivity.sdkResultCallBack.onFailture(0, "登录失败，请重试。");
        }
      }
    }
  }
}
