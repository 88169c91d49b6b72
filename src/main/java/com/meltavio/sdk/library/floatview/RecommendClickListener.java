package com.meltavio.sdk.library.floatview;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.meltavio.sdk.library.dengluzhuce.activity.HelpActivity;

/** "Recommended" (推荐) in the float menu: opens the help screen on its "tuijian" page. */
class RecommendClickListener extends MenuCloseClickListener {
    private final Activity activity;

    RecommendClickListener(FloatViewHandler floatviewhandler, Activity activity) {
        super(floatviewhandler);
        this.activity = activity;
    }

    @Override
    void onItemClick(View view) {
        Intent intent = new Intent(activity, HelpActivity.class);
        intent.putExtra("intent", "tuijian");
        activity.startActivity(intent);
    }
}
