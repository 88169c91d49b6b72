/*
 * Web view client for the pay page. URLs that the activity's parseScheme accepts become intents
 * that launch another app, others load in this web view, and load errors show both side views and
 * a bundled local error page.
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

import com.meltavio.sdk.library.utils.LogUtil2;

/**
 * 功能：Web视图
 */

class PayWebViewClient3 extends WebViewClient {
	final PayWebPActivity_copy2 activity;

	PayWebViewClient3(PayWebPActivity_copy2 activity) {
		this.activity = activity;
	}

	// Give the host application a chance to handle the url itself.
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// The method always returns true, so the web view never loads the URL on its own; this
		// branch either starts an intent or calls loadUrl.
		if (activity.parseScheme(url)) {
			try {
				Uri uri = Uri.parse(url);
				// 可以尝试用intent打开应用
				Intent intent = null;
				intent = Intent.parseUri(url,
						Intent.URI_INTENT_SCHEME);
				intent.addCategory(Intent.CATEGORY_BROWSABLE);
				// Clearing the component and adding the browsable category stops the parsed URI
				// from naming an explicit component.
				intent.setComponent(null);
				// Results come back to the activity under request code 2000.
				activity.startActivityForResult(intent, 2000);
			} catch (Exception e) {
				// An unparsable URI or no matching app is only logged, and the page stays where it
				// is.
				LogUtil2.log(activity.TAG,
						"open app failed: " + e.getClass().getSimpleName());
			}
		} else {
			view.loadUrl(url);
		}

		return true;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);

	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);

	}

	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		LogUtil2.log(activity.TAG,
				errorCode + "");
		activity.id_payweb_viewleft.setVisibility(View.VISIBLE);
		activity.id_payweb_viewright.setVisibility(View.VISIBLE);
		view.loadUrl("file:///android_asset/html/nerworkError.html");
	}

	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler,
			SslError error) {
		// Every certificate error cancels the request instead of proceeding.
		handler.cancel();
	}
}
