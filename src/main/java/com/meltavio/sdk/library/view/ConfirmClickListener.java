/*
 * On click, checks the phone field and then the code field, and shows a toast for the first one
 * that is empty after trimming; when both are filled, stores both values on the handler and sends
 * the bind request.
 */
package com.meltavio.sdk.library.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

class ConfirmClickListener implements View.OnClickListener {
	final BindingViewHandler viewHandler;

	ConfirmClickListener(BindingViewHandler bindingviewhandler) {
		viewHandler = bindingviewhandler;
	}

	@Override
	public void onClick(View view) {
		// The phone is checked first, so with both fields blank only the phone toast appears; an
		// input of spaces only trims to empty and counts as blank.
		if (TextUtils.isEmpty(viewHandler.page_binding_phone_shuruzhanghao.getText().toString().trim())) {
			Toast.makeText(viewHandler.bindingActivity, "手机号不能为空哦", Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(viewHandler.page_binding_phone_shuruyanzhengma
				.getText().toString().trim())) {
			Toast.makeText(viewHandler.bindingActivity, "验证码不能为空哦", Toast.LENGTH_SHORT).show();
		} else {
			viewHandler.PHONE_NUM = viewHandler.page_binding_phone_shuruzhanghao.getText().toString().trim();
			viewHandler.PHONE_CODE = viewHandler.page_binding_phone_shuruyanzhengma.getText().toString().trim();
			viewHandler.doSendRequest_phonebinding();
		}
	}
}
