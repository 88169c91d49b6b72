package com.meltavio.sdk.library.utils;

/** 1 while the player has gone to download an update (set by UpdateHelper). */
public class UpdateStatus {
    public static int updateState = 0;
}
