package com.meltavio.sdk.library.dengluzhuce.activity;

import android.os.Handler;
import android.os.Message;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads the pay URLs that PayWebActivity$JsObj sends from the page's JS thread: what 1 (Alipay WAP)
 * as is, what 2 (WeChat-H5 or rePay) through the WeChat-H5 client with the Referer the pay needs.
 */
class UrlMessageCallback implements Handler.Callback {
    final PayWebActivity activity;

    UrlMessageCallback(PayWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        String url = (String) msg.obj;
        if (msg.what == 1) {
            activity.webView.loadUrl(url);
        } else if (msg.what == 2) {
            activity.webView.setWebViewClient(new PayWebActivity$MyWebviewClient_wechat_h5(activity));
            Map<String, String> headers = new HashMap<>();
            headers.put("Referer", activity.PAY_WECHAT_H5_AUTH_URL);
            activity.webView.loadUrl(url, headers);
        }
        return true;
    }
}
