package com.meltavio.sdk.library.utils;

/** App switches (all off). */
public class AppConfig {
    public static boolean debug = false;
    public static boolean uploadEnabled = false;
    public static boolean enableCallback = false;
}
