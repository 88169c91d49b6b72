package com.meltavio.sdk.library.onlinegame.ingame;

import android.app.Activity;

import com.meltavio.sdk.library.onlinegame.login.LoginDialogHolder;

/**
 * The new-API ingame request (MultiSdkHandler with usenewapi=1): POST /api/game/ingame, which sets
 * the ingame state and the login options (see LoginDialogHolder.ingame).
 */
public class IngameRequester {
    public static void request(Activity activity) {
        LoginDialogHolder.getInstance().ingame(activity);
    }
}
