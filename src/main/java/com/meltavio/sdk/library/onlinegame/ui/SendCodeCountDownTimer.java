/*
 * Countdown on the password-reset page after a code is sent. Each tick hides and disables
 * resetFetchCodeView and shows the remaining seconds in resetCountdown; onFinish makes the fetch
 * view visible and clickable again and hides the countdown.
 */
package com.meltavio.sdk.library.onlinegame.ui;

import android.os.CountDownTimer;
import android.view.View;

class SendCodeCountDownTimer extends CountDownTimer {
    final LoginDialog owner;

    /**
     * l is the total time and l1 the tick interval, in milliseconds; SendCodeCallback passes 60000
     * and 1000.
     */
    public SendCodeCountDownTimer(LoginDialog dialog, long l, long l1) {
        super(l, l1);
        owner = dialog;
    }

    public void onFinish() {
        owner.resetFetchCodeView.setClickable(true);
        owner.resetFetchCodeView.setVisibility(View.VISIBLE);
        owner.resetCountdown.setVisibility(View.GONE);
    }

    public void onTick(long l) {
        owner.resetFetchCodeView.setClickable(false);
        owner.resetFetchCodeView.setVisibility(View.GONE);
        owner.resetCountdown.setVisibility(View.VISIBLE);
        // Shows whole seconds rounded down, e.g. 30,700 ms left displays "30s".
        owner.resetCountdown.setText((new StringBuilder(String.valueOf(l / 1000L))).append("s").toString());
    }
}
