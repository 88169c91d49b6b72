/*
 * Returns the user id from SdkUtils.getUserId, passing a null context.
 */
package com.meltavio.sdk.library.utils;

/** The logged-in user's id. */
public class AppUtil {
    private static final AppUtil instance = new AppUtil();

    public static AppUtil getInstance() {
        return instance;
    }

    public String getUserId() {
        return SdkUtils.getUserId(null);
    }
}
