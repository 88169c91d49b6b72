/*
 * On click, checks only the phone field; when it is not blank after trimming, stores it in
 * PHONE_NUM and asks the handler to request a verification code.
 */
package com.meltavio.sdk.library.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

class GetCodeClickListener implements View.OnClickListener {
	final BindingViewHandler viewHandler;

	GetCodeClickListener(BindingViewHandler bindingviewhandler) {
		viewHandler = bindingviewhandler;
	}

	@Override
	public void onClick(View view) {
		if (TextUtils.isEmpty(viewHandler.page_binding_phone_shuruzhanghao.getText().toString().trim())) {
			Toast.makeText(viewHandler.bindingActivity, "手机号不能为空哦", Toast.LENGTH_SHORT).show();
		} else {
			// Must be stored first, because doSendRequest_getPhoneCode reads PHONE_NUM and not the
			// text field.
			viewHandler.PHONE_NUM = viewHandler.page_binding_phone_shuruzhanghao.getText().toString().trim();
			viewHandler.doSendRequest_getPhoneCode();
		}
	}
}
