package com.meltavio.sdk.library.floatview;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.meltavio.sdk.library.dengluzhuce.activity.HelpActivity;

/** "Help" (帮助) in the float menu: opens the help screen on its "help" page. */
class HelpClickListener extends MenuCloseClickListener {
    private final Activity activity;

    HelpClickListener(FloatViewHandler floatviewhandler, Activity activity) {
        super(floatviewhandler);
        this.activity = activity;
    }

    @Override
    void onItemClick(View view) {
        Intent intent = new Intent(activity, HelpActivity.class);
        intent.putExtra("intent", "help");
        activity.startActivity(intent);
    }
}
