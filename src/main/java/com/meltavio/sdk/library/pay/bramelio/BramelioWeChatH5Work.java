/*
 * Wraps the Bramelio payment plugin for one activity. The constructor initialises the plugin, and
 * pay stores the caller's callback and starts the plugin with this object as the result receiver.
 * onBramelioTransResult maps the plugin's respCode to onSuccess or onFailture on that callback,
 * logs the outcome and finishes the activity. onDestroy tells the plugin that the activity is
 * going away.
 */
package com.meltavio.sdk.library.pay.bramelio;

import android.app.Activity;
import android.os.Bundle;

import com.meltavio.sdk.library.app.SdkResultCallBack;
import com.meltavio.sdk.library.utils.LogUtil;
import com.bramelio.plugin.api.BramelioPlugin;
import com.bramelio.plugin.manager.route.dto.ResponseParams;
import com.bramelio.plugin.manager.route.impl.ReceivePayResult;

/**
 * Routes Bramelio payment results to the SdkResultCallBack passed to pay, then finishes the host
 * activity.
 */
public class BramelioWeChatH5Work implements ReceivePayResult{
	Activity activity;	
	BramelioPlugin mIpaynowplugin;
	private static final String TAG = "WeChatH5Work";
	SdkResultCallBack sdkResultCallBack ;
	
	public BramelioWeChatH5Work(Activity activity){
		this.activity = activity;
		mIpaynowplugin = BramelioPlugin.getInstance().init(this.activity);
	}
	
	public void onDestroy(){
		if(mIpaynowplugin != null){
			mIpaynowplugin.onActivityDestroy();
		}
	}
	
	@Override
	public void onBramelioTransResult(ResponseParams response) {
		String respCode = response.respCode;
		String errorCode = response.errorCode;
		String respCodeMsg = response.respMsg;
		StringBuilder debugInfo = new StringBuilder();
		// respCode "00" is success, "02" cancel, "01" failure and "03" unknown. Each failure path
		// reports code 0 with its own message, and any other respCode falls to the last branch.
		if (respCode.equals("00")) {
			respCodeMsg = "交易状态:成功";
			
			sdkResultCallBack.onSuccess(new Bundle());
		} else if (respCode.equals("02")) {
			respCodeMsg = "交易状态:取消";
			
			sdkResultCallBack.onFailture(0, "取消支付");
		} else if (respCode.equals("01")){
			
			debugInfo.append("交易状态:失败" + "\n");
			debugInfo.append("错误码:" +errorCode);
			respCodeMsg = "原因:" + respCodeMsg;
			sdkResultCallBack.onFailture(0, "支付失败");
		}else if (respCode.equals("03")){
			
			debugInfo.append("交易状态:未知"+ "\n");
			respCodeMsg = "原因:" + respCodeMsg;
			sdkResultCallBack.onFailture(0, "支付结果未知");
		} else {
			
			debugInfo.append("respCode="+respCode+"\n");
			debugInfo.append("respMsg=");
			sdkResultCallBack.onFailture(0, "支付没成功");
		}
		// Every branch reaches this point, so the log line is written and the activity finished
		// only after the callback has been told.
		LogUtil.log(TAG, "onBramelioTransResult:"+ debugInfo.append(respCodeMsg).toString());
		
		activity.finish();
	}

	/**
	 * The callback is stored before the plugin starts, because onBramelioTransResult reports only
	 * through this field.
	 */
	public void pay(String payload,SdkResultCallBack sdkResultCallBack){
		this.sdkResultCallBack = sdkResultCallBack;
		mIpaynowplugin.setMiniProgramEnv(0).setCallResultReceiver(this).pay(payload);
	}
}
