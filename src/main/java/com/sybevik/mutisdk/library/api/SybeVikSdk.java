/*
 * Singleton entry point that a game calls for initialization, ads, exit and activity lifecycle
 * events. onApplicationCreate has to run first: it loads SybeVikInit by reflection into the plugin
 * field, which pushInit and every lifecycle method then call. Ad requests bypass the plugin and go
 * to the BannerActivity, InterstitialActivity and RewardVideoActivity singletons, each wrapped in
 * a callback that forwards the events the caller sees. If the plugin could not be loaded, pushInit
 * does nothing and each lifecycle call fails inside its own try block, printing the exception
 * instead of crashing.
 */
package com.sybevik.mutisdk.library.api;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.util.Log;

import com.sybevik.mutisdk.callback.BannerCallback;
import com.sybevik.mutisdk.callback.ExitCallback;
import com.sybevik.mutisdk.callback.InitCallback;
import com.sybevik.mutisdk.callback.InterstitialCallback;
import com.sybevik.mutisdk.callback.VideoCallback;
import com.sybevik.mutisdk.plugins.BannerActivity;
import com.sybevik.mutisdk.plugins.InterstitialActivity;
import com.sybevik.mutisdk.plugins.RewardVideoActivity;

public class SybeVikSdk {
    public static final String TAG = "SybeVikSDK";
    private static final String VERSION = "1.0";
    /**
     * Created on the first getInstance call; the version line is logged only then.
     */
    private static SybeVikSdk mInstace = null;

    /**
     * Set only by onApplicationCreate; stays null until that call succeeds.
     */
    private SybeVikPlugin plugin;


    private SybeVikSdk() {
    }

    public static SybeVikSdk getInstance() {
        if (mInstace == null) {
            synchronized (SybeVikSdk.class) {
                if (mInstace == null) {
                    Log.i(TAG, String.format("SybeVikSdk version:%s", VERSION));
                    mInstace = new SybeVikSdk();
                }
            }
        }
        return mInstace;
    }

    public void onApplicationCreate(Application applicationContext) {
        Log.i(TAG, "hand push onApplicationCreate");
        try {
            // Renaming SybeVikInit requires changing this string. A missing class or a failed
            // instantiation is swallowed and leaves plugin null.
            String className = "com.sybevik.mutisdk.count.SybeVikInit";
            Class<?> aClass = Class.forName(className);
            plugin = (SybeVikPlugin) aClass.newInstance();
            if (plugin != null) {
                // With SybeVikInit, this hook hands the Application on to InitActivity.
                plugin.onApplicationCreate(applicationContext);
            }
        } catch (Exception e) {
        }

    }

    public void pushInit(final Activity activity, final InitCallback initCallback) {
        Log.i(TAG, String.format("%s hand push init", getActivityName(activity)));
        // Without a loaded plugin the caller's callback is never invoked. With SybeVikInit,
        // success is reported synchronously, so initCallback fires before this method returns.
        if (plugin != null) {
            plugin.pushInit(activity, new InitCallback() {
                @Override
                public void onInitSucceed() {
                    initCallback.onInitSucceed();
                }

                // Only success reaches the caller; a failure report stops here.
                @Override
                public void onInitFailed(String message) {

                }
            });
        }
    }

    /**
     * Kept in a field so the wrapper below reads the current value when an event arrives: a later
     * onHandBanner call redirects events from an earlier banner to the newer callback.
     */
    private BannerCallback bannerCallback;
    private Activity bannerActivity;

    /**
     * 设置广告
     */
    public void onHandBanner(final Activity activity, final BannerCallback bannerCallback) {
        Log.i(TAG, String.format("%s onHandBanner", activity));
        // A null activity is only logged; the call still goes on to initBanner.
        if (activity == null) {
            showError("onHandBanner activity null");
        }
        this.bannerActivity = activity;
        this.bannerCallback = bannerCallback;
        BannerActivity.getInstance().initBanner(bannerActivity, new BannerCallback() {
            @Override
            public void onBannerSucceed() {
                SybeVikSdk.this.bannerCallback.onBannerSucceed();
            }

            @Override
            public void onBannerClick() {
                SybeVikSdk.this.bannerCallback.onBannerClick();
            }

            @Override
            public void onBannerFailed(String message) {
                SybeVikSdk.this.bannerCallback.onBannerFailed(message);
            }

            @Override
            public void onBannerClose() {
                SybeVikSdk.this.bannerCallback.onBannerClose();
            }

        });
    }

    /**
     * 设置插屏
     */
    public void onHandInterstitial(Activity activity, final InterstitialCallback callback) {
        Log.i(TAG, String.format("%s onHandInterstitial", activity));
        InterstitialActivity.getInstance().initInterstitial(activity, new InterstitialCallback() {
            @Override
            public void onInterstitialSucceed() {
                callback.onInterstitialSucceed();
            }

            @Override
            public void onInterstitialClick() {
                callback.onInterstitialClick();
            }

            // Every interstitial event except this one is forwarded; the caller never receives
            // load notices.
            @Override
            public void onInterstitialLoad() {

            }

            @Override
            public void onInterstitialFailed(String message) {
                callback.onInterstitialFailed(message);
            }

            @Override
            public void onInterstitialClose() {
                callback.onInterstitialClose();
            }
        });
    }

