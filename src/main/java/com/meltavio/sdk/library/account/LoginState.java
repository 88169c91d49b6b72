package com.meltavio.sdk.library.account;

import android.content.Context;

/**
 * Whether the game's player is logged in through the channel SDK in this run: set on each login
 * result, read before a payment that needs a login.
 */
public class LoginState {
    private static volatile boolean loggedIn;

    public static boolean isLoggedIn(Context context) {
        return loggedIn;
    }

    public static void setLoggedIn(boolean value) {
        loggedIn = value;
    }
}
