/*
 * Handles the server's reply to an SMS code request. It closes the wait dialog, then reports what
 * -1 as a network failure. For what 1 it reads state and msg from the JSON body: state 1 (code
 * sent) is only logged, and states 0 and 2 give msg to the callback as a failure. A body that
 * cannot be parsed gives a generic send-code error.
 */
package com.meltavio.sdk.library.view.loginandsetting;

import android.os.Handler;
import android.os.Message;

import com.meltavio.sdk.library.utils.LogUtil2;

import org.json.JSONObject;

class PhoneCodeHandler extends Handler {
	final LoginViewHandler loginViewHandler;

	PhoneCodeHandler(LoginViewHandler handler) {
		this.loginViewHandler = handler;
	}

	@Override
	public void handleMessage(Message message) {
		super.handleMessage(message);
		if ((this.loginViewHandler.waitDialog != null)
				&& (this.loginViewHandler.waitDialog.isShowing())) {
			this.loginViewHandler.waitDialog.dismiss();
		}

		if (message.what == -1 && (this.loginViewHandler.sdkResultCallBack != null)) {
			LogUtil2.log(this.loginViewHandler.TAG, "网络异常，请稍候再试");
			this.loginViewHandler.sdkResultCallBack.onFailture(0, "网络异常，请稍候再试");
		}
		// Only what 1 carries a body; a what other than -1 or 1 is ignored after the dialog
		// closes.
		if (message.what == 1) {
			try {
				JSONObject json = new JSONObject(message.obj
						.toString());
				LogUtil2.log("request", json.toString());
				int state = json.getInt("state");
				String msg = json.getString("msg");
				// A state outside 0 to 2 matches no case, so it is neither logged nor reported.
				switch (state) {
				case 1:
					// 短信
					LogUtil2.log(this.loginViewHandler.TAG, msg);
					break;
				case 0:
					LogUtil2.log(this.loginViewHandler.TAG, msg);
					this.loginViewHandler.sdkResultCallBack.onFailture(0, msg);
					break;
				case 2:
					LogUtil2.log(this.loginViewHandler.TAG, msg);
					this.loginViewHandler.sdkResultCallBack.onFailture(0, msg);
				}
			} catch (Exception e) {
				e.printStackTrace();
				if (this.loginViewHandler.sdkResultCallBack != null) {
					LogUtil2.log(this.loginViewHandler.TAG, "-----出现异常------");
					this.loginViewHandler.sdkResultCallBack.onFailture(0, "发送验证码出现错误，请稍后重试");
				}
			}
		}
	}
}
