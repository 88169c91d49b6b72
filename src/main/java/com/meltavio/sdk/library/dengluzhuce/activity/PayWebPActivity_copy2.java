/*
 * Hosts a WebView payment page. It loads the URL from the intent extra "alipaywap" and enables
 * JavaScript, zoom, DOM storage, file access and geolocation. It also exposes the statically
 * stored jsObj to page scripts under the name "fee". Page callbacks go to PayWebChromeClient2 and
 * PayWebViewClient2, focus changes go to PayWebFocusListener, and every onResume starts a new
 * PayStatusPollThread bound to this activity. setJsObj has to be called before onCreate for the
 * page to see that object, because its value is captured when the interface is registered.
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

/// 支付
public class PayWebPActivity_copy2 extends Activity implements OnClickListener{
	static final String TAG = PayWebPActivity_copy2.class.getSimpleName();
	/**
	 * Static, so it is shared by every instance of this activity and set through setJsObj.
	 */
	private static PayWebActivity.JsObj jsObj;
	WebView webView;
	ProgressDialog progressDialog;
	private WebSettings ws;
	private LinearLayout id_payweb_ll_topBar;
	private ImageView id_payweb_back;
	View id_payweb_viewleft;
	View id_payweb_viewright;
	/**
	 * Static and shared across instances, and written through setFinishFlag.
	 */
	static boolean isDoFinish = false;
	
	

	 
	 //onActivityResult 返回执行语句
	 @Override
	 protected void onActivityResult(int requestCode, int resultCode,Intent data) {
		 // Only logs the result code, and no result data is acted on here.
		 super.onActivityResult(requestCode,resultCode,data);
		 LogUtil.log(TAG,"==============onActivityResult: "+resultCode);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		//去除标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The layout and every view id are looked up by name through SdkUtils.getResId against the
		// SDK init activity's package. The host app must therefore ship resources with exactly
		// these names, and SdkInit must already hold that activity.
		int layout_hand_activity_pay_web = SdkUtils.getResId("hand_activity_pay_web", "layout",
				   SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy());
		setContentView(layout_hand_activity_pay_web);
		id_payweb_viewleft = findViewById(SdkUtils.getResId("id_payweb_viewleft", "id",  SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
		// The left and right side views start hidden.
		id_payweb_viewleft.setVisibility(View.GONE);
		id_payweb_viewright = findViewById(SdkUtils.getResId("id_payweb_viewright", "id",  SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
		id_payweb_viewright.setVisibility(View.GONE);
		id_payweb_ll_topBar = (LinearLayout)findViewById(SdkUtils.getResId("id_payweb_ll_topBar", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
		id_payweb_back = (ImageView)findViewById(SdkUtils.getResId("id_payweb_back", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
		id_payweb_back.setOnClickListener(this);
		FrameLayout mFrameLayout = (FrameLayout)findViewById(SdkUtils.getResId("id_payweb_fl_pay", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
		
		webView =(WebView)findViewById(SdkUtils.getResId("id_payweb_wv_pay", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
		
		webView.setVerticalScrollBarEnabled(true); 
		//设置水平滚动条的可见性。  
		webView.setHorizontalScrollBarEnabled(true); 
		
		webView.setOnFocusChangeListener(new PayWebFocusListener(this));
		//设置webview整体属性
		ws=webView.getSettings();
		ws.setSupportMultipleWindows(true);
		ws.setSupportZoom(true);//设置是否能进行缩放
		ws.setJavaScriptCanOpenWindowsAutomatically(true);//设置js能自动打开窗口
		ws.setBuiltInZoomControls(true);//设置显示缩放按钮
		ws.setUseWideViewPort(true);//支持宽视口
		ws.setDefaultZoom(ZoomDensity.FAR);//	默认缩放大小为远
		ws.setLoadWithOverviewMode(true);//缩放至屏幕的大小
		ws.setLayoutAlgorithm(LayoutAlgorithm.NARROW_COLUMNS);//自适应布局
//		缓存加载模式
//		（1）LOAD_CACHE_ONLY : 不使用网络，只读取本地缓存数据
//		（2）LOAD_DEFAULT：（默认）根据cache-control决定是否从网络上取数据。
//		（3）LOAD_NO_CACHE: 不使用缓存，只从网络获取数据.
//		（4）LOAD_CACHE_ELSE_NETWORK，只要本地有，无论是否过期，或者no-cache，都使用缓存中的数据
		if (SdkSessionUtil.isNetworkAvailable(this)) {
			// With a network, normal cache-control rules apply. Offline, any cached copy is used
			// even if it is stale, so a previously seen page can still render.
			ws.setCacheMode(WebSettings.LOAD_DEFAULT); // 设置 缓存模式
		} else {
			ws.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK); // 设置 缓存模式
		}
			
		ws.setJavaScriptEnabled(true);//设置运行JS脚本支持
		ws.setAllowFileAccess(true);//设置可以访问文件
		ws.setDomStorageEnabled(true);//是否开启 DOM storage API 功能      
		ws.setGeolocationEnabled(true);//使用地理位置
		ws.setRenderPriority(RenderPriority.HIGH);//推荐最高的渲染优先级
		
		
		webView.requestFocus();
		
		//--内容加载
		Intent stIntent = getIntent();
		// getStringExtra returns null when the extra "alipaywap" is absent.
		String strUrl = stIntent.getStringExtra("alipaywap");
		webView.loadUrl(strUrl);

		webView.setWebChromeClient(new PayWebChromeClient2(this));
		CookieManager.getInstance().setAcceptCookie(true);
		webView.setWebViewClient(new PayWebViewClient2(this));
		// 设置一个js接口，这样js就可以调用sdk的方法
		webView.addJavascriptInterface(jsObj, "fee");
	}
	
	@Override
	public void onBackPressed() {
		// Back closes the activity at once instead of stepping back through the WebView's page
		// history.
		finish();
	}
	/**
	 * Returns true when the URL contains the case-sensitive substring "platformapi/startApp"
	 * anywhere, and false for every other URL.
	 */
	public boolean parseScheme(String url) {
		 if(url.contains("platformapi/startApp")){
			 
			 return true;
		 }
			return false;
	 }

	
	/**
	 * Affects only activities created after this call, since onCreate reads the field when it
	 * registers the interface.
	 */
	public static void setJsObj(PayWebActivity.JsObj _jsObj){
		jsObj = _jsObj;
	}
	public static void setFinishFlag(boolean b){
		isDoFinish = b;
	} 
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		LogUtil.log(TAG,"============onConfigurationChanged: ");
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// A fresh PayStatusPollThread starts on every resume, including the first one right after
		// onCreate.
		new PayStatusPollThread(this).start();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onClick(View v) {
		
	}

}
