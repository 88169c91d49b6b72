/*
 * Routes navigation in the WeChat H5 pay WebView. Links starting with weixin open in an external
 * app and set PayWebActivity.isWxH5Pay. Every other URL is reloaded in the same view with a
 * Referer header taken from PAY_WECHAT_H5_AUTH_URL. On each page start it also recomputes the
 * activity's serverPage flag, which gates the JsObj bridge.
 */
package com.meltavio.sdk.library.dengluzhuce.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.meltavio.sdk.library.config.ApiConfig;
import com.meltavio.sdk.library.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;

class PayWebActivity$MyWebviewClient_wechat_h5 extends WebViewClient
{
    final PayWebActivity activity;

    PayWebActivity$MyWebviewClient_wechat_h5(PayWebActivity payWebActivity)
    {
        super();
        activity = payWebActivity;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon)
    {
        super.onPageStarted(view, url, favicon);
        // Recomputed for each page, so navigating away from a server page disables the bridge
        // calls.
        activity.serverPage = ApiConfig.isServerPage(url);
    }

    @Override
    public void onReceivedSslError(WebView webView,
                                   SslErrorHandler sslErrorHandler, SslError sslError)
    {
        // Any SSL error cancels the load.
        sslErrorHandler.cancel();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view,
                                            String url)
    {
        LogUtil.print("PayWebActivity", "MyWebviewClient_wechat_h5:"
                + url);
        if (url.startsWith("weixin"))
        {

            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.setData(Uri.parse(url));
            activity.startActivity(intent);
            PayWebActivity.isWxH5Pay = true;
            return true;
        }
        // Because the URL is loaded explicitly and true is returned, the Referer header is
        // attached to every non-weixin navigation.
        Map<String, String> headers = new HashMap<>();
        LogUtil.print("PayWebActivity", "MyWebviewClient_wechat_h5  2:"
                + url);
        headers.put("Referer", this.activity.PAY_WECHAT_H5_AUTH_URL);
        view.loadUrl(url, headers);

        return true;
    }
}
