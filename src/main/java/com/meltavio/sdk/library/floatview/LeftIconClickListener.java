package com.meltavio.sdk.library.floatview;

/** The game icon at the menu's left end (menu opened from the right edge): closes the menu. */
class LeftIconClickListener extends MenuCloseClickListener {
    LeftIconClickListener(FloatViewHandler floatviewhandler) {
        super(floatviewhandler);
    }
}
