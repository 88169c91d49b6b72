package com.meltavio.sdk.library.app;

import android.view.View;

/**
 * "Cancel" on the exit dialog: closes it and reports that the game goes on.
 */
class ExitCancelClickListener implements View.OnClickListener {
    final SdkInit sdkInit;
    private final SdkResultCallBack callback;

    ExitCancelClickListener(SdkInit paramSdkInit, SdkResultCallBack paramSdkResultCallBack) {
        this.sdkInit = paramSdkInit;
        this.callback = paramSdkResultCallBack;
    }

    public void onClick(View v) {
        if (this.sdkInit.exitDialog != null)
            this.sdkInit.exitDialog.dismiss();
        if (this.callback != null)
            this.callback.onFailture(0, "继续游戏");
    }
}
