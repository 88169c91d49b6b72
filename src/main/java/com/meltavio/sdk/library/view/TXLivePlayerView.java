/*
 * Plays one live stream at a time through a shared singleton and lays the player view over the
 * host activity's content. initData tears down any earlier session, inflates the layout and wires
 * the player to its video view and to a call-state listener. It then applies the auto cache
 * strategy and starts playback. The host forwards its lifecycle calls so that onStop, onResume,
 * onBackPressed and onDestroy can pause, resume or release the player. onNetStatus records the
 * stream's reported resolution, and the next initData uses it to offset the video view.
 */
package com.meltavio.sdk.library.view;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.view.Gravity;

import com.meltavio.sdk.library.app.SdkResultCallBack;
import com.meltavio.sdk.library.config.SdkVersion;
import com.meltavio.sdk.library.utils.AppUtil_OuterAccess;
import com.meltavio.sdk.library.utils.LogUtil2;
import com.meltavio.sdk.library.utils.SdkUtils;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.lang.ref.WeakReference;

/**
 * 追播
 */
public class TXLivePlayerView implements ITXLivePlayListener{

	private static final String TAG = TXLivePlayerView.class.getSimpleName();
	
	/**
	 * Written only under the class lock; volatile lets the unlocked first check in getInstance see
	 * a fully built object.
	 */
	private static volatile TXLivePlayerView instance = null;
	/**
	 * Kept after each initData; onDestroy uses this field, not its own argument, to reach the
	 * telephony service.
	 */
	Activity livePlayerActivity;
	private int liveWay;
	private int mCurrentPlayUrlType;
	
	/**
	 * Set by onNetStatus from the stream's reported size and 0 until a status report arrives, in
	 * which case initData leaves the top margin at 0.
	 */
	int pusherViewHeight;
	int pusherViewWidth;
	
    /**
     * Only index 2 is read: initData passes it to startPlay and stores it in mCurrentPlayUrlType.
     */
    private  int[] livePlayerUrlType = { 0, 1, 5, 3 };
    private  int[] livePlayerRendermodes = { 0, 1 };
    private  int[] livePlayerRenderRotations = { 0, 270 };
    
    /**推流播放*/
	private TXLivePlayer mLivePlayer;
	private TXCloudVideoView mPlayerView;
	private boolean mVideoPlaying;
	private TXLivePlayConfig txLivePlayConfig;
	/**
	 * Non-null only after registration with the telephony service succeeded; onDestroy unregisters
	 * it and clears the field.
	 */
	private TXPhoneStateListener mPhoneListener;

    // 播放相关
    private final int CACHE_STRATEGY_FAST   = 1;   //极速
    private final int CACHE_STRATEGY_SMOOTH = 2;   //流畅
    private final int CACHE_STRATEGY_AUTO   = 3;   //自动
    
	private View livePlayerLayoutView;
	private Window window;

	private TXLivePlayerView() {
	}

    /**
     * The lock is taken only while instance is still null, and the second check stops two racing
     * threads from each creating an instance.
     */
    public static TXLivePlayerView getInstance() {
        if (instance == null) {
            synchronized (TXLivePlayerView.class) {
                if (instance == null) {
                    instance = new TXLivePlayerView();
				}
			}
		}
        return instance;
	}
    
    /**直播推流播放-截屏*/
    private void livePlayerSnapshot(){
		mLivePlayer.snapshot(new TXLivePlayer.ITXSnapshotListener() {
        	@Override
        	public void onSnapshot(Bitmap bmp) {
        	}});
    }
    
    /**
     * The listener is cleared before stopPlay, so this object stops getting play callbacks before
     * the stream is stopped.
     */
    private void stopPlayRtmp() {
        if (mLivePlayer != null) {
            mLivePlayer.stopRecord();
            mLivePlayer.setPlayListener(null);
            mLivePlayer.stopPlay(true);
        }
    }
    
    public boolean checkPlayUrl(String playUrl) {
    	if (!TextUtils.isEmpty(playUrl) && (playUrl.startsWith("http://") || playUrl.startsWith("https://") || playUrl.startsWith("rtmp://") || playUrl.startsWith("/"))) {
    		return true;
    	}
    	return false;
    }

