/*
 * Handles the in-game startup response and records the outcome in the SdkConfig state. The state
 * becomes 1 on code 1, and -1 on a network error, any other code or any exception. On success it
 * copies the login-option switches from data into SdkUtils, may show an update prompt through
 * UpdateHelper, and applies the log switch when one is present.
 */
package com.meltavio.sdk.library.onlinegame.login;

import android.content.Context;
import android.text.TextUtils;

import com.meltavio.sdk.library.net.HttpCallback2;
import com.meltavio.sdk.library.utils.LogUtil;
import com.meltavio.sdk.library.utils.SdkConfig;
import com.meltavio.sdk.library.utils.SdkUtils;
import com.meltavio.sdk.library.utils.UpdateHelper;

import org.json.JSONObject;

class InGameResponseHandler implements HttpCallback2 {
   private final Context context;

   InGameResponseHandler(Context context) {
      this.context = context;
   }

   public void onError(Throwable error, String message) {
      LogUtil.log("SdkOnlineMaster", message);
      SdkConfig.getInstance().setState(-1);
   }

   public void onFinish(String response) {
      try {
         JSONObject result = new JSONObject(response);
         // optInt falls back to -1, so a missing or non-numeric code takes the failure branch.
         int code = result.optInt("code", -1);
         StringBuilder logBuilder = new StringBuilder("ingame result:");
         LogUtil.log("SdkOnlineMaster", logBuilder.append(result.toString()).toString());
         if(code == 1) {
            SdkConfig.getInstance().setState(1);
            JSONObject data = result.getJSONObject("data");
            // Each switch has its own default when its key is missing: the float window is off and
            // every login option is on.
            SdkUtils.setFloatWindowEnabled(this.context, data.optBoolean("floatWindow", false));
            SdkUtils.setNormalLoginEnabled(this.context, data.optBoolean("normalLogin", true));
            SdkUtils.setQuickRegisterEnabled(this.context, data.optBoolean("quickRegister", true));
            SdkUtils.setWechatLoginEnabled(this.context, data.optBoolean("wechatLogin", true));
            SdkUtils.setPhoneLoginEnabled(this.context, data.optBoolean("phoneLogin", true));
            JSONObject updateInfo = data.optJSONObject("updateInfo");
            if(updateInfo != null) {
               LogUtil.log("SdkOnlineMaster", "handleMessage:1 vinfo=" + updateInfo.toString());
               int versionCode = updateInfo.optInt("versionCode", 0);
               // A prompt appears only when versionCode is positive and url is non-empty. For
               // example, versionCode 0 or an empty url skips it.
               if(versionCode > 0) {
                  boolean forcedUpdate = updateInfo.optBoolean("forcedUpdate", true);
                  String url = updateInfo.optString("url", "");
                  String versionName = updateInfo.optString("versionName", "");
                  if(!TextUtils.isEmpty(url)) {
                     UpdateHelper updateHelper = new UpdateHelper(this.context);
                     // code is reused here as the update mode: 1 when forcedUpdate is true (also
                     // the default when the key is missing), 0 otherwise. The response code is not
                     // read again after this point.
                     if(forcedUpdate) {
                        code = 1;
                     } else {
                        code = 0;
                     }

                     updateHelper.showUpdate(versionCode, code, url, versionName);
                  }
               }
            }

            // The return only ends the method early, because state 1 was already set above.
            if(data.has("simple_switch")) {
               int logSwitch = data.getJSONObject("simple_switch").optInt("log_switch", 0);
               SdkUtils.setLogSwitch(this.context, logSwitch);
               return;
            }
         } else {
            SdkConfig config;
            // Code 0 only adds a log line; every code other than 1 ends with state -1.
            if(code == 0) {
               LogUtil.log("SdkOnlineMaster", "INGAME_URL:state == 0: inGameFail");
               config = SdkConfig.getInstance();
            } else {
               config = SdkConfig.getInstance();
            }

            config.setState(-1);
         }
      } catch (Exception e) {
         // Parsing errors also land here. For example, a code-1 response without a data object
         // sets state 1 first, then getJSONObject throws and the state becomes -1.
         SdkConfig.getInstance().setState(-1);
         e.printStackTrace();
         LogUtil.log("SdkOnlineMaster", "INGAME_URL:Exception： inGameFail");
      }

   }
}
