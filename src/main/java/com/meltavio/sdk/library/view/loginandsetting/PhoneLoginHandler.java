/*
 * Handles the server's reply to a phone login by password or by code. After the wait dialog
 * closes, what -1 is reported as a network failure. For what 1, state 1 stores the user id and
 * token, records the account in history when loginType is "1", and passes a login bundle to
 * showChangeAccountPopWhenManualLogin. That method, not this handler, reports the success. States
 * 0, 2 and 3 pass msg to the callback as failures, and a parse error gives a generic login
 * failure.
 */
package com.meltavio.sdk.library.view.loginandsetting;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.meltavio.sdk.library.utils.SdkUtils;
import com.meltavio.sdk.library.utils.LogUtil2;

import org.json.JSONObject;

class PhoneLoginHandler extends Handler {
	final LoginViewHandler loginViewHandler;
	/**
	 * Only the value "1" saves the number and password to the stored accounts and the history
	 * list.
	 */
	private final String loginType;
	private final String phoneNum;
	/**
	 * The password that was sent; it is saved with the account only when loginType is "1".
	 */
	private final String loginpass;

	PhoneLoginHandler(LoginViewHandler handler,
			String loginType, String phoneNum, String loginpass) {
		this.loginViewHandler = handler;
		this.phoneNum = phoneNum;
		this.loginType = loginType;
		this.loginpass = loginpass;
	}

	@Override
	public void handleMessage(Message message) {
		super.handleMessage(message);
		if ((this.loginViewHandler.waitDialog != null)
				&& (this.loginViewHandler.waitDialog.isShowing())) {
			this.loginViewHandler.waitDialog.dismiss();
		}

		if ((message.what == -1) && (this.loginViewHandler.sdkResultCallBack != null)) {
			LogUtil2.log(this.loginViewHandler.TAG, "网络异常，请稍候再试");
			this.loginViewHandler.sdkResultCallBack.onFailture(0, "网络异常，请稍候再试");
		}
		if (message.what == 1) {
			try {
				// isHomeFinish is cleared before the body is parsed, so it ends up false even when
				// the reply is a failure or cannot be parsed.
				this.loginViewHandler.isHomeFinish = false;

				JSONObject json = new JSONObject(message.obj
						.toString());
				int state = json.getInt("state");
				String msg = json.getString("msg");
				Bundle bundle = null;
				switch (state) {
				case 1:
					// getJSONObject and getString throw if data, or any of its four keys, is
					// missing, which sends the flow to the catch with a generic failure.
					JSONObject data = json
							.getJSONObject("data");
					String userid = data.getString("userid");
					String username = data.getString("username");
					String token = data.getString("token");
					String hasRegistered = data
							.getString("hasRegistered");

					SdkUtils.saveUserId(this.loginViewHandler.loginViewActivity, userid);
					SdkUtils.saveToken(this.loginViewHandler.loginViewActivity, token);
					if (loginType.equals("1")) {
						// History keys are the number followed by "&0"; for example, number 123
						// gives the key "123&0".
						String keyname = this.phoneNum + "&0";
						SdkUtils.saveAccount(this.loginViewHandler.loginViewActivity, keyname,
								this.loginpass);

						// Removing an earlier copy first and then inserting at index 0 keeps a
						// single entry per key, newest first. For example, [b, a] becomes [a, b]
						// after a login with a.
						if (this.loginViewHandler.hisUsernameLists.contains(keyname)) {
							this.loginViewHandler.hisUsernameLists.remove(keyname);
						}
						this.loginViewHandler.hisUsernameLists.add(0, keyname);
					}

					// hasRegistered only changes the log line; the login goes on the same way for
					// "0", "1" or any other value.
					if (hasRegistered.equals("0")) {
						LogUtil2.log(this.loginViewHandler.TAG,
								"这个手机号码没有注册过");
					} else if (hasRegistered.equals("1")) {
						LogUtil2.log(this.loginViewHandler.TAG,
								"这个手机号码已经注册过");
					}
					// With no callback, the user id and token are still saved, but no bundle is
					// built and no popup is shown.
					if (this.loginViewHandler.sdkResultCallBack != null) {
						bundle = new Bundle();
						bundle.putString("userid", userid);
						bundle.putString("appid",
								SdkUtils.getAppId(this.loginViewHandler.loginViewActivity));
						bundle.putString("token", token);
						bundle.putString("username", username);
						SdkUtils.saveLoginFlag(this.loginViewHandler.loginViewActivity, "F");
						// The popup gets the login type, number, password, loginType, bundle and
						// callback, and it reports the login to the callback.
						this.loginViewHandler.showChangeAccountPopWhenManualLogin(
								this.loginViewHandler.LOGINTYPE_PHONELOGINBYPSWORCODE,
								this.phoneNum,
								this.loginpass,
								this.loginType,
								bundle, this.loginViewHandler.sdkResultCallBack);
					}
					break;
				case 0:
					// Each failure state returns early when no callback is set, since no one can
					// be told.
					if (this.loginViewHandler.sdkResultCallBack == null) {
						return;
					}
					LogUtil2.log(this.loginViewHandler.TAG, msg);
					this.loginViewHandler.sdkResultCallBack.onFailture(0, msg);
					break;
				case 2:
					if (this.loginViewHandler.sdkResultCallBack == null) {
						return;
					}
					LogUtil2.log(this.loginViewHandler.TAG, msg);
					this.loginViewHandler.sdkResultCallBack.onFailture(0, msg);
					break;
				case 3:
					if (this.loginViewHandler.sdkResultCallBack == null) {
						return;
					}
					LogUtil2.log(this.loginViewHandler.TAG, msg);
					this.loginViewHandler.sdkResultCallBack.onFailture(0, msg);
				}
			} catch (Exception e) {
				e.printStackTrace();
				if (this.loginViewHandler.sdkResultCallBack != null) {
					LogUtil2.log(this.loginViewHandler.TAG, "-----出现异常------");
					this.loginViewHandler.sdkResultCallBack.onFailture(0, "登录失败，请重试。");
				}
			}
		}
	}
}
