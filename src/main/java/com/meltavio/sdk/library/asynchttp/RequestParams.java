package com.meltavio.sdk.library.asynchttp;

/**
 * Form parameters of the SDK's requests: loopj's RequestParams under the SDK's package name
 * (put for String, int, long, Object values; toString gives "k=v&...").
 */
public class RequestParams extends com.loopj.android.http.RequestParams {
}
