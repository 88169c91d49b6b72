/*
 * Routes navigation for the user-center WebView. URLs that isAppStartUrl accepts are parsed as
 * intent URIs and started as external activities, and any other URL is loaded into the same
 * WebView. A load error reveals the owner's side views and switches to a bundled error page, and
 * an SSL error cancels the load.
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

import com.meltavio.sdk.library.utils.LogUtil;

class UserCenterWebViewClient extends WebViewClient {
    final UserCenterViewHandler owner;
    UserCenterWebViewClient(UserCenterViewHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        LogUtil.log(owner.tag, errorCode+"");
        // Once shown here, the side views are hidden again only when the show listener runs.
        owner.leftView.setVisibility(View.VISIBLE);
        owner.rightView.setVisibility(View.VISIBLE);
        // 加载本地的网络错误页面
        view.loadUrl("file:///android_asset/html/nerworkError.html");
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        handler.cancel();
    }


    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if(owner.isAppStartUrl(url)){
            try {
                Uri uri = Uri.parse(url);
                Intent intent = null;

                // If the URI is malformed, parseUri throws and the empty catch swallows it, so the
                // navigation simply does nothing.
                intent = Intent.parseUri(url,
                            Intent.URI_INTENT_SCHEME);


                // Adding BROWSABLE and clearing component and selector limit the intent to
                // activities that accept launches from a browser.
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.setSelector(null);
                // The result comes back to the activity's onActivityResult with request code 2000.
                owner.activity.startActivityForResult(intent, 2000);
            } catch (Exception e) {

            }
        }else{
            LogUtil.log(owner.tag, "============view.loadUrl(url)====================");
            view.loadUrl(url);
        }
        // 返回true，由当前WebView自行处理该URL
        return true;
    }
}
