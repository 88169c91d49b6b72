/*
 * Launch screen that shows a full-screen splash layout, hands its intent to YSDKApi, and after 100
 * ms starts the game activity named by AppUtil_OuterAccess.getMActName. On API 23 and up it first
 * asks for READ_PHONE_STATE when that is not granted, and onRequestPermissionsResult starts the
 * game whether the answer is grant or deny. The static mActivity records the first instance to
 * finish setup, and any later instance only forwards its intent and closes. Every path that starts
 * the game also finishes the splash. If the class name cannot be loaded, the splash stays open.
 */
package com.meltavio.mutisdk.library.api.sdk;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.meltavio.mutisdk.library.utils.MultiLogUtil;
import com.meltavio.sdk.library.utils.AppUtil_OuterAccess;
import com.tencent.ysdk.api.YSDKApi;

public class SplashActivity extends Activity {

    private static String TAG = SplashActivity.class.getSimpleName();

    /**
     * Static, so it outlives a single instance. It is set only after the duplicate check passes
     * and is never cleared here.
     */
    private static Activity mActivity = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppUtil_OuterAccess.writeLog2File("SplashActivity   onCreate", 0);

        // requestWindowFeature must come before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The layout id is resolved by name at runtime rather than through R, so
        // hand_ysdk_activity_splash must exist in the app's own package.
        int splash_id = AppUtil_OuterAccess.getIdByName("hand_ysdk_activity_splash", "layout", getPackageName(), SplashActivity.this);
        setContentView(splash_id);

        // A later instance skips YSDKApi.onCreate and the delayed launch; it only passes its
        // intent on and closes.
        if (mActivity != null && !mActivity.equals(this)) {
            AppUtil_OuterAccess.writeLog2File("SplashActivity   Warning!Reduplicate game activity.Activity will finish immediately.", 0);
            YSDKApi.handleIntent(getIntent());
            finish();
            return;
        }
        AppUtil_OuterAccess.writeLog2File("SplashActivity  no  Reduplicate game activity", 0);

        // 腾讯登录
        YSDKApi.onCreate(this);
        YSDKApi.handleIntent(this.getIntent());
        // Recorded only after YSDKApi has received this activity, so later duplicates compare
        // against an instance that finished setup.
        mActivity = this;
        // The Handler is tied to the main looper, because onCreate runs on the main thread, so the
        // launch code below runs there 100 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runtime permissions start at API 23; below that they are granted at install
                // time, so the game starts at once.
                if (Build.VERSION.SDK_INT >= 23) {
                    MultiLogUtil.i("HandMutilSDK", "----大锅 你麽得给权限呐---");
                    int readPhone = ContextCompat.checkSelfPermission(SplashActivity.this, Manifest.permission.READ_PHONE_STATE);
                    if (readPhone != PackageManager.PERMISSION_GRANTED) {
                        MultiLogUtil.i("HandMutilSDK", "-----你倒是给个权限啊-------");
                        // Request code 0 is the one onRequestPermissionsResult matches; from there
                        // the game is started after the user answers.
                        ActivityCompat.requestPermissions(SplashActivity.this, new String[]{Manifest.permission.READ_PHONE_STATE}, 0);
                    } else {
                        try {
                            // The game activity class is loaded from its name. On
                            // ClassNotFoundException only the stack trace is printed, and the
                            // splash is neither finished nor left with another path forward.
                            Class gameClz = Class.forName(AppUtil_OuterAccess.getMActName(SplashActivity.this));
                            Intent intent = new Intent();
                            intent.setClass(SplashActivity.this, gameClz);
                            SplashActivity.this.startActivity(intent);
                            finish();
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    MultiLogUtil.i("HandMutilSDK", "----大锅你手机版本很低啊---");
                    try {
                        Class gameClz = Class.forName(AppUtil_OuterAccess.getMActName(SplashActivity.this));
                        Intent intent = new Intent();
                        intent.setClass(SplashActivity.this, gameClz);
                        SplashActivity.this.startActivity(intent);
                        finish();
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }

        }, 100);

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Other request codes skip the launch and go straight to super.
        if (requestCode == 0) {
            // Empty grantResults means the request was cancelled, which counts as a denial. On
            // denial the game is started without the permission.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                MultiLogUtil.i("HandMutilSDK", "-------申请成功---------");
                try {
                    Class gameClz = Class.forName(AppUtil_OuterAccess.getMActName(SplashActivity.this));
                    Intent intent = new Intent();
                    intent.setClass(SplashActivity.this, gameClz);
                    SplashActivity.this.startActivity(intent);
                    finish();
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }

            } else {
                MultiLogUtil.i("HandMutilSDK", "-------拒绝权限---------");
                try {
                    Class gameClz = Class.forName(AppUtil_OuterAccess.getMActName(SplashActivity.this));
                    Intent intent = new Intent();
                    intent.setClass(SplashActivity.this, gameClz);
                    SplashActivity.this.startActivity(intent);
                    finish();
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 处理Intent
     */
    @Override
    protected void onNewIntent(Intent intent) {
        MultiLogUtil.i(TAG, "onNewIntent");
        super.onNewIntent(intent);
        // Intents that arrive while this instance is already running also reach YSDKApi, not just
        // the one that launched it.
        YSDKApi.handleIntent(intent);
    }
}
