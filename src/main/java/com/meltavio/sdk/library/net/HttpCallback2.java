package com.meltavio.sdk.library.net;

/**
 * Result of a request made with net.http.HttpClient, delivered on the main thread.
 */
public interface HttpCallback2 {
    /** The request failed (no answer or an HTTP error status); msg says why. */
    void onError(Throwable error, String msg);

    /** The server's answer body. */
    void onFinish(String body);
}
