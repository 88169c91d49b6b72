/*
 * Runs the payment flow through one shared dialog that holds a WebView. show keeps the activity
 * and result callback and builds the dialog, layout and WebView only on the first call. It then
 * registers a show listener carrying this payment's name, amount and data before createOrder posts
 * the order. createOrder shows its own progress dialog, starts a ProgressTimeoutThread and sends
 * the request to /api/order/create, whose reply goes to PayResponseCallback. The dialog, WebView
 * and handlers persist across payments, while activity and callBack are replaced on each call.
 */
package com.meltavio.sdk.library.onlinegame.ui;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.view.Gravity;

import com.meltavio.sdk.library.app.SdkResultCallBack;
import com.meltavio.sdk.library.config.ApiConfig;
import com.meltavio.sdk.library.net.http.HttpClient;
import com.meltavio.sdk.library.onlinegame.data.CachedValues;
import com.meltavio.sdk.library.onlinegame.data.RequestParams2;
import com.meltavio.sdk.library.utils.LogUtil;
import com.meltavio.sdk.library.utils.SdkSessionUtil;
import com.meltavio.sdk.library.utils.SdkUtils;
import com.meltavio.sdk.library.utils.SdkWebView;
import com.meltavio.sdk.library.widget.ProgressDialog;

public class PayViewManager {
    /**
     * volatile so the double-checked locking in getInstance never hands out a partly built object.
     */
    private static volatile PayViewManager instance = null;
    Activity activity;
    SdkResultCallBack callBack;
    String tag = "PayViewHandler";
    SdkWebView webView;
    Handler closeHandler;
    Handler messageHandler;
    private View contentView;
    Dialog dialog;
    View leftView;
    View rightView;
    ProgressDialog progressDialog;
    private WebSettings webSettings;
    /** Whether the page the WebView last started is the server's (set by PayWebViewClient). */
    volatile boolean serverPage = true;

    /**
     * Both handlers are made once, here; messageHandler is given no looper, so it binds to the
     * looper of the thread that first calls getInstance.
     */
    private PayViewManager() {
        closeHandler = new HtmlLoadHandler(this);
        messageHandler = new Handler(new UrlLoadCallback(this));
    }

    /**
     * The outer null check skips locking once the instance exists; the inner one stops two threads
     * that both saw null from creating two instances.
     */
    public static PayViewManager getInstance() {
        if (instance == null) {
            synchronized (PayViewManager.class) {
                if (instance == null) {
                    instance = new PayViewManager();
                }
            }
        }
        return instance;
    }

