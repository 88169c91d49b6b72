/*
 * Drives a login and registration dialog with several pages. show() builds a full-screen Dialog
 * from a portrait or landscape layout, or reuses the one it built before, and wires click
 * listeners that either switch pages or start requests. Each request method shows the shared
 * progressDialog, calls start() on a helper object for that request, and posts to a path under
 * ApiConfig.baseUrl with its own callback. The inputs for a request come from static fields of
 * CachedValues, which the listeners fill before they call the request method. The activity field
 * must be set before initViews runs, because every resource lookup uses its package name.
 */
package com.meltavio.sdk.library.onlinegame.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Configuration;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavio.sdk.library.app.SdkResultCallBack;
import com.meltavio.sdk.library.config.ApiConfig;
import com.meltavio.sdk.library.net.http.HttpClient;
import com.meltavio.sdk.library.onlinegame.data.CachedValues;
import com.meltavio.sdk.library.onlinegame.data.RequestParams2;
import com.meltavio.sdk.library.utils.LogUtil;
import com.meltavio.sdk.library.utils.SdkUtils;
import com.meltavio.sdk.library.widget.ProgressDialog;
import com.meltavio.sdk.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Single shared login dialog holding six pages in one layout; only one page is visible at a time.
 * The Dialog and its views are built on the first show() and reused while the activity stays the same.
 */
public class LoginDialog {

	/**
	 * getInstance writes this once, under the lock. Because it is volatile, threads that read it
	 * without locking see the fully built object.
	 */
	private static volatile LoginDialog instance = null;

	/**
	 * Log tag for the LogUtil.d calls in show().
	 */
	String TAG = "LoginViewHandler";

	/**
	 * initViews creates a new one each time the dialog is built, so it always belongs to the
	 * current activity. Each request method shows it only if it is not already showing.
	 */
	ProgressDialog progressDialog;
	/** The newest request's timeout: only it may close progressDialog. */
	Thread progressTimeout;

	/**
	 * Null until the first show(). It is replaced, not reused, when show() receives a different
	 * activity.
	 */
	Dialog loginDialog;
	/**
	 * Every SdkUtils.getResourceId lookup uses this activity and its package name, so it must be
	 * set before bindViews runs.
	 */
	Activity activity;
	/**
	 * Replaced on every show(). loginWithWechat passes the current value to WXEntryActivity.
	 */
	SdkResultCallBack callback;
	/**
	 * The page containers are package-private so the listener classes in this package can switch
	 * their visibility directly.
	 */
	LinearLayout pageLogin;
	LinearLayout pageRegister;
	LinearLayout pageQuickRegister;
	LinearLayout pageResetPsw;
	LinearLayout pageKefu;
	LinearLayout pagePhoneRegister;
	
	// 登陆界面控件
	private ImageView loginCloseView;
	EditText loginAccount;
	EditText loginPassword;
	private TextView goRegisterLink;
	private TextView goFindPswLink;
	private ImageView enterGameView;
	private ImageView wechatLoginView;
	private ImageView quickRegisterView;
	private ImageView serviceView;

	// 注册界面控件
	private ImageView registerBackView;
	EditText registerAccount;
	EditText registerPassword;
	EditText registerPasswordAgain;
	private ImageView registerEnterView;
	private TextView goPhoneRegisterLink;

	// 一键注册页面控件
	private ImageView quickBackView;
	EditText quickAccount;
	EditText quickPassword;
	private ImageView quickEnterView;

	// 重置密码界面控件
	private ImageView resetBackView;
	EditText resetAccount;
	EditText resetCode;
	ImageView resetFetchCodeView;
	EditText resetPassword;
	EditText resetPasswordAgain;
	private ImageView resetSubmitView;
	TextView resetCountdown;
	CountDownTimer loginTask;

	// 客服联系方式
	private ImageView kefuBackView;

