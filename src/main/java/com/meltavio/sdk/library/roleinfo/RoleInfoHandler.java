/*
 * Handler passed along with the role report request. On the given looper's thread it logs success
 * when what is 1 and failure otherwise.
 */
package com.meltavio.sdk.library.roleinfo;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.meltavio.sdk.library.utils.LogUtil2;

class RoleInfoHandler extends Handler {

	final RoleInfoWorker owner;
	RoleInfoHandler(RoleInfoWorker instance,Looper mainLooper) {
		super(mainLooper);
		owner = instance;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		String str = "角色上报";
		str += ((msg.what == 1) ? "成功" : "失败");
		LogUtil2.log("RoleInfoWorker", str);
	}

}
