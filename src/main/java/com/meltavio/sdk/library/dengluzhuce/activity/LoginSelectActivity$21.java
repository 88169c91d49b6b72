/*
 * Handles the reply to a username-and-password login on the looper of the thread that built it,
 * keeping the credentials the request used. After closing the wait dialog, state 1 makes it store
 * user id and token and report event 12 with method "account". It then saves username + "&3" with
 * the password, moves that entry to the front of the history list and sets the account-login flag.
 * Finally it hands a login bundle to showChangeAccountPopWhenManualLogin and finishes the
 * activity. State 0, network errors and parse errors go to sdkResultCallBack.onFailture with code
 * 0.
 */
package com.meltavio.sdk.library.dengluzhuce.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.HashMap;

import org.json.JSONObject;

import com.meltavio.sdk.library.stats.event.EventReporter;
import com.meltavio.sdk.library.utils.LogUtil2;
import com.meltavio.sdk.library.utils.SdkUtils;

class LoginSelectActivity$21 extends Handler
{
  final LoginSelectActivity activity;
  /**
   * Kept from the request so a successful reply can save them: the password goes into the saved
   * account, the username into the bundle and history key.
   */
  private final String password;
  private final String username;
  
  LoginSelectActivity$21(LoginSelectActivity paramActivity, String paramString1, String paramString2)
  {
    super();
    activity = paramActivity;
    username = paramString1;
    password = paramString2;
  }
  
  @Override
  public void handleMessage(Message paramMessage)
  {
    super.handleMessage(paramMessage);
    if ((activity.waitDialog != null) && (activity.waitDialog.isShowing())) {
      activity.waitDialog.dismiss();
    }
    // A what of -1 reports a network failure without logging; only what 1 carries a body in obj.
    if ((paramMessage.what == -1) && (LoginSelectActivity.sdkResultCallBack != null)) {
      LoginSelectActivity.sdkResultCallBack.onFailture(0, "网络异常，请稍候再试。");
    }
    if (paramMessage.what == 1) {
      try
      {
        JSONObject localJSONObject = new JSONObject(paramMessage.obj.toString());
        // the response carries the token, so only state and message are logged
        LogUtil2.log("request", "state=" + localJSONObject.optInt("state") + ", msg=" + localJSONObject.optString("msg"));
        int i = localJSONObject.getInt("state");
        if (i == 1)
        {
          activity.isHomeFinish = false;
          JSONObject localJSONObject2 = localJSONObject.getJSONObject("data");
          SdkUtils.saveUserId(activity, localJSONObject2.getString("userid"));
          HashMap<String, String> localHashMap = new HashMap<String, String>();
          localHashMap.put("userid", localJSONObject2.getString("userid"));
          localHashMap.put("method", "account");
          localHashMap.put("is_success", "1");
          // Event 12 is sent for every successful account login; unlike the other handlers there
          // is no hasRegistered check.
          EventReporter.getInstance().report(12, localHashMap);
          SdkUtils.saveToken(activity, localJSONObject2.getString("token"));
          // Example: username "bob" gives history key "bob&3", which LoginSelectActivity$3 maps to
          // the account icon.
          String str2 = this.username + "&3";
          SdkUtils.saveAccount(activity, str2, this.password);
          if (activity.hisUsernameLists.contains(str2)) {
            activity.hisUsernameLists.remove(str2);
          }
          activity.hisUsernameLists.add(0, str2);
          SdkUtils.saveAccountLoginFlag(activity, true);
          // Without a callback the account is still saved and the activity finishes, but no bundle
          // is built, the wx flag keeps its old value and no popup is shown.
          if (LoginSelectActivity.sdkResultCallBack != null)
          {
            Bundle localBundle = new Bundle();
            localBundle.putString("userid", localJSONObject2.getString("userid"));
            localBundle.putString("appid", SdkUtils.getAppId(activity));
            localBundle.putString("token", localJSONObject2.getString("token"));
            localBundle.putString("username", this.username);
            SdkUtils.saveWxLoginFlag(activity, "F");
            activity.showChangeAccountPopWhenManualLogin(activity.LOGINTYPE_CHANGEACCOUNTLOGIN_ACCOUNT, this.username, "", "", localBundle, LoginSelectActivity.sdkResultCallBack);
          }
          activity.finish();
        }
        else if ((i == 0) && (LoginSelectActivity.sdkResultCallBack != null))
        {
          LoginSelectActivity.sdkResultCallBack.onFailture(0, localJSONObject.getString("msg"));
        }
      }
      catch (Exception localException)
      {
        // Missing keys or a null obj end here; values saved before the failing key stay in place.
        localException.printStackTrace();
        if (LoginSelectActivity.sdkResultCallBack != null) {
          LoginSelectActivity.sdkResultCallBack.onFailture(0, "登录失败，请重试。");
        }
      }
    }
  }
}
