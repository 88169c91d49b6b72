package com.meltavio.mutisdk.library.game;

/**
 * Tags for SdkHandler.gameLogger.
 */
public class Config {
    public static final String PAY_TAG = "Pay";
}
