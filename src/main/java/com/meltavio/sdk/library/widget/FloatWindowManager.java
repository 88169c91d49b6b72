package com.meltavio.sdk.library.widget;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.WindowManager;

import com.meltavio.sdk.library.utils.LogUtil2;

/**
 * Adds and removes the system float window (a MoveView over every app, which needs the overlay
 * permission) for FloatWindowService.
 */
public class FloatWindowManager {
	static int screenWidth;
	static int screenHeight;
	private static Context appContext;
	private static MoveView moveView;

	/** Reads the screen size again (it changes with rotation). */
	static void updateSize(boolean force) {
		if (appContext == null) {
			return;
		}
		DisplayMetrics dm = appContext.getResources().getDisplayMetrics();
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
	}

	static void createMoveView(Context context) {
		if (moveView != null) {
			return;
		}
		appContext = context.getApplicationContext();
		updateSize(true);
		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		params.type = Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
		params.format = PixelFormat.RGBA_8888;
		params.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		params.gravity = Gravity.LEFT | Gravity.TOP;
		params.width = WindowManager.LayoutParams.WRAP_CONTENT;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		// the side it last docked at, a third of the way down
		params.x = MoveView.isShowViewInitPosition == 1 ? screenWidth : 0;
		params.y = screenHeight / 3;
		MoveView view = new MoveView(context);
		view.setParams(params);
		try {
			((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).addView(view, params);
			moveView = view;
		} catch (RuntimeException e) {
			// no overlay permission: the float window stays off
			LogUtil2.log("FloatWindowManager", "createMoveView: " + e.getMessage());
		}
	}

	static void removeMoveView(Context context) {
		if (moveView == null) {
			return;
		}
		((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).removeView(moveView);
		moveView = null;
	}
}
