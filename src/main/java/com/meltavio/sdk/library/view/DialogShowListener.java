package com.meltavio.sdk.library.view;

import android.content.DialogInterface;

/**
 * Each time the binding dialog shows, the code field is cleared so an old code is not sent again.
 */
class DialogShowListener implements DialogInterface.OnShowListener {
	final BindingViewHandler viewHandler;

	DialogShowListener(BindingViewHandler bindingviewhandler) {
		viewHandler = bindingviewhandler;
	}

	@Override
	public void onShow(DialogInterface dialog) {
		if (viewHandler.page_binding_phone_shuruyanzhengma != null) {
			viewHandler.page_binding_phone_shuruyanzhengma.setText("");
		}
	}
}
