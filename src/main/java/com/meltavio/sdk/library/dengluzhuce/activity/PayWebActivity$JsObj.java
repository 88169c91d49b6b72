/*
 * Acts as the JavaScript bridge that the pay page calls to start Alipay, WeChat, QQ wallet and
 * other payments, and to report results back to the game. Every entry point first checks the
 * activity's serverPage flag, which the WebView clients reset on each page start, so calls made
 * from a page that is not a server page do nothing. Results reach the static
 * PayWebActivity.gamePayInfoCallBack in one of two ways: directly, or through
 * PayWebJsResultCallback, WXPayEntryActivity or CallbackHolder. URL loads are posted to the
 * activity's urlHandler as messages with what 1 or 2. In mode 1, the shared GlobalState.payFlag
 * records that a payment was started, and dialogClose then returns without doing anything.
 */
package com.meltavio.sdk.library.dengluzhuce.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.webkit.JavascriptInterface;

import com.meltavio.sdk.library.alipay.AlipayHelper;
import com.meltavio.sdk.library.pay.bramelio.BramelioWeChatH5Work;
import com.meltavio.sdk.library.pay.qwalletutils.CallbackHolder;
import com.meltavio.sdk.library.pay.qwalletutils.QWalletPayManager;
import com.meltavio.sdk.library.utils.GlobalState;
import com.meltavio.sdk.library.utils.LogUtil;
import com.meltavio.sdk.library.utils.ToastUtil;
import com.meltavio.sdk.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.Serializable;

import org.json.JSONObject;

class PayWebActivity$JsObj implements Serializable {
    /**
     * The owning activity; each method reads its serverPage flag and uses it to finish, to post to
     * urlHandler or to run work on the UI thread.
     */
    final PayWebActivity activity;

    PayWebActivity$JsObj(PayWebActivity payWebActivity) {
        activity = payWebActivity;
    }

    @JavascriptInterface
    @SuppressLint("NewApi")
    public void alipay(String payData) {
        // Returning here means that a page which is not a server page cannot start a payment,
        // report a result or close the activity.
        if (!activity.serverPage) return;
        LogUtil.print("PayWebActivity", "alipay:" + payData);
        // In mode 1, setting payFlag makes a later dialogClose return without reporting a cancel.
        if (GlobalState.mode == 1) {
            GlobalState.payFlag = true;
        }
        // The Alipay outcome comes back through PayWebJsResultCallback, which forwards it to
        // gamePayInfoCallBack and may show a toast.
        AlipayHelper.getInstance().pay(activity, new PayWebJsResultCallback(this), payData, true).execute();
    }

    @JavascriptInterface
    public void alipayWap(String url) {
        if (!activity.serverPage) return;
        LogUtil.print("PayWebActivity", url);
        if (GlobalState.mode == 1) {
            GlobalState.payFlag = true;
        }
        // JavascriptInterface methods run off the UI thread, so the URL is handed to urlHandler;
        // what 1 is used only here, while rePay and the HTTP branch of bramelio post with what 2.
        Message message = new Message();
        message.what = 1;
        message.obj = url;
        activity.urlHandler.sendMessage(message);
    }

