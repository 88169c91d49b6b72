/*
 * When the user-center dialog closes, this listener requests sensor landscape for the activity
 * unless the orientation helper reports 1. That is the same test the show listener uses before
 * forcing portrait.
 */
package com.meltavio.sdk.library.onlinegame.ui;

import android.content.DialogInterface;
import android.content.pm.ActivityInfo;

import com.meltavio.sdk.library.utils.SdkUtils;

class DialogDismissListener implements DialogInterface.OnDismissListener{
    final UserCenterViewHandler owner;
    DialogDismissListener(UserCenterViewHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        int result = SdkUtils.getGameOrientation(owner.activity);
        if(result != 1){
            if(owner.activity != null){
                owner.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            }
        }
    }
}
