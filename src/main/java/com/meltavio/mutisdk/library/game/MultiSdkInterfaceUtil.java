/*
 * Chooses and installs the channel SDK implementation that the rest of the library forwards to. It
 * keeps any stored app id and key, and writes the passed values only when one of them is missing.
 * It then reads the configured channel number, logs it, builds the implementation with
 * ChannelSdkFactory and hands it to the MultiSdkInterfaceImpl singleton. SdkHandler.gameInit calls
 * this before forwarding initialization.
 */
package com.meltavio.mutisdk.library.game;

import android.app.Activity;
import android.text.TextUtils;

import com.meltavio.mutisdk.library.api.MultiSdkInterfaceImpl;
import com.meltavio.mutisdk.library.utils.MultiLogUtil;
import com.meltavio.sdk.library.channel.ChannelSdkFactory;
import com.meltavio.sdk.library.utils.AppUtil_OuterAccess;
import com.meltavio.sdk.library.utils.StatisticsUtil;

/***
 * 初始化渠道sdk
 */
public class MultiSdkInterfaceUtil
{
    private static final String TAG = MultiSdkInterfaceUtil.class.getSimpleName();

    public static void setMultiSdkInterface(Activity activity, String hmappid, String hmappkey) {

        // Both values are overwritten if either one is empty; for example, a stored id with an
        // empty key gets replaced by the passed id and key together, and when both are stored the
        // arguments are ignored.
        if (TextUtils.isEmpty(AppUtil_OuterAccess.getHmAppid(activity)) || TextUtils.isEmpty(AppUtil_OuterAccess.getHmAppKey(activity)))
        {
            AppUtil_OuterAccess.setHmAppid(activity, hmappid);
            AppUtil_OuterAccess.setHmAppKey(activity, hmappkey);
        }
        int useSdk = AppUtil_OuterAccess.getGameUseSdk(activity);
        MultiLogUtil.i(TAG, "useSdk：" + useSdk);
        StatisticsUtil.getInstance().log("sdk渠道:" + useSdk, 0);
        // Logs the stored id, which may differ from the hmappid argument when a value was already
        // stored.
        StatisticsUtil.getInstance().log("hmappid:" + AppUtil_OuterAccess.getHmAppid(activity), 0);
        MultiSdkInterfaceImpl.getInstance().setMultiSdkInterface(
                ChannelSdkFactory.create(useSdk, activity));
    }
}
