/*
 * Handles the answer to a mobile code request: whatever the outcome it first dismisses the owning
 * task's dialog, then reads errCode from the JSON body when msg.what is 1. An errCode of 1 calls
 * onSuccess with an empty Bundle and posts ShowSentToast; any other value toasts the server's msg.
 */
package com.meltavio.sdk.library.login;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.meltavio.sdk.library.utils.LogUtil;

import org.json.JSONObject;

class GetCodeHandler extends Handler {
    final GetMobileCodeRunnable owner;

    GetCodeHandler(GetMobileCodeRunnable owner) {
        this.owner = owner;
    }

    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (this.owner.owner.progressDialog != null && this.owner.owner.progressDialog.isShowing()) {
            this.owner.owner.progressDialog.dismiss();
        }

        if (msg.what == 1) {
            try {
                LogUtil.log(this.owner.owner.tag, "getcode:" + msg.obj.toString());
                JSONObject json = new JSONObject(msg.obj.toString());
                int errCode = json.getInt("errCode");
                String str;
                if (errCode == 1) {
                    this.owner.owner.callback.onSuccess(new Bundle());
                    this.owner.owner.activity.runOnUiThread(new ShowSentToast(this));
                } else {
                    str = json.optString("msg", "请求失败");
                    Toast.makeText(this.owner.owner.activity, str + "", Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this.owner.owner.activity, "请求失败", Toast.LENGTH_LONG).show();
            }
        } else {
            // Any what other than 1 is treated as a network failure.
            Toast.makeText(this.owner.owner.activity, "网络不好，请重试", Toast.LENGTH_LONG).show();
        }
    }
}
