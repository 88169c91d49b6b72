/*
 * Steers navigation in the pay WebView. Every page start records in owner.serverPage whether
 * ApiConfig counts the URL as a server page; OwnerHolder's bridge methods check that flag before
 * acting. Load errors reveal the left and right views and show a bundled error page, and SSL
 * errors cancel the load. Alipay start links go to another app, and every other link loads in the
 * same view.
 */
package com.meltavio.sdk.library.onlinegame.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.meltavio.sdk.library.config.ApiConfig;
import com.meltavio.sdk.library.utils.LogUtil;

class PayWebViewClient extends WebViewClient {
    final PayViewManager owner;

    PayWebViewClient(PayViewManager h) {
        owner = h;
    }

        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        owner.serverPage = ApiConfig.isServerPage(url);
    }

    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        LogUtil.log(owner.tag, errorCode + "");
        owner.leftView.setVisibility(View.VISIBLE);
        owner.rightView.setVisibility(View.VISIBLE);
        // Loaded from app assets; starting this page also sets serverPage from its file URL.
        view.loadUrl("file:///android_asset/html/nerworkError.html");
    }

    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        handler.cancel();
    }

    /**
     * 支付宝启动链接交给外部应用打开，其余链接在WebView中加载
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (owner.isAlipayStartUrl(url)) {
            try {
                Uri uri = Uri.parse(url);

                Intent intent = Intent.parseUri(url,
                        Intent.URI_INTENT_SCHEME);
                // BROWSABLE plus a cleared component and selector lets the system resolve a matching app
                // instead of a component named in the URL.
                intent.addCategory("android.intent.category.BROWSABLE");
                intent.setComponent(null);
                intent.setSelector(null);
                // Request code 2000; any failure to parse or start the link, such as no app
                // handling it, is swallowed and the current page stays.
                owner.activity.startActivityForResult(intent,
                        2000);
            } catch (Exception e) {
            }
        } else {
            LogUtil.log(owner.tag, "============view.loadUrl(url)====================");
            view.loadUrl(url);
        }
        // Always true, so the WebView never navigates on its own; loads happen only through the
        // explicit loadUrl above.
        return true;
    }
}
