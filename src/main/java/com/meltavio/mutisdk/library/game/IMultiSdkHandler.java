/*
 * Declares the calls a game makes into the multi-channel SDK: initialization, login, account
 * switching, payment, sharing, forum and market navigation, identity-card input, exit dialog and
 * role reporting, plus hooks for each Activity lifecycle event. Asynchronous outcomes come back
 * through the supplied SdkResultCallBack, while getGamePublishChannel returns its answer directly.
 * SdkHandler is the implementation shown, and it forwards almost every call to MultiSdkHandler.
 */
package com.meltavio.mutisdk.library.game;

import android.app.Activity;
import android.content.Intent;

import java.util.HashMap;

public abstract interface  IMultiSdkHandler
{

    void changeAcount(final Activity activity, final SdkResultCallBack sdkResultCallBack);

    /**
     * hmappid and hmappkey are the app credentials; the implementation stores them only when no
     * stored value exists yet.
     */
    void gameInit(final Activity activity, String hmappid, String hmappkey, final SdkResultCallBack sdkResultCallBack);

    void gameLogin(final Activity activity, int selectType, final SdkResultCallBack sdkResultCallBack);

    /**
     * In SdkHandler an orientation of 0 is replaced by the current screen orientation before
     * forwarding; any other value is passed through unchanged.
     */
    void gamePay(final Activity activity,
                 final String orderNum,
                 final String orderTime,
                 final double moneyAmount,
                 final String subject,
                 final String itemId,
                 final String extraData,
                 final int payVersion,
                 final int orientation,
                 final SdkResultCallBack sdkResultCallBack);

    void gameShare(final int type, final int appName, final int shareType, final Activity activity, final String title, final String content, final String filePath, final String url, final String groupType, SdkResultCallBack sdkResultCallBack);

    String getGamePublishChannel(Activity activity);

    void goToForum(Activity activity, HashMap<String, String> paramMap, SdkResultCallBack sdkResultCallBack);

    void goToMarket(Activity activity, String packageName, SdkResultCallBack sdkResultCallBack);

    void goToUserIdCardInputDialog(final Activity activity, HashMap<String, String> paramHashMap, final SdkResultCallBack sdkResultCallBack);

    /**
     * The lifecycle methods below are meant to be called from the matching callbacks of the game's
     * Activity so the channel SDK can follow its state.
     */
    void onActivityResult(final Activity activity, final int requestCode, final int resultCode, final Intent data);

    void onDestroy(final Activity activity);

    void onNewIntent(final Activity activity, final Intent intent);

    void onPause(final Activity activity);

    void onRestart(final Activity activity);

    void onResume(final Activity activity);

    void onStart(final Activity activity);

    void onStop(final Activity activity);

    void setBackToGameLoginListener(final Activity activity, final SdkResultCallBack sdkResultCallBack);

    void setSwitchAccountListener(final Activity activity, final SdkResultCallBack sdkResultCallBack);

    void setUserIdCardListener(final Activity activity, final SdkResultCallBack sdkResultCallBack);

    void showExitDialog(final Activity activity, final SdkResultCallBack sdkResultCallBack);

    /**
     * Two overloads report role data: this one takes fixed fields, and the HashMap form below
     * takes free-form key-value pairs.
     */
    void submitRoleInfo(final String mgameid, final String mpartner, final long mCurrentTime, final long mServerCreatetime,final String serverId,final String serverName);

    void submitRoleInfo(HashMap paramHashMap);
}