	// 手机注册界面控件
	private ImageView phoneBackView;
	EditText phoneAccount;
	EditText phoneCode;
	ImageView phoneFetchCodeView;
	EditText phonePassword;
	EditText phonePasswordAgain;
	private ImageView phoneEnterView;
	TextView phoneCountdown;
	CountDownTimer loginHandler;

	/**
	 * The inflated layout. It stays null until the first show(), and applyLoginMethodVisibility
	 * checks for that before it looks up any views.
	 */
	private View rootView;

	/**
	 * Private, so getInstance is the only way to get the dialog.
	 */
	private LoginDialog() {
	}

	public static LoginDialog getInstance() {
		// The outer check skips the lock once the instance exists. The inner check, made while
		// holding the lock, stops two threads that both saw null from each creating an instance.
		if (instance == null) {
			synchronized (LoginDialog.class) {
				if (instance == null) {
					instance = new LoginDialog();
				}
			}
		}
		return instance;
	}

	/**
	 * Only show() calls this, right after it builds a new Dialog and rootView. The order matters:
	 * bindViews must fill the fields first, because the listener binding and the page switch that
	 * follow read those fields.
	 */
	private void initViews(View view) {
		// The progress dialog is tied to the activity the dialog is built for.
		progressDialog = new ProgressDialog(activity, 0, false, 0);
		// Binds from rootView rather than from the parameter; show() passes this same view as the
		// parameter.
		this.bindViews(this.rootView);
		this.bindLoginListeners();
		this.showLoginPage();
	}

