/*
 * Delays a change-account step. It blocks its own thread for 1200 ms and then posts a
 * ChangeAccountPopUiTask to the activity's UI thread, handing over the popup, callback, result
 * bundle and credentials. The UI task dismisses the popup and decides whether the login result is
 * delivered. Because of the sleep, it has to run off the main thread.
 */
package com.meltavio.sdk.library.dengluzhuce.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.PopupWindow;

import com.meltavio.sdk.library.app.SdkResultCallBack;

class ChangeAccountPopDelayTask implements Runnable {

    /**
     * ChangeAccountPopUiTask reads currentLoginType through this field and can reset it.
     */
    final LoginSelectActivity loginActivity;
    private final PopupWindow popupWindow;
    private final Activity activity;
    private final SdkResultCallBack callBack;
    private final Bundle bundle;
    private final String username;
    private final String password;
    private final String phone;    
    
    ChangeAccountPopDelayTask(LoginSelectActivity loginActivity, PopupWindow popupWindow, Activity activity,
            SdkResultCallBack callBack, Bundle bundle, String username, String password,
            String phone) {
        this.loginActivity = loginActivity;
        this.popupWindow = popupWindow;
        this.activity = activity;
        this.callBack = callBack;
        this.bundle = bundle;
        this.username = username;
        this.password = password;
        this.phone = phone;
    }

    @Override
    public void run() {
        try {
            // An interruption is only logged, and the UI task is still posted afterwards.
            Thread.sleep(1200);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        
        
        // With a null popup nothing is posted, so this path never calls the callback.
        if(null != popupWindow){
            activity.runOnUiThread(new ChangeAccountPopUiTask(this, popupWindow, activity, callBack, bundle, username,
                    password, phone));
        }        
    }    

}
