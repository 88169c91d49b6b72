/*
 * Receives the create-order reply. Both paths first close the progress dialog, guarding against a
 * dismiss that throws. A reply with code 2 stores data.orderId in CachedValues.sdkOrderId, where
 * PayShowListener reads it, and shows the pay dialog. Any other outcome reports onFailture(0, ...)
 * to the owner's callBack, which must not be null.
 */
package com.meltavio.sdk.library.onlinegame.ui;

import com.meltavio.sdk.library.net.HttpCallback2;
import com.meltavio.sdk.library.onlinegame.data.CachedValues;
import com.meltavio.sdk.library.utils.LogUtil;
import com.meltavio.sdk.library.widget.ProgressDialog;

import org.json.JSONObject;

/**
 * 支付响应返回
 */
class PayResponseCallback implements HttpCallback2 {
    final PayViewManager owner;
    private final ProgressDialog progressDialog;

    PayResponseCallback( PayViewManager h,
                               ProgressDialog progressDialog) {
        owner = h;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onError(Throwable err, String msg) {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.log(owner.tag, "doSendRequest_create_order：e:" + e.getMessage());
        }
        owner.callBack.onFailture(0, "网络不佳，请稍后再试");
    }

    @Override
    public void onFinish(String result) {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.log(owner.tag, "doSendRequest_create_order：e:" + e.getMessage());
        }
        try {
            JSONObject json = new JSONObject(result);
            LogUtil.log(owner.tag, "预支付相关回调：" + json.toString());
            // A missing or non-numeric code reads as -1 and falls into the failure branch, which
            // passes the server's msg or 支付失败.
            int code = json.optInt("code", -1);
            if (code == 2) {
                // A reply without a data object throws here, and the catch below turns that into
                // 请求报错了.
                CachedValues.sdkOrderId = json.optJSONObject("data")
                        .optString("orderId", "");
                owner.dialog.show();
            } else {
                owner.callBack.onFailture(0,
                        json.optString("msg", "支付失败"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.log(owner.tag, "doSendRequest_create_order：e:" + e.getMessage());
            owner.callBack.onFailture(0, "请求报错了");
        }
    }

}
