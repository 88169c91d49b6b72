package com.meltavio.sdk.library.floatview;

import android.app.Activity;

/** "Recommended" (推荐) in the float menu: opens the help screen on its "tuijian" page. */
class RecommendClickListener extends MenuCloseClickListener {
    RecommendClickListener(FloatViewHandler floatviewhandler, Activity activity) {
        super(floatviewhandler, activity, "tuijian");
    }
}
