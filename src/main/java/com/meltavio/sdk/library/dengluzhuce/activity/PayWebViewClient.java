/*
 * Drives the main pay WebView. Each page start updates serverPage for the JsObj bridge. A load
 * error reveals the two side views and swaps in a bundled network-error page. Each navigation is
 * either handed to an external app or loaded in place, depending on activity.parseScheme. External
 * launches use request code 2000, so the activity receives their results.
 */
package com.meltavio.sdk.library.dengluzhuce.activity;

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

class PayWebViewClient extends WebViewClient
{
    final PayWebActivity activity;

    PayWebViewClient(PayWebActivity payWebActivity)
    {
        super();
        activity = payWebActivity;
    }

    @Override
    public void onPageFinished(WebView webview, String url)
    {

        super.onPageFinished(webview, url);
    }

    @Override
    public void onPageStarted(WebView webview, String url, Bitmap bitmap)
    {
        super.onPageStarted(webview, url, bitmap);
        // Recomputed on every page start so the bridge only answers server pages.
        activity.serverPage = ApiConfig.isServerPage(url);
    }

    @Override
    public void onReceivedError(WebView webView, int errorCode,
                                String description, String failingUrl)
    {
        LogUtil.print("PayWebActivity", new StringBuilder(
                String.valueOf(errorCode)).toString());

        // Both side views are made visible and the failed page is replaced by the local asset;
        // errorCode and description are not otherwise used.
        activity.id_payweb_viewleft.setVisibility(View.VISIBLE);
        activity.id_payweb_viewright.setVisibility(View.VISIBLE);

        webView.loadUrl("file:///android_asset/html/nerworkError.html");
    }

    @Override
    public void onReceivedSslError(WebView webView,
                                   SslErrorHandler sslErrorHandler, SslError sslError)
    {
        // Any SSL error cancels the load.
        sslErrorHandler.cancel();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url)
    {
        LogUtil.print("PayWebActivity", "访问的url地址：" + url);
        boolean parseScheme = activity.parseScheme(url);
        if (parseScheme)
        {// 交给外部应用处理
            try
            {
                Uri.parse(url);
                // The URL is parsed as an intent: URI. Adding BROWSABLE and clearing the component
                // and selector restricts the launch to activities that accept browsable intents,
                // instead of a target named in the URI.
                Intent dialNumIntent = Intent
                        .parseUri(url, Intent.URI_INTENT_SCHEME);
                dialNumIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                dialNumIntent.setComponent(null);
                dialNumIntent.setSelector(null);
                // If parsing or launching throws, for example because no app handles the scheme,
                // the exception is swallowed and the WebView stays on its current page.
                activity.startActivityForResult(dialNumIntent, 2000);
            }
            catch (Exception e)
            {
            }
        }
        else
        {
            view.loadUrl(url);
        }
        // Returning true in both branches means the WebView never loads a URL on its own; the else
        // branch loads it explicitly.
        return true;
    }
}
