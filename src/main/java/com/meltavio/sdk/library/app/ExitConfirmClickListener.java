package com.meltavio.sdk.library.app;

import android.os.Bundle;
import android.view.View;

/**
 * "Exit" on the exit dialog: closes it and reports success; the game then ends itself.
 */
class ExitConfirmClickListener implements View.OnClickListener {
    final SdkInit sdkInit;
    private final SdkResultCallBack callback;

    ExitConfirmClickListener(SdkInit paramSdkInit, SdkResultCallBack paramSdkResultCallBack) {
        this.sdkInit = paramSdkInit;
        this.callback = paramSdkResultCallBack;
    }

    public void onClick(View v) {
        if (this.sdkInit.exitDialog != null)
            this.sdkInit.exitDialog.dismiss();
        if (this.callback != null)
            this.callback.onSuccess(new Bundle());
    }
}
