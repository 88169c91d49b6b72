/*
 * Turns the tourist login answer into persisted user state and a callback result. A msg.what of 1
 * carries the JSON body; a state of 1 stores the bind flag, unique id, user id and token, reports
 * a registration event and passes userid, appid, token and username to onSuccess. Other states
 * fail with the server's msg, parse errors go to handleLoginError, and any other what goes to
 * handleNetworkError.
 */
package com.meltavio.sdk.library.login;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.meltavio.sdk.library.track.event.EventReporter;
import com.meltavio.sdk.library.upload.LogUploader;
import com.meltavio.sdk.library.utils.AppConfig;
import com.meltavio.sdk.library.utils.LogUtil;
import com.meltavio.sdk.library.utils.SdkUtils;

import java.util.HashMap;

import org.json.JSONObject;

class TouristLoginResponseHandler extends Handler {
    final TouristLoginRequest owner;

    TouristLoginResponseHandler(TouristLoginRequest owner) {
        this.owner = owner;
    }

    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Dismissing first also makes the worker's pending handleTimeout see no showing dialog and
        // skip its timeout failure.
        this.owner.owner.dismissProgressDialog();
        if (msg.what == 1) {
            try {
                JSONObject json = new JSONObject(msg.obj.toString());
                LogUtil.log(this.owner.owner.tag, json.toString());
                int state = json.getInt("state");
                // Read with getString before state is checked, so a body without msg fails as a
                // login error even when state is 1.
                String message = json.getString("msg");
                if (state == 1) {
                    // Every data key is required, since getInt and getString throw on a missing
                    // one; values are stored as they are read, so a missing hasRegistered can
                    // leave the bind flag and unique id set without the user id or token.
                    JSONObject data = json.getJSONObject("data");
                    int hasBind = data.getInt("hasBindMobile");
                    LogUploader.getInstance().setHasBindMobile(1 == hasBind);
                    String userid = data.getString("userid");
                    String username = data.getString("username");
                    String token = data.getString("token");
                    String reged;
                    if (AppConfig.uniqueIdEnabled) {
                        try {
                            LogUploader.getInstance().saveUniqueId(this.owner.owner.activity, userid);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                    reged = data.getString("hasRegistered");
                    SdkUtils.saveUserId(this.owner.owner.activity, userid);
                    SdkUtils.saveToken(this.owner.owner.activity, token);
                    HashMap<String, String> params;
                    // hasRegistered 0 reports event 11 and 1 reports event 12; any other value
                    // reports nothing but the login still succeeds.
                    if (reged.equals("0")) {
                        LogUtil.log(this.owner.owner.tag, "游客这个账号没有注册过");
                        params = new HashMap<>();
                        params.put("userid", data.getString("userid"));
                        params.put("method", "tourist");
                        params.put("is_success", "1");
                        EventReporter.getInstance().report(11, params);
                    } else if (reged.equals("1")) {
                        LogUtil.log(this.owner.owner.tag, "游客这个账号已经注册过");
                        params = new HashMap<>();
                        params.put("userid", data.getString("userid"));
                        params.put("method", "tourist");
                        params.put("is_success", "1");
                        EventReporter.getInstance().report(12, params);
                    }

                    // With no callback the user id and token are already saved, but the login type
                    // is not.
                    if (this.owner.owner.callback != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString("userid", userid);
                        bundle.putString("appid", SdkUtils.getAppId(this.owner.owner.activity));
                        bundle.putString("token", token);
                        bundle.putString("username", username);
                        SdkUtils.saveLoginType(this.owner.owner.activity, "F");
                        this.owner.owner.callback.onSuccess(bundle);
                    }
                } else {
                    this.owner.owner.notifyFailure(0, message);
                }
            } catch (Exception e) {
                e.printStackTrace();
                this.owner.owner.handleLoginError();
            }
        } else {
            this.owner.owner.handleNetworkError();
        }
    }
}
