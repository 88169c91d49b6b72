/*
 * Processes the reply to a tourist login without touching the tourist-alert setting. Each message
 * closes the wait dialog, what == -1 reports a network error, and what == 1 parses the JSON body.
 * On state 1 it saves the user id and token, moves "username&1" to the front of the history list
 * and reports a registration event. It then passes the result bundle to
 * showChangeAccountPopWhenManualLogin with the non-alerting tourist type and finishes the
 * activity. State 0 forwards the server's message as a failure, and any exception becomes a
 * generic failure.
 */
package com.meltavio.sdk.library.dengluzhuce.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.HashMap;

import org.json.JSONObject;

import com.meltavio.sdk.library.track.event.EventReporter;
import com.meltavio.sdk.library.upload.LogUploader;
import com.meltavio.sdk.library.utils.AppConfig;
import com.meltavio.sdk.library.utils.LogUtil;
import com.meltavio.sdk.library.utils.SdkUtils;

class TouristSilentLoginHandler extends Handler {

    final LoginSelectActivity loginActivity;

    TouristSilentLoginHandler(LoginSelectActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // 关闭登录中的提示框
        if (loginActivity.waitDialog != null && loginActivity.waitDialog.isShowing()) {
            // The dialog is closed for every message, and what values other than -1 and 1 do
            // nothing more than that.
            loginActivity.waitDialog.dismiss();
        }

        if (msg.what == -1) {
            if (null != LoginSelectActivity.sdkResultCallBack) {
                LogUtil.log(loginActivity.TAG, "网络异常，请稍候再试");
                LoginSelectActivity.sdkResultCallBack.onFailture(0, "网络异常，请稍候再试");
            }
        }

        if (msg.what == 1) {
            // A null msg.obj or malformed JSON throws inside this try and ends in the generic
            // failure below.
            try {
                // 解析json数据
                JSONObject myJSONObject = new JSONObject(msg.obj.toString());
                LogUtil.log("quick", myJSONObject.toString());
                // getInt and getString throw when "state" or "msg" is missing, so even an error
                // reply must carry both fields.
                int state = myJSONObject.getInt("state");
                String retMsg = myJSONObject.getString("msg");
                // 服务器返回的登录请求结果为正常返回，state为1
                if (state == 1) {
                    loginActivity.isHomeFinish = false;
                    JSONObject dataObj = myJSONObject.getJSONObject("data");
                    // getInt throws when "hasBindMobile" is absent, so a reply without it fails
                    // the login.
                    int hasBindMobile = dataObj.getInt("hasBindMobile");


                    final String userid = dataObj.getString("userid");
                    final String username = dataObj.getString("username");
                    final String token = dataObj.getString("token");
                    // 打开设置的时候 才上传
                    if (AppConfig.uploadEnabled) {
                        // Throwable is caught so that a failed upload cannot abort the rest of the
                        // login.
                        try {
                            LogUploader.getInstance().upload(loginActivity,userid);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                    // A missing "hasRegistered" field throws before the id and token are saved and
                    // ends in the generic failure.
                    String hasRegistered = dataObj.getString("hasRegistered");
                    SdkUtils.saveUserId(loginActivity, userid);
                    SdkUtils.saveToken(loginActivity, token);


                    // 暂存另一个字段，区分登录方式
                    String temporaryKey = username + "&1";
                    // Saved with the key equal to the value, so the username "guest7" stores
                    // "guest7&1" under "guest7&1".
                    SdkUtils.putString(loginActivity, temporaryKey, temporaryKey);

                    // 保存用户名
                    String key = username + "&" + 1;
                    // Removing any existing copy first means a repeat login moves "guest7&1" to
                    // index 0 instead of adding a second copy. A null list throws and ends in the
                    // generic failure.
                    if (loginActivity.hisUsernameLists.contains(key)) {
                        // 如果名字为列表中已有的名字，将原名字删除再添加到列表最新的一条记录
                        loginActivity.hisUsernameLists.remove(key);
                    }

                    loginActivity.hisUsernameLists.add(0, key);
                    // "0" reports event 11 and "1" reports event 12, and any other value reports
                    // nothing.
                    if (hasRegistered.equals("0")) {
                        LogUtil.log(loginActivity.TAG, "游客这个账号没有注册过");
                        HashMap<String, String> hashMap = new HashMap<String, String>();
                        hashMap.put("userid", userid);
                        hashMap.put("method", "tourist");
                        hashMap.put("is_success", "1");
                        EventReporter.getInstance().report(11, hashMap);

                    } else if (hasRegistered.equals("1")) {
                        LogUtil.log(loginActivity.TAG, "游客这个账号已经注册过");
                        HashMap<String, String> hashMap = new HashMap<String, String>();
                        hashMap.put("userid", userid);
                        hashMap.put("method", "tourist");
                        hashMap.put("is_success", "1");
                        EventReporter.getInstance().report(12, hashMap);

                    }

                    // Without a registered callback, no bundle is built and the login flag is not
                    // saved, but the activity is still finished below.
                    if (null != LoginSelectActivity.sdkResultCallBack) {
                        Bundle bundle = new Bundle();
                        bundle.putString("userid", userid);
                        bundle.putString("appid", SdkUtils.getAppId(loginActivity));
                        bundle.putString("token", token);
                        bundle.putString("username", username);
                        SdkUtils.saveLoginFlag(loginActivity, "F");
                        // LOGINTYPE_TOURIST_NOTSHOWALTER marks this as the tourist path that shows
                        // no alert, and password and phone are passed as empty strings.
                        loginActivity.showChangeAccountPopWhenManualLogin(loginActivity.LOGINTYPE_TOURIST_NOTSHOWALTER, username,
                                "", "", bundle, LoginSelectActivity.sdkResultCallBack);
                    }
                    loginActivity.finish();
                } else {
                    // 服务器返回的登录请求结果为错误，state为非1 , 则提示msg信息
                    if (state == 0) {
                        // States other than 0 and 1 end with no callback at all.
                        if (null != LoginSelectActivity.sdkResultCallBack) {
                            LogUtil.log(loginActivity.TAG, retMsg);
                            LoginSelectActivity.sdkResultCallBack.onFailture(0, retMsg);
                        }
                    }
                }
            } catch (Exception e) {
                // 出现异常，表示游戏登录失败，提示用户重新尝试登录
                e.printStackTrace();
                // This also catches failures after the id and token were saved, so local state can
                // be updated even though the caller is told the login failed.
                if (LoginSelectActivity.sdkResultCallBack != null) {
                    LogUtil.log(loginActivity.TAG, "-----游客登录出现异常------");
                    LoginSelectActivity.sdkResultCallBack.onFailture(0, "登录失败，请重试。");
                }
            }
        }
    }
}
