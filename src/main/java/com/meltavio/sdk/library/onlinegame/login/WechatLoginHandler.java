/*
 * Handles the response to a second kind of auto-login request and turns it into one callback
 * result. Unlike AutoLoginHandler, it does not touch the loading dialog and requires refreshToken.
 * It also stores the auth flag, nick name and account name in CachedValues. Network errors, codes
 * other than 1 and any exception end in onFailture with code 0.
 */
package com.meltavio.sdk.library.onlinegame.login;

import android.app.Activity;
import android.os.Bundle;

import com.meltavio.mutisdk.library.game.SdkCallCPParams;
import com.meltavio.sdk.library.app.SdkResultCallBack;
import com.meltavio.sdk.library.net.HttpCallback2;
import com.meltavio.sdk.library.onlinegame.data.CachedValues;
import com.meltavio.sdk.library.utils.LogUtil;

import org.json.JSONObject;

class WechatLoginHandler implements HttpCallback2 {
   final LoginDialogHolder dialog;
   private final Activity activity;
   private final SdkResultCallBack callback;

   WechatLoginHandler(LoginDialogHolder holder, Activity activity, SdkResultCallBack callback) {
      this.dialog = holder;
      this.activity = activity;
      this.callback = callback;
   }

   /**
    * Reports code 0 with a network message, and does nothing when the callback is null.
    */
   public void onError(Throwable error, String message) {
      if(this.callback != null) {
         this.callback.onFailture(0, "网络不佳，请稍后再试");
      }

   }

   public void onFinish(String response) {
      try {
         JSONObject result = new JSONObject(response);
         StringBuilder logBuilder = new StringBuilder("微信自动登录：");
         // Logs code and msg before the check; a missing msg logs the same default text used for
         // failure below.
         LogUtil.log("SdkOnlineMaster", logBuilder.append(result.optString("code")).append("**").append(result.optString("msg", "请求出错了")).toString());
         if(result.getInt("code") == 1) {
            JSONObject data = result.getJSONObject("data");
            CachedValues.gameId = data.getString("accountId");
            CachedValues.channelId = data.getString("platformId");
            CachedValues.setToken(this.activity, data.getString("token"));
            // getString makes a missing refreshToken throw, which the catch below turns into a
            // failure.
            CachedValues.setUserId(this.activity, data.getString("refreshToken"));
            // auth defaults to false. The result wrappers in this package open the real-name view
            // whenever loginFlag is false.
            CachedValues.loginFlag = data.optBoolean("auth", false);
            // The nick name falls back to a default text, so the USERNAME read below is set by
            // this response.
            CachedValues.setUserName(this.activity, data.optString("nickName", "微信用户"));
            CachedValues.setAccountName(this.activity, "wx");
            Bundle bundle = new Bundle();
            bundle.putString(SdkCallCPParams.ACCOUNTID, CachedValues.gameId);
            bundle.putString(SdkCallCPParams.PLATFORMID, CachedValues.channelId);
            bundle.putString(SdkCallCPParams.TOKEN, CachedValues.getToken(this.activity));
            bundle.putString(SdkCallCPParams.USERNAME, CachedValues.getUserName(this.activity));
            this.callback.onSuccess(bundle);
            return;
         }

         this.callback.onFailture(0, result.optString("msg", "请求出错了"));
      } catch (Exception e) {
         e.printStackTrace();
         this.callback.onFailture(0, "请求报错了");
      }

   }
}
