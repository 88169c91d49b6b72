/*
 * Static, process-wide cache of the signed-in user's session values. Each getter returns its
 * field, but when the field is null or empty it first refills it from the matching SdkUtils
 * getter. Each setter assigns the field and then passes the same value to the matching SdkUtils
 * save method. Fields without accessors are plain public statics that any class may set directly;
 * sdkOrderId is written by PayResponseCallback and read by PayShowListener. Nothing is
 * synchronized, so access from different threads is not coordinated.
 */
package com.meltavio.sdk.library.onlinegame.data;

import android.content.Context;
import android.text.TextUtils;

import com.meltavio.sdk.library.utils.SdkUtils;

public class CachedValues {

    private static String userId = null;
    /**
     * Public, so an outside assignment skips SdkUtils.saveUserName; getUserName still returns that
     * value because it reloads only when the field is empty.
     */
    public static String userName = null;
    public static String gameId = null;
    private static String accountName = null;
    public static String password = null;
    public static String channelId = null;
    public static String newPassword = null;
    public static String phoneNum = null;
    public static String verificationCode = null;
    public static String codeType = null;
    private static String token = null;
    /**
     * The account's real-name state ("auth"). Starts false (not known to be verified), so a login
     * that does not report it (the WeChat one) also gets the real-name view.
     */
    public static Boolean loginFlag = false;

    /**
     * 0:初始化,1:加载中，2:成功，3:失败 4:取消 5:未知
     */
    public static String stateInit = "0";
    public static String stateLoading = "1";
    public static String stateSuccess = "2";
    public static String stateFailed = "3";
    public static String stateCancel = "4";
    public static String stateUnknown = "5";

    /**
     * Holds this placeholder until PayResponseCallback stores data.orderId from a code-2 reply;
     * PayShowListener sends whatever value is here as sdkOrderId.
     */
    public static String sdkOrderId = "orderId";

    public static String getToken(Context context) {
        // TextUtils.isEmpty treats null and "" alike, so a token set to "" is fetched from
        // SdkUtils again on every call.
        if (TextUtils.isEmpty(token)) {
            token = SdkUtils.getToken(context);
        }
        return token;
    }

    public static void setToken(Context context, String token1) {
        token = token1;
        SdkUtils.saveToken(context, token);
    }

    public static String getUserId(Context context) {
        if (TextUtils.isEmpty(userId)) {
            userId = SdkUtils.getUserId(context);
        }
        return userId;
    }

    public static void setUserId(Context context, String userId1) {
        userId = userId1;
        SdkUtils.saveUserId(context, userId);
    }

    public static String getUserName(Context context) {
        if (TextUtils.isEmpty(userName)) {
            userName = SdkUtils.getUserName(context);
        }
        return userName;
    }

    public static void setUserName(Context context, String userName1) {
        userName = userName1;
        SdkUtils.saveUserName(context, userName);
    }

    public static String getPassword(Context context) {
        if (TextUtils.isEmpty(password)) {
            // Filled from SdkUtils.getServerId; setPassword writes through SdkUtils.saveServerId,
            // so these two calls form the pair for this field.
            password = SdkUtils.getServerId(context);
        }
        return password;
    }

    public static void setPassword(Context context, String password1) {
        password = password1;
        SdkUtils.saveServerId(context, password);
    }

    public static String getAccountName(Context context) {
        if (TextUtils.isEmpty(accountName)) {
            accountName = SdkUtils.getAccountName(context);
        }
        return accountName;
    }

    public static void setAccountName(Context context, String accountName1) {
        accountName = accountName1;
        SdkUtils.saveAccountName(context, accountName);
    }

}
