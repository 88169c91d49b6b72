/*
 * Singleton entry point that games call; it implements IMultiSdkHandler and forwards nearly every
 * call, after a log line, to the MultiSdkHandler singleton. Extra logic lives in a few places:
 * gameInit counts calls and installs the channel implementation before forwarding, gameLogin can
 * refuse a call through three early checks before posting the real login to the UI thread, gamePay
 * fills in a missing orientation, and goToUserIdCardInputDialog can skip one call through the
 * is101 flag. The call counters and flags are instance fields shared across all calls.
 */
package com.meltavio.mutisdk.library.game;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.meltavio.mutisdk.library.api.MultiSdkInterface;
import com.meltavio.mutisdk.library.utils.MultiLogUtil;
import com.meltavio.sdk.library.application.ApplicationHelper;
import com.meltavio.sdk.library.storage.SdkCache;
import com.meltavio.sdk.library.utils.DeviceUtil;
import com.meltavio.sdk.library.utils.SdkConfig;
import com.meltavio.sdk.library.utils.SdkUtils;
import com.meltavio.sdk.library.utils.StatisticsUtil;
import com.meltavio.sdk.library.utils.UpdateStatus;

import java.util.HashMap;
import java.util.Map;

public class SdkHandler implements IMultiSdkHandler {

    private static final String TAG = SdkHandler.class.getSimpleName();
    /**
     * volatile makes the double-checked locking in getInstance work, so another thread never sees
     * a reference to a partly constructed object.
     */
    private static volatile SdkHandler instance = null;
    private MultiSdkInterface sdkapi;
    private Activity activity;
    /**
     * These count calls to gameInit and to gameLogin for the statistics log; nothing here resets
     * them.
     */
    private int initCount = 0;
    private int loginCount = 0;
    private boolean isPermissonClose = false;
    /**
     * Becomes true once onRequestPermissionsResult receives request code 8080, whatever the grant
     * results are.
     */
    private boolean hasPermisson = false;
    // when set, the next goToUserIdCardInputDialog call is skipped once
    boolean is101 = false;

    private SdkHandler() {
    }

    /**
     * The first null check skips locking once the instance exists; the second, under the class
     * lock, stops two threads that both saw null from each creating one.
     */
    public static SdkHandler getInstance() {
        if (null == instance) {
            synchronized (SdkHandler.class) {
                if (null == instance) {
                    instance = new SdkHandler();
                }
            }
        }
        return instance;
    }

    private void init(Activity activity, String hmappid, String hmappkey) {
        MultiSdkInterfaceUtil.setMultiSdkInterface(activity, hmappid, hmappkey);
    }

