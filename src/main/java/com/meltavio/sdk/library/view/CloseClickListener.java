package com.meltavio.sdk.library.view;

import android.view.View;

/**
 * Close button of the phone-binding dialog: closes it and tells the caller the user cancelled.
 */
class CloseClickListener implements View.OnClickListener {
	final BindingViewHandler viewHandler;

	CloseClickListener(BindingViewHandler bindingviewhandler) {
		viewHandler = bindingviewhandler;
	}

	@Override
	public void onClick(View view) {
		viewHandler.bindingDialog.dismiss();
		if (viewHandler.sdkResultCallBack != null) {
			viewHandler.sdkResultCallBack.onFailture(2, "取消");
		}
	}
}
