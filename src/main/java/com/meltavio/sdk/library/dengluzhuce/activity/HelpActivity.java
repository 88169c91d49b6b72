/*
 * Shows a server help page in a WebView whose title bar follows the page's title. onCreate reads
 * the "intent" and "from" extras, then loads /help/help.action with the app, device, token,
 * version and channel values plus the page name. Back, whether from the key or the back icon,
 * first walks the WebView's own history. Only when there is none does it reopen the login or
 * register screen named by "from", and then it closes.
 */
package com.meltavio.sdk.library.dengluzhuce.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavio.sdk.library.config.ApiConfig;
import com.meltavio.sdk.library.config.SdkVersion;
import com.meltavio.sdk.library.utils.SdkUtils;

/**
 * Help pages of the account screens, loaded from the server's help page: extra "intent" names the
 * page ("help", "forgetpassword", "serviceItem"), extra "from" the screen to go back to ("login",
 * "register"; none: just close).
 */
public class HelpActivity extends Activity implements View.OnClickListener {
    String page;
    String from;
    WebView webView;
    TextView titleView;

    /** Reads which page to show and where back goes. */
    void readExtras() {
        // Missing extras stay null: a null page is sent as intent=null, and a null from closes the
        // screen without opening another.
        page = getIntent().getStringExtra("intent");
        from = getIntent().getStringExtra("from");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window features requested after
        // the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(SdkUtils.getResId("hand_activity_help", "layout", getPackageName(), this));
        readExtras();
        ImageView back = (ImageView) findViewById(SdkUtils.getResId("id_help_iv_back", "id", getPackageName(), this));
        back.setOnClickListener(this);
        titleView = (TextView) findViewById(SdkUtils.getResId("id_help_tv_title", "id", getPackageName(), this));
        webView = (WebView) findViewById(SdkUtils.getResId("id_help_wv", "id", getPackageName(), this));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new SettingWebViewClient());
        // The title bar shows each page's own title as it arrives, replacing the layout's text.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                titleView.setText(title);
            }
        });
        // Values are appended raw, without URL encoding.
        webView.loadUrl(ApiConfig.baseUrl + "/help/help.action?"
                + "appid=" + SdkUtils.getAppId(this) + "&deviceId="
                + SdkUtils.getDeviceId(this) + "&token="
                + SdkUtils.getToken(this) + "&sversion="
                + SdkVersion.getVersion() + "&channelId="
                + SdkUtils.getChannelId(this) + "&intent=" + page);
    }

    @Override
    public void onClick(View v) {
        // The back icon behaves exactly as the back key.
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Pages followed inside the help view are undone one per press before the activity itself
        // leaves.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return;
        }
        if ("login".equals(from)) {
            startActivity(new Intent(this, LoginActivity.class));
        } else if ("register".equals(from)) {
            startActivity(new Intent(this, RegisterActivity.class));
        }
        finish();
    }
}
