/*
 * Handles the two activation outcomes by logging each under the SdkInit tag and recording a
 * separate statistics entry, with value 0, for success and for failure.
 */
package com.meltavio.sdk.library.app;

import com.meltavio.sdk.library.utils.LogUtil2;
import com.meltavio.sdk.library.utils.StatisticsUtil;

class DoActiveCallbackImpl implements ActiveCallback {
    DoActiveCallbackImpl(SdkInit paramSdkInit) {
    }

    @Override
    public void onActiveSuccess() {
        LogUtil2.log("SdkInit", "onSuccess: ");
        StatisticsUtil.getInstance().record("handmobisdk  doActive 激活成功", 0);
    }

    @Override
    public void onActiveFailure() {
        LogUtil2.log("SdkInit", "onFailure: ");
        StatisticsUtil.getInstance().record("handmobisdk doActive  激活失败", 0);
    }
}