	/**
	 * Looks up each id by name in the activity's package, so the portrait and landscape layouts
	 * must both contain every name. If a name finds no view, its field stays null, and the first
	 * setOnClickListener or setVisibility call on it throws NullPointerException.
	 */
	private void bindViews(View v) {
		pageLogin = (LinearLayout) v
				.findViewById(SdkUtils.getResourceId(
						"id_loginview_page_gamelogin", "id",LoginDialog.this.activity.getPackageName(), LoginDialog.this.activity));
		pageRegister = (LinearLayout) v
				.findViewById(SdkUtils.getResourceId(
						"id_loginview_page_gameregister", "id" ,LoginDialog.this.activity.getPackageName(), LoginDialog.this.activity));
		pageQuickRegister = (LinearLayout) v
				.findViewById(SdkUtils.getResourceId(
						"id_loginview_page_gameregister_yijianzhuce", "id", LoginDialog.this.activity.getPackageName(), LoginDialog.this.activity));
		pageResetPsw = (LinearLayout) v
				.findViewById(SdkUtils.getResourceId(
						"id_loginview_page_game_reset_psw", "id", LoginDialog.this.activity.getPackageName(), LoginDialog.this.activity));
		pageKefu = (LinearLayout) v
				.findViewById(SdkUtils.getResourceId(
						"id_loginview_page_game_kefu", "id", LoginDialog.this.activity.getPackageName(), LoginDialog.this.activity));
		pagePhoneRegister = (LinearLayout) v
				.findViewById(SdkUtils.getResourceId(
						"id_loginview_page_game_phone_register", "id", LoginDialog.this.activity.getPackageName(), LoginDialog.this.activity));
		loginCloseView = (ImageView) v
				.findViewById(SdkUtils.getResourceId(
						"id_loginview_page_gamelogin_iv_dismiss", "id", LoginDialog.this.activity.getPackageName(), LoginDialog.this.activity));
		loginAccount = (EditText) v
				.findViewById(SdkUtils.getResourceId(
						"id_loginview_page_gamelogin_et_account", "id", LoginDialog.this.activity.getPackageName(), LoginDialog.this.activity));
		loginPassword = (EditText) v
				.findViewById(SdkUtils.getResourceId(
						"id_loginview_page_gamelogin_et_psw", "id", LoginDialog.this.activity.getPackageName(), LoginDialog.this.activity));
		goRegisterLink = (TextView) v
				.findViewById(SdkUtils.getResourceId(
						"id_loginview_page_gamelogin_tv_go_account_register",
						"id", LoginDialog.this.activity.getPackageName(), LoginDialog.this.activity));
		goFindPswLink = (TextView) v
				.findViewById(SdkUtils.getResourceId(
						"id_loginview_page_gamelogin_tv_go_find_psw", "id", LoginDialog.this.activity.getPackageName(), LoginDialog.this.activity));
		enterGameView = (ImageView) v
				.findViewById(SdkUtils.getResourceId(
						"id_loginview_page_gamelogin_iv_jiruyouxi", "id", LoginDialog.this.activity.getPackageName(), LoginDialog.this.activity));
		wechatLoginView = (ImageView) v.findViewById(SdkUtils.getResourceId(
				"id_loginview_page_gamelogin_iv_wxlogin", "id", LoginDialog.this.activity.getPackageName(), LoginDialog.this.activity));
		quickRegisterView = (ImageView) v.findViewById(SdkUtils.getResourceId(
				"id_loginview_page_gamelogin_iv_yijianzhuce", "id", LoginDialog.this.activity.getPackageName(), LoginDialog.this.activity));
		serviceView = (ImageView) v
				.findViewById(SdkUtils.getResourceId(
						"id_loginview_page_gamelogin_iv_lianxikefu", "id", LoginDialog.this.activity.getPackageName(), LoginDialog.this.activity));
		registerBackView = (ImageView) v
				.findViewById(SdkUtils.getResourceId(
						"id_loginview_page_gameregister_iv_back", "id", LoginDialog.this.activity.getPackageName(),
						LoginDialog.this.activity));
		registerAccount = (EditText) v
				.findViewById(SdkUtils.getResourceId(
						"id_loginview_page_gameregister_et_account", "id", LoginDialog.this.activity.getPackageName(),
						LoginDialog.this.activity));
		registerPassword = (EditText) v
				.findViewById(SdkUtils.getResourceId(
						"id_loginview_page_gameregister_et_psw", "id", LoginDialog.this.activity.getPackageName(),
						LoginDialog.this.activity));
		registerPasswordAgain = (EditText) v
				.findViewById(SdkUtils.getResourceId(
						"id_loginview_page_gameregister_et_psw_again", "id", LoginDialog.this.activity.getPackageName(),
						LoginDialog.this.activity));
		registerEnterView = (ImageView) v
				.findViewById(SdkUtils.getResourceId(
						"id_loginview_page_gameregister_iv_jinruyouxi", "id", LoginDialog.this.activity.getPackageName(),
						LoginDialog.this.activity));
		goPhoneRegisterLink = (TextView) v
				.findViewById(SdkUtils.getResourceId(
						"id_loginview_page_gameregister_tv_go_phoneregister",
						"id", LoginDialog.this.activity.getPackageName(), LoginDialog.this.activity));
		quickBackView = (ImageView) v
				.findViewById(SdkUtils.getResourceId(
						"id_loginview_page_gameregister_yijianzhuce_iv_back",
						"id", LoginDialog.this.activity.getPackageName(), LoginDialog.this.activity));
		quickAccount = (EditText) v
				.findViewById(SdkUtils.getResourceId(
						"id_loginview_page_gameregister_yijianzhuce_et_account",
						"id", LoginDialog.this.activity.getPackageName(), LoginDialog.this.activity));
		quickPassword = (EditText) v
				.findViewById(SdkUtils.getResourceId(
						"id_loginview_page_gameregister_yijianzhuce_et_psw",
						"id", LoginDialog.this.activity.getPackageName(), LoginDialog.this.activity));
		quickEnterView = (ImageView) v
				.findViewById(SdkUtils.getResourceId(
						"id_loginview_page_gameregister_yijianzhuce_iv_jinruyouxi",
						"id", LoginDialog.this.activity.getPackageName(), LoginDialog.this.activity));
		resetBackView = (ImageView) v
				.findViewById(SdkUtils.getResourceId(
						"id_loginview_page_game_reset_psw_iv_back", "id", LoginDialog.this.activity.getPackageName(),
						LoginDialog.this.activity));
		resetAccount = (EditText) v
				.findViewById(SdkUtils.getResourceId(
						"id_loginview_page_game_reset_psw_et_account", "id", LoginDialog.this.activity.getPackageName(),
						LoginDialog.this.activity));
		resetCode = (EditText) v
				.findViewById(SdkUtils.getResourceId(
						"id_loginview_page_game_reset_psw_et_yanzhengma", "id",
						LoginDialog.this.activity.getPackageName(), LoginDialog.this.activity));
		resetFetchCodeView = (ImageView) v
				.findViewById(SdkUtils.getResourceId(
						"id_loginview_page_game_reset_psw_iv_huoquyanzhengma",
						"id",
						LoginDialog.this.activity.getPackageName(), LoginDialog.this.activity));
		resetPassword = (EditText) v
				.findViewById(SdkUtils.getResourceId(
						"id_loginview_page_game_reset_psw_et_psw", "id", LoginDialog.this.activity.getPackageName(),
						LoginDialog.this.activity));
		resetPasswordAgain = (EditText) v
				.findViewById(SdkUtils.getResourceId(
						"id_loginview_page_game_reset_psw_et_psw_again", "id",
						LoginDialog.this.activity.getPackageName(), LoginDialog.this.activity));
		resetSubmitView = (ImageView) v
				.findViewById(SdkUtils.getResourceId(
						"id_loginview_page_game_reset_psw_iv_chongshemima",
						"id", LoginDialog.this.activity.getPackageName(), LoginDialog.this.activity));
		resetCountdown = (TextView) v
				.findViewById(SdkUtils.getResourceId(
						"id_loginview_page_game_reset_psw_tv_huoquyanzhengma_count",
						"id",
						LoginDialog.this.activity.getPackageName(), LoginDialog.this.activity));
		kefuBackView = (ImageView) v
				.findViewById(SdkUtils.getResourceId(
						"id_loginview_page_game_kefu_iv_back", "id", LoginDialog.this.activity.getPackageName(),
						LoginDialog.this.activity));
		phoneBackView = (ImageView) v
				.findViewById(SdkUtils.getResourceId(
						"id_loginview_page_game_phone_register_iv_back", "id",
						LoginDialog.this.activity.getPackageName(), LoginDialog.this.activity));
		phoneAccount = (EditText) v
				.findViewById(SdkUtils.getResourceId(
						"id_loginview_page_game_phone_register_et_account",
						"id",
						LoginDialog.this.activity.getPackageName(), LoginDialog.this.activity));
		phoneCode = (EditText) v
				.findViewById(SdkUtils.getResourceId(
						"id_loginview_page_game_phone_register_et_yanzhengma",
						"id",
						LoginDialog.this.activity.getPackageName(), LoginDialog.this.activity));
		phoneFetchCodeView = (ImageView) v
				.findViewById(SdkUtils.getResourceId(
						"id_loginview_page_game_phone_register_iv_huoquyanzhengma",
						"id",
						LoginDialog.this.activity.getPackageName(), LoginDialog.this.activity));
		phonePassword = (EditText) v
				.findViewById(SdkUtils.getResourceId(
						"id_loginview_page_game_phone_register_et_psw", "id",
						LoginDialog.this.activity.getPackageName(), LoginDialog.this.activity));
		phonePasswordAgain = (EditText) v
				.findViewById(SdkUtils.getResourceId(
						"id_loginview_page_game_phone_register_et_psw_again",
						"id",
						LoginDialog.this.activity.getPackageName(), LoginDialog.this.activity));
		phoneEnterView = (ImageView) v
				.findViewById(SdkUtils.getResourceId(
						"id_loginview_page_game_phone_register_iv_jinruyouxi",
						"id",
						LoginDialog.this.activity.getPackageName(), LoginDialog.this.activity));
		phoneCountdown = (TextView) v
				.findViewById(SdkUtils.getResourceId(
						"id_loginview_page_game_phone_register_tv_huoquyanzhengma_count",
						"id",
						LoginDialog.this.activity.getPackageName(), LoginDialog.this.activity));
	}

