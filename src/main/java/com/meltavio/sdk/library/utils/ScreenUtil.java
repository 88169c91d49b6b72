/*
 * Shows a toast message by handing it straight to ToastUtil.show.
 */
package com.meltavio.sdk.library.utils;

import android.content.Context;

public class ScreenUtil {
    public static void showToast(Context context, String msg) {
        ToastUtil.show(context, msg);
    }
}
