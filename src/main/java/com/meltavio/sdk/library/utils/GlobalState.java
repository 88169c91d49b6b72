package com.meltavio.sdk.library.utils;

import android.app.Activity;
import android.os.Bundle;

import com.meltavio.mutisdk.library.game.SdkResultCallBack;

/** Game mode (1 = single-player game, 0 = online) and the phone-binding check. */
public class GlobalState {
    public static int standaloneMode = 0;
    public static int mode = 0;
    /** Set in single-player mode once a pay method was chosen on the pay page. */
    public static boolean payFlag = false;

    /** onSuccess when the account is known to have a bound mobile, else onFailture(1). */
    public static void check(Activity activity, SdkResultCallBack callBack) {
        if (SdkUtils.has(activity, "needBindMobile") && !SdkUtils.shouldShowTouristAlert(activity)) {
            callBack.onSuccess(new Bundle());
        } else {
            callBack.onFailture(1, "未绑定手机");
        }
    }
}
