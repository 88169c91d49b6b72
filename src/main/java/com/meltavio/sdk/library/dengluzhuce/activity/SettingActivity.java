/*
 * Hosts a full-screen panel of SDK web pages in one activity, where each tab shows its own WebView
 * inside the frame layout id_setting_fl. onCreate sizes the window and calls initView, which binds
 * views by resource name and, through initEvent, builds and shows the usercenter page first.
 * onClick swaps the visible WebView and uses currentWeb plus the per-tab OneClickFlag and
 * WebOneInit fields to decide whether to reuse a page or to rebuild and reload it. onResume
 * reloads the current page when a refresh flag is set or when the stored user name or token has
 * changed. finish moves the task to the back instead of destroying the activity.
 */
package com.meltavio.sdk.library.dengluzhuce.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavio.sdk.library.app.SdkInit;
import com.meltavio.sdk.library.app.SdkResultCallBack;
import com.meltavio.sdk.library.config.ApiConfig;
import com.meltavio.sdk.library.config.SdkVersion;
import com.meltavio.sdk.library.track.event.EventReporter;
import com.meltavio.sdk.library.utils.LogUtil;
import com.meltavio.sdk.library.utils.LogUtil2;
import com.meltavio.sdk.library.utils.NetworkUtils;
import com.meltavio.sdk.library.utils.SdkUtils;

import java.util.List;

/**
 * Implements OnClickListener so every tab row and back control goes through the single onClick
 * below, where each branch matches the view id against an id looked up by name at runtime.
 */
public class SettingActivity extends Activity implements View.OnClickListener, View.OnFocusChangeListener{
	private static final String TAG=SettingActivity.class.getSimpleName();
	private LinearLayout id_setting_ll_tuijian;
	private LinearLayout id_setting_ll_libao;
	private LinearLayout id_setting_ll_gongjv;
	private LinearLayout id_setting_ll_help;
	private LinearLayout id_setting_ll_shimingzhi;
	private LinearLayout id_setting_ll_mime;
	TextView id_setting_title;
	private TextView id_setting_tv_tuijian;
	private ImageView id_setting_iv_tuijian;

	private TextView id_setting_tv_libao;
	private ImageView id_setting_iv_libao;

	private TextView id_setting_tv_gongjv;
	private ImageView id_setting_iv_gongjv;

	private TextView id_setting_tv_help;
	private ImageView id_setting_iv_help;

	private TextView id_setting_tv_shimingzhi;
	private ImageView id_setting_iv_shimingzhi;

	private TextView id_setting_tv_usercenter;
	private ImageView id_setting_iv_usercenter;

	WebView usercenterWeb;
	WebView tuijianWeb;
	WebView libaoWeb;
	WebView shimingzhiWeb;
	WebView helpWebView;
	WebView errorWebView;
	String usercenterTitle="用户中心";
	private String helpTitle="帮助";
	ImageView id_setting_iv_back;
	LinearLayout id_setting_ll_back;
	FrameLayout id_setting_fl;
	/**
	 * Held in a static field, so the callback set through the setter is shared by every instance
	 * and outlives any single activity.
	 */
	static SdkResultCallBack backToGameLoginCallBack;
	/**
	 * A tab's OneClickFlag is set true when any other tab is tapped and false when that tab itself
	 * is tapped. A tap that finds it false (first visit, or a second tap on the already selected
	 * tab) rebuilds and reloads the page. A tap that finds it true, after switching back from
	 * another tab, reuses the existing page.
	 */
	private boolean helpOneClickFlag;
	private boolean shimingzhiOneClickFlag;
	private boolean usercenterOneClickFlag;
	private boolean libaoOneClickFlag;
	private boolean tuijianOneClickFlag;
	/**
	 * Tab codes are 1 usercenter, 2 libao, 3 shimingzhi, 4 help and 5 tuijian. It starts at 1
	 * because initEvent shows usercenter first, and the gongjv tab never changes it, so after
	 * gongjv it still names the previously selected tab.
	 */
	int currentWeb=1;
	/**
	 * A value of 0 forces the next tap on that tab to build or reload its page, and the tab branch
	 * sets it to 1 after loading. onResume zeroes the other tabs' values after a user change so
	 * those pages are fetched again with the new token.
	 */
	int isShimingzhiWebOneInit;
	int isHelpWebOneInit;
	int isUsercenterWebOneInit;
	int isLibaoWebOneInit;
	int isTuijianWebOneInit;
	/**
	 * Both fields start as fixed literal text rather than real stored values, so the first
	 * onResume normally sees a change and reloads the current page.
	 */
	private String lastUserName="lastUserName";

	private String lastUserToken="lastUserToken";

