package com.meltavio.sdk.library.alipay;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.meltavio.sdk.library.app.SdkResultCallBack;

/**
 * Pays an order (payData, the server-signed order text) in the Alipay client (PayTask, on a worker
 * thread) and reports its resultStatus on the main thread: 9000 SUCCESS, 6001 CANCEL, else FAILED.
 */
public class AlipayHelper {
    private static final AlipayHelper instance = new AlipayHelper();

    private AlipayResultCallBack callBack;
    private Activity activity;
    private String payData;
    private boolean showLoading;

    private AlipayHelper() {
    }

    public static AlipayHelper getInstance() {
        return instance;
    }

    /** Takes the order and the callback for pay(); showLoading asks for the client's loading screen. */
    public AlipayHelper setup(Activity activity, AlipayResultCallBack callBack, String payData, boolean showLoading) {
        this.callBack = callBack;
        this.activity = activity;
        this.payData = payData;
        this.showLoading = showLoading;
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
        final PayTask task = new PayTask(activity);
        final String order = payData;
        final boolean loading = showLoading;
        new Thread(new Runnable() {
            @Override
            public void run() {
                String status = task.payV2(order, loading).get("resultStatus");
                final AlipayResult result = "9000".equals(status) ? AlipayResult.SUCCESS
                        : "6001".equals(status) ? AlipayResult.CANCEL : AlipayResult.FAILED;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        cb.onResult(result);
                    }
                });
            }
        }).start();
    }
}
