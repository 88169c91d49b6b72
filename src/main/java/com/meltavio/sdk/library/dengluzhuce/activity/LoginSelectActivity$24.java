/*
 * Background Runnable that waits 1200 ms, then posts LoginSelectActivity$24$1 to the host
 * activity's UI thread with every captured value. That step dismisses the popup and delivers the
 * login result there. It belongs off the main thread, since the sleep blocks whatever thread runs
 * it.
 */
package com.meltavio.sdk.library.dengluzhuce.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.PopupWindow;

import com.meltavio.sdk.library.app.SdkResultCallBack;

class LoginSelectActivity$24 implements Runnable
{
  final LoginSelectActivity activity;
  private final PopupWindow popupWindow;
  private final Activity hostActivity;
  private final SdkResultCallBack callback;
  private final Bundle bundle;
  private final String accountName;
  private final String extraText;
  private final String extraDetail;
  
  LoginSelectActivity$24(LoginSelectActivity paramLoginSelectActivity, PopupWindow paramPopupWindow, Activity paramActivity, SdkResultCallBack paramSdkResultCallBack, Bundle paramBundle, String paramString1, String paramString2, String paramString3)
  {
    activity = paramLoginSelectActivity;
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
    // keep the popup visible for a moment before closing it on the UI thread
    try
    {
      Thread.sleep(1200L);
    }
    catch (InterruptedException localInterruptedException)
    {
      // An interrupt only cuts the wait short; the dismissal is still posted.
      localInterruptedException.printStackTrace();
    }
    // With a null popup nothing is posted, so neither onSuccess nor the switch-account reset
    // happens.
    if (popupWindow != null) {
      hostActivity.runOnUiThread(new LoginSelectActivity$24$1(this, popupWindow, hostActivity, callback, bundle, accountName, extraText, extraDetail));
    }
  }
}
