/*
 * Fallback handed out by MultiSdkInterfaceImpl while no adapter is installed. gameInit only writes
 * a statistics log line, gameLogin only shows a toast, showExitDialog finishes the given activity,
 * and every other method is empty. No method here ever calls its callBack, so a caller waiting for
 * an init, login or exit result never receives one.
 */
package com.meltavio.mutisdk.library.api;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.meltavio.mutisdk.library.game.SdkResultCallBack;
import com.meltavio.sdk.library.utils.StatisticsUtil;

import java.util.HashMap;

public class MultiSdkInterfaceNull implements MultiSdkInterface {
    @Override
    public void gameInit(SdkResultCallBack callBack) {

        StatisticsUtil.getInstance().writeLog("MultiSdkInterfaceNull   gameInit",0);
    }

    @Override
    public void gameLogin(final Activity activity, int orientation, SdkResultCallBack callBack) {

        // The toast is posted to the UI thread, so gameLogin may be called from any thread; a null
        // activity means nothing is shown.
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(activity, "多渠道游戏参数配置不不正确,请退出重进", Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    /**
     * Payment is a no-op: nothing is charged and callBack is never told.
     */
    @Override
    public void gamePay(Activity activity, String goodId, String goodNameStr, double money, String serverId, String roleId,String cpOrder, int orientation, int payType, SdkResultCallBack callBack) {

    }

    @Override
    public void showExitDialog(Activity activity, SdkResultCallBack callBack) {
        // With no exit dialog to show, the activity is closed directly and callBack is not
        // notified.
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
}
