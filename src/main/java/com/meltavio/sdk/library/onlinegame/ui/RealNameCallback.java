/*
 * Handles the result of a real-name verification request. It shares the owner's answered flag with
 * the timeout path, so the handler acts on one result per submit. Errors and non-success codes
 * show a toast and leave the dialog open. Code 1 reports success with an empty Bundle and closes
 * the dialog.
 */
package com.meltavio.sdk.library.onlinegame.ui;

import android.os.Bundle;
import android.widget.Toast;

import com.meltavio.sdk.library.net.HttpCallback2;
import com.meltavio.sdk.library.utils.LogUtil;

import org.json.JSONObject;

/**
 * Handles the real-name HTTP response on the main thread. The first answer of a submit wins: a
 * response after the timeout's busy report is dropped, and one before it stops that report.
 */
class RealNameCallback implements HttpCallback2 {
    final RealNameAuthViewHandler2 owner;

    RealNameCallback(RealNameAuthViewHandler2 owner) {
        this.owner = owner;
    }

    @Override
    public void onError(Throwable ex, String isOnCallback) {
        if (owner.answered) {
            return;
        }
        owner.answered = true;
        // The spinner may already be gone here if the timeout watchdog closed it first.
        if (owner.progressDialog != null && owner.progressDialog.isShowing()) {
            owner.progressDialog.dismiss();
        }
        Toast.makeText(owner.activity, "网络不佳，请稍后再试", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFinish(String result) {
        if (owner.answered) {
            return;
        }
        owner.answered = true;
        if (owner.progressDialog != null && owner.progressDialog.isShowing()) {
            owner.progressDialog.dismiss();
        }
        try {
            JSONObject dataObj = new JSONObject(result);
            LogUtil.log(owner.tag, "实名认证响应信息：" + dataObj.toString());
            // Only code 1 counts as success. For example, {"code":1,"data":{}} succeeds, while
            // code 0 shows the server's msg, or a default text when msg is absent.
            if (dataObj.getInt("code") == 1) {
                // Success requires data to be a JSON object: if it is missing or of another type,
                // getJSONObject throws and the catch shows the error toast instead.
                dataObj.getJSONObject("data");
                owner.callback.onSuccess(new Bundle());
                owner.dialog.dismiss();
            } else {
                Toast.makeText(owner.activity, dataObj.optString("msg", "认证出错了"), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(owner.activity, "请求报错了", Toast.LENGTH_SHORT).show();
        }
    }
}
