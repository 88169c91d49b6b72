package com.meltavio.sdk.library.onlinegame.ui;

import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.meltavio.sdk.library.alipay.AlipayHelper;
import com.meltavio.sdk.library.pay.qwalletutils.CallbackHolder;
import com.meltavio.sdk.library.pay.qwalletutils.QWalletPayManager;
import com.meltavio.sdk.library.utils.LogUtil;
import com.meltavio.sdk.library.wxpay.WxPayExecutor;
import com.meltavio.sdk.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONObject;

/**
 * The pay page's JavaScript bridge ("fee"), the same methods as PayWebActivity$JsObj for the pay
 * dialog: wxpay/alipay/qqPay hand the order to the pay app (its result goes to the game's
 * callback), alipayWap/rePay load a URL and loadHtml a page text through the manager's handlers,
 * checkWx/balence report the result (status 1 paid, 0 failed) and dialogClose the user's exit,
 * each then closing the dialog; okPay only closes it. Called on the WebView's bridge thread;
 * a call from a page of another site (PayViewManager.serverPage false) does nothing.
 */
class OwnerHolder {
    final PayViewManager owner;

    OwnerHolder(PayViewManager h) {
        owner = h;
    }

    @JavascriptInterface
    public void alipay(String payData) {
        if (!owner.serverPage) return;
        LogUtil.log(owner.tag, "alipay:" + payData);
        AlipayHelper.getInstance().pay(owner.activity, owner.callBack, payData, true).execute();
    }

    @JavascriptInterface
    public void alipayWap(String url) {
        if (!owner.serverPage) return;
        owner.messageHandler.obtainMessage(1, url).sendToTarget();
    }

    @JavascriptInterface
    public void rePay(String url) {
        if (!owner.serverPage) return;
        owner.messageHandler.obtainMessage(1, url).sendToTarget();
    }

    @JavascriptInterface
    public void loadHtml(String html) {
        if (!owner.serverPage) return;
        owner.closeHandler.obtainMessage(0, html).sendToTarget();
    }

    @JavascriptInterface
    public void checkWx(int status, String msg, String msgTitle, String outTradeNo) {
        if (!owner.serverPage) return;
        LogUtil.log(owner.tag, "payResult: " + status + "-" + msg + "-" + msgTitle + "-" + outTradeNo);
        finish(status, "支付失败");
    }

    @JavascriptInterface
    public void balence(final int status) {
        if (!owner.serverPage) return;
        owner.activity.runOnUiThread(new Runnable() {
            public void run() {
                Toast.makeText(owner.activity, status == 0 ? "支付失败" : "支付成功", Toast.LENGTH_SHORT).show();
            }
        });
        finish(status, "支付失败");
    }

    @JavascriptInterface
    public void dialogClose() {
        if (!owner.serverPage) return;
        finish(0, "退出支付");
    }

    @JavascriptInterface
    public void okPay(int e) {
        if (!owner.serverPage) return;
        finish(-1, null);
    }

    @JavascriptInterface
    public void qqPay(String tokenId, String pubAcc, String pubAccHint, String nonce, String sig) {
        if (!owner.serverPage) return;
        CallbackHolder.setCallback(owner.callBack);
        QWalletPayManager.getInstance().pay(owner.activity, tokenId, pubAcc, pubAccHint, nonce, sig);
    }

    @JavascriptInterface
    public void wxpay(String orderInfo) {
        if (!owner.serverPage) return;
        LogUtil.log(owner.tag, "wxpay: " + orderInfo);
        try {
            JSONObject e = new JSONObject(orderInfo);
            WXPayEntryActivity.setSdkResultCallback(owner.callBack);
            WXPayEntryActivity.setWxAppid(e.getString("appid"));
            IWXAPI api = WXAPIFactory.createWXAPI(owner.activity, null);
            api.registerApp(e.getString("appid"));
            api.sendReq(WxPayExecutor.payReq(e));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /** On the UI thread: closes the dialog, then reports 1 as paid, 0 as failed (msg), else nothing. */
    private void finish(final int status, final String msg) {
        owner.activity.runOnUiThread(new Runnable() {
            public void run() {
                if (owner.dialog != null && owner.dialog.isShowing()) {
                    owner.dialog.dismiss();
                }
                if (owner.callBack == null) {
                    return;
                }
                if (status == 1) {
                    Bundle bundle = new Bundle();
                    bundle.putString("userPayResult", "支付成功");
                    owner.callBack.onSuccess(bundle);
                } else if (status == 0) {
                    owner.callBack.onFailture(0, msg);
                }
            }
        });
    }
}
