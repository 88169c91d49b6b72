package com.meltavio.sdk.library.view;

import android.os.CountDownTimer;
import android.view.View;

/**
 * 60 s countdown after a code was sent: the get-code button is hidden and disabled while the
 * count shows "Ns", and both come back when it ends.
 */
class BindingViewHandler$GetVerCodeTimeCount extends CountDownTimer {
	final BindingViewHandler viewHandler;

	BindingViewHandler$GetVerCodeTimeCount(BindingViewHandler bindingviewhandler, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		viewHandler = bindingviewhandler;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		viewHandler.page_binding_phone_huoquyanzhengma.setClickable(false);
		viewHandler.page_binding_phone_huoquyanzhengma.setVisibility(View.GONE);
		viewHandler.page_binding_phone_huoquyanzhengma_time.setVisibility(View.VISIBLE);
		viewHandler.page_binding_phone_huoquyanzhengma_time.setText(millisUntilFinished / 1000L + "s");
	}

	@Override
	public void onFinish() {
		viewHandler.page_binding_phone_huoquyanzhengma.setClickable(true);
		viewHandler.page_binding_phone_huoquyanzhengma.setVisibility(View.VISIBLE);
		viewHandler.page_binding_phone_huoquyanzhengma_time.setVisibility(View.GONE);
	}
}
