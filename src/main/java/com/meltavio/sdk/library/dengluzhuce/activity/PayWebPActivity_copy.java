/*
 * Shows a payment web page in a full-screen WebView, loading the URL passed in the "alipaywap"
 * intent extra. onCreate finds the layout and every view by resource name, resolved against the
 * package of the activity returned by SdkInit.getSdkInitActivtiy(), so that activity must already
 * exist. It then sets up the WebView settings and attaches the chrome client, web client and focus
 * listener, each of which gets this activity. Page scripts reach the object stored through the
 * static setJsObj under the name "fee", and every onResume starts a CopyResumeThread for this
 * activity.
 */
package com.meltavio.sdk.library.dengluzhuce.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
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
import com.meltavio.sdk.library.utils.LogUtil;
import com.meltavio.sdk.library.utils.SdkSessionUtil;
import com.meltavio.sdk.library.utils.SdkUtils;
import com.meltavio.sdk.library.widget.ProgressDialog;

public class PayWebPActivity_copy extends Activity implements OnClickListener {
	static final String TAG = PayWebPActivity_copy.class.getSimpleName();
	WebView webView;
	private WebSettings ws;
	ProgressDialog progressDialog;
	private LinearLayout id_payweb_ll_topBar;
	private ImageView id_payweb_back;
	View id_payweb_viewleft;
	View id_payweb_viewright;
	
	/**
	 * Static, so one value is shared by all instances and can be set through setFinishFlag before
	 * any instance exists.
	 */
	static boolean isDoFinish;
	public static void setFinishFlag(boolean flag){
		PayWebPActivity_copy.isDoFinish = flag;
	}

	@Override
	protected void onActivityResult (int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		LogUtil.d(TAG, "==============onActivityResult: " + resultCode);
	}
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		// Resources are looked up by name at runtime, so the layout and id names used in this
		// method must match the resources shipped in the host package.
		setContentView(SdkUtils.getResourceId("hand_activity_pay_web", "layout", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));

		id_payweb_viewleft = findViewById(SdkUtils.getResourceId("id_payweb_viewleft", "id", SdkInit.getSdkInitActivtiy()
				.getPackageName(), SdkInit.getSdkInitActivtiy()));
		// Both side views are hidden, so only the top bar and the web area are shown.
		id_payweb_viewleft.setVisibility(View.GONE);
		id_payweb_viewright = findViewById(SdkUtils.getResourceId("id_payweb_viewright", "id", SdkInit.getSdkInitActivtiy()
				.getPackageName(), SdkInit.getSdkInitActivtiy()));
		id_payweb_viewright.setVisibility(View.GONE);

		id_payweb_ll_topBar = (LinearLayout) findViewById(SdkUtils.getResourceId("id_payweb_ll_topBar", "id", SdkInit.getSdkInitActivtiy().getPackageName(),
				SdkInit.getSdkInitActivtiy()));
		id_payweb_back = (ImageView) findViewById(SdkUtils.getResourceId("id_payweb_back", "id", SdkInit.getSdkInitActivtiy().getPackageName(),
				SdkInit.getSdkInitActivtiy()));
		id_payweb_back.setOnClickListener(this);
		FrameLayout id_payweb_fl_pay = (FrameLayout) findViewById(SdkUtils.getResourceId("id_payweb_fl_pay", "id", SdkInit.getSdkInitActivtiy().getPackageName(),
				SdkInit.getSdkInitActivtiy()));
		webView = (WebView) findViewById(SdkUtils.getResourceId("id_payweb_wv_pay", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit
				.getSdkInitActivtiy()));

		webView.setVerticalScrollBarEnabled(true);
		webView.setHorizontalScrollBarEnabled(true); // 滚动条

		webView.setOnFocusChangeListener(new CopyWebViewFocusListener(this));

		ws = webView.getSettings();
		ws.setSupportMultipleWindows(true);
		ws.setSupportZoom(true);// 缩放
		ws.setJavaScriptCanOpenWindowsAutomatically(true); // 支持通过JS打开新窗口
		ws.setBuiltInZoomControls(true); // 设置显示缩放按钮
		ws.setUseWideViewPort(true);// 此处设置可实现双击和手势缩放
		ws.setDefaultZoom(ZoomDensity.FAR);

		ws.setLoadWithOverviewMode(true);// 缩小内容以适应屏幕
		ws.setLayoutAlgorithm(LayoutAlgorithm.NARROW_COLUMNS);
		// When the network is unavailable, the cache is preferred so pages loaded earlier can
		// still be shown offline.
		if (SdkSessionUtil.isNetworkAvailable(this)) {
			ws.setCacheMode(WebSettings.LOAD_DEFAULT); // 使用默认缓存模式
		} else {
			ws.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK); // 优先使用缓存
		}
		ws.setJavaScriptEnabled(true);
		ws.setAllowFileAccess(true);
		ws.setDomStorageEnabled(true);
		ws.setGeolocationEnabled(true);
		ws.setRenderPriority(RenderPriority.HIGH);

		webView.requestFocus();
		// The URL comes only from the intent extra. The launcher must supply it under this exact
		// key.
		String alipaywap = getIntent().getStringExtra("alipaywap");
		webView.loadUrl(alipaywap);
		webView.setWebChromeClient(new CopyWebChromeClient(this));

		CookieManager cookiemanger = CookieManager.getInstance();
		cookiemanger.setAcceptCookie(true);

		webView.setWebViewClient(new CopyWebViewClient(this));

		// The page sees whatever object setJsObj last stored. It must be set before this activity
		// is created for "fee" to expose it.
		webView.addJavascriptInterface(jsObj, "fee");

	}

	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Static, so the object outlives any one instance and is shared by all instances.
	 */
	private static PayWebActivity.JsObj jsObj;
	public static void setJsObj(PayWebActivity.JsObj obj){
		PayWebPActivity_copy.jsObj = obj;
	}
	
	protected void onResume() {
		super.onResume();
		// A new thread is started on every resume, so returning to the screen several times starts
		// several threads.
		new CopyResumeThread(this).start();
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
		LogUtil.d(TAG, "============onConfigurationChanged: ");
	}

	@Override
	public void onBackPressed() {// 返回键
		// Closes the screen directly without going back through the WebView history.
		finish();
	}

	/**
	 * Returns true only when the URL contains the substring platformapi/startApp. For example,
	 * "x/platformapi/startApp?y" gives true and "x/pay" gives false. A null url throws
	 * NullPointerException.
	 */
	public boolean parseScheme(String url) {
		if (url.contains("platformapi/startApp")) {// 支付宝
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Clicks on the back image registered in onCreate arrive here. The body handles no view, so a
	 * click changes nothing.
	 */
	@Override
	public void onClick(View v) {
	}

}
