/*
 * Publishes the camera as a live stream and shows its preview in a view laid over the host
 * activity. startPublishRtmp builds the pusher and its config, starts pushing to the given
 * address, binds the camera preview and adds the layout to the window. The host then forwards its
 * lifecycle calls, so onStop pauses and onResume resumes both the preview view and the pusher.
 * stopRtmpPublish ends the preview and the push.
 */
package com.meltavio.sdk.library.view;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout.LayoutParams;
import android.view.Gravity;

import java.io.IOException;

import com.meltavio.sdk.library.app.SdkResultCallBack;
import com.meltavio.sdk.library.utils.SdkUtils;
import com.tencent.rtmp.TXLivePushConfig;
import com.tencent.rtmp.TXLivePusher;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXLivePusherView {

	private int liveWay;
    
    /**推流播放*/
    private TXLivePusher txLivePusher;
	private TXCloudVideoView mLivePusherView;
	private boolean mVideoPublish;
    private Activity livePusherActivity;
    

    /**
     * Opening the raw resource fills value with the resource's own density, and using that as
     * inTargetDensity keeps the bitmap at its stored pixel size. If opening fails, the density
     * stays 0.
     */
    private Bitmap decodeResource(Resources resources, int id) {
        TypedValue value = new TypedValue();
        try {
            resources.openRawResource(id, value).close();
        } catch (IOException e) {
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inTargetDensity = value.density;
        return BitmapFactory.decodeResource(resources, id, opts);
    }
    
    public boolean checkPlayUrl(String playUrl) {
    	if (!TextUtils.isEmpty(playUrl) && (playUrl.startsWith("http://") || playUrl.startsWith("https://") || playUrl.startsWith("rtmp://") || playUrl.startsWith("/"))) {
    		return true;
    	}
    	return false;
    }

	/**
	 * The config is applied before startPusher, and preview starts only after the video view is
	 * looked up. Always returns true; sdkResultCallBack is not read.
	 */
	public boolean startPublishRtmp(Activity livePusherActivity, int liveWay, String strPara, SdkResultCallBack sdkResultCallBack) {
        this.livePusherActivity = livePusherActivity;
        this.liveWay = liveWay;
        View livePusherLayoutView  = LayoutInflater.from(this.livePusherActivity).inflate(SdkUtils.getResId("hand_layout_txlivepusherview", "layout", this.livePusherActivity.getPackageName(), this.livePusherActivity), null);
        txLivePusher = new TXLivePusher(livePusherActivity);
        txLivePusher.setVideoQuality(4, false, false);
        
        TXLivePushConfig mTXLivePushConfig = new TXLivePushConfig();
        
        // The watermark is decoded with default resource scaling, unlike the pause image below,
        // which goes through decodeResource.
        mTXLivePushConfig.setWatermark(BitmapFactory.decodeResource(livePusherActivity.getResources(), SdkUtils.getResId("watermark", "drawable", this.livePusherActivity.getPackageName(), this.livePusherActivity)),
        		10, 10);
        mTXLivePushConfig.setPauseImg(300, 5);
        mTXLivePushConfig.setPauseImg(decodeResource(livePusherActivity.getResources(), SdkUtils.getResId("pause_publish", "drawable", this.livePusherActivity.getPackageName(), this.livePusherActivity)));
        mTXLivePushConfig.setPauseFlag(3);
        mTXLivePushConfig.enableNearestIP(true);
        mTXLivePushConfig.enablePureAudioPush(false);//true为设置是否推流纯音频,只上行音频数据
        txLivePusher.setConfig(mTXLivePushConfig);
        txLivePusher.startPusher(strPara);
        mVideoPublish = true;
        
        mLivePusherView = (TXCloudVideoView)livePusherLayoutView.findViewById(SdkUtils.getResId("video_view", "id", this.livePusherActivity.getPackageName(), this.livePusherActivity));
        txLivePusher.startCameraPreview(mLivePusherView);

		Window window = livePusherActivity.getWindow();
		LayoutParams layoutParams2 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER);
		livePusherLayoutView.setClickable(true);
		window.addContentView(livePusherLayoutView, layoutParams2);
		return true;
	}

	public boolean onBackPressed(Activity loginActivity) {
		return false;
	}

	public void onRestart(Activity loginActivity) {
	}

	public void onStart(Activity loginActivity) {
	}

	/**
	 * The view is paused whenever it exists; the pusher is paused only after startPublishRtmp has
	 * set mVideoPublish.
	 */
	public void onStop(Activity loginActivity) {
        if (mLivePusherView != null) {
            mLivePusherView.onPause();
        }

        if (mVideoPublish) {
            if (txLivePusher != null) {
                txLivePusher.pausePusher();
            }
        }
	}

	/**
	 * Mirrors onStop: the view resumes whenever it exists, the pusher only once publishing was
	 * started.
	 */
	public void onResume(Activity loginActivity) {
		
        if (mLivePusherView != null) {
            mLivePusherView.onResume();
        }

        if (mVideoPublish) {
            if (txLivePusher != null) {
                txLivePusher.resumePusher();
            }
        }
	}

	public void onPause(Activity loginActivity) {
	}

	public void onDestroy(Activity loginActivity) {
	}

	public void onActivityResult(Activity loginActivity, int requestCode,
			int resultCode, Intent data) {
	}

	public void onNewIntent(Activity loginActivity, Intent data) {
	}
	

    /**
     * Expects startPublishRtmp to have run first, because txLivePusher is used without a null
     * check; the preview is stopped before the push.
     */
    public void stopRtmpPublish(){
    	txLivePusher.stopCameraPreview(true);
    	txLivePusher.stopPusher();
    	txLivePusher.setPushListener(null);
    }
}
