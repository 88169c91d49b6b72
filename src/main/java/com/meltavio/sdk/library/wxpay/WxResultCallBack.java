package com.meltavio.sdk.library.wxpay;

/**
 * Outcome of a WeChat client payment: 0 paid, -1 error, -2 cancelled, -3 the payment could not be
 * started.
 */
public interface WxResultCallBack {
    void onResult(int payCode);
}
