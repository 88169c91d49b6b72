package com.meltavio.sdk.library.app;

import android.view.View;

/**
 * "Change account" on the tourist-login popup; PopupShowTask reads the flag.
 */
class TouristPopClickListener implements View.OnClickListener {
    final SdkInit sdkInit;

    TouristPopClickListener(SdkInit paramSdkInit) {
        this.sdkInit = paramSdkInit;
    }

    public void onClick(View v) {
        this.sdkInit.isUserClickChangeAccountWhenOnlyTouristPopShow = true;
    }
}
