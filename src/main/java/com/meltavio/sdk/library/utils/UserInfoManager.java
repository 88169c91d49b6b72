/*
 * One shared instance that keeps no state of its own; getUserId returns whatever AppUtil's
 * instance reports.
 */
package com.meltavio.sdk.library.utils;

/** The logged-in user's id. */
public class UserInfoManager {
    private static final UserInfoManager instance = new UserInfoManager();

    public static UserInfoManager getInstance() {
        return instance;
    }

    public String getUserId() {
        return AppUtil.getInstance().getUserId();
    }
}
