package com.meltavio.mutisdk.library.game;

/**
 * Bundle keys of the login result handed to the game (the same keys the other login paths use).
 */
public class SdkCallCPParams {
    public static final String ACCOUNTID = "userid";
    public static final String PLATFORMID = "platformid";
    public static final String TOKEN = "token";
    public static final String USERNAME = "username";
}
