/*
 * Shows a full-screen dialog where the user enters a phone number and a verification code, and
 * sends two requests: one asks the server to send a code, the other binds the number with that
 * code. show() builds the dialog, finds its views by resource name and attaches click listeners
 * that hold this handler. The listeners copy trimmed input into PHONE_NUM and PHONE_CODE before
 * calling the request methods. Each request shows waitDialog, starts a timeout thread and posts
 * its parameters with a Handler that reads the reply. The listeners, reply Handlers and timeout
 * runnables read and write this instance's package-private fields directly, so those fields are
 * shared state.
 */
package com.meltavio.sdk.library.view;

import android.app.Activity;
import android.app.Dialog;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavio.sdk.library.app.SdkResultCallBack;
import com.meltavio.sdk.library.asynchttp.RequestParams;
import com.meltavio.sdk.library.config.ApiConfig;
import com.meltavio.sdk.library.config.SdkVersion;
import com.meltavio.sdk.library.utils.AppUtil_OuterAccess;
import com.meltavio.sdk.library.utils.LogUtil2;
import com.meltavio.sdk.library.utils.SdkUtils;
import com.meltavio.sdk.library.widget.ProgressDialog;

/**
 * Singleton that builds the phone-binding dialog on the first show() and reuses it while the
 * Activity stays the same. A show() with another Activity builds it again for that Activity.
 */
public class BindingViewHandler {
	String TAG = "BindingViewHandler";
	private static volatile BindingViewHandler instance=null;
    private BindingViewHandler(){}
	Activity bindingActivity;
	SdkResultCallBack sdkResultCallBack;
	private View bindingView;
	/**
	 * Null until the first show(); show() checks this, together with the Activity reference, to
	 * decide whether to build the dialog again.
	 */
	Dialog bindingDialog;
	/**
	 * Created in initData, so it is null before the first show(); both request methods and both
	 * reply Handlers check for null before using it.
	 */
	ProgressDialog waitDialog;
	/** The newest request's timeout: only it may close waitDialog. */
	Thread waitTimeout;

	private ImageView page_binding_phone_close;
	EditText page_binding_phone_shuruzhanghao;
	EditText page_binding_phone_shuruyanzhengma;
	ImageView page_binding_phone_huoquyanzhengma;

	private Button page_binding_phone_confirm;
	TextView page_binding_phone_huoquyanzhengma_time;

