/*
 * Routes the game's calls to one SdkInit kept in the sdkInit field, or to the onlinegame
 * singletons when SdkUtils.getUseNewApi reads 1. gameInit replaces that field with a fully set-up
 * SdkInit each time it is called; the private sdkInit(activity) helper builds a context-only one
 * only while the field is null, and that one stays until gameInit runs. The listener setters and
 * the lifecycle forwards do nothing while the field is null. The customer-service and voice
 * handlers are built on first request and then reused.
 */
package com.meltavio.sdk.library.app;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.meltavio.sdk.library.kefu.SdkKefuHandler;
import com.meltavio.sdk.library.onlinegame.login.LoginDialogHolder;
import com.meltavio.sdk.library.onlinegame.ui.GameExitViewHandler;
import com.meltavio.sdk.library.onlinegame.ui.PayViewManager;
import com.meltavio.sdk.library.utils.LogUtil2;
import com.meltavio.sdk.library.utils.SdkUtils;
import com.meltavio.sdk.library.voice.SdkVoiceHandler;

/**
 * Singleton facade of the SDK layer over the SdkInit created in gameInit (MeltaVioSdk and
 * MultiSdkHandler call it). A call that needs an SdkInit before gameInit gets a context-only one,
 * as MultiSdkHandler does; lifecycle calls before gameInit are ignored. With the new-API setting
 * (usenewapi=1) login, pay and exit open the onlinegame screens instead of SdkInit's.
 */
public class SdkHandler {
    private static final String TAG = "SdkHandler";
    /**
     * volatile, so the double-checked locking in getInstance hands other threads a fully built
     * object.
     */
    private static volatile SdkHandler instance;
    private SdkInit sdkInit;
    private SdkKefuHandler kefuHandler;
    private SdkVoiceHandler voiceHandler;

    private SdkHandler() {
    }

    public static SdkHandler getInstance() {
        // The outer check skips the lock once the instance exists; the inner one stops two threads
        // that both saw null from building two.
        if (instance == null) {
            synchronized (SdkHandler.class) {
                if (instance == null) {
                    instance = new SdkHandler();
                }
            }
        }
        return instance;
    }

    /**
     * Fallback for calls made before gameInit: e.g. gameLogin first builds SdkInit(activity) with
     * no appId, appKey or callback, and a later gameInit replaces it.
     */
    private SdkInit sdkInit(Activity activity) {
        if (sdkInit == null) {
            sdkInit = new SdkInit(activity);
        }
        return sdkInit;
    }

    public void gameInit(Activity activity, String appId, String appKey, SdkResultCallBack callBack) {
        LogUtil2.log(TAG, "gameInit");
        // Replaces any earlier instance, including a context-only one built by sdkInit(activity).
        sdkInit = new SdkInit(activity, appId, appKey, callBack);
    }

    public void gameLogin(Activity activity, int loginType, SdkResultCallBack callBack) {
        // Checked before any SdkInit is touched, so with usenewapi=1 this call never builds the
        // fallback instance.
        if (SdkUtils.getUseNewApi(activity) == 1) {
            LoginDialogHolder.getInstance().login(activity, callBack);
            return;
        }
        sdkInit(activity).gameLogin(activity, loginType, callBack);
    }

    public void gamePay(Activity activity, String goodName, double money, String extra, String sid,
                        String sname, int payType, SdkResultCallBack callBack) {
        if (SdkUtils.getUseNewApi(activity) == 1) {
            PayViewManager.getInstance().show(activity, goodName, money, extra, sid, sname, payType, callBack);
            return;
        }
        sdkInit(activity).gamePay(activity, goodName, money, extra, sid, sname, payType, callBack);
    }

    /**
     * Sharing has no new-API branch, so it always goes to SdkInit, building the fallback if
     * needed.
     */
    public void gameShare(int shareType, int layoutShareType, int shareStyle, Activity activity, String title,
                          String text, String picPath, String shareLink, String url, SdkResultCallBack callBack) {
        sdkInit(activity).gameShare(shareType, layoutShareType, shareStyle, activity, title, text, picPath,
                shareLink, url, callBack);
    }

    public void showExitDialog(Activity activity, SdkResultCallBack callBack) {
        if (SdkUtils.getUseNewApi(activity) == 1) {
            GameExitViewHandler.getInstance().show(activity, callBack);
            return;
        }
        sdkInit(activity).showExitDialog(activity, callBack);
    }

    public void changeAcount(Activity activity, SdkResultCallBack callBack) {
        // Also has no new-API branch: account change goes to SdkInit even when usenewapi=1.
        sdkInit(activity).changeAcount(activity, callBack);
    }

    public void setBackToGameLoginListener(SdkResultCallBack callBack) {
        // Before any SdkInit exists the listener is dropped, not kept for later.
        if (sdkInit != null) {
            sdkInit.setBackToGameLoginListener(callBack);
        }
    }

    public void setSwitchAccountListener(SdkResultCallBack callBack) {
        if (sdkInit != null) {
            sdkInit.setSwitchAccountListener(callBack);
        }
    }

    /**
     * Opens this game's page in an app market; marketPkgName, when given, picks the market app.
     */
    public void goToMarket(Activity activity, String marketPkgName, SdkResultCallBack callBack) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
            if (!TextUtils.isEmpty(marketPkgName)) {
                // Limits the intent to that app; if it is not installed, startActivity throws and
                // the catch reports the failure.
                intent.setPackage(marketPkgName);
            }
            activity.startActivity(intent);
            // Success only means startActivity returned without throwing.
            callBack.onSuccess(new Bundle());
        } catch (Exception e) {
            e.printStackTrace();
            callBack.onFailture(0, "打开应用市场失败");
        }
    }

    public SdkKefuHandler getSdkKefuInstance() {
        // Built on first call and reused; there is no lock, unlike getInstance.
        if (kefuHandler == null) {
            kefuHandler = new SdkKefuHandler();
        }
        return kefuHandler;
    }

    public SdkVoiceHandler getSdkVoiceInstance() {
        if (voiceHandler == null) {
            voiceHandler = new SdkVoiceHandler();
        }
        return voiceHandler;
    }

    public void onStart(Activity activity) {
        // These forwards go to whichever SdkInit is held, which may be the context-only fallback
        // if gameInit has not run.
        if (sdkInit != null) sdkInit.onStart(activity);
    }

    public void onRestart(Activity activity) {
        if (sdkInit != null) sdkInit.onRestart(activity);
    }

    public void onResume(Activity activity) {
        if (sdkInit != null) sdkInit.onResume(activity);
    }

    public void onPause(Activity activity) {
        if (sdkInit != null) sdkInit.onPause(activity);
    }

    public void onStop(Activity activity) {
        if (sdkInit != null) sdkInit.onStop(activity);
    }

    public void onDestroy(Activity activity) {
        if (sdkInit != null) sdkInit.onDestroy(activity);
    }

    public void onNewIntent(Activity activity, Intent intent) {
        if (sdkInit != null) sdkInit.onNewIntent(activity, intent);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (sdkInit != null) sdkInit.onActivityResult(activity, requestCode, resultCode, data);
    }
}
