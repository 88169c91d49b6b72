/*
 * Shows the bind-success toast on the session's activity; BindMobileHandler posts it after the
 * success callback.
 */
package com.meltavio.sdk.library.login;

import android.widget.Toast;

class BindSuccessRunnable implements Runnable{

	final BindMobileHandler owner;
	
	BindSuccessRunnable(BindMobileHandler owner){
		this.owner = owner;
	}
	@Override
	public void run() {
		Toast.makeText(owner.owner.owner.activity, "绑定成功", Toast.LENGTH_LONG).show();
	}

	
}
