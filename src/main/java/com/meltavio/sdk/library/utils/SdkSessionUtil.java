/*
 * Holds the ingame state in one process-wide instance, read and written through getFlagIngame and
 * setFlagIngame or their getState and setState aliases, which SdkConfig's getState and setState
 * also reach; separately checks whether an active network is connected.
 */
package com.meltavio.sdk.library.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** The ingame state (0 pending, 1 ok, -1 failed) and the network check. */
public class SdkSessionUtil {
    private static final SdkSessionUtil instance = new SdkSessionUtil();
    /**
     * Volatile, so a state set on one thread is seen by the next read on any other; it starts at
     * 0, the pending state.
     */
    private volatile int flagIngame;

    public static SdkSessionUtil getInstance() {
        return instance;
    }

    public int getFlagIngame() {
        return flagIngame;
    }

    public void setFlagIngame(int flag) {
        flagIngame = flag;
    }

    public int getState() {
        return getFlagIngame();
    }

    public void setState(int state) {
        setFlagIngame(state);
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and no active network both lead to false.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
