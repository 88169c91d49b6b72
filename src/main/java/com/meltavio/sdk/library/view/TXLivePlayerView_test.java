/*
 * Plays a live stream into a plain TextureView and resizes that view to match the stream. initData
 * inflates a layout, creates the player, starts a stream and adds the layout over the activity.
 * The surface listener hands the player a Surface once the TextureView's texture exists. When
 * onPlayEvent sees event 2009, it reads the new video size and calls adjustView, which rotates and
 * scales the TextureView. Pause and resume act on the player only for some play types, and
 * onDestroy stops it and drops the references.
 */
package com.meltavio.sdk.library.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout.LayoutParams;
import android.widget.Toast;

import com.meltavio.sdk.library.app.SdkResultCallBack;
import com.meltavio.sdk.library.utils.LogUtil2;
import com.meltavio.sdk.library.utils.SdkUtils;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;

import java.lang.ref.WeakReference;

/**
 * 追播
 */
public class TXLivePlayerView_test implements ITXLivePlayListener{

	static final String TAG = TXLivePlayerView_test.class.getSimpleName();
	private int liveWay;
	private int mPlayUrlType;
	
    private  int[] livePlayerUrlType = { 0, 1, 5, 3 };
    private  int[] livePlayerRendermodes = { 0, 1 };
    private  int[] livePlayerRenderRotations = { 0, 270 };
    
    /**推流播放*/
    TXLivePlayer mLivePlayer;
	private TextureView mTextureView;
	private boolean mVideoPlaying;
	private TXLivePlayConfig txLivePlayConfig;
	private PhoneStateListener mPhoneListener = null;
    Activity livePlayerActivity;
    /**
     * Created from the texture in onSurfaceTextureAvailable and null until then.
     */
    Surface mSurface;
    
    /**
     * Returns early on a 0 dimension, which also avoids dividing by zero. Mode 1 fits the whole
     * video inside the view, and any other mode fills the view and lets one side overflow. For a
     * 1080x1920 view and a 1280x720 video, dx is 0.84375 and dy 607.5, so mode 1 gives 1080x607
     * and the other mode gives 3413x1920.
     */
    private void adjustView(int vWidth, int vHeight, int rotation, int rendermode) {
    	if(vWidth == 0 || vHeight == 0){
            return;
        }
    	int playerviewWidth = mTextureView.getWidth();
        int playerviewHeight = mTextureView.getHeight();

        //旋转90或270度时交换宽高
        if(rotation == 90 || rotation == 270){
            // Swaps width and height in place with three XORs, so 1080 and 1920 become 1920 and
            // 1080.
            playerviewHeight = playerviewHeight^playerviewWidth;
            playerviewWidth = playerviewHeight^playerviewWidth;
            playerviewHeight = playerviewHeight^playerviewWidth;
        }

        //根据比例调整 Video 的放大缩小的比例
        float dx = (float)playerviewWidth/vWidth;
        float dy;
        int dWidth;
        int dHeight;

        if(rendermode == 1){
            dy = (float)vHeight*dx;
            if(playerviewHeight > dy){
                dWidth = playerviewWidth;
                dHeight = (int) dy;
            }else{
                dHeight = playerviewHeight;
                dWidth = vWidth*playerviewHeight/vHeight;
            }
        }else{
            dy = (float)vHeight*dx;
            if(playerviewHeight > dy){
            	dHeight = playerviewHeight;
                dWidth = vWidth*playerviewHeight/vHeight;
            }else{
            	dWidth = playerviewWidth;
            	dHeight = (int) dy;
            }
        }
        mTextureView.setRotation(rotation);
        // Scale factors divide by the view's unswapped size, so a 1080x607 target on a 1080x1920
        // view gives scaleX 1 and scaleY about 0.316.
        mTextureView.setScaleX((float) dWidth / mTextureView.getWidth());
        mTextureView.setScaleY((float) dHeight / mTextureView.getHeight());
    }
    
    private void stopPlayRtmp() {
        if (mLivePlayer != null) {
            mLivePlayer.stopRecord();
            mLivePlayer.setPlayListener(null);
            mLivePlayer.stopPlay(true);
        }
    }

	/**
	 * Being static, it holds no link to the outer view, only a weak reference to the player;
	 * ringing and active calls mute, and idle unmutes.
	 */
	static class TXPhoneStateListener extends PhoneStateListener
	{
	    WeakReference<TXLivePlayer> mPlayer;
	    public TXPhoneStateListener(TXLivePlayer player)
	    {
	        super();
	        mPlayer = new WeakReference<TXLivePlayer>(player);
	    }

