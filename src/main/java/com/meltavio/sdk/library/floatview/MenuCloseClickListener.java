package com.meltavio.sdk.library.floatview;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.meltavio.sdk.library.dengluzhuce.activity.HelpActivity;

/**
 * A float-menu item: closes the menu, then does the item's own work in onItemClick. An item made
 * with a help page opens the help screen on that page.
 */
abstract class MenuCloseClickListener implements View.OnClickListener {
    final FloatViewHandler handler;
    private final Activity activity;
    private final String helpPage;

    MenuCloseClickListener(FloatViewHandler floatviewhandler) {
        this(floatviewhandler, null, null);
    }

    MenuCloseClickListener(FloatViewHandler floatviewhandler, Activity activity, String helpPage) {
        handler = floatviewhandler;
        this.activity = activity;
        this.helpPage = helpPage;
    }

    void onItemClick(View view) {
        if (helpPage != null) {
            Intent intent = new Intent(activity, HelpActivity.class);
            intent.putExtra("intent", helpPage);
            activity.startActivity(intent);
        }
    }

    @Override
    public void onClick(View view) {
        if (handler.menuPopup != null && handler.menuPopup.isShowing()) {
            handler.menuPopup.dismiss();
        }
        onItemClick(view);
    }
}
