package com.meltavio.sdk.library.dengluzhuce.activity;

import android.app.Activity;
import android.os.Bundle;

import com.meltavio.sdk.library.utils.SdkUtils;

/**
 * Empty screen that SettingActivity puts over itself once each time it comes to the front; it marks
 * the blank check as done (so SettingActivity's next onStart does not start it again) and finishes
 * itself after 200 ms (BlankActivityFinisher).
 */
public class BlankActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SdkUtils.setBlankFlag(this, true);
        new Thread(new BlankActivityFinisher(this)).start();
    }
}
