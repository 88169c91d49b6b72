/*
 * Each post turns the params into form text, sends it on a new thread through HttpURLConnection,
 * and hands the outcome to a Handler on the main looper, so callbacks may touch views. The single
 * shared instance holds no connection, cookie or queue between calls, and every request gets its
 * own thread. Errors of any kind, whether a timeout, an I/O failure or a non-2xx status, reach
 * onError; only a 2xx body reaches onFinish.
 */
package com.meltavio.sdk.library.net.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.meltavio.sdk.library.net.HttpCallback2;
import com.meltavio.sdk.library.onlinegame.data.RequestParams2;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The SDK's client for the signed account and pay requests: posts RequestParams2 as a form
 * (its toString, "k=v&...") on a worker thread and calls back on the main thread, onFinish
 * with the answer body or onError.
 */
public class HttpClient {
    private static final HttpClient instance = new HttpClient();
    private static final int TIMEOUT_MS = 15000;

    private HttpClient() {
    }

    public static HttpClient getInstance() {
        return instance;
    }

    /** The requests need no per-screen state; this only keeps the call chains. */
    public HttpClient with(Context context) {
        return this;
    }

    /** Same as post. */
    public void request(String url, RequestParams2 params, HttpCallback2 callback) {
        post(url, params, callback);
    }

    public void post(final String url, RequestParams2 params, final HttpCallback2 callback) {
        // The params are turned into text on the caller's thread, so changes to them after post
        // returns do not reach the request.
        final String form = params.toString();
        new Thread() {
            @Override
            public void run() {
                String body = null;
                Exception error = null;
                try {
                    body = send(url, form);
                } catch (Exception e) {
                    error = e;
                }
                // The results are copied into final locals because the Runnable below can capture
                // only effectively final variables.
                final String result = body;
                final Exception failure = error;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (failure == null) {
                            callback.onFinish(result);
                        } else {
                            // String.valueOf turns a null exception message into the text "null"
                            // rather than passing null to onError.
                            callback.onError(failure, String.valueOf(failure.getMessage()));
                        }
                    }
                });
            }
        }.start();
    }

    private static String send(String url, String form) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setRequestMethod("POST");
            // Each wait allows 15 s, so a stalled server reaches onError after up to 15 s to
            // connect, or 15 s of silence during any read.
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = conn.getOutputStream();
            out.write(form.getBytes("UTF-8"));
            out.close();
            int code = conn.getResponseCode();
            // Only statuses 200 to 299 count as success. For example, 404 throws IOException("HTTP
            // 404"), which reaches onError with the message "HTTP 404".
            if (code < 200 || code >= 300) {
                throw new java.io.IOException("HTTP " + code);
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            for (int n; (n = in.read(b)) != -1; ) {
                buf.write(b, 0, n);
            }
            in.close();
            // The body is decoded as UTF-8 whatever charset the response declares.
            return buf.toString("UTF-8");
        } finally {
            // Runs on success and on any throw, so the connection is released either way.
            conn.disconnect();
        }
    }
}
