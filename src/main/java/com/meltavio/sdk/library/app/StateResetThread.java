/*
 * After ten seconds, moves the shared session state from 0 to -1; any other state is left alone,
 * and an interrupt skips the check.
 */
package com.meltavio.sdk.library.app;

import com.meltavio.sdk.library.utils.SdkSessionUtil;

class StateResetThread extends Thread {
    public void run() {
        try {
            Thread.sleep(10000L);
            if (SdkSessionUtil.getInstance().getState() == 0)
                SdkSessionUtil.getInstance().setState(-1);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
