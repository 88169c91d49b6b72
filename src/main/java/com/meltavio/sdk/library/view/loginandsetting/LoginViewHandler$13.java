package com.meltavio.sdk.library.view.loginandsetting;

import android.os.Handler;
import android.os.Message;

import com.meltavio.sdk.library.utils.LogUtil2;

import org.json.JSONObject;

class LoginViewHandler$13 extends Handler {
	final LoginViewHandler this$0;

	LoginViewHandler$13(LoginViewHandler handler) {
		this.this$0 = handler;
	}

	@Override
	public void handleMessage(Message message) {
		super.handleMessage(message);
		if ((this.this$0.waitDialog != null)
				&& (this.this$0.waitDialog.isShowing())) {
			this.this$0.waitDialog.dismiss();
		}

		if (message.what == -1 && (this.this$0.sdkResultCallBack != null)) {
			LogUtil2.log(this.this$0.TAG, "网络异常，请稍候再试");
			this.this$0.sdkResultCallBack.onFailture(0, "网络异常，请稍候再试");
		}
		if (message.what == 1) {
			try {
				JSONObject json = new JSONObject(message.obj
						.toString());
				LogUtil2.log("request", json.toString());
				int state = json.getInt("state");
				String msg = json.getString("msg");
				switch (state) {
				case 1:
					// 短信
					LogUtil2.log(this.this$0.TAG, msg);
					break;
				case 0:
					LogUtil2.log(this.this$0.TAG, msg);
					this.this$0.sdkResultCallBack.onFailture(0, msg);
					break;
				case 2:
					LogUtil2.log(this.this$0.TAG, msg);
					this.this$0.sdkResultCallBack.onFailture(0, msg);
				}
			} catch (Exception e) {
				e.printStackTrace();
				if (this.this$0.sdkResultCallBack != null) {
					LogUtil2.log(this.this$0.TAG, "-----出现异常------");
					this.this$0.sdkResultCallBack.onFailture(0, "发送验证码出现错误，请稍后重试");
				}
			}
		}
	}
}
