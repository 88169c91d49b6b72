/*
 * Single entry point for push setup. init and onCreate forward to PushWorker only when SdkUtils
 * returns a non-empty Umeng app key, and init also registers with MiPushRegistar. With no key,
 * both calls do nothing beyond init's log line.
 */
package com.meltavio.sdk.library.push;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.meltavio.sdk.library.push.umeng.PushWorker;
import com.meltavio.sdk.library.utils.LogUtil;
import com.meltavio.sdk.library.utils.SdkUtils;

import org.android.agoo.xiaomi.MiPushRegistar;

public class PushMaster {
	private volatile static PushMaster instance = null;
	private static final String TAG = "PushMaster";

	private PushMaster() {

	}
	
	public static PushMaster getInstance() {
		if (instance == null) {
			synchronized (PushMaster.class) {
				if (instance == null) {
					instance = new PushMaster();
				}
			}
		}
		return instance;
	}

	public void init(Context context){
		// The log line carries true or false for whether a key is present.
		LogUtil.log(TAG, "推送进行初始化"+ !TextUtils.isEmpty(SdkUtils.getUmengAppKey(context)));
		if(!TextUtils.isEmpty(SdkUtils.getUmengAppKey(context))){
			PushWorker.getInstance().init(context);

			//小米推送
			LogUtil.log(TAG, "推送进行初始化"+"---小米");
			MiPushRegistar.register(context, "YOUR_MI_APP_ID", "YOUR_MI_APP_KEY");
		}
	}
	
	public void onCreate(Activity activity){
		if(!TextUtils.isEmpty(SdkUtils.getUmengAppKey(activity))){
			PushWorker.getInstance().onCreate(activity);
		}
	}
}