	/**
	 * Builds the player, binds it to the inflated layout, starts playback and adds the layout on
	 * top of the activity's content. Always returns true; sdkResultCallBack is not read.
	 */
	public boolean initData(Activity livePlayerActivity, int liveWay, String strPara, SdkResultCallBack sdkResultCallBack) {
        // Detaches the layout left by an earlier call so the same view is never added twice; the
        // cast expects that parent to be a FrameLayout.
        if (livePlayerLayoutView != null && livePlayerLayoutView.getParent() != null) {
            ((FrameLayout) livePlayerLayoutView.getParent()).removeView(livePlayerLayoutView);
        }
        // Runs before the activity field is replaced, so an earlier call-state listener is
        // unregistered through the old activity; on the first call mPhoneListener is null and that
        // field is never read.
        onDestroy(livePlayerActivity);
        this.livePlayerActivity = livePlayerActivity;
        this.liveWay = liveWay;
        livePlayerLayoutView  = LayoutInflater.from(this.livePlayerActivity).inflate(SdkUtils.getResId("hand_layout_txliveplayerview", "layout", this.livePlayerActivity.getPackageName(), this.livePlayerActivity), null);
        mPlayerView = (TXCloudVideoView) livePlayerLayoutView.findViewById(SdkUtils.getResId("video_view", "id", this.livePlayerActivity.getPackageName(), this.livePlayerActivity));
    	// A new player is built on every call, because onDestroy above has stopped and cleared the
    	// old one.
    	mLivePlayer = new TXLivePlayer(livePlayerActivity);
    	
        mLivePlayer.setPlayerView(mPlayerView);
        mLivePlayer.setPlayListener(this);
        mLivePlayer.enableHardwareDecode(true);
        
        // If registration throws, the error is logged and playback still starts; the field is
        // assigned only after listen succeeds, so mPhoneListener stays null and onDestroy skips
        // unregistering.
        try {
			final TXPhoneStateListener mPhoneListener = new TXPhoneStateListener(this, mLivePlayer);
			((TelephonyManager)this.livePlayerActivity.getApplicationContext().getSystemService(Service.TELEPHONY_SERVICE)).listen(mPhoneListener, PhoneStateListener.LISTEN_CALL_STATE);
			this.mPhoneListener = mPhoneListener;
		} catch (Exception e) {
			AppUtil_OuterAccess.writeLog2File("TXLivePlayerView  initData=="+e.getMessage(), 0);
			e.printStackTrace();
		}
        
        txLivePlayConfig = new TXLivePlayConfig();
        setCacheStrategy(txLivePlayConfig, CACHE_STRATEGY_AUTO);
        mLivePlayer.setConfig(txLivePlayConfig);
        // Stored so onStop and onResume can choose what to pause; this value, 5, is none of 2, 3,
        // 4 or 6, so those methods take the view branch.
        mCurrentPlayUrlType = livePlayerUrlType[2];
        mLivePlayer.startPlay(strPara, mCurrentPlayUrlType);
        // onResume does nothing until this is true.
        mVideoPlaying = true;

		// 获取Window对象
		window = livePlayerActivity.getWindow();
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mPlayerView.getLayoutParams();
		// Once the video height is known, shifts the view up by the gap between video height and
		// screen width, and Math.abs keeps the margin at or below zero. For example, a height of
		// 1920 on a 1080-wide screen gives -840.
		layoutParams.topMargin = pusherViewHeight > 0 ? -Math.abs(pusherViewHeight - SdkVersion.getScreenWidth(livePlayerActivity)) : 0;
		// Width is set to the screen width whatever width the stream reported.
		layoutParams.width = SdkVersion.getScreenWidth(livePlayerActivity);
		mPlayerView.setLayoutParams(layoutParams);
		
		// The layout fills the window.
		LayoutParams layoutParams2 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER);
		// A clickable view consumes touches, so they do not fall through to the activity views
		// under the overlay.
		mPlayerView.setClickable(true);
		window.addContentView(livePlayerLayoutView, layoutParams2);
		return true;
	}

	/**
	 * Removes the overlay and releases the player, then always returns false.
	 */
	public boolean onBackPressed(Activity loginActivity) {
    	if (livePlayerLayoutView != null && livePlayerLayoutView.getParent() != null) {
    		((FrameLayout) livePlayerLayoutView.getParent()).removeView(livePlayerLayoutView);
    	}
		onDestroy(loginActivity);
		return false;
	}

	public void onRestart(Activity loginActivity) {
	}

	public void onStart(Activity loginActivity) {
	}

	/**
	 * Types 2, 3, 4 and 6 pause the player itself; any other type, including the 5 set by
	 * initData, pauses only the video view. The null checks make this a no-op after onDestroy.
	 */
	public void onStop(Activity loginActivity) {
        if (mCurrentPlayUrlType == 2 || mCurrentPlayUrlType == 3
                || mCurrentPlayUrlType == 4 ||mCurrentPlayUrlType == 6) {
            if (mLivePlayer != null) {
                mLivePlayer.pause();
            }
        } else {
            if (mPlayerView != null) {
                mPlayerView.onPause();
            }
        }
	}

	/**
	 * Uses the same type split as onStop and does nothing before initData has set mVideoPlaying.
	 */
	public void onResume(Activity loginActivity) {
        if (mVideoPlaying) {
            if (mCurrentPlayUrlType == 2 || mCurrentPlayUrlType == 3
                    || mCurrentPlayUrlType == 4 ||mCurrentPlayUrlType == 6) {
                if (mLivePlayer != null) {
                    mLivePlayer.resume();
                }
            } else {
                if (mPlayerView != null) {
                    mPlayerView.onResume();
                }
            }
        }
	}

	public void onPause(Activity loginActivity) {
	}

	/**
	 * Releases player, video view and call-state listener and nulls each, so a repeated call finds
	 * nothing to act on; the layout view stays attached, which is why initData and onBackPressed
	 * remove it first.
	 */
	public void onDestroy(Activity loginActivity) {
        if (mLivePlayer != null) {
            mLivePlayer.stopPlay(true);
            mLivePlayer = null;
        }
        if (mPlayerView != null) {
            mPlayerView.onDestroy();
            mPlayerView = null;
        }
        if (mPhoneListener != null) {
            ((TelephonyManager) livePlayerActivity.getApplicationContext().getSystemService(Service.TELEPHONY_SERVICE)).listen(mPhoneListener, PhoneStateListener.LISTEN_NONE);
            mPhoneListener = null;
        }
		txLivePlayConfig = null;
	}

	public void onActivityResult(Activity loginActivity, int requestCode,
			int resultCode, Intent data) {
	}

	public void onNewIntent(Activity loginActivity, Intent data) {
	}
	
	

    @Override
    public void onPlayEvent(int event, Bundle param) {
    }

    @Override
    public void onNetStatus(Bundle param) {
		// Bundle.getInt yields 0 for an absent key. The log's third number is how far the video
		// height exceeds the screen width, or 0 when it does not.
		pusherViewWidth = param.getInt("VIDEO_WIDTH");
		pusherViewHeight = param.getInt("VIDEO_HEIGHT");
    	LogUtil2.d(TAG, pusherViewWidth+"===视频分辨率==="+pusherViewHeight + "=======" + (pusherViewHeight > SdkVersion.getScreenWidth(livePlayerActivity) ? pusherViewHeight - SdkVersion.getScreenWidth(livePlayerActivity) : 0) + "=====" +SdkVersion.getScreenWidth(livePlayerActivity));
		
    }
	
	//通话状态监听的静音
	class TXPhoneStateListener extends PhoneStateListener
	{
	    /**
	     * Weak, so this listener alone does not keep a released player reachable; once it is gone,
	     * get() returns null and every case skips the mute call.
	     */
	    WeakReference<TXLivePlayer> mPlayer;
	    final TXLivePlayerView playerView;
	    public TXPhoneStateListener(TXLivePlayerView playerView, TXLivePlayer player)
	    {
	        super();
	        this.playerView = playerView;
	        mPlayer = new WeakReference<TXLivePlayer>(player);
	    }

	    @Override
	    public void onCallStateChanged(int state, String incomingNumber)
	    {
	        super.onCallStateChanged(state, incomingNumber);
	        TXLivePlayer player = mPlayer.get();
	        // Ringing and an active call both mute; returning to idle unmutes, and any other state
	        // changes nothing.
	        switch (state) {
	            case TelephonyManager.CALL_STATE_IDLE:
	                if (null != player){
                    player.setMute(false);
                }
	            	break;
	            case TelephonyManager.CALL_STATE_OFFHOOK:
	                if (null != player){
                    player.setMute(true);
                }
	            	break;
	            case TelephonyManager.CALL_STATE_RINGING:
	                if (null != player){
                    player.setMute(true);
                }
	            	break;
	        }
	    }
	}
	
	/**
     * 设置缓存策略
     * @param config 播放配置
     * @param nCacheStrategy
     *            1 - 极速
     *            2 - 流畅
     *            3 - 自动
     */
    public void setCacheStrategy(TXLivePlayConfig config, int nCacheStrategy) {
    	// Fast pins the auto-adjust range at 1 to 1, smooth turns auto-adjust off with a fixed
    	// cache of 5, and auto adjusts between 1 and 5; any other value leaves the config
    	// untouched.
    	if (nCacheStrategy == CACHE_STRATEGY_FAST){
            config.setAutoAdjustCacheTime(true);
            config.setMinAutoAdjustCacheTime(1);
            config.setMaxAutoAdjustCacheTime(1);
        }else if (nCacheStrategy == CACHE_STRATEGY_SMOOTH){
            config.setAutoAdjustCacheTime(false);
            config.setCacheTime(5);
        }else if (nCacheStrategy == CACHE_STRATEGY_AUTO){
            config.setAutoAdjustCacheTime(true);
            config.setMinAutoAdjustCacheTime(1);
            config.setMaxAutoAdjustCacheTime(5);
        }
    }
}