	/**
	 * Blanks the in-memory userName and password, then fills both login fields from
	 * CachedValues.getUserName and getPassword. Only loginAccount is null-checked; loginPassword
	 * is bound in the same bindViews pass.
	 */
	final void fillSavedAccount() {
		if (loginAccount != null) {
			CachedValues.userName = "";
			CachedValues.password = "";
			this.loginAccount.setText(CachedValues.getUserName(activity));
			this.loginPassword.setText(CachedValues.getPassword(activity));
		}
	}

	/**
	 * The body is empty, so nothing happens here when the dialog is shown.
	 */
	final void onDialogShown() {
	}

	/**
	 * LoginDismissListener calls this on dismiss, before it calls onDialogDismissedExtra. The body
	 * is empty.
	 */
	final void onDialogDismissed() {
	}

	final void onDialogDismissedExtra() {
	}

	/**
	 * Any page switch must hide the other five pages.
	 */
	private void showLoginPage() {
		this.pageLogin.setVisibility(View.VISIBLE);
		this.pageRegister.setVisibility(View.GONE);
		this.pageQuickRegister.setVisibility(View.GONE);
		this.pageResetPsw.setVisibility(View.GONE);
		this.pageKefu.setVisibility(View.GONE);
		this.pagePhoneRegister.setVisibility(View.GONE);
	}

