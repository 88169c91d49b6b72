/*
 * Reports a busy-system failure with code 0 to the shared static result callback when one is set,
 * logging under the tag of the owner's activity.
 */
package com.meltavio.sdk.library.dengluzhuce.activity;

import com.meltavio.sdk.library.utils.LogUtil2;

class LoginSelectActivity$8$1 implements Runnable {
    final LoginSelectActivity$8 owner;

    LoginSelectActivity$8$1(LoginSelectActivity$8 owner) {
        this.owner = owner;
    }

    public void run() {
        if (LoginSelectActivity.sdkResultCallBack != null) {
            LogUtil2.log(this.owner.activity.TAG, "系统繁忙，请稍后再试");
            LoginSelectActivity.sdkResultCallBack.onFailture(0, "系统繁忙，请稍后再试");
        }

    }
}
