/*
 * On each timer run, reads the display mode and several SdkUtils flags for the service, then posts
 * either a ShowFloatRunnable or a HideFloatRunnable to the service's handler, so the view change
 * runs on that handler's thread instead of the timer thread. When neither condition holds, nothing
 * is posted and the window stays as it is.
 */
package com.meltavio.sdk.library.widget;

import android.text.TextUtils;

import com.meltavio.sdk.library.utils.SdkUtils;

import java.util.TimerTask;

class FloatWindowCheckTask extends TimerTask{

	final FloatWindowService floatWindowService;
	
	FloatWindowCheckTask(FloatWindowService floatWindowService){
		this.floatWindowService = floatWindowService;
	}
	
	@Override
	public void run() {
		int displayMode = SdkUtils.getDisplayMode(floatWindowService);
		// x is true only for display modes 1 through 5 together with a MoveView init-position
		// animation value of 0 or 1; mode 0, for example, never reaches the show branch.
		final boolean x = (displayMode == 1 || 
				displayMode == 2 || 
				displayMode == 3 || 
				displayMode == 4 || 
				displayMode == 5 
				) && 
				( MoveView.getShowViewInitPositionAnimation() == 0 || MoveView.getShowViewInitPositionAnimation() == 1 );
		
		if(!floatWindowService.isHome() 
				&& !SdkUtils.isBlocked(floatWindowService) 
				&& floatWindowService.isMyself() 
				&& !TextUtils.isEmpty(SdkUtils.getSavedToken(floatWindowService) )
				&& !SdkUtils.isSuspended(floatWindowService)
				&& x
				&& SdkUtils.getSlotStatus(floatWindowService) == 0 
				&& SdkUtils.getOtherSlotStatus(floatWindowService) == 0 ){
			
			floatWindowService.handler.post(new ShowFloatRunnable(this));
		}else if(!(!floatWindowService.isHome() 
				&& !SdkUtils.isBlocked(floatWindowService) 
				&& !SdkUtils.isSuspended(floatWindowService)
				&& !TextUtils.isEmpty(SdkUtils.getSavedToken(floatWindowService.getApplicationContext()))
				&& (SdkUtils.getDisplayMode(floatWindowService) != 0) 
				&& SdkUtils.getSlotStatus(floatWindowService) != 1
				&& SdkUtils.getOtherSlotStatus(floatWindowService) != 1)){
			floatWindowService.handler.post(new HideFloatRunnable(this));
		}
	}
}
