/*
 * A modal loading dialog whose theme, layout, views and drawable are found by name through
 * SdkUtils in the host Activity's package. The constructor resolves the style and drawable ids,
 * and onCreate then inflates the layout and looks up the text and image views. Neither the back
 * key nor a touch outside closes it.
 */
package com.meltavio.sdk.library.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavio.sdk.library.utils.SdkUtils;

public class WaitProgressDialog extends ProgressDialog {
	private Context mContext;
	private TextView mLoadingTv;
	private String mLoadingTip;
	private AnimationDrawable mAnimation;
	private int mResid;
	private ImageView mImageView;
	
	private String oldLoadingTip;
	private int count = 0;
	private static volatile WaitProgressDialog instance = null;

	public WaitProgressDialog(Context context, int tip) {
		// The context must be an Activity, or this cast throws ClassCastException.
		super(context, SdkUtils.getResourceId("hand_WaitProgressDialog", "style", ((Activity) context).getPackageName(), context));
		Activity activity = (Activity) context;
		mContext = context;
		// The int is turned into its decimal text, so 5 becomes "5".
		mLoadingTip = tip +"";

		mResid = SdkUtils.getResourceId("hand_progress_wait_loading", "drawable", activity.getPackageName(), context);
		this.setCanceledOnTouchOutside(false);
	}

	@Override
	public void onBackPressed() {
		// Back key is ignored so the dialog cannot be dismissed by the user
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		initData();
	}

	private void initView() {
		Activity activity = (Activity) mContext;
		// The content view must be set before the findViewById calls below.
		this.setContentView(SdkUtils.getResourceId("hand_progress_dialog", "layout", activity.getPackageName(), mContext));
		mLoadingTv = (TextView) findViewById(SdkUtils.getResourceId("loadingTv", "id", activity.getPackageName(), mContext));
		mImageView = (ImageView) findViewById(SdkUtils.getResourceId("loadingIv", "id", activity.getPackageName(), mContext));
	}

	private void initData() {
	}

	/**
	 * The dialog must already be shown so that onCreate has set mLoadingTv.
	 */
	public void setContent(String text) {
		mLoadingTv.setText(text);
	}

}
