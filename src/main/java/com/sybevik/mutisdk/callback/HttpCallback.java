/*
 * Receives a response body as a string from HttpTool's worker thread.
 */
package com.sybevik.mutisdk.callback;

public interface HttpCallback {
    void onResponse(String jsonStr);
}
