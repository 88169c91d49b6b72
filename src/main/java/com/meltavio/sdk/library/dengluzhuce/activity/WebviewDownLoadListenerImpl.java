package com.meltavio.sdk.library.dengluzhuce.activity;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * Downloads offered by the gift and recommend pages (game packages) go to the system's browser.
 */
class WebviewDownLoadListenerImpl implements DownloadListener {
    final SettingActivity activity;

    WebviewDownLoadListenerImpl(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
