/*
 * Handles the reply to the bind request. It first closes the spinner. For what 1 with errCode 1,
 * it queues the success runnable and tells the callback. A different errCode passes the server's
 * message to the fail runnable, and any what value other than 1 runs the network-error runnable.
 */
package com.meltavio.sdk.library.view;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.meltavio.sdk.library.utils.LogUtil2;

import org.json.JSONObject;

class PhoneBindHandler extends Handler {
	final BindingViewHandler viewHandler;

	PhoneBindHandler(BindingViewHandler bindingviewhandler) {
		viewHandler = bindingviewhandler;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (viewHandler.waitDialog != null)
			if (viewHandler.waitDialog.isShowing())
				viewHandler.waitDialog.dismiss();
		if (msg.what == 1) {
			try {
				LogUtil2.d(viewHandler.TAG, "bind:"+msg.obj.toString());
				JSONObject jsonObject = new JSONObject(msg.obj.toString());
				// runOnUiThread runs the runnable at once when the caller is already on the UI
				// thread; otherwise it queues it. The callback then receives an empty Bundle.
				if (jsonObject.getInt("errCode") == 1) {
					viewHandler.bindingActivity.runOnUiThread(new BindSuccessRunnable(this));
					viewHandler.sdkResultCallBack.onSuccess(new Bundle());
				} else {
					String s = jsonObject.optString("msg","绑定失败,请重试");
					viewHandler.bindingActivity.runOnUiThread(new BindFailRunnable(this,s));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		} else {
			viewHandler.bindingActivity.runOnUiThread(new BindNetErrorRunnable(this));
		}
	}
}
