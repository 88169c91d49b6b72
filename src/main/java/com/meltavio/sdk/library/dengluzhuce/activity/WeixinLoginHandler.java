/*
 * Handles the reply to the weixin login on the looper it is given. It closes the wait dialog and
 * reports failures through the shared static callback. On success it saves user id, token and
 * refresh token, reports an event chosen by hasRegistered, puts the returned username first in
 * login history, then finishes after showing the account-switch popup. State 2 also drops a
 * history entry.
 */
package com.meltavio.sdk.library.dengluzhuce.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.HashMap;

import org.json.JSONObject;

import com.meltavio.sdk.library.utils.LogUtil;
import com.meltavio.sdk.library.utils.SdkUtils;

class WeixinLoginHandler extends Handler {
	final LoginSelectActivity activity;

	/**
	 * The caller chooses which thread runs handleMessage; the dialog and view calls here assume a
	 * UI looper.
	 */
	WeixinLoginHandler(LoginSelectActivity activity, Looper looper) {
		super(looper);
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (activity.waitDialog != null && activity.waitDialog.isShowing()) {
			activity.waitDialog.dismiss();
		}
		if (msg.what == -1) {
			if (LoginSelectActivity.sdkResultCallBack != null) {
				LogUtil.log(activity.TAG, "网络异常，请稍候再试");
				LoginSelectActivity.sdkResultCallBack.onFailture(0, "网络异常，请稍候再试");
			}
		}
		if (msg.what == 1) {
			try {
				JSONObject object = new JSONObject(msg.obj.toString());
				LogUtil.log(activity.TAG, object.toString());
				int state = object.getInt("state");
				// Read before branching, so a reply without msg throws into the catch even when
				// state is 1.
				String msg1 = object.getString("msg");
				if (state == 1) {
					activity.isHomeFinish = false;
					JSONObject data = object.getJSONObject("data");
					SdkUtils.saveUserId(activity,
							data.getString("userid"));
					SdkUtils.saveToken(activity,
							data.getString("token"));

					SdkUtils.saveRefToken(activity,
							data.getString("refToken"));
					// A value of 1 reports event 12 and 0 reports event 11, with the same fields;
					// any other value reports nothing, and a missing key throws into the catch.
					String hasRegistered= data.getString("hasRegistered");
					if (hasRegistered.equals("1")){
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("userid",data.getString("userid"));
					map.put("method", "weixin");
					map.put("is_success", "1");
					com.meltavio.sdk.library.track.event.EventReporter.getInstance().report(12, map);
					}else if (hasRegistered.equals("0")){
						HashMap<String, String> map = new HashMap<String, String>();
						map.put("userid",data.getString("userid"));
						map.put("method", "weixin");
						map.put("is_success", "1");
						com.meltavio.sdk.library.track.event.EventReporter.getInstance().report(11, map);
					}



					// history entries carry the login type as a suffix
					String hisUsernameTemp = data.getString("username")+"&2";

					// The suffixed name is passed in both the account and password positions.
					SdkUtils.saveAccount(
							activity,
							hisUsernameTemp,
							hisUsernameTemp);

					// Removing before inserting at index 0 keeps one entry per name, newest first.
					if (activity.hisUsernameLists.contains(hisUsernameTemp)) {
						activity.hisUsernameLists.remove(hisUsernameTemp);
					}
					activity.hisUsernameLists.add(0, hisUsernameTemp);

                    // Unlike the account handler, this path sets flag Y and calls the popup even
                    // when the callback is null.
                    SdkUtils.saveLoginFlag(activity, "Y");
					Bundle planBundle = new Bundle();
					planBundle.putString("userid",
							data.getString("userid"));
					planBundle.putString("token",
							data.getString("token"));
					planBundle.putString("appid",
                            SdkUtils.getAppId(activity));
					planBundle.putString("username",
							data.getString("username"));
					activity.showChangeAccountPopWhenManualLogin(
							activity.LOGINTYPE_CHANGEACCOUNTLOGIN_WX,
							data.getString("username"), "", "",
							planBundle, LoginSelectActivity.sdkResultCallBack);
					activity.finish();
				} else if (state == 0) {
					if (LoginSelectActivity.sdkResultCallBack != null) {
						LogUtil.log(activity.TAG, msg1);
						LoginSelectActivity.sdkResultCallBack
								.onFailture(0, msg1);
					}
				} else if (state == 2) {
					// The history entry removed is built from the name currently shown in the
					// change-account text view plus the same suffix used when saving.
					LogUtil.log(activity.TAG, msg1);
					if (LoginSelectActivity.sdkResultCallBack != null) {
						LoginSelectActivity.sdkResultCallBack.onFailture(0, msg1);
					}
					String key = activity.id_loginselect_page7_tv_changeaccount_text
							.getText().toString();
					activity.hisUsernameLists.remove(key+"&2");
				}

			} catch (Exception e) {
				// Missing keys, malformed JSON or a null msg.obj end here; the activity is not
				// finished.
				e.printStackTrace();

				LogUtil.log(activity.TAG, "微信登录失败");
				if (LoginSelectActivity.sdkResultCallBack != null) {
					LoginSelectActivity.sdkResultCallBack.onFailture(0, "登录失败，请重试。");
				}
			}

		}
	}
}
