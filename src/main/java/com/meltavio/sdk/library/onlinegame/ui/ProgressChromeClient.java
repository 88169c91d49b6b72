/*
 * Mirrors the WebView's load progress for the user-center page into a progress dialog that is
 * created on first use. The dialog is shown on each update and closed at 100 percent.
 */
package com.meltavio.sdk.library.onlinegame.ui;

import android.annotation.SuppressLint;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.meltavio.sdk.library.widget.ProgressDialog;

class ProgressChromeClient extends WebChromeClient {
    final UserCenterViewHandler owner;
    ProgressChromeClient(UserCenterViewHandler owner){
        this.owner = owner;
    }
    @Override
    @SuppressLint("NewApi")
    public void onProgressChanged(WebView view, int newProgress) {
        if (owner.progressDialog == null) {
            // The dialog is created once, on the first update, and then reused; that first
            // progress value goes to its constructor.
            owner.progressDialog = new ProgressDialog(owner.activity, newProgress, true);
        }
        // Showing is skipped when there is no activity or it is destroyed, because a dialog needs
        // a live activity window.
        if (owner.activity == null || owner.activity.isDestroyed()) {
            return;
        }
        owner.progressDialog.show();
        // The message is the bare number; for example, 42 is shown as "42".
        owner.progressDialog.setMessage(newProgress + "");
        if (newProgress == 100) {
            owner.progressDialog.dismiss();
        }
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
    }
}