    /**
     * Posts the work to the UI thread and returns at once; the outcome arrives later through
     * sdkResultCallBack, and bindingType is passed on unchanged.
     */
    public void bindingLoginType(final Activity activity, final Integer bindingType, final SdkResultCallBack sdkResultCallBack) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MultiSdkHandler.getInstance().bindingLoginType(activity, bindingType, sdkResultCallBack);
            }
        });
    }

    @Override
    public void changeAcount(Activity activity, SdkResultCallBack sdkResultCallBack) {
        MultiLogUtil.i(TAG, "changeAcount");
        MultiSdkHandler.getInstance().changeAcount(activity, sdkResultCallBack);
    }

    @Override
    public void gameInit(final Activity activity, String hmappid, String hmappkey, final SdkResultCallBack sdkResultCallBack) {
        MultiLogUtil.i(TAG, "gameInit");

        // ++initCount is evaluated before DeviceUtil.isRealPhone in the string, so the count rises
        // even if that call throws; the finally block then always logs the count again, so on the
        // first successful call both entries show initCount 1.
        try {
            StatisticsUtil.getInstance().log("gameinit initCount:" + (++initCount) + "    gameInit isrealphone:" + DeviceUtil.isRealPhone(activity), 1);
        } catch (Exception e) {
            // the plain count below is logged instead
        } finally {
            StatisticsUtil.getInstance().log("gameinit initCount:" + initCount, 1);
        }
        StatisticsUtil.getInstance().log("gameinit", 0);
        // The channel implementation is installed before MultiSdkHandler.gameInit runs.
        init(activity, hmappid, hmappkey);
        MultiSdkHandler.getInstance().gameInit(activity, hmappid, hmappkey, sdkResultCallBack);
    }

    public void gameLogger(String type, String json) {
        MultiSdkHandler.getInstance().gameLogger(type, json);
    }

    @Override
    public void gameLogin(final Activity activity, final int selectType, final SdkResultCallBack sdkResultCallBack) {
        MultiLogUtil.i(TAG, "gameLogin");
        MultiLogUtil.i(TAG, "gameLogin:" + SdkCache.getInstance().isReady());
        SdkHandler.getInstance().gameLogger("Hand", "gameLogin");
        // When the cache is enabled and ready, the call fails with ICode._1001 and clears the
        // ready flag, so only this one call is refused and the next call moves on to the checks
        // below.
        if (SdkCache.getInstance().isEnabled() && SdkCache.getInstance().isReady()) {
            sdkResultCallBack.onFailture(ICode._1001, "返回登录");
            SdkCache.getInstance().setReady(false);
            return;
        }
        // This check changes no state, so every login call keeps failing with code 0 while the
        // version check is on and a password is set.
        if (SdkConfig.versionCheckEnabled && SdkCache.getInstance().isPasswordSet()) {
            sdkResultCallBack.onFailture(0, "检测到最新版本");
            return;
        }
        // loginCount counts only the calls that got past the first two checks.
        StatisticsUtil.getInstance().log("gameLogin loginCount:" + (++loginCount) + "   selectType:" + selectType, 1);
        // The state is reset to 0 before failing, so an update state of 1 refuses just one login
        // call.
        if (UpdateStatus.updateState == 1) {
            UpdateStatus.updateState = 0;
            sdkResultCallBack.onFailture(0, "正在更新");
            return;
        }
        // The login itself runs later on the UI thread, so gameLogin returns before any callback
        // fires.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // With loginWrapEnabled the caller's callback is wrapped in one that forwards both
                // success and failure unchanged; otherwise it goes through as is.
                if (SdkConfig.loginWrapEnabled) {
                    MultiSdkHandler.getInstance().gameLogin(activity, selectType, new SdkResultCallBack() {
                        @Override
                        public void onSuccess(Bundle bundle) {
                            sdkResultCallBack.onSuccess(bundle);
                        }

                        @Override
                        public void onFailture(int code, String msg) {
                            sdkResultCallBack.onFailture(code, msg);
                        }
                    });
                } else {
                    MultiSdkHandler.getInstance().gameLogin(activity, selectType, sdkResultCallBack);
                }
            }
        });

    }

    @Override
    public void gamePay(Activity activity, String orderNum, String orderTime, double moneyAmount, String subject, String itemId, String extraData, int payVersion, int orientation, SdkResultCallBack sdkResultCallBack) {
        MultiLogUtil.i(TAG, "gamePay");
        // An orientation of 0 means "use the current screen orientation"; any other value reaches
        // MultiSdkHandler untouched.
        if(orientation == 0){
           orientation = SdkUtils.getScreenOrientation(activity);
        }
        MultiSdkHandler.getInstance().gamePay(activity, orderNum, orderTime, moneyAmount, subject, itemId, extraData, payVersion, orientation, sdkResultCallBack);
    }

    @Override
    public void gameShare(int type, int appName, int shareType, Activity activity, String title, String content, String filePath, String url, String gameName, final SdkResultCallBack sdkResultCallBack) {
        MultiLogUtil.i(TAG, "gameShare");
        // The interface form always sends a new empty map; gameShare2 below lets the caller supply
        // that map.
        MultiSdkHandler.getInstance().gameShare(type, appName, shareType, activity, title, content, filePath, url, gameName, new HashMap<String, String>(), sdkResultCallBack);
    }

    public void gameShare2(int type, int appName, int shareType, Activity activity, String title, String content, String filePath, String url, String gameName, HashMap<String, String> map, SdkResultCallBack sdkResultCallBack) {
        MultiLogUtil.i(TAG, "gameShare2");
        MultiSdkHandler.getInstance().gameShare(type, appName, shareType, activity, title, content, filePath, url, gameName, map, sdkResultCallBack);
    }

    @Override
    public String getGamePublishChannel(Activity activity) {
        MultiLogUtil.i(TAG, "getGamePublishChannel");
        return MultiSdkHandler.getInstance().getGamePublishChannel(activity);
    }

    @Override
    public void goToForum(Activity activity, HashMap<String, String> paramMap, SdkResultCallBack sdkResultCallBack) {
        MultiLogUtil.i(TAG, "*****goToForum********");
        MultiSdkHandler.getInstance().goToForum(activity, paramMap, sdkResultCallBack);
    }

    @Override
    public void goToMarket(Activity activity, String packageName, SdkResultCallBack sdkResultCallBack) {
        MultiLogUtil.i(TAG, "goToMarket");
        MultiSdkHandler.getInstance().goToMarket(activity, packageName, sdkResultCallBack);
    }

    @Override
    public void goToUserIdCardInputDialog(final Activity activity, HashMap<String, String> paramHashMap, final SdkResultCallBack sdkResultCallBack) {
        // The skip happens only when loginWrapEnabled is set; if is101 is true but wrapping is
        // off, the flag stays set and the dialog still opens.
        if (SdkConfig.loginWrapEnabled && is101) {
            is101 = false;
            return;
        }

        MultiSdkHandler.getInstance().goToUserIdCardInputDialog(activity, paramHashMap, sdkResultCallBack);
    }

    @Deprecated
    public void initHSdkApplication(Application app) {
        ApplicationHelper.getInstance().init(app.getApplicationContext());
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        MultiLogUtil.i(TAG, "onActivityResult");
        MultiSdkHandler.getInstance().onActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public void onDestroy(Activity activity) {
        MultiLogUtil.i(TAG, "onDestroy");
        // A null activity logs a placeholder name instead of a class name and is still forwarded.
        StatisticsUtil.getInstance().log("onDestroy " + (activity != null ? activity.getComponentName().getClassName().toString() : "activity"), 1);
        MultiSdkHandler.getInstance().onDestroy(activity);
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        MultiLogUtil.i(TAG, "onNewIntent");
        MultiSdkHandler.getInstance().onNewIntent(activity, intent);
    }

    @Override
    public void onPause(Activity activity) {
        MultiLogUtil.i(TAG, "onPause");
        MultiSdkHandler.getInstance().onPause(activity);
    }

    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (8080 == requestCode) {
            if (grantResults.length > 0) {
                int grantResult = grantResults[0];
            }
            hasPermisson = true;
        }
    }

    @Override
    public void onRestart(Activity activity) {
        MultiLogUtil.i(TAG, "onRestart");
        MultiSdkHandler.getInstance().onRestart(activity);
    }

    @Override
    public void onResume(Activity activity) {
        MultiLogUtil.i(TAG, "onResume");
        MultiSdkHandler.getInstance().onResume(activity);
    }

    @Override
    public void onStart(Activity activity) {
        MultiLogUtil.i(TAG, "onStart");
        MultiSdkHandler.getInstance().onStart(activity);
    }

    @Override
    public void onStop(Activity activity) {
        MultiLogUtil.i(TAG, "onStop");
        MultiSdkHandler.getInstance().onStop(activity);
    }

    /**
     * queryPayOrder and setPayOrderListener are not part of IMultiSdkHandler, so callers need a
     * SdkHandler reference to reach them.
     */
    public void queryPayOrder(Activity activity, Map<String,String> paramMap, SdkResultCallBack sdkResultCallBack) {
        MultiLogUtil.i(TAG, "queryPayOrder");
        MultiSdkHandler.getInstance().queryPayOrder(activity, paramMap, sdkResultCallBack);
    }

    @Override
    public void setBackToGameLoginListener(Activity activity, SdkResultCallBack sdkResultCallBack) {
        MultiLogUtil.i(TAG, "setBackToGameLoginListener");
        MultiSdkHandler.getInstance().setBackToGameLoginListener(activity, sdkResultCallBack);
    }

    public void setPayOrderListener(Activity activity, Map<String,String> paramMap, SdkResultCallBack sdkResultCallBack) {
        MultiLogUtil.i(TAG, "setPayOrderListener");
        MultiSdkHandler.getInstance().setPayOrderListener(activity, paramMap, sdkResultCallBack);
    }

    @Override
    public void setSwitchAccountListener(Activity activity, SdkResultCallBack sdkResultCallBack) {
        MultiLogUtil.i(TAG, "setSwitchAccountListener");
        MultiSdkHandler.getInstance().setSwitchAccountListener(activity, sdkResultCallBack);
    }

    @Override
    @Deprecated
    public void setUserIdCardListener(Activity activity, SdkResultCallBack sdkResultCallBack) {
        MultiSdkHandler.getInstance().setUserIdCardListener(activity, sdkResultCallBack);
    }

    @Override
    public void showExitDialog(Activity activity, SdkResultCallBack sdkResultCallBack) {
        MultiLogUtil.i(TAG, "showExitDialog");
        StatisticsUtil.getInstance().log("showExitDialog", 1);
        MultiSdkHandler.getInstance().showExitDialog(activity, sdkResultCallBack);
    }

    @Override
    @Deprecated
    public void submitRoleInfo(String gameId, String partner, long mCurrentTime, long mServerCreatetime, String serverId, String serverName) {
        MultiLogUtil.i(TAG, "submitRoleInfo2");
        MultiSdkHandler.getInstance().submitRoleInfo(gameId, partner, mCurrentTime, mServerCreatetime, serverId, serverName);
    }

    @Override
    public void submitRoleInfo(HashMap paramHashMap) {
        MultiLogUtil.i(TAG, "submitRoleInfo");
        MultiSdkHandler.getInstance().submitRoleInfo(paramHashMap);
    }
}
