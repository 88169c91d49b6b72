package com.meltavio.sdk.library.app;

import android.content.Context;
import android.content.DialogInterface;

/**
 * "不再显示" on the overlay-permission prompt: closes it. No stored setting is read before the
 * prompt is shown, so nothing is saved.
 */
class PermissionIgnoreClickListener implements DialogInterface.OnClickListener {
    final SdkInit sdkInit;
    private final Context context;

    PermissionIgnoreClickListener(SdkInit paramSdkInit, Context paramContext) {
        this.sdkInit = paramSdkInit;
        this.context = paramContext;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
