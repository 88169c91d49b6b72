/*
 * A wait dialog styled by the hand_WaitProgressDialog resource and built from the
 * hand_progress_dialog_left layout, whose message view shows text only when isShowProgress is set.
 * The public constructors turn off cancel on outside touch, and back presses are swallowed. The
 * three-argument constructor, which show uses, also starts a ProgressDialogWorker thread on this
 * dialog; the four-argument variant does not.
 */
package com.meltavio.sdk.library.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.meltavio.sdk.library.utils.SdkUtils;

public class ProgressDialog extends Dialog {

	private TextView id_layout_progress_msg;
	private CharSequence mMessage;
	private Context context;
	int progress;
	private boolean isShowProgress;
	private ProgressDialog progressDialog;
	
	ProgressDialog(Context context, int theme) {
		
		super(context, theme);
		this.context = context;
	}
	
	public ProgressDialog(Context context,int progress,boolean isShowProgress) {
		// The style is looked up by name at runtime in the context's package, so that resource
		// must exist in the host app.
		this(context,SdkUtils.getResourceId("hand_WaitProgressDialog", "style", context.getPackageName(), context));
		this.context = context;
		this.progress = progress;
		this.isShowProgress = isShowProgress;
		setCanceledOnTouchOutside(false);
		
	         Thread thread = new Thread(new ProgressDialogWorker(this));
	        thread.start();
		

	}
	
	public ProgressDialog(Context context,int progress,boolean isShowProgress,int mode) {
		this(context,SdkUtils.getResourceId("hand_WaitProgressDialog", "style", context.getPackageName(), context));
		this.context = context;
		this.progress = progress;
		this.isShowProgress = isShowProgress;
		setCanceledOnTouchOutside(false);		

	}

	ProgressDialog(Context context, boolean flag,
			DialogInterface.OnCancelListener cancel) {
		super(context, flag, cancel);
		this.context = context;
	}

	public static ProgressDialog show(Context context, int progress,boolean isShowProgress) {
		ProgressDialog dialog = new ProgressDialog(context,progress,isShowProgress);
		if(isShowProgress)
		{
			dialog.setMessage(progress+"");
		}
		dialog.show();
		return dialog;
	}

	@Override
	public void onBackPressed() {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		Window window = getWindow();
		
		window.setAttributes(window.getAttributes());
		
		super.onCreate(savedInstanceState);
		
		
		LayoutInflater local_inflate = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rootView = local_inflate.inflate(SdkUtils.getResourceId("hand_progress_dialog_left", "layout", 
				context.getPackageName(), context), null);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		setContentView(rootView, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		// The message view is found only here, so it stays null until the dialog is first created
		// by show().
		id_layout_progress_msg = (TextView) rootView.findViewById(SdkUtils.getResourceId("id_layout_progress_msg", 
				"id", context.getPackageName(), context));
	}
	
	/**
	 * Does nothing while the message view is null, that is before onCreate has run. After that,
	 * the text is cleared whenever isShowProgress is false, whatever msg holds.
	 */
	public void setMessage(CharSequence msg) {
		if(id_layout_progress_msg == null)
		{
			return;
		}
		if(!isShowProgress)
		{
			id_layout_progress_msg.setText("");
		}else{
			id_layout_progress_msg.setText(msg);
		}
		
	}

}
