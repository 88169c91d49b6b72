package com.meltavio.sdk.library.utils;

/** Wait before retry number attempt (1, 2, ...): one second more each time, at most 8 s. */
public class RetryDelayUtil {
    public static long getDelay(int attempt) {
        return 1000L * Math.max(1, Math.min(attempt, 8));
    }
}
