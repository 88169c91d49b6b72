package com.meltavio.sdk.library.floatview;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.meltavio.sdk.library.dengluzhuce.activity.HelpActivity;

/** "Customer service" (客服) in the float menu: opens the help screen on its "kefu" page. */
class CustomerServiceClickListener extends MenuCloseClickListener {
    private final Activity activity;

    CustomerServiceClickListener(FloatViewHandler floatviewhandler, Activity activity) {
        super(floatviewhandler);
        this.activity = activity;
    }

    @Override
    void onItemClick(View view) {
        Intent intent = new Intent(activity, HelpActivity.class);
        intent.putExtra("intent", "kefu");
        activity.startActivity(intent);
    }
}
