/*
 * Handles the server's reply to a phone-number check. It first closes the shared wait dialog, then
 * reports a network failure for what -1. For what 1 it reads state and msg from the JSON body and
 * picks the next login page. State 1 opens page 6 on its password part, and state 0 opens page 5,
 * asks for an SMS code and starts a 60-second countdown. States 2 and 3 pass msg to the callback.
 * All pages, the dialog and the callback belong to the LoginViewHandler it is given.
 */
package com.meltavio.sdk.library.view.loginandsetting;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.meltavio.sdk.library.utils.LogUtil2;

import org.json.JSONObject;

class PhoneCheckHandler extends Handler {
	final LoginViewHandler loginViewHandler;
	/**
	 * The number that was checked: it is shown on the next page and used for the code request.
	 */
	private final String phoneNum;

	PhoneCheckHandler(LoginViewHandler handler,
			String phoneNum) {
		this.loginViewHandler = handler;
		this.phoneNum = phoneNum;
	}

	@Override
	public void handleMessage(Message message) {
		super.handleMessage(message);
		// The wait dialog is closed for every message, before the result is read, so it does not
		// stay up after a reply of any kind.
		if ((this.loginViewHandler.waitDialog != null)
				&& (this.loginViewHandler.waitDialog.isShowing())) {
			this.loginViewHandler.waitDialog.dismiss();
		}

		// what -1 means the request failed on the network; the user sees a retry message and
		// nothing else happens.
		if ((message.what == -1) && (this.loginViewHandler.sdkResultCallBack != null)) {
			LogUtil2.log(this.loginViewHandler.TAG, "网络异常，请稍候再试");
			this.loginViewHandler.sdkResultCallBack.onFailture(0, "网络异常，请稍候再试");
		}
		if (message.what == 1) {
			try {
				// A body that is not JSON, or one that lacks state or msg, throws and ends in the
				// catch below with a generic login failure.
				JSONObject json = new JSONObject(message.obj
						.toString());
				LogUtil2.log("request", json.toString());
				int state = json.getInt("state");
				String msg = json.getString("msg");
				switch (state) {
				// State 1: page 4 hides and page 6 opens, both number labels are filled, and the
				// password part is shown instead of the phone code part.
				case 1:
					this.loginViewHandler.id_loginselect_login_page_4
							.setVisibility(View.INVISIBLE);
					this.loginViewHandler.id_loginselect_login_page_6
							.setVisibility(View.VISIBLE);

					this.loginViewHandler.id_loginselect_page6_ll_phonecodelogin_part_phonenumshow
							.setText("即将登录手机号码：" + this.phoneNum);
					this.loginViewHandler.id_loginselect_page6_ll_pswlogin_part_phonenumshow
							.setText("即将登录手机号码：" + this.phoneNum);

					this.loginViewHandler.id_loginselect_page6_ll_phonecodelogin_part
							.setVisibility(View.INVISIBLE);
					this.loginViewHandler.id_loginselect_page6_ll_pswlogin_part
							.setVisibility(View.VISIBLE);
					break;
				// State 0: page 5 opens to verify the number, and a code is requested at once with
				// type "0".
				case 0:
					this.loginViewHandler.id_loginselect_login_page_5
							.setVisibility(View.VISIBLE);
					this.loginViewHandler.id_loginselect_login_page_4
							.setVisibility(View.INVISIBLE);
					this.loginViewHandler.id_loginselect_page5_tv_phonenum.setText("即将验证手机号码:"
							+ this.phoneNum);
					this.loginViewHandler.doAcquirePhoneCode(this.phoneNum, "0");
					// The countdown is created only when none exists. An existing one is left
					// alone and not restarted; a new one runs 60000 ms in 1000 ms ticks, which is
					// 60 ticks.
					if (this.loginViewHandler.phoneRegisterTimeCount == null) {
						this.loginViewHandler.phoneRegisterTimeCount = this.loginViewHandler.new PhoneRegisterTimeCount(
								this.loginViewHandler, 60000L, 1000L);
						this.loginViewHandler.phoneRegisterTimeCount.start();
					}
					break;
				// States 2 and 3 pass the server's msg to the callback as a failure with code 0.
				// Any other state matches no case and does nothing.
				case 2:
					LogUtil2.log(this.loginViewHandler.TAG, msg);
					this.loginViewHandler.sdkResultCallBack.onFailture(0, msg);
					break;
				case 3:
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
