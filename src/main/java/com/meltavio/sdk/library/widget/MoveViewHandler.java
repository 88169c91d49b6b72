/*
 * Handles edge-snap messages for MoveView on the looper it was created for. what 0 slides the move
 * image right by half its width while fading it to half opacity, and what 1 slides it left the
 * same way. Each branch also stores the side in SdkUtils' float-visible setting and in the static
 * MoveView.isShowViewInitPosition.
 */
package com.meltavio.sdk.library.widget;

import android.os.Handler;
import android.os.Message;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

import com.meltavio.sdk.library.utils.LogUtil2;
import com.meltavio.sdk.library.utils.SdkUtils;

import java.util.Timer;

class MoveViewHandler extends Handler {
	
	final MoveView moveView;
	
	Timer timer = new Timer();
	
	MoveViewHandler(MoveView moveView){
		this.moveView = moveView;
	}
	
	@Override
	public void handleMessage(Message msg) {
		
		LogUtil2.log("ContentValues", "handleMessage: ====="+msg);
		// Any running animation on move, such as the drag rotation, is cleared before a new one
		// starts.
		moveView.move.clearAnimation();
		if(moveView.move != null && msg.what == 0){
			AnimationSet animationSet = new AnimationSet(true);
			animationSet.setFillAfter(true);
			animationSet.setDuration(2000);
			// Deltas are offsets from the view's own position, going from getLeft() to
			// getLeft()+width/2. With left 0 and width 100, x moves from 0 to 50 over 2000 ms, and
			// setFillAfter keeps the final offset and alpha after it ends.
			TranslateAnimation translateAnimation = new TranslateAnimation(moveView.move.getLeft(), moveView.move.getLeft()+moveView.move.getWidth()/2, 0, 0);
			AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0.5f);
			animationSet.addAnimation(translateAnimation);
			animationSet.addAnimation(alphaAnimation);
			moveView.move.startAnimation(animationSet);
			// The right side stores float-visible 1 and init position 1, while the left branch
			// stores 2 and 0.
			SdkUtils.setFloatVisible(moveView.context,1);
			MoveView.isShowViewInitPosition = 1;
		}else if(moveView.move != null && msg.what == 1){
			AnimationSet animationSet = new AnimationSet(true);
			animationSet.setFillAfter(true);
			animationSet.setDuration(2000);
			TranslateAnimation translateAnimation = new TranslateAnimation(moveView.move.getLeft(), moveView.move.getLeft()-moveView.move.getWidth()/2, 0, 0);
			AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0.5f);
			animationSet.addAnimation(translateAnimation);
			animationSet.addAnimation(alphaAnimation);
			moveView.move.startAnimation(animationSet);
			SdkUtils.setFloatVisible(moveView.context,2);
			MoveView.isShowViewInitPosition = 0;
		}
		super.handleMessage(msg);
	}
}
