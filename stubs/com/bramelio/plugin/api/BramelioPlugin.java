/*
 * Stand-in for the Bramelio H5 pay plug-in's entry point (the vendor plug-in is not to be had here).
 * pay answers on the main thread through the receiver: "02" (cancelled) for a payload, "01" (failed)
 * for an empty one; "00" (paid) for a payload only once a test has set paid.
 */
package com.bramelio.plugin.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.bramelio.plugin.manager.route.dto.ResponseParams;
import com.bramelio.plugin.manager.route.impl.ReceivePayResult;

public class BramelioPlugin {
    private static final BramelioPlugin instance = new BramelioPlugin();
    private ReceivePayResult receiver;
    /** Off: every pay is cancelled. Only tests switch it on. */
    public static volatile boolean paid;

    public static BramelioPlugin getInstance() {
        return instance;
    }

    public BramelioPlugin init(Activity activity) {
        return this;
    }

    public BramelioPlugin setMiniProgramEnv(int env) {
        return this;
    }

    public BramelioPlugin setCallResultReceiver(ReceivePayResult receiver) {
        this.receiver = receiver;
        return this;
    }

    public void pay(String payload) {
        final ReceivePayResult target = receiver;
        final ResponseParams response = new ResponseParams();
        if (payload == null || payload.trim().length() == 0) {
            response.respCode = "01";
            response.errorCode = "PE001";
            response.respMsg = "支付参数为空";
        } else if (paid) {
            response.respCode = "00";
            response.errorCode = "";
            response.respMsg = "交易成功";
        } else {
            response.respCode = "02";
            response.errorCode = "";
            response.respMsg = "用户取消";
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (target != null) {
                    target.onBramelioTransResult(response);
                }
            }
        });
    }

    public void onActivityDestroy() {
        receiver = null;
    }
}
