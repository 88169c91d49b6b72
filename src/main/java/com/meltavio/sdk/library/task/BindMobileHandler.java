/*
 * Receives the bind-mobile HTTP result, closes the progress dialog, and turns the JSON reply into
 * a callback plus a toast. A what of 1 carries a response body; any other value is treated as a
 * network failure.
 */
package com.meltavio.sdk.library.task;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.meltavio.sdk.library.utils.LogUtil2;

import org.json.JSONObject;

class BindMobileHandler extends Handler {
	final BindMobileRequest request;

	BindMobileHandler(BindMobileRequest request) {
		this.request = request;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Closing the dialog here also stops handleTimeout from reporting a timeout once the reply
		// has arrived.
		request.task.dismissProgress();
		if (msg.what == 1) {
			try {
				LogUtil2.log(request.task.tag,
						"bind:" + msg.obj.toString());
				JSONObject object = new JSONObject(msg.obj.toString());
				int errCode = object.getInt("errCode");
				if (errCode == 1) {
					request.task.callback.onSuccess(new Bundle());
					request.task.activity.runOnUiThread(new BindSuccessToast(this));
				} else {
				    String errMsg = object.optString("msg", "绑定失败,请重试");
                    request.task.activity.runOnUiThread(new BindFailureToast(this, errMsg));
				}
			} catch (Exception e) {
				// A bad body or missing errCode only prints the trace: no toast and no callback.
				e.printStackTrace();
			}

		} else {
			request.task.activity.runOnUiThread(new NetworkErrorToast(this));
			
		}

	}

}