	boolean isHasJumpToBlankActivity;
	View layout_setting_title_webview;
	WebView contentWebview;
	private ImageView layoutBack;
	TextView layoutTitle;
	Handler titleHandler=new TitleHandler(SettingActivity.this);
	private int sameUsercenterWeb2Click;
	private int sameShimingzhiWeb2Click;
	private int sameHelpWeb2Click;
	private int sameLibaoWeb2Click;
	/**
	 * Assigned in onCreate and read in onPause to check whether the screen is still on.
	 */
	private PowerManager powerManager;
	/**
	 * Puts every tab back to its unselected icon and grey #a9a8a7 text and hides the back
	 * controls. Each tab branch in onClick calls this first and then highlights only its own entry
	 * in #FA8A0C, so a single tab appears selected. Icons are resolved by name in the package of
	 * SdkInit.getSdkInitActivtiy(), so that activity must be available.
	 */
	private void resertSatu(){
		id_setting_iv_tuijian.setImageResource(SdkUtils.getIdentifier("hand_setting_tuijian_default", "mipmap", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
		id_setting_tv_tuijian.setTextColor(Color.parseColor("#a9a8a7"));
		id_setting_iv_usercenter.setImageResource(SdkUtils.getIdentifier("hand_home_icon", "mipmap", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
		id_setting_tv_usercenter.setTextColor(Color.parseColor("#a9a8a7"));
		id_setting_iv_libao.setImageResource(SdkUtils.getIdentifier("hand_libao1_tb", "mipmap", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
		id_setting_tv_libao.setTextColor(Color.parseColor("#a9a8a7"));
		id_setting_iv_gongjv.setImageResource(SdkUtils.getIdentifier("hand_luntan1_tb", "mipmap", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
		id_setting_tv_gongjv.setTextColor(Color.parseColor("#a9a8a7"));
		id_setting_iv_shimingzhi.setImageResource(SdkUtils.getIdentifier("hand_shiming1_tb", "mipmap", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
		id_setting_tv_shimingzhi.setTextColor(Color.parseColor("#a9a8a7"));
		id_setting_iv_help.setImageResource(SdkUtils.getIdentifier("hand_bangzhu1_tb", "mipmap", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
		id_setting_tv_help.setTextColor(Color.parseColor("#a9a8a7"));
		// The back controls stay hidden after a tab switch. Only the usercenter branch shows them
		// again, and only when its saved title is no longer 用户中心.
		id_setting_iv_back.setVisibility(View.INVISIBLE);
		id_setting_ll_back.setVisibility(View.INVISIBLE);
	}

	public static void setBackToGameLoginCallBack(SdkResultCallBack backToGameLoginCallBack) {
		SettingActivity.backToGameLoginCallBack = backToGameLoginCallBack;
	}

	/**
	 * super.finish() is never called, so the activity stays alive. The running flag is cleared
	 * only when SdkUtils reports zero activities, while the task state is reset to 0 on every
	 * call. Back press, touching outside the window, the home key and screen-off in onPause all
	 * end up here.
	 */
	@Override
	public void finish() {
		LogUtil2.log(TAG, "finish: "+SdkUtils.getActivityState(this));
		int count=SdkUtils.getActivityCount(this);
		if (count==0){
			SdkUtils.setRunning(this,false);
		}
		SdkUtils.setTaskState(this,0);
		moveTaskToBack(true);//不销毁该activity，只把任务移到后台
	}

	/**
	 * Sets the login type from the first entry of the stored history list. An empty list leaves
	 * the login type unchanged.
	 */
	public void initData(){
		List<String> strings=SdkUtils.getHistoryList(this);
		for (String str:strings){
			// The text before the first '#' is the login type. For example, "0#abc&2" gives type
			// "0" and ends with "&2", so the result is "Y"; "1#abc&2" or "0#abc&1" give "F".
			String loginType =str.split("#")[0];
			if (loginType.equals("0")&&str.endsWith("&2")){
				SdkUtils.setLoginType(this,"Y");
			}else {
				SdkUtils.setLoginType(this,"F");
			}
			// Breaking after the first pass means only the first history entry is ever examined.
			break;
		}
	}
	//初始化触摸事件
	public void initEvent(){
        // Only the usercenter entry gets its listener on the image view rather than a row layout.
        // initUsercenterWebView runs last because it writes to the title, back controls and frame
        // layout that initView bound earlier.
        id_setting_ll_tuijian.setOnClickListener(this);
        id_setting_ll_libao.setOnClickListener(this);
        id_setting_ll_gongjv.setOnClickListener(this);

        id_setting_ll_help.setOnClickListener(this);
        id_setting_ll_shimingzhi.setOnClickListener(this);
        id_setting_iv_usercenter.setOnClickListener(this);
		initUsercenterWebView();
	}

	/**
	 * Inflates the title-plus-WebView layout with no parent and wires its back icon to onClick.
	 * Views are found inside the inflated tree, not the activity content.
	 */
	public void initLayoutView(){
		//初始化title栏
		layout_setting_title_webview = LayoutInflater.from(SdkInit.getSdkInitActivtiy()).inflate(SdkUtils.getIdentifier("hand_layout_setting_title_webview", "layout", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()), null);
		layoutBack = (ImageView) layout_setting_title_webview.findViewById(SdkUtils.getIdentifier("id_layoutsetting_iv_back", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
		layoutBack.setOnClickListener(this);
		layoutTitle = (TextView) layout_setting_title_webview.findViewById(SdkUtils.getIdentifier("id_layoutsetting_tv_title", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
		contentWebview = (WebView) layout_setting_title_webview.findViewById(SdkUtils.getIdentifier("id_layoutsetting_wv_content", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
		// A plain WebViewClient makes links open inside this view instead of handing them to an
		// external browser.
		contentWebview.setWebViewClient(new WebViewClient());
		contentWebview.getSettings().setJavaScriptEnabled(true);
	}
	/**
	 * Builds the usercenter WebView that is shown when the activity opens and reused by the
	 * usercenter tab and by onResume reloads.
	 */
	public void initUsercenterWebView() {
		usercenterWeb =new WebView(this);
		usercenterWeb.setHorizontalScrollBarEnabled(false);
		usercenterWeb.setVerticalScrollBarEnabled(false);
		WebSettings settings = usercenterWeb.getSettings();
		// When online, the normal cache rules apply. When offline, LOAD_CACHE_ELSE_NETWORK serves
		// any cached copy even if it has expired, so a page seen before can still appear.
		if (NetworkUtils.isNetworkAvailable(this)) {
			settings.setCacheMode(WebSettings.LOAD_DEFAULT);
		} else {
			settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		}
		settings.setJavaScriptEnabled(true);
		// Exposes UserCenterJs to page scripts under the name "usercenter". The help page
		// registers the same name.
		usercenterWeb.addJavascriptInterface(new UserCenterJs(this), "usercenter");
		LogUtil2.log("用户中心","appid=" +SdkUtils.getAppId(this));
		// The logged form masks the token, while the URL actually loaded below carries the real
		// token.
		LogUtil2.log("用户中心","?appid=" + SdkUtils.getAppId(this) + "&deviceId="
				+ SdkUtils.getDeviceId(this) + "&token=***"
				+ "&sversion="
				+ SdkVersion.getVersion() + "&channelId="
				+ SdkUtils.getChannelId(this));
		// The query carries appid, deviceId, token, sversion and channelId, plus otherLogin, which
		// is "Y" only when getOtherLogin returns exactly "Y"; "N" or any other text sends "F".
		// getOtherLogin must return non-null here because equals is called on it.
		usercenterWeb.loadUrl(ApiConfig.baseUrl + "/user/userCenter.action?"
				+ "appid=" + SdkUtils.getAppId(this) + "&deviceId="
				+ SdkUtils.getDeviceId(this) + "&token="
				+ SdkUtils.getToken(this) + "&sversion="
				+ SdkVersion.getVersion() + "&channelId="
				+ SdkUtils.getChannelId(this) + "&otherLogin="
				+ (SdkUtils.getOtherLogin(this).equals("Y") ? "Y"
				: "F"));
		usercenterWeb.setWebChromeClient(new SettingChromeClient(this, 1));
		usercenterWeb.setWebViewClient(new SettingWebViewClient());

		// isUsercenterWebOneInit is left at 0 here, so the first tap on the usercenter tab reloads
		// this page once more.
		id_setting_title.setText("用户中心");
		usercenterTitle="用户中心";
		id_setting_iv_back.setVisibility(View.INVISIBLE);
		id_setting_ll_back.setVisibility(View.INVISIBLE);
		// The frame holds one page at a time, and the page must be detached from any old parent
		// before it is added.
		id_setting_fl.removeAllViews();
		id_setting_fl.addView(usercenterWeb);

	}
			
	/**
	 * Binds every view by looking up its id by name in the package of
	 * SdkInit.getSdkInitActivtiy(), so this must run after setContentView in onCreate.
	 */
	public void initView(){
		id_setting_fl=(FrameLayout)findViewById(SdkUtils.getIdentifier("id_setting_fl", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
		 id_setting_ll_tuijian=(LinearLayout)findViewById(SdkUtils.getIdentifier("id_setting_ll_tuijian", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
		id_setting_tv_tuijian=(TextView)findViewById(SdkUtils.getIdentifier("id_setting_tv_tuijian", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
		id_setting_iv_tuijian=(ImageView)findViewById(SdkUtils.getIdentifier("id_setting_iv_tuijian", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
		// The tuijian row is shown only when the switch equals 1. Any other value uses GONE, so
		// the row also takes up no space.
		id_setting_ll_tuijian.setVisibility(SdkUtils.getTuijianSwitch(this)==1?View.VISIBLE:View.GONE);
		
		 id_setting_ll_libao=(LinearLayout)findViewById(SdkUtils.getIdentifier("id_setting_ll_libao", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
			id_setting_tv_libao=(TextView)findViewById(SdkUtils.getIdentifier("id_setting_tv_libao", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
			id_setting_iv_libao=(ImageView)findViewById(SdkUtils.getIdentifier("id_setting_iv_libao", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
		 id_setting_ll_gongjv=(LinearLayout)findViewById(SdkUtils.getIdentifier("id_setting_ll_gongjv", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
			id_setting_iv_gongjv=(ImageView)findViewById(SdkUtils.getIdentifier("id_setting_iv_gongjv", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
			id_setting_tv_gongjv=(TextView)findViewById(SdkUtils.getIdentifier("id_setting_tv_gongjv", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
		 id_setting_ll_help=(LinearLayout)findViewById(SdkUtils.getIdentifier("id_setting_ll_help", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
		 id_setting_tv_help=(TextView)findViewById(SdkUtils.getIdentifier("id_setting_tv_help", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
		 id_setting_iv_help=(ImageView)findViewById(SdkUtils.getIdentifier("id_setting_iv_help", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
		 id_setting_ll_shimingzhi=(LinearLayout)findViewById(SdkUtils.getIdentifier("id_setting_ll_shimingzhi", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
		 id_setting_tv_shimingzhi=(TextView)findViewById(SdkUtils.getIdentifier("id_setting_tv_shimingzhi", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
		 id_setting_iv_shimingzhi=(ImageView)findViewById(SdkUtils.getIdentifier("id_setting_iv_shimingzhi", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
		 id_setting_title=(TextView)findViewById(SdkUtils.getIdentifier("id_setting_tv_title", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
		 id_setting_ll_mime=(LinearLayout) findViewById(SdkUtils.getIdentifier("id_setting_ll_mime", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
		 id_setting_tv_usercenter=(TextView) findViewById(SdkUtils.getIdentifier("id_setting_tv_usercenter", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
		 id_setting_iv_usercenter=(ImageView) findViewById(SdkUtils.getIdentifier("id_setting_iv_usercenter", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
		 id_setting_iv_back = (ImageView) findViewById(SdkUtils.getIdentifier("id_setting_iv_back", "id", SdkInit.getSdkInitActivtiy().getPackageName(),SdkInit.getSdkInitActivtiy()));
		 id_setting_iv_back.setOnClickListener(this);
		 id_setting_ll_back = (LinearLayout) findViewById(SdkUtils.getIdentifier("id_setting_ll_back", "id", SdkInit.getSdkInitActivtiy().getPackageName(),SdkInit.getSdkInitActivtiy()));
		 id_setting_ll_back.setOnClickListener(this);
		 errorWebView = new WebView(this);
		 // Called last because initEvent and initUsercenterWebView use the views bound above.
		 initEvent();
	}
	/**
	 * Default back handling ends by calling finish(), which this class overrides to move the task
	 * back. The running flag is then cleared unconditionally, unlike in finish.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		SdkUtils.setRunning(this,false);
	}
	/**
	 * Each branch is a separate if, and at most one matches a given id. Tab branches reset the
	 * other tabs' OneClickFlag, set currentWeb and put their page in the frame; the gongjv branch
	 * touches neither flags nor currentWeb.
	 */
	@Override
	public void onClick(View v) {
		if (v.getId()==SdkUtils.getIdentifier("id_setting_iv_usercenter", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy())){
			resertSatu();
			id_setting_iv_usercenter.setImageResource(SdkUtils.getIdentifier("hand_home_icon_click", "mipmap", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
			id_setting_tv_usercenter.setTextColor(Color.parseColor("#FA8A0C"));
			tuijianOneClickFlag=true;
			libaoOneClickFlag=true;
			shimingzhiOneClickFlag=true;
			helpOneClickFlag=true;
			currentWeb=1;
			id_setting_title.setText(usercenterTitle);
			// The back controls are shown only when the saved usercenter title differs from 用户中心,
			// which happens when a deeper page title was saved earlier.
			if (usercenterTitle.equals("用户中心")){
				id_setting_iv_back.setVisibility(View.INVISIBLE);
				id_setting_ll_back.setVisibility(View.INVISIBLE);
			}else {
				id_setting_iv_back.setVisibility(View.VISIBLE);
				id_setting_ll_back.setVisibility(View.VISIBLE);
			}
			// Example: on open, all flags are false. Tap libao, then usercenter
			// (isUsercenterWebOneInit is still 0, so it reloads), then libao again: libao's flag
			// is now true and its init is 1, so the old page is reused. Tapping libao once more
			// finds its flag false and rebuilds it.
			if (!usercenterOneClickFlag||isUsercenterWebOneInit==0){
				usercenterWeb.loadUrl(ApiConfig.baseUrl + "/user/userCenter.action?"
						+ "appid=" + SdkUtils.getAppId(this) + "&deviceId="
						+ SdkUtils.getDeviceId(this) + "&token="
						+ SdkUtils.getToken(this) + "&sversion="
						+ SdkVersion.getVersion() + "&channelId="
						+ SdkUtils.getChannelId(this) + "&otherLogin="
						+ (SdkUtils.getOtherLogin(this).equals("Y") ? "Y"
						: "F"));
				usercenterOneClickFlag=false;
				id_setting_title.setText("用户中心");
				id_setting_iv_back.setVisibility(View.INVISIBLE);
				id_setting_ll_back.setVisibility(View.INVISIBLE);
				usercenterTitle="用户中心";
				isUsercenterWebOneInit=1;
			}else {
				usercenterOneClickFlag=false;
			}
			// Unlike the other tabs, usercenter always keeps the same WebView instance, so a
			// reload replaces its content but the view and its JS interface are kept.
			id_setting_fl.removeAllViews();
			id_setting_fl.addView(usercenterWeb);
		}
		// libao tab: shows the gift page built from ApiConfig.baseUrl with the current token.
		if (v.getId()==SdkUtils.getIdentifier("id_setting_ll_libao", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy())){
			resertSatu();
			tuijianOneClickFlag=true;
			usercenterOneClickFlag=true;
			shimingzhiOneClickFlag=true;
			helpOneClickFlag=true;
			currentWeb=2;
			id_setting_iv_libao.setImageResource(SdkUtils.getIdentifier("hand_libao_tb", "mipmap", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
			id_setting_tv_libao.setTextColor(Color.parseColor("#FA8A0C"));
			id_setting_title.setText("礼包");
			// Each reload creates a fresh WebView, so the previous libao page and its history are
			// dropped. The download listener lets file links on this page be handled by
			// WebviewDownLoadListenerImpl.
			if (!libaoOneClickFlag||isLibaoWebOneInit==0){
				libaoWeb =new WebView(this);
				libaoWeb.setWebChromeClient(new SettingChromeClient(this, 2));
				libaoWeb.setDownloadListener(new WebviewDownLoadListenerImpl(this));
				libaoWeb.setWebViewClient(new SettingWebViewClient());
				WebSettings libaoSettings = libaoWeb.getSettings();
				if (NetworkUtils.isNetworkAvailable(this)) {
					libaoSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
				} else {
					libaoSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
				}
				libaoSettings.setJavaScriptEnabled(true);
				libaoWeb.loadUrl(ApiConfig.baseUrl + "/gift/gift.action?"
						+ "appid=" + SdkUtils.getAppId(this) + "&deviceId="
						+ SdkUtils.getDeviceId(this) + "&token="
						+ SdkUtils.getToken(this) + "&sversion="
						+ SdkVersion.getVersion() + "&channelId="
						+ SdkUtils.getChannelId(this));
				libaoOneClickFlag=false;
				isLibaoWebOneInit=1;
			}else {
				libaoOneClickFlag=false;
			}
			id_setting_fl.removeAllViews();
			id_setting_fl.addView(libaoWeb);
		}
		// gongjv tab: highlights its entry and shows a forum page.
		if (v.getId()==SdkUtils.getIdentifier("id_setting_ll_gongjv", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy())){
			resertSatu();
			id_setting_iv_gongjv.setImageResource(SdkUtils.getIdentifier("hand_luntan_tb", "mipmap", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
			id_setting_tv_gongjv.setTextColor(Color.parseColor("#FA8A0C"));
			id_setting_title.setText("论坛");
			// A new WebView is built on every tap with no reuse, and its chrome client gets index
			// 6, which no currentWeb value uses.
			WebView forumWeb=new WebView(this);
			forumWeb.setWebChromeClient(new SettingChromeClient(this, 6));
			forumWeb.setWebViewClient(new SettingWebViewClient());
			forumWeb.setHorizontalScrollBarEnabled(false);//水平不显示
			forumWeb.setVerticalScrollBarEnabled(false);//垂直不显示
			forumWeb.setVerticalScrollBarEnabled(false); //垂直不显示
			WebSettings forumSet = forumWeb.getSettings();

			if (NetworkUtils.isNetworkAvailable(this)) {
				forumSet.setCacheMode(WebSettings.LOAD_DEFAULT);
			} else {
				forumSet.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
			}
			forumSet.setJavaScriptEnabled(true);
			// A fixed external address that is not built from ApiConfig.baseUrl and carries no
			// appid or token.
			String forumUrlString="http://tieba.baidu.com/f?kw=%E6%9B%BC%E8%81%94&fr=index&red_tag=w2534877532&qq-pf-to=pcqq.c2c";
			forumWeb.loadUrl(forumUrlString);
			id_setting_fl.removeAllViews();
			id_setting_fl.addView(forumWeb);
		}
		// help tab: titles and back controls are reset before the page is shown.
		if (v.getId()==SdkUtils.getIdentifier("id_setting_ll_help", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy())){
			resertSatu();
			tuijianOneClickFlag=true;
			usercenterOneClickFlag=true;
			libaoOneClickFlag=true;
			shimingzhiOneClickFlag=true;
			currentWeb=4;
			id_setting_title.setText("帮助");
			id_setting_iv_back.setVisibility(View.INVISIBLE);
			id_setting_ll_back.setVisibility(View.INVISIBLE);
			id_setting_iv_help.setImageResource(SdkUtils.getIdentifier("hand_bangzhu_tb", "mipmap", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
			id_setting_tv_help.setTextColor(Color.parseColor("#FA8A0C"));
			// Because the init value is zeroed just before the test, the condition always holds,
			// so the help page is rebuilt and reloaded on every tap and helpTitle returns to 帮助.
			isHelpWebOneInit=0;
			if (!helpOneClickFlag||isHelpWebOneInit==0){
				helpTitle="帮助";
				helpWebView = new WebView(this);
				helpWebView.setWebChromeClient(new SettingChromeClient(this, 4));
				helpWebView.setWebViewClient(new SettingWebViewClient());
				helpWebView.addJavascriptInterface(new UserCenterJs(this), "usercenter");
				helpWebView.setHorizontalScrollBarEnabled(false);//水平不显示
				helpWebView.setVerticalScrollBarEnabled(false);//垂直不显示
				WebSettings helpSet = helpWebView.getSettings();
				if (NetworkUtils.isNetworkAvailable(this)) {
					helpSet.setCacheMode(WebSettings.LOAD_DEFAULT);
				} else {
					helpSet.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
				}
				helpSet.setJavaScriptEnabled(true);
				helpWebView.loadUrl(ApiConfig.baseUrl + "/help/help.action?"
						+ "appid=" + SdkUtils.getAppId(this) + "&deviceId="
						+ SdkUtils.getDeviceId(this) + "&token="
						+ SdkUtils.getToken(this) + "&sversion="
						+ SdkVersion.getVersion() + "&channelId="
						+ SdkUtils.getChannelId(this));
				helpWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
				helpOneClickFlag=false;
				isHelpWebOneInit=1;
			}else {
				helpOneClickFlag=false;
			}
			id_setting_fl.removeAllViews();
			id_setting_fl.addView(helpWebView);
		}

		// shimingzhi tab: loads the safeCenter_realname page with the current token.
		if (v.getId() == SdkUtils.getIdentifier("id_setting_ll_shimingzhi", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy())){
			resertSatu();
			tuijianOneClickFlag=true;
			usercenterOneClickFlag=true;
			libaoOneClickFlag=true;
			helpOneClickFlag=true;
			currentWeb=3;
			id_setting_iv_shimingzhi.setImageResource(SdkUtils.getIdentifier("hand_shiming_tb", "mipmap", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
			id_setting_tv_shimingzhi.setTextColor(Color.parseColor("#FA8A0C"));
			id_setting_title.setText("实名制");
			if (!shimingzhiOneClickFlag||isShimingzhiWebOneInit==0){
				shimingzhiWeb = new WebView(this);
				shimingzhiWeb.setWebChromeClient(new SettingChromeClient(this, 3));
				shimingzhiWeb.setWebViewClient(new SettingWebViewClient());
				shimingzhiWeb.setHorizontalScrollBarEnabled(false);//水平不显示
				shimingzhiWeb.setVerticalScrollBarEnabled(false);//垂直不显示
				WebSettings shimingzhiSet = shimingzhiWeb.getSettings();
				if (NetworkUtils.isNetworkAvailable(this)) {
					shimingzhiSet.setCacheMode(WebSettings.LOAD_DEFAULT);
				} else {
					shimingzhiSet.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
				}
				shimingzhiSet.setJavaScriptEnabled(true);
				// Multiple-window support, a wide viewport and narrow-column layout are enabled
				// only for this page.
				shimingzhiSet.setSupportMultipleWindows(true);
				shimingzhiSet.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
				shimingzhiSet.setUseWideViewPort(true);
				shimingzhiWeb.loadUrl(ApiConfig.baseUrl + "/user/safeCenter_realname.action?"
						+ "appid=" + SdkUtils.getAppId(this) + "&deviceId="
						+ SdkUtils.getDeviceId(this) + "&token="
						+ SdkUtils.getToken(this) + "&sversion="
						+ SdkVersion.getVersion() + "&channelId="
						+ SdkUtils.getChannelId(this));
				shimingzhiWeb.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
				shimingzhiOneClickFlag=false;
				isShimingzhiWebOneInit=1;
			}else {
				shimingzhiOneClickFlag=false;
			}
			id_setting_fl.removeAllViews();
			id_setting_fl.addView(shimingzhiWeb);
		}
		//用户中心/帮助页面webview的返回键的点击事件
		if (v.getId()==SdkUtils.getIdentifier("id_setting_iv_back", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy())
				||v.getId()==SdkUtils.getIdentifier("id_setting_ll_back", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy())){
			// After goBack, the title returns to 用户中心 and the back controls hide only when the
			// current title is 账户安全 or 验证身份. Other titles stay until the page changes them.
			if (currentWeb==1&&usercenterWeb!=null&&usercenterWeb.canGoBack()){
				usercenterWeb.goBack();
				if (id_setting_title.getText().equals("账户安全")||id_setting_title.getText().equals("验证身份")){
					id_setting_title.setText("用户中心");
					usercenterTitle="用户中心";
					id_setting_iv_back.setVisibility(View.INVISIBLE);
					id_setting_ll_back.setVisibility(View.INVISIBLE);
				}
			}
			// Same pattern for help: only the title 找回密码 returns to 帮助 and hides the back
			// controls.
			if (currentWeb==4&&helpWebView!=null&&helpWebView.canGoBack()){
				helpWebView.goBack();
				if (id_setting_title.getText().equals("找回密码")) {
					id_setting_title.setText("帮助");
					id_setting_iv_back.setVisibility(View.INVISIBLE);
					id_setting_ll_back.setVisibility(View.INVISIBLE);
					helpTitle="帮助";
				}
			}
		}
		// tuijian tab: same reuse rules as libao, with its own flags and currentWeb 5.
		if (v.getId() == SdkUtils.getIdentifier("id_setting_ll_tuijian", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy())){
			resertSatu();
			libaoOneClickFlag=true;
			usercenterOneClickFlag=true;
			shimingzhiOneClickFlag=true;
			helpOneClickFlag=true;
			currentWeb=5;
			id_setting_iv_tuijian.setImageResource(SdkUtils.getIdentifier("hand_setting_tuijian_click", "mipmap", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
			id_setting_tv_tuijian.setTextColor(Color.parseColor("#FA8A0C"));
			id_setting_title.setText("推荐");
			if (!tuijianOneClickFlag||isTuijianWebOneInit==0){
				tuijianWeb = new WebView(this);
				tuijianWeb.setWebChromeClient(new SettingChromeClient(this, 5));
				// Like libao, this page gets a download listener and a fresh WebView on each
				// reload.
				tuijianWeb.setDownloadListener(new WebviewDownLoadListenerImpl(this));
				tuijianWeb.setWebViewClient(new SettingWebViewClient());
				WebSettings libaoSettings = tuijianWeb.getSettings();
				if (NetworkUtils.isNetworkAvailable(this)) {
					libaoSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
				} else {
					libaoSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
				}
				libaoSettings.setJavaScriptEnabled(true);
				tuijianWeb.loadUrl(ApiConfig.baseUrl + "/recommend/recommend.action?"
						+ "appid=" + SdkUtils.getAppId(this) + "&deviceId="
						+ SdkUtils.getDeviceId(this) + "&token="
						+ SdkUtils.getToken(this) + "&sversion="
						+ SdkVersion.getVersion() + "&channelId="
						+ SdkUtils.getChannelId(this));
				tuijianOneClickFlag=false;
				isTuijianWebOneInit=1;
			}else {
				tuijianOneClickFlag=false;
			}
			id_setting_fl.removeAllViews();
			id_setting_fl.addView(tuijianWeb);
		}
	}
	/**
	 * Builds the window before any view is bound: no title, full screen, custom size, left gravity
	 * and no dimming.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A window feature must be requested before setContentView, otherwise Android throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		getWindow();
		WindowManager.LayoutParams attr = getWindow().getAttributes();
		attr.flags|=WindowManager.LayoutParams.FLAG_FULLSCREEN;
		getWindow().setAttributes(attr);
		// A touch outside the window calls finish(), which here moves the task to the back.
		setFinishOnTouchOutside(true);

		setContentView(SdkUtils.getIdentifier("hand_activity_setting", "layout",  SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
		getWindowManager();
		WindowManager.LayoutParams params = getWindow().getAttributes();
		List<Integer> screenSizeList;
		// Orientation value 1 passes true to getScreenSize. Index 0 of the returned list is used
		// as the width and index 1 as the height.
		if (SdkUtils.getOrientation(this)==1){
			screenSizeList = LogUtil.getInstance().getScreenSize(this,true);
		}else {
			screenSizeList = LogUtil.getInstance().getScreenSize(this,false);
		}
		params.height = screenSizeList.get(1);
		params.width = screenSizeList.get(0);
		// 设置黑暗度
		params.alpha = 1.0f;
		// With alpha 1 the window is opaque, and with dimAmount 0 the content behind it is not
		// darkened.
		params.dimAmount = 0.0f;
		getWindow().setAttributes(params);
		getWindow().setGravity(Gravity.LEFT);
		SdkUtils.setRunning(this,true);
		// Must be set before onPause can run, which reads it to test whether the screen is on.
		powerManager=(PowerManager)getSystemService(Context.POWER_SERVICE);
		initView();
	}

	/**
	 * Mirrors finish: the running flag is cleared only when no activities remain, and the task
	 * state is reset to 0.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		LogUtil2.log("SettingActivity","onDestroy: "+SdkUtils.getActivityState(this));
		int count=SdkUtils.getActivityCount(this);
		if (count==0){
			SdkUtils.setRunning(this,false);
		}
		SdkUtils.setTaskState(this,0);
	}

	/**
	 * Only logs.
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		LogUtil2.log(TAG,"======onFocusChange=========");
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		LogUtil2.log(TAG,"onNewIntent: ");
	}

	/**
	 * Reports event 112 on every pause. If the screen has turned off, finish() moves the task to
	 * the back.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		EventReporter.getInstance().report(this,112,null);
		if(!powerManager.isScreenOn()) {
			finish();
		}
	}

	/**
	 * Reports event 111 and marks the SDK as running again. Then it reloads the visible page when
	 * needed.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		EventReporter.getInstance().report(this,111,null);
		SdkUtils.setRunning(this,true);
		LogUtil2.log(TAG,"onResume: ");
		//刷新标记为1时重新加载用户中心
		if (currentWeb==1){
			// Setting the flag back to 0 after the reload means each request to refresh causes
			// only one reload.
			if (SdkUtils.getRefreshFlag(this)==1){
				usercenterWeb.loadUrl(ApiConfig.baseUrl + "/user/userCenter.action?"
						+ "appid=" + SdkUtils.getAppId(this) + "&deviceId="
						+ SdkUtils.getDeviceId(this) + "&token="
						+ SdkUtils.getToken(this) + "&sversion="
						+ SdkVersion.getVersion() + "&channelId="
						+ SdkUtils.getChannelId(this) + "&otherLogin="
						+ (SdkUtils.getOtherLogin(this).equals("Y") ? "Y"
						: "F"));
				SdkUtils.setRefreshFlag(this,0);
			}
		}
	//用户名或token变化后当前webview重新加载数据
		String lUserNameString=SdkUtils.getLastUserName(this);
		// The stored name and token are compared with the values seen at the last reload, and any
		// difference triggers a reload of the current tab.
		String lUserTokenString=SdkUtils.getToken(this);
		// This check is separate from the refresh flag, so when currentWeb is 1 and both
		// conditions hold, usercenterWeb is loaded twice in one onResume.
		if (!lastUserName.equals(lUserNameString)||!lastUserToken.equals(lUserTokenString)){
			lastUserName=lUserNameString;
			lastUserToken=lUserTokenString;
			if (currentWeb==1){
				usercenterWeb.loadUrl(ApiConfig.baseUrl + "/user/userCenter.action?"
						+ "appid=" + SdkUtils.getAppId(this) + "&deviceId="
						+ SdkUtils.getDeviceId(this) + "&token="
						+ SdkUtils.getToken(this) + "&sversion="
						+ SdkVersion.getVersion() + "&channelId="
						+ SdkUtils.getChannelId(this) + "&otherLogin="
						+ (SdkUtils.getOtherLogin(this).equals("Y") ? "Y"
						: "F"));
				// The other tabs' init values are cleared so they load fresh content on their next
				// tap. The current tab's own value stays 1, since its page was just reloaded.
				isShimingzhiWebOneInit=0;
				isHelpWebOneInit=0;
				isLibaoWebOneInit=0;
				isTuijianWebOneInit=0;
			}
			// The page for the current tab always exists here because currentWeb only takes values
			// 2 to 5 inside the tab branch that builds that page on its first visit.
			if (currentWeb==2){
				libaoWeb.loadUrl(ApiConfig.baseUrl + "/gift/gift.action?"
						+ "appid=" + SdkUtils.getAppId(this) + "&deviceId="
						+ SdkUtils.getDeviceId(this) + "&token="
						+ SdkUtils.getToken(this) + "&sversion="
						+ SdkVersion.getVersion() + "&channelId="
						+ SdkUtils.getChannelId(this));
				isShimingzhiWebOneInit=0;
				isHelpWebOneInit=0;
				isUsercenterWebOneInit=0;
				isTuijianWebOneInit=0;
			}
			if (currentWeb==3){
				shimingzhiWeb.loadUrl(ApiConfig.baseUrl + "/user/safeCenter_realname.action?"
						+ "appid=" + SdkUtils.getAppId(this) + "&deviceId="
						+ SdkUtils.getDeviceId(this) + "&token="
						+ SdkUtils.getToken(this) + "&sversion="
						+ SdkVersion.getVersion() + "&channelId="
						+ SdkUtils.getChannelId(this));
				isLibaoWebOneInit=0;
				isHelpWebOneInit=0;
				isUsercenterWebOneInit=0;
				isTuijianWebOneInit=0;
			}
			if (currentWeb==4){
				helpWebView.loadUrl(ApiConfig.baseUrl + "/help/help.action?"
						+ "appid=" + SdkUtils.getAppId(this) + "&deviceId="
						+ SdkUtils.getDeviceId(this) + "&token="
						+ SdkUtils.getToken(this) + "&sversion="
						+ SdkVersion.getVersion() + "&channelId="
						+ SdkUtils.getChannelId(this));
				isShimingzhiWebOneInit=0;
				isLibaoWebOneInit=0;
				isUsercenterWebOneInit=0;
				isTuijianWebOneInit=0;
			}
			if (currentWeb==5){
				tuijianWeb.loadUrl(ApiConfig.baseUrl + "/recommend/recommend.action?"
						+ "appid=" + SdkUtils.getAppId(this) + "&deviceId="
						+ SdkUtils.getDeviceId(this) + "&token="
						+ SdkUtils.getToken(this) + "&sversion="
						+ SdkVersion.getVersion() + "&channelId="
						+ SdkUtils.getChannelId(this));
				isShimingzhiWebOneInit=0;
				isLibaoWebOneInit=0;
				isUsercenterWebOneInit=0;
				isHelpWebOneInit=0;
			}
		}

	}

	/**
	 * When SdkUtils reports the blank check has not passed, BlankActivity is launched on every
	 * start.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		//未通过检查时启动BlankActivity
		if(!SdkUtils.isBlankChecked(this)) {
			Intent intent=new Intent(this,BlankActivity.class);
			startActivity(intent);
		}
		// The blank flag is cleared on each start, after any BlankActivity launch.
		SdkUtils.setBlankFlag(this,false);

	}

	/**
	 * Only logs.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		LogUtil2.log(TAG,"onStop: ");
	}

	/**
	 * Runs when the user leaves with the home key. finish() then moves the task to the back while
	 * keeping the activity alive.
	 */
	@Override
	protected void onUserLeaveHint() {
		super.onUserLeaveHint();
		LogUtil2.log(TAG,"onUserLeaveHint: ");
		finish(); //按home键时调用finish
	}
}
