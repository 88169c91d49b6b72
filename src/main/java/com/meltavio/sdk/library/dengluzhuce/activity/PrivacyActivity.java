package com.meltavio.sdk.library.dengluzhuce.activity;

/**
 * The terms and privacy page opened from the register screen (extra "intent" = "register": the
 * screen to go back to); shown like the help pages, page "privacy".
 */
public class PrivacyActivity extends HelpActivity {

    @Override
    void readExtras() {
        page = "privacy";
        from = getIntent().getStringExtra("intent");
    }
}
