package com.meltavio.sdk.library.view.loginandsetting;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.meltavio.sdk.library.utils.LogUtil2;

import org.json.JSONObject;

class LoginViewHandler$11 extends Handler {
	final LoginViewHandler this$0;
	private final String val$phoneNum;

	LoginViewHandler$11(LoginViewHandler handler,
			String phoneNum) {
		this.this$0 = handler;
		this.val$phoneNum = phoneNum;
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
				LogUtil2.log("request", json.toString());
				int state = json.getInt("state");
				String msg = json.getString("msg");
				switch (state) {
				case 1:
					this.this$0.id_loginselect_login_page_4
							.setVisibility(View.INVISIBLE);
					this.this$0.id_loginselect_login_page_6
							.setVisibility(View.VISIBLE);

					this.this$0.id_loginselect_page6_ll_phonecodelogin_part_phonenumshow
							.setText("即将登录手机号码：" + this.val$phoneNum);
					this.this$0.id_loginselect_page6_ll_pswlogin_part_phonenumshow
							.setText("即将登录手机号码：" + this.val$phoneNum);

					this.this$0.id_loginselect_page6_ll_phonecodelogin_part
							.setVisibility(View.INVISIBLE);
					this.this$0.id_loginselect_page6_ll_pswlogin_part
							.setVisibility(View.VISIBLE);
					break;
				case 0:
					this.this$0.id_loginselect_login_page_5
							.setVisibility(View.VISIBLE);
					this.this$0.id_loginselect_login_page_4
							.setVisibility(View.INVISIBLE);
					this.this$0.id_loginselect_page5_tv_phonenum.setText("即将验证手机号码:"
							+ this.val$phoneNum);
					this.this$0.doAcquirePhoneCode(this.val$phoneNum, "0");
					if (this.this$0.phoneRegisterTimeCount == null) {
						this.this$0.phoneRegisterTimeCount = this.this$0.new PhoneRegisterTimeCount(
								this.this$0, 60000L, 1000L);
						this.this$0.phoneRegisterTimeCount.start();
					}
					break;
				case 2:
					LogUtil2.log(this.this$0.TAG, msg);
					this.this$0.sdkResultCallBack.onFailture(0, msg);
					break;
				case 3:
					LogUtil2.log(this.this$0.TAG, msg);
					this.this$0.sdkResultCallBack.onFailture(0, msg);
				}
			} catch (Exception e) {
				e.printStackTrace();
				if (this.this$0.sdkResultCallBack != null) {
					LogUtil2.log(this.this$0.TAG, "-----出现异常------");
					this.this$0.sdkResultCallBack.onFailture(0, "登录失败，请重试。");
				}
			}
		}
	}
}
