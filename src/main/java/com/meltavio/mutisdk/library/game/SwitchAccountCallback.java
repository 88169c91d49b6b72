/*
 * Wraps the callback given to MultiSdkHandler.setSwitchAccountListener. Failures go straight to
 * the caller. Each success sets SdkCache ready when it is enabled and calls
 * SdkUtils.setLoginAccount with an empty string before forwarding the bundle to the caller.
 */
package com.meltavio.mutisdk.library.game;

import android.app.Activity;
import android.os.Bundle;

import com.meltavio.sdk.library.storage.SdkCache;
import com.meltavio.sdk.library.utils.SdkUtils;

class SwitchAccountCallback implements SdkResultCallBack
{

	private final Activity activity;
	private final SdkResultCallBack sdkResultCallBack;

	SwitchAccountCallback(Activity activity, SdkResultCallBack sdkResultCallBack)
	{
		super();
		this.activity = activity;
		this.sdkResultCallBack = sdkResultCallBack;
	}

	public void onFailture(int code, String msg)
	{
		sdkResultCallBack.onFailture(code, msg);
	}

	public void onSuccess(Bundle bundle)
	{
        if(SdkCache.getInstance().isEnabled()){
            SdkCache.getInstance().setReady(true);
        }
        SdkUtils.setLoginAccount(activity, "");
		sdkResultCallBack.onSuccess(bundle);
	}
}
