/*
 * Turns the bind-mobile HTTP reply into UI feedback. It closes the session's progress dialog, then
 * on a delivered reply parses the JSON and either reports success or toasts the server's error.
 * Any other message toasts a network error.
 */
package com.meltavio.sdk.library.login;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.meltavio.sdk.library.utils.LogUtil;

import org.json.JSONObject;

class BindMobileHandler extends Handler{

	BindMobileTask owner;
	
	BindMobileHandler(BindMobileTask owner){
		this.owner = owner;
	}
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Dismissed before parsing, so the dialog closes on every outcome, including a reply that
		// fails to parse.
		owner.owner.dismissProgressDialog();
		if (msg.what == 1) {
			try {
				LogUtil.log(owner.owner.tag, "bind:"+msg.obj.toString());
				JSONObject jo = new JSONObject(msg.obj.toString());
				// errCode 1 means bound. A reply without errCode throws into the catch below,
				// which only prints the trace, so no callback or toast follows.
				if (jo.getInt("errCode") == 1) {
					//绑定成功
					owner.owner.callback.onSuccess(new Bundle());
					owner.owner.activity.runOnUiThread(new BindSuccessRunnable(this));
				} else {
					String errorMsg = "绑定失败,请重试";
					if (jo.has("msg")) {
						errorMsg = jo.optString("msg");
					}
					owner.owner.activity.runOnUiThread(new ToastMessageRunnable(this, errorMsg));
				}
			} catch (Exception e) {
				e.printStackTrace();	
			}
		} else {
			owner.owner.activity.runOnUiThread(new NetworkErrorRunnable(this));
		}
	}
}
