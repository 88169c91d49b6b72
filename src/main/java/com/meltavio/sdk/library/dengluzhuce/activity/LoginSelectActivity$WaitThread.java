/*
 * Blocks on the SdkHandler singleton's monitor until other code notifies it, then finishes the
 * held activity; the loop body runs once.
 */
package com.meltavio.sdk.library.dengluzhuce.activity;

import com.meltavio.sdk.library.app.SdkHandler;
import com.meltavio.sdk.library.utils.LogUtil2;

class LoginSelectActivity$WaitThread extends Thread {
    /**
     * Must be set before start, because run uses it after waking.
     */
    LoginSelectActivity activity;

public void run() {
        boolean running = true;

        while (true) {
        if (!running) {
        return;
        }

        synchronized (SdkHandler.getInstance()) {
        LogUtil2.log("waitnotify", "wait!!");

        try {
        // An interrupt is printed, and the activity is still finished.
        SdkHandler.getInstance().wait();
        } catch (InterruptedException e) {
        e.printStackTrace();
        }
        }

        activity.finish();
        LogUtil2.log("waitnotify", "wait---notify!!");
        running = false;
        }
        }
        }
