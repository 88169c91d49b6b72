/*
 * Handles the reply to a login whose reported event method is "weixin", on the looper the caller
 * supplies. It closes the wait dialog, then branches on msg.what and on the server's JSON state.
 * On state 1 it stores user id, token and refresh token, reports an event, moves username + "&2"
 * to the front of the activity's history list and sets the wx login flag. It then passes a login
 * bundle to showChangeAccountPopWhenManualLogin and finishes the activity. Network errors, server
 * failures and parse errors reach sdkResultCallBack.onFailture with code 0.
 */
package com.meltavio.sdk.library.dengluzhuce.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.HashMap;

import org.json.JSONObject;

import com.meltavio.sdk.library.stats.event.EventReporter;
import com.meltavio.sdk.library.utils.LogUtil2;
import com.meltavio.sdk.library.utils.SdkUtils;

class LoginSelectActivity$19 extends Handler
{
  final LoginSelectActivity activity;
  
  /**
   * handleMessage runs on the given looper's thread rather than the constructing thread's, so the
   * dialog and activity calls below happen wherever that looper lives.
   */
  LoginSelectActivity$19(LoginSelectActivity paramActivity, Looper paramLooper)
  {
    super(paramLooper);
    activity = paramActivity;
  }
  
  @Override
  public void handleMessage(Message paramMessage)
  {
    super.handleMessage(paramMessage);
    // The dialog closes for every message, whatever what holds, so it goes away on network error,
    // success and server failure alike.
    if ((activity.waitDialog != null) && (activity.waitDialog.isShowing())) {
      activity.waitDialog.dismiss();
    }
    // A what of -1 marks a network failure and 1 a response body in obj; any other value only
    // closes the dialog.
    if ((paramMessage.what == -1) && (LoginSelectActivity.sdkResultCallBack != null))
    {
      LogUtil2.log(activity.TAG, "网络异常，请稍候再试");
      LoginSelectActivity.sdkResultCallBack.onFailture(0, "网络异常，请稍候再试");
    }
    if (paramMessage.what == 1) {
      try
      {
        // obj is parsed through toString, so a null obj throws here and ends in the catch with the
        // generic retry message.
        JSONObject localJSONObject = new JSONObject(paramMessage.obj.toString());
        // the response carries tokens, so only state and message are logged
        LogUtil2.log(activity.TAG, "state=" + localJSONObject.optInt("state") + ", msg=" + localJSONObject.optString("msg"));
        // getInt and getString throw on a missing key and route to the catch, while the
        // optInt/optString log line above tolerates absent keys.
        int i = localJSONObject.getInt("state");
        String str = localJSONObject.getString("msg");
        if (i == 1)
        {
          activity.isHomeFinish = false;
          JSONObject localJSONObject2 = localJSONObject.getJSONObject("data");
          SdkUtils.saveUserId(activity, localJSONObject2.getString("userid"));
          SdkUtils.saveToken(activity, localJSONObject2.getString("token"));
          SdkUtils.saveRefreshToken(activity, localJSONObject2.getString("refToken"));
          // str is reused to hold hasRegistered: "1" sends event 12 and "0" sends event 11, and
          // any other value reports nothing.
          str = localJSONObject2.getString("hasRegistered");
          if (str.equals("1"))
          {
            HashMap<String, String> localHashMap = new HashMap<String, String>();
            localHashMap.put("userid", localJSONObject2.getString("userid"));
            localHashMap.put("method", "weixin");
            localHashMap.put("is_success", "1");
            EventReporter.getInstance().report(12, localHashMap);
          }
          else if (str.equals("0"))
          {
            HashMap<String, String> localHashMap = new HashMap<String, String>();
            localHashMap.put("userid", localJSONObject2.getString("userid"));
            localHashMap.put("method", "weixin");
            localHashMap.put("is_success", "1");
            EventReporter.getInstance().report(11, localHashMap);
          }
          // Example: username "abc" becomes "abc&2", saved as both account values and used as the
          // history key; the &2 suffix makes LoginSelectActivity$3 show the wx icon.
          str = localJSONObject2.getString("username") + "&2";
          SdkUtils.saveAccount(activity, str, str);
          // Removing and then inserting at index 0 moves an existing entry to the front instead of
          // duplicating it, e.g. [x&3, abc&2] becomes [abc&2, x&3].
          if (activity.hisUsernameLists.contains(str)) {
            activity.hisUsernameLists.remove(str);
          }
          activity.hisUsernameLists.add(0, str);
          SdkUtils.saveWxLoginFlag(activity, "Y");
          Bundle localBundle = new Bundle();
          localBundle.putString("userid", localJSONObject2.getString("userid"));
          localBundle.putString("token", localJSONObject2.getString("token"));
          localBundle.putString("appid", SdkUtils.getAppId(activity));
          localBundle.putString("username", localJSONObject2.getString("username"));
          // Success is delivered through showChangeAccountPopWhenManualLogin with the static
          // callback, not by calling onSuccess here.
          activity.showChangeAccountPopWhenManualLogin(activity.LOGINTYPE_CHANGEACCOUNTLOGIN_WX, localJSONObject2.getString("username"), "", "", localBundle, LoginSelectActivity.sdkResultCallBack);
          activity.finish();
        }
        else if (i == 0)
        {
          // State 0 forwards the server's msg, but unlike state 2 it logs only when a callback is
          // set.
          if (LoginSelectActivity.sdkResultCallBack != null)
          {
            LogUtil2.log(activity.TAG, str);
            LoginSelectActivity.sdkResultCallBack.onFailture(0, str);
          }
        }
        else if (i == 2)
        {
          LogUtil2.log(activity.TAG, str);
          if (LoginSelectActivity.sdkResultCallBack != null) {
            LoginSelectActivity.sdkResultCallBack.onFailture(0, str);
          }
          // State 2 drops the history entry for the name shown in the change-account text plus
          // "&2": text "abc" removes "abc&2", and nothing changes if no such entry exists.
          str = activity.id_loginselect_page7_tv_changeaccount_text.getText().toString();
          activity.hisUsernameLists.remove(str + "&2");
        }
        return;
      }
      catch (Exception localException)
      {
        // Any parse or missing-key error ends here with a fixed retry message instead of the
        // server's text; values saved before the failing key stay saved.
        localException.printStackTrace();
        LogUtil2.log(activity.TAG, "微信登录失败");
        if (LoginSelectActivity.sdkResultCallBack != null) {
          LoginSelectActivity.sdkResultCallBack.onFailture(0, "登录失败，请重试。");
        }
      }
    }
  }
}