	private void bindLoginListeners() {
		this.loginCloseView.setOnClickListener(new DismissListener(this));
		// register link -> register page, find-password link -> reset page, one-key -> quick
		// register, kefu -> kefu page (each listener's name does not say which page it shows)
		this.goRegisterLink
				.setOnClickListener(new ShowLoginPanelListener(this));
		this.goFindPswLink
				.setOnClickListener(new ShowRegisterPanelListener(this));
		this.quickRegisterView
				.setOnClickListener(new OpenPanelListener(this));
		this.serviceView.setOnClickListener(new ShowResetPanelListener(this));
		this.enterGameView.setOnClickListener(new LoginSubmitListener(this));
		this.wechatLoginView.setOnClickListener(new SendCodeListener(this));
		// Also binds the other five pages, so this single call after bindViews wires up every
		// page.
		this.bindRegisterListeners();
		this.bindQuickRegisterListeners();
		this.bindResetListeners();
		this.bindKefuListeners();
		this.bindPhoneListeners();
	}

	private void bindRegisterListeners() {
		// Back returns to the login page without refilling the login fields, unlike
		// restoreLoginPage.
		this.registerBackView.setOnClickListener(new ShowLoginPageListener(this));
		this.registerEnterView.setOnClickListener(new RegisterSubmitListener(this));
		this.goPhoneRegisterLink.setOnClickListener(new ShowPhoneRegisterListener(this));
	}

	private void bindQuickRegisterListeners() {
		this.quickBackView.setOnClickListener(new PanelAShowListener(this));
		this.quickEnterView.setOnClickListener(new OneKeyRegisterClickListener(this));
	}

	private void bindResetListeners() {
		this.resetBackView.setOnClickListener(new PanelAResetListener(this));
		this.resetFetchCodeView.setOnClickListener(new PhoneNumberNextListener(this));
		this.resetSubmitView.setOnClickListener(new PhoneRegisterSubmitListener(this));
	}

	private void bindKefuListeners() {
		this.kefuBackView.setOnClickListener(new PanelAToggleListener(this));
	}

