/*
 * Main-thread handler for the tourist login reply that also records whether the bind-mobile alert
 * should be shown. It reads and writes state on LoginViewHandler: it dismisses its wait dialog,
 * sets isHomeFinish and isShowTouristAlert, and reorders hisUsernameLists. Message what -1 means a
 * network failure, and what 1 carries the JSON reply in obj. A successful reply persists the user
 * id, token, history entry and login type, then passes the account bundle to
 * showChangeAccountPopWhenManualLogin with the show-alert tourist type.
 */
package com.meltavio.sdk.library.view.loginandsetting;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.meltavio.sdk.library.storage.SdkCache;
import com.meltavio.sdk.library.utils.LogUtil2;
import com.meltavio.sdk.library.utils.SdkConfig;
import com.meltavio.sdk.library.utils.SdkUtils;

import org.json.JSONObject;

class TouristLoginAlertHandler extends Handler {
   final LoginViewHandler loginViewHandler;

   TouristLoginAlertHandler(LoginViewHandler handler) {
      this.loginViewHandler = handler;
   }

   @Override
   public void handleMessage(Message message) {
      super.handleMessage(message);
      // The dialog is closed before any branch, so it also disappears for message codes that are
      // neither -1 nor 1.
      if(this.loginViewHandler.waitDialog != null && this.loginViewHandler.waitDialog.isShowing()) {
         this.loginViewHandler.waitDialog.dismiss();
      }

      // With no callback registered, a network failure is dropped silently.
      if(message.what == -1 && this.loginViewHandler.sdkResultCallBack != null) {
         LogUtil2.log(this.loginViewHandler.TAG, "网络异常，请稍候再试");
         this.loginViewHandler.sdkResultCallBack.onFailture(0, "网络异常，请稍候再试");
      }

      if(message.what == 1) {
         try {
            // A null obj throws here, and that exception, like a missing or mistyped JSON key
            // below, lands in the catch that reports a generic login failure.
            JSONObject response = new JSONObject(message.obj.toString());
            LogUtil2.log("quick", response.toString());
            int state = response.getInt("state");
            String msg = response.getString("msg");
            if(state == 1) {
               this.loginViewHandler.isHomeFinish = false;
               JSONObject data = response.getJSONObject("data");
               int hasBindMobile = data.getInt("hasBindMobile");
               // Only 0 and 1 are handled, so any other value leaves isShowTouristAlert and the
               // stored bind flag as they were.
               if(hasBindMobile == 0) {
                  this.loginViewHandler.isShowTouristAlert = true;
                  SdkUtils.saveHasBindMobile(this.loginViewHandler.loginViewActivity, true);
               } else if(hasBindMobile == 1) {
                  this.loginViewHandler.isShowTouristAlert = false;
                  SdkUtils.saveHasBindMobile(this.loginViewHandler.loginViewActivity, false);
               }

               String userId = data.getString("userid");
               String username = data.getString("username");
               String token = data.getString("token");
               // A failure while caching the channel id is printed and swallowed, so the login
               // still completes.
               if (SdkConfig.channelCacheEnabled) {
                  try {
                     SdkCache.getInstance().saveChannelId(this.loginViewHandler.loginViewActivity, userId);
                  } catch (Throwable throwable) {
                     throwable.printStackTrace();
                  }
               }


               String hasRegistered = data.getString("hasRegistered");
               SdkUtils.saveUserId(this.loginViewHandler.loginViewActivity, userId);
               SdkUtils.saveToken(this.loginViewHandler.loginViewActivity, token);
               // history entries are stored as "username&type", type 1 being a tourist account
               String historyEntry = username + "&1";
               SdkUtils.saveUsernameHistory(this.loginViewHandler.loginViewActivity, historyEntry, historyEntry);
               // Removing any existing copy before inserting at index 0 moves the account to the
               // front without duplicating it, for example [b&1, a&1] becomes [a&1, b&1] after a
               // login as a.
               if(this.loginViewHandler.hisUsernameLists.contains(historyEntry)) {
                  this.loginViewHandler.hisUsernameLists.remove(historyEntry);
               }

               this.loginViewHandler.hisUsernameLists.add(0, historyEntry);
               if(hasRegistered.equals("0")) {
                  LogUtil2.log(this.loginViewHandler.TAG, "游客这个账号没有注册过");
               } else if(hasRegistered.equals("1")) {
                  LogUtil2.log(this.loginViewHandler.TAG, "游客这个账号已经注册过");
               }

               // Without a callback, the credentials are still saved but the login type is not
               // stored and no popup is shown.
               if(this.loginViewHandler.sdkResultCallBack != null) {
                  Bundle bundle = new Bundle();
                  bundle.putString("userid", userId);
                  bundle.putString("appid", SdkUtils.getAppId(this.loginViewHandler.loginViewActivity));
                  bundle.putString("token", token);
                  bundle.putString("username", username);
                  SdkUtils.saveLoginType(this.loginViewHandler.loginViewActivity, "F");
                  this.loginViewHandler.showChangeAccountPopWhenManualLogin(this.loginViewHandler.LOGINTYPE_TOURIST_SHOWALTER, username, "", "", bundle, this.loginViewHandler.sdkResultCallBack);
               }
            } else if(state == 0 && this.loginViewHandler.sdkResultCallBack != null) {
               LogUtil2.log(this.loginViewHandler.TAG, msg);
               this.loginViewHandler.sdkResultCallBack.onFailture(0, msg);
            }
         } catch (Exception e) {
            e.printStackTrace();
            if(this.loginViewHandler.sdkResultCallBack != null) {
               LogUtil2.log(this.loginViewHandler.TAG, "-----游客登录出现异常------");
               this.loginViewHandler.sdkResultCallBack.onFailture(0, "登录失败，请重试。");
            }
         }
      }

   }
}