	// 计时器
	BindingViewHandler$GetVerCodeTimeCount getVerCodeTimeCount_bindingphone;
	/**
	 * Written by both click listeners just before a request is sent; PHONE_CODE is written only by
	 * the confirm listener.
	 */
	String PHONE_NUM;//手机号码
	String PHONE_CODE;//验证码
	/**
	 * Double-checked locking: the outer check skips the lock once the instance exists, and the
	 * inner check stops two threads that both saw null from creating two instances. The volatile
	 * field makes the finished object visible to other threads.
	 */
	public static BindingViewHandler getInstance(){  
        if (instance == null) {  
            synchronized (BindingViewHandler.class) {  
                if (instance == null) {  
                    instance = new BindingViewHandler();  
                }  
            }  
        }  
        return instance;  
    }
	/**
	 * Needs bindingActivity, so it can only run after show() has assigned it.
	 */
	private void initData() {
		waitDialog=new ProgressDialog(bindingActivity,0,false,0);
	}
	private void initEvent() {
		page_binding_phone_close.setOnClickListener(new CloseClickListener(this));
		page_binding_phone_huoquyanzhengma.setOnClickListener(new GetCodeClickListener(this));
		page_binding_phone_confirm.setOnClickListener(new ConfirmClickListener(this));
	}
	/**
	 * Each id is looked up by name at runtime through SdkUtils.getResourceId. findViewById returns
	 * null when the inflated layout lacks an id, and initEvent would then throw when it sets a
	 * listener on that view.
	 */
	private void initView() {
		page_binding_phone_close=(ImageView)bindingView.findViewById(SdkUtils.getResourceId("id_online_layout_view_binding_phone_iv_close", "id", bindingActivity.getPackageName(), bindingActivity));
		page_binding_phone_shuruzhanghao=(EditText)bindingView.findViewById(SdkUtils.getResourceId("id_online_layout_view_binding_phone_et_account", "id", bindingActivity.getPackageName(), bindingActivity));
		page_binding_phone_shuruyanzhengma=(EditText)bindingView.findViewById(SdkUtils.getResourceId("id_online_layout_view_binding_phone_et_yanzhengma", "id", bindingActivity.getPackageName(), bindingActivity));
		page_binding_phone_huoquyanzhengma=(ImageView)bindingView.findViewById(SdkUtils.getResourceId("id_online_layout_view_binding_phone_iv_huoquyanzhengma", "id", bindingActivity.getPackageName(), bindingActivity));
		page_binding_phone_confirm=(Button)bindingView.findViewById(SdkUtils.getResourceId("id_online_layout_view_binding_phone_iv_confirm", "id", bindingActivity.getPackageName(), bindingActivity));
		page_binding_phone_huoquyanzhengma_time=(TextView)bindingView.findViewById(SdkUtils.getResourceId("id_online_layout_view_binding_phone_tv_huoquyanzhengma_count", "id", bindingActivity.getPackageName(), bindingActivity));

	}
	/**
	 * The order matters: initView must fill the view fields before initEvent attaches listeners to
	 * them.
	 */
	private void loginDialogOnCreate(View view) {
		initView();
		initEvent();
		initData();
	}
	/**
	 * 获取手机验证码
	 */
	public void doSendRequest_getPhoneCode() 
	{
		// Shows the spinner only if it is not already visible, so a second tap does not call
		// show() on it again.
		if (waitDialog!=null) {
			if (!waitDialog.isShowing()) {
				waitDialog.show();
			}
		}
		// Started before the post, so it runs alongside the request; when it fires,
		// GetCodeTimeoutRunnable shows a busy toast.
		new GetCodeTimeoutThread(this).start();
		RequestParams rp = new RequestParams();
		rp.put("appId", SdkUtils.getAppId(bindingActivity));
		rp.put("channelId",  SdkUtils.getChannelId(bindingActivity));
		rp.put("sversion",  SdkVersion.getVersion());
		rp.put("mobile", PHONE_NUM);
		rp.put("codeType", "1");
		// 在加入token之前记录参数，避免token写入日志
		LogUtil2.d(TAG, "请求参数:"+rp.toString());
		rp.put("token",  SdkUtils.getToken(bindingActivity));
		// The Handler is created on the calling thread and binds to that thread's Looper. The
		// click listeners call this from the UI thread, so the reply is handled there.
		AppUtil_OuterAccess.doAppHttpClientPost(ApiConfig.baseUrl+"/api/getMobileCode", rp, new GetCodeHandler(this));
	}
	/**
	 * 手机号绑定
	 */
	final void doSendRequest_phonebinding() 
	{
		if (waitDialog!=null) {
			if (!waitDialog.isShowing()) {
				waitDialog.show();
			}
		}
		// Started alongside the request; when it fires, PhoneBindingTimeoutRunnable reports
		// failure to the callback.
		new PhoneBindingTimeoutThread(this).start();
		RequestParams rp = new RequestParams();
		rp.put("appId", SdkUtils.getAppId(bindingActivity));
		rp.put("channelId",  SdkUtils.getChannelId(bindingActivity));
		rp.put("sversion",  SdkVersion.getVersion());
		rp.put("mobile", PHONE_NUM);
		rp.put("codeType", "1");
		// 在加入token和验证码之前记录参数，避免它们写入日志
		LogUtil2.d(TAG, "请求参数:"+rp.toString());
		rp.put("token",  SdkUtils.getToken(bindingActivity));
		rp.put("code", PHONE_CODE);
		// PhoneBindHandler closes the spinner and either reports success to the callback or shows
		// a failure message.
		AppUtil_OuterAccess.doAppHttpClientPost(ApiConfig.baseUrl+"/api/sdk/bindMobile", rp, new PhoneBindHandler(this));
	}
	/**
	 * The callback is replaced on every call, but the Activity, dialog and layout only on the
	 * first call or when the Activity changes. A later call with another Activity builds a new dialog for it.
	 */
	public void show(Activity context, SdkResultCallBack sdkResultCallBack) {
		this.sdkResultCallBack = sdkResultCallBack;
		// This is a reference comparison: showing again for the same Activity object reuses the
		// dialog, which keeps the typed text and the existing listeners.
		if (bindingDialog == null || bindingActivity != context) {
			this.bindingActivity = context;
			bindingDialog = new Dialog(bindingActivity, SdkUtils.getResourceId("hand_WaitProgressDialog", "style", bindingActivity.getPackageName(), bindingActivity));
			bindingView = LayoutInflater
					.from(bindingActivity)
					.inflate(
							SdkUtils.getResourceId(SdkUtils
									.getOrientation(bindingActivity) == 1 ? "hand_layout_view_binding_phone_port" : "hand_layout_view_binding_phone_land","layout",
									bindingActivity.getPackageName(),bindingActivity),
							null);

			bindingDialog.setContentView(bindingView);
			bindingDialog.setOnDismissListener(new DialogDismissListener(this));
			bindingDialog.setOnShowListener(new DialogShowListener(this));
			Window window = bindingDialog.getWindow();
			window.setWindowAnimations(SdkUtils.getResourceId("hand_settingview_dialogAnimation", "style", bindingActivity.getPackageName(), bindingActivity));
			window.setGravity(Gravity.CENTER);// 可以在此设置显示的位置
			WindowManager.LayoutParams lp = window.getAttributes();
			DisplayMetrics dm = new DisplayMetrics();
			bindingActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
			int width = dm.widthPixels; // 屏幕宽（像素，如：480px）
			int height = dm.heightPixels; // 屏幕高（像素，如：800p）
			// The dialog window is sized to the whole display in pixels; for example, a 1080x1920
			// display gives lp.width 1080 and lp.height 1920.
			lp.width = width;
			lp.height = height;
			window.setAttributes(lp);
			// This runs only when the dialog is built, so listeners and waitDialog are created once
			// per Activity, not on every show().
			loginDialogOnCreate(bindingView);
		}
		// Runs on every call, whether the dialog was just built or reused.
		bindingDialog.show();
	}

}
