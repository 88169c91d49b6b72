/*
 * Handles the reply to a tourist login, whose reported event method is "tourist", on the looper of
 * the thread that built it. After closing the wait dialog, state 1 makes it record the
 * bound-mobile status as the tourist-alert flag and optionally cache the user id through SdkCache.
 * It then saves user id and token, moves username + "&1" to the front of the history list and
 * reports an event chosen by hasRegistered. Finally it passes the login bundle to
 * showChangeAccountPopWhenManualLogin with LOGINTYPE_TOURIST_SHOWALTER and finishes the activity.
 * Other outcomes reach sdkResultCallBack.onFailture with code 0.
 */
package com.meltavio.sdk.library.dengluzhuce.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.HashMap;

import org.json.JSONObject;

import com.meltavio.sdk.library.storage.SdkCache;
import com.meltavio.sdk.library.stats.event.EventReporter;
import com.meltavio.sdk.library.utils.LogUtil2;
import com.meltavio.sdk.library.utils.SdkConfig;
import com.meltavio.sdk.library.utils.SdkUtils;

class LoginSelectActivity$5 extends Handler
{
  final LoginSelectActivity activity;
  
  LoginSelectActivity$5(LoginSelectActivity paramActivity)
  {
    super();
    activity = paramActivity;
  }
  
  @Override
  public void handleMessage(Message paramMessage)
  {
    super.handleMessage(paramMessage);
    if ((activity.waitDialog != null) && (activity.waitDialog.isShowing())) {
      activity.waitDialog.dismiss();
    }
    if ((paramMessage.what == -1) && (LoginSelectActivity.sdkResultCallBack != null))
    {
      LogUtil2.log(activity.TAG, "网络异常，请稍候再试");
      LoginSelectActivity.sdkResultCallBack.onFailture(0, "网络异常，请稍候再试");
    }
    if (paramMessage.what == 1) {
      try
      {
        JSONObject localJSONObject = new JSONObject(paramMessage.obj.toString());
        // the response carries the token, so only state and message are logged
        LogUtil2.log("quick", "state=" + localJSONObject.optInt("state") + ", msg=" + localJSONObject.optString("msg"));
        int i = localJSONObject.getInt("state");
        // msg is read up front, so a reply lacking it fails into the catch even when state is 1.
        String str2 = localJSONObject.getString("msg");
        if (i == 1)
        {
          activity.isHomeFinish = false;
          JSONObject localJSONObject2 = localJSONObject.getJSONObject("data");
          // hasBindMobile 0 turns the tourist alert on and 1 turns it off, both in the field and
          // in saved settings; any other value leaves both as they were.
          int j = localJSONObject2.getInt("hasBindMobile");
          if (j == 0)
          {
            activity.isShowTouristAlert = true;
            SdkUtils.saveShowTouristAlert(activity, true);
          }
          else if (j == 1)
          {
            activity.isShowTouristAlert = false;
            SdkUtils.saveShowTouristAlert(activity, false);
          }
          String userId = localJSONObject2.getString("userid");
          String str1 = localJSONObject2.getString("username");
          String token = localJSONObject2.getString("token");
          // Caching runs only when SdkConfig.cacheEnabled is set, and any Throwable from it is
          // caught here so the login continues.
          if (SdkConfig.cacheEnabled) {
            try
            {
              SdkCache.getInstance().saveChannelId(activity, userId);
            }
            catch (Throwable localThrowable)
            {
              localThrowable.printStackTrace();
            }
          }
          // Read before user id and token are saved, so a missing hasRegistered aborts into the
          // catch with neither stored.
          String hasRegistered = localJSONObject2.getString("hasRegistered");
          SdkUtils.saveUserId(activity, userId);
          SdkUtils.saveToken(activity, token);
          // Example: username "guest1" is stored as account "guest1&1" and moved to the front of
          // the history; LoginSelectActivity$3 shows the tourist icon for it.
          String str3 = str1 + "&1";
          SdkUtils.saveAccount(activity, str3, str3);
          if (activity.hisUsernameLists.contains(str3)) {
            activity.hisUsernameLists.remove(str3);
          }
          activity.hisUsernameLists.add(0, str3);
          // hasRegistered "0" sends event 11 and "1" sends event 12; any other value sends no
          // event.
          if (hasRegistered.equals("0"))
          {
            LogUtil2.log(activity.TAG, "游客这个账号没有注册过");
            HashMap<String, String> localHashMap = new HashMap<String, String>();
            localHashMap.put("userid", userId);
            localHashMap.put("method", "tourist");
            localHashMap.put("is_success", "1");
            EventReporter.getInstance().report(11, localHashMap);
          }
          else if (hasRegistered.equals("1"))
          {
            LogUtil2.log(activity.TAG, "游客这个账号已经注册过==========");
            HashMap<String, String> localHashMap = new HashMap<String, String>();
            localHashMap.put("userid", userId);
            localHashMap.put("method", "tourist");
            localHashMap.put("is_success", "1");
            EventReporter.getInstance().report(12, localHashMap);
          }
          // Without a callback the session is still saved and the activity finishes, but no popup
          // is shown and the wx flag is not set to "F".
          if (LoginSelectActivity.sdkResultCallBack != null)
          {
            Bundle localBundle = new Bundle();
            localBundle.putString("userid", userId);
            localBundle.putString("appid", SdkUtils.getAppId(activity));
            localBundle.putString("token", token);
            localBundle.putString("username", str1);
            SdkUtils.saveWxLoginFlag(activity, "F");
            activity.showChangeAccountPopWhenManualLogin(activity.LOGINTYPE_TOURIST_SHOWALTER, str1, "", "", localBundle, LoginSelectActivity.sdkResultCallBack);
          }
          activity.finish();
        }
        else if ((i == 0) && (LoginSelectActivity.sdkResultCallBack != null))
        {
          LogUtil2.log(activity.TAG, str2);
          LoginSelectActivity.sdkResultCallBack.onFailture(0, str2);
        }
      }
      catch (Exception localException)
      {
        // The log line below appears only when a callback exists; the user always gets the fixed
        // retry text, not the server's message.
        localException.printStackTrace();
        if (LoginSelectActivity.sdkResultCallBack != null)
        {
          LogUtil2.log(activity.TAG, "-----游客登录出现异常------");
          LoginSelectActivity.sdkResultCallBack.onFailture(0, "登录失败，请重试。");
        }
      }
    }
  }
}
