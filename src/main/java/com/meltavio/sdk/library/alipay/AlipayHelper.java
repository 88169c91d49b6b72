package com.meltavio.sdk.library.alipay;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.meltavio.sdk.library.app.SdkResultCallBack;

/**
 * Pays an order (payData, the server-signed order text) in the Alipay client. The Alipay client
 * library is not part of this build, so no payment can be made: each one ends as CANCEL, unpaid,
 * reported on the main thread.
 */
public class AlipayHelper {
    private static final AlipayHelper instance = new AlipayHelper();

    private AlipayResultCallBack callBack;

    private AlipayHelper() {
    }

    public static AlipayHelper getInstance() {
        return instance;
    }

    /** Takes the order and the callback for pay(); showLoading asks for the client's loading screen. */
    public AlipayHelper setup(Activity activity, AlipayResultCallBack callBack, String payData, boolean showLoading) {
        this.callBack = callBack;
        return this;
    }

    /**
     * The same for callers with an SDK callback, started with execute(): SUCCESS goes to
     * onSuccess, CANCEL to onFailture(6001, ...), FAILED to onFailture(4000, ...) (Alipay's codes).
     */
    public AlipayHelper pay(Activity activity, final SdkResultCallBack cb, String payData, boolean showLoading) {
        return setup(activity, new AlipayResultCallBack() {
            @Override
            public void onResult(AlipayResult result) {
                if (result == AlipayResult.SUCCESS) {
                    cb.onSuccess(new Bundle());
                } else if (result == AlipayResult.CANCEL) {
                    cb.onFailture(6001, "支付取消");
                } else {
                    cb.onFailture(4000, "支付失败");
                }
            }
        }, payData, showLoading);
    }

    public void execute() {
        pay();
    }

    public void pay() {
        final AlipayResultCallBack cb = callBack;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                cb.onResult(AlipayResult.CANCEL);
            }
        });
    }
}
