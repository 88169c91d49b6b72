package com.meltavio.sdk.library.widget;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.meltavio.sdk.library.utils.SdkUtils;

/**
 * The system float window's button (layout hand_windows, image "move"). MoveViewTouchListener
 * drags it; on release it docks at the nearer side and MoveViewHandler tucks it half off screen.
 */
public class MoveView extends LinearLayout {
	/** Which side the button last docked at: 0 left, 1 right (FloatWindowCheckTask shows it only then). */
	static int isShowViewInitPosition = 0;

	ImageView move;
	Context context;
	float xInView;
	float yInView;
	float xDownInScreen;
	float yDownInScreen;
	float xInScreen;
	float yInScreen;
	Animation rotaAnimation;
	Handler handler;
	private final WindowManager windowManager;
	private WindowManager.LayoutParams params;

	public MoveView(Context context) {
		super(context);
		this.context = context;
		windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		LayoutInflater.from(context).inflate(SdkUtils.getResourceId("hand_windows", "layout", context.getPackageName(), context), this);
		move = (ImageView) findViewById(SdkUtils.getResourceId("move", "id", context.getPackageName(), context));
		rotaAnimation = AnimationUtils.loadAnimation(context, SdkUtils.getResourceId("hand_pj_loading_anim", "anim", context.getPackageName(), context));
		handler = new MoveViewHandler(this);
		move.setOnTouchListener(new MoveViewTouchListener(this));
	}

	static int getShowViewInitPositionAnimation() {
		return isShowViewInitPosition;
	}

	void setParams(WindowManager.LayoutParams params) {
		this.params = params;
	}

	/**
	 * Follows the finger; on release (docked) the button goes to the nearer side and gets its
	 * still icon back.
	 */
	void updateViewPosition(boolean docked) {
		params.x = (int) (xInScreen - xInView);
		params.y = (int) (yInScreen - yInView);
		if (docked) {
			params.x = xInScreen < FloatWindowManager.screenWidth / 2 ? 0 : FloatWindowManager.screenWidth - getWidth();
			move.clearAnimation();
			move.setImageResource(SdkUtils.getResourceId("hand_icon_move", "mipmap", context.getPackageName(), context));
		}
		windowManager.updateViewLayout(this, params);
	}
}
