package com.meltavio.sdk.library.utils;

/** App switches: debug and upload off; enableCallback on (the pay screen shows the result and closes on success). */
public class AppConfig {
    public static boolean debug = false;
    public static boolean uploadEnabled = false;
    public static boolean enableCallback = true;
}
