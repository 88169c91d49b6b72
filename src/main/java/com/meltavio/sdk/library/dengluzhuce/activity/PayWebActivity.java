/*
 * Shows the pay page: a full-screen WebView that loads the server's /pay/pay.action with the order
 * held in CPPayData plus app, device, token and channel values. The page calls back through the
 * "fee" JavaScript object and through the page and chrome clients. The result goes to the static
 * gamePayInfoCallBack, which setGamePayInfoCallBack must fill before the page opens, since both
 * back paths call it. Every view lookup resolves resources through SdkInit's activity, so that
 * activity must be set first. onResume and onDestroy keep the pay-page flags in SdkUtils.
 */
package com.meltavio.sdk.library.dengluzhuce.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebSettings.LayoutAlgorithm;
import android.webkit.WebSettings.RenderPriority;
import android.webkit.WebSettings.ZoomDensity;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.meltavio.sdk.library.app.SdkInit;
import com.meltavio.sdk.library.app.SdkResultCallBack;
import com.meltavio.sdk.library.bean.CPPayData;
import com.meltavio.sdk.library.config.ApiConfig;
import com.meltavio.sdk.library.config.SdkVersion;
import com.meltavio.sdk.library.track.TrackDataManager;
import com.meltavio.sdk.library.utils.LogUtil;
import com.meltavio.sdk.library.utils.SdkSessionUtil;
import com.meltavio.sdk.library.utils.SdkUtils;
import com.meltavio.sdk.library.widget.ProgressDialog;

import java.net.URLEncoder;
import java.util.List;

import org.json.JSONObject;

public class PayWebActivity extends Activity implements OnClickListener {
	static final String TAG = PayWebActivity.class.getSimpleName();
	/**
	 * Runs UrlMessageCallback on the main thread, because the activity, and with it this Handler,
	 * is built there.
	 */
	Handler urlHandler = new Handler(new UrlMessageCallback(this));
	WebView webView;
	private WebSettings ws;
	ProgressDialog progressDialog;
	LinearLayout id_payweb_ll_topBar;
	private ImageView id_payweb_back;
	View id_payweb_viewleft;
	View id_payweb_viewright;
	static boolean isWxH5Pay;
	boolean isFromJsBramelioWxH5Pay;
	// Referer sent with WeChat-H5 pay pages: the pay server's own address
	String PAY_WECHAT_H5_AUTH_URL = ApiConfig.BASE_URL;

	/**
	 * True when any installed package is named com.tencent.mm (WeChat); a null list gives false.
	 */
	public static boolean isWeixinAvilible(Context context) {// 判断是否安装微信
		PackageManager pm = context.getPackageManager();
		List<PackageInfo> pinfo = pm.getInstalledPackages(0);
		if (pinfo != null) {
			for (int i = 0; i < pinfo.size(); i++) {
				if (pinfo.get(i).packageName.equals("com.tencent.mm")) {
					return true;
				}
			}
		}
		return false;
	}

	public void getGamePayInfo() {

	}

