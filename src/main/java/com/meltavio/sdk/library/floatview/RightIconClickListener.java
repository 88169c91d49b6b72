package com.meltavio.sdk.library.floatview;

/** The game icon at the menu's right end (menu opened from the left edge): closes the menu. */
class RightIconClickListener extends MenuCloseClickListener {
    RightIconClickListener(FloatViewHandler floatviewhandler) {
        super(floatviewhandler);
    }
}