	private void bindPhoneListeners() {
		this.phoneBackView.setOnClickListener(new PanelBShowListener(this));
		this.phoneEnterView.setOnClickListener(new PhoneRegisterNextListener(this));
		this.phoneFetchCodeView.setOnClickListener(new PhoneNumberCheckListener(this));
	}

	/**
	 * Posts only the parameters that RequestParams2 builds from the activity. Unlike register(),
	 * it adds no account fields.
	 */
	final void quickRegister() {
		// Checking that the progress dialog is not showing keeps a second request from calling
		// show() on one that is already visible. Every request method begins with this same check.
		if (progressDialog != null && !progressDialog.isShowing()) {
			progressDialog.show();
		}
		new OneKeyTimeoutWatchdog(this).start();
		RequestParams2 params = new RequestParams2(activity);
		HttpClient.getInstance()
				.with(activity)
				.post(ApiConfig.baseUrl + "/api/login/quickRegister", params,
						new OneKeyRegisterCallback(this));
	}

	/**
	 * Reads userName and password, which RegisterSubmitListener sets from the register page just
	 * before calling this.
	 */
	final void register() {
		if (progressDialog != null && !progressDialog.isShowing()) {
			progressDialog.show();
		}
		new AccountRegisterTimeoutWatchdog(this).start();
		RequestParams2 params = new RequestParams2(activity);
		params.put("userName", CachedValues.userName);
		params.put("password", CachedValues.password);
		HttpClient.getInstance()
				.with(activity)
				.post(ApiConfig.baseUrl + "/api/login/register", params,
						new AccountRegisterCallback(this));
	}

	/**
	 * The caller must set phoneNum, verificationCode and newPassword (sent as newPass) first.
	 */
	final void resetPassword() {
		if (progressDialog != null && !progressDialog.isShowing()) {
			progressDialog.show();
		}
		new ResetTimeoutThread(this).start();
		RequestParams2 params = new RequestParams2(activity);
		params.put("phoneNum", CachedValues.phoneNum);
		params.put("verificationCode", CachedValues.verificationCode);
		// The new password goes under the key newPass. The other requests use the key password.
		params.put("newPass", CachedValues.newPassword);
		HttpClient.getInstance()
				.with(activity)
				.post(ApiConfig.baseUrl + "/api/login/resetPassword", params,
						new ResetPasswordCallback(this));
	}

	/**
	 * Does the same page switch as showLoginPage, then refills the login fields from
	 * CachedValues.getUserName and getPassword.
	 */
	final void restoreLoginPage() {
		this.pageLogin.setVisibility(View.VISIBLE);
		this.pageRegister.setVisibility(View.GONE);
		this.pageQuickRegister.setVisibility(View.GONE);
		this.pageResetPsw.setVisibility(View.GONE);
		this.pageKefu.setVisibility(View.GONE);
		this.pagePhoneRegister.setVisibility(View.GONE);
		// A stored value overwrites a field only if it is not empty. For example, an empty stored
		// user name leaves whatever text loginAccount already holds.
		if (!TextUtils.isEmpty(CachedValues.getUserName(activity))) {
			loginAccount.setText(CachedValues.getUserName(activity));
		}
		if (!TextUtils.isEmpty(CachedValues.getPassword(activity))) {
			loginPassword.setText(CachedValues.getPassword(activity));
		}
	}

