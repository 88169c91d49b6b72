package com.meltavio.sdk.library.utils;

/** The SDK's build switches (all off) and, through getInstance, the ingame state. */
public class SdkConfig {
    private static final SdkConfig instance = new SdkConfig();

    public static boolean versionCheckEnabled = false;
    public static boolean loginWrapEnabled = false;
    public static boolean needIdCardInput = false;
    public static boolean retryIngame = false;
    public static boolean debugLogEnabled = false;
    public static boolean multiLogEnabled = false;
    public static boolean payThreadEnabled = false;
    public static boolean lockPhoneLoginButton = false;
    // the unique-id (tourist id kept in a file) feature, under the names the callers use
    public static boolean uniqueIdEnabled = false;
    public static boolean isUniqueIdEnabled = false;
    public static boolean useUniqueId = false;
    public static boolean enableUserCache = false;
    public static boolean channelCacheEnabled = false;

    public static SdkConfig getInstance() {
        return instance;
    }

    public int getState() {
        return SdkSessionUtil.getInstance().getFlagIngame();
    }

    public void setState(int state) {
        SdkSessionUtil.getInstance().setFlagIngame(state);
    }
}
