package com.meltavio.sdk.library.utils;

/** hmLoginSwitch 1: the SDK's own login runs right after gameInit. */
public class SdkSwitches {
    public static int hmLoginSwitch = 0;
}
