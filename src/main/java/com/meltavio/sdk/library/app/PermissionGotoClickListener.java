package com.meltavio.sdk.library.app;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * "去开启" on the overlay-permission prompt: opens the system page that grants this app the
 * "display over other apps" permission.
 */
class PermissionGotoClickListener implements DialogInterface.OnClickListener {
    final SdkInit sdkInit;
    private final Context context;

    PermissionGotoClickListener(SdkInit paramSdkInit, Context paramContext) {
        this.sdkInit = paramSdkInit;
        this.context = paramContext;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        try {
            this.context.startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + this.context.getPackageName())));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
