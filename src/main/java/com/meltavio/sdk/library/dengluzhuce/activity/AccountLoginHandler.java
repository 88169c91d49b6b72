/*
 * Handles the reply to an account-and-password login: it closes the wait dialog, then reports
 * failure through the shared static result callback or, on success, saves user id, token and
 * account. On success it also moves the account to the front of the activity's history list and
 * passes the result to the account-switch popup before finishing. What -1 means a network failure
 * and 1 carries the JSON reply text in obj; any other code only closes the dialog.
 */
package com.meltavio.sdk.library.dengluzhuce.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.HashMap;

import org.json.JSONObject;

import com.meltavio.sdk.library.utils.LogUtil;
import com.meltavio.sdk.library.utils.SdkUtils;

class AccountLoginHandler extends Handler {
	final LoginSelectActivity activity;
	/**
	 * The typed name builds the history entry and the result bundle; the reply's data supplies
	 * only userid and token.
	 */
	private final String username;
	private final String password;

	AccountLoginHandler(LoginSelectActivity activity, String username,
			String password) {
		this.activity = activity;
		this.username = username;
		this.password = password;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Done before any branching, so the dialog closes for every message code.
		if (activity.waitDialog != null && activity.waitDialog.isShowing()) {
			activity.waitDialog.dismiss();
		}
		if (msg.what == -1) {
			if (LoginSelectActivity.sdkResultCallBack != null) {
				LoginSelectActivity.sdkResultCallBack
						.onFailture(0, "网络异常，请稍候再试。");
			}
		}
		if (msg.what == 1) {
			try {
				JSONObject object = new JSONObject(msg.obj.toString());
				LogUtil.log("request", "state=" + object.optInt("state"));
				// getInt throws on a missing or non-numeric state and lands in the catch below,
				// while optInt in the log line returns 0 and cannot throw.
				int state = object.getInt("state");
				// Only 1 and 0 are handled; any other state sends no callback.
				if (state == 1) {
					activity.isHomeFinish = false;
					JSONObject data = object.getJSONObject("data");
					SdkUtils.saveUserId(activity, data.getString("userid"));
					HashMap<String,String> hashMap = new HashMap<>();
					hashMap.put("userid", data.getString("userid"));
					hashMap.put("method","account");
					hashMap.put("is_success","1");
					com.meltavio.sdk.library.track.event.EventReporter.getInstance().report(12,hashMap);
					SdkUtils.saveToken(activity,
							data.getString("token"));
					// history entries carry the login type as a suffix
					String hisUsernameTemp = username+"&3";
					SdkUtils.saveAccount(activity, hisUsernameTemp,
							password);

					// Removing an existing copy before inserting at index 0 keeps one entry per
					// account, most recent first.
					if (activity.hisUsernameLists.contains(hisUsernameTemp)) {
						activity.hisUsernameLists.remove(hisUsernameTemp);
					}
					activity.hisUsernameLists.add(0, hisUsernameTemp);

					SdkUtils.saveAccountLoginState(activity, true);

					// With no callback set, the data is still saved and the activity still
					// finishes, but no result is delivered.
					if (LoginSelectActivity.sdkResultCallBack != null) {
						Bundle planBundle = new Bundle();
						planBundle.putString("userid",
								data.getString("userid"));
						planBundle.putString("appid",
                                SdkUtils.getAppId(activity));
						planBundle.putString("token",
								data.getString("token"));
						planBundle.putString("username", username);
						SdkUtils.saveLoginFlag(activity, "F");
						activity.showChangeAccountPopWhenManualLogin(
								activity.LOGINTYPE_INPUTACCOUNT, username,
								"", "", planBundle,
								LoginSelectActivity.sdkResultCallBack);
					}
					activity.finish();
				} else if (state == 0) {
					if (LoginSelectActivity.sdkResultCallBack != null) {
						LoginSelectActivity.sdkResultCallBack.onFailture(0,
								object.getString("msg"));
					}
				}

			} catch (Exception e) {
				// A null msg.obj, malformed JSON or a missing key ends here as the generic login
				// failure.
				e.printStackTrace();
				if (LoginSelectActivity.sdkResultCallBack != null) {
					LoginSelectActivity.sdkResultCallBack.onFailture(0,
							"登录失败，请重试。");
				}
			}

		}
	}
}
