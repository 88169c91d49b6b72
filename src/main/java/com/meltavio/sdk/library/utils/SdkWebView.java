/*
 * A WebView subclass that adds nothing; its two constructors pass the context, and the layout
 * attributes when inflated, on to WebView.
 */
package com.meltavio.sdk.library.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/** The WebView of the pay dialog's layout. */
public class SdkWebView extends WebView {
    public SdkWebView(Context context) {
        super(context);
    }

    public SdkWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
