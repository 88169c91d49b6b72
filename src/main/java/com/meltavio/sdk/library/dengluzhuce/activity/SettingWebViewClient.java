package com.meltavio.sdk.library.dengluzhuce.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Web client of the user-centre panel's pages: links open in the same WebView, a page that fails
 * to load is replaced by the bundled network-error page.
 */
class SettingWebViewClient extends WebViewClient {

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        view.loadUrl("file:///android_asset/html/nerworkError.html");
    }
}
