package com.meltavio.sdk.library.channel;

import android.app.Activity;

import com.meltavio.mutisdk.library.api.MultiSdkInterface;
import com.meltavio.mutisdk.library.api.sdk.MeltaVioSdk;
import com.meltavio.mutisdk.library.api.sdk.NullSdk;
import com.meltavio.mutisdk.library.api.sdk.YingYongBaoSdk;

/**
 * Builds the channel SDK named by the gameusesdk setting: 1 the SDK's own channel, 2 Tencent
 * YSDK, anything else none.
 */
public class ChannelSdkFactory {
    public static MultiSdkInterface create(int useSdk, Activity activity) {
        switch (useSdk) {
            case 1:
                return new MeltaVioSdk(activity);
            case 2:
                return new YingYongBaoSdk(activity);
            default:
                return new NullSdk(activity);
        }
    }
}
