/*
 * Mirrors page-load progress in a progress dialog. The first progress report creates the dialog
 * and starts a ProgressWatchThread. Each report then shows the dialog with the percentage as its
 * message, so 45 displays "45", and a report of 100 dismisses it.
 */
package com.meltavio.sdk.library.onlinegame.ui;

import android.annotation.SuppressLint;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.meltavio.sdk.library.widget.ProgressDialog;

class WebProgressClient extends WebChromeClient {
    final PayViewManager owner;

    WebProgressClient(PayViewManager h) {
        owner = h;
    }

    // 当前URL的总进度改变时回调
    @SuppressLint("NewApi")
    public void onProgressChanged(WebView view, int newProgress) {
		if (owner.progressDialog == null) {
			owner.progressDialog = new ProgressDialog(owner.activity,
					newProgress, true);
			new ProgressWatchThread(this).start();
		}

        // No dialog is shown for a missing or destroyed activity; isDestroyed needs API 17, which
        // the NewApi suppression covers.
        if (owner.activity == null) {
            return;
        } else if (owner.activity.isDestroyed()) {
            return;
        }
        owner.progressDialog.show();
        owner.progressDialog.setMessage(newProgress + "");
        if(newProgress == 100){
            owner.progressDialog.dismiss();
        }
        super.onProgressChanged(view, newProgress);

    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
    }

}
