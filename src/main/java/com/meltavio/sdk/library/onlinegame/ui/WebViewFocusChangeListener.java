/*
 * On gaining focus, writes 1.0 by reflection into WebView's private mDefaultScale on the owner's
 * webView; losing focus does nothing.
 */
package com.meltavio.sdk.library.onlinegame.ui;

import android.view.View;
import android.webkit.WebView;

import java.lang.reflect.Field;

/**
 * The user-centre twin of WebFocusListener: on focus, resets the WebView's default scale to 1.
 */
class WebViewFocusChangeListener implements View.OnFocusChangeListener {
    final UserCenterViewHandler owner;

    WebViewFocusChangeListener(UserCenterViewHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            try {
                // Where WebView declares no such field, the exception is caught and printed, and
                // focus handling goes on.
                Field field = WebView.class.getDeclaredField("mDefaultScale");
                field.setAccessible(true);
                field.setFloat(owner.webView, 1.0f);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
