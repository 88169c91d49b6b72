/*
 * Shows a server-supplied or default error text as a long toast. BindMobileHandler posts it when
 * the bind reply's errCode is not 1.
 */
package com.meltavio.sdk.library.login;

import android.widget.Toast;

class ToastMessageRunnable implements Runnable{

	final BindMobileHandler owner;
	private final String message;
	
	ToastMessageRunnable(BindMobileHandler owner,String message){
		this.owner = owner;
		this.message = message;
	}
	@Override
	public void run() {
		Toast.makeText(owner.owner.owner.activity, ""+message, Toast.LENGTH_LONG).show();
	}

	
}