	/**
	 * String.valueOf turns null into "null" before encoding; for example, "a b&c" becomes
	 * "a+b%26c". If encoding throws, the raw text is sent.
	 */
	private static String encodeParam(Object value) {
		String s = String.valueOf(value);
		try {
			return URLEncoder.encode(s, "utf-8");
		} catch (Exception e) {
			return s;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		LogUtil.d(TAG, "==============onActivityResult: " + resultCode);
		// Only request code 1000 hides the back button, whatever resultCode is; other results
		// change nothing.
		if (requestCode == 1000) {
			id_payweb_back.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must precede setContentView, because Android rejects window features requested after the
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// A touch outside the window does not close the pay page.
		setFinishOnTouchOutside(false);

		// Resources are resolved against SdkInit's activity, not this one.
		setContentView(SdkUtils.getResourceId("hand_activity_pay_web", "layout", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
		getGamePayInfo();

		WindowManager.LayoutParams attributes = getWindow().getAttributes();
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		int screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;
		// 窗口高度与宽度，按屏幕分辨率取比例
		double zoomX = 0;
		double zoomY = 0;

		LogUtil.d(TAG, "onCreate: " + screenHeight + "--" + screenWidth);
		if(screenHeight >= 1440 && screenWidth >= 2400){
			zoomX = screenHeight * 0.55;
			zoomY = screenWidth * 0.55;
			LogUtil.d(TAG, "onCreate: " + screenHeight + "--" + screenWidth);
		}else if(screenHeight >= 1080 && screenWidth >= 1920){
			zoomX = screenHeight * 0.6;
			zoomY = screenWidth * 0.55;
			LogUtil.d(TAG, "onCreate: " + screenHeight + "--" + screenWidth);
		}else if(screenHeight >= 1080 && screenWidth >= 1770){
			zoomX = screenHeight * 0.62;
			zoomY = screenWidth * 0.55;
		}else if(screenHeight >= 1080 && screenWidth >= 1690){
			zoomX = screenHeight * 0.54;
			zoomY = screenWidth * 0.55;
			LogUtil.d(TAG, "onCreate: ================");
		}else if(screenHeight >= 1080 && screenWidth >= 1600){
			zoomX = screenHeight * 0.54;
			zoomY = screenWidth * 0.55;
		}else if(screenHeight >= 720 && screenWidth >= 1200){
			zoomX = screenHeight * 0.62;
			zoomY = screenWidth * 0.6;
			LogUtil.d(TAG, "onCreate: " + screenHeight + "--" + screenWidth);
		}else if(screenHeight >= 720 && screenWidth >= 1000){
			zoomX = screenHeight * 0.54;
			zoomY = screenWidth * 0.6;
		}else if (screenHeight >= 700 && screenWidth >= 900) {
			zoomX = screenHeight * 0.58;
			zoomY = screenWidth * 0.6;
			LogUtil.d(TAG, "onCreate: " + screenHeight + "--" + screenWidth);
		} else if(screenHeight >= 500 && screenWidth >= 900) {
			zoomX = screenHeight * 0.55;
			zoomY = screenWidth * 0.5;
		} else if(screenHeight >= 470 && screenWidth >= 790) {
			zoomX = screenHeight * 0.7;
			zoomY = screenWidth * 0.6;
		} else if(screenHeight >= 160 && screenWidth >= 140) {
			zoomX = screenHeight * 0.7;
			zoomY = screenWidth * 0.7;
			LogUtil.d(TAG, "onCreate: " + screenHeight + "--" + screenWidth);
		}else{
			zoomX = screenHeight * 0.62;
			zoomY = screenWidth * 0.6;
			LogUtil.d(TAG, "onCreate: " + screenHeight + "--" + screenWidth);
		}

		attributes.height = (int) zoomX;// 定义高宽比
		attributes.width = (int)zoomY;

		// The window ends up at the full screen size, fully opaque, with no dim behind it.
		attributes.height = (int)screenHeight;
		attributes.width = (int)screenWidth;
		attributes.alpha = 1.0f;
		attributes.dimAmount = 0.0f;
		getWindow().setAttributes(attributes);
		getWindow().setGravity(Gravity.CENTER);

		id_payweb_viewleft = findViewById(SdkUtils.getResourceId("id_payweb_viewleft", "id", SdkInit.getSdkInitActivtiy()
				.getPackageName(), SdkInit.getSdkInitActivtiy()));
		id_payweb_viewleft.setVisibility(View.GONE);
		id_payweb_viewright = findViewById(SdkUtils.getResourceId("id_payweb_viewright", "id", SdkInit.getSdkInitActivtiy()
				.getPackageName(), SdkInit.getSdkInitActivtiy()));
		id_payweb_viewright.setVisibility(View.GONE);

		id_payweb_ll_topBar = (LinearLayout) findViewById(SdkUtils.getResourceId("id_payweb_ll_topBar", "id", SdkInit.getSdkInitActivtiy().getPackageName(),
				SdkInit.getSdkInitActivtiy()));
		id_payweb_back = (ImageView) findViewById(SdkUtils.getResourceId("id_payweb_back", "id", SdkInit.getSdkInitActivtiy().getPackageName(),
				SdkInit.getSdkInitActivtiy()));
		// onClick handles the back icon and matches it by the same resource id.
		id_payweb_back.setOnClickListener(this);
		FrameLayout id_payweb_fl_pay = (FrameLayout) findViewById(SdkUtils.getResourceId("id_payweb_fl_pay", "id", SdkInit.getSdkInitActivtiy().getPackageName(),
				SdkInit.getSdkInitActivtiy()));
		webView = (WebView) findViewById(SdkUtils.getResourceId("id_payweb_wv_pay", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit
				.getSdkInitActivtiy()));

		webView.setVerticalScrollBarEnabled(true);
		webView.setHorizontalScrollBarEnabled(true); // 滚动条

		webView.setOnFocusChangeListener(new WebViewFocusListener(this));

		ws = webView.getSettings();
		ws.setSupportMultipleWindows(true);
		ws.setSupportZoom(true);// 缩放
		ws.setJavaScriptCanOpenWindowsAutomatically(true); // 支持通过JS打开新窗口
		ws.setBuiltInZoomControls(true); // 设置显示缩放按钮
		ws.setUseWideViewPort(true);// 此处设置可实现双击和手势缩放
		ws.setDefaultZoom(ZoomDensity.FAR);

		ws.setLoadWithOverviewMode(true);// 缩小内容以适应屏幕
		ws.setLayoutAlgorithm(LayoutAlgorithm.NARROW_COLUMNS);
		// With no network, the WebView prefers cached copies, so a cached pay page can still load
		// offline.
		if (SdkSessionUtil.isNetworkAvailable(this)) {
			ws.setCacheMode(WebSettings.LOAD_DEFAULT); // 使用默认缓存模式
		} else {
			ws.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK); // 优先使用缓存
		}
		// JavaScript must be on for the page's scripts and for the fee bridge added at the end of
		// onCreate.
		ws.setJavaScriptEnabled(true);
		ws.setAllowFileAccess(true);
		ws.setDomStorageEnabled(true);
		ws.setGeolocationEnabled(true);
		ws.setRenderPriority(RenderPriority.HIGH);

		webView.requestFocus();

		// token 不写入日志
		LogUtil.d(TAG,"=================onCreate: " + (SdkUtils.getToken(this) == null ? "null" : "***"));

		// The shared order that SdkInit.gamePay filled last.
		CPPayData instance = CPPayData.getInstance();
		LogUtil.d(TAG, "onCreate: " + instance.toString());
		JSONObject dataParam = new JSONObject();
		String dataeyeStr = null;
		try {
			dataeyeStr = URLEncoder.encode(dataParam.toString(), "utf-8");
		} catch (Exception e) {
			LogUtil.d(TAG, "Dataeye参数拼接错误");
		}

		// The token is sent only when noLogin is 0. object and proName are URL-encoded and the
		// other values go raw. balanceRecharge is 1 only when the product name equals the literal
		// here. A money of 6 is a double, so it is sent as money=6.0.
		webView.loadUrl(ApiConfig.BASE_URL + "/pay/pay.action"
				+ "?appid=" + SdkUtils.getAppId(this) + "&deviceId=" + SdkUtils.getDeviceId(this) + "&token="
				+ ((instance.getNoLogin() == 0) ? SdkUtils.getToken(this) : "") // 临时账号登录情况下，不传token
				+ "&sversion=" + SdkVersion.getVersion() + "&money=" + instance.getMoney() + "&object=" + encodeParam(instance.getUserPayInfo()) + "&sid="
				+ instance.getSid() + "&hasAlipay=" + SdkUtils.getHasAlipay(this) + "&noLogin=" + instance.getNoLogin() + "&channelId="
				+ SdkUtils.getChannelId(this) + "&proName=" + encodeParam(instance.getGoodName()) + "&dataeyeStr=" + dataeyeStr + 
				"&balanceRecharge=" + (("手心币充值".equals(instance.getGoodName())) ? 1 : 0) + "&trackData=" + TrackDataManager.getInstance().getTrackData(this));
		// An alipaywap extra is loaded right after, taking the place of the pay page.
		String alipaywap = getIntent().getStringExtra("alipaywap");
		if (alipaywap != null) webView.loadUrl(alipaywap);
		// Logs the same URL with the token masked as *** and with object and proName unencoded.
		LogUtil.d(TAG, ApiConfig.BASE_URL + "/pay/pay.action"
				+ "?appid=" + SdkUtils.getAppId(this) + "&deviceId=" + SdkUtils.getDeviceId(this) + "&token="
				+ ((instance.getNoLogin() == 0) ? "***" : "") // token 不写入日志
				+ "&sversion=" + (SdkVersion.getVersion() + "&money=") + instance.getMoney() + "&object=" + instance.getUserPayInfo() + "&sid="
				+ instance.getSid() + "&hasAlipay=" + SdkUtils.getHasAlipay(this) + "&noLogin=" + instance.getNoLogin() + "&channelId="
				+ SdkUtils.getChannelId(this) + "&proName=" + instance.getGoodName() + "&dataeyeStr=" + dataeyeStr +
				"&balanceRecharge=" + (("手心币充值".equals(instance.getGoodName())) ? 1 : 0) + "&trackData=" + TrackDataManager.getInstance().getTrackData(this));

		webView.setWebChromeClient(new PayWebChromeClient(this));

		// Cookies are accepted so that the pay pages can set them.
		CookieManager cookiemanger = CookieManager.getInstance();
		cookiemanger.setAcceptCookie(true);

		webView.setWebViewClient(new PayWebViewClient(this));

		jsObj = new PayWebActivity$JsObj(this);
		// Page scripts reach jsObj as window.fee.
		webView.addJavascriptInterface(jsObj, "fee");

	}

	protected void onDestroy() {
		super.onDestroy();
		// Clears the showing flag set in onResume. payIdle becomes true only when the pay state is
		// 0: after the back icon with state 1, the state is reset to 0, so payIdle is true; with
		// any other state it becomes 2, so payIdle is false.
		SdkUtils.setPayPageShowing(this, false);
		SdkUtils.setPayIdle(this, (SdkUtils.getPayState(this) == 0));
		LogUtil.d(TAG, "" + SdkUtils.getPayState(this) + "==" + "onDestroy: " + SdkUtils.getLastPayState(this));
	}
	
	private PayWebActivity$JsObj jsObj;
	/** Whether the page the WebView last started is the server's (set by PayWebViewClient); jsObj serves only those. */
	volatile boolean serverPage = true;
	private CPPayData cpPayData;
	
	protected void onResume() {
		super.onResume();
		// Marks the page as showing each time it comes to the front, and sets the pay-page flag to
		// 1.
		SdkUtils.setPayPageShowing(this, true);
		SdkUtils.setPayPageFlag(this, 1);
	}

	protected void onStart() {
		super.onStart();
	}

	protected void onStop() {
		super.onStop();
	}

	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Any configuration change, such as a rotation, forces landscape again.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		LogUtil.d(TAG, "============onConfigurationChanged: ");
	}

	@Override
	public void onBackPressed() {// 返回键
		// The back key reports code 0 and then closes without touching the pay state, unlike the
		// back icon.
		gamePayInfoCallBack.onFailture(0, "退出支付");
		finish();
	}

	// 获得回调值
	static SdkResultCallBack gamePayInfoCallBack;

	/**
	 * Static, so one callback serves every instance; the last one set receives the results.
	 */
	public static void setGamePayInfoCallBack(SdkResultCallBack gamePayInfoCallBack) {
		PayWebActivity.gamePayInfoCallBack = gamePayInfoCallBack;
	}

	private final static int SDK_PAY_FLAG = 1;
	private final static int SDK_AUTH_FLAG = 2;

	/**
	 * True for URLs containing Alipay's platformapi/startApp path; every other URL gives false.
	 */
	public boolean parseScheme(String url) {
		if (url.contains("platformapi/startApp")) {// 支付宝
			return true;
		} else {
			return false;
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == SdkUtils.getResourceId("id_payweb_back", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy())) {
			// Pay state 1 is reset to 0, and after finish a RestartAppRunnable starts on a new
			// thread; any other state becomes 2. Both paths then report code 0, since finish only
			// schedules the close.
			if (SdkUtils.getPayState(this) == 1) {
				SdkUtils.setPayState(this, 0);
				finish();
				new Thread(new RestartAppRunnable(this)).start();
			} else {
				SdkUtils.setPayState(this, 2);
				finish();
			}
			gamePayInfoCallBack.onFailture(0, "取消支付");
		}
	}
}
