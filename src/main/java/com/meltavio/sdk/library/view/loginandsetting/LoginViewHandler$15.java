package com.meltavio.sdk.library.view.loginandsetting;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.meltavio.sdk.library.utils.SdkUtils;
import com.meltavio.sdk.library.utils.LogUtil2;

import org.json.JSONObject;

class LoginViewHandler$15 extends Handler {
	final LoginViewHandler this$0;
	private final String val$psw;

	LoginViewHandler$15(LoginViewHandler handler,
			final String psw) {
		this.this$0 = handler;
		this.val$psw = psw;
	}

	@Override
	public void handleMessage(Message message) {
		super.handleMessage(message);
		if ((this.this$0.waitDialog != null)
				&& (this.this$0.waitDialog.isShowing())) {
			this.this$0.waitDialog.dismiss();
		}

		if ((message.what == -1) && (this.this$0.sdkResultCallBack != null)) {
			LogUtil2.log(this.this$0.TAG, "网络异常，请稍候再试");
			this.this$0.sdkResultCallBack.onFailture(0, "网络异常，请稍候再试");
		}
		if (message.what == 1) {
			try {
				JSONObject json = new JSONObject(message.obj
						.toString());
				int msgsate = json.getInt("state");
				String msg = json.getString("msg");
				Bundle bundle = null;
				switch (msgsate) {
				case 1:
					this.this$0.isHomeFinish = false;

					JSONObject data = json
							.getJSONObject("data");
					String userid = data.getString("userid");
					String username = data.getString("username");
					String token = data.getString("token");
					String hasRegistered = data
							.getString("hasRegistered");

					SdkUtils.saveUserId(this.this$0.loginViewActivity, userid);
					SdkUtils.saveToken(this.this$0.loginViewActivity, token);

					String keyname = this.this$0.phoneNum + "&0";
					SdkUtils.saveAccount(this.this$0.loginViewActivity, keyname, this.val$psw);

					if (this.this$0.hisUsernameLists.contains(keyname)) {
						this.this$0.hisUsernameLists.remove(keyname);
					}
					this.this$0.hisUsernameLists.add(0, keyname);

					if (hasRegistered.equals("0")) {
						LogUtil2.log(
								this.this$0.TAG,
								"这个手机号码没有注册过");
					} else if (hasRegistered.equals("1")) {
						LogUtil2.log(
								this.this$0.TAG,
								"这个手机号码已经注册过");
					}
					if (this.this$0.sdkResultCallBack != null) {
						bundle = new Bundle();
						bundle.putString("userid", userid);
						bundle.putString("appid",
								SdkUtils.getAppId(this.this$0.loginViewActivity));
						bundle.putString("token", token);
						bundle.putString("username", username);

						SdkUtils.saveLoginFlag(this.this$0.loginViewActivity, "F");

						this.this$0.showChangeAccountPopWhenManualLogin(
								this.this$0.LOGINTYPE_REGISTERANDLOGIN,
								username,
								"",
								"",
								bundle,
								this.this$0.sdkResultCallBack);
					}

					break;
				case 0:
					if (this.this$0.sdkResultCallBack == null) {
						return;
					}
					LogUtil2.log(this.this$0.TAG, msg);
					this.this$0.sdkResultCallBack.onFailture(0, msg);
					break;
				case 2:
					if (this.this$0.sdkResultCallBack == null) {
						return;
					}
					LogUtil2.log(this.this$0.TAG, msg);
					this.this$0.sdkResultCallBack.onFailture(0, msg);
					break;
				case 3:
					if (this.this$0.sdkResultCallBack == null) {
						return;
					}
					LogUtil2.log(this.this$0.TAG, msg);
					this.this$0.sdkResultCallBack.onFailture(0, msg);
					break;
				case 4:
					if (this.this$0.sdkResultCallBack == null) {
						return;
					}
					LogUtil2.log(this.this$0.TAG, msg);
					this.this$0.sdkResultCallBack.onFailture(0, msg);
					break;
				case 5:
					if (this.this$0.sdkResultCallBack == null) {
						return;
					}
					LogUtil2.log(this.this$0.TAG, msg);
					this.this$0.sdkResultCallBack.onFailture(0, msg);
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
				if (this.this$0.sdkResultCallBack != null) {
					LogUtil2.log(this.this$0.TAG, "-----出现异常------");
					this.this$0.sdkResultCallBack.onFailture(0, "注册或登录失败，请重试。");
				}
			}
		}
	}
}
