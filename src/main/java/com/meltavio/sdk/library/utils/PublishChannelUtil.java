package com.meltavio.sdk.library.utils;

import android.app.Activity;

/** The channel the game is published on: the channel id of the settings. */
public class PublishChannelUtil {
    public static String getPublishChannel(Activity activity) {
        return AppUtil_OuterAccess.getChannelId(activity);
    }
}
