package com.meltavio.sdk.library.onlinegame.ui;

/**
 * Holds only a PayViewManager reference and has no behaviour of its own.
 */
class OwnerHolder {
    final PayViewManager owner;

    OwnerHolder(PayViewManager h) {
        owner = h;
    }

}