    public void onHandLoadRewardedAd(final Activity activity) {
        Log.i(TAG, String.format("%s onHandLoadRewardedAd", getActivityName(activity)));
        // activity must be non-null: unlike runOnUiThread below, this call is not wrapped in a try
        // block.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Every event of this load is dropped, so only onHandRewardVideo's callback ever
                // reaches the caller.
                RewardVideoActivity.getInstance().loadRewardedAd(activity, new VideoCallback() {
                    @Override
                    public void onVideoSucceed() {

                    }

                    @Override
                    public void onVideoLoad(String msg) {

                    }

                    @Override
                    public void onVideoClick() {

                    }

                    @Override
                    public void onVideoFailed(String message) {

                    }

                    @Override
                    public void onVideoCloseFailed() {

                    }

                    @Override
                    public void onVideoCloseSucceed() {

                    }
                });
            }
        });
    }

    /**
     * 设置视频广告
     */
    public void onHandRewardVideo(Activity activity, final VideoCallback rewardVideoCallback) {
        Log.i(TAG, String.format("%s onHandRewardVideo", activity));
        // Runs on the caller's thread, unlike the load call, which is posted to the UI thread.
        RewardVideoActivity.getInstance().showReward(activity, new VideoCallback() {
            @Override
            public void onVideoSucceed() {
                rewardVideoCallback.onVideoSucceed();
            }

            // Load results are not passed on; the other five events are.
            @Override
            public void onVideoLoad(String msg) {
            }

            @Override
            public void onVideoClick() {
                rewardVideoCallback.onVideoClick();
            }

            @Override
            public void onVideoFailed(String message) {
                rewardVideoCallback.onVideoFailed(message);
            }

            @Override
            public void onVideoCloseFailed() {
                rewardVideoCallback.onVideoCloseFailed();
            }

            @Override
            public void onVideoCloseSucceed() {
                rewardVideoCallback.onVideoCloseSucceed();
            }
        });
    }

    public void onCloseVideo() {

    }

    public void onGameExit(Activity activity, final ExitCallback exitCallback) {
        Log.i(TAG, String.format("%s onGameExit", activity));
        // Posted through the private helper, so a null activity is caught and printed, and
        // onGameExit is then never called.
        runOnUiThread(activity, new Runnable() {
            @Override
            public void run() {
                exitCallback.onGameExit();
            }
        });
    }

    public void onStop(Activity activity) {
        Log.i(TAG, String.format("%s onStop", getActivityName(activity)));
        try {
            // A null plugin throws here and is caught, so lifecycle calls before
            // onApplicationCreate or after a failed plugin load do nothing beyond printing a stack
            // trace.
            plugin.onStop(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void onDestroy(Activity activity) {
        Log.i(TAG, String.format("%s onDestroy", getActivityName(activity)));
        try {
            plugin.onDestroy(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void onResume(Activity activity) {
        Log.i(TAG, String.format("%s onResume", getActivityName(activity)));
        try {
            // With SybeVikInit this reaches InitActivity.onResume; onStart, onStop, onPause,
            // onRestart and onDestroy go the same way.
            plugin.onResume(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void onPause(Activity activity) {
        Log.i(TAG, String.format("%s onPause", getActivityName(activity)));
        try {
            plugin.onPause(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onStart(Activity activity) {
        Log.i(TAG, String.format("%s onStart", getActivityName(activity)));
        try {
            plugin.onStart(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void onRestart(Activity activity) {
        Log.i(TAG, String.format("%s onRestart", getActivityName(activity)));
        try {
            plugin.onRestart(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onNewIntent(Activity activity, Intent intent) {
        Log.i(TAG, String.format("%s onNewIntent", getActivityName(activity)));
        try {
            // SybeVikInit does not override onNewIntent or onActivityResult, so this and the next
            // forward reach the base class's empty methods.
            plugin.onNewIntent(activity, intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Log.i(TAG, String.format("%s onActivityResult", getActivityName(activity)));
        try {
            plugin.onActivityResult(activity, requestCode, resultCode, data);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    void showError(String error) {
        // Only logs at error level; callers carry on after it.
        Log.e(TAG, error);
    }

    private String getActivityName(Activity activity) {
        if (activity == null) {
            return "null activity";
        }
        String wholeName = activity.getClass().getName();

        // Keeps the part after the last ".", e.g. "com.a.MainActivity" gives "MainActivity"; a
        // name with no dot gives lastIndexOf -1 and substring(0), the whole name.
        int endIndex = wholeName.lastIndexOf(".");
        String shortName = wholeName.substring(endIndex + 1);

        return shortName;
    }

    private void runOnUiThread(Activity activity, Runnable runnable) {
        try {
            // Exceptions, including a NullPointerException from a null activity, are printed
            // rather than thrown.
            activity.runOnUiThread(runnable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