    private void createOrder(String productName, double money, String cpData) {
        // Each order gets a new progress dialog, which is passed to both the timeout thread and
        // the response callback so each works on this order's dialog.
        ProgressDialog progressdialog = new ProgressDialog(activity, 0, false, 0);
        // A failure to show the progress dialog is only logged; the timeout thread and the order
        // request still start.
        try {
            if (!progressdialog.isShowing()) {
                progressdialog.show();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            LogUtil.log(tag, (new StringBuilder("doSendRequest_create_order\uFF1Ae:")).append(exception.getMessage()).toString());
        }
        ProgressTimeoutThread thread = new ProgressTimeoutThread(this, progressdialog);
        thread.start();
        RequestParams2 requestparams = new RequestParams2(activity);
        requestparams.put("productName", productName);
        // Uses Double.toString formatting, e.g. an amount of 6 is sent as "6.0" and 0.01 as
        // "0.01".
        requestparams.put("money", (new StringBuilder()).append(money).toString());
        requestparams.put("cpData", cpData);
        // This is the token that the login and register callbacks store in CachedValues.
        requestparams.put("token", CachedValues.getToken(activity));
        // customJson and trackData are always sent as empty strings.
        requestparams.put("customJson", "");
        requestparams.put("trackData", "");
        HttpClient.getInstance().with(activity).request((new StringBuilder())
                .append(ApiConfig.baseUrl).append("/api/order/create")
                .toString(), requestparams, new PayResponseCallback(this, progressdialog));
    }

    /**
     * Requires contentView to be inflated already, so show calls it only after setContentView. It
     * finds the two side views and the WebView by resource name and hides both side views. It then
     * sets scrolling, zoom, cache, JavaScript and storage options and attaches the focus, chrome
     * and page clients.
     */
    private void initWebView() {
        leftView = contentView.findViewById(SdkUtils.getResourceId(
                "id_layout_view_pay_viewleft", "id", activity.getPackageName(), activity));
        leftView.setVisibility(View.GONE);
        rightView = contentView.findViewById(SdkUtils.getResourceId(
                "id_layout_view_pay_viewright", "id", activity.getPackageName(), activity));
        rightView.setVisibility(View.GONE);
        webView = (SdkWebView) contentView.findViewById(SdkUtils.getResourceId(
                "id_layout_view_pay_wv", "id", activity.getPackageName(), activity));
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setOnFocusChangeListener(new WebFocusListener(this));
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        webSettings = webView.getSettings();
        webSettings.setSupportMultipleWindows(true);
        webSettings.setSupportZoom(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // The cache mode is fixed at setup time: when online the normal cache policy is used, and
        // when offline cached pages are preferred even if they are stale.
        if (SdkSessionUtil.isNetworkAvailable(activity)) {
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webView.requestFocus();
        webView.setWebChromeClient(new WebProgressClient(this));
        CookieManager.getInstance().setAcceptCookie(true);
        webView.setWebViewClient(new PayWebViewClient(this));
        // Pages loaded in this WebView reach OwnerHolder through the JavaScript name "fee"; only the
        // server's own pages are served.
        webView.addJavascriptInterface(new OwnerHolder(this), "fee");
    }

    /**
     * Returns true when the fragment platformapi/startApp appears anywhere in the URL, whether in
     * its path or its query; a null URL throws NullPointerException.
     */
    public boolean isAlipayStartUrl(String s) {
        if (s.contains("platformapi/startApp")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * s is the product name, d the amount and s1 the cpData; these three feed both the order
     * request and the show listener.
     */
    public void show(Activity activity1,
                     String s,
                     double d,
                     String s1,
                     String s2,
                     String s3,
                     int i,
                     SdkResultCallBack SdkResultCallBack1) {
        callBack = SdkResultCallBack1;
        activity = activity1;
        // Built only while dialog is null, so later calls reuse the dialog and WebView made with
        // the first activity passed in.
        if (dialog == null) {
            dialog = new Dialog(activity, SdkUtils.getResourceId(
                    "hand_WaitProgressDialog", "style", activity.getPackageName(), activity));
            dialog.setCanceledOnTouchOutside(false);
            contentView = LayoutInflater.from(activity).inflate(
                    SdkUtils.getResourceId("hand_online_layout_view_pay", "layout", activity.getPackageName(), activity), null);
            dialog.setContentView(contentView);
            dialog.setOnDismissListener(new WebDismissListener(this));
            Window window = dialog.getWindow();
            window.setWindowAnimations(SdkUtils.getResourceId(
                    "hand_settingview_dialogAnimation", "style", activity.getPackageName(), activity));
            window.setGravity(Gravity.CENTER);
            android.view.WindowManager.LayoutParams layoutparams = window.getAttributes();
            DisplayMetrics displaymetrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
            int j = displaymetrics.widthPixels;
            int k = displaymetrics.heightPixels;
            // Dialog size depends on orientation: 1 is portrait
            if (SdkUtils.getOrientation(activity) == 1) {
                // Example: a 1080x1920 portrait screen gives a 918x768 dialog, and a 1920x1080
                // landscape screen gives 1152x648.
                layoutparams.width = (int) ((double) j * 0.85D);
                layoutparams.height = (int) ((double) k * 0.4D);
            } else {
                layoutparams.width = (int) ((double) j * 0.6D);
                layoutparams.height = (int) ((double) k * 0.6D);
            }
            window.setAttributes(layoutparams);
            initWebView();
        }
        // Set on every call, so the pay page gets this payment's name, amount and data.
        dialog.setOnShowListener(new PayShowListener(this, s, d, s1));
        // This method never calls dialog.show; the listener set above fires only when the dialog
        // is shown.
        createOrder(s, d, s1);
    }
}
