/*
 * When the view gains focus, resets the pay WebView's default zoom by writing 1.0 into WebView's
 * private mDefaultScale field through reflection. Where that field does not exist, the exception
 * is printed and nothing else changes.
 */
package com.meltavio.sdk.library.onlinegame.ui;

import android.view.View;
import android.webkit.WebView;

import java.lang.reflect.Field;

class WebFocusListener implements View.OnFocusChangeListener {
    final PayViewManager owner;

    WebFocusListener(PayViewManager h) {
        owner = h;
    }

    @Override
    public void onFocusChange(final View v, boolean hasFocus) {
        if (hasFocus) { // 获得焦点时重置默认缩放
            Field field = null;
            try {
                field = WebView.class.getDeclaredField("mDefaultScale");
                field.setAccessible(true);
                field.setFloat(owner.webView, 1.0f);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
