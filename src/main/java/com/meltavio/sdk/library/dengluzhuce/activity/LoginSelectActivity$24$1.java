/*
 * Runs on the UI thread after LoginSelectActivity$24's delay. It closes the popup, then either
 * passes the login bundle to callback.onSuccess or, when the activity's currentLoginType is -1,
 * clears the saved token, sets the switch-account flag and resets currentLoginType without calling
 * the callback.
 */
package com.meltavio.sdk.library.dengluzhuce.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.PopupWindow;

import com.meltavio.sdk.library.app.SdkResultCallBack;
import com.meltavio.sdk.library.utils.SdkUtils;

class LoginSelectActivity$24$1 implements Runnable
{
  final LoginSelectActivity$24 outer;
  private final PopupWindow popupWindow;
  private final Activity hostActivity;
  private final SdkResultCallBack callback;
  private final Bundle bundle;
  private final String accountName;
  private final String extraText;
  private final String extraDetail;
  
  LoginSelectActivity$24$1(LoginSelectActivity$24 paramAnonymous24, PopupWindow paramPopupWindow, Activity paramActivity, SdkResultCallBack paramSdkResultCallBack, Bundle paramBundle, String paramString1, String paramString2, String paramString3)
  {
    outer = paramAnonymous24;
    popupWindow = paramPopupWindow;
    hostActivity = paramActivity;
    callback = paramSdkResultCallBack;
    bundle = paramBundle;
    accountName = paramString1;
    extraText = paramString2;
    extraDetail = paramString3;
  }
  
  @Override
  public void run()
  {
    popupWindow.dismiss();
    // Left true on the success path; only the switch-account path below turns it back to false.
    LoginSelectActivity.isDoNotShowChangeAccountPopWhenManualLogin = true;
    // a switch-account request clears the session instead of reporting success
    if (outer.activity.currentLoginType == -1)
    {
      SdkUtils.saveToken(hostActivity, "");
      SdkUtils.saveSwitchAccountFlag(hostActivity, true);
      LoginSelectActivity.isDoNotShowChangeAccountPopWhenManualLogin = false;
      // Resetting to 0 means a later popup on the same activity reports success through onSuccess
      // again.
      outer.activity.currentLoginType = 0;
      return;
    }
    callback.onSuccess(bundle);
  }
}
