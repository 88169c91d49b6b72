/*
 * Adapter for when no real channel SDK is configured. It is built with an activity used for its
 * toasts. gameInit and gameLogin report failure twice, as a toast and as callBack.onFailture with
 * code 0, and showExitDialog finishes the activity. Every other interface method is empty. Unlike
 * MultiSdkInterfaceNull, it does answer init and login through the callback, so callers get a
 * definite failure. getSdkKefuInstance and getSdkVoiceInstance return null.
 */
package com.meltavio.mutisdk.library.api.sdk;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.meltavio.mutisdk.library.api.MultiSdkInterface;
import com.meltavio.mutisdk.library.game.SdkResultCallBack;
import com.meltavio.sdk.library.kefu.SdkKefuHandler;
import com.meltavio.sdk.library.utils.FileLogger;
import com.meltavio.sdk.library.voice.SdkVoiceHandler;

import java.util.HashMap;

public class NullSdk implements MultiSdkInterface {
    private final static String TAG = NullSdk.class.getSimpleName();
    /**
     * Fixed at construction and used as the toast context by both gameInit and gameLogin.
     */
    private Activity initActivity;

    public NullSdk(Activity activity) {
        this.initActivity = activity;
    }

    @Override
    public void gameInit(SdkResultCallBack callBack) {
        FileLogger.getInstance().writeLog("NullSdk-初始化失败,请退出重进", 0);
        // Toast.makeText is called directly, not posted, so gameInit must run on a thread with a
        // Looper, normally the main thread.
        Toast.makeText(initActivity, "NullSdk-初始化失败,请退出重进", Toast.LENGTH_LONG).show();
        // callBack is used without a check, so a null callBack throws NullPointerException after
        // the toast has been shown.
        callBack.onFailture(0, "NullSdk-初始化失败,请退出重进");
    }

    @Override
    public void gameLogin(Activity activity, int orientation, SdkResultCallBack callBack) {
        // The activity argument is ignored in favour of initActivity.
        Toast.makeText(initActivity, "NullSdk-初始化失败,请退出重进", Toast.LENGTH_LONG).show();
        callBack.onFailture(0, "NullSdk-初始化失败,请退出重进");
    }

    @Override
    public void gamePay(Activity activity, String goodId, String goodNameStr, double money, String serverId, String roleId,String cpOrder, int orientation, int payType, SdkResultCallBack callBack) {

    }

    /**
     * Exits by finishing the activity directly; callBack is not called.
     */
    @Override
    public void showExitDialog(Activity activity, SdkResultCallBack callBack) {
        if (activity != null) {
            activity.finish();
        }
    }

    @Override
    public void changeAccount(Activity activity, SdkResultCallBack callBack) {

    }

    @Override
    public void setSwitchAccountListener(Activity activity, SdkResultCallBack callBack) {

    }

    @Override
    public void setBackToGameLoginListener(Activity activity, SdkResultCallBack callBack) {

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void submitRoleInfo(String mrGameType, String mrGameJobId, long mrGamePartyRoleLevel, long serverId, String serverName, String roleName) {

    }

    @Override
    public void submitRoleInfo(HashMap hashMap) {

    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {

    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onResume(Activity activity) {

    }

    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void onStop(Activity activity) {

    }

    @Override
    public void onDestroy(Activity activity) {

    }

    @Override
    public void onRestart(Activity activity) {

    }

    @Override
    public void setUserIdCardListener(Activity activity, SdkResultCallBack callBack) {

    }

    @Override
    public void goToUserIdCardInputDialog(Activity activity, HashMap<String, String> hashMap, SdkResultCallBack callBack) {

    }


    @Override
    public void gameShare(int shareType, int shareScene, int sharePlatform, Activity activity, String title, String content, String picPath, String webLinkUrl, String targetUrl, SdkResultCallBack callBack) {

    }

    @Override
    public void goToForum(Activity activity, HashMap<String, String> hashMap, SdkResultCallBack callBack) {

    }

    /**
     * Both helpers return null, so callers must check before use.
     */
    public SdkKefuHandler getSdkKefuInstance() {
        return null;
    }

    public SdkVoiceHandler getSdkVoiceInstance() {
        return null;
    }


}
