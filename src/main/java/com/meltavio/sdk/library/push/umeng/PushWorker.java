/*
 * Sets up Umeng push. init configures UMConfigure with the app's key, its secret and a channel
 * looked up in MultiSdkConfig.channelMap, then registers the device. onCreate reports each
 * activity start to PushAgent.
 */
package com.meltavio.sdk.library.push.umeng;

import android.app.Activity;
import android.content.Context;

import com.meltavio.mutisdk.library.game.MultiSdkConfig;
import com.meltavio.sdk.library.utils.LogUtil;
import com.meltavio.sdk.library.utils.SdkUtils;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;

/**
 * 推送
 */
public class PushWorker {

	private volatile static PushWorker instance = null;
	private static final String TAG = "PushWorker";

	private PushWorker() {

	}

	public static PushWorker getInstance() {
		if (instance == null) {
			synchronized (PushWorker.class) {
				if (instance == null) {
					instance = new PushWorker();
				}
			}
		}
		return instance;
	}
	

	public void init(Context context) {
		
		
		UMConfigure.init(context, SdkUtils.getUmengAppKey(context), MultiSdkConfig.channelMap.get(SdkUtils.getChannelKey(context)),
				UMConfigure.DEVICE_TYPE_PHONE,
				SdkUtils.getUmengSecret(context));
		
		register(context);
	}
	
	public void onCreate(Activity activity){
		PushAgent.getInstance(activity).onAppStart();
	}

	public void register(Context context){
		
		LogUtil.log(TAG, "友盟注册，register");

		PushAgent pushAgent = PushAgent.getInstance(context);
		// Both results are only logged; the device token from onSuccess is not kept.
		pushAgent.register(new IUmengRegisterCallback() {
			@Override
			public void onFailure(String s, String s1) {
				LogUtil.log(TAG, "友盟注册失败，s="+s+"---s1="+s1);
			}

			@Override
			public void onSuccess(String s) {
				LogUtil.log(TAG, "友盟注册成功，deviceToken="+s);

			}
		});

		// Caps at 10 the number of notifications the agent keeps on display.
		pushAgent.setDisplayNotificationNumber(10);
		
	}
}
