/*
 * Toast that BindMobileHandler posts when the bind request's message has a what other than 1.
 */
package com.meltavio.sdk.library.login;

import android.widget.Toast;

class NetworkErrorRunnable implements Runnable{

	final BindMobileHandler owner;
	
	NetworkErrorRunnable(BindMobileHandler owner){
		this.owner = owner;
	}
	@Override
	public void run() {
		Toast.makeText(owner.owner.owner.activity, "网络不好，请重试", Toast.LENGTH_LONG).show();
	}

	
}
