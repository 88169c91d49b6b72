package com.meltavio.sdk.library.view.loginandsetting;

import com.meltavio.sdk.library.utils.LogUtil2;

class LoginViewHandler$12$1 implements Runnable {
	final LoginViewHandler$12 this$1;

	LoginViewHandler$12$1(LoginViewHandler$12 outer) {
		this.this$1 = outer;
	}

	@Override
	public void run() {
		if (this.this$1.this$0.sdkResultCallBack != null) {
			LogUtil2.log(this.this$1.this$0.TAG, "系统繁忙，请稍后再试");
			this.this$1.this$0.sdkResultCallBack.onFailture(0, "系统繁忙，请稍后再试");
		}
	}
}
