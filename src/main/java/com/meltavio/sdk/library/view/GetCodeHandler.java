/*
 * Handles the reply to the verification-code request. It first closes the waiting spinner. For
 * what 1, it parses obj as JSON; errCode 1 runs the success runnable on the UI thread and starts a
 * new countdown. Every other outcome shows a toast.
 */
package com.meltavio.sdk.library.view;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.meltavio.sdk.library.utils.LogUtil2;

import org.json.JSONObject;

class GetCodeHandler extends Handler {
	final BindingViewHandler viewHandler;

	GetCodeHandler(BindingViewHandler bindingviewhandler) {
		viewHandler = bindingviewhandler;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Closed before any branch, so the spinner goes away on success, on a server error and on
		// a network failure alike.
		if (viewHandler.waitDialog != null)
			if (viewHandler.waitDialog.isShowing())
				viewHandler.waitDialog.dismiss();
		if (msg.what == 1) {
			try {
				LogUtil2.d(viewHandler.TAG, "getcode:" + msg.obj.toString());
				JSONObject jsonObject = new JSONObject(msg.obj.toString());
				// errCode 1 starts the countdown: 60000 ms at 1000 ms steps gives 60 ticks. A
				// missing errCode or a non-JSON body throws into the catch, which shows a failure
				// toast.
				if (jsonObject.getInt("errCode") == 1) {
					viewHandler.bindingActivity.runOnUiThread(new GetCodeSuccessRunnable(this));
					viewHandler.getVerCodeTimeCount_bindingphone = new BindingViewHandler$GetVerCodeTimeCount(viewHandler, 60000L, 1000L);
					viewHandler.getVerCodeTimeCount_bindingphone.start();
				} else {
					// Shows the server's msg, or a default failure text when the key is absent.
					Toast.makeText(viewHandler.bindingActivity,""+ jsonObject.optString("msg","请求失败"), Toast.LENGTH_LONG).show();
				}
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(viewHandler.bindingActivity, "请求失败", Toast.LENGTH_LONG).show();
			}
		} else {
			// Any what value other than 1 is treated as a network failure.
			Toast.makeText(viewHandler.bindingActivity, "网络不好，请重试", Toast.LENGTH_LONG).show();
		}
	}
}
