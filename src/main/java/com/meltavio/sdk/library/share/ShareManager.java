/*
 * Routes one share request by mode to a share window, wrapping the game's callback so each window
 * reports back through the SDK's own callback type.
 */
package com.meltavio.sdk.library.share;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;

import com.meltavio.mutisdk.library.game.SdkResultCallBack;
import com.meltavio.sdk.library.login.SharePopup;
import com.meltavio.sdk.library.view.SharePop;

import java.util.HashMap;

/**
 * The SDK's own sharing, by mode: 1 shows the WeChat share panel, 0 shares to WeChat scene
 * shareScene at once, 2 opens the system share chooser (shareType 0 text, 1 image). Other modes
 * do nothing. Called on the UI thread.
 */
public class ShareManager {
    private static final ShareManager instance = new ShareManager();

    private ShareManager() {
    }

    public static ShareManager getInstance() {
        return instance;
    }

    public void share(int mode, int shareScene, int shareType, Activity activity, String title, String description,
                      String webPageUrl, String shareIconName, String shareIconPath, HashMap<String, String> extraMap,
                      final SdkResultCallBack back) {
        // The share windows take the app package's SdkResultCallBack, so this adapter forwards
        // each result unchanged to the game's back.
        com.meltavio.sdk.library.app.SdkResultCallBack cb = new com.meltavio.sdk.library.app.SdkResultCallBack() {
            @Override
            public void onSuccess(Bundle bundle) {
                back.onSuccess(bundle);
            }

            @Override
            public void onFailture(int code, String msg) {
                back.onFailture(code, msg);
            }
        };
        if (mode == 1) {
            // The panel gets a reference to itself before it is shown, and it is centred over the
            // view that getMainID returns.
            SharePop pop = new SharePop(shareType, activity, title, description, webPageUrl, shareIconName, shareIconPath, extraMap, cb);
            pop.setSharePop(pop);
            pop.showAtLocation(pop.getMainID(), Gravity.CENTER, 0, 0);
        } else if (mode == 0) {
            // Mode 0 only builds the window; no show call follows here, and shareScene picks the
            // target.
            new SharePop(shareScene, shareType, activity, title, description, webPageUrl, shareIconName, shareIconPath, extraMap, cb);
        } else if (mode == 2) {
            // shareScene is not passed here; the first argument is always 0.
            new SharePopup(0, shareType, activity, title, description, webPageUrl, shareIconName, shareIconPath, cb);
        }
    }
}
