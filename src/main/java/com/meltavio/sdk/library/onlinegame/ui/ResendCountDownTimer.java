/*
 * Countdown on the phone registration page after a code is sent. Each tick hides and disables
 * phoneFetchCodeView and shows the remaining seconds in phoneCountdown; onFinish makes the fetch
 * view visible and clickable again and hides the countdown.
 */
package com.meltavio.sdk.library.onlinegame.ui;

import android.os.CountDownTimer;
import android.view.View;

class ResendCountDownTimer extends CountDownTimer {
    final LoginDialog owner;

    /**
     * l is the total time and l1 the tick interval, both in milliseconds; SendCodeCallback passes
     * 60000 and 1000.
     */
    public ResendCountDownTimer(LoginDialog dialog, long l, long l1) {
        super(l, l1);
        owner = dialog;
    }

    public void onFinish() {
        owner.phoneFetchCodeView.setClickable(true);
        owner.phoneFetchCodeView.setVisibility(View.VISIBLE);
        owner.phoneCountdown.setVisibility(View.GONE);
    }

    public void onTick(long l) {
        owner.phoneFetchCodeView.setClickable(false);
        owner.phoneFetchCodeView.setVisibility(View.GONE);
        owner.phoneCountdown.setVisibility(View.VISIBLE);
        // Shows whole seconds rounded down, e.g. 59,400 ms left displays "59s".
        owner.phoneCountdown.setText((new StringBuilder(String.valueOf(l / 1000L))).append("s").toString());
    }
}
