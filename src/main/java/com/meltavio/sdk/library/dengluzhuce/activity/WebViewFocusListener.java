/*
 * Losing focus does nothing; each gain of focus writes a private WebView field by reflection on
 * the pay activity's WebView.
 */
package com.meltavio.sdk.library.dengluzhuce.activity;

import android.view.View;
import android.webkit.WebView;

import java.lang.reflect.Field;

/**
 * Resets the pay WebView's default scale when it gains focus (same as onlinegame.ui.WebFocusListener).
 */
class WebViewFocusListener implements View.OnFocusChangeListener {
    final PayWebActivity activity;

    WebViewFocusListener(PayWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            try {
                // getDeclaredField looks only at WebView itself, not at its subclasses or
                // superclasses; if the field is not found, the exception lands in the catch below
                // and the scale stays as it was.
                Field field = WebView.class.getDeclaredField("mDefaultScale");
                field.setAccessible(true);
                field.setFloat(activity.webView, 1.0f);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
