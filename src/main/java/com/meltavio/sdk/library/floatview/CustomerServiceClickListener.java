package com.meltavio.sdk.library.floatview;

import android.app.Activity;

/** "Customer service" (客服) in the float menu: opens the help screen on its "kefu" page. */
class CustomerServiceClickListener extends MenuCloseClickListener {
    CustomerServiceClickListener(FloatViewHandler floatviewhandler, Activity activity) {
        super(floatviewhandler, activity, "kefu");
    }
}
