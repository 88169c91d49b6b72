/*
 * Wraps the callback given to MultiSdkHandler.changeAcount. A failure is forwarded as is. A
 * success sets SdkCache ready if it is enabled and passes an empty string to
 * SdkUtils.setLoginAccount before the caller receives the bundle.
 */
package com.meltavio.mutisdk.library.game;

import android.app.Activity;
import android.os.Bundle;

import com.meltavio.sdk.library.storage.SdkCache;
import com.meltavio.sdk.library.utils.SdkUtils;

class ChangeAccountCallback implements SdkResultCallBack
{

	private final Activity activity;
	private final SdkResultCallBack sdkResultCallBack;

	ChangeAccountCallback(Activity activity, SdkResultCallBack sdkResultCallBack)
	{
		super();
		this.activity = activity;
		this.sdkResultCallBack = sdkResultCallBack;
	}

	@Override
	public void onFailture(int code, String msg) {
		sdkResultCallBack.onFailture(code, msg);		
	}

	@Override
	public void onSuccess(Bundle b) {
		if(SdkCache.getInstance().isEnabled()){
			SdkCache.getInstance().setReady(true);
		}
		SdkUtils.setLoginAccount(activity, "");
		sdkResultCallBack.onSuccess(b);
	}
}