	/**
	 * The dialog is built on the first call and again whenever a different activity is passed;
	 * otherwise it is reused. The callback is replaced on every call.
	 */
	public void show(Activity activity, final SdkResultCallBack callback2) {
		// Set first, so that even a reused dialog reports to the newest caller.
		this.callback = callback2;
		// Compares references, so a new Activity object forces a full rebuild even if it is the
		// same class as the old one.
		if (this.loginDialog == null || this.activity != activity) {
			LogUtil.d(TAG, "重新创建登录框");
			this.activity = activity;
			this.loginDialog = new Dialog(this.activity, SdkUtils.getResourceId("hand_WaitProgressDialog", "style",
					this.activity.getPackageName(), this.activity));
			// The orientation is read only when the dialog is built. A reused dialog keeps the
			// layout chosen at that time.
			String layoutResName = SdkUtils.getOrientation(activity) == Configuration.ORIENTATION_PORTRAIT ? "hand_online_layout_view_login_port"
					: "hand_online_layout_view_login_land";
			// Inflated with a null parent; setContentView on the next steps attaches it.
			this.rootView = LayoutInflater.from(activity).inflate(
					SdkUtils.getResourceId(layoutResName, "layout", this.activity.getPackageName(), this.activity),
					null);
			this.loginDialog.setContentView(this.rootView);
			this.loginDialog.setOnDismissListener(new LoginDismissListener(this));
			this.loginDialog.setOnShowListener(new DialogShowListener2(this));
			Window mWindow = this.loginDialog.getWindow();
			mWindow.setWindowAnimations(SdkUtils.getResourceId(
					"hand_settingview_dialogAnimation", "style", this.activity.getPackageName(),
					this.activity));
			mWindow.setGravity(Gravity.CENTER);
			WindowManager.LayoutParams lp = mWindow.getAttributes();
			DisplayMetrics dm = new DisplayMetrics();
			this.activity.getWindowManager().getDefaultDisplay()
					.getMetrics(dm);
			// The window takes the full display size. For example, on a 1080 by 2340 display, lp
			// becomes 1080 by 2340 pixels.
			int widthPixels = dm.widthPixels;
			int heightPixels = dm.heightPixels;
			lp.width = widthPixels;
			lp.height = heightPixels;
			mWindow.setAttributes(lp);
			// Must come after the inflation and setContentView, because initViews binds views from
			// rootView.
			this.initViews(this.rootView);
		}
		LogUtil.d(TAG, "*****loginDialog**********" + this.loginDialog);

		// Runs on every show, including when the dialog is reused, so the visible login methods
		// always follow the current SdkUtils settings.
		this.applyLoginMethodVisibility();
		this.loginDialog.show();
	}

	public boolean isNumeric(String str) {
		// matches() requires the whole string to be digits: "123" gives true and "12a" gives
		// false.
		Pattern pattern = Pattern.compile("[0-9]*");
		Matcher isNum = pattern.matcher(str);
		return isNum.matches();
	}

