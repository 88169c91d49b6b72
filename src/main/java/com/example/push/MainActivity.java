/*
 * Builds a screen of four buttons whose clicks all go to the SybeVikSdk singleton: one only loads
 * a rewarded ad, and the others show a banner, an interstitial or a rewarded video. Each show call
 * gets its own callback, which shows a toast for some events and ignores the rest. pushInit is
 * requested in onCreate before the listeners are set, but its callbacks are empty, so a click
 * reaches the SDK whether or not init has finished or failed.
 */
package com.example.push;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.sybevik.mutisdk.callback.BannerCallback;
import com.sybevik.mutisdk.callback.InitCallback;
import com.sybevik.mutisdk.callback.InterstitialCallback;
import com.sybevik.mutisdk.callback.VideoCallback;
import com.sybevik.mutisdk.library.api.SybeVikSdk;

/**
 * Demo activity that drives SybeVikSdk ad calls from four buttons and forwards every lifecycle
 * callback to the SDK singleton.
 */
public class MainActivity extends Activity {

    /**
     * Bound once in onCreate and afterwards only used to attach the click listeners below.
     */
    private Button btnBanner,interstitialBtn,rewardBtn,loadBtn;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findViewById, or each lookup returns null and the
        // setOnClickListener calls below throw NullPointerException.
        setContentView(R.layout.ad_demo_activity_main);

        btnBanner  =  (Button)findViewById(R.id.bannerBtn);
        interstitialBtn  =  (Button)findViewById(R.id.interstitialBtn);
        rewardBtn  =  (Button)findViewById(R.id.rewardBtn);
        loadBtn  =  (Button)findViewById(R.id.loadBtn);


        // Both init callbacks are empty, so an init failure shows nothing and does not stop the
        // buttons from calling the SDK.
        SybeVikSdk.getInstance().pushInit(this, new InitCallback() {
            @Override
            public void onInitSucceed() {

            }

            @Override
            public void onInitFailed(String s) {

            }
        });


        loadBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Only asks for the load. No callback is passed, so this screen gets no signal
                // when the load completes or fails.
                SybeVikSdk.getInstance().onHandLoadRewardedAd(MainActivity.this);
            }
        });


        btnBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A new BannerCallback is created on every click, so repeated clicks hand the SDK
                // separate callbacks, and each one shows its toasts with this activity as context.
                SybeVikSdk.getInstance().onHandBanner(MainActivity.this, new BannerCallback() {
                    @Override
                    public void onBannerSucceed() {

                        Toast.makeText(MainActivity.this,"Banner成功", Toast.LENGTH_LONG).show();

                    }
                    @Override
                    public void onBannerClick() {

                        Toast.makeText(MainActivity.this,"Banner被点击", Toast.LENGTH_LONG).show();

                    }
                    @Override
                    public void onBannerFailed(String s) {

                        // The SDK's failure text is appended straight to the message; a null s
                        // shows up as the text null, because string concatenation converts it.
                        Toast.makeText(MainActivity.this,"Banner加载失败"+s, Toast.LENGTH_LONG).show();


                    }

                    @Override
                    public void onBannerClose() {
                        Toast.makeText(MainActivity.this,"Banner关闭", Toast.LENGTH_LONG).show();
                    }
                });


            }
        });


        interstitialBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Only onInterstitialSucceed shows feedback; click, failure, close and load events
                // arrive but are ignored.
                SybeVikSdk.getInstance().onHandInterstitial(MainActivity.this, new InterstitialCallback() {
                    @Override
                    public void onInterstitialSucceed() {
                        Toast.makeText(MainActivity.this,"插屏广告成功", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onInterstitialClick() {

                    }

                    @Override
                    public void onInterstitialFailed(String s) {

                    }

                    @Override
                    public void onInterstitialClose() {

                    }

                    @Override
                    public void onInterstitialLoad() {

                    }
                });


            }
        });


        rewardBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Only onVideoSucceed shows a toast. The other callbacks are empty, so nothing on
                // this screen reacts to the ad being watched to the end or closed early.
                SybeVikSdk.getInstance().onHandRewardVideo(MainActivity.this, new VideoCallback() {
                    @Override
                    public void onVideoSucceed() {
                        Toast.makeText(MainActivity.this,"视频广告成功", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onVideoLoad(String s) {

                    }

                    @Override
                    public void onVideoClick() {
                        //广告点击回调
                    }

                    @Override
                    public void onVideoFailed(String s) {
                        //广告播放失败回调
                    }

                    @Override
                    public void onVideoCloseFailed() {
                        //广告提前关闭回调


                    }

                    @Override
                    public void onVideoCloseSucceed() {
                        //广告观看结束回调
                    }
                });


            }
        });



    }



    /**
     * Each lifecycle override calls super first, then the matching SybeVikSdk method with this
     * activity, so the SDK sees events in the order the framework delivers them.
     */
    @Override
    protected void onResume() {
        super.onResume();
        SybeVikSdk.getInstance().onResume(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        SybeVikSdk.getInstance().onStop(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        SybeVikSdk.getInstance().onPause(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        SybeVikSdk.getInstance().onStart(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SybeVikSdk.getInstance().onRestart(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SybeVikSdk.getInstance().onDestroy(this);
    }

}