    @JavascriptInterface
    public void checkWx(int status, String msg, String msg_title,
                        String out_trade_no) {
        if (!activity.serverPage) return;
        LogUtil.print("PayWebActivity", "payResult: " + status + "-" + msg
                + "-" + msg_title + "-" + out_trade_no);
        // Status 0 reports a failure with code 0 and status 1 reports success through a Bundle.
        // Any other value reports nothing but still dismisses the dialog and finishes.
        if (status == 0) {
            PayWebActivity.gamePayInfoCallBack.onFailture(0,"支付失败");
        } else if (status == 1) {
            Bundle bundle = new Bundle();
            bundle.putString("userPayResult", "支付成功");
            PayWebActivity.gamePayInfoCallBack.onSuccess(bundle);
        }
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }
        activity.finish();
    }

    @JavascriptInterface
    public void balence(int status) {
        if (!activity.serverPage) return;
        // Finishes first, then shows a toast whose text depends only on whether status is 0. After
        // that, 0 goes to onFailture and 1 goes to onSuccess.
        activity.finish();
        ToastUtil.show(activity, status == 0 ? "支付失败" : "支付成功");
        if (status == 0) {
            PayWebActivity.gamePayInfoCallBack.onFailture(0,"支付失败");
        } else if (status == 1) {
            Bundle bundle = new Bundle();
            bundle.putString("userPayResult", "支付成功");
            PayWebActivity.gamePayInfoCallBack.onSuccess(bundle);
        }
    }

    @JavascriptInterface
    public void dialogClose() {
        if (!activity.serverPage) return;
        LogUtil.print("PayWebActivity", "dialogClose");
        // In mode 1, once any payment method has set payFlag, this call is ignored. Otherwise the
        // quit is reported as a failure with code 0 and the activity finishes.
        if (GlobalState.mode == 1 && GlobalState.payFlag) {
            return;
        }
        PayWebActivity.gamePayInfoCallBack
                .onFailture(0, "退出支付");
        activity.finish();
    }

    @JavascriptInterface
    public void bramelio(String bramelio) {
        if (!activity.serverPage) return;
        LogUtil.print("PayWebActivity", "=========bramelio: " + bramelio);
        if (GlobalState.mode == 1) {
            GlobalState.payFlag = true;
        }
        // Without WeChat installed, only a toast is shown and nothing is dispatched.
        if (!PayWebActivity.isWeixinAvilible(activity)) {
            ToastUtil.show(activity, "没有安装微信");
        } else {
            LogUtil.print("PayWebActivity", "=========bramelio: " + bramelio);

            if (bramelio.trim().startsWith("https")
                    || bramelio.trim().startsWith("http")
                    || bramelio.trim().startsWith("Http")) {
                // Marks that the H5 pay flow came from this bridge call before the URL is posted
                // to urlHandler with what 2.
                activity.isFromJsBramelioWxH5Pay = true;

                LogUtil.print("PayWebActivity",
                        "bramelio:" + bramelio.trim().startsWith("http"));
                Message message = new Message();
                message.what = 2;
                message.obj = bramelio;
                activity.urlHandler.sendMessage(message);

            } else if (bramelio.trim().startsWith("weixin")) {
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(bramelio));
                // The activity receives request code 1000 when the external app returns.
                activity.startActivityForResult(intent, 1000);

            } else {
                // Input with neither prefix goes to BramelioWeChatH5Work on the UI thread, which
                // is given the game callback directly.
                activity.runOnUiThread(() -> new BramelioWeChatH5Work(activity).pay(bramelio, PayWebActivity.gamePayInfoCallBack));
            }
        }
    }

    @JavascriptInterface
    public void loadHtml(final String tradeNo) {
        if (!activity.serverPage) return;
        LogUtil.print("PayWebActivity", "loadHtml");
        // the page hands over an HTML text to show in the pay WebView
        activity.runOnUiThread(() -> activity.webView.loadDataWithBaseURL(null, tradeNo, "text/html", "utf-8", null));

    }

    @JavascriptInterface
    public void okPay(int e) {
        if (!activity.serverPage) return;
        LogUtil.print("PayWebActivity", "okPay:" + e);
        // Only logs e and finishes; no result is reported to the game callback here.
        activity.finish();
    }

    @JavascriptInterface
    public void okSetting() {
        if (!activity.serverPage) return;
        LogUtil.print("PayWebActivity", "okSetting");
        activity.finish();
    }

    @JavascriptInterface
    public void payInfo(int requestId) {
        if (!activity.serverPage) return;
        LogUtil.print("PayWebActivity", "payInfo:" + requestId);
        // Outside mode 1 the id is ignored. In mode 1 it is stored as text under "requestId" in
        // the private "payRequestId" preferences, and commit writes it synchronously.
        if (GlobalState.mode != 1) {
            return;
        }
        SharedPreferences.Editor editor = activity.getSharedPreferences(
                "payRequestId", 0).edit();
        editor.putString("requestId",
                new StringBuilder(String.valueOf(requestId)).toString());
        editor.commit();
    }

    @JavascriptInterface
    public void qqPay(String tokenId, String pubAcc, String pubAccHint, String nonce, String sig) {
        if (!activity.serverPage) return;
        if (GlobalState.mode == 1) {
            GlobalState.payFlag = true;
        }
        // Puts the game callback into CallbackHolder before starting the QQ wallet payment with
        // the token, account and signature fields that the page supplied.
        CallbackHolder.setCallback(PayWebActivity.gamePayInfoCallBack);
        QWalletPayManager.getInstance().pay(activity, tokenId, pubAcc, pubAccHint, nonce, sig);
    }

    @JavascriptInterface
    public void rePay(String url) {
        if (!activity.serverPage) return;
        LogUtil.print("PayWebActivity", "=========rePay: " + url);
        Message message = new Message();
        message.what = 2;
        message.obj = url;
        activity.urlHandler.sendMessage(message);
    }

    @JavascriptInterface
    public void wxpay(String orderInfo) {
        if (!activity.serverPage) return;
        LogUtil.print("PayWebActivity", "==========wxpay: " + orderInfo);
        if (GlobalState.mode == 1) {
            GlobalState.payFlag = true;
        }
        try {
            // The game callback is registered on WXPayEntryActivity before anything is sent. The
            // JSON's appid is used three times: for registration, for setWxAppid and for the
            // request.
            WXPayEntryActivity.setSdkResultCallback(PayWebActivity.gamePayInfoCallBack);
            JSONObject e = new JSONObject(orderInfo);
            IWXAPI api = WXAPIFactory.createWXAPI(activity, null);
            api.registerApp(e.getString("appid"));
            // If the installed WeChat reports a supported API level below this value, only a toast
            // is shown, posted to the UI thread, and no request is sent.
            if (api.getWXAppSupportAPI() < 570425345) {
                activity.runOnUiThread(() -> ToastUtil.show(activity, "微信版本过低，不支持微信支付"));
            } else {
                WXPayEntryActivity.setWxAppid(e.getString("appid"));
                // All seven request fields come from the page's JSON. getString throws if a key is
                // missing, and the catch below only logs it, so no request is sent in that case.
                PayReq req = new PayReq();
                req.appId = e.getString("appid");
                req.partnerId = e.getString("partnerid");
                req.prepayId = e.getString("prepayid");
                req.packageValue = e.getString("package");
                req.nonceStr = e.getString("noncestr");
                req.timeStamp = e.getString("timestamp");
                req.sign = e.getString("sign");
                LogUtil.print("PayWebActivity", "==========wxpay: " + req.appId);
                api.sendReq(req);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