	public void applyLoginMethodVisibility() {
		// Does nothing before the first show(), while rootView and activity are still null.
		if (this.rootView != null && this.activity != null) {
			SdkUtils.setLoginMethodLayout(this.activity, true);
			// The top and bottom WeChat containers share one check, so both are shown or both are
			// hidden. The one-key register pair further down works the same way.
			this.rootView
					.findViewById(
							SdkUtils.getResourceId("id_layout_login_method_control_wechatLogin_top", "id", LoginDialog.this.activity.getPackageName(), LoginDialog.this.activity))
					.setVisibility(
							SdkUtils.isWechatLoginEnabled(this.activity) ? View.VISIBLE : View.GONE);
			this.rootView
					.findViewById(
							SdkUtils.getResourceId("id_layout_login_method_control_wechatLogin_bottom", "id", LoginDialog.this.activity.getPackageName(), LoginDialog.this.activity))
					.setVisibility(
							SdkUtils.isWechatLoginEnabled(this.activity) ? View.VISIBLE : View.GONE);
			SdkUtils.setLoginMethodFlag(this.activity, true);
			this.rootView
					.findViewById(
							SdkUtils.getResourceId("id_layout_login_method_control_yijianzhuce_top", "id", LoginDialog.this.activity.getPackageName(), LoginDialog.this.activity))
					.setVisibility(
							SdkUtils.isOneKeyRegisterEnabled(this.activity) ? View.VISIBLE : View.GONE);
			this.rootView
					.findViewById(
							SdkUtils.getResourceId("id_layout_login_method_control_yijianzhuce_bottom", "id", LoginDialog.this.activity.getPackageName(), LoginDialog.this.activity))
					.setVisibility(
							SdkUtils.isOneKeyRegisterEnabled(this.activity) ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * userName and password must be set before calling.
	 */
	public void normalLogin() {
		if (progressDialog != null && !progressDialog.isShowing()) {
			progressDialog.show();
		}
		new LoadingTimeoutThread(this).start();
		RequestParams2 params = new RequestParams2(activity);
		params.put("userName", CachedValues.userName);
		params.put("password", CachedValues.password);
		HttpClient.getInstance()
				.with(activity)
				.post(ApiConfig.baseUrl + "/api/login/normalLogin", params,
						new AccountLoginCallback(this));
	}

	/**
	 * phoneNum is sent as phoneNumber and codeType as type.
	 */
	public void requestVerificationCode() {
		if (progressDialog != null && !progressDialog.isShowing()) {
			progressDialog.show();
		}
		new LoginTimeoutWatchdog(this).start();

		RequestParams2 params = new RequestParams2(activity);
		params.put("phoneNumber", CachedValues.phoneNum);
		params.put("type", CachedValues.codeType);
		HttpClient.getInstance()
				.with(activity)
				.post(ApiConfig.baseUrl + "/api/login/getVerificationCode",
						params, new SendCodeCallback(this));
	}

	/**
	 * phoneNum is sent as phoneNumber, with verificationCode and password.
	 */
	public void phoneRegister() {
		if (progressDialog != null && !progressDialog.isShowing()) {
			progressDialog.show();
		}
		new RegisterTimeoutThread(this).start();
		RequestParams2 params = new RequestParams2(activity);
		params.put("phoneNumber", CachedValues.phoneNum);
		params.put("verificationCode", CachedValues.verificationCode);
		params.put("password", CachedValues.password);
		HttpClient.getInstance()
				.with(activity)
				.post(ApiConfig.baseUrl + "/api/login/phoneRegister", params,
						new RegisterCallback(this));
	}

	/**
	 * Sends userName as the phone number, not phoneNum, so the caller must put the number in
	 * userName and the password in password. The type is fixed at "1".
	 */
	public void phoneLogin() {
		if (progressDialog != null && !progressDialog.isShowing()) {
			progressDialog.show();
		}
		new LoginTimeoutThread(this).start();

		RequestParams2 params = new RequestParams2(activity);
		params.put("phoneNumber", CachedValues.userName);
		params.put("type", "1");
		params.put("password", CachedValues.password);
		HttpClient.getInstance()
				.with(activity)
				.post(ApiConfig.baseUrl + "/api/login/phoneLogin", params,
						new LoginCallback(this));
	}

	public void loginWithWechat() {

		// Dismisses the login dialog before WeChat opens. The result then goes to the callback
		// handed to WXEntryActivity, not to this dialog's request callbacks.
		this.loginDialog.dismiss();
		WXEntryActivity.setSdkResultCallBack(this.callback);
		// Gives WXEntryActivity an empty account history list and no selecting activity.
		WXEntryActivity.setHisUsernameLists(new ArrayList<>());
		WXEntryActivity.setLoginSelectActivity(null);
		// The app id comes from SdkUtils.getWechatAppId. The false argument is createWXAPI's
		// checkSignature flag.
		IWXAPI api = WXAPIFactory.createWXAPI(activity,
				SdkUtils.getWechatAppId(activity), false);
		SendAuth.Req req = new SendAuth.Req();
		// Requests the snsapi_userinfo scope; the state string is sent with the request unchanged.
		req.scope = "snsapi_userinfo";
		req.state = "wechat_sdk_demo_test";
		api.sendReq(req);
	}
}
