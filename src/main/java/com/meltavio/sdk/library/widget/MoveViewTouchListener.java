/*
 * Turns touches on the floating MoveView into drags, taps and edge snaps. Down records the touch
 * point in view and screen coordinates. Move swaps the icon, starts the rotation and repositions
 * the window. Up either treats a nearly still touch as a tap that opens SettingActivity, or
 * commits the position and asks MoveViewHandler to snap toward the nearer half of the screen.
 */
package com.meltavio.sdk.library.widget;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;

import com.meltavio.sdk.library.app.SdkInit;
import com.meltavio.sdk.library.dengluzhuce.activity.SettingActivity;
import com.meltavio.sdk.library.utils.SdkUtils;

class MoveViewTouchListener implements View.OnTouchListener{
	private long downTime;
	private boolean isTouchEnabled;
	
	final MoveView moveView;
	
	MoveViewTouchListener(MoveView moveView){
		this.moveView = moveView;
		downTime = 0;
		isTouchEnabled = true;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// 手指接触屏幕后仅移动一点距离，或点击，视为触发onClick事件
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			moveView.xInView = event.getX();
			moveView.yInView = event.getY();
			moveView.xDownInScreen = event.getRawX();
			moveView.yDownInScreen = event.getRawY();
			moveView.xInScreen = event.getRawX();
			moveView.yInScreen = event.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			// 转换视图以及图标
			moveView.move.setImageResource(SdkUtils.getResourceId("hand_icon_move", "mipmap", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
			moveView.move.startAnimation(moveView.rotaAnimation);
			moveView.xInScreen = event.getRawX();
			moveView.yInScreen = event.getRawY();
			// 手指移动的时候更新小浮窗的位置
			moveView.updateViewPosition(false);
			break;
		case MotionEvent.ACTION_UP:
			// 如果手指离开屏幕时，xDownInScreen和xInScreen相等，且yDownInScreen和yInScreen相等，则视为触发了单击事件。
			if (Math.abs(Math.abs(moveView.xDownInScreen) - Math.abs(moveView.xInScreen)) < 10 && Math.abs(Math.abs(moveView.yDownInScreen) - Math.abs(moveView.yInScreen)) < 10) {
				// FLAG_ACTIVITY_NEW_TASK lets startActivity run from a context that is not an
				// Activity.
				FloatWindowManager.updateSize(true);
				SdkUtils.setSettingShowing(moveView.context, true);
				Intent intent = new Intent();
				intent.setComponent(new ComponentName(moveView.context, SettingActivity.class));
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				moveView.context.startActivity(intent);
			} else {
				// 松开手指后更新浮窗位置，并按所在的屏幕半边发送贴边消息
				moveView.updateViewPosition(true);
				// Modes 2 and 3, 1 and 4, and 5 each send the same message: what 1 when the
				// release x is left of screen centre, otherwise 0. With screenWidth 1080, a
				// release at x 400 snaps left. Other modes send nothing.
				if(SdkUtils.getDisplayMode(moveView.context) == 3 || SdkUtils.getDisplayMode(moveView.context) == 2){
					if(moveView.xInScreen < FloatWindowManager.screenWidth/2){
						Message message = new Message();
						message.what = 1;
						moveView.handler.sendMessage(message);
					}else{
						Message message = new Message();
						message.what = 0;
						moveView.handler.sendMessage(message);
					}
				}
				if(SdkUtils.getDisplayMode(moveView.context) == 1 || SdkUtils.getDisplayMode(moveView.context) == 4 ){
					if(moveView.xInScreen < FloatWindowManager.screenWidth/2){
						Message message = new Message();
						message.what = 1;
						moveView.handler.sendMessage(message);
					}else{
						Message message = new Message();
						message.what = 0;
						moveView.handler.sendMessage(message);
					}
				}
				
				
				if( SdkUtils.getDisplayMode(moveView.context) == 5 ){
					if(moveView.xInScreen < FloatWindowManager.screenWidth/2){
						Message message = new Message();
						message.what = 1;
						moveView.handler.sendMessage(message);
					}else{
						Message message = new Message();
						message.what = 0;
						moveView.handler.sendMessage(message);
					}
				}
			}
			break;
		}
		// Returning true for every action, including down, keeps the later move and up events of
		// the gesture coming to this listener.
		return true;
	}
}
