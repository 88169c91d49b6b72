package com.meltavio.sdk.library.utils;

/** Keeps the token of a channel login, read from the result bundle under bundleKey. */
public class LoginTokenUtil {
    private static final LoginTokenUtil instance = new LoginTokenUtil();
    public String bundleKey = "token";

    public static LoginTokenUtil getInstance() {
        return instance;
    }

    public void setToken(String token) {
        SdkUtils.saveToken(null, token);
    }
}
