package com.meltavio.sdk.library.onlinegame.login;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.meltavio.sdk.library.app.SdkResultCallBack;
import com.meltavio.sdk.library.config.ApiConfig;
import com.meltavio.sdk.library.net.http.HttpClient;
import com.meltavio.sdk.library.onlinegame.data.CachedValues;
import com.meltavio.sdk.library.onlinegame.data.RequestParams2;
import com.meltavio.sdk.library.onlinegame.ui.LoginDialog;
import com.meltavio.sdk.library.utils.LogUtil;
import com.meltavio.sdk.library.utils.SdkConfig;
import com.meltavio.sdk.library.widget.ProgressDialog;

/**
 * The online-game (new API) session entry ("SdkOnlineMaster"): the ingame request, and login. A
 * stored refresh token logs in again at once (WeChat accounts, account name "wx", through
 * /api/login/wechatAutoLogin, others through /api/login/autoLogin behind a loading dialog); if
 * that fails, or there is no token, the login dialog is shown.
 */
public class LoginDialogHolder {
   private static final LoginDialogHolder instance = new LoginDialogHolder();
   private static final String TAG = "SdkOnlineMaster";

   /** Shown while an auto-login runs; its handlers and BusyDialogTimeout close it. */
   ProgressDialog loadingDialog;

   private LoginDialogHolder() {
   }

   public static LoginDialogHolder getInstance() {
      return instance;
   }

   /** Ingame state 0, then 1 or -1 from the answer, -1 after 10 s without one. */
   public void ingame(Context context) {
      SdkConfig.getInstance().setState(0);
      new LoginTimeoutThread().start();
      HttpClient.getInstance().with(context).post(ApiConfig.baseUrl + "/api/game/ingame",
              new RequestParams2(context), new InGameResponseHandler(context));
   }

   public void login(Activity activity, SdkResultCallBack callback) {
      String refreshToken = CachedValues.getUserId(activity);
      if (TextUtils.isEmpty(refreshToken)) {
         LoginDialog.getInstance().show(activity, new DialogResult(this, activity, callback));
         return;
      }
      RequestParams2 params = new RequestParams2(activity);
      params.put("refreshToken", refreshToken);
      // a failed auto-login shows the login dialog
      if ("wx".equals(CachedValues.getAccountName(activity))) {
         LogUtil.log(TAG, "微信自动登录");
         // WechatLoginHandler does not close a loading dialog, so none is shown here
         HttpClient.getInstance().with(activity).post(ApiConfig.baseUrl + "/api/login/wechatAutoLogin", params,
                 new WechatLoginHandler(this, activity, new FallbackCallback(this, callback, activity)));
         return;
      }
      LogUtil.log(TAG, "非微信自动登录");
      SdkResultCallBack retry = new LoginRetryCallback(this, callback, activity);
      loadingDialog = new ProgressDialog(activity, 0, false, 0);
      loadingDialog.show();
      // no answer within 10 s also counts as a failure
      new BusyDialogTimeout(this, activity, retry).start();
      HttpClient.getInstance().with(activity).post(ApiConfig.baseUrl + "/api/login/autoLogin", params,
              new AutoLoginHandler(this, activity, retry));
   }
}
