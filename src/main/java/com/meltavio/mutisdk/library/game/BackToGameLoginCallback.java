/*
 * Wraps the callback given to MultiSdkHandler.setBackToGameLoginListener. Failures pass through
 * unchanged. A success first sets SdkCache ready when SdkCache is enabled, then calls
 * SdkUtils.setLoginAccount with an empty string, and only then forwards the bundle.
 */
package com.meltavio.mutisdk.library.game;

import android.app.Activity;
import android.os.Bundle;

import com.meltavio.sdk.library.storage.SdkCache;
import com.meltavio.sdk.library.utils.SdkUtils;

class BackToGameLoginCallback implements SdkResultCallBack{

	private final Activity activity;
	private final SdkResultCallBack sdkResultCallBack;

	BackToGameLoginCallback(Activity activity, SdkResultCallBack sdkResultCallBack)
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
