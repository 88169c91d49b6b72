package com.meltavio.sdk.library.alipay;

/** Receives the outcome of AlipayHelper's payment, on the main thread. */
public interface AlipayResultCallBack {
    void onResult(AlipayResult result);
}
