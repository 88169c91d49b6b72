/*
 * When the user-center dialog appears, this listener hides both side views. Unless the orientation
 * helper reports 1, it then forces the activity to portrait and stretches the dialog window over
 * the whole display. The dismiss listener restores landscape under the same test, so the two
 * listeners must agree on that value.
 */
package com.meltavio.sdk.library.onlinegame.ui;

import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.meltavio.sdk.library.utils.SdkUtils;

class DialogShowListener implements DialogInterface.OnShowListener {
    final UserCenterViewHandler owner;
    DialogShowListener(UserCenterViewHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        owner.leftView.setVisibility(View.GONE);
        owner.rightView.setVisibility(View.GONE);

        int result = SdkUtils.getGameOrientation(owner.activity);
        if(result != 1){
            if(owner.activity != null){
                owner.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

                // The window is sized again from the display metrics read at this moment. For
                // example, 1920 by 1080 pixels gives a dialog of 1920 by 1080, and the factor 1
                // keeps the full size.
                Window dialogWindow2 = owner.dialog.getWindow();
                dialogWindow2.setGravity(Gravity.CENTER);
                WindowManager.LayoutParams lp2 = dialogWindow2.getAttributes();
                DisplayMetrics d2 = new DisplayMetrics(); // 获取屏幕宽高
                owner.activity.getWindowManager().getDefaultDisplay().getMetrics(d2);
                int width2 = d2.widthPixels;
                int height2 = d2.heightPixels;
                lp2.width = (int) (1 * width2); // 宽度为屏幕宽度
                lp2.height = (int) (1 * height2); // 高度为屏幕高度
                dialogWindow2.setAttributes(lp2);
            }

        }
    }
}
