package com.meltavio.sdk.library.schedule;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.meltavio.mutisdk.library.api.MultiSdkInterface;
import com.meltavio.mutisdk.library.game.SdkResultCallBack;

import java.util.Calendar;

/**
 * Logs the player in again through the channel SDK when the date changes (at local midnight) and
 * on each day after, while the game's activity lives; the result goes to the login's callback.
 * A new start replaces the previous schedule.
 */
public class DailyLoginWorker {
    private static final DailyLoginWorker instance = new DailyLoginWorker();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable pending;

    private DailyLoginWorker() {
    }

    public static DailyLoginWorker getInstance() {
        return instance;
    }

    public synchronized void start(final MultiSdkInterface sdkapi, final Activity activity, final int selectType,
                                   final SdkResultCallBack back) {
        if (pending != null) {
            handler.removeCallbacks(pending);
        }
        pending = new Runnable() {
            @Override
            public void run() {
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                sdkapi.gameLogin(activity, selectType, back);
                handler.postDelayed(this, millisToMidnight());
            }
        };
        handler.postDelayed(pending, millisToMidnight());
    }

    private static long millisToMidnight() {
        Calendar next = Calendar.getInstance();
        next.add(Calendar.DAY_OF_MONTH, 1);
        next.set(Calendar.HOUR_OF_DAY, 0);
        next.set(Calendar.MINUTE, 0);
        next.set(Calendar.SECOND, 0);
        next.set(Calendar.MILLISECOND, 0);
        return next.getTimeInMillis() - System.currentTimeMillis();
    }
}
