/*
 * MqqwalletCallbakActivity reads its result callback from this static field. It holds one callback
 * at a time, so each set replaces the last.
 */
package com.meltavio.sdk.library.pay.qwalletutils;

import com.meltavio.sdk.library.app.SdkResultCallBack;

public class CallbackHolder {

    private static SdkResultCallBack callback;

    public CallbackHolder() {
    }

    public static SdkResultCallBack getCallback() {
        return callback;
    }

    public static void setCallback(SdkResultCallBack cb) {
        callback = cb;
    }
}
