/*
 * Handles the code-request HTTP result: closes the progress dialog, then parses the JSON body.
 * errCode 1 reports success through the callback and a toast; every other outcome only shows a
 * toast and never calls the callback.
 */
package com.meltavio.sdk.library.task;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.meltavio.sdk.library.utils.LogUtil2;

import org.json.JSONObject;

class GetMobileCodeHandler extends Handler {
	final GetMobileCodeRequest request;

	GetMobileCodeHandler(GetMobileCodeRequest request) {
		this.request = request;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Same check as ServerTask.dismissProgress; closing the dialog also stops handleTimeout
		// from reporting a timeout.
		if (request.task.progressDialog != null
				&& request.task.progressDialog.isShowing()) {
			request.task.progressDialog.dismiss();
		}
		if (msg.what == 1) {
			try {
				LogUtil2.log(request.task.tag,
						"getcode:" + msg.obj.toString());
				// An unparsable body or a missing errCode prints a stack trace and shows a
				// failure toast, with no callback.
				JSONObject object = new JSONObject(msg.obj.toString());
				int errCode = object.getInt("errCode");
				if (errCode == 1) {
					request.task.callback.onSuccess(new Bundle());
					request.task.activity.runOnUiThread(new CodeSentToast(this));
				} else {
				    String errorMsg = object.optString("msg", "请求失败");
					// The toast is built directly because this handler, created on the UI thread,
					// runs on the main looper.
					Toast.makeText(request.task.activity, "" + errorMsg, Toast.LENGTH_LONG).show();
				}
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(request.task.activity, "请求失败", Toast.LENGTH_LONG).show();
			}

		} else {
			Toast.makeText(request.task.activity, "网络不好，请重试",
					Toast.LENGTH_LONG).show();
		}

	}

}
