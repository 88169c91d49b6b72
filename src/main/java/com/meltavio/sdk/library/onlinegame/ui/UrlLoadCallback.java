/*
 * Handler callback that loads the URL in msg.obj into the pay WebView when what is 1. It returns
 * true for every message, so the Handler's own handleMessage never runs.
 */
package com.meltavio.sdk.library.onlinegame.ui;

import android.os.Handler;
import android.os.Message;

/**
 * url加载的处理类
 */
class UrlLoadCallback implements Handler.Callback {
    final PayViewManager owner;

    UrlLoadCallback(PayViewManager owner) {
        this.owner = owner;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 1) {
            String url = (String) msg.obj;
            owner.webView.loadUrl(url);
        }
        return true;
    }

}
