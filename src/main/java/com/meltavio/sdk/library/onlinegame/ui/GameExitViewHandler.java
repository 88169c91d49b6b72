/*
 * Shows the exit-confirmation dialog. show builds a full-screen dialog from a portrait or
 * landscape layout. setupView then finds the confirm and continue image views and gives each a
 * click listener that holds this handler. The callback and dialog fields are package-visible, so
 * those listeners can reach them, and callback is replaced on every show before the dialog
 * appears.
 */
package com.meltavio.sdk.library.onlinegame.ui;

import android.app.Activity;
import android.app.Dialog;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.meltavio.sdk.library.app.SdkResultCallBack;
import com.meltavio.sdk.library.utils.SdkUtils;

/**
 * Singleton exit-confirmation dialog. The dialog and its views are built on the first show and
 * reused afterwards while the same activity calls show.
 */
public class GameExitViewHandler {
	/**
	 * volatile lets the double-checked locking in getInstance hand other threads a fully built
	 * instance.
	 */
	private volatile static GameExitViewHandler instance = null;
	private Activity activity;
	private String tag = "GameExitViewHandler";
	private View rootView;
	private ImageView exitTrueView;
	private ImageView exitFalseView;
	SdkResultCallBack callback;
	Dialog dialog;

	private GameExitViewHandler() {
	}

	public static GameExitViewHandler getInstance() {
		if (instance == null) {
			synchronized (GameExitViewHandler.class) {
				if (instance == null) {
					instance = new GameExitViewHandler();
				}
			}
		}
		return instance;
	}

	/**
	 * Needs rootView and activity already set, because findViews reads both; show calls this last,
	 * after inflating.
	 */
	private void setupView(View root) {
		findViews();
		bindListeners();
		initExtra();
	}

	private void initExtra() {

	}

	private void bindListeners() {
		exitTrueView.setOnClickListener(new ConfirmClickListener(this));
		exitFalseView.setOnClickListener(new ContinueGameClickListener(this));
	}

	private void findViews() {
		// Views are looked up by resource name through SdkUtils.getResourceId in the host
		// activity's package.
		exitTrueView = (ImageView) rootView.findViewById(SdkUtils.getResourceId(
				"id_exitview_page_iv_exit_true", "id",
				activity.getPackageName(), activity));
		exitFalseView = (ImageView) rootView.findViewById(SdkUtils.getResourceId(
				"id_exitview_page_iv_exit_false", "id",
				activity.getPackageName(), activity));
	}

	/**
	 * Later calls from the same activity only replace the callback. Layout and orientation stay
	 * those of the call that created the dialog; a different activity gets a new dialog.
	 */
	public void show(Activity context_, final SdkResultCallBack callback_) {
		this.callback = callback_;
		// Rebuilds when nothing has been built yet or when another activity calls, because the
		// dialog and its views are tied to the activity that created them.
		if (dialog == null || activity != context_) {
			activity = context_;
			dialog = new Dialog(activity, SdkUtils.getResourceId("hand_WaitProgressDialog",
					"style", activity.getPackageName(), activity));
				rootView = LayoutInflater.from(activity).inflate(
						SdkUtils.getResourceId(SdkUtils.getScreenOrientation(activity) == 1?"hand_online_layout_view_gameexit_port":"hand_online_layout_view_gameexit_land", "layout",
								activity.getPackageName(), activity), null);
			dialog.setContentView(rootView);
			dialog.setOnDismissListener(new GameExitDismissListener(this));
			dialog.setOnShowListener(new NoopShowListener(this));
			Window window = dialog.getWindow();
			window.setWindowAnimations(SdkUtils.getResourceId(
					"hand_settingview_dialogAnimation", "style",
					activity.getPackageName(), activity));
			window.setGravity(Gravity.CENTER);
			WindowManager.LayoutParams lp = window.getAttributes();
			DisplayMetrics dm = new DisplayMetrics();
			activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
			int screenWidth = dm.widthPixels;
			int screenHeight = dm.heightPixels;
			// Uses the display's full pixel width and height measured at build time; a later show
			// from the same activity keeps these sizes even after a rotation.
			lp.width = screenWidth;
			lp.height = screenHeight;
			window.setAttributes(lp);
			setupView(rootView);
		}
		dialog.show();
	}

}
