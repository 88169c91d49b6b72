/*
 * Declares what a channel SDK adapter must provide: init, login, payment, exit, account switching,
 * role reporting, identity-card input, sharing and a forum entry. It also takes forwarded Activity
 * lifecycle, result and new-intent events. Every method is void, so outcomes reach the game only
 * through the SdkResultCallBack arguments. The active implementation is stored in
 * MultiSdkInterfaceImpl, and MultiSdkInterfaceNull and NullSdk are the fallback implementations
 * shown.
 */
package com.meltavio.mutisdk.library.api;

import android.app.Activity;
import android.content.Intent;

import com.meltavio.mutisdk.library.game.SdkResultCallBack;

import java.util.HashMap;

public interface MultiSdkInterface {
    /**
     * 初始化接口
     */
    void gameInit(SdkResultCallBack callBack);

    /**
     * 登陆接口
     */
    void gameLogin(Activity activity, int orientation, SdkResultCallBack callBack);

    /**
     * 支付接口
     */
    void gamePay(Activity activity, String goodId, String goodNameStr, double money, String serverId, String roleId,String cpOrder, int orientation, int payType, SdkResultCallBack callBack);

    /**
     * 退出接口
     */
    void showExitDialog(Activity activity, SdkResultCallBack callBack);

    /**
     * 更换账号接口
     */
    void changeAccount(Activity activity, SdkResultCallBack callBack);

    /**
     * 切换账号监听
     */
    void setSwitchAccountListener(Activity activity, SdkResultCallBack callBack);

    /**
     * 返回登录界面
     */
    void setBackToGameLoginListener(Activity activity, SdkResultCallBack callBack);

    /**
     * Lets the host activity pass on results of screens an adapter started, with the same request
     * and result codes Android delivered.
     */
    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void submitRoleInfo(String mrGameType, String mrGameJobId, long mrGamePartyRoleLevel, long serverId, String serverName, String roleName);

    /**
     * An alternative to the field-by-field overload. The raw HashMap means keys and value types
     * are not checked at compile time.
     */
    void submitRoleInfo(HashMap hashMap);

    void onNewIntent(Activity activity, Intent intent);

    /**
     * The lifecycle methods that follow mirror the Activity callbacks of the same names and take
     * the activity the event belongs to.
     */
    void onPause(Activity activity);

    void onResume(Activity activity);

    void onStart(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    void onRestart(Activity activity);

    void setUserIdCardListener(Activity activity, SdkResultCallBack callBack);

    /**
     * The map carries string pairs for the dialog, and callBack receives its outcome.
     */
    void goToUserIdCardInputDialog(Activity activity, HashMap<String, String> hashMap, SdkResultCallBack callBack);

    /**
     * 分享功能
     */
    void gameShare(int shareType, int shareScene, int sharePlatform, Activity activity, String title, String content, String picPath, String webLinkUrl, String targetUrl, SdkResultCallBack callBack);

    void goToForum(Activity activity, HashMap<String, String> hashMap, SdkResultCallBack callBack);


}
