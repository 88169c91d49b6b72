/*
 * Processes the tourist-login reply on the main thread. State 1 stores the returned user id and
 * token, reports a register or login event, and hands user details to the callback; other states,
 * parse errors and network failures each end in a different callback failure.
 */
package com.meltavio.sdk.library.task;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.meltavio.sdk.library.storage.SdkCache;
import com.meltavio.sdk.library.track.event.EventReporter;
import com.meltavio.sdk.library.utils.LogUtil2;
import com.meltavio.sdk.library.utils.SdkConfig;
import com.meltavio.sdk.library.utils.SdkUtils;

import java.util.HashMap;

import org.json.JSONObject;

class TouristLoginHandler extends Handler {
	final TouristLoginRequest request;

	TouristLoginHandler(TouristLoginRequest request) {
		this.request = request;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		request.task.dismissProgress();
		if (msg.what == 1) {
			try {
				// Any missing key or bad JSON below lands in the catch, which reports a login
				// error.
				JSONObject jo = new JSONObject(msg.obj.toString());
				// 响应中含有 token，只记录 msg
				LogUtil2.log(request.task.tag,jo.optString("msg"));
				int state = jo.getInt("state");
				String message = jo.getString("msg");
				if (state == 1) {
					JSONObject dataObj = jo.getJSONObject("data");
					int hasBindMobile = dataObj.getInt("hasBindMobile");
                    // Logging is enabled only when hasBindMobile is 1.
                    SdkCache.getInstance().setLogEnabled(1 == hasBindMobile);
					String userid = dataObj.getString("userid");
					String username = dataObj.getString("username");
					String token = dataObj.getString("token");
					
					// With useUniqueId, the user id is cached as the channel id, which
					// TouristLoginRequest later sends as uniqueId; a Throwable here is swallowed
					// so login continues.
					if(SdkConfig.useUniqueId){
						try{
							SdkCache.getInstance().saveChannelId(request.task.activity, userid);
						}catch (Throwable e) {
							e.printStackTrace();
						}
					}
					

					String hasRegistered = dataObj.getString("hasRegistered");
					// Id and token are saved even when no callback is set.
					SdkUtils.saveUserId(request.task.activity, userid);
					SdkUtils.saveToken(request.task.activity, token);
					// Any hasRegistered value other than 0 or 1 reports no event.
					if (hasRegistered.equals("0")) {
						LogUtil2.log(request.task.tag,"游客这个账号没有注册过");
						HashMap<String, String> customMap = new HashMap<String, String>();
						customMap.put("userid", dataObj.getString("userid"));
						customMap.put("method", "tourist");// 游客登录
						customMap.put("is_success", "1");
						EventReporter.getInstance().report(11, customMap);// 注册
					} else if (hasRegistered.equals("1")) {
						LogUtil2.log(request.task.tag,"游客这个账号已经注册过");
						HashMap<String, String> customMap = new HashMap<String, String>();
						customMap.put("userid", dataObj.getString("userid"));
						customMap.put("method", "tourist");// 游客登录
						customMap.put("is_success", "1");
						EventReporter.getInstance().report(12, customMap);// 登录
					}
					/**
					 * 游客登录成功后，告诉游戏服了游客的用户信息
					 */
					if (request.task.callback != null) {
						Bundle bundle = new Bundle();
						bundle.putString("userid", userid);
						bundle.putString("appid", SdkUtils.getAppId(request.task.activity));
						bundle.putString("token", token);
						bundle.putString("username", username);
						// The int becomes a string, e.g. 1 gives "1".
						bundle.putString("hasBindMobile", hasBindMobile + "");
						// The login flag is saved only when a callback exists.
						SdkUtils.saveLoginFlag(request.task.activity, "F");
						request.task.callback.onSuccess(bundle);
					}
				} else {
					// Passes the server's msg through; the callback receives code 0.
					request.task.notifyFailure(Integer.valueOf(0), message);
				}
			} catch (Exception e) {
				e.printStackTrace();
				request.task.handleLoginError();
			}

		} else {
			request.task.handleNetworkError();
		}

	}

}
