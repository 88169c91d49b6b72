/*
 * Stand-in for Umeng push's PushAgent (the Umeng AARs are not served here). register answers on the
 * main thread with a device token made from the app key given to UMConfigure.init and the package,
 * or fails when init gave no key. Keeps the last token given and counts onAppStart calls.
 */
package com.umeng.message;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.commonsdk.UMConfigure;

import java.security.MessageDigest;

public class PushAgent {
    private static PushAgent instance;
    private final String packageName;
    public static volatile String deviceToken;
    public static volatile int appStarts;

    private PushAgent(Context context) {
        packageName = context.getPackageName();
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent(context);
        }
        return instance;
    }

    public void onAppStart() {
        appStarts++;
    }

    public void setDisplayNotificationNumber(int number) {
    }

    public void register(final IUmengRegisterCallback callback) {
        final String appKey = UMConfigure.getAppKey();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (appKey == null || appKey.length() == 0) {
                    callback.onFailure("-1", "appkey is empty, call UMConfigure.init first");
                } else {
                    deviceToken = token(appKey + ":" + packageName);
                    callback.onSuccess(deviceToken);
                }
            }
        });
    }

    static String token(String s) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))) {
                b.append(String.format("%02x", x & 0xff));
            }
            return b.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