	    @Override
	    public void onCallStateChanged(int state, String incomingNumber)
	    {
	        super.onCallStateChanged(state, incomingNumber);
	        TXLivePlayer player = mPlayer.get();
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

    public boolean checkPlayUrl(String playUrl) {
    	if (!TextUtils.isEmpty(playUrl) && (playUrl.startsWith("http://") || playUrl.startsWith("https://") || playUrl.startsWith("rtmp://") || playUrl.startsWith("/"))) {
    		return true;
    	}
    	return false;
    }

	public boolean initData(Activity livePlayerActivity, int liveWay, String strPara, SdkResultCallBack sdkResultCallBack) {
        this.livePlayerActivity = livePlayerActivity;
        this.liveWay = liveWay;
        View view = LayoutInflater.from(this.livePlayerActivity).inflate(SdkUtils.getResId("hand_share_select2_test", "layout", this.livePlayerActivity.getPackageName(), this.livePlayerActivity), null);
        mTextureView = (TextureView)view.findViewById(SdkUtils.getResId("video_view", "id", this.livePlayerActivity.getPackageName(), this.livePlayerActivity));
    	mLivePlayer = new TXLivePlayer(livePlayerActivity);
        mLivePlayer.enableHardwareDecode(true);
        // The texture exists only after the view is attached, which happens at the end of
        // initData, so the player gets its Surface from this callback.
        mTextureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
			
			@Override
			public void onSurfaceTextureUpdated(SurfaceTexture arg0) {
				
			}
			
			@Override
			public void onSurfaceTextureSizeChanged(SurfaceTexture arg0, int arg1, int arg2) {
				
			}
			
			@Override
			public boolean onSurfaceTextureDestroyed(SurfaceTexture arg0) {
				return false;
			}
			
			@Override
			public void onSurfaceTextureAvailable(SurfaceTexture arg0, int arg1, int arg2) {
				Toast.makeText(TXLivePlayerView_test.this.livePlayerActivity, arg1+"======"+arg2,Toast.LENGTH_LONG).show();
				LogUtil2.log(TAG, arg1+"======"+arg2);
				mSurface = new Surface(arg0);
				mLivePlayer.setSurface(mSurface);
			}
		});
        mLivePlayer.setPlayListener(this);
        txLivePlayConfig = new TXLivePlayConfig();
        mLivePlayer.startPlay("rtmp://YOUR_BIZID.liveplay.myqcloud.com/live/YOUR_STREAM_ID", livePlayerUrlType[2]);
        mVideoPlaying = true;

		Window window = livePlayerActivity.getWindow();
		LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 17);
		mTextureView.setClickable(true);
		// mSurface is still null here unless it was left from an earlier call; the callback above
		// supplies the real one.
		mLivePlayer.setSurface(mSurface);
		window.addContentView(view, layoutParams);
		return true;
	}

	public boolean onBackPressed(Activity loginActivity) {
		return false;
	}

	public void onRestart(Activity loginActivity) {
	}

	public void onStart(Activity loginActivity) {
	}

	public void onStop(Activity loginActivity) {
	}

	/**
	 * Resumes only when playback was started and mPlayUrlType is 2, 3, 4 or 6; other types do
	 * nothing here.
	 */
	public void onResume(Activity loginActivity) {

        if (mVideoPlaying) {
            if (mPlayUrlType == 2 || mPlayUrlType == 3
                    || mPlayUrlType == 4 ||mPlayUrlType == 6) {
                if (mLivePlayer != null) {
                    mLivePlayer.resume();
                }
            }
        }
	}

	public void onPause(Activity loginActivity) {
        if (mPlayUrlType == 2 || mPlayUrlType == 3
                || mPlayUrlType == 4 ||mPlayUrlType == 6) {
            if (mLivePlayer != null) {
                mLivePlayer.pause();
            }
        }
	}

	/**
	 * Stops the player and drops the player and view references; mSurface and the added layout are
	 * left as they are.
	 */
	public void onDestroy(Activity loginActivity) {
        if (mLivePlayer != null) {
            mLivePlayer.stopPlay(true);
            mLivePlayer = null;
        }
        if (mTextureView != null) {
        	mTextureView = null;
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
		// Every play event is shown as a toast before the 2009 check.
		Toast.makeText(livePlayerActivity, event+"",Toast.LENGTH_LONG).show();
		// 2009: 视频分辨率改变
		if (event == 2009){
			// Both sizes default to 0 when absent, which adjustView treats as nothing to do;
			// rotation 0 and render mode 1 ask it to fit the whole video.
			int videoWidth = param.getInt("EVT_PARAM1", 0);
			int videoHeight = param.getInt("EVT_PARAM2", 0);
			Toast.makeText(livePlayerActivity, videoWidth+"===onPlayEvent==="+videoHeight,Toast.LENGTH_LONG).show();
			adjustView(videoWidth,videoHeight,0,livePlayerRendermodes[1]);
		}
	}

	@Override
	public void onNetStatus(Bundle param) {
		
	}
}
