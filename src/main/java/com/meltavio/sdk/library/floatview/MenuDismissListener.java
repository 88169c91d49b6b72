package com.meltavio.sdk.library.floatview;

import android.view.View;
import android.widget.PopupWindow;

/**
 * When the float menu closes, the button comes back and tucks against its edge again.
 */
class MenuDismissListener implements PopupWindow.OnDismissListener {
    final FloatViewHandler handler;

    MenuDismissListener(FloatViewHandler floatviewhandler) {
        handler = floatviewhandler;
    }

    @Override
    public void onDismiss() {
        handler.menuShown = false;
        if (handler.iconView != null) {
            handler.iconView.setVisibility(View.VISIBLE);
            handler.doSomethingWhenShow();
        }
    }
}
