/*
 * Handler that loads the HTML text in msg.obj into the pay manager's WebView, with no base URL, on
 * the thread whose looper it was created on.
 */
package com.meltavio.sdk.library.onlinegame.ui;

import android.os.Handler;
import android.os.Message;

/**
 * html文本加载处理类：使用Handler机制
 */
class HtmlLoadHandler extends Handler {
    final PayViewManager owner;

    HtmlLoadHandler(PayViewManager h) {
        owner = h;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        String htmlText = (String) msg.obj;
        owner.webView.loadDataWithBaseURL(null, htmlText, "text/html", "utf-8", null);
    }

}
