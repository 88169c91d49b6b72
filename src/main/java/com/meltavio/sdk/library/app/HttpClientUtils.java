package com.meltavio.sdk.library.app;

import android.os.Handler;

import com.loopj.android.http.AsyncHttpClient;
import com.meltavio.sdk.library.asynchttp.JsonHttpResponseHandler;
import com.meltavio.sdk.library.asynchttp.RequestParams;
import com.meltavio.sdk.library.utils.AppUtil_OuterAccess;

/**
 * Form POSTs of the SDK layer. The Handler overloads use AppUtil_OuterAccess.doAppHttpClientPost:
 * the handler gets what=1 with the body String in obj, or what=-1 on failure. The
 * JsonHttpResponseHandler overload goes through loopj's AsyncHttpClient.
 */
public class HttpClientUtils {
    private static final AsyncHttpClient client = new AsyncHttpClient();

    public static void post(String url, RequestParams params, Handler handler) {
        AppUtil_OuterAccess.doAppHttpClientPost(url, params, handler);
    }

    public static void request(String url, RequestParams params, Handler handler) {
        post(url, params, handler);
    }

    public static void post(String url, RequestParams params, JsonHttpResponseHandler handler) {
        client.post(url, params, handler);
    }
}
