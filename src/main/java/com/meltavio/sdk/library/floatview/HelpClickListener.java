package com.meltavio.sdk.library.floatview;

import android.app.Activity;

/** "Help" (帮助) in the float menu: opens the help screen on its "help" page. */
class HelpClickListener extends MenuCloseClickListener {
    HelpClickListener(FloatViewHandler floatviewhandler, Activity activity) {
        super(floatviewhandler, activity, "help");
    }
}
