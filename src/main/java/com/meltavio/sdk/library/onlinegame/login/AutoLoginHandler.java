/*
 * Handles the response to an auto-login request and turns it into one callback result. Each path
 * first closes the loading dialog kept in the shared LoginDialogHolder. On code 1 it stores the
 * account fields in CachedValues and passes them to the callback in a Bundle. Network errors,
 * other codes and malformed JSON end in onFailture with code 0.
 */
package com.meltavio.sdk.library.onlinegame.login;

import android.app.Activity;
import android.os.Bundle;

import com.meltavio.mutisdk.library.game.SdkCallCPParams;
import com.meltavio.sdk.library.app.SdkResultCallBack;
import com.meltavio.sdk.library.net.HttpCallback2;
import com.meltavio.sdk.library.onlinegame.data.CachedValues;
import com.meltavio.sdk.library.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

class AutoLoginHandler implements HttpCallback2 {
   final LoginDialogHolder dialog;
   private final Activity activity;
   private final SdkResultCallBack callback;

   AutoLoginHandler(LoginDialogHolder holder, Activity activity, SdkResultCallBack callback) {
      this.dialog = holder;
      this.activity = activity;
      this.callback = callback;
   }

   public void onError(Throwable error, String message) {
      // The dialog is closed only when it exists and is showing. A BusyDialogTimeout watching the
      // same holder then finds it hidden and sends no second failure.
      if(this.dialog.loadingDialog != null && this.dialog.loadingDialog.isShowing()) {
         this.dialog.loadingDialog.dismiss();
      }

      if(this.callback != null) {
         this.callback.onFailture(0, "网络不佳，请稍后再试");
      }

   }

   public void onFinish(String response) {
      if(this.dialog.loadingDialog != null && this.dialog.loadingDialog.isShowing()) {
         this.dialog.loadingDialog.dismiss();
      }

      try {
         JSONObject result = new JSONObject(response);
         StringBuilder logBuilder = new StringBuilder("非微信自动登录响应信息：");
         LogUtil.log("SdkOnlineMaster", logBuilder.append(result.toString()).toString());
         // getInt throws JSONException when code is absent or cannot be read as an int, and the
         // catch below handles that case.
         if(result.getInt("code") == 1) {
            JSONObject data = result.getJSONObject("data");
            CachedValues.gameId = data.getString("accountId");
            CachedValues.channelId = data.getString("platformId");
            // refreshToken is read with optString, so a missing key does not fail the login,
            // unlike accountId, platformId and token.
            CachedValues.setToken(this.activity, data.getString("token"));
            CachedValues.setUserId(this.activity, data.optString("refreshToken"));
            Bundle bundle = new Bundle();
            // Token and user name are read back through the CachedValues getters, not from the
            // JSON, so the user name is whatever CachedValues already holds.
            bundle.putString(SdkCallCPParams.ACCOUNTID, CachedValues.gameId);
            bundle.putString(SdkCallCPParams.PLATFORMID, CachedValues.channelId);
            bundle.putString(SdkCallCPParams.TOKEN, CachedValues.getToken(this.activity));
            bundle.putString(SdkCallCPParams.USERNAME, CachedValues.getUserName(this.activity));
            this.callback.onSuccess(bundle);
            return;
         }

         // Any code other than 1 reports the server's msg, or a default text when msg is absent.
         this.callback.onFailture(0, result.optString("msg", "自动登录请求失败"));
      } catch (JSONException e) {
         e.printStackTrace();
         this.callback.onFailture(0, "请求报错了");
      }
   }
}
