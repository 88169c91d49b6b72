/*
 * Process-wide singleton that shows a full-screen dialog hosting a WebView for the user center.
 * show stores the activity and callback, inflates the layout, attaches the show and dismiss
 * listeners, sizes the window, wires up the WebView, then shows the dialog and loads a start page.
 * The package-private fields are read by the listener and client classes, and every call to show
 * overwrites them.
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
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.meltavio.sdk.library.app.SdkResultCallBack;
import com.meltavio.sdk.library.utils.SdkSessionUtil;
import com.meltavio.sdk.library.utils.SdkUtils;
import com.meltavio.sdk.library.widget.ProgressDialog;

public class UserCenterViewHandler {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile UserCenterViewHandler instance = null;
    private UserCenterViewHandler(){};
    public static UserCenterViewHandler getInstance(){
        if(instance == null){
            synchronized (UserCenterViewHandler.class){
                if(instance == null){
                    instance = new UserCenterViewHandler();
                }
            }
        }
        return instance;
    }

    private SdkResultCallBack resultCallBack;
    private View contentView;
    Activity activity;
    WebView webView;
    private WebSettings webSettings;
    Dialog dialog;

    /**
     * These side panels are hidden on setup and on show; the web client makes them visible after a
     * load error.
     */
    View leftView;
    View rightView;
    ProgressDialog progressDialog;

    String tag = "UserCenterViewHandler";

    /**
     * Must run after show has set activity and inflated contentView, because every view lookup
     * depends on both.
     */
    private void setupWebView() {

        leftView = contentView.findViewById(SdkUtils.getResourceId("id_layout_view_pay_viewleft", "id", activity.getPackageName(), activity));
        leftView.setVisibility(View.GONE);
        rightView = contentView.findViewById(SdkUtils.getResourceId("id_layout_view_pay_viewright", "id", activity.getPackageName(), activity));
        rightView.setVisibility(View.GONE);
        webView = (WebView) contentView.findViewById(SdkUtils.getResourceId("id_layout_view_pay_wv", "id", activity.getPackageName(), activity));
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setOnFocusChangeListener(new WebViewFocusChangeListener(this));

        webSettings = webView.getSettings();
        // 支持弹窗
        webSettings.setSupportMultipleWindows(true);
        webSettings.setSupportZoom(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);

        // 以概览模式加载页面
        webSettings.setLoadWithOverviewMode(true);
        // 布局算法：NARROW_COLUMNS-尝试使所有列的宽度不超过屏幕宽度
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        if (SdkSessionUtil.isNetworkAvailable(activity)) {
            // 有网络时按正常缓存规则进行，否则优先使用本地缓存
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        // 启用 WebView 中的 JavaScript
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);

        webView.requestFocus();
        // The chrome client drives progressDialog from load progress, and the web client handles
        // errors and URL routing; both read this handler's fields.
        webView.setWebChromeClient(new ProgressChromeClient(this));
        CookieManager.getInstance().setAcceptCookie(true);
        webView.setWebViewClient(new UserCenterWebViewClient(this));
    }

    /**
     * Each call creates a new dialog and content view and replaces the shared fields.
     */
    public void show(Activity activity, SdkResultCallBack callback) {
        this.resultCallBack = callback;
        this.activity = activity;
        this.dialog = new Dialog(this.activity, SdkUtils.getResourceId("hand_WaitProgressDialog", "style", this.activity.getPackageName(), this.activity));
        //通过LayoutInflater的from()方法得到填充器对象，调用.inflate()方法，传入我们布局资源的id，
        contentView = LayoutInflater.from(this.activity).inflate(SdkUtils.getResourceId("hand_online_layout_view_user_center", "layout", this.activity.getPackageName(), this.activity), null);

        //然后用Dialog的setContentView()方法，把布局设置给Dialog
        this.dialog.setContentView(contentView);
        // The listeners are attached before show, so the first appearance already triggers the
        // orientation switch.
        this.dialog.setOnDismissListener(new DialogDismissListener(this));
        this.dialog.setOnShowListener(new DialogShowListener(this));

        //在我们show之前，调用Dialog的getWindow()方法得到Dialog的window设置相关参数
        Window dialogWindow = this.dialog.getWindow();
        dialogWindow.setWindowAnimations(SdkUtils.getResourceId("hand_settingview_dialogAnimation", "style", this.activity.getPackageName(), this.activity));
        dialogWindow.setGravity(Gravity.CENTER);
        // The window covers the display as measured now; for example, 1920 by 1080 pixels gives a
        // 1920 by 1080 dialog. The show listener may resize it after switching orientation.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = new DisplayMetrics(); // 获取屏幕宽高
        this.activity.getWindowManager().getDefaultDisplay().getMetrics(d);
        int width = d.widthPixels;
        int height = d.heightPixels;
        lp.width = (int) (1 * width); // 宽度为屏幕宽度
        lp.height = (int) (1 * height); // 高度为屏幕高度
        dialogWindow.setAttributes(lp);

        // Setup must follow inflation and come before loadUrl, so that both clients are attached
        // before loading starts.
        setupWebView();
        this.dialog.show();
        webView.loadUrl("https://hao.360.cn/");
    }

    /**
     * Matches by substring, so platformapi/startApp anywhere in the URL, the query included,
     * returns true; a null url throws NullPointerException.
     */
    public boolean isAppStartUrl(String url){
        if(url.contains("platformapi/startApp")){
            return true;
        }else{
            return false;
        }
    }
}
