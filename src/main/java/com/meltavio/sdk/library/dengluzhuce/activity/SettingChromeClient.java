package com.meltavio.sdk.library.dengluzhuce.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Chrome client of the user-centre panel's pages: hands each page title to the panel's
 * TitleHandler, tagged with the tab (1 user centre, 2 gifts, 3 real name, 4 help, 5 recommend, 6 forum).
 */
class SettingChromeClient extends WebChromeClient {
    final SettingActivity activity;
    final int web;

    SettingChromeClient(SettingActivity activity, int web) {
        this.activity = activity;
        this.web = web;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        activity.titleHandler.obtainMessage(web, title).sendToTarget();
    }
}
