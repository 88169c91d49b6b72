package com.meltavio.sdk.library.floatview;

import android.view.View;

/**
 * A float-menu item: closes the menu, then does the item's own work in onItemClick.
 */
abstract class MenuCloseClickListener implements View.OnClickListener {
    final FloatViewHandler handler;

    MenuCloseClickListener(FloatViewHandler floatviewhandler) {
        handler = floatviewhandler;
    }

    void onItemClick(View view) {
    }

    @Override
    public void onClick(View view) {
        if (handler.menuPopup != null && handler.menuPopup.isShowing()) {
            handler.menuPopup.dismiss();
        }
        onItemClick(view);
    }
}
