package com.meltavio.sdk.library.login;

/**
 * The phone number and SMS code that GetMobileCodeRunnable and BindMobileTask send, held as
 * mutable statics; both are null until assigned.
 */
public class ServerUrls {
    public static String mobile;
    public static String code;

    public ServerUrls() {
    }
}
